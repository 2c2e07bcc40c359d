/*
 * Hosts one VipCityFragment, created with 0, in the screen's content area, under a header whose
 * back layout closes the screen at once. The system back key instead needs two presses within two
 * seconds to leave.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.date.fragment.VipCityFragment;

public class VipH5DateListActivity extends BaseActivity {
    private LinearLayout backLayout;
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackTime = 0;
    private VipCityFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_activity_viph5_date_list);

        initBackButton();
        initFragment();
    }

    private void initBackButton() {
        backLayout = (LinearLayout) this.findViewById(R.id.vip_h5_date_list_back_ly);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFragment() {
        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        listFragment = VipCityFragment.newInstance(0);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.vip_h5_date_list_content_rl, listFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last recorded one only toasts and resets the time;
        // for example presses at 10000 and 11500 ms exit, but a second press at 12500 ms toasts
        // again.
        if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
            lastBackTime = System.currentTimeMillis();
            showToast(StringDecoder.decode(""));
        } else {
            super.onBackPressed();
        }
    }
}
