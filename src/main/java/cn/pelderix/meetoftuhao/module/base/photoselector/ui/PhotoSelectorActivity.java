package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;

import java.util.ArrayList;

/**
 * 从相册选一张照片，把它的路径返回给调用的页面。
 */
public class PhotoSelectorActivity extends BaseActivity {

    /** 网格列数，与布局里的 numColumns 一致 */
    private static final int COLUMNS = 3;

    private GridView gridView;
    private TextView emptyText;
    private ArrayList<PhotoModel> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_base_choice_photo);

        gridView = (GridView) findViewById(R.id.base_photo_gridview);
        emptyText = (TextView) findViewById(R.id.nullTx);

        DefaultTopBar topBar = new DefaultTopBar(getContext(), findViewById(R.id.yh_top));
        topBar.updateTitleBar(R.drawable.x_yh_top_back, getString(R.string.base_choice_photo_title));
        topBar.leftBtn.setOnClickListener(finishClickListener);

        showLoadingDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                photos = loadPhotos();
                handler.obtainMessage(102).sendToTarget();
            }
        }).start();
    }

    /** 相册里的全部照片，新的在前 */
    private ArrayList<PhotoModel> loadPhotos() {
        ArrayList<PhotoModel> list = new ArrayList<PhotoModel>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new PhotoModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return list;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    dismissLoadingDialog();
                    if (photos.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        return;
                    }
                    int itemSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                    gridView.setAdapter(new PhotoAdapter(PhotoSelectorActivity.this, photos, handler, itemSize));
                    break;
                case 333: // 点了一张照片
                    PhotoModel photo = (PhotoModel) msg.getData().getSerializable(StringDecoder.decode(""));
                    Intent intent = new Intent();
                    intent.putExtra(StringDecoder.decode(""), photo.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };
}
