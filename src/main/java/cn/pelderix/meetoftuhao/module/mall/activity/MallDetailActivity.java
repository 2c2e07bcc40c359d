/*
 * Shows one mall category's goods list with sort tabs and a sex filter, and runs the buy or give
 * flow for a chosen item. Every tab or filter change builds a new GoodsListFragment from the
 * current sortType and sexFilter and swaps it into the container. The handler is handed to both
 * the adapter and the buy/give dialog: 111 or 112 open the dialog, 235 picks a recipient, and 411
 * or 412 submit the purchase record. onHttpResponse then deducts the spent balance, records gifts
 * to oneself, sends a chat message for gifts and refreshes the list. The fields goods,
 * goodsDialog, targetUserId and user carry state between these steps, so a dialog message must
 * come before the later ones.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.mall.adapter.GoodsAdapter;
import cn.pelderix.meetoftuhao.module.mall.goods.GoodsListFragment;
import cn.pelderix.meetoftuhao.module.mall.search.SearchTopBar;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.user.activity.ChoiceFollowActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.MallBuyGiveDialog;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class MallDetailActivity extends BaseActivity {

    private SearchTopBar headHolder;                                //头
    private TextView defaultTx, newTx, priceTx, sexTx;                            //文字
    private LinearLayout defaultLy, newLy, priceLy, sexLy;         //容器
    private ImageView priceImg, sexImg;                  //上下图片

    /**
     * Filter value handed to each new fragment. 2 means all, 1 and 0 are the two single-sex
     * choices from the popup. It starts at 2, so the first list is unfiltered.
     */
    private int sexFilter = 2;                                     //性别

    private GoodsListFragment goodsFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * 0 is the default tab, 1 the new tab, and 2 and 3 are the two directions the price tab
     * alternates between. It starts at 0 because onCreate never sets it.
     */
    private int sortType;                                                     //排序方式
    private PageList<Goods> goodsList;
    private GoodsAdapter goodsAdapter;
    private MallBuyGiveDialog goodsDialog;
    /**
     * Recipient id from the last 411 or 412 message whose id was not -1. When -1 arrives, the
     * earlier value is kept, and it may still be null. onHttpResponse compares it with the cached
     * user to spot a gift to oneself.
     */
    private Long targetUserId;

    private Goods goods;                                                             //商品
    /**
     * Starts as the cached user and is replaced by the recipient picked in ChoiceFollowActivity.
     * sendRichMessage addresses its chat message to this user's id.
     */
    private User user = MyApplication.cachedUser;                                                   //用户

    /**
     * Created on the thread that builds the activity, so every case below runs on the main thread
     * and may touch views and start activities directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj must be an Integer. Both branches open the recharge screen with the same
                // arguments, naming this activity as the one to return to.
                case 400:
                    int num = (Integer) msg.obj;
                    if (num == 1) {
                        openActivity(RechargeVoiceActivity.class, StringDecoder.decode(""), MallDetailActivity.class);
                    } else {
                        openActivity(RechargeVoiceActivity.class, StringDecoder.decode(""), MallDetailActivity.class);
                    }
                    break;
                // 111 and 112 differ only in the mode passed to the dialog, 1 versus 0. A
                // logged-out user is sent to login instead. goods is kept because 235, 411, 412
                // and the server reply all read it.
                case 111:
                    if (MyApplication.currentUser == null) {
                        ActivityStarter.startActivityIfLoggedIn(getThisActivity(), null);
                    } else {
                        goods = (Goods) msg.obj;
                        goodsDialog = new MallBuyGiveDialog(getThisActivity(), R.style.Dialog, 1, goods, handler);
                        goodsDialog.show();
                    }
                    break;
                case 112:
                    if (MyApplication.currentUser == null) {
                        ActivityStarter.startActivityIfLoggedIn(getThisActivity(), null);
                    } else {
                        goods = (Goods) msg.obj;
                        goodsDialog = new MallBuyGiveDialog(getThisActivity(), R.style.Dialog, 0, goods, handler);
                        goodsDialog.show();
                    }
                    break;
                // Needs goods from an earlier 111 or 112. The picked user comes back through
                // onActivityResult under request code 222.
                case 235:
                    Intent intent = new Intent(getThisActivity(), ChoiceFollowActivity.class);
                    intent.putExtra(StringDecoder.decode(""), goods);
                    startActivityForResult(intent, 222);
                    break;
                // arg1, arg2 and obj come from the sender, with obj a Long recipient id or -1 for
                // none. 411 sends type 1 and 412 sends type 2, but both report under response code
                // 411, so onHttpResponse handles them alike.
                case 411:
                    showLoading(StringDecoder.decode(""));
                    if (((Long) msg.obj) != -1) {
                        targetUserId = (Long) msg.obj;
                    }
                    ApiRequests.addGoodsRecord(goods.getGoodsId(), msg.arg1, msg.arg2, (Long) msg.obj, 1, 0L).send(getThisActivity(), 411, StringDecoder.decode(""));
                    break;
                case 412:
                    showLoading(StringDecoder.decode(""));
                    if (((Long) msg.obj) != -1) {
                        targetUserId = (Long) msg.obj;
                    }
                    ApiRequests.addGoodsRecord(goods.getGoodsId(), msg.arg1, msg.arg2, (Long) msg.obj, 2, 0L).send(getThisActivity(), 411, StringDecoder.decode(""));
                    break;
            }
        }
    };

    /**
     * With no logged-in user it starts the login flow and finishes before any view exists.
     * Otherwise it wires the four tabs and shows the first list with sortType 0 and sexFilter 2.
     * MyApplication.jumpMall must be set before this activity starts, because its name becomes the
     * title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getThisActivity(), MallDetailActivity.class);
            finish();
        } else {
            setContentView(R.layout.yh_mall_detail);
            headHolder = new SearchTopBar(getThisActivity(), findViewById(R.id.mall_head));
            defaultTx = (TextView) findViewById(R.id.mall_detail_default_tx);
            newTx = (TextView) findViewById(R.id.mall_detail_new_tx);
            priceTx = (TextView) findViewById(R.id.mall_detail_price_tx);
            sexTx = (TextView) findViewById(R.id.mall_detail_sex_tx);

            defaultLy = (LinearLayout) findViewById(R.id.mall_detail_default_ly);
            newLy = (LinearLayout) findViewById(R.id.mall_detail_new_ly);
            priceLy = (LinearLayout) findViewById(R.id.mall_detail_price_ly);
            sexLy = (LinearLayout) findViewById(R.id.mall_detail_sex_ly);

            priceImg = (ImageView) findViewById(R.id.mall_detail_price_img);
            sexImg = (ImageView) findViewById(R.id.mall_detail_sex_img);

            headHolder.titleView.setText(MyApplication.jumpMall.name + "");
            headHolder.searchButton.setVisibility(View.GONE);

            defaultLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTabColors();
                    defaultTx.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    sortType = 0;
                    showFragment();
                }
            });
            newLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTabColors();
                    newTx.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    sortType = 1;
                    showFragment();
                }
            });
            priceLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag on priceTx holds the next direction. On the first click the tag is
                    // null, so it becomes 1, then the icon switches to price2, the tag to 2 and
                    // sortType to 2. On the second click the tag is 2, so the icon becomes price3,
                    // the tag 1 and sortType 3.
                    int isSort = 1;
                    if (priceTx.getTag() == null) {
                        priceTx.setTag(1);
                        isSort = 1;
                    } else {
                        isSort = (int) priceTx.getTag();
                    }

                    // isSort was read before this reset sets the tag back to 1. Each branch below
                    // then writes the tag again.
                    resetTabColors();
                    priceTx.setTextColor(Color.parseColor(StringDecoder.decode("")));

                    if (isSort == 1) {
                        priceImg.setBackgroundResource(R.drawable.yh_mall_price2);
                        priceTx.setTag(2);
                        sortType = 2;
                        showFragment();
                    } else if (isSort == 2) {
                        priceImg.setBackgroundResource(R.drawable.yh_mall_price3);
                        priceTx.setTag(1);
                        sortType = 3;
                        showFragment();
                    }
                }
            });
            sexLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sexLy's tag holds the current filter and reads as 2 when unset. The popup
                    // uses it to hide the row that is already active.
                    int isSexChoice = 2;
                    if (sexLy.getTag() == null) {
                        sexLy.setTag(2);
                        isSexChoice = 2;
                    } else {
                        isSexChoice = (int) sexLy.getTag();
                    }
                    createSexPopup(isSexChoice).showAsDropDown(sexLy);
                }
            });
            // Every fragment built later in showFragment gets this same adapter, which also holds
            // the handler for buy and give events.
            goodsList = new PageList<Goods>();
            goodsAdapter = new GoodsAdapter(getThisActivity(), goodsList, handler);

            goodsFragment = new GoodsListFragment(goodsAdapter, sortType, sexFilter);

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mall_detail_rl, goodsFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Writes false only while the stored flag reads true, with a missing flag counting as
        // true, so the flag is cleared on the first destroy and left alone after that.
        if (Prefs.getBoolean(StringDecoder.decode(""), true)) {
            Prefs.putBoolean(StringDecoder.decode(""), false);
        }
        super.onDestroy();
    }

    /**
     * Reads sortType and sexFilter at call time, so callers set those fields first. The commit
     * replaces whatever fragment is in mall_detail_rl.
     */
    private void showFragment() {
        goodsFragment = new GoodsListFragment(goodsAdapter, sortType, sexFilter);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mall_detail_rl, goodsFragment);
        fragmentTransaction.commit();
    }

    /**
     * 重置颜色
     */
    private void resetTabColors() {
        defaultTx.setTextColor(Color.parseColor(StringDecoder.decode("")));
        newTx.setTextColor(Color.parseColor(StringDecoder.decode("")));
        priceTx.setTextColor(Color.parseColor(StringDecoder.decode("")));
        // Resetting the tag and icon here means a click on the default or new tab sends the next
        // price click back to sortType 2.
        priceTx.setTag(1);
        priceImg.setBackgroundResource(R.drawable.yh_mall_price1);
    }

    @Override
    public void onHttpResponse(HttpResponse resp, int rspCode) {
        dismissLoading();
        JSONObject json = resp.getJson();
        int result = json.optInt(StringDecoder.decode(""));
        if (result != 0) {
            showToast(json.optString(StringDecoder.decode("")));
        }

        if (rspCode == 411 && result == 0) {
            // The local balance is updated without a reload. For example, fcoin 50 with
            // getNeedVoice 20 leaves 30 when payMode is 0. payMode 1 subtracts getNeedFont from
            // coin instead.
            if (goodsDialog.payMode == 0) {
                MyApplication.currentUser.setFcoin(Double.valueOf(MyApplication.currentUser.getFcoin().doubleValue() - goods.getNeedVoice()));
            } else if (goodsDialog.payMode == 1) {
                MyApplication.currentUser.setCoin(Double.valueOf(MyApplication.currentUser.getCoin().doubleValue() - goods.getNeedFont()));
            }

            // giveUserId of -1 means the item was bought for oneself, so it only shows a toast and
            // refreshes. Any other id is a gift and takes the branch below.
            if (goodsDialog.giveUserId == -1) {
                showToast(StringDecoder.decode(""));
                goodsAdapter.refresh();
            } else {

                //如果两个id一样，并且他是我自己则放入vector
                if (targetUserId != null && MyApplication.cachedUser != null && targetUserId.longValue() == MyApplication.cachedUser.getUserId().longValue()) {
                    // The shared Vector is created on first use.
                    if (MyApplication.goodsList == null) {
                        MyApplication.goodsList = new Vector<Goods>();
                    }
                    MyApplication.goodsList.add(goods);
                }

                showToast(StringDecoder.decode(""));
                // Two long values from the reply are passed on as the extra's location arguments.
                sendRichMessage(json.optLong(StringDecoder.decode("")), json.optLong(StringDecoder.decode("")));
                goodsAdapter.refresh();
            }

            // After every successful purchase, an int from the reply is stored through setMinAge
            // and the user data is saved.
            MyApplication.currentUser.setMinAge(json.optInt(StringDecoder.decode("")));
            MyApplication.saveUserData();
        }
    }

    /**
     * Sends the item as a rich-content private message to user. It sends only when RongIM reports
     * CONNECTED and user is not null; otherwise it sends nothing and shows no toast. The
     * callback's toasts report success or error.
     */
    protected void sendRichMessage(long lastLongitude, long lastLatitude) {
        String extra = buildMessageExtra(goods, lastLongitude, lastLatitude);
        String text = StringDecoder.decode("");
        RichContentMessage rCContent = RichContentMessage.obtain(goods.getGoodsName(), text, goods.getGoodsPic());
        rCContent.setExtra(extra);

        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) && user != null) {
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                    user.getUserId() + "", rCContent, "", "",
                    new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onSuccess(Integer integer) {
                            showToast(StringDecoder.decode(""));
                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            showToast(StringDecoder.decode(""));
                        }
                    }, null);
        }
    }

    /**
     * Packs the sender's real name, the two longs and the item's name, description, picture and
     * both prices into JSON. If a JSONException occurs, it is printed and the keys added before it
     * are still returned.
     */
    private String buildMessageExtra(Goods goods, long lastLongitude, long lastLatitude) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), MyApplication.currentUser.getRealName());
            json.put(StringDecoder.decode(""), lastLongitude);
            json.put(StringDecoder.decode(""), lastLatitude);

            json.put(StringDecoder.decode(""), goods.getGoodsName());
            json.put(StringDecoder.decode(""), goods.getGoodsDesc());
            json.put(StringDecoder.decode(""), goods.getGoodsPic());
            json.put(StringDecoder.decode(""), goods.getNeedFont());
            json.put(StringDecoder.decode(""), goods.getNeedVoice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 性別彈出框
     */
    private PopupWindow createSexPopup(int isSexChoice) {

        // A new popup is inflated on every click, so the listeners below act only on this
        // instance.
        View v = LayoutInflater.from(getThisActivity()).inflate(R.layout.yh_mall_sex_pop, null, false);
        final PopupWindow popup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);

        LinearLayout manRl = (LinearLayout) v.findViewById(R.id.sex_pop_man_rl);
        LinearLayout allRl = (LinearLayout) v.findViewById(R.id.sex_pop_all_rl);
        LinearLayout womanRl = (LinearLayout) v.findViewById(R.id.sex_pop_woman_rl);
        View view = v.findViewById(R.id.sex_pop_man_line);
        // Hides the row of the active choice, so only the other two are offered. For 0 the
        // separator line is hidden as well.
        if (isSexChoice == 2) { //全部
            allRl.setVisibility(View.GONE);
        } else if (isSexChoice == 1) {//男
            manRl.setVisibility(View.GONE);
        } else if (isSexChoice == 0) { //女
            womanRl.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        // The icon shows the closed state while the popup is up. The dismiss listener restores it
        // however the popup closes.
        sexImg.setImageResource(R.drawable.yh_img_close);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sexImg.setImageResource(R.drawable.yh_img_open);
            }
        });

        // Each choice stores its code in both sexLy's tag and sexFilter, then rebuilds the list
        // while keeping the current sortType.
        manRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexLy.setTag(1);
                sexTx.setText(StringDecoder.decode(""));
                popup.dismiss();
                sexFilter = 1;
                showFragment();
            }
        });
        womanRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexLy.setTag(0);
                sexTx.setText(StringDecoder.decode(""));
                popup.dismiss();
                sexFilter = 0;
                showFragment();
            }
        });
        allRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexLy.setTag(2);
                sexTx.setText(StringDecoder.decode(""));
                popup.dismiss();
                sexFilter = 2;
                showFragment();
            }
        });
        // Setting a background drawable lets the focusable popup be dismissed by touching outside
        // it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        return popup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 222:
                    user = (User) data.getSerializableExtra(StringDecoder.decode(""));
                    goodsDialog.giveUserId = user.getUserId();
                    goodsDialog.showGiveUser(user);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
