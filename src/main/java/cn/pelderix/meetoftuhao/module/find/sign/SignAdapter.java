/*
 * Fills a grid of sign-in day cells from a Vector of SignLog records, one cell per record, with
 * each cell's height set to a fifth of the usable screen width. getView picks one of four looks
 * for each cell from signDays, isSigned and the todayFound flag. That flag carries state from
 * earlier positions to later ones, so the result depends on cells being bound in order from
 * position 0. Tapping a cell whose signDays is 0 and which is signed posts message 442 to the
 * given Handler. setSignLogs swaps the list and refreshes the grid.
 */
package cn.pelderix.meetoftuhao.module.find.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.SignLog;

import java.util.Vector;

public class SignAdapter extends BaseAdapter {
    private Context context;
    private Vector<SignLog> signLogs;
    /**
     * Receives message 442 from cell taps; the adapter only posts to it.
     */
    private Handler handler;
    public int viewMode = 1;
    private int columnWidth;

    /**
     * Cleared when position 0 is bound and set once a signed cell is reached. Later unsigned cells
     * read it to pick the shallow-coin look instead of the missed-day look.
     */
    private boolean todayFound = false;

    public SignAdapter(Context context, Handler handler, Vector<SignLog> signLogs) {
        // A null list becomes an empty Vector, so getCount returns 0 and no cells are drawn.
        if (signLogs == null) {
            signLogs = new Vector<SignLog>();
        }
        this.context = context;
        this.signLogs = signLogs;
        this.handler = handler;
        // Example: on a 1080 px wide screen with density 3, the margin is dp2px(20) = 60, so
        // columnWidth = (1080 - 60) / 5 = 204 px. The cast requires the context to be an Activity.
        int gridviewWidth = dp2px(context, 20);
        // five columns share the screen width minus the margins
        columnWidth = (((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth() - gridviewWidth) / 5;
    }

    @SuppressLint("ShowToast")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yh_find_sign_item, null);

            holder.kindImage = (ImageView) convertView
                    .findViewById(R.id.find_sign_kind_img);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.find_sign_date_tx);
            holder.backgroundLayout = (RelativeLayout) convertView
                    .findViewById(R.id.find_sign_background_rl);
            holder.signImage = (ImageView) convertView
                    .findViewById(R.id.find_sign_sign_img);
            holder.bottomImage = (ImageView) convertView
                    .findViewById(R.id.find_sign_bottom_img);
            holder.missLayout = (RelativeLayout) convertView
                    .findViewById(R.id.find_sign_miss_rl);
            holder.missText = (TextView) convertView
                    .findViewById(R.id.find_sign_miss_tx);
            holder.coinLayout = (LinearLayout) convertView
                    .findViewById(R.id.find_sign_cion_rl);
            holder.coinText = (TextView) convertView
                    .findViewById(R.id.find_sign_cion_tx);
            holder.coinImage = (ImageView) convertView
                    .findViewById(R.id.find_sign_cion_img);
            holder.outLayout = (RelativeLayout) convertView
                    .findViewById(R.id.find_sign_out_rl);
            holder.outLayout
                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, columnWidth));
            convertView.setTag(holder);
        } else {
            // A recycled view keeps the look of the cell it showed before, so each branch below
            // sets the visibility of the parts it depends on.
            holder = (ViewHolder) convertView.getTag();
        }
        final SignLog signLog = signLogs.get(position);
        // Binding position 0 starts a fresh pass with todayFound cleared.
        if (position == 0)
            todayFound = false;
        // set date

        holder.dateText.setText("" + (position + 1));
        // signDays of 1 gives a green background, the sign mark and the continuous-day count; if
        // signed, it also sets todayFound. kindImage and coinLayout are set twice, so the cell
        // ends with kindImage hidden and the coin row shown.
        if (signLog.getSignDays() == 1) {
            if (signLog.isSigned())
                todayFound = true;
            holder.kindImage.setVisibility(View.VISIBLE);
            holder.coinLayout.setVisibility(View.GONE);
            holder.missLayout.setVisibility(View.GONE);
            holder.bottomImage.setVisibility(View.GONE);

            holder.signImage.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            holder.backgroundLayout
                    .setBackgroundResource(R.drawable.five_green_corner);

            holder.kindImage.setVisibility(View.GONE);
            holder.coinLayout.setVisibility(View.VISIBLE);
            holder.coinImage
                    .setBackgroundResource(R.drawable.sign_icon_coin_color);
            holder.coinText.setText("" + signLog.getContinuousDays());
        } else if (signLog.isSigned()) {
            todayFound = true;
            holder.kindImage.setVisibility(View.VISIBLE);
            holder.coinLayout.setVisibility(View.GONE);
            holder.missLayout.setVisibility(View.GONE);
            holder.bottomImage.setVisibility(View.GONE);

            holder.signImage.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setTextColor(context.getResources().getColor(
                    R.color.subject_color));
            holder.backgroundLayout.setBackgroundResource(R.drawable.sign_bg_today);
            holder.kindImage.setVisibility(View.GONE);
            holder.coinLayout.setVisibility(View.VISIBLE);
            holder.coinImage
                    .setBackgroundResource(R.drawable.sign_icon_coin_color);
            holder.coinText.setText("" + signLog.getContinuousDays());
            holder.coinText.setTextColor(context.getResources().getColor(
                    R.color.subject_color));
        } else if (todayFound) {
            holder.kindImage.setVisibility(View.VISIBLE);
            holder.coinLayout.setVisibility(View.GONE);
            holder.missLayout.setVisibility(View.GONE);
            holder.bottomImage.setVisibility(View.GONE);

            holder.signImage.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.coinText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            holder.backgroundLayout.setBackgroundResource(R.drawable.five_corner);
            holder.kindImage.setVisibility(View.GONE);
            holder.coinLayout.setVisibility(View.VISIBLE);
            holder.coinImage
                    .setBackgroundResource(R.drawable.sign_icon_coin_shallow);
            holder.coinText.setText("" + signLog.getContinuousDays());
        } else {
            holder.dateText.setVisibility(View.GONE);
            holder.backgroundLayout.setBackgroundResource(R.drawable.five_green_corner);
            holder.signImage.setVisibility(View.GONE);
            holder.bottomImage.setVisibility(View.GONE);
            holder.missLayout.setVisibility(View.VISIBLE);
            holder.kindImage.setVisibility(View.GONE);
            holder.missText.setText("" + (position + 1));
        }
        // A new listener is attached on each bind and captures this position's signLog, so a
        // recycled view reports the record it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signLog.getSignDays() == 0) {
                    if (signLog.isSigned()) {
                        // arg1 is 0, arg2 is the cell position and obj is the SignLog.
                        handler.obtainMessage(442, 0, position, signLog)
                                .sendToTarget();
                    }
                }
            }
        });
        return convertView;
    }

    public void setSignLogs(Vector<SignLog> signLogs) {
        this.signLogs = signLogs;
        // notifyDataSetChanged makes the grid rebind its visible cells, which also rebuilds
        // todayFound from position 0.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return signLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return signLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public ImageView kindImage;
        public TextView dateText;
        public RelativeLayout backgroundLayout;
        public RelativeLayout missLayout;
        public LinearLayout coinLayout;
        public ImageView signImage;
        public RelativeLayout outLayout;
        public ImageView bottomImage;
        public TextView missText;
        public TextView coinText;
        public ImageView coinImage;
    }

    /**
     * Scales dp by the screen density and rounds to the nearest pixel: 13 dp at density 1.5 gives
     * (int)(19.5 + 0.5) = 20.
     */
    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
