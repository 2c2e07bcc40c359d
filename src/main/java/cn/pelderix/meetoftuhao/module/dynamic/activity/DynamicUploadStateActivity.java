/*
 * Lists the posts waiting to be published, straight from the shared pending list in PublishQueue,
 * and lets the user retry or drop a failed one. The list is rebuilt in onResume and again whenever
 * the broadcast receiver, which is registered only between onResume and onPause, sees its action.
 * A tap on an entry with status 2 opens a confirm dialog. Confirming opens PublishDynamicActivity
 * with the entry's index, and the other button removes the entry and redraws the list. The inner
 * adapter picks a text layout or a picture layout from each entry's type.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.view.DefaultTopBar;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;
import cn.pelderix.meetoftuhao.module.dynamic.publish.PublishQueue;
import cn.pelderix.meetoftuhao.utils.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态发送列表界面
 * 
 */
public class DynamicUploadStateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private UploadStateAdapter adapter = null;
	private List<PublishStateBean> states;
	private TextView emptyText;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yh_dynamic_upload_state_list);

		final DefaultTopBar topBar = new DefaultTopBar(getContext(), findViewById(R.id.yh_top));
		topBar.updateTitleBar(R.drawable.x_yh_top_back, StringDecoder.decode(""));
		topBar.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		initViews();
	}

	private void initViews() {
		// states is the same list object as PublishQueue.pendingList, so removing an entry here
		// also removes it from the queue.
		states = PublishQueue.pendingList;
		emptyText = (TextView) findViewById(R.id.nullTx);
		listView = (ListView) findViewById(R.id.dynamic_upload_state_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
		// Status 0 does nothing on a tap; only status 2, the one drawn with the warning icon,
		// reacts.
		if (states.get(i).getStatus() == 0) {

		} else if (states.get(i).getStatus() == 2) {
			final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Dialog);
			dialog.setMessage(StringDecoder.decode(""));
			dialog.setLeftButtonText(StringDecoder.decode(""));
			dialog.setRightButtonText(StringDecoder.decode(""));

			dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					Intent intent = new Intent(DynamicUploadStateActivity.this, PublishDynamicActivity.class);
					intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
					// The tapped position is passed as an extra, so the publish screen can find
					// the same entry in the pending list.
					intent.putExtra(StringDecoder.decode(""), i);
					startActivity(intent);
				}
			});
			dialog.setOnBlockClickListener(new ConfirmDialog.OnBlockClickListener() {
				@Override
				public void onBlockClick() {
					// i is the position captured when the dialog opened; the list is redrawn right
					// after so the rows match the shortened list.
					states.remove(i);
					refreshList();
				}
			});
			dialog.show();
		}
	}

	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(StringDecoder.decode(""))) {
				refreshList();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(""));
		// The receiver lives only while the screen is in the foreground, and unregistering in
		// onPause keeps each registration paired with one unregistration.
		registerReceiver(updateReceiver, filter);
		// This redraw picks up any changes made to the pending list while the screen was hidden.
		refreshList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(updateReceiver);
	}

	/**
	 * 刷新正在上传列表
	 */
	private void refreshList() {
		// The empty text follows the live list size on every redraw.
		emptyText.setVisibility(states.isEmpty() ? View.VISIBLE : View.GONE);
		// The adapter is built on the first call only; later calls just notify it, because it
		// holds the same list reference.
		if (adapter == null) {
			adapter = new DynamicUploadStateActivity.UploadStateAdapter(this, states);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	class UploadStateAdapter extends BaseAdapter {
		private Context context;
		private List<PublishStateBean> items;

		public UploadStateAdapter(Context context, List<PublishStateBean> items) {
			this.context = context;
			// A null list is replaced with an empty one so getCount returns 0 instead of throwing.
			this.items = items != null ? items : new ArrayList<PublishStateBean>();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			ViewHolder holder;
			View view;
			// New rows are inflated once and their child views are cached in a ViewHolder tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.yh_dynamic_upload_state_item, null);
				holder = new ViewHolder();
				holder.pictureLayout = (LinearLayout) view.findViewById(R.id.upload_state_item_pv_ly);
				holder.picture = (SimpleDraweeView) view.findViewById(R.id.upload_state_item_pv_img);
				holder.playIcon = (ImageView) view.findViewById(R.id.upload_state_item_pv_play);
				holder.countText = (TextView) view.findViewById(R.id.upload_state_item_pv_num_tx);
				holder.statusIcon = (ImageView) view.findViewById(R.id.upload_state_item_pv_icon);
				holder.statusText = (TextView) view.findViewById(R.id.upload_state_item_pv_state_tx);
				holder.textLayout = (RelativeLayout) view.findViewById(R.id.upload_state_item_text_rl);
				holder.textView = (TextView) view.findViewById(R.id.upload_state_item_text_tx);
				holder.textIcon = (ImageView) view.findViewById(R.id.upload_state_item_text_icon);
				holder.textStateText = (TextView) view.findViewById(R.id.upload_state_item_text_state_tx);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			PublishStateBean psb = items.get(position);
			// Type 0 is text-only, type 1 is a set of images and type 2 is a video; the two
			// layouts are toggled so a recycled row shows only one.
			if (psb.getType() == 0) {
				holder.pictureLayout.setVisibility(View.GONE);
				holder.textLayout.setVisibility(View.VISIBLE);
				holder.textView.setText(StringDecoder.decode("") + psb.getContent());
				if (psb.getStatus() == 2) {
					holder.textIcon.setVisibility(View.VISIBLE);
					holder.textStateText.setText(StringDecoder.decode(""));
				} else {
					holder.textIcon.setVisibility(View.GONE);
					holder.textStateText.setText(StringDecoder.decode(""));
				}
			} else {
				holder.textLayout.setVisibility(View.GONE);
				holder.pictureLayout.setVisibility(View.VISIBLE);
				if (psb.getType() == 1) {
					holder.playIcon.setVisibility(View.GONE);
					holder.countText.setVisibility(View.VISIBLE);
					if (psb.getImages() != null && !psb.getImages().isEmpty()) {
						// Only the first image is shown as the cover, and the count text gives the
						// total. For example, three images show the first file and the number 3.
						holder.picture.setImageURI(Uri.parse(
								StringDecoder.decode("") + psb.getImages().get(0).getFilePath()));
						holder.countText.setText("" + psb.getImages().size());
					}
				} else if (psb.getType() == 2) {
					holder.playIcon.setVisibility(View.VISIBLE);
					holder.countText.setVisibility(View.GONE);
					ImageLoader imageLoader = new ImageLoader(psb.getFilePath(), psb.getFilePath());
					// For type 2 the file path is passed to ImageLoader as both of its arguments.
					imageLoader.display(holder.picture, -1);
				}
				if (psb.getStatus() == 2) {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusText.setText(StringDecoder.decode(""));
				} else {
					holder.statusIcon.setVisibility(View.GONE);
					holder.statusText.setText(StringDecoder.decode(""));
				}
			}

			return view;
		}

		class ViewHolder {
			private LinearLayout pictureLayout; // 动态图片布局
			private SimpleDraweeView picture;
			private ImageView playIcon;
			private TextView countText; // 图片数量
			private ImageView statusIcon;
			private TextView statusText;
			private RelativeLayout textLayout; // 文本内容布局
			private TextView textView;
			private ImageView textIcon;
			private TextView textStateText;
		}
	}
}
