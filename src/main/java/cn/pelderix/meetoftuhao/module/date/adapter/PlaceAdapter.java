package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 推荐地点横向列表的适配器：每项有图、名称、勾选键（消息 111，选中/取消该地点）与关闭键（消息 112，收起推荐）。
 * 点这两个键时先通知页面跳过随之而来的整项点击。
 */
public class PlaceAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    private List<RecommendPlace> places;

    public PlaceAdapter(Context context, Handler handler, List<RecommendPlace> places) {
        this.context = context;
        this.handler = handler;
        this.places = places;
    }

    public void setData(List<RecommendPlace> places) {
        this.places = places;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places == null ? 0 : places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yh_date_place_item, parent, false);
        }
        final RecommendPlace place = places.get(position);
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.yh_date_place_item_img);
        TextView nameText = (TextView) convertView.findViewById(R.id.yh_date_place_item_name_tx);
        ImageView selectImage = (ImageView) convertView.findViewById(R.id.yh_date_place_item_select_img);
        ImageView closeImage = (ImageView) convertView.findViewById(R.id.yh_date_place_item_close_img);
        image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place.getImageUrl())));
        nameText.setText(place.getPlaceName());
        selectImage.setSelected(place.isSelected());
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipItemClick(true, false);
                handler.obtainMessage(111, position, 0, place).sendToTarget();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipItemClick(false, true);
                handler.obtainMessage(112, position, 0, place).sendToTarget();
            }
        });
        return convertView;
    }

    private void skipItemClick(boolean suppressItemClick, boolean skipItemSelect) {
        if (context instanceof OnSkipFlagsListener) {
            ((OnSkipFlagsListener) context).setSkipFlags(suppressItemClick, skipItemSelect);
        }
    }

    /** 页面据此忽略紧随子键点击的整项点击 */
    public interface OnSkipFlagsListener {
        void setSkipFlags(boolean suppressItemClick, boolean skipItemSelect);
    }
}
