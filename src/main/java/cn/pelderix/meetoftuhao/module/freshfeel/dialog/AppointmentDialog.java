package cn.pelderix.meetoftuhao.module.freshfeel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 附近的人的约会弹框：发起人与约会信息。
 * 点按钮发 789（应约），点约会内容发 456（看详情）。
 */
public class AppointmentDialog extends Dialog {
	public SimpleDraweeView avatarImage;
	public TextView nameText, levelText, distanceText, titleText, phoneText, dateText, districtText;
	public ImageView vipIcon, sexIcon;
	public LinearLayout sexLayout;
	public Button actionButton;

	public AppointmentDialog(Context context, int theme, final Handler handler) {
		super(context, theme);
		setContentView(R.layout.yh_nearby_appointment_dialog);
		setCanceledOnTouchOutside(true);
		avatarImage = (SimpleDraweeView) findViewById(R.id.appointment_dialog_head_img);
		nameText = (TextView) findViewById(R.id.appointment_dialog_name_tx);
		vipIcon = (ImageView) findViewById(R.id.appointment_dialog_vip_img);
		sexLayout = (LinearLayout) findViewById(R.id.appointment_dialog_sex_ll);
		sexIcon = (ImageView) findViewById(R.id.appointment_dialog_sex_img);
		levelText = (TextView) findViewById(R.id.appointment_dialog_level_tx);
		distanceText = (TextView) findViewById(R.id.appointment_dialog_distance_tx);
		titleText = (TextView) findViewById(R.id.appointment_dialog_title_tx);
		phoneText = (TextView) findViewById(R.id.appointment_dialog_phone_tx);
		dateText = (TextView) findViewById(R.id.appointment_dialog_date_tx);
		districtText = (TextView) findViewById(R.id.appointment_dialog_district_tx);
		actionButton = (Button) findViewById(R.id.appointment_dialog_action_btn);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				handler.sendEmptyMessage(789);
			}
		});
		findViewById(R.id.appointment_dialog_content_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				handler.sendEmptyMessage(456);
			}
		});
	}
}
