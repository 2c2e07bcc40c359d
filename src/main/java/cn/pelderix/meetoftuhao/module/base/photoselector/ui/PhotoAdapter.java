/*
 * Supplies grid cells for a list of PhotoModel entries. Each cell is a PhotoItemView sized
 * itemSize by itemSize and bound to its model, with half that size as the decode target. Its shade
 * is shown or hidden from the model's checked flag, and it is wired to post click messages to the
 * shared handler. The layout params are built once and reused for every newly created cell.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;

import frame.util.Logger;

import java.util.ArrayList;

/**
 * adapter
 */
public class PhotoAdapter extends PhotoBaseAdapter<PhotoModel> {

	/**
	 * Receives the messages that cells send on click; it is handed to every cell in getView.
	 */
	private Handler handler;
	private AbsListView.LayoutParams layoutParams;
	private int itemSize;

	/**
	 * Constructor
	 *
	 * @param context  上下文
	 * @param dataList 数据对象
	 */
	public PhotoAdapter(Context context, ArrayList<PhotoModel> dataList, Handler handler, int itemSize) {
		super(context, dataList);
		this.handler = handler;
		this.itemSize = itemSize;

		Logger.log(StringDecoder.decode(""), itemSize + "");
		updateLayoutParams();
	}

	/**
	 * Creates one square AbsListView.LayoutParams of itemSize by itemSize. Only cells created
	 * after this call use the new object.
	 */
	public void updateLayoutParams() {
		layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoItemView photoItemView;

		// Reuse convertView when it already is a PhotoItemView, otherwise create a new item view.
		if (convertView == null || !(convertView instanceof PhotoItemView)) {
			photoItemView = new PhotoItemView(context);
			photoItemView.setLayoutParams(layoutParams);
			convertView = photoItemView;
		} else {
			photoItemView = (PhotoItemView) convertView;
		}
		// The decode size is half the cell, so a 240-pixel cell asks for a 120 by 120 image.
		// Integer division drops the remainder, so 241 also gives 120.
		photoItemView.bind(dataList.get(position), itemSize / 2);
		// Selection comes from the model on every call, so a recycled cell never keeps the
		// previous photo's shade.
		photoItemView.setSelected(dataList.get(position).isChecked());
		photoItemView.setOnClick(handler);

		return convertView;
	}

}
