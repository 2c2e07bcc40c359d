package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;
import cn.pelderix.meetoftuhao.module.dynamic.publish.PublishQueue;
import cn.pelderix.meetoftuhao.module.dynamic.publish.PublishTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态：文字，可加图片，可带话题；发出后交给发布队列在后台上传。
 * 带着发送失败的动态序号进来时，直接重发那一条。
 */
public class PublishDynamicActivity extends BaseActivity {
	private static final int REQUEST_PHOTO = 301;

	private EditText contentInput;
	private TextView pictureCountText;
	private String topicName;
	private List<PublishImgFileBean> images = new ArrayList<PublishImgFileBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 重发失败的动态
		int retryIndex = getIntent().getIntExtra(StringDecoder.decode(""), -1);
		if (retryIndex >= 0 && retryIndex < PublishQueue.pendingList.size()) {
			PublishStateBean state = PublishQueue.pendingList.get(retryIndex);
			state.setStatus(0);
			new PublishTask(state).run();
			finish();
			return;
		}

		setContentView(R.layout.yh_dynamic_publish);
		DefaultTopBar topBar = new DefaultTopBar(getContext(), findViewById(R.id.yh_top));
		topBar.updateTitleBar(R.drawable.x_yh_top_back, StringDecoder.decode(""));
		topBar.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		contentInput = (EditText) findViewById(R.id.dynamic_publish_content_et);
		pictureCountText = (TextView) findViewById(R.id.dynamic_publish_picture_tx);
		topicName = getIntent().getStringExtra(StringDecoder.decode(""));
		if (!TextUtils.isEmpty(topicName)) {
			contentInput.setText(topicName);
			contentInput.setSelection(topicName.length());
		}

		Button pictureButton = (Button) findViewById(R.id.dynamic_publish_picture_btn);
		pictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(PublishDynamicActivity.this, PhotoSelectorActivity.class), REQUEST_PHOTO);
			}
		});
		Button sendButton = (Button) findViewById(R.id.dynamic_publish_send_btn);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		String path = data.getStringExtra(StringDecoder.decode(""));
		if (TextUtils.isEmpty(path)) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		PublishImgFileBean image = new PublishImgFileBean();
		image.setFilePath(path);
		image.setWidth(options.outWidth);
		image.setHeight(options.outHeight);
		images.add(image);
		pictureCountText.setText("" + images.size());
	}

	private void publish() {
		String content = contentInput.getText().toString().trim();
		if (content.length() == 0 && images.isEmpty()) {
			showToast(StringDecoder.decode(""));
			return;
		}
		List<String> topics = new ArrayList<String>();
		if (!TextUtils.isEmpty(topicName) && content.contains(topicName)) {
			topics.add(topicName);
		}
		PublishStateBean state = new PublishStateBean();
		state.setType(images.isEmpty() ? 0 : 1);
		state.setContent(content);
		state.setVisibility(View.VISIBLE);
		state.setTopics(topics);
		state.setImages(images);
		state.setStatus(0);
		PublishQueue.enqueue(state);
		finish();
	}
}
