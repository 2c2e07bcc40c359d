package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.date.adapter.PushListDateAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

/**
 * 同主题约会列表：按主题名与性别筛选（2 全部，1 男，0 女）。
 */
@SuppressLint("ValidFragment")
public class SameThemeFragment extends PageListFragment<AppointmentMessage> {
    private String themeName;
    private int sex;

    public SameThemeFragment() {
    }

    public SameThemeFragment(PushListDateAdapter adapter, String url, String themeName, int sex) {
        super(adapter, url);
        this.themeName = themeName;
        this.sex = sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public UploadRequest createRequest(String start) {
        return ApiRequests.queryWithType(start, themeName, sex);
    }

    @Override
    public PageList<AppointmentMessage> parsePage(HttpResponse response) {
        return BeanParser.parseAppointmentMessages(response.getJson());
    }

    @Override
    public int getListViewId() {
        return R.id.date_lv;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.date_lv_nullTx;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yh_datelist_nearby_listview;
    }
}
