/*
 * Binds a mall top bar to views already inside rootView and acts as the click listener for its
 * buttons. The search button swaps the base layout for the search layout and raises the keyboard
 * after a short delay. Cancel hides the keyboard and swaps back, so only one of the two layouts is
 * visible at a time. Both back views call goBack.
 */
package cn.pelderix.meetoftuhao.module.mall.search;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;

import frame.base.BaseTopBar;

public class SearchTopBar extends BaseTopBar {

    public Context context;
    public View rootView;
    public LinearLayout backLayout, confirmLayout;
    public RelativeLayout searchLayout, baseLayout;
    public Button backButton, searchButton, cancelButton;
    public TextView titleView;
    public EditText searchEdit;

    public SearchTopBar(Context context, View rootView) {
        super(context);
        this.context = context;
        this.rootView = rootView;

        // Each id must exist in rootView's layout; a missing one leaves its field null, and the
        // setOnClickListener calls below would then throw NullPointerException.
        backLayout = rootView.findViewById(R.id.mall_top_back_ly);
        backButton = rootView.findViewById(R.id.mall_top_back_btn);
        searchButton = rootView.findViewById(R.id.mall_top_search_btn);
        cancelButton = rootView.findViewById(R.id.mall_top_cancel_btn);
        baseLayout = rootView.findViewById(R.id.mall_top_base_rl);
        searchLayout = rootView.findViewById(R.id.mall_top_search_rl);
        confirmLayout = rootView.findViewById(R.id.mall_top_confirm_ly);
        titleView = rootView.findViewById(R.id.mall_top_title_tx);
        searchEdit = rootView.findViewById(R.id.mall_top_search_et);

        confirmLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button and back layout share one case, so either triggers goBack.
        switch (v.getId()) {
            case R.id.mall_top_back_btn:
            case R.id.mall_top_back_ly:
                goBack();
                break;
            case R.id.mall_top_search_btn:
                searchLayout.setVisibility(View.VISIBLE);
                baseLayout.setVisibility(View.GONE);
                showKeyboard();
                break;
            case R.id.mall_top_cancel_btn:
                // The keyboard is hidden through searchEdit's window token before the layouts are
                // switched back.
                hideKeyboard();
                searchLayout.setVisibility(View.GONE);
                baseLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the bar, so construction must
     * happen on a thread that has one.
     */
    private Handler handler = new Handler();

    private void showKeyboard() {
        // Focus is requested at once, while the input method calls run 100 ms later on handler,
        // after the current click handling has returned.
        searchEdit.requestFocus();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // A flag of 2 is the value of InputMethodManager.SHOW_FORCED, used both for
                // showSoftInput and as the show flag of toggleSoftInput.
                inputManager.showSoftInput(searchEdit, 2);
                inputManager.toggleSoftInput(2, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flag of 0 places no restriction on hiding, so the keyboard is hidden however it was
        // shown.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

}
