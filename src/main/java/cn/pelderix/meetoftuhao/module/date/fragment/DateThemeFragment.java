package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.module.date.adapter.DateThemeAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

/**
 * 约会主题列表：按页取主题（空页码为第一页）。
 */
@SuppressLint("ValidFragment")
public class DateThemeFragment extends PageListFragment<DateTheme> {

    public DateThemeFragment() {
    }

    public DateThemeFragment(DateThemeAdapter adapter, String url) {
        super(adapter, url);
    }

    @Override
    public UploadRequest createRequest(String page) {
        return ApiRequests.getCategories(TextUtils.isEmpty(page) ? 1 : Integer.parseInt(page));
    }

    @Override
    public PageList<DateTheme> parsePage(HttpResponse response) {
        return BeanParser.parseDateThemePage(response.getJson());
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
