/*
 * Binds a paged list of appointment summaries to list rows, turning each item's numeric status
 * (read from getCount()) into a status icon, label, text colour, vertical offset and an optional
 * pair of action buttons. The time, address and theme shown in a row all come from the item's last
 * message. The adapter acts on no tap itself: each click sends a numbered Message carrying the
 * row's item to the Handler given at construction, and that Handler's owner decides what happens.
 * Rows are recycled through a ViewHolder stored as the view tag, so a reused row keeps whatever
 * the previous item set until a branch here overwrites it.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.AppointmentSummary;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.util.Logger;

/**
 * Row adapter whose data is the PageList handed to the base class; every row value is read through
 * getPageItem(position) rather than from a local copy.
 */
public class ReplyDateAdapter extends BaseListAdapter<AppointmentSummary> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Target for the messages 10, 11, 35 and 50 built in getView; the item at the tapped position
     * is attached as the message object.
     */
    private Handler handler;
    /**
     * Width in pixels of the default display, captured once when the adapter is built.
     */
    int screenWidth;

    /**
     * The same context goes to the base class and is kept here for inflation and resource colour
     * lookups. The handler must be non-null, because every click listener calls obtainMessage on
     * it.
     */
    public ReplyDateAdapter(Handler handler, Context context, PageList<AppointmentSummary> list) {
        super(context, list);
        this.handler = handler;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ReplyDateAdapter.ViewHolder holder;

        // A null convertView means a fresh row: inflate it and look up all child views once.
        // Otherwise the holder saved in the tag is reused, and the row still shows the previous
        // item's state until the code below replaces it.
        if (convertView == null) {
            // Inflating with a null parent means the item root's XML layout params are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.yh_date_replydatelist_item, null);
            holder = new ReplyDateAdapter.ViewHolder();
            holder.outerLayout = (RelativeLayout) convertView.findViewById(R.id.replydateList_item_outer_rl);
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.yh_replydateList_item_date_status_Ly);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.yh_replydateList_item_date_status_img);
            holder.statusText = (TextView) convertView.findViewById(R.id.yh_replydateList_item_date_status_tx);
            holder.themeText = (TextView) convertView.findViewById(R.id.replydateList_item_theme_tx);
            holder.timeText = (TextView) convertView.findViewById(R.id.replydateList_item_time_tx);
            holder.addressText = (TextView) convertView.findViewById(R.id.replydateList_item_address_tx);
            holder.confirmButton = (TextView) convertView.findViewById(R.id.replydateList_item_confirm_am_tx);
            holder.missButton = (TextView) convertView.findViewById(R.id.replydateList_item_miss_am_tx);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.replydateList_item_btn_ll);
            convertView.setTag(holder);
        } else {
            holder = (ReplyDateAdapter.ViewHolder) convertView.getTag();
        }

        // The count field serves as a status code. Each branch sets the status block's top margin
        // (20, 34 or 48 dp, with a 13 dp left margin in every branch), picks an icon from the
        // selected or the pressed icon map by the last message's category, and sets the label and
        // its colour. Codes 0 and 5 render identically as in progress (进行中). The category must be
        // a key in the chosen map, since a null from get() makes intValue() throw.
        if (getPageItem(position).getCount() == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApplication.deviceInfo.dpToPx(13), MyApplication.deviceInfo.dpToPx(20), 0, 0);
            holder.statusLayout.setLayoutParams(params);
            holder.statusImage.setImageResource(MyApplication.categoryIconsSelected.get(getPageItem(position).getLastMessage().getCategory()).intValue());
            holder.statusText.setText("进行中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.subject_color));
            holder.buttonLayout.setVisibility(View.GONE);
        } else if (getPageItem(position).getCount() == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApplication.deviceInfo.dpToPx(13), MyApplication.deviceInfo.dpToPx(34), 0, 0);
            holder.statusLayout.setLayoutParams(params);
            holder.statusImage.setImageResource(MyApplication.categoryIconsSelected.get(getPageItem(position).getLastMessage().getCategory()).intValue());
            holder.statusText.setText("被选中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.subject_color));
            holder.buttonLayout.setVisibility(View.GONE);
        } else if (getPageItem(position).getCount() == 3) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApplication.deviceInfo.dpToPx(13), MyApplication.deviceInfo.dpToPx(48), 0, 0);
            holder.statusLayout.setLayoutParams(params);
            holder.statusImage.setImageResource(MyApplication.categoryIconsPressed.get(getPageItem(position).getLastMessage().getCategory()).intValue());
            holder.statusText.setText("已完成");
            holder.statusText.setTextColor(Color.parseColor("#a7a6a8"));
            holder.confirmButton.setText("已见面");
            holder.confirmButton.setOnClickListener(null);
            holder.confirmButton.setTextColor(Color.parseColor("#a7a6a8"));
            holder.confirmButton.setBackgroundResource(0);
            holder.missButton.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.VISIBLE);
        } else if (getPageItem(position).getCount() == 4) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApplication.deviceInfo.dpToPx(13), MyApplication.deviceInfo.dpToPx(48), 0, 0);
            holder.statusLayout.setLayoutParams(params);
            holder.statusImage.setImageResource(MyApplication.categoryIconsPressed.get(getPageItem(position).getLastMessage().getCategory()).intValue());
            holder.statusText.setText("已到期");
            holder.statusText.setTextColor(Color.parseColor("#a7a6a8"));
            holder.buttonLayout.setVisibility(View.GONE);
        } else if (getPageItem(position).getCount() == 5) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApplication.deviceInfo.dpToPx(13), MyApplication.deviceInfo.dpToPx(20), 0, 0);
            holder.statusLayout.setLayoutParams(params);
            holder.statusImage.setImageResource(MyApplication.categoryIconsSelected.get(getPageItem(position).getLastMessage().getCategory()).intValue());
            holder.statusText.setText("进行中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.subject_color));
            holder.buttonLayout.setVisibility(View.GONE);
        } else if (getPageItem(position).getCount() == 8) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApplication.deviceInfo.dpToPx(13), MyApplication.deviceInfo.dpToPx(20), 0, 0);
            holder.statusLayout.setLayoutParams(params);
            holder.statusImage.setImageResource(MyApplication.categoryIconsSelected.get(getPageItem(position).getLastMessage().getCategory()).intValue());
            holder.statusText.setText("进行中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.subject_color));
            holder.confirmButton.setText("确认见面");
            holder.missButton.setText("对方爽约");
            holder.confirmButton.setTextColor(Color.parseColor("#ffffff"));
            holder.missButton.setTextColor(context.getResources().getColor(R.color.subject_color));
            holder.confirmButton.setBackgroundResource(R.drawable.manage_btn_green);
            holder.missButton.setBackgroundResource(R.drawable.manage_btn_white);
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.missButton.setVisibility(View.VISIBLE);
            // Confirm sends message 10 and miss sends message 11. Each listener reads
            // getPageItem(position) when tapped, not when bound.
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(10, getPageItem(position)).sendToTarget();
                }
            });
            holder.missButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(11, getPageItem(position)).sendToTarget();
                }
            });
        } else if (getPageItem(position).getCount() == 9) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApplication.deviceInfo.dpToPx(13), MyApplication.deviceInfo.dpToPx(48), 0, 0);
            holder.statusLayout.setLayoutParams(params);
            holder.statusImage.setImageResource(MyApplication.categoryIconsPressed.get(getPageItem(position).getLastMessage().getCategory()).intValue());
            holder.statusText.setText("已完成");
            holder.statusText.setTextColor(Color.parseColor("#a7a6a8"));
            holder.confirmButton.setText("对方爽约");
            holder.confirmButton.setBackgroundResource(0);
            holder.confirmButton.setOnClickListener(null);
            holder.confirmButton.setTextColor(Color.parseColor("#a7a6a8"));
            holder.missButton.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.VISIBLE);
        }

        // The date text is built once and reused by time types 1 to 5. Type 0 instead calls the
        // same formatter with "HH:mm" rather than null as the third argument.
        String date = DateUtils.formatDateWithWeekday(getPageItem(position).getLastMessage().getDateTime(), "MM月dd日", null);
        Logger.log("xxx", "dapter" + date);
        // The time type picks the suffix: 1 any time (时间随意), 2 valid before the date (前有效), 3
        // morning, 4 afternoon, 5 evening. For example, type 4 with date text D gives "D 下午".
        // Values outside 0 to 5 set no text.
        if (getPageItem(position).getLastMessage().getTimeType() == 1) {
            holder.timeText.setText(date + " 时间随意");
        } else if (getPageItem(position).getLastMessage().getTimeType() == 2) {
            holder.timeText.setText(date + "前有效");
        } else if (getPageItem(position).getLastMessage().getTimeType() == 3) {
            holder.timeText.setText(date + " 上午");
        } else if (getPageItem(position).getLastMessage().getTimeType() == 4) {
            holder.timeText.setText(date + " 下午");
        } else if (getPageItem(position).getLastMessage().getTimeType() == 5) {
            holder.timeText.setText(date + " 晚上");
        } else if (getPageItem(position).getLastMessage().getTimeType() == 0) {
            holder.timeText.setText(DateUtils.formatDateWithWeekday(getPageItem(position).getLastMessage().getDateTime(), "MM月dd日", "HH:mm"));
        }
        // A nonzero placeId gets the highlighted address background with white text. 0L gets no
        // background and the same colour used for finished labels.
        if (getPageItem(position).getLastMessage().getPlaceId() != 0L) {
            holder.addressText.setBackgroundResource(R.drawable.yh_datelist_item_adress_bg);
            holder.addressText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.addressText.setBackgroundResource(0);
            holder.addressText.setTextColor(Color.parseColor("#a7a6a8"));
        }
        holder.addressText.setText(getPageItem(position).getLastMessage().getAddress());
        holder.themeText.setText(getPageItem(position).getLastMessage().getTheme());
        // A tap anywhere on the row sends message 35 with the item, whatever its status code.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(35, getPageItem(position)).sendToTarget();
            }
        });
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only in-progress or expired dates offer deletion on long press
                switch (getPageItem(position).getCount()){
                    case 0:
                    case 4:
                    case 5:
                        handler.obtainMessage(50, getPageItem(position)).sendToTarget();
                        return true;
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only once per inflated row; getView fills the
     * package-visible fields directly.
     */
    public class ViewHolder {
        RelativeLayout outerLayout;
        TextView statusText;
        ImageView statusImage;
        LinearLayout statusLayout;
        TextView themeText;
        TextView timeText;
        TextView addressText;
        TextView confirmButton;
        TextView missButton;
        LinearLayout buttonLayout;
    }

    /**
     * Returns the cacheName field of the page list held by the base adapter.
     */
    @Override
    public String getCacheName() {
        return getPageList().cacheName;
    }

    /**
     * Returns null for every item, so items carry no key of their own.
     */
    @Override
    public String getItemKey(AppointmentSummary item) {
        return null;
    }

    /**
     * Returns the fixed tag "0" for every instance of this adapter.
     */
    @Override
    public String getRequestTag() {
        return "0";
    }
}
