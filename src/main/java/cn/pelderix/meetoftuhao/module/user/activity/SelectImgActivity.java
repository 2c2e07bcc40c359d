/*
 * Previews an image file whose path comes in the launching Intent, and returns a possibly smaller
 * copy's path when the user confirms. A background thread runs compressImage, which may replace
 * imageFile with a re-encoded JPEG under MyApplication.fileDir, and then posts message 11 to
 * imageHandler. The handler hides the progress bar and decodes imageFile into the PhotoView.
 * Confirm returns imageFile's absolute path with RESULT_OK; back and cancel just close the page.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.cache.BitmapUtils;
import frame.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class SelectImgActivity extends BaseActivity {
	private Bitmap bitmap;
	private PhotoView photoView;
	private Button cancelButton;
	private Button confirmButton;
	private LinearLayout backLayout;//返回按钮
	private ProgressBar progressBar;
	String imagePath;
	private File imageFile;
	
	/**
	 * Created while the activity is being constructed, so its messages run on the main thread; it
	 * ignores the message contents and decodes imageFile again for display.
	 */
	Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressBar.setVisibility(View.GONE);
			Bitmap btp = BitmapUtils.decodeFile(imageFile, 720);
			if (btp != null) {
				photoView.setImageBitmap(btp);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(Strings.get(""), Strings.get(""));
		setContentView(R.layout.yh_user_selectimg);
		initViews();
	}
	
	void initViews(){
        progressBar=(ProgressBar) findViewById(R.id.select_img_pb);
		backLayout=(LinearLayout) findViewById(R.id.user_selectimg_back_ly);
		cancelButton=(Button)findViewById(R.id.selectimg_btn1);
		confirmButton=(Button)findViewById(R.id.selectimg_btn2);
		photoView=(PhotoView)findViewById(R.id.select_img_img);
		imagePath=getIntent().getStringExtra(Strings.get(""));
		//获取图像	
		Logger.log(Strings.get(""), ""+imagePath);
		new Thread() {
			@Override
			public void run() {
				compressImage();
				// Sent only after compressImage returns, so the handler sees the final imageFile.
				imageHandler.sendEmptyMessage(11);
			}
		}.start();
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// imageFile is null only before the worker enters compressImage; in that case no
				// result is set and the caller gets the default RESULT_CANCELED. A tap during
				// compression returns the original file.
				if(imageFile!=null){
					Intent data=new Intent();
					data.putExtra(Strings.get(""),imageFile.getAbsolutePath());
					setResult(RESULT_OK,data);
				}
				Logger.log(Strings.get(""), Strings.get(""));
				finish();
			}
		});
	}
	
	/**
	 * Frees the decoded bitmap once it has been written; the preview uses its own decode in
	 * imageHandler.
	 */
	private void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	/** 压缩图片 */
	private void compressImage() {
		imageFile = new File(imagePath);
		// Rounds the size up to whole kilobytes: 204800 bytes gives 199 + 1 = 200 and is kept,
		// while 204801 bytes gives 201 and is compressed; an empty file counts as 1.
		int file_size = (int) ((imageFile.length() - 1) / 1024 + 1);
		Logger.log(Strings.get(""),""+ imageFile.length());
		//判断文件是否超过200K，如果超过压缩
		if(file_size > 200){
			Logger.log(Strings.get(""), imageFile.getAbsolutePath());
			try {
			bitmap = BitmapUtils.decodeFile(imageFile, 720);
			File destFile = new File(
			MyApplication.fileDir,Strings.get("") + String.valueOf(System.currentTimeMillis()) + Strings.get(""));
			// Parent folders are created first so that a missing folder does not make the write
			// fail.
			if(!destFile.exists()){
				destFile.getParentFile().mkdirs();
				destFile.createNewFile();
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(destFile));
			// imageFile switches to the new file only after compress returns, so after any earlier
			// exception it still points at the original.
			imageFile=destFile;
			recycleBitmap();	
			} catch (Exception e) {
				//压缩失败时回收位图
				Logger.log(Strings.get(""), Strings.get(""));
				recycleBitmap();
			}
		}
		Logger.log(Strings.get(""), imageFile.getAbsolutePath());
	}
	
}
