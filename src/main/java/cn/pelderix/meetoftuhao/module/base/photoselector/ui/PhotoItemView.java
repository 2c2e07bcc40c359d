/*
 * Shows one photo cell that has two alternative image views and a shade overlay. bind picks the
 * view: paths that pass isSmallImage load through the Fresco SimpleDraweeView at a requested size,
 * and others load through Universal Image Loader into a plain ImageView. Only one of the two is
 * visible at a time. setOnClick stores the handler and attaches one listener to the photo views
 * and the shade. bind must run first, since setOnClick does nothing while no model is set.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import frame.cache.BitmapUtils;
import frame.image.ImagePipelineManager;

public class PhotoItemView extends LinearLayout {
	private SimpleDraweeView photoDraweeView;
	private ImageView photoImg;
	private LinearLayout shadowLayout;
	private PhotoModel photoModel;
	private Handler handler;

	/**
	 * @param context 上下文
	 */
	public PhotoItemView(Context context) {
		super(context);
		// Inflates the layout into this view itself (attachToRoot true), so initViews finds the
		// children directly on this view.
		LayoutInflater.from(context).inflate(R.layout.yh_base_choice_photo_item, this, true);
		initViews();
	}

	private void initViews() {
		photoDraweeView = (SimpleDraweeView) findViewById(R.id.item_photo_sdview);
		photoImg = (ImageView) findViewById(R.id.item_photo_img);
		shadowLayout = (LinearLayout) findViewById(R.id.item_photo_shadow_ly);
	}

	public void bind(PhotoModel photoModel, int scaleSize) {
		// A null model leaves the cell showing what it showed before, and the old photoModel stays
		// in place.
		if (photoModel != null) {
			this.photoModel = photoModel;
			if (isSmallImage("" + photoModel.getPath())) {
				photoImg.setVisibility(View.GONE);
				photoDraweeView.setVisibility(View.VISIBLE);
				// Width and height are both scaleSize, so the request is square whatever the
				// photo's ratio. The decoded prefix is joined with the raw path to form the URI.
				final com.facebook.drawee.interfaces.DraweeController controller = ImagePipelineManager.loadImage(photoDraweeView, Uri.parse(StringDecoder.decode("") + photoModel.getPath()), scaleSize, scaleSize);
				photoDraweeView.setController(controller);
			} else {
				photoDraweeView.setVisibility(View.GONE);
				photoImg.setVisibility(View.VISIBLE);
				// Uses the same prefixed path string as the Fresco branch, handed to the loader's
				// singleton for display in photoImg.
				ImageLoader.getInstance().displayImage(StringDecoder.decode("") + photoModel.getPath(), photoImg);
			}
		}
	}

	/**
	 * Checks whether the picture has one of the handled extensions and fits the size limit
	 *
	 * @param path picture path
	 * @return true if the picture matches and is small enough (or its bounds can't be read)
	 */
	private boolean isSmallImage(String path) {
		// Stays false for any path without one of the two handled endings, which sends it to the
		// ImageLoader branch.
		boolean flag = false;
		String lowerPath = path.toLowerCase();
		if (lowerPath.endsWith(StringDecoder.decode("")) || lowerPath.endsWith(StringDecoder.decode(""))) {
			BitmapFactory.Options options = BitmapUtils.readImageBounds(path);
			// Both dimensions must be at or under the device limit. With a limit of 2048, a 2048
			// by 1536 image passes and a 2049 by 100 image fails. When the bounds can't be read,
			// options is null and the image counts as small.
			if (options == null || (options.outWidth <= MyApplication.deviceInfo.imageSizeLimit && options.outHeight <= MyApplication.deviceInfo.imageSizeLimit)) {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			shadowLayout.setVisibility(View.VISIBLE);
		} else {
			shadowLayout.setVisibility(View.GONE);
		}
	}

	public void setOnClick(Handler handler) {
		// Without a model or a handler no listener is attached, and a cell wired earlier keeps its
		// previous handler.
		if (photoModel != null && handler != null) {
			this.handler = handler;
			photoDraweeView.setOnClickListener(clickListener);
			photoImg.setOnClickListener(clickListener);
			shadowLayout.setOnClickListener(clickListener);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.item_photo_sdview:
				case R.id.item_photo_img:
					Bundle bundle = new Bundle();
					bundle.putSerializable(StringDecoder.decode(""), photoModel);

					// Sends message 333 with the model in the data Bundle and the shade layout as
					// obj.
					Message message = handler.obtainMessage();
					message.what = 333;
					message.obj = shadowLayout;
					message.setData(bundle);
					message.sendToTarget();
					break;
				case R.id.item_photo_shadow_ly:
					// A shade click only unchecks the photo: it hides the shade itself and reports
					// the path in message 444.
					photoModel.setChecked(false);
					shadowLayout.setVisibility(View.GONE);
					handler.obtainMessage(444, photoModel.getPath()).sendToTarget();
					break;
			}
		}
	};
}
