package cn.pelderix.meetoftuhao.module.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Vector;

/**
 * 黑名单列表：点击条目进入个人主页(110)，点击头像弹出操作选项(1111)
 */
public class BlackListAdapter extends BaseAdapter {

    /**
     * The adapter keeps the Vector it is given rather than a copy, so the caller's later changes
     * show up after notifyDataSetChanged.
     */
    public Vector<User> users = new Vector<User>();
    private Context context;
    private Handler handler;

    public BlackListAdapter(Context context, Vector<User> users, Handler handler) {
        this.context = context;
        this.handler = handler;
        if (users != null) {
            this.users = users;
        }
    }

    /**
     * A null list keeps the current one, but the view is still told to refresh.
     */
    public void setUsers(Vector<User> users) {
        if (users != null) {
            this.users = users;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BlackListHolder holder;
        // Rows are inflated once and their child views cached in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new BlackListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yh_user_blacklist_item, null);
            holder.headImage = (SimpleDraweeView) convertView.findViewById(R.id.blacklist_item_head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.blacklist_item_name_tx);
            holder.signText = (TextView) convertView.findViewById(R.id.blacklist_item_sign_tx);
            convertView.setTag(holder);
        } else {
            holder = (BlackListHolder) convertView.getTag();
        }
        final User user = users.get(position);
        holder.headImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
        holder.nameText.setText(user.getDisplayName());
        holder.signText.setText(user.getPersonality());

        // Listeners are set on every call because a recycled row would otherwise still send the
        // user it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The User travels as the message object for both message codes.
                handler.obtainMessage(110, user).sendToTarget();
            }
        });
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(1111, user).sendToTarget();
            }
        });
        return convertView;
    }

    class BlackListHolder {
        private SimpleDraweeView headImage;
        private TextView nameText;
        private TextView signText;
    }
}
