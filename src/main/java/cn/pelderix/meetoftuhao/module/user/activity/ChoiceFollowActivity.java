/*
 * Lets the user pick one contact from a list supplied by a GoodsNearbyUserList fragment and
 * returns the pick to the caller with RESULT_OK. onCreate reads an optional title and an optional
 * Goods from the intent and builds the prompt banner. It then hands the fragment a
 * ChoiceContactAdapter wired to this activity's handler. The handler is assigned in an instance
 * initializer, which runs during construction, so it is already set when onCreate passes it to the
 * adapter. When goods is present, a contact whose price exceeds the goods money is refused with a
 * toast instead of returned.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.module.user.adapter.ChoiceContactAdapter;
import cn.pelderix.meetoftuhao.module.user.list.GoodsNearbyUserList;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;

import org.json.JSONObject;

public class ChoiceFollowActivity extends BaseActivity {
	
	/**
	 * Starts as an empty page list shared with the adapter; filling it is left to the fragment.
	 */
	private PageList<User> users ;
	private Handler handler;
	private ChoiceContactAdapter adapter ;
	private GoodsNearbyUserList fragment ;
	private User selectedUser;
	private String title ;
	private Goods goods ;
	// 活动聊天提示
	private LinearLayout promptLayout ;
	private TextView promptText ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(MyApplication.getCurrentUserId() == null){
			ActivityStarter.startActivityIfLoggedIn(getThisActivity(), ChoiceFollowActivity.class) ;
			finish() ;
			return ;
		}
		setContentView(R.layout.yh_user_myfollows) ;
		title = getIntent().getStringExtra(Strings.decode("")) ;
		// May be null, which hides the prompt and turns off the price check.
		goods = (Goods) getIntent().getSerializableExtra(Strings.decode("")) ;
		// 活动聊天提示
		initPrompt() ;
		
		// A missing or empty title falls back to a default.
		if(TextUtils.isEmpty(title)) title = Strings.decode("");
		DefaultTopBar topbar = new DefaultTopBar(getThisActivity(), findViewById(R.id.yh_top));
		topbar.updateTitleBar(Integer.valueOf(R.drawable.x_yh_top_back), title) ;
		topbar.leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish() ;
			}
		}) ;
		users = new PageList<User>() ;
		adapter = new ChoiceContactAdapter(getThisActivity(), users, handler) ;
		// getCurrentUserId was checked for null above, so longValue is reached only for a
		// signed-in user.
		fragment = new GoodsNearbyUserList(adapter, MyApplication.getCurrentUserId().longValue(), goods) ;
		FragmentTransaction fm = getSupportFragmentManager().beginTransaction() ;
		fm.add(R.id.choice_myfollows_rl, fragment) ;
		fm.commit() ;
	}
	
	private void initPrompt(){
		promptLayout = (LinearLayout) findViewById(R.id.choice_promt_ll) ;
		promptText = (TextView) findViewById(R.id.choice_promt_tx) ;
		
		// The prompt text is built from fixed pieces placed around the goods money and its type
		// name.
		if(goods != null){
			String type = getGoodsTypeName() ;
			int money = goods.getMoney() ;
			promptText.setText(Strings.decode("") + money + Strings.decode("")
					+ type + Strings.decode("")) ;
			promptLayout.setVisibility(View.VISIBLE) ;
		}else{
			promptLayout.setVisibility(View.GONE) ;
		}
	}
	
	private String getGoodsTypeName(){
		String type ;
		// Only types 0 and 1 have names; any other type puts an empty string into the prompt.
		switch(goods.getType()){
		case 0:
			type = Strings.decode("") ;
			break ;
		case 1:
			type = Strings.decode("") ;
			break ;
		default:
			type = "" ;
			break ;
		}
		
		return type ;
	}
	
	{// 处理联系人选择
		handler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 111:
					selectedUser = (User) msg.obj;
					// 价格高于商品金额时提示
					if(goods != null && selectedUser.getPrice() != null && selectedUser.getPrice().intValue() > goods.getMoney()){
						showToast(Strings.decode("")) ;
					} else {
						Intent intent = new Intent();
						intent.putExtra(Strings.decode(""), adapter.selectedUser);
						setResult(Activity.RESULT_OK, intent) ;
						finish() ;
					}
					break;
				}
			}
		};
	}
	
	
	@Override
	public void onResult(HttpResponse resp, int rid) {
		JSONObject json = resp.getJson() ;
		int code = json.optInt(Strings.decode("")) ;
		if(code != 0){
			showToast("" + json.optString(Strings.decode(""))) ;
		} 
		
		// Only request id 662 with code 0 closes the screen, with an empty result intent; other
		// successful replies change nothing.
		if(code == 0 && rid == 662){
			showToast(Strings.decode("")) ;
			setResult(Activity.RESULT_OK, new Intent()) ;
			finish() ;
		}
	}
}
