package cn.pelderix.meetoftuhao.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商城里购买 / 赠送商品的对话框。
 * 选择赠送对象时向 handler 发 235；确认时发 411（mode 为 1）或 412（mode 为 0），
 * arg1 为支付方式、arg2 为数量、obj 为赠送对象的 id（自己购买为 -1）。
 */
public class MallBuyGiveDialog extends Dialog implements View.OnClickListener {

    /** 支付方式：0 用 voice 余额，1 用 font 余额 */
    public int payMode;
    /** 赠送对象的 id，-1 表示买给自己 */
    public long giveUserId = -1;

    private final int mode;
    private final Handler handler;
    private final TextView giveUserText;
    private final RadioButton voiceRb;

    public MallBuyGiveDialog(Context context, int theme, int mode, Goods goods, Handler handler) {
        super(context, theme);
        this.mode = mode;
        this.handler = handler;
        setContentView(R.layout.yh_mall_buy_give_dialog);
        ((SimpleDraweeView) findViewById(R.id.mall_buy_give_goods_img)).setImageURI(
                goods.getGoodsPic() == null ? null : Uri.parse(goods.getGoodsPic()));
        ((TextView) findViewById(R.id.mall_buy_give_goods_name_tx)).setText(goods.getGoodsName());
        voiceRb = (RadioButton) findViewById(R.id.mall_buy_give_voice_rb);
        RadioButton fontRb = (RadioButton) findViewById(R.id.mall_buy_give_font_rb);
        voiceRb.setText(String.valueOf(goods.getNeedVoice()));
        fontRb.setText(String.valueOf(goods.getNeedFont()));
        payMode = goods.getNeedVoice() > 0 ? 0 : 1;
        voiceRb.setChecked(payMode == 0);
        fontRb.setChecked(payMode == 1);
        giveUserText = (TextView) findViewById(R.id.mall_buy_give_user_tx);
        giveUserText.setOnClickListener(this);
        ((Button) findViewById(R.id.mall_buy_give_confirm_btn)).setOnClickListener(this);
        ((Button) findViewById(R.id.mall_buy_give_cancel_btn)).setOnClickListener(this);
    }

    /** 显示选中的赠送对象 */
    public void showGiveUser(User user) {
        giveUserText.setText(user.getName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mall_buy_give_user_tx) {
            handler.obtainMessage(235).sendToTarget();
        } else if (id == R.id.mall_buy_give_confirm_btn) {
            payMode = voiceRb.isChecked() ? 0 : 1;
            handler.obtainMessage(mode == 1 ? 411 : 412, payMode, 1, giveUserId).sendToTarget();
            dismiss();
        } else {
            dismiss();
        }
    }
}
