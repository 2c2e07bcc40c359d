/*
 * Drives an animated expandable list of payment methods, where each PayGroup gives a title, an
 * icon, optional tips, a type code and a list of children. Group rows reuse one header layout, and
 * only section-type groups rotate an arrow when they expand or collapse. Each child is a bank-card
 * form or a recharge-card form, chosen by its type code. Its commit button reads the typed text,
 * checks it with the matching validate method and posts to the handler: 114 with a BankCard, 115
 * with a RechangeCard, or 444 with an error text when a check fails.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.BankCard;
import cn.pelderix.meetoftuhao.bean.RechangeCard;
import cn.pelderix.meetoftuhao.module.pay.model.PayGroup;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView.AnimatedBaseExpandableAdapter;

import java.util.List;

public class PayTypeAdapter extends AnimatedBaseExpandableAdapter {

    /**
     * These are child type codes as stored in the data. getRealChildType maps 1 (bank card) to
     * view type 0 and 2 (recharge card) to view type 1.
     */
    private final int typeDefault = 0;//默认类型
    private final int typeBankCard = 1;//银行卡
    private final int typeRechargeCard = 2;//充值卡

    /**
     * These are the view-type values getGroupType returns. Only groupTypeSection changes
     * behaviour, because getGroupView animates the arrow for it alone.
     */
    private final int groupTypeHeader = 0;//头部
    private final int groupTypeSection = 1;//二级列表
    private final int groupTypeFooter = 2;//尾部
    private Context context;
    private List<PayGroup> groups;
    private Handler handler;
    /**
     * The edit-mode flag is only stored and returned through setEditing and isEditing.
     */
    private boolean  editing = false;

    public PayTypeAdapter(Context context, List<PayGroup> groups , Handler handler ) {
        this.context = context;
        this.groups = groups;
        this.handler = handler ;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just the child's index, so ids repeat across groups. hasStableIds
        // therefore reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The group's data type is turned into a view type: 1 becomes header (0), 2 becomes
        // section (1), and any other value is returned unchanged. For example, a group with type 2
        // yields 1, which makes getGroupView run the arrow animation.
        int type = groups.get(groupPosition).type;

        switch (type) {
            case 1:
                type = groupTypeHeader;
                break;
            case 2:
                type = groupTypeSection;
                break;
        }
        return type;
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        // Data codes 1 and 2 become view types 0 and 1, and other codes pass through unchanged.
        // getRealChildView inflates and wires a form only for 0 and 1.
        int type = groups.get(groupPosition).children.get(childPosition).type;
        // view types: 0 = bank card, 1 = recharge card
        switch (type) {
            case typeBankCard:
                type = 0;
                break;
            case typeRechargeCard:
                type = 1;
                break;
        }
        return type;
    }

    @Override
    public int getGroupTypeCount() {
        // Two group view types match the two outputs of getGroupType's mapping for types 1 and 2.
        return 2;
    }

    @Override
    public int getRealChildTypeCount() {
        // Two child view types are reported: the bank-card form and the recharge-card form.
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if(convertView == null){
            // Every group type inflates the same view_header layout. Only the arrow handling below
            // differs by type.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_header,null);
            groupHolder = new GroupHolder();
            groupHolder.typeIcon = (ImageView) convertView.findViewById(R.id.header_pay_type_img);
            groupHolder.titleText = (TextView) convertView.findViewById(R.id.header_pay_type_tx);
            groupHolder.tipsText = (TextView) convertView.findViewById(R.id.header_pay_type_tips_tv);
            groupHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.header_pay_type_arrow_img);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupHolder) convertView.getTag();
        }
        PayGroup payGroup = (PayGroup) getGroup(groupPosition);
        groupHolder.titleText.setText(payGroup.title);
        groupHolder.typeIcon.setBackgroundResource(payGroup.iconRes);
        // Empty or null tips hide the tips view with GONE, so the row takes no space for it.
        // Non-empty tips make it visible again, which matters for recycled rows.
        if(!TextUtils.isEmpty(payGroup.tips)){
            groupHolder.tipsText.setVisibility(View.VISIBLE);
            groupHolder.tipsText.setText(payGroup.tips);
        }else{
            groupHolder.tipsText.setVisibility(View.GONE);
        }

        if(getGroupType(groupPosition) == groupTypeSection) {
            // A non-null tag on the arrow records that it has already been rotated open. Comparing
            // the tag with isExpanded starts an animation only when the state really changes, not
            // on every rebind.
            if (isExpanded && groupHolder.arrowIcon.getTag() == null) {
                // open to close
                groupHolder.arrowIcon.setTag(new Object());
                animateArrow(groupHolder.arrowIcon, R.anim.arrow_show);
            } else if (!isExpanded && groupHolder.arrowIcon.getTag() != null) {
                // close to open
                groupHolder.arrowIcon.setTag(null);
                animateArrow(groupHolder.arrowIcon, R.anim.arrow_hide);
            }
        }
        return convertView;
    }

    /**
     * Animates arrow from collapsed to expanded state and other way round
     */
    private void animateArrow(ImageView arrow, int animationId) {
        Animation rotateAnimation =  AnimationUtils.loadAnimation(context, animationId);
        // FillAfter keeps the arrow at its final rotation once the animation ends. Without it the
        // arrow would spring back to its starting angle.
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are forms that act through their own commit buttons, so the rows themselves are
        // not selectable.
        return false;

    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Both holders are final so the click listeners below can capture them. Every branch
        // assigns each holder exactly once, setting the one not in use to null.
        final BankCardHolder bankCardHolder;
        final RechargeCardHolder rechargeCardHolder;

        // The child type is computed first because it decides which layout to inflate and which
        // holder class to cast the recycled tag to. The cast assumes convertView was built for the
        // same child type.
        int childType = getRealChildType(groupPosition,childPosition);
        if(convertView ==  null){
            switch (childType){
                case 0://银行卡
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_content_bank_card,null);
                    bankCardHolder = new BankCardHolder();
                    bankCardHolder.commitButton = (Button) convertView.findViewById(R.id.content_bank_card_data_commit_btn);
                    bankCardHolder.numEdit = (EditText) convertView.findViewById(R.id.content_bank_card_num_et);
                    bankCardHolder.mobileEdit = (EditText) convertView.findViewById(R.id.content_bank_card_mobile_et);
                    bankCardHolder.idEdit = (EditText) convertView.findViewById(R.id.content_bank_card_id_et);
                    bankCardHolder.nameEdit = (EditText) convertView.findViewById(R.id.content_bank_card_name_et);
                    convertView.setTag(bankCardHolder);
                    rechargeCardHolder = null;
                    break;
                case 1://充值卡
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_content_rechange_card,null);
                    rechargeCardHolder = new RechargeCardHolder();
                    rechargeCardHolder.commitButton = (Button) convertView.findViewById(R.id.content_rechange_card_data_commit_btn);
                    rechargeCardHolder.numEdit = (EditText) convertView.findViewById(R.id.content_rechange_card_num_et);
                    rechargeCardHolder.passwordEdit = (EditText) convertView.findViewById(R.id.content_rechange_card_password_et);
                    convertView.setTag(rechargeCardHolder);
                    bankCardHolder = null;
                    break;
                default:
                    bankCardHolder = null;
                    rechargeCardHolder = null;
                    break;
            }
        }else{
            switch (childType){
                case 0:
                    bankCardHolder = (BankCardHolder) convertView.getTag();
                    rechargeCardHolder = null;
                    break;
                case 1:
                    rechargeCardHolder = (RechargeCardHolder) convertView.getTag();
                    bankCardHolder = null;
                    break;
                default:
                    bankCardHolder = null;
                    rechargeCardHolder = null;
                    break;
            }
        }
        // A new listener is attached on every bind, replacing the old one. A recycled form
        // therefore always submits through the holder of its current row.
        switch (childType){
            case 0:
                bankCardHolder.commitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fields are read at click time, so the values are whatever the user
                        // has typed when pressing commit.
                        String bankCardNum = bankCardHolder.numEdit.getText().toString();
                        String bankCardId = bankCardHolder.idEdit.getText().toString();
                        String bankCardName = bankCardHolder.nameEdit.getText().toString();
                        String bankCardMobile = bankCardHolder.mobileEdit.getText().toString();
                        //验证数据是否OK
                        if(validateBankCardInput(bankCardNum,bankCardId,bankCardName,bankCardMobile)){
                            BankCard bankCard = new BankCard(bankCardNum,bankCardId,bankCardName,bankCardMobile);
                            // Message 114 carries the BankCard. A failed check never reaches here,
                            // because the validator has already posted 444.
                            handler.obtainMessage(114,bankCard).sendToTarget();
                        }
                    }
                });
                break;
            case 1:
                rechargeCardHolder.commitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rechargeCardNum = rechargeCardHolder.numEdit.getText().toString();
                        String rechargeCardPassword = rechargeCardHolder.passwordEdit.getText().toString();
                        //验证数据是否OK
                        if(validateRechargeInput(rechargeCardNum,rechargeCardPassword)){
                            RechangeCard rechangeCard = new RechangeCard(rechargeCardNum,rechargeCardPassword);
                            // Message 115 carries the recharge card number and password.
                            handler.obtainMessage(115,rechangeCard).sendToTarget();
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * 校验充值卡的输入
     */
    protected boolean validateRechargeInput(String rechargeCardNum , String rechargeCardPassword) {
        // The checks run in a fixed order and stop at the first failure: empty number, number not
        // matching its pattern, empty password, then password not matching its pattern. For
        // example, a valid number with an empty password sets the empty-password message, and the
        // password pattern is never tested.
        boolean isNormal = true;
        String msg = null;

        if(TextUtils.isEmpty(rechargeCardNum)){
            msg = StringDecoder.decode("");
        }else if (!rechargeCardNum.matches(StringDecoder.decode(""))){
            msg = StringDecoder.decode("");
        }else if(TextUtils.isEmpty(rechargeCardPassword)){
            msg = StringDecoder.decode("");
        }else if (!rechargeCardPassword.matches(StringDecoder.decode(""))){
            msg = StringDecoder.decode("");
        }

        // Any non-empty message marks the input as bad and posts it to the handler as message 444,
        // and the method returns false.
        if(!TextUtils.isEmpty(msg)){
            isNormal = false;
            handler.obtainMessage(444,msg).sendToTarget();
        }
        return isNormal;
    }

    /**
     * 校验银行卡的输入
     */
    protected boolean validateBankCardInput(String bankCardNum, String bankCardId, String bankCardName, String bankCardMobile) {
        // The fields are checked in the order number, mobile, ID, then name, and the first failure
        // wins. The name is only checked for emptiness, with no pattern. For example, a valid
        // number with an empty mobile posts the mobile-empty message and leaves ID and name
        // unchecked.
        boolean isNormal = true;
        String msg = null;

        if(TextUtils.isEmpty(bankCardNum)){
            msg = StringDecoder.decode("");
        }else if (!bankCardNum.matches(StringDecoder.decode(""))){
            msg = StringDecoder.decode("");
        }else if(TextUtils.isEmpty(bankCardMobile)){
            msg = StringDecoder.decode("");
        }else if (!bankCardMobile.matches(StringDecoder.decode(""))){
            msg = StringDecoder.decode("");
        }else if(TextUtils.isEmpty(bankCardId)){
            msg = StringDecoder.decode("");
        }else if (!bankCardId.matches(StringDecoder.decode(""))){
            msg = StringDecoder.decode("");
        }else if(TextUtils.isEmpty(bankCardName)){
            msg = StringDecoder.decode("");
        }
        // One failure message is posted per submit as message 444, and the commit listener then
        // skips building a BankCard.
        if(!TextUtils.isEmpty(msg)){
            isNormal = false;
            handler.obtainMessage(444,msg).sendToTarget();
        }
        return isNormal;
    }
    /**
     * ------------------------- Group ------------------------
     */
    class GroupHolder{
        ImageView typeIcon;
        TextView titleText;
        TextView tipsText;
        ImageView arrowIcon;
    }

    /**
     * ------------------------- Child ------------------------
     */
    class BankCardHolder{
        Button commitButton;
        EditText numEdit;
        EditText mobileEdit;
        EditText idEdit;
        EditText nameEdit;
    }
    class RechargeCardHolder{
        Button commitButton;
        EditText numEdit;
        EditText passwordEdit;
    }

    /**
     * 处于编辑模式
     */
    public boolean isEditing() {
        return editing;
    }

    /**
     * 设置编辑状态
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
