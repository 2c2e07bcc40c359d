/*
 * Lets a logged-in user type a keyword and shows the matching users in a NearbyUserList fragment.
 * Tapping the hint area swaps it for the input bar and opens the keyboard. The confirm button
 * reads the keyword and rejects an empty one with a toast. Otherwise it builds a fresh PageList
 * and NearbyAdapter, passes them with the paging values and keyword to a new fragment that takes
 * over the list container, and hides the keyboard. Each search replaces the previous fragment and
 * its result list.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.find.fragment.NearbyUserList;
import cn.pelderix.meetoftuhao.module.freshfeel.nearby.NearbyAdapter;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.BaseListAdapter;
import frame.base.bean.PageList;

/**
 *
 * 这个界面用来搜索用户
 */
public class SearchActivity extends BaseActivity  {

    private LinearLayout backLayout;//返回按钮
    private LinearLayout searchLayout;//用来调起输入法的空间

    private LinearLayout searchBarLayout;//输入区
    private RelativeLayout hintLayout;//提示区
    private EditText searchEdit;//搜索内容
    private LinearLayout cancelLayout;//清空按钮
    private LinearLayout confirmLayout;//确定按钮
    //搜索结果集

    private RelativeLayout listLayout;
    private NearbyUserList resultFragment;//搜索结果集fragment
    private InputMethodManager inputMethodManager;//用来设置自动弹出键盘

    private String keyword;

    /**
     * Both values go unchanged into every new NearbyUserList; nothing in this activity alters
     * them, so each search starts at page index 0 with size 2.
     */
    private int pageSize = 2;
    private int pageIndex = 0;

    //结果集用的
    PageList<User> searchResults = new PageList<User>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-out user is handed to ActivityStarter, and the activity closes before any view
        // is set up.
        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getActivityContext(),
                    SearchActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.yh_find_search);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.find_search_return_ll://返回按钮
                    finish();
                    break;
                case R.id.find_search_search_ly://点击搜索栏目，弹出搜索联想界面
                    hintLayout.setVisibility(View.GONE);
                    searchBarLayout.setVisibility(View.VISIBLE);

                    // The field must be made focusable before requestFocus, because requestFocus
                    // has no effect on a view that cannot take focus.
                    searchEdit.setFocusable(true);
                    searchEdit.setFocusableInTouchMode(true);
                    searchEdit.requestFocus();
                    inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput switches the keyboard's current state, so here it opens a
                    // keyboard that is closed.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case R.id.find_search_searchpage_cancel_ly://点击清空按钮
                    searchEdit.setText("");
                    break;
                case R.id.find_search_searchpage_confirm_ly://点击确定按钮
                    //获取搜索内容
                    keyword = searchEdit.getText().toString();
                    // Only an exactly empty string is rejected; the keyword is not trimmed, so
                    // spaces alone pass this check.
                    if (keyword.equals("")) {
                        showEmptyKeywordToast();
                        return;
                    }
                    listLayout.setVisibility(View.VISIBLE);
                    // A new list and adapter for each search keep results from the previous
                    // keyword out of the new fragment.
                    searchResults = new PageList<User>();
                    resultFragment = new NearbyUserList(createResultAdapter(searchResults), pageSize, pageIndex,keyword,resultListener);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // replace removes whatever fragment the container already holds, so repeated
                    // searches leave a single result fragment.
                    ft.replace(R.id.find_search_listview_rl, resultFragment);
                    ft.commit();
                    // Any exception while hiding the keyboard is caught and ignored, so the
                    // fragment transaction already committed is not affected.
                    try {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                                0);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Both callbacks have empty bodies, so the activity changes nothing when the fragment reports
     * an empty or non-empty result.
     */
    private NearbyUserList.NearbyListener resultListener = new NearbyUserList.NearbyListener() {
        @Override
        public void onEmpty() {

        }

        @Override
        public void onNotEmpty() {
        }
    };


    /**
     * Only the back, search bar, cancel and confirm views get the click listener; the other
     * lookups are used for text and visibility changes.
     */
    private void initViews() {
        searchLayout = (LinearLayout)findViewById(R.id.find_search_search_ly);
        searchLayout.setOnClickListener(clickListener);
        confirmLayout = (LinearLayout)findViewById(R.id.find_search_searchpage_confirm_ly);
        confirmLayout.setOnClickListener(clickListener);
        searchEdit = (EditText)findViewById(R.id.find_search_searchpage_et);
        searchBarLayout = (LinearLayout)findViewById(R.id.find_search_searchpage_ly);
        hintLayout = (RelativeLayout)findViewById(R.id.find_search_rl);
        cancelLayout = (LinearLayout)findViewById(R.id.find_search_searchpage_cancel_ly);
        cancelLayout.setOnClickListener(clickListener);
        listLayout = (RelativeLayout)findViewById(R.id.find_search_listview_rl);
        backLayout = (LinearLayout) findViewById(R.id.find_search_return_ll);
        backLayout.setOnClickListener(clickListener);
    }

    private BaseListAdapter<User> createResultAdapter(PageList<User> users) {
        return new NearbyAdapter(getActivityContext(), users);
    }

    private void showEmptyKeywordToast(){
        Toast.makeText(SearchActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
    }

}
