/*
 * Shows a grid of sign-in log entries and a dialog reporting the result of signing in. onCreate
 * builds the grid adapter over the shared logs vector and hands it handler, then shows a loading
 * dialog and sends request 77, whose response is appended to logs. A handler message 0x1ba
 * carrying a SignLog stores it as currentLog, opens a new dialog and sends request 88. The 88
 * response is parsed into a Sign, drawn into the dialog by updateSignView, marks currentLog with
 * one sign day and stores the current time plus user id in preferences.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.SignLog;
import cn.pelderix.meetoftuhao.module.find.dialog.SignDialog;
import cn.pelderix.meetoftuhao.module.find.sign.SignAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.MyGridView;

import frame.cache.ImageRequest2;
import frame.util.Prefs;
import frame.upload.HttpResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 签到activity
 *
 */
public class SignActivity extends BaseActivity{
	/**
	 * Shared by reference with the adapter; each 77 response appends with addAll, so entries add
	 * to whatever is already held.
	 */
	private Vector<SignLog> logs = new Vector<SignLog>();
	private Sign sign;
	private MyGridView gridView;
	private SignAdapter adapter;
	private ImageView backImage;

	private SignDialog signDialog;	//签到弹框
	/**
	 * Set by the handler before request 88 is sent; the 88 response dereferences it, so that
	 * response must follow a tap.
	 */
	private SignLog currentLog;		//当前点击的签到记录
	/**
	 * Copied from the tapping message's arg2; -1 until the first tap.
	 */
	private int position = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_find_sign_main);
		signDialog = new SignDialog(R.style.Dialog, SignActivity.this);

		gridView = (MyGridView)findViewById(R.id.find_sign_gridview);
		// A colour of 0 is fully transparent, so tapped grid cells show no selector highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new SignAdapter(getActivity(), handler, logs);
		gridView.setAdapter(adapter);
		gridView.setFocusable(false);

		// Closed again at the top of onHttpResponse, whichever request answers.
		showLoadingDialog(StringDecoder.decode("")); 
		ApiRequests.getRecentVisitors().send(getActivity(), 77);

		backImage = (ImageView)findViewById(R.id.find_sign_back_img);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 更新签到界面
	 */
	protected void updateSignView(Sign sign){
		// Status -1 shows the reward number and the count as title, 0 folds the reward into the
		// title text, and any other status hides the sign view and shows a prize image instead.
		if(sign.getStatus() == -1){
			signDialog.rewardText.setVisibility(View.VISIBLE);
			signDialog.rewardText.setText((int)sign.getReward() + StringDecoder.decode(""));
			signDialog.titleText.setText(sign.getCount()+"");
			signDialog.signView.setVisibility(View.VISIBLE);
			signDialog.prizeImage.setVisibility(View.GONE);
		}else if(sign.getStatus() == 0){
			signDialog.rewardText.setVisibility(View.GONE);
			signDialog.titleText.setText(StringDecoder.decode("") +(int)sign.getReward() + StringDecoder.decode("")+"");
			signDialog.signView.setVisibility(View.VISIBLE);
			signDialog.prizeImage.setVisibility(View.GONE);
		}else{
			signDialog.signView.setVisibility(View.GONE);
			signDialog.prizeImage.setVisibility(View.VISIBLE);
			// Loads the picture from the Sign's URL into the dialog's prize view.
			new ImageRequest2(sign.getImageUrl(), null).display(signDialog.prizeImage, 300);
			signDialog.rewardText.setVisibility(View.GONE);
			signDialog.titleText.setText(sign.getCount()+"");
		}
	}

	@Override
	public void onHttpResponse(HttpResponse httpResponse, int requestCode) {
		dismissLoadingDialog();
		JSONObject json = httpResponse.getJson();
		int flag = json.optInt(StringDecoder.decode(""));
		// A nonzero flag shows the server's message and skips both request branches.
		if (flag != 0) {
			showToast(json.optString(StringDecoder.decode(""))+ "");
		} else {
			if (requestCode == 77) {	//签到log
				if (flag == 0) {
					logs.addAll(BeanParser.parseSignLogs(json));
					adapter.setSignLogs(logs);
				}	
			}
			
			if (requestCode == 88) {	//按下签到
				if (flag == 0) {
					sign = BeanParser.parseSign(json);
					updateSignView(sign);
					// Marking the tapped entry and then notifying the adapter makes the grid
					// redraw it as signed.
					currentLog.setSignDays(1);
					adapter.notifyDataSetChanged();
					showToast(StringDecoder.decode(""));
					// A second field is checked: 0 shows the dialog, sets the shown setting once
					// and saves the date; 2 only saves the date; any other value shows the server
					// message.
					if(httpResponse.getJson().optInt(StringDecoder.decode("")) ==0){
						sign = BeanParser.parseSign(httpResponse.getJson());
						updateSignView(sign);
						signDialog.show();
						if (!MyApplication.settings.isSignShown()) {
							MyApplication.settings.setSignShown ( true );
						}

						String curTime = new SimpleDateFormat(StringDecoder.decode("")).format(new Date());
						// The stored value is the formatted date followed directly by the user id,
						// so it differs for each user and each day.
						Prefs.putString(StringDecoder.decode(""), curTime + MyApplication.currentUser.getUserId());
					}else if(httpResponse.getJson().optInt(StringDecoder.decode("")) ==2){
						String curTime = new SimpleDateFormat(StringDecoder.decode("")).format(new Date());
						Prefs.putString(StringDecoder.decode(""), curTime + MyApplication.currentUser.getUserId());
					}else{
						showToast(httpResponse.getJson().optString(StringDecoder.decode("")));
					}
				}
			}
		}
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x1ba:		//点击签到记录，弹出对话框
				currentLog = (SignLog)msg.obj;
				position = msg.arg2;
				// A fresh dialog replaces the one from onCreate on every tap, and updateSignView
				// later writes into this instance.
				signDialog = new SignDialog(R.style.Dialog, SignActivity.this);
				if(!signDialog.isShowing()){	
					signDialog.show();
					//按下签到
					ApiRequests.getTrending().send(getActivity(), 88);
				}
				break;
			}
		}
	};
}
