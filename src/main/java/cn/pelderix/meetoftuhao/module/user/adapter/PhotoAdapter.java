/*
 * Lays out a list of Pic objects as rows of three square thumbnails, optionally with an add tile
 * in the first cell. When canAdd is true, every photo index shifts by one, so row r covers indexes
 * 3r-1 to 3r+1 and index -1 becomes the add tile. bindPhoto fills one cell with the thumbnail, the
 * audit label and either select-toggling listeners or a Handler message. Selection lives on each
 * Pic, so it survives row recycling and is read back on every bind.
 */
package cn.pelderix.meetoftuhao.module.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Unboxed in bindPhoto and getView, so null constructor arguments would throw there.
	 */
	private Boolean editing = false;
	private Boolean canAdd = false;
	private List<Pic> photos = new ArrayList<Pic>();
	private Handler handler;
	private int itemWidth;

	public PhotoAdapter(Handler handler, Context context, List<Pic> photos,
			Boolean editing, Boolean canAdd) {
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.editing = editing;
		this.canAdd = canAdd;
		if (photos != null) {
			this.photos = photos;
		}
		ScreenScaler s = MyApplication.deviceInfo;
		// Three equal square cells across the screen. If s.width is 1080 and s.scale(20) returns
		// 60, each cell is (1080 - 60) / 3 = 340px.
		itemWidth = (s.width - s.scale(20)) / 3;
	}

	@Override
	public int getCount() {
		if (photos.size() > 0) {
			// The add tile takes one extra slot. With 4 photos and canAdd, (4 + 3) / 3 = 2 rows;
			// without it, (4 + 2) / 3 = 2 rows; with 3 photos and canAdd, 2 rows instead of 1.
			return canAdd ? (photos.size() + 3) / 3 : (photos.size() + 2) / 3;
		} else {
			// An empty list yields zero rows, so the add tile is not shown while there are no
			// photos.
			return photos.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yh_user_videoandphoto_photo,
					null);
			holder = new PhotoViewHolder();
			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.user_videoandphoto_photo_photo_rl_left);
			holder.leftImage = (SimpleDraweeView) convertView
					.findViewById(R.id.user_videoandphoto_photo_photo_img_left);
			holder.leftAddImage = (ImageView) convertView
					.findViewById(R.id.user_videoandphoto_photo_addphoto_img_left);
			holder.leftShadow = (LinearLayout) convertView
					.findViewById(R.id.user_videoandphoto_photo_shadow_ly_left);
			holder.leftAuditText = (TextView) convertView
					.findViewById(R.id.user_videoandphoto_photo_audit_tv_left);

			holder.centerLayout = (RelativeLayout) convertView
					.findViewById(R.id.user_videoandphoto_photo_photo_rl_center);
			holder.centerImage = (SimpleDraweeView) convertView
					.findViewById(R.id.user_videoandphoto_photo_photo_img_center);
			holder.centerAddImage = (ImageView) convertView
					.findViewById(R.id.user_videoandphoto_photo_addphoto_img_center);
			holder.centerShadow = (LinearLayout) convertView
					.findViewById(R.id.user_videoandphoto_photo_shadow_ly_center);
			holder.centerAuditText = (TextView) convertView
					.findViewById(R.id.user_videoandphoto_photo_audit_tv_center);

			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.user_videoandphoto_photo_photo_rl_right);
			holder.rightImage = (SimpleDraweeView) convertView
					.findViewById(R.id.user_videoandphoto_photo_photo_img_right);
			holder.rightAddImage = (ImageView) convertView
					.findViewById(R.id.user_videoandphoto_photo_addphoto_img_right);
			holder.rightShadow = (LinearLayout) convertView
					.findViewById(R.id.user_videoandphoto_photo_shadow_ly_right);
			holder.rightAuditText = (TextView) convertView
					.findViewById(R.id.user_videoandphoto_photo_audit_tv_right);

			// Cells are sized once, at inflation, because itemWidth is fixed for the adapter's
			// lifetime.
			holder.leftLayout.getLayoutParams().width = itemWidth;
			holder.leftLayout.getLayoutParams().height = itemWidth;
			holder.centerLayout.getLayoutParams().width = itemWidth;
			holder.centerLayout.getLayoutParams().height = itemWidth;
			holder.rightLayout.getLayoutParams().width = itemWidth;
			holder.rightLayout.getLayoutParams().height = itemWidth;

			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// With canAdd, row 0 starts at -1 and row 1 at 2. With 4 photos, row 0 shows the add tile,
		// photo 0 and photo 1, and row 1 shows photos 2 and 3.
		final int index = canAdd ? position * 3 - 1 : position * 3;

		// Only the first row can reach this branch, and only when canAdd is true.
		if (index < 0) {
			holder.leftShadow.setVisibility(View.GONE);
			holder.leftImage.setVisibility(View.GONE);
			holder.leftAddImage.setVisibility(View.VISIBLE);
			holder.leftAddImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Message message = new Message();
					message.what = 33;
					handler.sendMessage(message);
				}
			});
		} else {
			holder.leftImage.setVisibility(View.VISIBLE);
			holder.leftAddImage.setVisibility(View.GONE);
			bindPhoto(index, holder.leftImage, holder.leftAuditText,
					holder.leftShadow);
		}

		// GONE, so missing cells take no space and the row's remaining cells close up.
		if (index + 1 >= photos.size()) {
			holder.centerLayout.setVisibility(View.GONE);
		} else {
			holder.centerLayout.setVisibility(View.VISIBLE);
			holder.centerAddImage.setVisibility(View.GONE);
			bindPhoto(index + 1, holder.centerImage, holder.centerAuditText,
					holder.centerShadow);
		}

		if (index + 2 >= photos.size()) {
			holder.rightLayout.setVisibility(View.GONE);
		} else {
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.rightAddImage.setVisibility(View.GONE);
			bindPhoto(index + 2, holder.rightImage, holder.rightAuditText,
					holder.rightShadow);
		}

		return convertView;
	}

	private void bindPhoto(final int position, SimpleDraweeView imageView,
			TextView auditText, final LinearLayout shadow) {
		final Pic pic = photos.get(position);

		// The shadow mirrors the selection stored on the Pic, so a recycled cell shows the right
		// state.
		if (pic.isSelected()) {
			shadow.setVisibility(View.VISIBLE);
		} else {
			shadow.setVisibility(View.GONE);
		}

		imageView.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(pic.getUrl())));
		auditText.setVisibility(pic.getAuditState() == 1 ? View.VISIBLE : View.GONE);

		// While editing with canAdd, a tap on the image marks the Pic selected and a tap on the
		// shadow clears it; no Handler message is sent.
		if (editing && canAdd) {// 可以多选
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pic.setSelected(true);
					shadow.setVisibility(View.VISIBLE);
				}
			});
			shadow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pic.setSelected(false);
					shadow.setVisibility(View.GONE);
				}
			});
		} else {

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position here is the list index, already shifted for the add tile, and is
					// sent as both arg1 and arg2 with the Pic in obj.
					handler.obtainMessage(34, position, position, pic)
							.sendToTarget();
				}
			});
		}
	}

	class PhotoViewHolder {
		private RelativeLayout leftLayout;
		private SimpleDraweeView leftImage;
		private ImageView leftAddImage;
		private LinearLayout leftShadow;
		private TextView leftAuditText;

		private RelativeLayout centerLayout;
		private SimpleDraweeView centerImage;
		private ImageView centerAddImage;
		private LinearLayout centerShadow;
		private TextView centerAuditText;

		private RelativeLayout rightLayout;
		private SimpleDraweeView rightImage;
		private ImageView rightAddImage;
		private LinearLayout rightShadow;
		private TextView rightAuditText;
	}

	/**
	 * A null list keeps the current photos, but the editing flag is still updated and the grid
	 * redrawn.
	 */
	public void setPhotos(List<Pic> photos, boolean editing) {
		if (photos != null) {
			this.photos = photos;
		}
		this.editing = editing;
		notifyDataSetChanged();
	}

}
