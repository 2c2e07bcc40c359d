/*
 * Lists the device's videos in a grid so the user can pick one, then returns the pick to the
 * caller as a result. onCreate shows a loading dialog and starts a worker thread that fills videos
 * through loadVideos. Each video takes one MediaStore row, plus a second query for its thumbnail.
 * The thread then posts message 102 to handler, which runs on the main thread: it hides the dialog
 * and either shows the empty text or binds a ChoiceVideoAdapter that shares the same handler.
 * Message 444 turns msg.obj into the result extra and closes the screen.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.ContentResolver;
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
import cn.pelderix.meetoftuhao.module.base.adapter.ChoiceVideoAdapter;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;

import java.util.ArrayList;

/**
 * 选择视频
 */
public class ChoiceVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_base_choice_video);

        gridView = (GridView) findViewById(R.id.base_video_girdview);
        emptyText = (TextView) findViewById(R.id.nullTx);

        DefaultTopBar topBar = new DefaultTopBar(getContext(),
                findViewById(R.id.yh_top));
        topBar.updateTitleBar(R.drawable.x_yh_top_back,
                StringDecoder.decode(""));
        topBar.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showLoadingDialog(StringDecoder.decode(""));

        // The content-resolver queries run off the main thread; videos is filled here and read by
        // the handler only after message 102 arrives, so the list is complete before any view
        // touches it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                videos = new ArrayList<VideoInfo>();
                loadVideos();

                // sendToTarget queues 102 on handler's looper, so the grid and dialog are updated
                // on the main thread, not on this worker.
                handler.obtainMessage(102).sendToTarget();
            }
        }).start();
    }

    /**
     * Walks the video cursor from its first row to its last, building one VideoInfo per row with
     * its path and id. For each row it runs a thumbnail query whose selection argument is that id,
     * and keeps only the first thumbnail path returned. Rows without a thumbnail keep
     * thumbnailPath null. If the video query returns null, nothing is added, and the handler shows
     * the empty text.
     */
    private void loadVideos() {
        String[] thumbColumns = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
        String[] mediaColumns = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        ContentResolver contentResolver = getContentResolver();

        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null,
                StringDecoder.decode(""));

        if (cursor != null) {
            // moveToFirst is false for a result with no rows, so the do-while body never runs on
            // an empty result.
            if (cursor.moveToFirst()) {
                do {
                    VideoInfo video = new VideoInfo();
                    video.setPath(cursor.getString(cursor
                            .getColumnIndexOrThrow(StringDecoder.decode(""))));
                    video.setVideoId(cursor.getInt(cursor
                            .getColumnIndexOrThrow(StringDecoder.decode(""))));

                    int videoId = cursor.getInt(cursor
                            .getColumnIndexOrThrow(StringDecoder.decode("")));
                    Cursor thumbnailCursor = contentResolver.query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                            StringDecoder.decode(""),
                            new String[]{"" + videoId}, null);
                    if (thumbnailCursor.moveToFirst()) {
                        video.setThumbnailPath(thumbnailCursor.getString(thumbnailCursor
                                .getColumnIndexOrThrow(StringDecoder.decode(""))));
                    }
                    // The thumbnail cursor is closed inside the loop, so at most one per video is
                    // open at a time.
                    closeCursor(thumbnailCursor);
                    videos.add(video);

                } while (cursor.moveToNext());
            }
            closeCursor(cursor);
        }
    }

    /**
     * The null and isClosed checks make this safe to call on a cursor that was never opened or was
     * already closed.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private GridView gridView;
    private ChoiceVideoAdapter adapter;
    private TextView emptyText;
    private ArrayList<VideoInfo> videos;
    /**
     * Created as a field, so it is bound to the thread that builds the activity. 102 means loading
     * has finished, 444 returns a pick with msg.obj as its value, and 555 shows a toast; other
     * codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 444:
                    Intent intent = new Intent();
                    intent.putExtra(StringDecoder.decode(""), msg.obj.toString());
                    ChoiceVideoActivity.this.setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 102:
                    dismissLoadingDialog();
                    if (videos.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        // Returning here leaves the grid with no adapter, so only the empty text
                        // is visible.
                        return;
                    }
                    adapter = new ChoiceVideoAdapter(ChoiceVideoActivity.this, videos, handler);
                    gridView.setAdapter(adapter);
                    break;
                case 555:
                    showToast(StringDecoder.decode(""));
                    break;
            }
        }
    };

    /**
     * A plain holder for one row. As a non-static inner class, each instance keeps a reference to
     * the activity.
     */
    public class VideoInfo {
        private String path;
        private String thumbnailPath;
        private int videoId;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }
    }

}
