package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 同城约会列表（一页）
 */
public class CityDate implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AppointmentMessage> appointments;
    private boolean hasMore;
    private int nextPage;

    public List<AppointmentMessage> getDates() {
        return appointments;
    }

    public int getNextStart() {
        return nextPage;
    }

    public void setNextStart(int nextStart) {
        this.nextPage = nextStart;
    }

    public void setAppointments(List<AppointmentMessage> appointments) {
        this.appointments = appointments;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
