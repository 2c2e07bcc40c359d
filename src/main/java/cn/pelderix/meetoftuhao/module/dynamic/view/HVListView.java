package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向排列的列表：按适配器依次摆出条目，条目超出宽度时可左右滑动。
 */
public class HVListView extends HorizontalScrollView {

	private LinearLayout container;
	private ListAdapter adapter;
	private boolean needScroll = true;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}
	};

	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillItems();
	}

	/** 条目总宽超过控件宽度时才需要滑动 */
	public void setIsNeedScroll(boolean needScroll) {
		this.needScroll = needScroll;
	}

	/** 滚动到指定的横向位置 */
	public void scrollToOffset(final int offset) {
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(offset, 0);
			}
		});
	}

	private void fillItems() {
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return needScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return needScroll && super.onTouchEvent(ev);
	}
}
