package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以一个列表为数据的 Adapter 基类。
 */
public abstract class PhotoBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected ArrayList<T> dataList;

	public PhotoBaseAdapter(Context context, ArrayList<T> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
