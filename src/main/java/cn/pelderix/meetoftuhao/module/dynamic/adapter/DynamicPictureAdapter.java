package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 多图动态的缩略图条：点中一张，大图处显示这一张。
 */
public class DynamicPictureAdapter extends BaseAdapter {
	private Context context;
	private SimpleDraweeView mainImage;
	private List<MultiPictureBean> pictures;
	private int itemSize;

	public DynamicPictureAdapter(Context context, SimpleDraweeView mainImage, List<MultiPictureBean> pictures, int itemSize) {
		this.context = context;
		this.mainImage = mainImage;
		this.pictures = pictures;
		this.itemSize = itemSize;
		showSelected();
	}

	/** 动态重新加载后换成它的图片 */
	public void setPictures(List<MultiPictureBean> pictures) {
		this.pictures = pictures;
		showSelected();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SimpleDraweeView image = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(context);
		int margin = AppUtils2.dpToPx(context, 4);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
		params.setMargins(margin, 0, margin, 0);
		image.setLayoutParams(params);
		MultiPictureBean picture = pictures.get(position);
		image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(picture.getThumbUrl())));
		image.setAlpha(picture.isSelected() ? 1f : 0.5f);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < pictures.size(); i++) {
					pictures.get(i).setSelected(i == position);
				}
				showSelected();
				notifyDataSetChanged();
			}
		});
		return image;
	}

	/** 大图显示选中的那张 */
	private void showSelected() {
		if (mainImage == null || pictures == null) {
			return;
		}
		for (MultiPictureBean picture : pictures) {
			if (picture.isSelected()) {
				mainImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(picture.getUrl())));
				return;
			}
		}
	}
}
