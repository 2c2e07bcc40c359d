package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Goods;

import java.util.ArrayList;

/**
 * 送礼框：礼物横向列表、余额、充值提示、关闭与赠送键；列表适配器与按键由页面设置。
 */
public class GiftDialog extends Dialog {
    public ArrayList<Goods> goodsList;
    public HorizontalListView giftListView;
    public TextView balanceText, rechargeTip;
    public Button cancelButton, giveButton;

    public GiftDialog(Context context, int theme, ArrayList<Goods> goodsList) {
        super(context, theme);
        this.goodsList = goodsList;
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_gift_dialog, null);
        setContentView(contentView);
        giftListView = (HorizontalListView) contentView.findViewById(R.id.jm_gifts_hlv);
        balanceText = (TextView) contentView.findViewById(R.id.jm_gifts_balance_tx);
        rechargeTip = (TextView) contentView.findViewById(R.id.jm_gifts_recharge_tx);
        cancelButton = (Button) contentView.findViewById(R.id.jm_gifts_cancle_btn);
        giveButton = (Button) contentView.findViewById(R.id.jm_gifts_give_btn);
    }
}
