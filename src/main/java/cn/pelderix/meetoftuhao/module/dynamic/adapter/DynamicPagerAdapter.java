package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicVideoPicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.detail.DynamicDetailFragment2;

import java.util.ArrayList;

/**
 * 动态图片/视频详情的翻页：每条动态一页。
 */
public class DynamicPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Dynamic> dynamics;

	public DynamicPagerAdapter(DynamicVideoPicDetailActivity activity, ArrayList<Dynamic> dynamics) {
		super(activity.getSupportFragmentManager());
		this.dynamics = dynamics != null ? dynamics : new ArrayList<Dynamic>();
	}

	@Override
	public Fragment getItem(int position) {
		DynamicDetailFragment2 fragment = new DynamicDetailFragment2(dynamics.get(position));
		fragment.setPosition(position);
		return fragment;
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}
}
