package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主题列表（一页）
 */
public class ThemeList implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean hasMore;
    private int nextPage;
    private List<DateTheme> themes;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getPage() {
        return nextPage;
    }

    public void setPage(int page) {
        this.nextPage = page;
    }

    public List<DateTheme> getThemes() {
        return themes;
    }

    public void setThemes(List<DateTheme> themes) {
        this.themes = themes;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
