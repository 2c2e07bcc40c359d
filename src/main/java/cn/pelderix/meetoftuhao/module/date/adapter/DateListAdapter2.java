/*
 * Binds appointment items from a page list into list rows. Each row's background, status label
 * offset, category icon and action button are chosen by the item's status, which can be 0, 2 or 3.
 * The row's time text is then formatted by time type, and its address styling depends on whether a
 * place id is set. No action is carried out here: taps and long presses post a message code plus
 * the item to the Handler given at construction. The owner must process those messages. Rows also
 * read MyApplication.deviceInfo and the category icon maps, so these must be filled before the
 * first bind.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.AppointmentDetail;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;

public class DateListAdapter2 extends BaseListAdapter<AppointmentDetail> {
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor; used only to cap the theme text width during binding.
     */
    int screenWidth;
    private Context context2;
    public DateListAdapter2(Handler handler, Context context, PageList<AppointmentDetail> pageList){
        super(context, pageList);
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        context2 = context;
        //获取屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

    }
    /**
     * Caches the row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public class DateListHolder{
        RelativeLayout itemOuter;
        LinearLayout statusLayout;
        ImageView statusImg;
        TextView statusText,themeText,timeText,addressText;
        RelativeLayout btnLayout;
        TextView btnText,msgText;
    }
    @Override
    public String getCacheName() {
        return getPageList().cacheName;
    }
    @Override
    public String getRequestTag() {
        return StringDecoder.decode("");
    }
    @Override
    public String getItemKey(AppointmentDetail item) {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DateListHolder holder;
        // A new row is inflated with no parent and gets a fresh holder as its tag; a recycled row
        // reuses the holder found in its tag.
        if(convertView == null){
            holder = new DateListHolder();
            convertView = inflater.inflate(R.layout.yh_date_createdatelist_item,null);
            holder.itemOuter = (RelativeLayout)convertView.findViewById(R.id.createDateList_item_outer_rl);
            holder.statusLayout = (LinearLayout)convertView.findViewById(R.id.yh_createDateList_item_date_status_Ly);
            holder.statusImg = (ImageView)convertView.findViewById(R.id.yh_createDateList_item_date_status_img);
            holder.statusText = (TextView)convertView.findViewById(R.id.yh_createDateList_item_date_status_tx);
            holder.themeText = (TextView)convertView.findViewById(R.id.createDateList_item_theme_tx);
            holder.timeText = (TextView)convertView.findViewById(R.id.createDateList_item_time_tx);
            holder.addressText = (TextView)convertView.findViewById(R.id.createDateList_item_address_tx);
            holder.btnText= (TextView)convertView.findViewById(R.id.createDateList_item_btn_Tx);
            holder.btnLayout = (RelativeLayout)convertView.findViewById(R.id.createDateList_item_btn_rl);
            holder.msgText = (TextView)convertView.findViewById(R.id.createDateList_item_msg_Tx);
            convertView.setTag(holder);
        }else{
            holder = (DateListHolder)convertView.getTag();
        }
        // Resets the label colour on every bind, because the highlight case and status 3 change it
        // and a recycled row would otherwise keep the colour from the previous item.
        holder.statusText.setTextColor(context2.getResources().getColor(R.color.subject_color));
        // Only statuses 0, 2 and 3 restyle the row; for any other value this whole block is
        // skipped.
        if (getPageItem(position).getStatus() == 0) {
            holder.itemOuter.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The label's left margin is always 13dp, and its top margin grows with status: 20dp
            // for status 0, 34dp for status 2, 48dp for status 3.
            labelLp.setMargins(MyApplication.deviceInfo.dp2px(13), MyApplication.deviceInfo.dp2px(20), 0, 0);
            holder.statusLayout.setLayoutParams(labelLp);
            // Status 0 takes its icon from the selected-icon map, keyed by the message category;
            // statuses 2 and 3 use the pressed-icon map instead.
            holder.statusImg.setImageResource(MyApplication.categoryIconsSelected.get(getPageItem(position).getMessage().getCategory()));
            // A highlight flag of 1 switches the label to the yellow colour; any other value keeps
            // the colour reset above.
            if (getPageItem(position).getMessage().getHighlightFlag() == 1) {
                holder.statusText.setText(StringDecoder.decode(""));
                holder.statusText.setTextColor(context2.getResources().getColor(R.color.default_yellow));
            } else {
                holder.statusText.setText(StringDecoder.decode(""));
            }
            holder.msgText.setVisibility(View.GONE);
            // With a positive progress the count is shown as text (for example, progress 4 shows
            // "4") and a button is shown that posts code 33 with the item. Otherwise both the text
            // and the button are hidden.
            if (getPageItem(position).getProgress() > 0) {
                holder.msgText.setVisibility(View.VISIBLE);
                holder.msgText.setText(getPageItem(position).getProgress() + "");

                holder.btnLayout.setVisibility(View.VISIBLE);
                holder.btnText.setText(StringDecoder.decode(""));
                holder.btnText.setTextColor(Color.parseColor(StringDecoder.decode("")));
                holder.btnText.setBackgroundResource(R.drawable.initiate_list_button_sure);
                holder.btnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, and the item is looked up again
                        // from the page list only when the click happens.
                        handler.obtainMessage(33, getPageItem(position)).sendToTarget();
                    }
                });
            } else {
                holder.btnLayout.setVisibility(View.GONE);
                holder.msgText.setVisibility(View.GONE);
            }
            holder.itemOuter.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    handler.obtainMessage(37, getPageItem(position)).sendToTarget();
                    return true;
                }
            });

        } else if (getPageItem(position).getStatus() == 2) {
            holder.itemOuter.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.setMargins(MyApplication.deviceInfo.dp2px(13), MyApplication.deviceInfo.dp2px(34), 0, 0);
            holder.statusLayout.setLayoutParams(labelLp);
            holder.statusImg.setImageResource(MyApplication.categoryIconsPressed.get(getPageItem(position).getMessage().getCategory()));
            holder.statusText.setText(StringDecoder.decode(""));
            holder.btnLayout.setVisibility(View.VISIBLE);
            holder.msgText.setVisibility(View.GONE);
            // An extra value of 1 hides the button for status 2; otherwise the button posts code
            // 51 with the item.
            if (getPageItem(position).getExtra() == 1) {
                holder.btnLayout.setVisibility(View.GONE);
            } else {
                holder.btnLayout.setVisibility(View.VISIBLE);
                holder.btnText.setText(StringDecoder.decode(""));
                holder.btnText.setBackgroundResource(R.drawable.initiate_list_button_right);
                holder.btnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.obtainMessage(51, getPageItem(position)).sendToTarget();
                    }
                });
            }
        } else if (getPageItem(position).getStatus() == 3) {
            holder.itemOuter.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.setMargins(MyApplication.deviceInfo.dp2px(13), MyApplication.deviceInfo.dp2px(48), 0, 0);
            holder.statusLayout.setLayoutParams(labelLp);
            holder.statusImg.setImageResource(MyApplication.categoryIconsPressed.get(getPageItem(position).getMessage().getCategory()));
            // Status 3 overrides the label colour that was set at the top of this method.
            holder.statusText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            holder.statusText.setText(StringDecoder.decode(""));
            holder.btnLayout.setVisibility(View.VISIBLE);
            holder.btnText.setText(StringDecoder.decode(""));
            holder.btnText.setTextColor(context2.getResources().getColor(R.color.subject_color));
            holder.btnText.setBackgroundResource(R.drawable.initiate_list_button_right);
            holder.btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Unlike the other messages, this one also carries the row position as arg1
                    // alongside the item.
                    handler.obtainMessage(52, position, 0, getPageItem(position)).sendToTarget();
                }
            });
            holder.msgText.setVisibility(View.GONE);
        }
        // Formatted once and reused for time types 1 to 5, each of which appends its own suffix.
        // Type 0 is formatted separately with a third argument. Any other type leaves whatever
        // text the recycled row already had.
        String requestTimeStr = DateUtils.formatDateWithWeekday(getPageItem(position).getMessage().getTime(), StringDecoder.decode(""), null);

        if (getPageItem(position).getMessage().getTimeType() == 1) {
            holder.timeText.setText(requestTimeStr + StringDecoder.decode(""));
        } else if(getPageItem(position).getMessage().getTimeType() == 2){
            holder.timeText.setText(requestTimeStr + StringDecoder.decode(""));
        } else if(getPageItem(position).getMessage().getTimeType() == 3){
            holder.timeText.setText(requestTimeStr + StringDecoder.decode(""));
        } else if(getPageItem(position).getMessage().getTimeType() == 4){
            holder.timeText.setText(requestTimeStr + StringDecoder.decode(""));
        }else if(getPageItem(position).getMessage().getTimeType() == 5){
            holder.timeText.setText(requestTimeStr + StringDecoder.decode(""));
        }else if(getPageItem(position).getMessage().getTimeType() == 0){
            holder.timeText.setText(DateUtils.formatDateWithWeekday(getPageItem(position).getMessage().getTime(), StringDecoder.decode(""),StringDecoder.decode("")));
        }
        // A non-zero place id gets the address background drawable; zero clears the background by
        // passing resource id 0.
        if (getPageItem(position).getMessage().getPlaceId() != 0) {
            holder.addressText.setBackgroundResource(R.drawable.yh_datelist_item_adress_bg);
            holder.addressText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }else{
            holder.addressText.setBackgroundResource(0);
            holder.addressText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
        holder.addressText.setText(getPageItem(position).getMessage().getAddress());
        holder.themeText.setText(getPageItem(position).getMessage().getTheme());
        // Caps the theme width at the screen width minus 195dp. For example, if 195dp comes to
        // 585px on a 1080px-wide screen, the theme may use at most 495px.
        holder.themeText.setMaxWidth(screenWidth - MyApplication.deviceInfo.dp2px(195));
        holder.itemOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plain tap on any row, whatever its status, posts code 36 with the item.
                handler.obtainMessage(36, getPageItem(position)).sendToTarget();
            }
        });
        // Set on every bind. The long press posts code 50 and consumes the event only for status 0
        // or 3; for any other status it returns false, so the event is not consumed.
        holder.itemOuter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(getPageItem(position).getStatus() == 0 || getPageItem(position).getStatus() == 3){
                    handler.obtainMessage(50, getPageItem(position)).sendToTarget();
                    return true;
                }
                return false;
            }
        });


        return convertView;
    }
}
