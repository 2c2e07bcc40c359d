package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.module.base.activity.ChoiceVideoActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.user.adapter.PhotoAdapter;
import cn.pelderix.meetoftuhao.module.user.adapter.VideoAdapter;
import cn.pelderix.meetoftuhao.module.user.view.VideoAndPhotoHeader;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;
import frame.util.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频和照片：一个用户的视频和照片墙，自己的可以添加
 */
public class VideoAndPhotoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private ListView listView;
    private VideoAndPhotoHeader header;
    private VideoAdapter videoAdapter;
    private PhotoAdapter photoAdapter;

    private List<Video> videos = new ArrayList<Video>();
    private List<Pic> photos = new ArrayList<Pic>();
    private long userId;
    private boolean isSelf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_videoandphoto);
        userId = Prefs.getLong(StringDecoder.decode(""));
        isSelf = MyApplication.getCurrentUserId() != null && MyApplication.getCurrentUserId().longValue() == userId;

        backLayout = (LinearLayout) findViewById(R.id.user_videoandphoto_back_ly);
        listView = (ListView) findViewById(R.id.user_videoandphoto_lv);
        header = new VideoAndPhotoHeader(this);
        header.addPhotoButton.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        header.addVideoButton.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        videoAdapter = new VideoAdapter(handler, this, videos, false, isSelf);
        header.videoGridView.setAdapter(videoAdapter);
        photoAdapter = new PhotoAdapter(handler, this, photos, false, isSelf);
        listView.addHeaderView(header.headerView);
        listView.setAdapter(photoAdapter);

        backLayout.setOnClickListener(this);
        header.addPhotoButton.setOnClickListener(this);
        header.addVideoButton.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        showLoading(null);
        ApiRequests.getFriendList(userId, 0).send(this, 301, StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_videoandphoto_back_ly:
                finish();
                break;
            case R.id.user_videoandphoto_addphoto_btn:
                handler.sendEmptyMessage(33);
                break;
            case R.id.user_videoandphoto_addvideo_btn:
                handler.sendEmptyMessage(35);
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 33: // 添加照片
                    Intent photoIntent = new Intent(VideoAndPhotoActivity.this, PhotoSelectorActivity.class);
                    photoIntent.putExtra(StringDecoder.decode(""), false);
                    startActivityForResult(photoIntent, 33);
                    break;
                case 34: // 查看照片
                    Intent detailIntent = new Intent(VideoAndPhotoActivity.this, PhotoDetailActivity.class);
                    detailIntent.putExtra(StringDecoder.decode(""), msg.arg1);
                    detailIntent.putExtra(StringDecoder.decode(""), isSelf);
                    detailIntent.putExtra(StringDecoder.decode(""), new ArrayList<Pic>(photos));
                    startActivityForResult(detailIntent, 34);
                    break;
                case 35: // 添加视频
                    startActivityForResult(new Intent(VideoAndPhotoActivity.this, ChoiceVideoActivity.class), 35);
                    break;
                case 36: // 播放视频
                    Video video = (Video) msg.obj;
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(AppUtils2.sanitizeUrl(video.getUrl())), "video/*"));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 33:
                upload(data.getStringExtra(StringDecoder.decode("")), 0);
                break;
            case 35:
                upload(data.getStringExtra(StringDecoder.decode("")), 1);
                break;
            case 34:
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * 上传照片(0)或视频(1)，成功后重新加载
     */
    private void upload(String path, int type) {
        if (path == null) {
            return;
        }
        try {
            showLoading(null);
            ApiRequests.uploadVideo(new File(path), type, null, null, null, 0, 0, 0).send(this, 302, StringDecoder.decode(""));
        } catch (Exception e) {
            hideLoading();
            showToast(StringDecoder.decode(""));
        }
    }

    @Override
    public void onResponse(HttpResponse response, int request) {
        hideLoading();
        JSONObject json = response.getJson();
        if (json.optInt(StringDecoder.decode("")) != 0) {
            showToast(json.optString(StringDecoder.decode("")));
            return;
        }
        if (request == 301) {
            videos = BeanParser.parseVideoList(json);
            photos = BeanParser.parsePicList(json);
            videoAdapter.setVideos(videos, false);
            photoAdapter.setPhotos(photos, false);
            header.videoLayout.setVisibility(videos.isEmpty() && !isSelf ? View.GONE : View.VISIBLE);
            setResultData();
        } else if (request == 302) {
            loadData();
        }
    }

    /**
     * 把视频封面和照片地址交回个人主页
     */
    private void setResultData() {
        String[] videoUrls = new String[videos.size()];
        for (int i = 0; i < videoUrls.length; i++) {
            videoUrls[i] = videos.get(i).getCoverUrl();
        }
        String[] photoUrls = new String[photos.size()];
        for (int i = 0; i < photoUrls.length; i++) {
            photoUrls[i] = photos.get(i).getUrl();
        }
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode(""), videoUrls);
        data.putExtra(StringDecoder.decode(""), photoUrls);
        setResult(Activity.RESULT_OK, data);
    }
}
