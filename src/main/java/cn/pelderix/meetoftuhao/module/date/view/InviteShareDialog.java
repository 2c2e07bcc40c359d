/*
 * A share-invitation dialog that shows a picture and a description given to its constructor, plus
 * a title field, a give section and cancel and confirm buttons. All views are inflated and the
 * picture and text filled during construction; the buttons, title field and give views are public
 * and get no listeners here, so the caller wires them after creating the dialog. Touching outside
 * closes it.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

public class InviteShareDialog extends Dialog {
	private Window window = null;
	private View contentView;
	private SimpleDraweeView shareImg;
	private TextView descText;
	public EditText titleEdit;
	public Button cancelBtn, confirmBtn;// 取消，确认
	public LinearLayout giveLayout;
	public TextView giveNameText;
	private String imageUrl, desc;

	public InviteShareDialog(Context context, int style, String imageUrl, String desc) {
		super(context, style);
		// desc and imageUrl are stored before initViews runs, since initViews reads both to fill
		// the text and the picture.
		this.desc = desc;
		this.imageUrl = imageUrl;
		setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.yh_invite_share_msg_dialog, null);
		setContentView(contentView);
		window = this.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	void initViews() {
		this.shareImg = (SimpleDraweeView) contentView.findViewById(R.id.yh_invite_share_msg_img);
		this.descText = (TextView) contentView.findViewById(R.id.yh_invite_share_msg_desc_tx);
		this.titleEdit = (EditText) contentView
				.findViewById(R.id.yh_invite_share_msg_edit_title);
		this.cancelBtn = (Button) contentView.findViewById(R.id.yh_invite_share_msg_cancle_btn);
		this.confirmBtn = (Button) contentView.findViewById(R.id.yh_invite_share_msg_confirm_btn);
		this.giveLayout = (LinearLayout) contentView.findViewById(R.id.yh_invite_share_msg_give_ll);
		this.giveNameText = (TextView) contentView.findViewById(R.id.yh_invite_share_msg_give_name_tx);
		this.descText.setText(this.desc);
		// The URL goes through AppUtils2.sanitizeUrl before Uri.parse, and the image is requested
		// once, at construction.
		this.shareImg.setImageURI((Uri.parse(AppUtils2.sanitizeUrl(imageUrl))));
	}

}
