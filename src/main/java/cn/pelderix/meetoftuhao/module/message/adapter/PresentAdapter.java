/*
 * Shows a list of presents, each with an image, a name and a price followed by a unit suffix.
 * Selection is stored on each Present rather than in the adapter. selectItem marks one item and
 * clears the rest, and every bind copies an item's flag to its row view's selected state.
 */
package cn.pelderix.meetoftuhao.module.message.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PresentAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<Present> presents;

    public PresentAdapter(Context context, Handler handler, List<Present> presents) {
        this.context = context;
        this.handler = handler;
        this.presents = presents;
    }

    @Override
    public int getCount() {
        return presents.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the real Present at the position.
        return getPresent(position);
    }

    public Present getPresent(int position){
        return presents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PresentViewHolder holder;
        if (convertView == null) {
            holder = new PresentViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jm_conversation_present_item, null);
            holder.image = convertView.findViewById(R.id.jm_conversation_present_item_img);
            holder.nameText = convertView.findViewById(R.id.jm_conversation_present_item_name_tv);
            holder.coinText = convertView.findViewById(R.id.jm_conversation_present_item_coin_tv);
            convertView.setTag(holder);
        } else {
            holder = (PresentViewHolder) convertView.getTag();
        }

        Present present = getPresent(position);
        holder.image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(present.getImageUrl())));
        holder.nameText.setText(present.getName());
        // The price is widened to double for formatNumber, and the unit suffix is appended.
        String coin = AppUtils2.formatNumber((double) present.getPrice()) + Strings.decode("");
        holder.coinText.setText(coin);
        // The selected state is re-read from the model on every bind, so a recycled view never
        // keeps another row's state.
        convertView.setSelected(present.isSelected());

        return convertView;
    }

    class PresentViewHolder{
        SimpleDraweeView image;
        TextView nameText, coinText;
    }

    /**
     * Sets only index pos to true and all others to false. For example, with three items and pos 1
     * the flags become false, true, false, and a pos outside 0..size-1 clears every item. No
     * notifyDataSetChanged is called here, so the caller must refresh the list to show the change.
     */
    public void selectItem(int pos){
        for (int i = 0; i < presents.size(); i++) {
            if(pos == i){
                getPresent(i).setSelected(true);
            } else {
                getPresent(i).setSelected(false);
            }
        }
    }
}
