/*
 * Shows one date theme: the theme id comes from the launching intent, or from saved state, and any
 * cached detail is drawn at once while fresh detail is requested under code 211.
 * handleResponseInBackground parses that response, caches it and writes some of its fields to
 * Prefs; onRequestSuccess then renders the title bar, header and section list from the same detail
 * field. The header is given the shared handler, whose messages start the want-to-go request (code
 * 201) or open user and interest screens. Vertical swipes on the list fade the bottom create-date
 * bar out or show it again, and the wanted flag is returned as the result when leaving.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.DateThemeDetail;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.adapter.LongContentAdapter;
import cn.pelderix.meetoftuhao.module.date.view.DateThemeHeader;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.DetailListView;

import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DateThemeDetailActivity extends BaseActivity {
	
	/**
	 * Caller-supplied list position, -1 when the extra is missing; after a successful want request
	 * it decides which value is written to Prefs.
	 */
	private int fromPosition;
	private String themeId;
	
	private DetailListView listView;
	private LongContentAdapter adapter;
	private DateThemeHeader headerView;
	private DateThemeDetail detail;
	private Cache<DateThemeDetail> detailCache;
	
	private LinearLayout backLayout;
	private RelativeLayout topClickLayout;
	private TextView topTextView;
	private RelativeLayout mapButton;
	private RelativeLayout createDateLayout;
	
	private int mapButtonWidth;
	private int imageHeight;
	
	/**
	 * Want state last requested through handler messages 10 or 111, 1 for wanted and 0 for not;
	 * onRequestSuccess reads it for code 201 and unboxes it there.
	 */
	private Integer followState;
	
	/** 底部按钮状态：1=显示，2=隐藏 */
	private int createButtonState = 1;
	
	/** 滑动事件 */
	private float touchDownY;
	private float touchMoveY;
	private float touchDownX;
	private float touchMoveX;
	
	/** 不做任何处理的点击监听 */
	View.OnClickListener noopClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra gives -1, which turns off both Prefs writes in the code 201 branch.
		fromPosition = getIntent().getIntExtra(StringDecoder.decrypt(""), -1);
		themeId = getIntent().getStringExtra(StringDecoder.decrypt(""));
		// Falls back to the id stored by onSaveInstanceState when the intent has none.
		if (themeId == null)
			themeId = savedInstanceState.getString(StringDecoder.decrypt(""));
		
		setContentView(R.layout.yh_date_theme_detail_list);
		
		ScreenScaler s = MyApplication.deviceInfo;
		
		// Banner height keeps a 312:720 ratio to screen width, e.g. width 1080 gives 1080*312/720
		// = 468 pixels.
		imageHeight = s.width * 312/ 720;
		// Computed before initViews because initViews applies this width to the map button's
		// layout params.
		mapButtonWidth = s.scale(89);
		
		// Order matters: loadData can call renderDetail and adapter.setSections from the cache,
		// which need the views, header and adapter created first.
		initViews();
		initAdapter();
		initListener();
		loadData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(StringDecoder.decrypt(""), themeId);
	}

	/** 初始化控件 */
	private void initViews() {
		
		backLayout = (LinearLayout) findViewById(R.id.yh_theme_detail_back_ly);
		topClickLayout = (RelativeLayout) findViewById(R.id.yh_theme_detail_topclick_rl);
		topTextView = (TextView) findViewById(R.id.yh_theme_detail_top_tx);
		mapButton = (RelativeLayout) findViewById(R.id.yh_theme_detail_map_btn);
		mapButton.getLayoutParams().width = mapButtonWidth;
		listView = (DetailListView) findViewById(R.id.yh_theme_detail_listview);
		createDateLayout = (RelativeLayout) findViewById(R.id.yh_theme_detail_create_date_rl);
	}
	
	/** 初始化listview适配器 */
	private void initAdapter() {
		// The header gets the handler defined below, whose cases 10, 11 and 12 take an Integer
		// state, a User or nothing.
		headerView = new DateThemeHeader(this,handler);
		listView.addHeaderView(headerView.headerView);
		
		// The adapter starts empty; setSections fills it after a cache hit or a server reply.
		List<LongContentSection> sections = new ArrayList<LongContentSection>();
		adapter = new LongContentAdapter(this, sections);
		listView.setAdapter(adapter);
		
		// Refresh and load-more are both off, so the list shows just the single loaded detail.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(false);
		listView.setOnRefreshListener(null);
		listView.setOnLoadListener(null);
		
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Down and move only record coordinates; on up the vertical distance between the
				// down point and the last move point decides what happens to the bottom bar.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchDownX = event.getX();
						touchDownY = event.getY();
						
						break;
					case MotionEvent.ACTION_MOVE:
						touchMoveX = event.getX();
						touchMoveY = event.getY();
						
						break;
					case MotionEvent.ACTION_UP:
						
						//手指向下滑动时，当前状态是隐藏状态 时,显示
						if(touchMoveY - touchDownY > 0 && Math.abs(touchMoveY - touchDownY) > 25){
							showCreateButton();
							
						}else if(touchMoveY - touchDownY < 0 && Math.abs(touchMoveY - touchDownY) > 25){
							//手指向上滑动时，当前状态是显示 时,隐藏
							hideCreateButton();
						}
						
						break;
				}
				
				// Returning false leaves the event to the list, so scrolling still works.
				return false;//view是被观察对象 这里是listview 事件处理完毕后，listview还可以继续处理滑动时间，所以 return false
			}
		});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 显示底部按钮 */
	public void showCreateButton(){
		// Acts only when the bar was hidden by a finished fade (state 2 and GONE); showing has no
		// animation.
		if(createButtonState != 2
				|| createDateLayout == null
				|| createDateLayout.getVisibility() != View.GONE)
			return;

		createButtonState = 1;
		createDateLayout.setVisibility(View.VISIBLE);
	}
	
	//底部按钮隐藏之后的动画效果
	private void hideCreateButton(){

		// The fade itself does not hide anything: the bar stays VISIBLE and state stays 1 until
		// the animation ends.
		if(createButtonState != 1 || createDateLayout == null || createDateLayout.getVisibility() != RelativeLayout.VISIBLE)
			return;

		//设置渐变式动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);  // 动画效果持续时间
		createDateLayout.startAnimation(alphaAnimation);

		// 为动画设置一个监听器，来完成隐藏createDateLayout的工作
		Animation.AnimationListener animationListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) { }

			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				createDateLayout.setVisibility(View.GONE);
				createButtonState = 2;
			}
		};
		// 给动画对象添加监听器
		alphaAnimation.setAnimationListener(animationListener);
	}
	/** 初始化事件 */
	private void initListener() {
		backLayout.setOnClickListener(clickListener);
		topClickLayout.setOnClickListener(clickListener);
		mapButton.setOnClickListener(clickListener);
		createDateLayout.setOnClickListener(clickListener);
	}
	
	/** 加载数据 */
	private void loadData() {
		// The key is a prefix plus themeId, the same form used by Cache.put in
		// handleResponseInBackground; the server request runs whether or not the cache hit.
		detailCache = new Cache<DateThemeDetail>();
		detail = detailCache.get(StringDecoder.decrypt("") + themeId);
		if (detail != null) {
			renderDetail();
			adapter.setSections(detail.getSections());
		}
		
		loadServerData();
	}
	
	/** 从服务器加载详情 */
	private void loadServerData() {
		showLoading(StringDecoder.decrypt(""));
		
		// Long.parseLong throws if themeId is null or not numeric; the reply is handled under code
		// 211.
		ApiRequests.getMemberInfo(Long.parseLong(themeId)).send(this, 211, StringDecoder.decrypt(""));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The per-user flag is set when leaving for CreateDateActivity while not yet wanted, so
		// returning marks the theme wanted through message 111.
		if(MyApplication.currentUser != null && Prefs.getBoolean(StringDecoder.decrypt("") + MyApplication.getCurrentUserId(), false)){
			if(detail != null && !detail.isWanted())
			 handler.obtainMessage(111).sendToTarget();
		}
	}
	
	@Override
	public void handleResponseInBackground(HttpResponse response, int requestCode) {
		// Only parses and stores data here; views are updated in onRequestSuccess from the detail
		// field assigned below.
		switch (requestCode) {
			case 211:
				JSONObject json = response.getJson();
				if (json.optInt(StringDecoder.decrypt("")) == 0) {
					detail = BeanParser.parseDateThemeDetail(json);
					Cache.put(StringDecoder.decrypt("") + themeId, detail);
					
					List<LongContentSection> sections = detail.getSections();
					
					Prefs.putString(StringDecoder.decrypt(""), detail.getTitle());
					// With no sections the stored banner is null; otherwise it is the first
					// section's image.
					String bannerUrl = sections.size() == 0 ? null : sections.get(0).getImageUrl();
					Prefs.putString(StringDecoder.decrypt(""), bannerUrl);
					Prefs.putString(StringDecoder.decrypt(""), detail.getPicture());
				}
				break;
		}
		
	}
	
	@Override
	public void onRequestSuccess(HttpResponse response, int requestCode) {
		JSONObject json = response.getJson();
		switch (requestCode) {
			// Reply to the want request: on status 0 the header avatars and count are updated, the
			// count going up for state 1 and down for state 0, with the detail's flag set to
			// match.
			case 201:
				dismissLoading();
				
				if (json.optInt(StringDecoder.decrypt("")) == 0)
				{
					headerView.updateAvatarView(followState, MyApplication.currentUser, 0);
					if(1 == followState){
						headerView.wantGoCount++;
						if(detail != null)
							detail.setWanted(true);
					}else if(followState == 0){
						headerView.wantGoCount--;
						if(detail != null)
							detail.setWanted(false);
						//如果是取消要去，删除数据
						Prefs.putBoolean(StringDecoder.decrypt("") + MyApplication.getCurrentUserId(), false);
					}
					 headerView.setWantGoCount(headerView.wantGoCount);
					 headerView.updateCollectState(followState);

					// Only when a caller position exists: cancelling stores that position, and
					// wanting again stores -1.
					if (followState == 0 && fromPosition != -1){
						Prefs.putInt(StringDecoder.decrypt(""), fromPosition);
					}
					else if (followState == 1 && fromPosition != -1){
						Prefs.putInt(StringDecoder.decrypt(""), -1);
					}
				}
				else
					showToast(json.optString(StringDecoder.decrypt("")));
				break;
			case 211:
				if (json.optInt(StringDecoder.decrypt("")) == 0) {
					// detail here is the object parsed in handleResponseInBackground for the same
					// reply.
					Logger.log(StringDecoder.decrypt(""), "" +  detail.getCountId());
					
					renderDetail();
					adapter.setSections(detail.getSections());
				}
				else
					showToast(json.optString(StringDecoder.decrypt("")));
				
				dismissLoading();
				break;
		}
	}
	
	@Override
	public void onRequestError(int requestCode) {
		
		super.onRequestError(requestCode);
		
	}
	
	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		// Every key press goes through setWantResult first, so the caller gets the current wanted
		// flag.
		setWantResult();
		return super.onKeyPressed(keyCode, event);
	}
	
	/** 渲染详情 */
	private void renderDetail() {
		
		topTextView.setText(detail.getTitle());
		
		// The map button appears only when both coordinates are present and neither is NaN.
		if (detail.getLongitude() == null || detail.getLongitude().isNaN() 
				|| detail.getLatitude() == null
				|| detail.getLatitude().isNaN()) {
			mapButton.setVisibility(View.GONE);
		} else {
			mapButton.setVisibility(View.VISIBLE);
		}
		
		// The extra defaults to true, so only an explicit false hides the bar; each render resets
		// it regardless of earlier swipes.
		if (getIntent().getBooleanExtra(StringDecoder.decrypt(""), true)) {
			createDateLayout.setVisibility(View.VISIBLE);
		} else {
			createDateLayout.setVisibility(View.GONE);
		}
		
		headerView.themePic.getLayoutParams().height = imageHeight;
		headerView.themePic.setImageURI(Uri.parse(AppUtils2.toImageUrl(detail.getPicture())));
		
		List<User> participants = detail.getWantUsers();
		long wantGoCount = detail.getWantCount();
		// renderDetail can run twice, for the cached detail and then the server one, so old
		// children are removed before binding again.
		if (headerView.reportLayout.getChildCount() > 0) {
			Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
			headerView.reportLayout.removeAllViews();
		}
		
		headerView.bindData(detail.getTitle(), participants, detail.isWanted(), wantGoCount);
		
	}

	/** 把当前的想去状态作为结果返回 */
	protected void setWantResult() {
		// With no detail loaded yet no result is set; -1 equals RESULT_OK.
		if (detail != null) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decrypt(""), detail.isWanted());
			setResult(-1, intent);
		}
	}
	
	/** 处理点击事件 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Ids are compared with the field views, so clicks from any other view do nothing.
			if (v.getId() == backLayout.getId()) {
				setWantResult();
				finish();
			} else if (v.getId() == topClickLayout.getId()) {
				listView.smoothScrollToPosition(0);
			} else if(v.getId() == mapButton.getId()) {
				// This button is visible only when renderDetail found valid coordinates.
				Intent intent = new Intent(DateThemeDetailActivity.this, DateMapActivity.class);
				intent.putExtra(StringDecoder.decrypt(""), detail.getLatitude());
				intent.putExtra(StringDecoder.decrypt(""), detail.getLongitude());
				intent.putExtra(StringDecoder.decrypt(""), detail.getAddress());
				intent.putExtra(StringDecoder.decrypt(""), detail.getTitle());
				String mapExtra = StringDecoder.decrypt("");
				intent.putExtra(StringDecoder.decrypt(""), mapExtra);
				startActivity(intent);
			} else if (v.getId() == createDateLayout.getId()) {
				// Theme data is handed to the create screen through Prefs; null coordinates stay
				// null, while picture and type go through string concatenation, so a null becomes
				// the text "null".
				if (detail == null)
					return;
				
				Prefs.putString(StringDecoder.decrypt(""), "" + themeId);
				Prefs.putString(StringDecoder.decrypt(""), detail.getTitle());
				Prefs.putString(StringDecoder.decrypt(""), detail.getLongitude() == null ? null : "" + detail.getLongitude());
				Prefs.putString(StringDecoder.decrypt(""), detail.getLatitude() == null ? null : "" + detail.getLatitude());
				Prefs.putString(StringDecoder.decrypt(""), "" + detail.getPicture());
				Prefs.putString(StringDecoder.decrypt(""), "" + detail.getThemeType());
				
				// Sets the flag onResume checks, so coming back marks a not-yet-wanted theme as
				// wanted.
				if(MyApplication.currentUser != null && !detail.isWanted())
					Prefs.putBoolean(StringDecoder.decrypt("") + MyApplication.getCurrentUserId().longValue(), true);
				openActivity(CreateDateActivity.class);
			}
		}
	};
	
	private Handler handler = new  Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				// op is 0 when the new state is 1 and 1 for any other value; both cases reply
				// under code 201.
				case 10: // 切换想去状态
					followState = (Integer) msg.obj;
					int op =  (followState==1) ? 0 : ((followState ==  0) ? 1 : 1);
					showLoading(StringDecoder.decrypt(""));
					ApiRequests.getDeposits(Long.parseLong(themeId),  op).send(getActivity(), 201, StringDecoder.decrypt(""));
					break;

				// Same request as case 10 with state 1.
				case 111:
					followState = 1;
					showLoading(StringDecoder.decrypt(""));
					ApiRequests.getDeposits(Long.parseLong(themeId),  0).send(getActivity(), 201, StringDecoder.decrypt(""));
					break;
					
				// Logged-out users go to login; the user's own id opens MeHomeActivity, any other
				// id is stored in Prefs before opening OthersHomeActivity.
				case 11: // 点击用户
					
					User user = (User) msg.obj;
					
					if (MyApplication.currentUser == null) {
						ActivityStarter.startLoginWithFlag(getActivity(), DateThemeDetailActivity.class, StringDecoder.decrypt(""), true);
					} else {
						if (user.getUserId().longValue() == MyApplication.getCurrentUserId().longValue()){
							openActivity(MeHomeActivity.class);
						}
						else {
							Prefs.putLong(StringDecoder.decrypt(""), user.getUserId().longValue());
							openActivity(OthersHomeActivity.class);
						}
					}
					
					break;
				// The theme id goes through Prefs rather than an intent extra.
				case 12: // 查看想去的人
					Prefs.putString(StringDecoder.decrypt(""), themeId);
					openActivity(InterestListActivity.class);
					break;
			}
			
			
		}
	};
}
