/*
 * Shows two paged lists, the users this user follows and the users following them, with radio
 * buttons and a ViewPager kept in step. initData builds a PageList, a FollowAdapter and a list
 * fragment for each page, and both adapters post to the same handler. A handler message carries
 * the tapped User, which is kept in selectedUser while a request with code 122, 123 or 124 is
 * sent. onNetResult then either removes that user from the follows list or updates its marriage
 * value.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.adapter.FollowAdapter;
import cn.pelderix.meetoftuhao.module.user.list.GoodsNearbyUserList;
import cn.pelderix.meetoftuhao.module.user.list.NearbyUserList;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注/关注我的页
 */
public class MyFollowsActivity extends BaseActivity {
	
	private LinearLayout backLayout;
	private ViewPager viewPager;
	private RadioButton followsRadio;
	private RadioButton fansRadio;
	
	private FragmentPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	
	private FollowAdapter followsAdapter;
	private FollowAdapter fansAdapter;
	private PageList<User> followsList;
	private PageList<User> fansList;
	private GoodsNearbyUserList followsFragment;
	private NearbyUserList fansFragment;
	
	/**
	 * Written by the handler and read by onNetResult. A second action before the first reply
	 * overwrites it, so the reply is applied to the later user.
	 */
	private User selectedUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData unboxes this id into a long, so it must run only after this check passes.
		if (MyApplication.getCurrentUserId() == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivity(), MyFollowsActivity.class);
			finish();
		} else {
			setContentView(R.layout.yh_user_follows);

			initViews();
			initData();
			initPager();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void initViews() {
		//标题
		backLayout = (LinearLayout) findViewById(R.id.follows_back_ly);
		
		followsRadio = (RadioButton) findViewById(R.id.follows_myfollows_btn);
		fansRadio = (RadioButton) findViewById(R.id.follows_myfans_btn);
		viewPager = (ViewPager) findViewById(R.id.follows_viewpager);
		
		followsRadio.setText(StringDecoder.decode(""));
		fansRadio.setText(StringDecoder.decode(""));
		//监听器
		backLayout.setOnClickListener(clickListener);
		followsRadio.setOnClickListener(clickListener);
		fansRadio.setOnClickListener(clickListener);
	}
	
	private void initData() {
		//自己的ID
		long userId = MyApplication.getCurrentUserId();
		// The same tag is passed to that page's adapter and to its fragment.
		String followsTag = StringDecoder.decode("") + userId;
		String fansTag = StringDecoder.decode("") + userId;
		fragments = new ArrayList<Fragment>();
		//关注列表
		followsList = new PageList<User>();
		//关注粉丝列表
		fansList = new PageList<User>();
		followsAdapter = new FollowAdapter(getActivity(), followsList, handler, followsTag);
		fansAdapter = new FollowAdapter(getActivity(), fansList, handler, fansTag);
		followsFragment = new GoodsNearbyUserList(followsAdapter, userId, followsTag);
		fansFragment = new NearbyUserList(fansAdapter, userId, fansTag);
		// Insertion order fixes the page indexes, 0 for follows and 1 for fans; initPager,
		// pageChangeListener and clickListener all rely on these numbers.
		fragments.add(followsFragment);
		fragments.add(fansFragment);
	}
	
	private void initPager() {
		pagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		//从哪个入口进来的
		if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {// 显示我的粉丝
			fansRadio.setChecked(true);
			viewPager.setCurrentItem(1);
		} else {
			followsRadio.setChecked(true);
			viewPager.setCurrentItem(0);
		}
		// Attached after the initial setCurrentItem, so the radio buttons above are set by hand
		// rather than by this listener.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	@Override
	public void onNetResult(HttpResponse response, int requestCode) {
		switch (requestCode) {
		case 122:
			dismissLoadingDialog();
			if (response.getJsonObject().optInt(StringDecoder.decode("")) == 0) {
				// On success the user is dropped from the follows list and the fragment rebinds,
				// so the page shows the removal at once; on failure the response's message is
				// shown as a toast.
				followsAdapter.pageList.removeItem(selectedUser);
				followsAdapter.notifyDataSetChanged();
				followsFragment.bindViews();
			} else {
				showToast(response.getString(StringDecoder.decode("")));
			}
			break;
		case 123:
			dismissLoadingDialog();
			if (response.getJsonObject().optInt(StringDecoder.decode("")) == 0) {
				int marriage = response.getJsonObject().optInt(StringDecoder.decode(""));
				// 刷新好友列表
				selectedUser.setMarriage(marriage);
				// Both adapters are notified, so whichever page shows selectedUser redraws it.
				followsAdapter.notifyDataSetChanged();
				fansAdapter.notifyDataSetChanged();
			} else {
				showToast(response.getString(StringDecoder.decode("")));
			}
			break;
		// Handled the same way as 123; only the request that produced it differs.
		case 124:
			dismissLoadingDialog();
			if (response.getJsonObject().optInt(StringDecoder.decode("")) == 0) {
				int marriage = response.getJsonObject().optInt(StringDecoder.decode(""));
				// 刷新好友列表
				selectedUser.setMarriage(marriage);
				followsAdapter.notifyDataSetChanged();
				fansAdapter.notifyDataSetChanged();
			} else {
				showToast(response.getString(StringDecoder.decode("")));
			}
			break;
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		// Keeps the radio buttons in step when the user swipes between pages.
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				followsRadio.setChecked(true);
				break;
			case 1:
				fansRadio.setChecked(true);
				break;
			}
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each adapter message maps to one request code: 226 to 122, 227 to 123 and 228 to
			// 124. msg.obj must be the User being acted on.
			switch (msg.what) {
			case 226:
				selectedUser = (User) msg.obj;
				showLoadingDialog(StringDecoder.decode(""));
				ApiRequests.getVisitors(selectedUser.getUserId()).send(getActivity(), 122, StringDecoder.decode(""));
				break;
			case 227:
				selectedUser = (User) msg.obj;
				showLoadingDialog(StringDecoder.decode(""));
				ApiRequests.getMessages(selectedUser.getUserId()).send(getActivity(), 123, StringDecoder.decode(""));
				break;
			case 228:
				selectedUser = (User) msg.obj;
				showLoadingDialog(StringDecoder.decode(""));
				ApiRequests.getVisitors(selectedUser.getUserId()).send(getActivity(), 124, StringDecoder.decode(""));
				break;
			}
		}
	};
	
	/**
	 * Tapping a radio button moves the pager; when the page changes, pageChangeListener sets the
	 * checked button again.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.follows_back_ly:
				finish();
				break;
			case R.id.follows_myfollows_btn:
				viewPager.setCurrentItem(0);
				break;
			case R.id.follows_myfans_btn:
				viewPager.setCurrentItem(1);
				break;
			}
		}
	};
}
