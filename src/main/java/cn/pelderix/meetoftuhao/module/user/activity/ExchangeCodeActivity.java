/*
 * Redeems a typed exchange code. onClick checks that the input is not empty and sends the request
 * with id 110, and onResult applies the reply to the signed-in user. On code 0, the reply's
 * balance, VIP level and avatar are written to MyApplication and saved, a message is shown and the
 * screen closes. Otherwise the server message is shown and the user can retry.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.upload.HttpResponse;

import org.json.JSONObject;

public class ExchangeCodeActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout backLayout ;
	private EditText codeInput ;
	private Button confirmButton ;
	/**
	 * Holds the last submitted code; onResult does not read it.
	 */
	private String code ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_user_exchange_code) ;
		initViews() ;
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.yh_user_exchange_code_back) ;
		codeInput = (EditText) findViewById(R.id.yh_user_exchange_code_et) ;
		confirmButton = (Button) findViewById(R.id.yh_user_exchange_code_btn) ;
		
		backLayout.setOnClickListener(this) ;
		confirmButton.setOnClickListener(this) ;
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.yh_user_exchange_code_back:
			finish() ;
			break ;
		case R.id.yh_user_exchange_code_btn:
			code = codeInput.getText().toString() ;
			if(TextUtils.isEmpty(code)){
				showToast(Strings.decode("")) ;
			}else{
				showLoading(Strings.decode("")) ;
				ApiRequests.getTagged(code).send(getThisActivity(), 110, Strings.decode("")) ;
			}
			break ;
		}
		
	}

	@Override
	public void onResult(HttpResponse resp, int rid) {
		JSONObject json = resp.getJson() ;
		switch(rid){
		case 110:
			// 请求完成
			dismissLoading() ;
			if(json.optInt(Strings.decode("")) == 0){
				// Only the second balance argument is supplied, as a Double built from optDouble,
				// which org.json returns as NaN when the key is absent.
				MyApplication.updateBalances(null, Double.valueOf(json.optDouble(Strings.decode(""))));
				MyApplication.currentUser.setVip(json
						.optInt(Strings.decode("")));
				MyApplication.currentUser.setAvatarUrl(json
						.optString(Strings.decode("")));
				// Saved after all three updates so the stored data matches currentUser.
				MyApplication.saveUserData() ;
				// The server's own message is preferred, and an empty one falls back to a default
				// toast.
				if(!TextUtils.isEmpty(json.optString(Strings.decode("")))){
					showToast(json.optString(Strings.decode(""))) ;
				}else{
					showToast(Strings.decode("")) ;
				}
				finish() ;
			}else{
				showToast(json.optString(Strings.decode(""))) ;
			}
			break ;
		}
	}

}
