/*
 * Lists VIP privileges, one row per Privileges item. Each row loads an image from a sanitized URL
 * into a Fresco SimpleDraweeView, shows the title and rebuilds a column of description TextViews
 * on every bind. In each description, the text between a start marker and an end marker is
 * coloured red. The bottom divider is shown only under the last row.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Privileges;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @description:VIP特权说明Adapter
 */
public class PrivilegesAdapter extends BaseAdapter {

	private Context context;
	private List<Privileges> privileges;
	private Handler handler;
	
	public PrivilegesAdapter(Context context, List<Privileges> privileges,Handler handler) {
		this.handler = handler;
		this.context = context;
		this.privileges  = privileges;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivilegesHolder hold;
		
		if(convertView == null){
			hold = new PrivilegesHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_privileges_item, null);
			hold.titleText = (TextView)convertView.findViewById(R.id.vip_privileges_title_tx);
			hold.iconImage = (SimpleDraweeView)convertView.findViewById(R.id.vip_privileges_icon_img);
			hold.contentLayout = (LinearLayout) convertView.findViewById(R.id.vip_privileges_content_ll);
			hold.bottomLine = convertView.findViewById(R.id.vip_privileges_bottom_line);
			convertView.setTag(hold);
		}else{
			hold = (PrivilegesHolder)convertView.getTag();
		}
		Privileges pr = privileges.get(position);
		
		// The image URL passes through AppUtils2.sanitizeUrl before it is parsed into the Uri that
		// the Fresco view loads.
		hold.iconImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(pr.getImageUrl())));
		hold.titleText.setText(pr.getTitle());
		// A recycled row still holds the description views of its previous item. Clearing them
		// first stops descriptions from piling up.
		hold.contentLayout.removeAllViews();
		addDescriptionViews(pr.getDescriptions() ,hold.contentLayout);
		// The divider is hidden whenever another row follows. With 3 items, position 1 gives 3 > 2
		// and the divider is GONE; position 2 gives 3 > 3, which is false, so it is VISIBLE.
		if(privileges.size() > position+1){
			hold.bottomLine.setVisibility(View.GONE);
		}else{
			hold.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 把说明加入到描述中
	 */
	private void addDescriptionViews(List<String> descriptions, ViewGroup ll) {
		for(int i=0;i<descriptions.size();i++){
			String text = descriptions.get(i);
			SpannableString spanString = new SpannableString(text);  
			// s and e are the first positions of the two marker strings. The red span runs from
			// the character after s up to, but not including, e, and it is applied only when both
			// markers are found.
			int s = text.indexOf(StringDecoder.decode(""));
			int e = text.indexOf(StringDecoder.decode(""));
			if(s!=-1&&e!=-1){
				// 0xffff0000 is fully opaque red in ARGB.
				ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);  
				spanString.setSpan(span, s+1, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}  
	        TextView tx = new TextView(context);
	        tx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        tx.setTextColor(Color.parseColor(StringDecoder.decode("")));
	        tx.setTextSize(13);
	        tx.setText(spanString);
			ll.addView(tx);
			//控制间距
	        if(i==descriptions.size()-1){
	        	// The last description gets a larger bottom margin (28) than the others (10),
	        	// which separates it from the next row.
	        	AppUtils2.setMargins2(tx, 0, 0, 0, 28);
	        }else{
	        	AppUtils2.setMargins2(tx, 0, 0, 0, 10);
	        }
		}
	}

	@Override
	public int getCount() {
		return privileges.size();
	}

	@Override
	public Object getItem(int position) {
		return privileges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class PrivilegesHolder{
		private TextView titleText;
		private LinearLayout contentLayout;
		private SimpleDraweeView iconImage;
		private View bottomLine;
	}

}
