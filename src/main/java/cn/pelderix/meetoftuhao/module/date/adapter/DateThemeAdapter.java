/*
 * Lists date themes as banner rows with a fixed aspect ratio derived from the screen width. Each
 * row shows the theme image, a title line and optional new and hot badges, and a tap posts the
 * theme and its position to the Handler given at construction. The row height and the first row's
 * top gap are computed once in the constructor. The constructor casts the context to Activity to
 * read the display width, so the context must be an Activity.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;

public class DateThemeAdapter extends BaseListAdapter<DateTheme>{
    private Context context3;
    /**
     * The same PageList handed to the superclass; the count and the items are read from it
     * directly.
     */
    private PageList<DateTheme> themes;
    private Handler handler;
    private int topMargin,itemHeight;
    public DateThemeAdapter(Context context, PageList<DateTheme> pageList,Handler handler,String list_passport_key) {
        super(context, pageList,list_passport_key);
        this.context3 = context;
        this.themes = pageList;
        this.handler = handler;
        int marginPx = dpToPx(context, 20);
        // Keeps a 710:300 width-to-height ratio on the display width minus 20dp. For example, a
        // 1080px display at density 3 gives a margin of 60px, and 300 * 1020 / 710 = 430 after
        // integer division.
        itemHeight = (300 * (((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - marginPx)) / 710 ;
        topMargin = dpToPx(context, 10);
    }

    @Override
    public int getCount() {
        return themes.getCount();
    }

    /**
     * Returns the position itself rather than the theme; getView reads the theme from the page
     * list instead.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final DateTheme theme = themes.getItem(i);
        DateThemeHolder holder = null;
        if(view == null){
            holder = new DateThemeHolder();
            view = LayoutInflater.from(context3).inflate(R.layout.yh_date_theme_items,null);
            holder.itemLayout = (RelativeLayout)view.findViewById(R.id.date_theme_item_rl);
            holder.bgImg = (SimpleDraweeView)view.findViewById(R.id.date_theme_bg_img);
            holder.maxText = (TextView)view.findViewById(R.id.date_theme_max_tx);
            holder.newImg = (ImageView) view.findViewById(R.id.date_theme_new_img);
            holder.hotImg = (ImageView)view.findViewById(R.id.date_theme_hot_img);
            holder.minText = (TextView)view.findViewById(R.id.date_theme_min_tx);
            view.setTag(holder);
        }else{
            holder = (DateThemeHolder)view.getTag();
        }
        // Fresh layout params are built on every bind and only row 0 gets the top gap, so a
        // recycled view bound at any other position loses the gap.
        LinearLayout.LayoutParams lp1 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        itemHeight);
        if(i == 0){
            lp1.topMargin = topMargin;
        }
        holder.itemLayout.setLayoutParams(lp1);
        holder.bgImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(theme.getImageUrl())));
        holder.maxText.setVisibility(View.GONE);
        holder.minText.setText(StringDecoder.decode("")+theme.getTitle());
        holder.newImg.setVisibility(theme.isNew() ? View.VISIBLE : View.GONE);
        holder.hotImg.setVisibility(theme.isHot() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts code 666 with arg1 0, the position as arg2 and the theme as the message
                // object.
                handler.obtainMessage(666,0,i,theme).sendToTarget();
            }
        });
        return view;
    }
    @Override
    public String getItemKey(DateTheme dateTheme) {
        // Each theme is keyed by its id converted to a string.
        return dateTheme.getId()+"";
    }
    @Override
    public String getCacheName() {
        return getPageList().cacheName;
    }
    class DateThemeHolder{
        public RelativeLayout itemLayout;
        public SimpleDraweeView bgImg;
        public TextView maxText;
        public ImageView newImg,hotImg;
        public TextView minText;
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode("");
    }
    /**
     * Converts dp to pixels with the screen density, rounding to the nearest pixel. For example,
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dpToPx(Context context, float dp) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) (f * dp + 0.5f);// 加上0.5是进行四舍五入
    }
}
