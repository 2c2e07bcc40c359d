package cn.pelderix.meetoftuhao.module.find.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * 金币相关的提示弹框：一张图和一段文字，点按钮关闭。
 */
public class CoinPopDialog extends Dialog {
	private ImageView image;
	private TextView text;

	public CoinPopDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.yh_find_coin_pop_dialog);
		image = (ImageView) findViewById(R.id.coin_pop_img);
		text = (TextView) findViewById(R.id.coin_pop_tx);
		findViewById(R.id.coin_pop_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public CoinPopDialog setContent(int imageRes, CharSequence content) {
		image.setImageResource(imageRes);
		text.setText(content);
		return this;
	}
}
