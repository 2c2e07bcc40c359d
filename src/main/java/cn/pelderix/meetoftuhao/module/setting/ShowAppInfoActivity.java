/*
 * Settings screen that shows the channel id and lets the user pick a location preset, stored as an
 * int code from 0 to 12 through Prefs, plus restart and quit actions. onCreate inflates the layout
 * and wires listeners in initViews, then checkSavedLocation selects the radio button for the
 * stored code. checkSavedLocation maps codes to button ids and onCheckedChanged maps ids back to
 * codes, so the two switches must be edited together. Because the checked-change listener is
 * registered before the restore runs, calling check during onCreate can trigger onCheckedChanged
 * and write the code back. Restart and quit each ask for confirmation in an AlertDialog before
 * relaunching the app's launch activity.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.config.EnvConfig;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.util.Prefs;

public class ShowAppInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout backLayout;
    private TextView channelText;
    private RadioGroup locationGroup;
    private TextView restartText;
    private TextView quitText;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_setting_show_appinfo_layout);
        initViews();
        checkSavedLocation();
    }

    private void initViews() {
        this.backLayout = (LinearLayout) findViewById(R.id.setting_show_appinfo_back_ly);
        this.channelText = (TextView) findViewById(R.id.setting_show_appinfo_channel_tv);
        this.locationGroup = (RadioGroup) findViewById(R.id.setting_show_appinfo_location_rg);
        this.restartText = (TextView) findViewById(R.id.setting_show_appinfo_restart_tv);
        this.quitText = (TextView) findViewById(R.id.setting_show_appinfo_quit_tv);
        // Concatenating with an empty string yields a String, so setText takes the value as text
        // rather than as a string resource id.
        this.channelText.setText(EnvConfig.channelId + "");
        this.backLayout.setOnClickListener(this);
        this.restartText.setOnClickListener(this);
        this.quitText.setOnClickListener(this);
        this.locationGroup.setOnCheckedChangeListener(this);
    }

    private void checkSavedLocation() {
        // Reads the stored location code and treats a missing value as 0; for example, a stored 5
        // checks location_tianj_rb.
        switch (Prefs.getInt(Strings.get(""), 0)) {
            case 1:
                locationGroup.check(R.id.setting_show_appinfo_location_beij_rb);
                break;
            case 2:
                locationGroup.check(R.id.setting_show_appinfo_location_shangh_rb);
                break;
            case 3:
                locationGroup.check(R.id.setting_show_appinfo_location_guangz_rb);
                break;
            case 4:
                locationGroup.check(R.id.setting_show_appinfo_location_shenz_rb);
                break;
            case 5:
                locationGroup.check(R.id.setting_show_appinfo_location_tianj_rb);
                break;
            case 6:
                locationGroup.check(R.id.setting_show_appinfo_location_chengd_rb);
                break;
            case 7:
                locationGroup.check(R.id.setting_show_appinfo_location_hangz_rb);
                break;
            case 8:
                locationGroup.check(R.id.setting_show_appinfo_location_qingd_rb);
                break;
            case 9:
                locationGroup.check(R.id.setting_show_appinfo_location_wuh_rb);
                break;
            case 10:
                locationGroup.check(R.id.setting_show_appinfo_location_baod_rb);
                break;
            case 11:
                locationGroup.check(R.id.setting_show_appinfo_location_kaif_rb);
                break;
            case 12:
                locationGroup.check(R.id.setting_show_appinfo_location_dat_rb);
                break;
            // The default label sits with case 0, so any code outside 1 to 12, such as 13 or -1,
            // checks the default button instead of leaving none checked.
            default:
            case 0:
                locationGroup.check(R.id.setting_show_appinfo_location_default_rb);
                break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_show_appinfo_back_ly:
                finish();
                break;
            case R.id.setting_show_appinfo_restart_tv:
                // The negative button has a null listener, so pressing it only closes the
                // confirmation without restarting.
                new AlertDialog.Builder(this).setTitle(Strings.get(""))
                                             .setMessage(Strings.get(""))
                                             .setNegativeButton(Strings.get(""), null)
                                             .setPositiveButton(Strings.get(""), new DialogInterface.OnClickListener() {
                                                 @Override public void onClick(DialogInterface dialog, int which) {
                                                     // Builds the launch intent of the app's own package
                                                     // with FLAG_ACTIVITY_CLEAR_TOP, so an existing
                                                     // instance of that activity has everything above it
                                                     // cleared.
                                                     PackageManager pm = getBaseContext().getPackageManager();
                                                     Intent intent = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());
                                                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                     startActivity(intent);
                                                     // Called after startActivity, so the relaunch is
                                                     // already issued before the tracked activities are
                                                     // closed.
                                                     MyApplication.finishAllActivities();
                                                 }
                                             })
                                             .show();
                break;
            case R.id.setting_show_appinfo_quit_tv:
                new AlertDialog.Builder(this).setTitle(Strings.get(""))
                                             .setMessage(Strings.get(""))
                                             .setNegativeButton(Strings.get(""), null)
                                             .setPositiveButton(Strings.get(""), new DialogInterface.OnClickListener() {
                                                 @Override public void onClick(DialogInterface dialog, int which) {
                                                     // Logs out first, then relaunches. Unlike restart,
                                                     // it finishes only this activity and also writes
                                                     // false to a boolean preference.
                                                     MyApplication.logout2();
                                                     PackageManager pm = getBaseContext().getPackageManager();
                                                     Intent intent = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());
                                                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                     startActivity(intent);
                                                     Prefs.putBoolean(Strings.get(""), false);
                                                     finish();
                                                 }
                                             })
                                             .show();
                break;
        }
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Java matches case labels regardless of their order. Any id not listed, such as -1 after
        // the selection is cleared, stores 0, the same code as the default button.
        switch (checkedId) {
            default:
                Prefs.putInt(Strings.get(""), 0);
                break;
            case R.id.setting_show_appinfo_location_default_rb:
                Prefs.putInt(Strings.get(""), 0);
                break;
            case R.id.setting_show_appinfo_location_beij_rb:
                // The codes mirror checkSavedLocation: beij_rb is 1, shangh_rb is 2, and so on up
                // to dat_rb at 12.
                Prefs.putInt(Strings.get(""), 1);
                break;
            case R.id.setting_show_appinfo_location_shangh_rb:
                Prefs.putInt(Strings.get(""), 2);
                break;
            case R.id.setting_show_appinfo_location_guangz_rb:
                Prefs.putInt(Strings.get(""), 3);
                break;
            case R.id.setting_show_appinfo_location_shenz_rb:
                Prefs.putInt(Strings.get(""), 4);
                break;
            case R.id.setting_show_appinfo_location_tianj_rb:
                Prefs.putInt(Strings.get(""), 5);
                break;
            case R.id.setting_show_appinfo_location_chengd_rb:
                Prefs.putInt(Strings.get(""), 6);
                break;
            case R.id.setting_show_appinfo_location_hangz_rb:
                Prefs.putInt(Strings.get(""), 7);
                break;
            case R.id.setting_show_appinfo_location_qingd_rb:
                Prefs.putInt(Strings.get(""), 8);
                break;
            case R.id.setting_show_appinfo_location_wuh_rb:
                Prefs.putInt(Strings.get(""), 9);
                break;
            case R.id.setting_show_appinfo_location_baod_rb:
                Prefs.putInt(Strings.get(""), 10);
                break;
            case R.id.setting_show_appinfo_location_kaif_rb:
                Prefs.putInt(Strings.get(""), 11);
                break;
            case R.id.setting_show_appinfo_location_dat_rb:
                Prefs.putInt(Strings.get(""), 12);
                break;
        }
    }

}
