/*
 * Uploads one picture of a post and reports the result to the given Handler as message 201 with a
 * Boolean, which PublishTask counts. On success it writes the returned addresses into the picture
 * bean and deletes the compressed copy.
 */
package cn.pelderix.meetoftuhao.module.dynamic.publish;

import android.os.Handler;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;

import frame.callback.Callback;
import frame.upload.HttpResponse;
import frame.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class ImageUploadTask extends RequestTask {
	private PublishImgFileBean imageBean;
	private Handler handler;
	
	public ImageUploadTask(Handler handler, PublishImgFileBean imgBean){
		this.handler = handler;
		this.imageBean = imgBean;
	}
	
	@Override
	public void run(){
		super.run();
		try {
			File file = null;
			if(!TextUtils.isEmpty(imageBean.getCompressedPath())){
				file = new File(imageBean.getCompressedPath());
			}
			// Also covers a recorded compressed path whose file no longer exists.
			if(file == null || !file.exists()){
				file = new File(imageBean.getFilePath());
			}
			// Quality, width and height are those recorded during compression; action 201 routes
			// the reply to the case below.
			ApiRequests.uploadVideo(file, 0, null, null, progressListener, imageBean.getQuality(), imageBean.getWidth(), imageBean.getHeight()).send(this, 201, StringDecoder.decode(""));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			notifyResult(false);
		}
	}
	@Override
	public void onResponse(HttpResponse response, int action) {
		JSONObject json = response.getJson();
		Logger.log(StringDecoder.decode(""), "" + json);
		if(json == null){
			notifyResult(false);
			return;
		}
		// Any result code other than 0 counts as failure, as does any action other than 201.
		int resultCode = json.optInt(StringDecoder.decode(""));
		switch (action) {
		case 201:
			if(resultCode == 0){
				JSONObject payload = json.optJSONObject(StringDecoder.decode(""));
				imageBean.setUrl(payload.optString(StringDecoder.decode("")));
				imageBean.setThumbUrl(payload.optString(StringDecoder.decode("")));
				imageBean.setSmallUrl(payload.optString(StringDecoder.decode("")));
				if(!TextUtils.isEmpty(imageBean.getCompressedPath())){
					File file = new File(imageBean.getCompressedPath());
					if(file.exists()) file.delete();
				}
				notifyResult(true);
			}else notifyResult(false);
			break;
		default:
			notifyResult(false);
			break;
		}
	}
	
	private void notifyResult(boolean isSuccess){
		handler.obtainMessage(201, Boolean.valueOf(isSuccess)) .sendToTarget();
	}
	
	@Override
	public void onError(int arg0) {
		notifyResult(false);
	}
	
	Callback progressListener = new Callback() {
		@Override
		public void onProgress(int percent) {
		}
	};
}
