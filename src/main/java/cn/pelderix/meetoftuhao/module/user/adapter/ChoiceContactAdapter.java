/*
 * Renders each User of a PageList as a contact row and reports a tapped user back through a
 * Handler. getView reuses row views through a ChoiceContactHolder kept as the view's tag. It fills
 * in the name and personality text, an optional VIP badge and label, and loads the avatar with
 * ImageLoader. Tapping a row stores the user in the public selectedUser field and sends message
 * 111 carrying that user, so the owner can read either one.
 */
package cn.pelderix.meetoftuhao.module.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;
import frame.cache.ImageLoader;

public class ChoiceContactAdapter extends BaseListAdapter<User> {

    private Handler handler;
    private Context context;
    /**
     * The last user tapped; it stays null until a row's click listener assigns it.
     */
    public User selectedUser;

    public ChoiceContactAdapter(Context context, PageList<User> pageList, Handler handler) {
        super(context, pageList);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChoiceContactHolder holder;
        // Inflates only when no recycled view is supplied; otherwise the holder from the tag is
        // reused, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ChoiceContactHolder();
            // Inflated without a parent, so the layout params of the item's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.yh_user_choicecontacts_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.choicecontact_item_ly);
            holder.nameText = (TextView) convertView.findViewById(R.id.choicecontact_item_name_tx);
            holder.headImage = (ImageView) convertView.findViewById(R.id.choicecontact_item_head_img);
            holder.signText = (TextView) convertView.findViewById(R.id.choicecontact_item_sign_tx);
            holder.temperamentText = (TextView) convertView.findViewById(R.id.choicecontact_item_temperament_tx);
            holder.vipImage = (ImageView) convertView.findViewById(R.id.choicecontact_item_vip_img);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceContactHolder) convertView.getTag();
        }

        final User user = getPageItem(position);
        if (user.getSex() == 0) {
        }
        // Checks for null before comparing with 0 to avoid unboxing a null Integer. Any nonzero
        // value, negatives included, shows the badge.
        if (user.getVip() != null && user.getVip() != 0) {
            holder.vipImage.setVisibility(View.VISIBLE);
            holder.vipImage.setBackgroundResource(R.drawable.vip_label_vip);
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }
        // The hobby value doubles as an index into MyApplication.ageLabels; for example, 3 shows
        // ageLabels[3], while null or 0 hides the label.
        if (user.getHobbyList() != null && user.getHobbyList() != 0) {
            holder.temperamentText.setVisibility(View.VISIBLE);
            holder.temperamentText.setText(MyApplication.ageLabels[user.getHobbyList()]);
        } else {
            holder.temperamentText.setVisibility(View.GONE);
        }
        holder.nameText.setText(user.getRealName());
        holder.signText.setText(user.getPersonality());
        ImageLoader mediumLoader = new ImageLoader(user.getAvatar(), user.getAvatar() + Strings.get(""));
        mediumLoader.display(holder.headImage, R.drawable.yh_icon_default_head_middle, 200);
        //设置列表项的点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedUser = user;
                // obtainMessage(what, obj) followed by sendToTarget delivers the message to the
                // handler passed to the constructor.
                handler.obtainMessage(111, selectedUser).sendToTarget();
            }
        });
        return convertView;
    }

    @Override
    public String getCacheName() {
        // The cache name comes from the PageList supplied at construction.
        return getPageList().cacheName;
    }

    @Override
    public String getRequestTag() {
        return Strings.get("");
    }

    @Override
    public String getItemKey(User data) {
        return null;
    }

    class ChoiceContactHolder {
        private LinearLayout itemLayout;
        private TextView nameText;
        private ImageView headImage;
        private TextView signText;
        public TextView temperamentText;
        public ImageView vipImage;
    }
}
