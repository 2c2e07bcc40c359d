/*
 * Turns a Vector of WantGo items into list rows, each a full-width background image with a title
 * and subtitle. Row height is fixed once in the constructor from MyApplication.deviceInfo. Each
 * tapped row reports its position to the supplied Handler as message 111. setWantGos swaps the
 * backing vector and refreshes the list.
 */
package cn.pelderix.meetoftuhao.module.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.WantGo;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Vector;

public class WantGoAdapter extends BaseAdapter {

	private ScreenScaler settings ;//屏幕适配类
	private int itemHeight ;//位置图片高度
	private int itemTopMargin ;//位置图片与顶部的距离
	private Vector<WantGo> wantGos ;
	private Context context ;
	private Handler handler ; 
	
	public WantGoAdapter(Context activity , Vector<WantGo> wantGos, Handler handler){
		// A null list becomes an empty vector, so getCount starts at 0.
		if(wantGos == null) wantGos = new Vector<WantGo>() ;
		this.context = activity ;
		this.wantGos = wantGos ;
		this.handler = handler ;
		settings = MyApplication.deviceInfo ;
		// The width minus a 20-unit margin, scaled to a 710:300 aspect; multiplying before
		// dividing keeps integer precision. Example: with width 1080 and scale(20) at 60, the
		// height is 1020*300/710 = 430.
		itemHeight = (settings.width - settings.scale(20)) * 300 / 710 ;  //高度:宽度-20dp  等比缩放
		itemTopMargin = settings.scale(10) ;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		// View-holder reuse: views are inflated and looked up only for new rows, and recycled rows
		// reuse the tagged holder.
		if(convertView == null){
			holder = new ViewHolder() ;
			convertView = LayoutInflater.from(context).inflate(R.layout.want_go_item, null) ;
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.wantgo_item_rl) ;
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.wantgo_bg_img) ;
			holder.maxText = (TextView) convertView.findViewById(R.id.wantgo_max_tx) ;
			holder.minText = (TextView) convertView.findViewById(R.id.wantgo_min_tx) ;
			convertView.setTag(holder) ;
		}else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		
		WantGo wantGo = new WantGo() ;
		wantGo = wantGos.get(position) ;
		
		// New params are built on every call, so a recycled view that was row 0 loses its top
		// margin when reused elsewhere.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight) ;
		
		// Only the first row gets the top gap.
		if(position == 0){
			layoutParams.topMargin = itemTopMargin ;
		}
		holder.layout.setLayoutParams(layoutParams) ;
		// 设置背景图片
		holder.image.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(wantGo.getImageUrl()))) ;
		// 设置主标题
		holder.maxText.setText(wantGo.getTitle()) ;
		// 副标题
		String cDate = wantGo.getSubtitle() ;
		// Two specific subtitle values are replaced by one fixed display text; any other subtitle
		// is shown as it is.
		if(TextUtils.equals(wantGo.getSubtitle(), Strings.decode("")) || TextUtils.equals(wantGo.getSubtitle(), Strings.decode(""))){
			cDate = Strings.decode("") ;
		}
		holder.minText.setText(cDate) ;
		
		
		// 设置监听
		convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position travels in arg2, with arg1 fixed at 0. A new listener is set on
					// each bind, so it always carries the current position.
					handler.obtainMessage(111, 0, position).sendToTarget() ;	
				}
		}) ;
		
		return convertView;
	}

	@Override
	public int getCount() {
		return wantGos.size() ;
	}

	@Override
	public Object getItem(int position) {
		return wantGos.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay the same across setWantGos.
		return position ;
	}
	
	private class ViewHolder {
		public SimpleDraweeView image ;
		public RelativeLayout layout ;
		public TextView maxText ;
		public TextView minText ;
	}
	
	public void setWantGos(Vector<WantGo> wantGos){
		this.wantGos = wantGos ;
		notifyDataSetChanged() ;
	}
	
}
