package cn.pelderix.meetoftuhao.module.find.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * 签到结果弹框：奖励数额（带图标）、签到天数/说明文字，或一张奖品图片。
 * 各页面对同一控件用了不同的名字，这里都指向同一个控件。
 */
public class SignDialog extends Dialog {
	/** 奖励数额所在的一栏 */
	public LinearLayout amountLayout, scoreLayout, coinLayout, signView;
	/** 奖励数额 */
	public TextView amountText, scoreText, coinText, rewardText;
	/** 签到天数或说明 */
	public TextView pointsText, countText, messageText, titleText;
	/** 数额旁的图标 */
	public View amountIcon, hintLayout, coinImage;
	/** 奖品图片 */
	public ImageView rewardImage, signImage, adImage, prizeImage;
	/** 提示文字 */
	public TextView hintText;

	public SignDialog(int theme, Context context) {
		super(context, theme);
		setContentView(R.layout.yh_find_sign_dialog);
		setCanceledOnTouchOutside(true);
		amountLayout = scoreLayout = coinLayout = signView = (LinearLayout) findViewById(R.id.sign_dialog_amount_ll);
		amountText = scoreText = coinText = rewardText = (TextView) findViewById(R.id.sign_dialog_amount_tx);
		pointsText = countText = messageText = titleText = (TextView) findViewById(R.id.sign_dialog_points_tx);
		amountIcon = hintLayout = coinImage = findViewById(R.id.sign_dialog_amount_icon);
		rewardImage = signImage = adImage = prizeImage = (ImageView) findViewById(R.id.sign_dialog_reward_img);
		hintText = (TextView) findViewById(R.id.sign_dialog_hint_tx);
		findViewById(R.id.sign_dialog_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
