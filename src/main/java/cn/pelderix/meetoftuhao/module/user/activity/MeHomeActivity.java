/*
 * Shows the signed-in user's own profile page: it draws a cached copy of the current user at once,
 * then asks the server for the full home data and draws again when the reply arrives. onCreate
 * wires up views and listeners and sends request 111. onResponse parses the reply into
 * personalHome, merges a few fields from the cached user, stores the result back as
 * MyApplication.currentUser and calls refreshView. refreshView reads only personalHome and redraws
 * every section. onRestart and onActivityResult update personalHome, from the shared current user
 * or from the picture and gift screens, and call refreshView again. Several taps first store the
 * user id in Prefs before opening another screen.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.activity.ImageDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.PublishDateActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicMyselfActivity;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import frame.cache.ImageRequest2;
import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class MeHomeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView editImg, vipImg, situationImg, wantGoImg, pic1Img, pic1PlayImg, pic2Img, pic2PlayImg, pic3Img, pic3PlayImg, gift1Img, gift2Img, gift3Img;
    private RelativeLayout temperamentLayout, maritalStatusLayout, heightWeightLayout, occupationLayout, hometownLayout, interestLayout, oftenLayout, dateLayout, giftLayout, userIdLayout, pictureWallRelative;
    private LinearLayout backLayout, fansLayout, followsLayout, womanLayout, datePanelLayout, dynamicLayout, wantGoLayout, manLayout, giftPanelLayout, pictureWallLayout, detailLayout;
    private TextView fansNoText, followsNoText, nicknameText, womanAgeText, temperamentText, constellationText, signatureText, dateNoText, themeText, manAgeText;
    private TextView dateTimeText, addressText, dateTypeText, wantThemeText, wantAddressText, situationContentText, situationTimeText, giftNoText, payTypeText;
    private TextView detailText, headAuditText, dataAuditText , maritalStatusText, heightWeightText, occupationText, hometownText, interestText, oftenText, userIdText;

    /**
     * Single source for everything refreshView draws. It starts as an empty object holding only
     * the cached user, and the parsed server reply replaces it wholesale in onResponse.
     */
    public PersonalHome personalHome = new PersonalHome();
    private Intent intent;
    private SimpleDraweeView headImg;
    /**
     * Created only in the logged-in branch of onCreate, so it stays null when the activity
     * finishes at once.
     */
    public Handler handler;

    /**
     * Holds thirteen entries against twelve day bounds, because getZodiacSign indexes it by month,
     * from 1 to 12, for dates on or after the bound. The last entry is reached only for late
     * December.
     */
    private static final String[] zodiacNames = { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), };
    /**
     * Per month, the first day that belongs to the next sign. The entry at index 0 is the bound
     * for January, and so on.
     */
    private static final int[] zodiacDayBounds = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

//    dp 转换 px  px = dp * (dpi / 160)
    public int dipToPx(Context mContext, float dip){
        Resources res = mContext.getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. At
        // density 1.5 and 47 dip, 70.5 + 0.5 = 71.0 gives 71 rather than 70.
        int px = (int) (res.getDisplayMetrics().density * dip + 0.5F);
        return px;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_me_home);

        // Clears the shared cached-user slot and starts a fresh goods list each time this screen
        // is created.
        MyApplication.cachedUser=null;
        MyApplication.goodsList = new Vector<>();

        // With no signed-in user, the start helper is handed this same class and the activity
        // finishes. Everything that needs a user sits in the else branch, so nothing below runs in
        // that case.
        if (MyApplication.currentUser == null) {
            ActivityStarter.startActivityIfLoggedIn(getActivityContext(), MeHomeActivity.class);
            finish();
        }else{
            handler = new MessageHandler();
            // Draws from the locally cached user first, so the page is filled before the network
            // reply arrives.
            personalHome.setUser(MyApplication.currentUser);
            initViews();
            initListeners();
            refreshView();

            userIdText.setText(MyApplication.getCurrentUserId() + "");

            showLoading(null);
            // The request code 111 passed here is the value onResponse matches on. The third
            // argument is built from a prefix joined to the current user id.
            ApiRequests.getUserInfo(MyApplication.getCurrentUserId()).send(getActivityContext(), 111, StringDecoder.decode("") + MyApplication.getCurrentUserId());
        }

    }

    private void initViews(){
        backLayout = (LinearLayout) findViewById(R.id.user_me_home_back_ly);
        fansNoText = (TextView) findViewById(R.id.user_me_home_fans_no_tx);
        fansLayout = (LinearLayout) findViewById(R.id.user_me_home_fans_ly);
        followsNoText = (TextView) findViewById(R.id.user_me_home_follows_no_tx);
        followsLayout = (LinearLayout) findViewById(R.id.user_me_home_follows_ly);
        nicknameText = (TextView) findViewById(R.id.user_me_home_nickname_tx);
        vipImg = (ImageView) findViewById(R.id.user_me_home_vip_img);

        womanAgeText = (TextView) findViewById(R.id.user_me_home_woman_age_tx);
        womanLayout = (LinearLayout) findViewById(R.id.user_me_home_woman_ly);
        manAgeText = (TextView) findViewById(R.id.user_me_home_man_age_tx);
        manLayout = (LinearLayout) findViewById(R.id.user_me_home_man_ly);

        temperamentText = (TextView) findViewById(R.id.user_me_home_temperament_tx);
        temperamentLayout = (RelativeLayout) findViewById(R.id.user_me_home_temperament_rl);

        constellationText = (TextView) findViewById(R.id.user_me_home_constellation_tx);

        editImg = (ImageView) findViewById(R.id.user_me_home_edit_img);

        signatureText = (TextView) findViewById(R.id.user_me_home_signature_tx);

        headImg = (SimpleDraweeView) findViewById(R.id.user_me_home_personal_detail_head_iv);
        headAuditText = (TextView) findViewById(R.id.user_me_home_personal_detail_head_audit_tv);
        pic1Img = (ImageView) findViewById(R.id.user_me_home_pic_img1);
        pic1PlayImg =(ImageView) findViewById(R.id.user_me_home_pic_play_img1);
        pic2Img = (ImageView) findViewById(R.id.user_me_home_pic_img2);
        pic2PlayImg =(ImageView) findViewById(R.id.user_me_home_pic_play_img2);
        pic3Img = (ImageView) findViewById(R.id.user_me_home_pic_img3);
        pic3PlayImg =(ImageView) findViewById(R.id.user_me_home_pic_play_img3);
        pictureWallLayout = (LinearLayout) findViewById(R.id.personal_me_home_picture_wall_ll);
        pictureWallRelative = (RelativeLayout) findViewById(R.id.user_me_home_picture_wall_pt_rl);
        dataAuditText =(TextView) findViewById(R.id.user_me_home_user_data_audit_tv);
        userIdText =(TextView) findViewById(R.id.user_me_home_user_id_tx);

        userIdLayout =(RelativeLayout) findViewById(R.id.user_me_home_user_id_rl);
        maritalStatusText = (TextView) findViewById(R.id.user_me_home_maritalStatus_text);
        maritalStatusLayout =(RelativeLayout) findViewById(R.id.user_me_home_maritalStatus_rl);
        heightWeightText = (TextView) findViewById(R.id.user_me_home_height_weight_text);
        heightWeightLayout =(RelativeLayout) findViewById(R.id.user_me_home_height_weight_rl);
        occupationText = (TextView) findViewById(R.id.user_me_home_occupation_text);
        occupationLayout =(RelativeLayout) findViewById(R.id.user_me_home_occupation_rl);
        hometownText = (TextView) findViewById(R.id.user_me_home_hometown_text);
        hometownLayout =(RelativeLayout) findViewById(R.id.user_me_home_hometown_rl);
        interestText = (TextView) findViewById(R.id.user_me_home_interest_text);
        interestLayout =(RelativeLayout) findViewById(R.id.user_me_home_interest_rl);
        oftenText = (TextView) findViewById(R.id.user_me_home_often_text);
        oftenLayout =(RelativeLayout) findViewById(R.id.user_me_home_often_rl);

        dateNoText = (TextView) findViewById(R.id.user_me_home_date_no_tx);

        themeText = (TextView) findViewById(R.id.user_me_home_theme_tx);
        payTypeText = (TextView) findViewById(R.id.user_me_home_pay_type_tx);
        dateTimeText = (TextView) findViewById(R.id.user_me_home_date_time_tx);
        addressText = (TextView) findViewById(R.id.user_me_home_address_tx);
        dateTypeText = (TextView) findViewById(R.id.user_me_home_date_type_tx);
        datePanelLayout = (LinearLayout) findViewById(R.id.user_me_home_date_pt_ly);
        dateLayout = (RelativeLayout) findViewById(R.id.user_me_home_date_rl);

        wantGoImg = (ImageView) findViewById(R.id.user_me_home_want_go_img);
        wantThemeText = (TextView) findViewById(R.id.user_me_home_want_them_tx);
        wantAddressText = (TextView) findViewById(R.id.user_me_home_want_address_tx);
        wantGoLayout = (LinearLayout) findViewById(R.id.user_me_home_want_go_ly);

        situationImg = (ImageView) findViewById(R.id.user_me_home_situation_img);
        situationContentText = (TextView) findViewById(R.id.user_me_home_situation_content_tx);
        situationTimeText = (TextView) findViewById(R.id.user_me_home_situation_time_tx);
        dynamicLayout = (LinearLayout) findViewById(R.id.user_me_home_dynamic_ly);

        giftNoText = (TextView) findViewById(R.id.user_me_home_gift_no_tx);
        gift1Img = (ImageView) findViewById(R.id.user_me_home_gift1_img);
        gift2Img = (ImageView) findViewById(R.id.user_me_home_gift2_img);
        gift3Img = (ImageView) findViewById(R.id.user_me_home_gift3_img);
        giftPanelLayout = (LinearLayout) findViewById(R.id.user_me_home_gif_tpt_ly);
        giftLayout = (RelativeLayout) findViewById(R.id.yh_personal_me_home_gift_rl);

        detailText = (TextView) findViewById(R.id.user_me_home_detail_tx);
        detailLayout = (LinearLayout) findViewById(R.id.user_me_home_detail_ly);

        // Subtracts two 47 dp margins, 94 dp in total, from the screen width and splits the rest
        // into three equal squares. On a 1080 px screen at density 3, that is (1080 - 282) / 3 =
        // 266 px.
        int convertDpToPx = dipToPx(this, 47f + 47f);
        int width =  ((getWindowManager().getDefaultDisplay()).getWidth()-convertDpToPx)/3;

        // Both the tappable picture row and its empty-state panel get the same height, so
        // switching between them in refreshView does not change the layout height.
        pictureWallLayout.getLayoutParams().height = width;
        pictureWallRelative.getLayoutParams().height = width;

        // Under the default configuration the gift section is hidden here, and refreshView and
        // onClick check the same flag again.
        if(MyApplication.isConfigDefault()){
            giftLayout.setVisibility(View.GONE);
        }else{
            giftLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initListeners(){
        headImg.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        editImg.setOnClickListener(this);
        pictureWallLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        wantGoLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0){
        switch (arg0.getId()){
            case R.id.user_me_home_back_ly:
                finish();
                break;
            case R.id.user_me_home_edit_img:
                openActivity(PersonalDetailsEditorActivity.class);

                break;
            case R.id.user_me_home_personal_detail_head_iv:
                MobclickAgent.onEvent(getActivityContext(), StringDecoder.decode(""));
                intent = new Intent(getActivityContext(), ImageDetailActivity.class);
                // The viewer receives two Uri extras, built from the user's getPhone and getAvatar
                // values after sanitizeUrl.
                intent.putExtra(StringDecoder.decode(""), Uri.parse(AppUtils2.sanitizeUrl(personalHome.getUser().getPhone())));
                intent.putExtra(StringDecoder.decode(""), Uri.parse(AppUtils2.sanitizeUrl(personalHome.getUser().getAvatar())));
                // This third extra is a non-null string only when the head audit status is 1. For
                // any other status the extra is put as null.
                intent.putExtra(StringDecoder.decode(""),personalHome.getHeadAuditStatus()==1?StringDecoder.decode(""):null);
                startActivity(intent);
                break;

            case R.id.personal_me_home_picture_wall_ll:
                // Saves the current user id in Prefs under a fixed key before opening the picture
                // screen. The reply comes back to onActivityResult as request 1.
                Prefs.putLong(StringDecoder.decode(""), MyApplication.getCurrentUserId().longValue());
                startActivityForResult(new Intent(this, VideoAndPhotoActivity.class), 1);
                break;

            case R.id.user_me_home_date_rl:
                if (personalHome !=null) {
                    // A null or zero date count opens the create screen. Only a positive count
                    // stores the user id and opens the published-date list.
                    if (personalHome.getDateCount() != null && personalHome.getDateCount() > 0){
                            Prefs.putLong(StringDecoder.decode(""), MyApplication.getCurrentUserId().longValue());
                        openActivity(PublishDateActivity.class);
                    }else
                        openActivity(CreateDateActivity.class);
                }
                break;
            case R.id.user_me_home_want_go_ly:
                openActivity(WantGoActivity.class);
                break;
            case R.id.user_me_home_dynamic_ly:
                Prefs.putLong(StringDecoder.decode(""), MyApplication.currentUser.getUserId().longValue());
                openActivity(DynamicMyselfActivity.class);
                break;

            case R.id.yh_personal_me_home_gift_rl:
                // Repeats the default-configuration check from initViews. Under that configuration
                // the tap shows a toast instead of opening the gift screen.
                if (!MyApplication.isConfigDefault()) {
                    Prefs.putLong(StringDecoder.decode(""), MyApplication.getCurrentUserId().longValue());
                    intent = new Intent(MeHomeActivity.this, GiftActivity.class);
                    // The result of the gift screen comes back to onActivityResult as request 2.
                    startActivityForResult(intent, 2);
                }else{
                    showToast(StringDecoder.decode(""));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // On return from another screen, such as the profile editor, this picks up whatever
        // MyApplication.currentUser now holds and redraws. No new server request is made here.
        if(personalHome!=null)
            personalHome.setUser(MyApplication.currentUser);
        refreshView();
    }

    @Override
    public void onResponse(HttpResponse response, int request){
        // Only the reply to the user-info request sent in onCreate is handled. Replies with other
        // request codes are ignored.
        if(request==111){
            hideLoading();
            // Treats a status field equal to 0 as success. Any other value shows the server's
            // message field as a toast and leaves personalHome unchanged.
            if(response.getJsonObject().optInt(StringDecoder.decode(""))==0){
                JSONObject json = response.getJsonObject();
                personalHome=BeanParser.parsePersonalHome(json);
                if(personalHome!=null && personalHome.getUser()!=null) {
                    // The parsed user's name, coin, fcoin, city and avatar URL are overwritten
                    // with the cached user's values. Those five fields therefore keep their local
                    // values rather than the server's.
                    personalHome.getUser().setName(MyApplication.currentUser.getName());
                    personalHome.getUser().setCoin(MyApplication.currentUser.getCoin());
                    personalHome.getUser().setFcoin(MyApplication.currentUser.getFcoin());
                    personalHome.getUser().setCity(MyApplication.currentUser.getCity());
                    personalHome.getUser().setAvatarUrl(MyApplication.currentUser.getAvatarUrl());
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+
                            MyApplication.currentUser.getAvatarUrl());
                    // The merged user replaces the shared current user and is saved, so other
                    // screens and onRestart see the refreshed data.
                    MyApplication.currentUser=personalHome.getUser();
                    MyApplication.saveUserData();
                    JSONObject obj =json.optJSONObject(StringDecoder.decode(""));
                    if(obj!=null) {
                        // The two profile counts come from a nested object. When that object is
                        // missing, the counts stay as the parser left them.
                        personalHome.setPrimaryProfileCount(obj.optInt(StringDecoder.decode("")));
                        personalHome.setSecondaryProfileCount(obj.optInt(StringDecoder.decode("")));
                    }
                }
                // Runs even when parsing returned null. refreshView's null check then leaves the
                // views as they were.
                refreshView();
            }else
                showToast(response.getJsonObject().optString(StringDecoder.decode("")));
        }
    }

    private void showUserInfo(User user){
        // Each row below is shown only when its source value is present and is hidden otherwise,
        // so a value cleared on the server also hides its row.
        dataAuditText.setVisibility(personalHome.getDataAuditStatus() == 1 ? View.VISIBLE : View.GONE);

        userIdLayout.setVisibility(View.VISIBLE);

        // Only the values 1 to 5 map to a label. Null, or any other number, hides the row.
        if (user.getPhotoCount() != null) {
            maritalStatusLayout.setVisibility(View.VISIBLE);
            switch (user.getPhotoCount()) {
                case 1:
                    maritalStatusText.setText(StringDecoder.decode(""));
                    break;
                case 2:
                    maritalStatusText.setText(StringDecoder.decode(""));
                    break;
                case 3:
                    maritalStatusText.setText(StringDecoder.decode(""));
                    break;
                case 4:
                    maritalStatusText.setText(StringDecoder.decode(""));
                    break;
                case 5:
                    maritalStatusText.setText(StringDecoder.decode(""));
                    break;
                default:
                    maritalStatusLayout.setVisibility(View.GONE);
                    break;
            }
        }else {
            maritalStatusLayout.setVisibility(View.GONE);
        }

        if (user.getLatitude() != null && user.getLongitude() != null) {
            heightWeightLayout.setVisibility(View.VISIBLE);
            // Joins getLatitude and getLongitude between fixed text pieces. The row is shown only
            // when both values are non-null.
            heightWeightText.setText(StringDecoder.decode("") + user.getLatitude() + StringDecoder.decode("") + user.getLongitude() + StringDecoder.decode(""));
        } else {
            heightWeightLayout.setVisibility(View.GONE);
        }

        //职业
        if (!TextUtils.isEmpty(user.getHometown())){
            occupationLayout.setVisibility(View.VISIBLE);
            occupationText.setText(user.getHometown());
        }else {
            occupationLayout.setVisibility(View.GONE);
        }

        // Needs both getIndustry and getSchool to be non-empty. If either is empty the row is
        // hidden, rather than showing half a value.
        if(!TextUtils.isEmpty(user.getIndustry()) && !TextUtils.isEmpty(user.getSchool())) {
            hometownLayout.setVisibility(View.VISIBLE);
            hometownText.setText(user.getIndustry() + StringDecoder.decode("") + user.getSchool());
        }else {
            hometownLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(user.getCompany())) {
            interestLayout.setVisibility(View.VISIBLE);
            interestText.setText(user.getCompany());
        }else {
            interestLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(user.getJob())) {
            oftenLayout.setVisibility(View.VISIBLE);
            oftenText.setText(user.getJob());
        }else {
            oftenLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Redraws every section from personalHome alone. Each branch sets both the shown and the
     * hidden state, so calling it again after any change brings the views in line with the data.
     */
    void refreshView() {
        if (personalHome != null) {
            showUserInfo(personalHome.getUser());
            /** 个人资料 **/
            headImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(personalHome.getUser().getAvatar())));

            // The audit label shows only for head audit status 1, matching the extra that onClick
            // passes to the image viewer.
            headAuditText.setVisibility(personalHome.getHeadAuditStatus() == 1 ? View.VISIBLE : View.GONE);

            nicknameText.setText(personalHome.getUser().getRealName());
            if (personalHome.getUser().getVip() != null && personalHome.getUser().getVip() !=0){
                vipImg.setVisibility(View.VISIBLE);
                vipImg.setImageResource(R.drawable.vip_label_vip);
            }else {
                vipImg.setVisibility(View.GONE);
            }

            // Sex 0 shows the woman badge and any other value shows the man badge. Both badges
            // display getLevel.
            if (personalHome.getUser().getSex() == 0) {
                manLayout.setVisibility(View.GONE);
                womanLayout.setVisibility(View.VISIBLE);

                womanAgeText.setText(personalHome.getUser().getLevel()+"");

            } else {
                manLayout.setVisibility(View.VISIBLE);
                womanLayout.setVisibility(View.GONE);
                manAgeText.setText(personalHome.getUser().getLevel()+"");
            }

            // A non-zero getHobbyList value is used directly as an index into
            // MyApplication.ageLabels.
            if(personalHome.getUser().getHobbyList()!=null && personalHome.getUser().getHobbyList() != 0){

                temperamentLayout.setVisibility(View.VISIBLE);
                temperamentLayout.setBackgroundResource(R.drawable.x_yh_icon_sex_man_small_b);
                temperamentText.setText(MyApplication.ageLabels[personalHome.getUser().getHobbyList()]);

            }else {
                temperamentLayout.setVisibility(View.GONE);
                temperamentText.setText("");
            }

            if(!TextUtils.isEmpty(personalHome.getUser().getInterest())) {
                constellationText.setText(getZodiacSign(personalHome.getUser().getInterest()));
            }else {
                constellationText.setText("");
            }


            // Only non-empty text is written. An empty value leaves whatever the view already
            // showed.
            if(!TextUtils.isEmpty(personalHome.getUser().getPersonality())){
                signatureText.setText(personalHome.getUser().getPersonality());
            }

            fansNoText.setText(personalHome.getUser().getFollowers() + "");
            followsNoText.setText(personalHome.getUser().getFollowing() + "");

            Integer dateCount=personalHome.getDateCount();
            // A null count shows a fixed text instead of a number.
            dateNoText.setText(dateCount==null?StringDecoder.decode(""):(dateCount+""));
            // The date panel is shown only when there is no date to display: no date object, or a
            // count that is null or zero.
            if (personalHome.getDate() != null && dateCount!=null && dateCount>0) {
                datePanelLayout.setVisibility(View.GONE);
                themeText.setText(personalHome.getDate().getTheme());


                String formatDateWithWeekday = DateUtils.formatDateWithWeekday(personalHome.getDate().getDateTime(), StringDecoder.decode(""), null);
                // Kinds 1 to 5 each add their own suffix to the same formatted date, and kind 0
                // formats the date with a different pair of arguments. Any other kind leaves
                // dateTimeText as it was.
                if (personalHome.getDate().getDateKind() == 1) {
                    dateTimeText.setText(formatDateWithWeekday + StringDecoder.decode(""));
                } else if (personalHome.getDate().getDateKind() == 2) {
                    dateTimeText.setText(formatDateWithWeekday + StringDecoder.decode(""));
                } else if (personalHome.getDate().getDateKind() == 3) {
                    dateTimeText.setText(formatDateWithWeekday + StringDecoder.decode(""));
                } else if (personalHome.getDate().getDateKind() == 4) {
                    dateTimeText.setText(formatDateWithWeekday + StringDecoder.decode(""));
                } else if (personalHome.getDate().getDateKind() == 5) {
                    dateTimeText.setText(formatDateWithWeekday + StringDecoder.decode(""));
                } else if (personalHome.getDate().getDateKind() == 0) {
                    dateTimeText.setText(DateUtils.formatDateWithWeekday(personalHome.getDate().getDateTime(), StringDecoder.decode(""), StringDecoder.decode("")));
                }

                addressText.setText(personalHome.getDate().getAddress());
                dateTypeText.setText(personalHome.getDate().getTypeName());
                // Pay types 0 to 2 each set a label. Any other value leaves the previous label in
                // place.
                switch (personalHome.getDate().getPayType()) {
                    case 0:
                        payTypeText.setText(StringDecoder.decode(""));
                        break;
                    case 1:
                        payTypeText.setText(StringDecoder.decode(""));
                        break;
                    case 2:
                        payTypeText.setText(StringDecoder.decode(""));
                        break;
                    default:
                        break;
                }

                ScreenScaler deviceInfo = MyApplication.deviceInfo;

                // Caps the theme width at the stored screen width minus 180 dp, leaving room for
                // the other views on that row.
                themeText.setMaxWidth(deviceInfo.width-dipToPx(getActivityContext(), 180f));
            } else {
                datePanelLayout.setVisibility(View.VISIBLE);
            }

            // 礼物部分

            if (personalHome.getGiftCount()==null || personalHome.getGiftCount()==0){
                // With no gifts, the gift section and its panel are both shown, unless the default
                // configuration hides them.
                giftLayout.setVisibility(MyApplication.isConfigDefault()?View.GONE:View.VISIBLE);
                giftPanelLayout.setVisibility(MyApplication.isConfigDefault()?View.GONE:View.VISIBLE);


            }else{
                giftLayout.setVisibility(MyApplication.isConfigDefault()?View.GONE:View.VISIBLE);
                giftPanelLayout.setVisibility(View.GONE);
                giftNoText.setText(personalHome.getGiftCount()+"");

                // All three slots are hidden first, so a shorter image array than last time leaves
                // no stale icons behind.
                gift1Img.setVisibility(View.GONE);
                gift2Img.setVisibility(View.GONE);
                gift3Img.setVisibility(View.GONE);

                // The loop runs over the whole array, but only indexes 0 to 2 fill a slot. An
                // array of five images shows three. The cache key is the URL with the index
                // appended.
                for (int i = 0; i < personalHome.getGiftImages().length; i++) {
                    switch (i) {

                        case 0:
                            gift1Img.setVisibility(View.VISIBLE);
                            new ImageRequest2(personalHome.getGiftImages()[0], personalHome.getGiftImages()[0] + i, 1000).load(gift1Img, 200);

                            break;
                        case 1:
                            gift2Img.setVisibility(View.VISIBLE);
                            new ImageRequest2(personalHome.getGiftImages()[1], personalHome.getGiftImages()[1] + i, 1000).load(gift2Img, 200);

                            break;
                        case 2:
                            gift3Img.setVisibility(View.VISIBLE);
                            new ImageRequest2(personalHome.getGiftImages()[2], personalHome.getGiftImages()[2] + i, 1000).load(gift3Img, 200);
                            break;
                        default:
                            break;
                    }
                }
            }

            // No dynamic object hides the whole row, so its old content cannot stay visible.
            if (personalHome.getDynamic() == null) {
                dynamicLayout.setVisibility(View.GONE);
            } else {
                dynamicLayout.setVisibility(View.VISIBLE);
                if (personalHome.getDynamic().getImageUrl() != null) {
                    new ImageRequest2(personalHome.getDynamic().getImageUrl(), personalHome.getDynamic().getImageUrl() + StringDecoder.decode(""), 1000).load(situationImg, 450);
                }
                if (personalHome.getDynamic().getPlaceholderValue() != null) {
                    // When a placeholder value is present, a fixed token in the content is
                    // replaced by that value. Otherwise the content is shown as it is.
                    situationContentText.setText(personalHome.getDynamic().getContent().replace(StringDecoder.decode(""), personalHome.getDynamic().getPlaceholderValue()));
                } else {
                    situationContentText.setText(personalHome.getDynamic().getContent());
                }

                situationTimeText.setText(personalHome.getDynamic().getTimeText());
            }

            if (personalHome.getWantGo() != null) {
                wantGoLayout.setVisibility(View.VISIBLE);
                wantAddressText.setText(personalHome.getWantGo().getAddress());
                wantThemeText.setText(personalHome.getWantGo().getTheme());
                new ImageRequest2(personalHome.getWantGo().getImageUrl(), 200).load(wantGoImg, 450);
            } else {
                wantGoLayout.setVisibility(View.GONE);
            }

            // The detail line is a fixed prefix followed by getJob, or empty when there is no job.
            // The same job also fills the last row in showUserInfo.
            if ((personalHome.getUser() != null) && (!TextUtils.isEmpty(personalHome.getUser().getJob()))){
                detailText.setText(StringDecoder.decode("") + personalHome.getUser().getJob());
            }else{
                detailText.setText("");
            }

            // Resets play icons and default images before loading, so slots from an earlier
            // refresh with more pictures don't keep old images or icons.
            pic1PlayImg.setVisibility(View.GONE);
            pic2PlayImg.setVisibility(View.GONE);
            pic3PlayImg.setVisibility(View.GONE);
            pic1Img.setImageResource(R.drawable.yh_icon_default_pic_middle);
            pic2Img.setImageResource(R.drawable.yh_icon_default_pic_middle);
            pic3Img.setImageResource(R.drawable.yh_icon_default_pic_middle);

            // With at least one picture, the empty-state panel is hidden and all three slots are
            // shown. Slots beyond the list size keep the default drawable set just above.
            if ((personalHome.getPics() != null) && (personalHome.getPics().size() > 0)) {
                pictureWallRelative.setVisibility(View.GONE);
                pic1Img.setVisibility(View.VISIBLE);
                pic2Img.setVisibility(View.VISIBLE);
                pic3Img.setVisibility(View.VISIBLE);

                for (int i = 0; i < personalHome.getPics().size(); i++) {
                    switch (i) {

                        case 0:
                            new ImageRequest2(personalHome.getPics().get(0).getUrl(), personalHome.getPics().get(i).getUrl() + "").load(pic1Img, R.drawable.yh_icon_default_pic_middle, 200);
                            // A type of 1 marks the entry as playable and shows the play icon over
                            // that slot. onActivityResult gives type 1 to the entries it builds
                            // from the first array.
                            if (personalHome.getPics().get(0).getType() == 1)
                                pic1PlayImg.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            new ImageRequest2(personalHome.getPics().get(1).getUrl(), personalHome.getPics().get(i).getUrl() + "").load(pic2Img, R.drawable.yh_icon_default_pic_middle, 200);
                            if (personalHome.getPics().get(1).getType() == 1)
                                pic2PlayImg.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            new ImageRequest2(personalHome.getPics().get(2).getUrl(), personalHome.getPics().get(i).getUrl() + "").load(pic3Img, R.drawable.yh_icon_default_pic_middle, 200);
                            if (personalHome.getPics().get(2).getType() == 1)
                                pic3PlayImg.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                pictureWallRelative.setVisibility(View.VISIBLE);
                pic1Img.setVisibility(View.GONE);
                pic2Img.setVisibility(View.GONE);
                pic3Img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] imgList = null;
        String[] photoList = null;
        switch (requestCode) {
            case 1:
                // If the result is not OK, control falls into case 2, whose own RESULT_OK check
                // then skips it.
                if (resultCode == Activity.RESULT_OK) {
                    List<Pic> list = new ArrayList<Pic>();
                    Pic vb = null;
                    try {
                        // Any exception while reading the extras is swallowed and leaves both
                        // arrays null. In that case an empty list is stored and the empty picture
                        // wall is shown.
                        imgList = data.getExtras().getStringArray(StringDecoder.decode(""));
                        photoList = data.getExtras().getStringArray(StringDecoder.decode(""));
                    } catch (Exception e) {
                    }

                    // Entries from the first array are all added as type 1, with no limit on their
                    // number.
                    if ((imgList != null) && (imgList.length > 0)) {
                        for (int i = 0; i < imgList.length; i++) {
                            vb = new Pic();
                            vb.setType(1);
                            vb.setUrl(imgList[i]);
                            list.add(vb);
                        }
                    }
                    if ((photoList != null) && (photoList.length > 0)) {
                        for (int i = 0; i < photoList.length; i++) {
                            vb = new Pic();
                            vb.setType(0);
                            vb.setUrl(photoList[i]);
                            // Entries of type 0 are added only until the list holds three. Two
                            // type-1 entries and four of the second array give 2 + 1 = 3.
                            if (list.size() >= 3) {
                                break;
                            }
                            list.add(vb);
                        }
                    }
                    // Replaces only the pictures. The rest of personalHome is kept and redrawn.
                    personalHome.setPics(list);
                    refreshView();
                    break;
                }
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    String[] giftList = data.getExtras().getStringArray(StringDecoder.decode(""));
                    int count = data.getExtras().getInt(StringDecoder.decode(""));
                    // The gift images and count are replaced together, and only when an image
                    // array came back and personalHome exists. The count is read as an int, so it
                    // is 0 when that extra is absent.
                    if ((giftList != null) && (personalHome != null)) {
                        personalHome.setGiftImages(giftList);
                        personalHome.setGiftCount(count);
                        refreshView();
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * 根据生日获取星座
     */
    public static String getZodiacSign(String sDate) {
        String sign = "";
        SimpleDateFormat monthFormat = new SimpleDateFormat(StringDecoder.decode(""));
        SimpleDateFormat dayFormat = new SimpleDateFormat(StringDecoder.decode(""));
        SimpleDateFormat birthFormat = new SimpleDateFormat(StringDecoder.decode(""));
        try {
            Date birthDate = birthFormat.parse(sDate);
            // Month and day are read back as numbers by formatting the parsed date with two
            // separate patterns.
            int month = Integer.valueOf(monthFormat.format(birthDate));
            int day = Integer.valueOf(dayFormat.format(birthDate));
            // Before the month's bound the sign is the entry at month - 1, and on or after it the
            // entry at month. For January, the 15th gives index 0 because 15 < 20, and the 25th
            // gives index 1. December 25 gives index 12.
            if (day < zodiacDayBounds[month - 1]) {
                sign = zodiacNames[month - 1];
            } else {
                sign = zodiacNames[month];
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Passes each message to the base class and reads its what field, doing nothing further with
     * it.
     */
    public class MessageHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            int what = msg.what;
        }
    }
}
