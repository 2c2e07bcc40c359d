/*
 * Lists VIP packages fetched from the server and turns a tapped package into a PayTag, then hands
 * it to PayActivity1. onCreate sends the request with tag 123. onResponse fills the list only when
 * the reply's status field is 0. The adapter posts the selected index to the handler as message
 * 123. The handler reads vip, so a selection works only after a successful response has set it.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.Vip;
import cn.pelderix.meetoftuhao.bean.VipTag;
import cn.pelderix.meetoftuhao.module.find.activity.GainFcionActivity;
import cn.pelderix.meetoftuhao.module.pay.adapter.VipTagAdapter;
import cn.pelderix.meetoftuhao.parser.BeanParser;

import frame.upload.HttpResponse;

/***
 * VIP套餐界面
 */
public class VipRenewActivity extends BaseActivity {

	// 套餐列表
	private ListView packageList;
	// 套餐项适配器
	private VipTagAdapter adapter;
	//选中的index
	private Integer selectedIndex;
	//充值项
	private VipTag vipTag;
	// 返回键
	private LinearLayout backLayout;
	//会员状态
	private Boolean vipFlag = false;
	//支付标签
	private PayTag payTag;
	//会员信息
	private Vip vip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vip_renew_main);
		
		initViews();

		showProgress("");
		// Tag 123 must match the case in onResponse that fills the list.
		ApiRequests.getMedia(0).send(getActivity(), 123);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		// 套餐列表
		packageList = (ListView )findViewById(R.id.vip_renew_package_lv);
		// 返回键
		backLayout = (LinearLayout )findViewById(R.id.vip_renew_back_ly);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VipRenewActivity.this.finish();
			}
		});
		
	}
	
	/**
	 * 页面数据处理
	 */
	@Override
	public void onResponse(HttpResponse res, int tag) {
		hideProgress();
		switch (tag) {
		case 123:

			// Zero in the decoded status field means success, and any other value shows a message
			// taken from the response.
			if(res.getJson().optInt(StringDecoder.decode("")) == 0){

				vip = BeanParser.parseVip(res.getJson());
				
				// VIP套餐列表adapter
				adapter = new VipTagAdapter(getActivity(),vip.getVipTags(), handler);
				// The adapter gets the handler so that row selections come back here as messages.
				packageList.setAdapter(adapter);
				
				VipActivity.setListViewHeight(packageList);
				
			}else{
				//加载失败
				showToast(res.getString(StringDecoder.decode("")));
			}
		break;
		}
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 123:

					// A null index ignores the message, and a non-null one must be a valid
					// position in the same tag list given to the adapter.
					selectedIndex = (Integer )msg.obj;
					if(selectedIndex !=null){
						vipTag = vip.getVipTags().get(selectedIndex);
						// 支付标签生成
						payTag = new PayTag();
						payTag.setTimestamp(vipTag.getTimestamp());
						// Concatenating with an empty string turns the price and the name into
						// strings, so a null name becomes "null".
						payTag.setPrice(vipTag.getPrice()+"");
						payTag.setName(vipTag.getName()+"");
						payTag.setPayType(StringDecoder.decode(""));
						// Level 0 marks a non-VIP top-up; any other level, including a negative
						// one, sets the VIP flag.
						if (vipTag.getVipLevel() == 0) {
							vipFlag = false;
						} else {
							vipFlag = true;
						}
						// 充值标识
						payTag.setVip(vipFlag);


						Intent intent = new Intent();
						intent.setClass(VipRenewActivity.this,PayActivity1.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(StringDecoder.decode(""), payTag);
						intent.putExtras(bundle);
						startActivity(intent);
						// Finishing here removes this screen, so leaving the payment screen does
						// not return to the package list.
						finish();

					}
					break;
		}
	}};


	
}
