/*
 * Shows the logged-in user's package of goods in a list fragment, filtered by a category picked
 * from a drop-down popup under the title. The adapter and the popup post messages to the handler,
 * which sends ApiRequests whose request codes (444, 601, 602, 661, 662, 663) route each reply to a
 * matching branch of onHttpResponse. Selling is two steps: the sell button asks for a rate (601),
 * and the confirm dialog sends the batch save (602). State is shared through fields such as
 * adapter, goodsPage, selectedGoods and targetUser, and through the static data in MyApplication.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.CoordinateBounds;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.PromptDialog;
import cn.pelderix.meetoftuhao.module.tradingmarket.pop.PopAdapter;
import cn.pelderix.meetoftuhao.module.user.adapter.PackageAdapter;
import cn.pelderix.meetoftuhao.module.user.list.GoodsTypeList;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;
import frame.upload.HttpResponse;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageActivity extends BaseActivity {

    private LinearLayout returnLayout, titleLayout;
    private TextView titleText;
    private ImageView titleArrow;

    private Button sellButton;
    private ListView gridView;
    /**
     * Maps a popup row index to a category id, so index 0 gives category 0, the one onCreate loads
     * first.
     */
    private int[] categoryIds = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    private PackageAdapter adapter;
    private GoodsTypeList listFragment;
    private ScreenScaler deviceInfo;
    /**
     * Holds the last page parsed from a 444 reply; refreshGoodsList and the 662 branch read it.
     */
    private PageList<Goods> goodsPage = new PageList<Goods>();

    private PopupWindow popupWindow;
    private View popupView;
    private List<String> categoryNames;

    //designa a una categoria
    private int filterCategoryId = 0;
    private int currentCategoryId = 0;
    /**
     * A value of -1 means no popup row has been picked; the popup's dismiss listener uses it to
     * choose the title text.
     */
    private int selectedIndex = -1;

    //maneja los mensajes del adaptador y del popup de categorias
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is also used as the request code, so each reply comes back to the
            // onHttpResponse branch with the same number.
            switch (msg.what) {
                //enviamos el bien seleccionado al usuario destino
                case 663:
                    showProgress(StringDecoder.decode(""));
                    //instancia del usuario destino
                    targetUser = (User) msg.obj;
                    ApiRequests.getHistory(Long.valueOf(selectedGoods.getId()), msg.arg2, targetUser.getId()).send(getContext(), 663, StringDecoder.decode(""));
                    break;
                case 661:
                    showProgress(StringDecoder.decode(""));
                    // The reply to code 661 sets the item's use state to 0 locally and removes it
                    // from the user's goods map.
                    ApiRequests.setGoodsState(Long.valueOf(selectedGoods.getId()), 1).send(getContext(), 661, StringDecoder.decode(""));
                    break;
                case 662:
                    showProgress(StringDecoder.decode(""));
                    // The reply to code 662 sets the item's use state to 1 locally and clears the
                    // other in-use item of the same category.
                    ApiRequests.setGoodsState(Long.valueOf(selectedGoods.getId()), 0).send(getContext(), 662, StringDecoder.decode(""));
                    break;
                case 443:
                    //indice seleccionado en el popup
                    selectedIndex = msg.arg1;
                    currentCategoryId = categoryIds[selectedIndex];
                    popupWindow.dismiss();
                    loadListFragment(currentCategoryId);
                    break;
            }
        }
    };
    private Goods selectedGoods;
    private User targetUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no logged-in user, the activity sends the user to login and finishes without
        // inflating its layout.
        if (MyApplication.currentUser == null) {
            ActivityStarter.toLogin(getContext(), getClass());
            finish();
        } else {
            setContentView(R.layout.yh_user_package);
            deviceInfo = MyApplication.deviceInfo;
            initViews();
            gridView = (ListView) findViewById(R.id.package_gridview);
            adapter = new PackageAdapter(getContext(), goodsPage, handler);
            gridView.setAdapter(adapter);
            currentCategoryId = 0;
            // loadListFragment replaces the adapter field, so the selection that later calls read
            // comes from the fragment's adapter.
            loadListFragment(currentCategoryId);
        }
    }

    private void initViews() {
        returnLayout = (LinearLayout) findViewById(R.id.package_black_main_return_ll);
        titleLayout = (LinearLayout) findViewById(R.id.package_black_main_title_ll);

        titleText = (TextView) findViewById(R.id.package_black_main_title_tx);
        titleText.setText(StringDecoder.decode(""));

        titleArrow = (ImageView) findViewById(R.id.package_black_main_title_img);
        titleArrow.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mostramos el popup de categorias debajo del titulo
                createPopupWindow().showAsDropDown(titleLayout);
                titleArrow.setBackgroundResource(R.drawable.initiate_list_pull_icon_up);
            }
        });

        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sellButton = (Button) findViewById(R.id.package_sell_btn);
        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //si hay bienes seleccionados se consulta al servidor, si no se avisa al usuario
                if (adapter.getSelected().getCount() > 0) {
                    showProgress(null);
                    ApiRequests.getSellInfo().send(getContext(), 601, StringDecoder.decode(""));
                } else {
                    showToast(StringDecoder.decode(""));
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume read the extra it carries instead of the one from
        // the first launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.settings.setFlag(false);
        String message = getIntent().getStringExtra(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(message)) {
            // The extra carries a goods id as text; only the first selected item with that id is
            // removed from the selection.
            long goodsId = Long.parseLong(message);
            for (int i = 0; i < adapter.getSelected().getList().size(); i++) {
                if (goodsId == adapter.getSelected().getList().get(i).getId()) {
                    adapter.getSelected().removeAt(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            // listFragment is set by loadListFragment in onCreate, so it exists whenever the
            // layout was created.
            listFragment.refresh();
        }
    }

    //reemplaza el fragmento de la lista con la categoria indicada
    protected void loadListFragment(int categoryId) {
        // A fresh adapter and fragment are built for each category change; the adapter is handed
        // to the fragment so both show the same data.
        adapter = new PackageAdapter(getContext(), goodsPage, handler);
        listFragment = new GoodsTypeList(adapter, MyApplication.getCurrentUserId(), categoryId);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.package_listview_rl, listFragment);
        // commitAllowingStateLoss lets the swap commit even after the activity's state was saved,
        // as can happen when this is called from a network reply or onActivityResult.
        fragmentManager.commitAllowingStateLoss();
    }

    @Override
    public void onHttpResponse(HttpResponse response, int url) {
        hideProgress();
        //se obtiene la respuesta del servidor
        JSONObject json = response.getJson();
        // A non-zero status makes the handler show the server's message, and none of the
        // request-code branches below run.
        if (json.optInt(StringDecoder.decode("")) != 0) {
            showToast("" + json.optString(StringDecoder.decode("")));
        } else if (url == 444) {
            PageList<Goods> goods = BeanParser.parseGoodsPage(json);
            ConcurrentHashMap<Integer, Goods> goodsMap = new ConcurrentHashMap<Integer, Goods>();
            // Only in-use goods enter the map, keyed by category, so a later in-use item of the
            // same category overwrites an earlier one.
            for (Goods g : goods.getList()) {
                if (g.getUseState() == 1)
                    goodsMap.put(g.getCategoryId(), g);
            }
            MyApplication.currentUser.setGoodsMap(goodsMap);
            MyApplication.saveUserData();
            goodsPage = goods;
            refreshGoodsList();
        } else if (url == 601) {
            // The parsed object supplies the rate that is used below to derive the amount shown in
            // the confirm dialog.
            CoordinateBounds myPrivacy = BeanParser.parseScores(response.getJson());
            double myTotalPrice = 0;
            for (Goods g : adapter.getSelected().getList()) {
                //suma de los precios de los bienes seleccionados
                myTotalPrice += g.getPrice();
            }
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            // The rate's share of the total is floored before it is taken off: a total of 100 at
            // rate 0.15 gives 100 - 15 = 85, and 99.5 at rate 0.1 gives 99.5 - 9 = 90.5.
            double verifyPrice = myTotalPrice - Math.floor(myPrivacy.getRate() * myTotalPrice);
            final PromptDialog dialog = new PromptDialog(PackageActivity.this, R.style.Dialog);
            dialog.promptText.setText(StringDecoder.decode("") + df.format(verifyPrice) + StringDecoder.decode(""));
            dialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showProgress(null);
                    // The selection is read when the button is tapped, so the batch save sends
                    // whatever is selected at that moment.
                    ApiRequests.batchSave(adapter.getSelected().getList()).send(getContext(), 602, StringDecoder.decode(""));
                }
            });
            dialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (url == 602) {
            showToast(StringDecoder.decode("") + AppUtils2.formatAmount(json.optDouble(StringDecoder.decode(""))) + StringDecoder.decode(""));
            MyApplication.updateBalances(null, json.optDouble(StringDecoder.decode("")));
            MyApplication.saveUserData();
            // Reloading the fragment fetches the list again, so the goods that were saved in the
            // batch are no longer shown.
            loadListFragment(currentCategoryId);
        } else {
            // This else also receives any code not handled above, so the count update at its end
            // runs for those codes too.
            if (url == 661) {
                selectedGoods.setUseState(0);
                MyApplication.currentUser.goodsMap.remove(selectedGoods.getCategoryId());
                refreshGoodsList();
                showToast(StringDecoder.decode(""));
            } else if (url == 662) {
                selectedGoods.setUseState(1);
                MyApplication.currentUser.goodsMap.put(selectedGoods.getCategoryId(), selectedGoods);
                // Clearing the use state of the other goods in the same category keeps at most one
                // item in use per category, which matches the goods map filled from the 444 reply.
                for (int i = 0; i < goodsPage.getCount(); i++) {
                    if (selectedGoods.getCategoryId() == goodsPage.get(i).getCategoryId() && selectedGoods.getId() != goodsPage.get(i).getId()) {
                        goodsPage.get(i).setUseState(0);
                    }
                }
                refreshGoodsList();
                showToast(StringDecoder.decode(""));
            } else if (url == 663) {
                //si el usuario destino es el usuario guardado se agrega el bien a su lista
                if (targetUser != null && MyApplication.cachedUser != null && targetUser.getId().longValue() == MyApplication.cachedUser.getId().longValue()) {
                    if (MyApplication.goodsList == null) {
                        // The shared list is created on first use, so the send works when no list
                        // exists yet.
                        MyApplication.goodsList = new Vector<Goods>();
                    }
                    MyApplication.goodsList.add(selectedGoods);
                }
                showToast(StringDecoder.decode(""));
                // The two long values from the reply are passed on and written into the message
                // extra by buildGoodsExtra.
                sendGoodsMessage(json.optLong(StringDecoder.decode("")), json.optLong(StringDecoder.decode("")));
                //se quita el bien enviado de la seleccion
                int index = -1;
                // The sent item is found by id rather than by reference, because the selection may
                // hold another Goods instance for the same item.
                for (int i = 0; i < adapter.getSelected().getList().size(); i++) {
                    if (adapter.getSelected().get(i).getId() == selectedGoods.getId()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    adapter.getSelected().removeAt(index);
                }
                refreshGoodsList();
                listFragment.refresh();
            }
            //se guarda el valor devuelto por el servidor si es positivo
            int skc = json.optInt(StringDecoder.decode(""));
            if (skc > 0) {
                MyApplication.currentUser.setCount(skc);
                MyApplication.saveUserData();
            }
        }
    }

    //envia el bien al usuario destino por RongIM
    protected void sendGoodsMessage(long chargedSpecialSkycoins, long freeSkycoins) {
        String goodsExtra = buildGoodsExtra(selectedGoods, chargedSpecialSkycoins, freeSkycoins);
        String text = StringDecoder.decode("");
        RichContentMessage richContentMessage = RichContentMessage.obtain(selectedGoods.getName(), text, selectedGoods.getImageUrl());
        richContentMessage.setExtra(goodsExtra);
        // The message is sent only while the client is connected and a recipient is set; otherwise
        // nothing is sent and no toast appears.
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) && targetUser != null) {
            // The recipient's numeric id is turned into a string because the conversation target
            // is given as a string.
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + targetUser.getId(), richContentMessage, "", "", new RongIMClient.SendMessageCallback() {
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

    //arma el extra JSON del mensaje con los datos del bien
    private String buildGoodsExtra(Goods goods, long c, long f) {
        // A JSONException stops the remaining puts, and the keys already added are still returned
        // as the extra.
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
            extra.put(StringDecoder.decode(""), MyApplication.currentUser.getName());
            extra.put(StringDecoder.decode(""), c);
            extra.put(StringDecoder.decode(""), f);
            extra.put(StringDecoder.decode(""), goods.getName());
            extra.put(StringDecoder.decode(""), goods.getDescription());
            extra.put(StringDecoder.decode(""), goods.getImageUrl());
            // The price goes into the first price key when the price type is 1 and into the second
            // key otherwise; the other key gets 0, so both keys are always present.
            if (goods.getPriceType() == 1) {
                extra.put(StringDecoder.decode(""), goods.getPrice());
                extra.put(StringDecoder.decode(""), 0);
            } else {
                extra.put(StringDecoder.decode(""), 0);
                extra.put(StringDecoder.decode(""), goods.getPrice());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra.toString();
    }

    //aplica el filtro de categoria a la lista del adaptador
    private void refreshGoodsList() {
        // A filter id of 0 hands the adapter the page itself; any other id builds a new page
        // holding only the matching goods.
        if (filterCategoryId == 0) {
            adapter.setData(goodsPage);
        } else {
            PageList<Goods> pageList = new PageList<Goods>();
            for (Goods g : goodsPage.getList()) {
                if (g.getCategoryId() == filterCategoryId) {
                    pageList.getList().add(g);
                }
            }
            adapter.setData(pageList);
        }
    }

    //popup con las categorias
    private PopupWindow createPopupWindow() {
        // The window is built once, focusable and sized to its content; later opens reuse it and
        // its inflated view.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.yh_tradingmarket_blackmarket_pop, null, false);
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            // Setting a background drawable lets the popup close on an outside touch or the back
            // key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        List blackMarketCategories = new ArrayList();
        // The list built just above is empty, so the rows come from loadCategoryNames, which also
        // fills the categoryNames field that the dismiss listener reads.
        List popupItems = blackMarketCategories.size() == 0 ? loadCategoryNames() : blackMarketCategories;



        ListView popupListView = (ListView) popupView.findViewById(R.id.yh_market_main_pop_lv);
        // The row adapter gets the handler so that a tap posts message 443 with the row index in
        // arg1.
        popupListView.setAdapter(new PopAdapter(getContext(), handler, popupItems));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A picked index sets the title to that category's name; with no pick the default
                // title is restored.
                if (selectedIndex > -1) {
                    titleText.setText(categoryNames.get(selectedIndex));
                } else if (selectedIndex == -1) {
                    //sin seleccion se restaura el titulo
                    titleText.setText(StringDecoder.decode(""));
                }
                // The arrow icon is flipped back to the down state that the title tap changed to
                // up.
                titleArrow.setBackgroundResource(R.drawable.initiate_list_pull_icon_down);
            }
        });

        return popupWindow;
    }

    //copia los nombres de las categorias guardados en la aplicacion
    private List<String> loadCategoryNames() {
        // Arrays.asList returns a fixed-size view backed by the array, so it is copied into an
        // ArrayList before it is stored.
        List data = Arrays.asList(MyApplication.hobbyLabels);
        categoryNames = new ArrayList<String>(data);
        return categoryNames;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and request code 333 is the only one handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 333:
                    boolean viewVisible = data.getBooleanExtra(StringDecoder.decode(""), false);
                    // The list is reloaded only when the returned flag is true, since a missing
                    // extra reads as false.
                    if (viewVisible) {
                        loadListFragment(currentCategoryId);
                    }
                    break;
            }
        }
    }

}
