/*
 * Shows the current user's block list and lets each entry be opened or unblocked. A Handler built
 * in the constructor is handed to BlackListAdapter and receives row events: message 110 opens a
 * profile and 1111 opens the unblock dialog. Both first record the row's User in selectedUser.
 * onCreate loads the list with request id 1111, and the dialog sends request id 99. onResult or
 * onActivityResult then drop selectedUser from adapter.users when the server or the opened profile
 * reports success. Message 1111 and request id 1111 reach different callbacks and do not
 * interfere.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.module.user.adapter.BlackListAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;
import frame.util.Prefs;

import java.util.Vector;

import org.json.JSONObject;

public class BlackListActivity extends BaseActivity {
	
	private ListView listView ;
	/**
	 * Created in the constructor, before onCreate, so it already exists when the adapter is built.
	 */
	private Handler handler ;
	/**
	 * Shared by the handler, the dialog, onResult and onActivityResult, so a removal always acts
	 * on the most recently tapped row.
	 */
	private User selectedUser ;
	private BlackListAdapter adapter ;
	/**
	 * Must match the case checked in onActivityResult.
	 */
	private final int requestCode = 114 ; 
	
	public BlackListActivity(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 110: //黑名单用户点击，进入个人主页
					selectedUser = (User) msg.obj ;
					// Without a signed-in user there is no id to compare against, so the tap is
					// ignored.
					if(MyApplication.currentUser == null) return ;
					if(selectedUser.getId().longValue() == MyApplication.currentUser.getId().longValue()){ //点击自己
						openActivity(MeHomeActivity.class) ; 
					}else{
						// The chosen user's id reaches OthersHomeActivity through Prefs rather
						// than through the intent.
						Prefs.putLong(Strings.decode(""), selectedUser.getId().longValue()) ;
						//进入他人主页面
						Intent intent = new Intent(BlackListActivity.this, OthersHomeActivity.class) ;
						// Started for a result so onActivityResult can remove the user if the
						// profile screen reports it.
						startActivityForResult(intent, requestCode) ;
					}
					break ;
				case 1111: //显示操作对话框
					selectedUser = (User) msg.obj ;
					showOptionsDialog() ;
					break ;
				}
			}
		} ;
	}

	/**
	 * 创建页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.getCurrentUserId() == null) { // 未登录
			// When not logged in, ActivityStarter is asked to reopen this screen under its login
			// rule, and this instance closes before any layout is set.
			ActivityStarter.startActivityIfLoggedIn(getThisActivity(), BlackListActivity.class) ;
			finish() ;
			return ;
		}
		setContentView(R.layout.yh_user_blacklist) ;
		
		DefaultTopBar topbar = new DefaultTopBar(getThisActivity(), findViewById(R.id.yh_top)) ;
		topbar.updateTitleBar(Integer.valueOf(R.drawable.x_yh_top_back), Strings.decode("")) ;
		topbar.leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish() ;
			}
		}) ;
		
		listView = (ListView) findViewById(R.id.user_blacklist_listview) ;
		// Starts with no users; the list arrives through setUsers once request 1111 returns.
		adapter = new BlackListAdapter(getThisActivity(), null, handler) ;
		listView.setAdapter(adapter) ;
		showLoading(null) ;
		ApiRequests.getOrders().send(getThisActivity(), 1111) ;
	}
	
	/**
	 * 获取到返回值
	 */
	@Override
	public void onResult(HttpResponse resp, int rid) {
		dismissLoading() ;
		JSONObject json = resp.getJson() ;
		int code = json.optInt(Strings.decode("")) ;
		// Any non-zero code shows the server message, whichever request it answers, and the switch
		// below then skips the success work.
		if(code != 0){
			showToast("" + json.optString(Strings.decode(""))) ;
		}
		switch(rid){
		case 1111:
			if(code == 0){
				Vector<User> vector = BeanParser.parseUserList2(json) ;
				adapter.setUsers(vector) ;
			}
			break ;
		case 99:
			if(code == 0){
				// Depends on selectedUser still being the row that was unblocked; Vector.remove
				// matches by equals.
				adapter.users.remove(selectedUser) ;
				adapter.notifyDataSetChanged() ;
			}
			break ;
		}
		
	}
	
	/**
	 * 显示黑名单中用户头像的操作选项
	 */
	private void showOptionsDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getThisActivity()) ;
		builder.setTitle(selectedUser.getDisplayName()) ;
		String[] items = new String[]{Strings.decode("")} ;
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
				case 0: //解除屏蔽
					showLoading(Strings.decode("")) ;
					// Unblock request; its reply comes back to onResult as id 99.
					ApiRequests.getBalance(selectedUser.getId().longValue()).send(getThisActivity(), 99,Strings.decode("")) ; 
					break ;
				}
			}
		}) ;
		builder.create().show() ;
	}

	/**
	 * 从其他页面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case 114:
				// The extra defaults to false, so a missing intent or extra leaves the list
				// untouched.
				if(data != null && data.getBooleanExtra(Strings.decode(""), false)){
					// 将该用户从列表移除
					adapter.users.remove(selectedUser) ;
					adapter.notifyDataSetChanged() ;
				}
				break ;
			}
		}
	}

}
