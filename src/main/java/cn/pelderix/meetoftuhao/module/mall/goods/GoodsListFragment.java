/*
 * Supplies a paged list of goods for one shop and category through PageListFragment overrides that
 * build each page's request, parse its response and react when loading ends. The request builder
 * is chosen from the global MyApplication.jumpMall type, so that value must be set before a page
 * is requested. After loading, an empty adapter page list shows the status view and a non-empty
 * one hides it.
 */
package cn.pelderix.meetoftuhao.module.mall.goods;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.list.PageListFragment;
import frame.upload.HttpResponse;
import frame.upload.UploadRequest;

@SuppressLint("ValidFragment")
public class GoodsListFragment extends PageListFragment<Goods> {

    /**
     * Stays 2 when the no-argument constructor is used; in that case shopId stays 0.
     */
    private int category = 2;//商品类别
    private int shopId;
    private PageList<Goods> goodsPage;

    public GoodsListFragment() {
    }

    /**
     * The adapter goes to the base class; shopId and category are sent with every page request.
     */
    public GoodsListFragment(BaseListAdapter<Goods> adapter, int shopId, int category) {
        super(adapter);
        this.category = category;
        this.shopId = shopId;
    }

    @Override
    public UploadRequest createRequest(String pageNo) {
        // pageNo must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException.
        int page = Integer.valueOf(pageNo);
        JumpMall goodsBean = MyApplication.jumpMall;
        // Type 1 uses submitOrder, 2 uses cancelOrder, and 3 or any other value uses payOrder;
        // every branch passes the same jumpMall param, shopId, category, page and a fixed 1.
        if (goodsBean.type == 1){
            return ApiRequests.submitOrder(goodsBean.param, shopId, category, page, Integer.valueOf(1));
        } else if (goodsBean.type == 2){
            return ApiRequests.cancelOrder(goodsBean.param, shopId, category, page, Integer.valueOf(1));
        } else if (goodsBean.type == 3){
            return ApiRequests.payOrder(goodsBean.param, shopId, category, page, Integer.valueOf(1));
        } else {
            return ApiRequests.payOrder(goodsBean.param, shopId, category, page, Integer.valueOf(1));
        }
    }

    @Override
    public PageList<Goods> parsePage(HttpResponse response) {
        // The parsed page is kept in goodsPage as well as returned.
        goodsPage = BeanParser.parseGoodsPage(response.getJson());
        return goodsPage;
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

    @Override
    public void onLoadEnd() {
        dismissDialog();

        // Emptiness is checked on the adapter's page list, so a count of 0 there shows the status
        // text.
        PageList<Goods> goodsPageList = this.getAdapter().getPageList();
        if (goodsPageList.getCount() == 0) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(Strings.decode(""));
        } else
            statusView.setVisibility(View.GONE);

    }
}
