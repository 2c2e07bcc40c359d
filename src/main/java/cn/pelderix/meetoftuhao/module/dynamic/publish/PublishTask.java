/*
 * Publishes one post and broadcasts 1 for success or 2 for failure. Text posts go straight to the
 * publish request. Image posts are compressed on a background thread, then an ImageUploadTask
 * uploads each picture without an address, and each result comes back as a message to this task's
 * Handler. Video posts upload the file first unless an address is already known. The publish reply
 * builds a Dynamic for MyApplication.selectedDynamic, and since the Handler is created with the
 * task, tasks must be constructed on a thread with a Looper.
 */
package cn.pelderix.meetoftuhao.module.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.cache.BitmapUtils;
import frame.callback.Callback;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishTask extends RequestTask {
	private Context context;
	private PublishStateBean state;
	/**
	 * Counts pictures that already had an address or were reported uploaded; the post is sent once
	 * this reaches the number of pictures.
	 */
	private int uploadedCount = 0;

	public PublishTask(PublishStateBean state) {
		this.state = state;
		this.context = MyApplication.getInstance();
	}

	@Override
	public void run() {
		Logger.log(StringDecoder.decode(""), state.toString());
		switch (state.getType()) {
		case 0:
			uploadPost();
			break;
		case 1:
			compressImages();
			break;
		case 2:
			uploadFile();
			break;
		default:
			fail();
		}
		// Runs as soon as the dispatch returns, while compression or uploads may still be under
		// way.
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Handles compression and per-picture results one at a time on the Looper of the thread that
	 * built the task.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 114:
				// 图片压缩完成，开始逐张上传
				Logger.log(StringDecoder.decode(""),
						StringDecoder.decode(""));
				uploadImages();
				break;
			case 201:
				// 单张图片上传结果
				Boolean isSuccess = (Boolean) msg.obj;
				// A null object counts as failure, and failures never raise the count, so one
				// failed picture keeps the post from being sent.
				if (isSuccess != null && isSuccess) {
					uploadedCount++;
					if (uploadedCount >= state.getImages().size()) {
						uploadPost();
					}
				} else {
					fail();
				}
				break;
			}
		}
	};

	private void uploadPost() {
		ApiRequests.publishDynamic(state.getContent(), state.getType(), state.getRemoteUrl(), state.getVisibility(), state.getTopics(), state.getLongitude(), state.getLatitude(), null, state.getImages()
		).send(this, 333, StringDecoder.decode(""));
	}

	private void uploadFile() {
		// An address already on the state, such as one stored by an earlier 202 reply, means the
		// file is not sent again.
		if (!TextUtils.isEmpty(state.getRemoteUrl())) {
			uploadPost();
		} else {
			try {
				ApiRequests.uploadVideo(new File(state.getFilePath()), 1, state.getRating(), state.getTag(), progressListener, 0, 0, 0).send(this, 202, StringDecoder.decode(""));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				fail();
			}
		}
	}

	/**
	 * Results are posted to the handler running this method, so they are counted only after it
	 * returns. For example, with three pictures of which one is uploaded, two tasks start and the
	 * count stays at 1, so the check below fails. The two success messages then raise it to 3 and
	 * case 201 sends the post.
	 */
	private void uploadImages() {
		for (PublishImgFileBean file : state.getImages()) {
			if (TextUtils.isEmpty(file.getUrl())) {
				ImageUploadTask task = new ImageUploadTask(handler, file);
				task.run();
			} else {
				uploadedCount++;
			}
		}
		if (uploadedCount >= state.getImages().size()) {
			uploadPost();
		}
	}

	private void compressImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (PublishImgFileBean file : state.getImages()) {
					// Skips uploaded pictures and those whose compressed file still exists; a null
					// result leaves the path unset, so the original is uploaded.
					if (TextUtils.isEmpty(file.getUrl()) && (TextUtils.isEmpty(file.getCompressedPath()) || !new File(file.getCompressedPath()).exists())) {
						String compressedImgFile = compressImage(file);
						if (compressedImgFile != null) {
							file.setCompressedPath(compressedImgFile);
						}
					}
				}
				// Sent even if every compression failed, since ImageUploadTask falls back to the
				// original file.
				handler.obtainMessage(114).sendToTarget();
			}
		}).start();
	}

	private String compressImage(PublishImgFileBean bean) {
		Bitmap compressedBitmap = null;
		int m_compressedFileSize = 0;
		String path = null;
		Logger.log(StringDecoder.decode(""), "" + bean.getFilePath());
		File sourceFile = new File(bean.getFilePath());
		// Size in KB rounded up: 1024 bytes gives 1, 1025 gives 2, and an empty file still gives
		// 1, so a later size of 0 means no output was measured.
		int size = (int) ((sourceFile.length() - 1) / 1024 + 1);
		Logger.log(StringDecoder.decode(""), size + StringDecoder.decode(""));
		// Pictures under 100 KB are uploaded unchanged.
		if (size < 100) return null;
		int quality = 30;

		// Smaller sources keep more quality: 150 KB gives 80, 350 KB gives 50, and 400 KB or more
		// gives 30.
		if (size < 200) {
			quality = 80;
		} else if (size < 400) {
			quality = 50;
		}

		try {
			File file = new File(MyApplication.fileDir, StringDecoder.decode("") + String.valueOf(System.currentTimeMillis()) + StringDecoder.decode(""));
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			compressedBitmap = BitmapUtils.decodeStreamSampled(sourceFile, 0);
			if (compressedBitmap != null) {
				Logger.log(StringDecoder.decode(""), "" + quality);
				compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, new FileOutputStream(file));
				m_compressedFileSize = (int) ((file.length() - 1) / 1024 + 1);
				Logger.log(StringDecoder.decode(""), m_compressedFileSize + StringDecoder.decode(""));
			}
			// Falls back when the sampled decode failed or the JPEG grew past the source. It
			// decodes again with 720 and 1280 as the requested size and writes quality 80. The
			// result is kept only if it is not larger either, and then the bean's width and height
			// take the decoded size.
			if (m_compressedFileSize == 0 || m_compressedFileSize > size) {
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				compressedBitmap = BitmapUtils.decodeBitmap(bean.getFilePath(), 720, 1280);
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(file));
				m_compressedFileSize = (int) ((file.length() - 1) / 1024 + 1);
				Logger.log(StringDecoder.decode(""), m_compressedFileSize + StringDecoder.decode(""));
				Logger.log(StringDecoder.decode(""), bean.getWidth() + "");
				Logger.log(StringDecoder.decode(""), bean.getHeight() + "");
				Logger.log(StringDecoder.decode(""), compressedBitmap.getWidth() + "");
				Logger.log(StringDecoder.decode(""), compressedBitmap.getHeight() + "");
				if (m_compressedFileSize == 0 || m_compressedFileSize > size) {
					Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
					return null;
				}
				bean.setWidth(compressedBitmap.getWidth());
				bean.setHeight(compressedBitmap.getHeight());
			} else {
				// Quality is recorded only for the first pass; the fallback leaves the bean's
				// quality unchanged.
				bean.setQuality(quality);
			}
			path = file.getPath();
		} catch (Exception e) {
			Logger.log("", StringDecoder.decode(""));
			return null;
		} finally {
			recycleBitmap(compressedBitmap);
		}
		return path;
	}

	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
	}

	@Override
	public void onResponse(HttpResponse response, int action) {
		JSONObject json = response.getJson();
		Logger.log(StringDecoder.decode(""), "" + json);
		if (json == null) {
			fail();
		} else {
			int resultCode = json.optInt(StringDecoder.decode(""));
			switch (action) {
			case 202:
				if (resultCode == 0) {
					JSONObject payload = json.optJSONObject(StringDecoder.decode(""));
					state.setRemoteUrl(payload.optString(StringDecoder.decode("")));
					state.setImageUrl(payload.optString(StringDecoder.decode("")));
					state.setImagePath(payload.optString(StringDecoder.decode("")));
					// The address lets uploadPost send the post; the other three are copied into
					// the Dynamic built after publishing.
					state.setExtra(payload.optString(StringDecoder.decode("")));
					uploadPost();
				} else {
					fail();
				}
				break;
			case 333:

				// Stored before the result code is checked, so it is set even when publishing
				// fails.
				if (state.getTopics() != null && !state.getTopics().isEmpty()) {
					Prefs.putBoolean(StringDecoder.decode(""), true);
				}
				switch (resultCode) {
				case 0:
					break;
				case 1:
					Toast.makeText(context, json.optString(StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
					fail();
					return;
				case 2:
					Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
					fail();
					return;
				default:
					fail();
					return;
				// Still matched although it follows default, since case order does not matter in a
				// Java switch; code 3 shows the server message and continues as a success.
				case 3:
					Toast.makeText(context, json.optString(StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
					break;
				}
				if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isPublishTipEnabled()) {
					if (state.getPublishKind() == 2) {
						Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
					} else if (state.getPublishKind() == 1) {
						Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
					}
				}
				Dynamic dy = new Dynamic();
				dy.setContent(state.getContent());
				dy.setTimestamp(json.optLong(StringDecoder.decode("")));
				// optString never returns null, so after a video upload reply these are copied
				// even if the reply lacked the keys.
				if (state.getImagePath() != null) {
					dy.setImage(state.getImageUrl());
					dy.setCity(state.getImagePath());
				}
				if (state.getExtra() != null) {
					dy.setDistrict(state.getExtra());
				}
				if (state.getImages() != null && !state.getImages().isEmpty()) {
					JSONArray array = json.optJSONArray(StringDecoder.decode(""));
					ArrayList<MultiPictureBean> pictures = new ArrayList<>();
					for (int i = 0; i < state.getImages().size(); i++) {
						MultiPictureBean pic = new MultiPictureBean();
						PublishImgFileBean img = state.getImages().get(i);
						// Ids come from the reply by position; a picture past the end of the reply
						// array gets no id set.
						if (array != null && array.length() > i) {
							pic.setId(array.optLong(i));
						}
						pic.setThumbUrl(img.getThumbUrl());
						pic.setSmallUrl(img.getSmallUrl());
						pic.setWidth(img.getWidth());
						pic.setHeight(img.getHeight());
						pic.setIndex(i);
						pictures.add(pic);
					}
					dy.setPictures(pictures);
				}

				// Local type 0 (text) becomes 2, 1 stays 1, and 2 (video) becomes 0.
				switch (state.getType()) {
				case 0:
					dy.setType(2);
					break;
				case 1:
					dy.setType(1);
					break;
				case 2:
					dy.setType(0);
					break;
				default:
					dy.setType(-1);
				}

				dy.setDynamicId(json.optLong(StringDecoder.decode("")));
				dy.setUser(MyApplication.currentUser);
				dy.getUser().setHobby(MyApplication.getSavedAvatar());
				dy.getUser().setSignature(MyApplication.getSavedNickname());
				dy.setTitle(StringDecoder.decode(""));
				dy.setReplyCount(0);
				dy.setComments(new ArrayList<DynamicComment>());

				ArrayList<Topics> topicList = new ArrayList<>();
				JSONArray topicsArray1 = json.optJSONArray(StringDecoder.decode(""));
				JSONArray topicsArray2 = json.optJSONArray(StringDecoder.decode(""));
				if (topicsArray1 != null && topicsArray2 != null) {
					// Names and ids are paired by index up to the shorter array, so 3 names and 2
					// ids give 2 topics; if either array is missing, the list stays empty.
					int length = topicsArray1.length() <= topicsArray2.length() ? topicsArray1.length() : topicsArray2.length();
					for (int i = 0; i < length; i++) {
						Topics topic = new Topics();
						topic.setName(topicsArray1.optString(i));
						topic.setId(topicsArray2.optLong(i));
						topicList.add(topic);
					}
				}
				dy.setTopicList(topicList);
				dy.setPinned(false);
				dy.setStatus(0);
				dy.setLikeUsers(new ArrayList<User>());

				// Stored before the broadcast so that receivers can read the new post.
				MyApplication.selectedDynamic = dy;
				succeed();
				break;
			default:
				fail();
			}
		}
	}

	@Override
	public void onError(int arg0) {
		fail();
	}

	/**
	 * A failed state stays in PublishQueue.pendingList with status 2.
	 */
	private void fail() {
		state.setStatus(2);
		broadcastResult(2);
	}

	private void succeed() {
		state.setStatus(1);
		// PublishStateBean does not override equals, so this removes only this exact object.
		PublishQueue.pendingList.remove(state);
		broadcastResult(1);
	}

	/**
	 * 发出通知
	 */
	private void broadcastResult(int resultCode) {
		Intent intent = new Intent();
		// Receivers read the result code, 1 or 2, from the extra under the decoded key.
		intent.setAction(StringDecoder.decode(""));
		intent.putExtra(StringDecoder.decode(""), resultCode);
		context.sendBroadcast(intent);
	}

	Callback progressListener = new Callback() {
		@Override
		public void onProgress(int progress) {
		}
	};
}
