/*
 * Shows a list of gifts where each cell is one third of the screen wide, with a name, a price with
 * a unit suffix and an image. The adapter tracks a single selected position, starting at 0, and
 * gives only that cell the selection background. Clicking a cell selects it and sends the clicked
 * Goods to the handler passed in, as message 12. setGoods swaps the backing list and keeps the
 * selected index.
 */
package cn.pelderix.meetoftuhao.module.message.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

    /**
     * Holds the list passed in by reference; setGoods replaces it.
     */
    private List<Goods> goods;
    private Handler handler;
    /**
     * Integer division of the screen width: a width of 1080 gives 360, and 1081 also gives 360
     * because the remainder is dropped.
     */
    private int itemWidth;
    //选中的项
    private int selectedPos = 0;

    public GiftAdapter(Context context, Handler handler, ArrayList<Goods> goods) {
        this.goods = goods;
        this.handler = handler;
        this.itemWidth = MyApplication.deviceInfo.screenWidth / 3;
        Logger.log(Strings.decode(""), Strings.decode("") + itemWidth);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must read goods directly; getItemId still
        // reads each item's id from the list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return goods.get(i).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GiftViewHolder holder;
        if (view == null) {
            holder = new GiftViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jm_conversation_gifts_item, null);
            holder.container = view.findViewById(R.id.conversation_gifts_item_rl);

                // Width itemWidth, and -1 is MATCH_PARENT for the height. These params are set
                // only when a row is first inflated, and recycled rows keep them.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, -1);
                holder.container.setLayoutParams(params);

            holder.image = view.findViewById(R.id.jm_conversation_gifts_item_img);
            holder.nameText = view.findViewById(R.id.jm_conversation_gifts_item_commodity_name_tx);
            holder.priceText = view.findViewById(R.id.jm_conversation_gifts_item_coin_num_tx);
            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }

        final Goods goodsItem = goods.get(position);
        final double price;
        final String unit;
        // A nonzero price wins. Only a price of exactly 0 falls back to getAltPrice, and each case
        // has its own unit suffix.
        if (goodsItem.getPrice() != 0) {
            price = goodsItem.getPrice();
            unit = Strings.decode("");
        } else {
            price = goodsItem.getAltPrice();
            unit = Strings.decode("");
        }

        holder.nameText.setText(goodsItem.getName());
        holder.priceText.setText(AppUtils2.formatNumber(price) + unit);

        //设置选中背景
        if (selectedPos == position) {
            holder.container.setBackgroundResource(R.drawable.gift_select_box);
        } else {
            // The background is cleared explicitly because a recycled view may still carry the
            // selection box from another position.
            holder.container.setBackgroundResource(0);
        }

        holder.image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(goodsItem.getImageUrl())));

        // A new listener is attached on each bind and captures this position and item, so a
        // recycled view reports its current row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(position);
                // Message 12 carries the Goods as obj to the constructor's handler; it is sent
                // even when the clicked item was already selected.
                handler.obtainMessage(12, goodsItem).sendToTarget();
            }
        });

        return view;
    }

    static class GiftViewHolder {
        RelativeLayout container;
        SimpleDraweeView image;
        TextView nameText;
        TextView priceText;
    }

    /**
     * Redraws only when the selection changes; clicking the current selection triggers no refresh.
     */
    private void setSelected(int pos) {
        if (pos != selectedPos) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list and redraws; selectedPos is left unchanged.
     */
    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

}
