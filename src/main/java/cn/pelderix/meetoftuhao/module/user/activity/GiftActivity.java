/*
 * Shows a user's gift backpack as a replaceable list fragment whose goods can be used, unused or
 * handed on, and lets the viewer filter it by type through a drop-down pop-up. onCreate works out
 * whether the backpack is the current user's before building the views, because that flag controls
 * the store icon and whether a result is returned. The shared handler is given to the goods
 * adapter and to the pop-up adapter. Its messages send the server requests, and onResponse applies
 * each successful reply to the selected goods, the shared page and the application-wide user
 * state.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;
import cn.pelderix.meetoftuhao.module.tradingmarket.pop.PopAdapter;
import cn.pelderix.meetoftuhao.module.user.adapter.PackageAdapter;
import cn.pelderix.meetoftuhao.module.user.list.PackageGoodsList;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class GiftActivity extends BaseActivity{

	/**
	 * Maps a pop-up position to the type id handed to the list fragment; since each value equals
	 * its position, picking position 3 loads type 3.
	 */
	private int[] typeIds = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
	/**
	 * 礼物列表
	 */
	private PackageGoodsList giftFragment;

	private final int pageSize = 70;
	/**
	 * The one page object shared by every adapter that showGiftFragment creates, so removals made
	 * here or in onResume show up in whichever list is current.
	 */
	private PageList<Goods> giftPage = new PageList<Goods>();
	private int pageIndex = 0;

	private PackageAdapter giftAdapter;
	/**
	 * 标题
	 */
	private LinearLayout titleLayout;
	private TextView titleText;
	private ImageView titleImage;
	private LinearLayout returnLayout;
	private ImageView storeImage;

	private PopupWindow marketPopup;
	/** 背包类型选择 */
	private List<String> marketNames;

	/**
	 * 是不是自己的背包
	 */
	private Long targetUserId;
	/**
	 * Set in onCreate before initViews runs, because the store icon's visibility and the
	 * return-result calls both read it.
	 */
	private Boolean isSelf = false;
	/**
	 * 是否刷新
	 */
	private Boolean refreshPending = false;
	/**
	 * 数据是否有变动
	 */
	private Boolean dataChanged = false;
	
	/**
	 * Both start at -1 for no choice; the 443 message sets them from the pop-up position.
	 */
	private int selectedTypeId = -1;//选中物品类型
	private int selectedIndex = -1;//选中位置
	
	private User targetUser;
	private Goods selectedGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_user_gift);
		// The backpack owner's id comes from preferences and is compared with the logged-in user's
		// id to decide isSelf.
		targetUserId = Prefs.getLong(StringDecoder.decode(""));
		if(MyApplication.currentUser.getUserId().longValue() == targetUserId.longValue()){
			isSelf = true;
		} else{
			isSelf = false;
		}
		initViews();
	}

	protected void showGiftFragment(int selectedId){
		// A new adapter and fragment are built on each call over the same giftPage, and replace
		// swaps the new fragment into the container, so changing the type filter rebuilds the list
		// instead of filtering it in place.
		giftAdapter = new PackageAdapter(getContext(), giftPage, handler);
		giftFragment = new PackageGoodsList(giftAdapter, targetUserId, selectedId);
		FragmentManager fm = getSupportFragmentManager();
		// 把礼物列表放进容器并提交
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.gift_listview_rl, giftFragment);
		transaction.commit();
	}

	void initViews(){
		titleLayout = (LinearLayout) findViewById(R.id.personal_gift_main_title_ll);
		titleText = (TextView) findViewById(R.id.personal_gift_main_title_tx);
		titleText.setText(StringDecoder.decode(""));
		titleImage = (ImageView) findViewById(R.id.personal_gift_main_title_img);
		returnLayout = (LinearLayout) findViewById(R.id.personal_gift_main_return_ll);
		// 初始化默认值
		titleText.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.VISIBLE);
		returnLayout.setOnClickListener(new View.OnClickListener(){ // 返回按钮
			@Override
			public void onClick(View v){
				// The result is only set for the user's own backpack, and it has to be set before
				// finish() for the caller to receive it.
				if(isSelf){
					returnResult();
				}
				finish();
			}
		});
		titleLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A fresh pop-up is built on each click, and the arrow icon is flipped up here and
				// back down in its dismiss listener.
				createMarketPopup().showAsDropDown(titleLayout);
				titleImage.setBackgroundResource(R.drawable.initiate_list_pull_icon_up);
			}
		});

		storeImage = (ImageView) findViewById(R.id.personal_gift_ent_store_iv);
		// The store shortcut is hidden on the user's own backpack and shown when viewing someone
		// else's.
		storeImage.setVisibility(isSelf ? View.GONE : View.VISIBLE);
		storeImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				openActivity(MallActivity.class); // 去往商城
			}
		});
		//显示礼品
		showGiftFragment(0);
	}

	/*
	 * 创建市场弹出框
	 */
	private PopupWindow createMarketPopup(){
		// 加载布局
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View popView = inflater.inflate(R.layout.yh_tradingmarket_blackmarket_pop, null, false);
		marketPopup = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		marketPopup.setBackgroundDrawable(new BitmapDrawable());
		List<String> pls = new ArrayList<String>();
		if(0 == pls.size()){
			// loadMarkets also fills marketNames, which the dismiss listener reads to show the
			// chosen label as the title.
			pls = loadMarkets();
		}
		ListView listView = (ListView) popView.findViewById(R.id.yh_market_main_pop_lv);
		PopAdapter adapter = new PopAdapter(getContext(), handler, pls);
		listView.setAdapter(adapter);
		marketPopup.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss(){
				// A chosen position puts that label in the title; -1, meaning nothing chosen yet,
				// restores the default title.
				if(selectedIndex > -1){
					titleText.setText(marketNames.get(selectedIndex));
				} else{
					if(selectedIndex == -1){
						titleText.setText(StringDecoder.decode(""));
					}
				}
				titleImage.setBackgroundResource(R.drawable.initiate_list_pull_icon_down);
			}
		});
		return marketPopup;
	}

	private List<String> loadMarkets(){
		// The labels are copied into a new ArrayList, so marketNames can be changed without
		// touching the application's shared array.
		List<String> labelList = Arrays.asList(MyApplication.hobbyLabels);
		marketNames = new ArrayList<String>(labelList);
		return marketNames;
	}


	@Override
	public void onResponse(HttpResponse response, int tag){
		hideLoading();
		JSONObject json = response.getJson();
		int status = json.optInt(StringDecoder.decode(""));
		// Any non-zero status counts as a failure and only shows the server's message; the goods
		// and the shared user state stay unchanged.
		if(status != 0){
			String msg = "" + json.optString(StringDecoder.decode(""));
			showToast(msg);
		} else{
			if(tag == 661){
				// On success of the 661 request, the goods is marked unused, its type entry is
				// removed from the current user's goods map, and the change is recorded so that
				// returnResult reports it.
				selectedGoods.setUseState(0);
				MyApplication.currentUser.goodsMap.remove(Integer.valueOf(selectedGoods.getGoodsType()));
				dataChanged = true;
				giftAdapter.notifyDataSetChanged();
				showToast(StringDecoder.decode(""));
			} else if(tag == 662){
				selectedGoods.setUseState(1);
				// On success of the 662 request, the goods is marked in use and stored in the
				// user's goods map under its goods type.
				MyApplication.currentUser.goodsMap.put(selectedGoods.getGoodsType(), selectedGoods);
				dataChanged = true;
				giftAdapter.notifyDataSetChanged();
				showToast(StringDecoder.decode(""));
			}else if(tag == 663){
					// After a 663 transfer, the goods is added to the shared goodsList (created
					// when null) only if the target matches the cached user. Either way it is
					// removed from this page and the list is refreshed.
					if(targetUser != null && MyApplication.cachedUser != null){
						if(targetUser.getUserId().longValue() == MyApplication.cachedUser.getUserId().longValue()){
							if(MyApplication.goodsList == null){
								MyApplication.goodsList = new Vector<Goods>();
							}
							MyApplication.goodsList.add(selectedGoods);
						}
					}
					showToast(StringDecoder.decode(""));
					dataChanged = true;
					giftPage.removeItem(selectedGoods);
					giftAdapter.notifyDataSetChanged();
					giftFragment.refresh();
			}
			// On every successful reply, whatever the tag, a positive value in this field updates
			// the current user's minimum age and saves the user data.
			int myLabel = json.optInt(StringDecoder.decode(""));
			if(myLabel > 0){
				MyApplication.currentUser.setMinAge(myLabel);
				MyApplication.saveUserData();
			}
		}
	}

	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg){
			switch(msg.what){

				case 661:
					// Each request case shows a loading indicator and reuses its own message code
					// as the request tag, so onResponse can tell the replies apart; hideLoading
					// runs at the top of onResponse.
					showLoading(StringDecoder.decode(""));
					ApiRequests.setGoodsUsed(selectedGoods.getGoodsId(), 1).send(getContext(), 661, StringDecoder.decode(""));
					break;
				case 662:
					showLoading(StringDecoder.decode(""));
					ApiRequests.setGoodsUsed(selectedGoods.getGoodsId(), 0).send(getContext(), 662, StringDecoder.decode(""));
					break;
				case 663:
					showLoading(StringDecoder.decode(""));
					// The target user comes in msg.obj, and msg.arg2 is passed on as the second
					// argument of the history request.
					targetUser = (User) msg.obj;
					ApiRequests.getHistory(selectedGoods.getGoodsId(), msg.arg2,
								 targetUser.getUserId()).send(getContext(), 663, StringDecoder.decode(""));
					break;
				case 443:
					// msg.arg1 is the pop-up position; it selects the type id, closes the pop-up
					// (which triggers the title update), and rebuilds the list for that type.
					selectedIndex = msg.arg1;
					selectedTypeId = typeIds[selectedIndex];
					marketPopup.dismiss();
					showGiftFragment(selectedTypeId);
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	}

	@Override
	protected void onResume(){
		super.onResume();
		// If the intent carries a goods id, that goods is removed from the current page on every
		// resume. The extra must be a decimal long, or parseLong throws.
		String gid = getIntent().getStringExtra(StringDecoder.decode(""));
		Logger.log(StringDecoder.decode(""), "" + gid);
		if(!TextUtils.isEmpty(gid)){
			long goodsId = Long.parseLong(gid);
			int index = -1;
			// This is a linear search for the first item with a matching id. When nothing matches,
			// index stays -1 and the list is left unchanged.
			for(int i = 0; i < giftAdapter.getPageList().getList().size(); i++){
				if(goodsId == giftAdapter.getPageList().getList().get(i).getGoodsId()){
					index = i;
					break;
				}
			}
			if(-1 != index){
				giftAdapter.getPageList().removeAt(index);
				giftAdapter.notifyDataSetChanged();
				giftFragment.refresh();
				dataChanged = true;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Pressing back on the user's own backpack sets the result first, then still lets
				// the default handling close the activity.
				if(isSelf){
					returnResult();
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	void returnResult(){
		Intent intent = new Intent();
		// The caller gets RESULT_OK together with the dataChanged flag, which is true after any
		// successful use, unuse, transfer or removal on resume.
		intent.putExtra(StringDecoder.decode(""), dataChanged);
		setResult(RESULT_OK, intent);
	}
}
