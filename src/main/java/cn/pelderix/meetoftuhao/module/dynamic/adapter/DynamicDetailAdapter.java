package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.dynamic.detail.DynamicDetailFragment;

import java.util.ArrayList;

/**
 * 动态详情的翻页：每条动态一页。
 */
public class DynamicDetailAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Dynamic> dynamics;
	private Handler handler;

	public DynamicDetailAdapter(FragmentActivity activity, ArrayList<Dynamic> dynamics, Handler handler) {
		super(activity.getSupportFragmentManager());
		this.dynamics = dynamics != null ? dynamics : new ArrayList<Dynamic>();
		this.handler = handler;
	}

	@Override
	public Fragment getItem(int position) {
		DynamicDetailFragment fragment = new DynamicDetailFragment(dynamics.get(position), handler);
		fragment.setPosition(position);
		return fragment;
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/** 数据变了，各页重新建 */
	public void refresh() {
		notifyDataSetChanged();
	}
}
