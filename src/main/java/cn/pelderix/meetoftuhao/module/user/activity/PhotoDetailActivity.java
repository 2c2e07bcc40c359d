/*
 * Shows a swipeable full-screen gallery of photos passed in through the launching intent, with
 * per-photo praise and comment counters, an optional delete action, and returns the possibly
 * updated photo list as the activity result. onCreate reads the list, the start index and the
 * delete flag, then finds views, wires listeners and inflates one page per photo before filling
 * the counters. Each page loads a thumbnail as a low-res preview and the full image into a
 * SimpleDraweeView; a postprocessor rescales the decoded bitmap and posts it through a Handler,
 * which moves it into a zoomable PhotoView. currentIndex is the shared state: page selection, the
 * counters, praise/comment navigation and deletion all act on the photo at that index. The back
 * control and a successful delete store the result before finish, and onKeyDownEvent stores it
 * before delegating.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.date.view.ActionDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicVideoPicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.cache.BitmapUtils;
import frame.util.Logger;
import frame.upload.HttpResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * @Title: PhotoDetailActivity.java
 * @Description: 照片详情
 */
public class PhotoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private LinearLayout backLayout;
    private TextView topTitleText;
    private HackyViewPager viewPager;//大图
    private LinearLayout praiseLayout;
    private LinearLayout commentLayout;
    private TextView praiseNumText;
    private TextView commentNumText;
    private ImageView deleteImage;
    private PhotoPagerAdapter photoPagerAdapter;//基座适配器
    /**
     * One inflated page view per photo, built once in initPager and reused by the adapter, so its
     * size matches pics at build time.
     */
    private List<View> pageViews;
    /**
     * Photos from the launching intent; counts are updated in place by onActivityResult, an entry
     * is removed on successful delete, and the list is handed back by setResultData.
     */
    private List<Pic> pics;
    private boolean showDelete = false;//判断是否显示删除按钮
    /**
     * Index into both pics and pageViews; it starts from an intent extra defaulting to 0 and then
     * follows page selection.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_photo_detail_page);
        // pics must be present, because initPager and updateCounts both dereference it.
        pics = (ArrayList<Pic>) getIntent().getSerializableExtra(StringDecoder.decode(""));
        // Not range-checked here; updateCounts calls pics.get(currentIndex), so the value must lie
        // in 0 to pics.size() - 1.
        currentIndex = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        showDelete = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        // initViews must run first since every later step uses the views it finds; showDelete is
        // read before it because initViews decides whether to hide the delete icon.
        initViews();
        bindListeners();
        initPager();
        updateCounts();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_back_ly);
        topTitleText = (TextView) findViewById(R.id.yh_user_photo_detail_top_tx);
        viewPager = (HackyViewPager) findViewById(R.id.yh_user_photo_detail_viewpager);
        praiseLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_praise_ly);
        commentLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_comment_ly);
        praiseNumText = (TextView) findViewById(R.id.yh_user_photo_detail_praise_num);
        commentNumText = (TextView) findViewById(R.id.yh_user_photo_detail_comment_num);
        deleteImage = (ImageView) findViewById(R.id.yh_user_photo_detail_del);
        // The flag defaults to false, so the delete icon is hidden unless the caller asks for it.
        if (!showDelete) {
            deleteImage.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
    }

    // 大图展示器(即基座)
    private void initPager() {
        pageViews = new ArrayList<View>();
        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < pics.size(); i++) {
            // Inflated with no parent so the adapter can later add the same view to the pager
            // container.
            View view = layoutInflater.inflate(R.layout.yh_user_photo_detail_page_item, null);
            pageViews.add(view);
        }
        // 给ViewPager设置适配器
        viewPager.setOffscreenPageLimit(1);
        // setAdapter must come first so setCurrentItem lands on a populated pager; the listener is
        // attached afterwards, so this initial jump does not reach onPageSelected and onCreate
        // calls updateCounts itself.
        viewPager.setPageMargin(1);
        photoPagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);
    }

    private void updateCounts() {
        // Title shows a 1-based position: currentIndex 2 of 5 photos gives "3", the decoded
        // separator, then "5".
        topTitleText.setText((currentIndex + 1) + StringDecoder.decode("") + pics.size());
        praiseNumText.setText(String.valueOf(pics.get(currentIndex).getPraiseCount()));
        commentNumText.setText(String.valueOf(pics.get(currentIndex).getCommentCount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yh_user_photo_detail_back_ly:
                // The result is set before finish so the caller receives the current list.
                setResultData();
                finish();
                break;
            case R.id.yh_user_photo_detail_praise_ly:
            case R.id.yh_user_photo_detail_comment_ly:
                // Wraps the current photo as a one-item Dynamic list so the detail screen can show
                // and change its praise and comments; its answer comes back under request code 551
                // in onActivityResult.
                Pic pic = pics.get(currentIndex);
                List<Dynamic> dynaList = new ArrayList<Dynamic>();
                Dynamic dynamic = new Dynamic();
                dynamic.setPicId(pic.getPicId());
                dynamic.setId(pic.getId());
                dynamic.setType(Integer.valueOf(1));
                dynamic.setMediaType(1);
                dynamic.setPraiseCount(pic.getPraiseCount());//赞数
                dynamic.setCommentCount(pic.getCommentCount());//评论数
                ArrayList<MultiPictureBean> listPic = new ArrayList<MultiPictureBean>();
                MultiPictureBean bean = new MultiPictureBean();
                bean.setUrl(pic.getUrl());//路径
                bean.setThumbUrl(pic.getThumbUrl());
                bean.setPicInfo(pic.getPicInfo());
                listPic.add(bean);
                dynamic.setPictures(listPic);
                dynaList.add(dynamic);
                Intent intent = new Intent(getThisActivity(), DynamicVideoPicDetailActivity.class);
                intent.putExtra(StringDecoder.decode(""), (Serializable) dynaList);
                intent.putExtra(StringDecoder.decode(""), 0);
                startActivityForResult(intent, 551);
                break;
            case R.id.yh_user_photo_detail_del:
                // tags stays empty while values carries the current photo id as a string; both go
                // to ApiRequests.uploadTags once the user confirms.
                final List<String> tags = new ArrayList<String>();
                final List<String> values = new ArrayList<String>();
                values.add("" + pics.get(currentIndex).getId());
                ActionDialog dialog = new ActionDialog(getThisActivity(), R.style.Dialog);
                dialog.setMessage(StringDecoder.decode(""));
                dialog.setOnConfirmListener(new ActionDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showLoadingDialog(StringDecoder.decode(""));
                        // Request type 223 routes the response into the delete branch of
                        // onRequestResult, which also dismisses the loading dialog shown just
                        // before.
                        ApiRequests.uploadTags(tags, values).send(getThisActivity(), 223, StringDecoder.decode(""));
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    // 大图展示器
    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is fixed to the prebuilt pages; a successful delete finishes the activity,
            // so pages never need removing from the pager.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key object is the view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same stored view is added again when the page returns, and Android refuses to
            // add a view that still has a parent, so it must be removed here.
            container.removeView((View) object);
            // 离开的页放掉大图，回到这页时 instantiateItem 重新加载
            ((PhotoView) ((View) object).findViewById(R.id.yh_user_photo_detail_item_img)).setImageDrawable(null);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            System.out.println(StringDecoder.decode("") + position);
            final View view = pageViews.get(position);
            final ImageView iv_loading = (ImageView) view.findViewById(R.id.yh_user_photo_detail_item_loading);
            final PhotoView img_header = (PhotoView) view.findViewById(R.id.yh_user_photo_detail_item_img);
            SimpleDraweeView sdvuserImg = (SimpleDraweeView) view.findViewById(R.id.yh_user_photo_detail_item_sdvimg);
            // The handler hides the drawee once the full bitmap reaches the PhotoView; making it
            // visible again restarts each returning page from the drawee.
            sdvuserImg.setVisibility(View.VISIBLE);
            // The thumbnail URI serves both as the low-res preview and as the retry source in
            // ImageLoadControllerListener.onFailure.
            Uri uri = Uri.parse(AppUtils2.getFullUrl(pics.get(position).getThumbUrl()));
            Uri landUri = Uri.parse(AppUtils2.getFullUrl(pics.get(position).getUrl()));//高质量
            // Decoding is hinted at half the screen, e.g. 540x960 on a 1080x1920 screen, and the
            // postprocessor hands the decoded bitmap to the PhotoView.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(landUri)
                    .setResizeOptions(new ResizeOptions(MyApplication.deviceInfo.screenWidth / 2, MyApplication.deviceInfo.screenHeight / 2))
                    .setPostprocessor(new BitmapLoadListener(img_header, sdvuserImg, iv_loading)).build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse the drawee's existing controller when a
            // page is instantiated again.
            controller.setOldController(sdvuserImg.getController());
            controller.setControllerListener(new ImageLoadControllerListener(iv_loading, sdvuserImg, uri, img_header));
            controller.setLowResImageRequest(ImageRequest.fromUri(uri)).setImageRequest(request);
            AbstractDraweeController fdcontroller = controller.build();
            sdvuserImg.setController(fdcontroller);
            // The view is added and returned, matching isViewFromObject.
            container.addView(view);
            return view;
        }

        /**
         * Drives the loading spinner and, on failure, retries the page from the thumbnail URI.
         */
        class ImageLoadControllerListener extends BaseControllerListener<ImageInfo> {
            private ImageView loadingView;
            private SimpleDraweeView draweeView;
            private AnimationDrawable animation;
            private Uri uri;
            private PhotoView photoView;

            public ImageLoadControllerListener(ImageView loadingView, SimpleDraweeView draweeView, Uri uri, PhotoView photoView) {
                this.loadingView = loadingView;
                this.draweeView = draweeView;
                this.uri = uri;
                this.photoView = photoView;
                // The loading view's drawable must be an AnimationDrawable for this cast; the
                // spinner starts only while visible, and after a first load the handler has set it
                // GONE, so revisited pages do not restart it.
                this.animation = (AnimationDrawable) loadingView.getDrawable();
                if (loadingView.getVisibility() == View.VISIBLE) {
                    animation.start();
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                animation.stop();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                animation.stop();
                loadingView.setVisibility(View.GONE);
                // 加载失败时改用备用地址重新加载
                ImageRequest request;
                // The retry loads the thumbnail rather than the full image with the same resize
                // and postprocessor, so the thumbnail can still reach the PhotoView; no listener
                // is attached to this controller, so a second failure is not retried.
                request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(MyApplication.deviceInfo.screenWidth / 2, MyApplication.deviceInfo.screenHeight / 2))
                        .setPostprocessor(new BitmapLoadListener(photoView, draweeView, loadingView))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(draweeView.getController()).build();
                draweeView.setController(controller);
            }
        }

        /**
         * Used as a Fresco postprocessor only to capture the decoded bitmap; Fresco runs
         * postprocessors off the main thread, which is why the result goes through messageHandler
         * instead of touching views here.
         */
        class BitmapLoadListener extends BasePostprocessor {
            private PhotoView photoView;
            private SimpleDraweeView draweeView;
            private ImageView loadingView;

            public BitmapLoadListener(PhotoView photoView, SimpleDraweeView draweeView, ImageView loadingView) {
                this.photoView = photoView;
                this.draweeView = draweeView;
                this.loadingView = loadingView;
            }

            @Override
            public String getName() {
                return StringDecoder.decode("");
            }

            @Override
            public void process(Bitmap bitmap) {
                // Integer division comes first: a 1080x1920 screen gives 360*2 = 720 by 640*2 =
                // 1280.
                int minWidth = MyApplication.deviceInfo.screenWidth / 3 * 2;
                int minHeight = MyApplication.deviceInfo.screenHeight / 3 * 2;
                // If either side exceeds maxBitmapSize, the target for the wider side (height when
                // equal) becomes maxBitmapSize; e.g. a 5000x3000 bitmap with a limit of 4096 gives
                // targets 4096 by 1280.
                if (bitmap.getWidth() > MyApplication.deviceInfo.maxBitmapSize || bitmap.getHeight() > MyApplication.deviceInfo.maxBitmapSize) {
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        minWidth = MyApplication.deviceInfo.maxBitmapSize;
                    } else {
                        minHeight = MyApplication.deviceInfo.maxBitmapSize;
                    }
                }
                Bitmap b = BitmapUtils.scaleBitmap(bitmap, minWidth, minHeight);
                // Views and the scaled bitmap travel together in one map; handleMessage reads each
                // entry back by its key, so put and get keys must stay paired.
                ConcurrentHashMap<String, Object> h = new ConcurrentHashMap<String, Object>();
                h.put(StringDecoder.decode(""), photoView);
                h.put(StringDecoder.decode(""), b);
                h.put(StringDecoder.decode(""), draweeView);
                h.put(StringDecoder.decode(""), loadingView);
                // what 100 is the only case handleMessage acts on.
                messageHandler.obtainMessage(100, h).sendToTarget();
            }
        }

        /**
         * Created without a Looper while the adapter is built in initPager on the main thread, so
         * messages from process are handled on the main thread.
         */
        private Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) msg.obj;
                        if (map != null) {
                            final PhotoView photoView = (PhotoView) map.get(StringDecoder.decode(""));
                            Bitmap bitmap = (Bitmap) map.get(StringDecoder.decode(""));
                            // Only when both are present does the bitmap go to the PhotoView,
                            // after which the drawee is cleared and hidden so the zoomable view
                            // shows.
                            if (photoView != null && bitmap != null) {
                                photoView.setImageBitmap(bitmap);
                                SimpleDraweeView draweeView = (SimpleDraweeView) map.get(StringDecoder.decode(""));
                                if (draweeView != null) {
                                    draweeView.setImageBitmap(null);
                                    draweeView.setVisibility(View.GONE);
                                }
                            }
                            // The spinner is stopped and hidden whether or not a bitmap was
                            // applied.
                            ImageView loadingView = (ImageView) map.get(StringDecoder.decode(""));
                            if (loadingView != null) {
                                AnimationDrawable animation = ((AnimationDrawable) loadingView.getDrawable());
                                animation.stop();
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onRequestResult(HttpResponse data, int reqType) {
        // The loading dialog is dismissed for every response before the type is checked.
        dismissLoadingDialog();
        JSONObject jo = data.getJsonObject();
        Logger.log(StringDecoder.decode(""), jo.toString());
        switch (reqType) {
            case 223://删除照片
                // An int field of 0 means success: the current photo is dropped from pics and the
                // shortened list is returned; any other value shows the server's message text.
                if (jo.optInt(StringDecoder.decode("")) == 0) {
                    showToast(StringDecoder.decode(""));
                    pics.remove(currentIndex);
                    setResultData();
                    finish();
                } else {
                    showToast(jo.optString(StringDecoder.decode("")));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are used; 551 is the praise/comment screen opened from onClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 551:
                    ArrayList<Dynamic> dynamics = (ArrayList<Dynamic>) data.getSerializableExtra(StringDecoder.decode(""));
                    // Only the first entry is read, matching the one-item list sent out.
                    Dynamic dynamic = dynamics.get(0);
                    for (Pic picbig : pics) {
                        // A photo matches on picId when it is positive and equal, otherwise on id
                        // compared as strings built by concatenation, which also accepts boxed or
                        // null ids; every matching photo gets the new counts.
                        if ((toPrimitiveLong(picbig.getPicId()) > 0 && picbig.getPicId().equals(dynamic.getPicId())) || ("" + picbig.getId()).equals("" + dynamic.getId())) {
                            picbig.setPraiseCount(dynamic.getPraiseCount());//点赞数
                            picbig.setCommentCount(dynamic.getCommentCount());//评论数
                        }
                    }
                    // The counters are refreshed because the current photo's counts may have
                    // changed.
                    updateCounts();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        // The result is stored before the base handling so any finish it triggers carries the
        // current list.
        setResultData();
        return super.onKeyDownEvent(keyCode, event);
    }

    /**
     * Always reports RESULT_OK with the current pics; repeated calls simply replace the earlier
     * result.
     */
    public void setResultData() {
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode(""), (Serializable) pics);
        setResult(Activity.RESULT_OK, data);
    }

    private long toPrimitiveLong(Long long1) {
        // A null picId becomes 0, so the > 0 test in onActivityResult skips photos without one.
        return long1 == null ? 0 : Long.valueOf(long1).longValue();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (viewPager != null) {
            // The pager is redrawn on every scroll callback while paging.
            viewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Every later action reads currentIndex, so it must follow the selected page before the
        // counters refresh.
        currentIndex = arg0;
        updateCounts();
    }
}
