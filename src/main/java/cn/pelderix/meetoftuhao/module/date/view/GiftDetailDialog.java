/*
 * A centred wrap-content dialog showing one gift's picture, name and count. The layout is inflated
 * and the three views are looked up during construction and exposed as public fields for the
 * caller to fill before showing; touching outside closes it.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

import com.facebook.drawee.view.SimpleDraweeView;

public class GiftDetailDialog extends Dialog {
	private Window window = null;
	private View contentView;
	public TextView giftName, giftNum;//礼物名称、礼物数量
	public SimpleDraweeView giftImg;//礼物图片

	public GiftDetailDialog(Context context, int theme) {
		super(context, theme);
		// setDialog runs inside the constructor, so giftImg, giftName and giftNum are set as soon
		// as the constructor returns.
		setDialog(context);
	}

	private void setDialog(Context context) {
		setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.yh_date_replylist_gift_dialog, null);
		setContentView(contentView);
		window = this.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		initViews();
	}

	void initViews() {
		this.giftImg = (SimpleDraweeView) contentView.findViewById(R.id.yh_date_replylist_gift_detail_img);
		this.giftName = (TextView) contentView.findViewById(R.id.yh_date_replylist_gift_detail_name_tx);
		this.giftNum = (TextView) contentView.findViewById(R.id.yh_date_replylist_gift_detail_num_tx);
	}

}
