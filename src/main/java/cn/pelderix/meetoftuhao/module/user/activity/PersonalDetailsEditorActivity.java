/*
 * Edits the signed-in user's profile: onCreate copies MyApplication.currentUser into editedUser
 * and fills each row, then row clicks open pickers or swap a TextView for an EditText, and dialog
 * callbacks and focus loss write the choices back into editedUser. Submitting, from the finish
 * button or from the save prompt that handleBack may show, sends editedUser with action 112, and
 * onResponse merges the returned user into currentUser, saves it and closes the screen. The avatar
 * takes its own path: the camera (request 1) or gallery (request 3) result feeds cropImage, whose
 * request 4 result is uploaded under action 222 and applied at once. cropUri must be set before
 * cropImage runs, because it is the crop input.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.init.AppInitializer;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.date.view.ActionDialog;
import cn.pelderix.meetoftuhao.module.user.view.AvatarPickerDialog;
import cn.pelderix.meetoftuhao.module.user.view.BirthdayPickerDialog;
import cn.pelderix.meetoftuhao.module.user.view.HeightWeightDialog;
import cn.pelderix.meetoftuhao.module.user.view.HometownDialog;
import cn.pelderix.meetoftuhao.module.user.view.ManTemperamentDialog;
import cn.pelderix.meetoftuhao.module.user.view.MaritalStatusDialog;
import cn.pelderix.meetoftuhao.module.user.view.SexDialog;
import cn.pelderix.meetoftuhao.module.user.view.WomanTemperamentDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.upload.HttpResponse;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

import org.json.JSONObject;

/**
 * Network replies come back through onResponse keyed by the action number given to send; this
 * class itself sends 112, 121 and 222 through getCallback(), and onResponse also handles 111.
 */
public class PersonalDetailsEditorActivity extends BaseActivity {
    /**
     * Static, so the reference is shared by every instance of this activity and can be reached
     * from other classes; initViews reassigns it each time an instance is built.
     */
    public static RelativeLayout hometownRow;
    /**
     * One listener serves the root layout, the finish button and every row, switching on the
     * clicked view's id; it is created in initViews and only exists once that has run.
     */
    OnClickListener clickListener;
    /**
     * Shared by the five EditTexts; on focus loss it copies the typed text into the matching
     * TextView and into editedUser, which is how free-text edits reach the submitted profile.
     */
    OnFocusChangeListener focusListener;
    /**
     * Absolute path of the image file most recently sent for upload, set just before each
     * uploadPhoto call.
     */
    private String avatarPath;
    /**
     * Filled from the action 121 response and handed to BirthdayPickerDialog; it stays null if the
     * birthday row is opened before that response arrives.
     */
    private String birthdayDefault;
    /**
     * Set to true when an avatar upload succeeds in onResponse.
     */
    private Boolean avatarUpdated = false;
    // 选择头像
    private AvatarPickerDialog avatarDialog;
    // 性别对话框
    private SexDialog sexDialog;
    // 生日对话框
    private BirthdayPickerDialog birthdayDialog;
    // 婚姻对话框
    private MaritalStatusDialog maritalDialog;
    // 敏感度对话框
    private WomanTemperamentDialog pointDialog;
    /**
     * Opens for the same row as pointDialog; which of the two appears depends on which of two
     * labels sexText shows when the row is clicked.
     */
    private ManTemperamentDialog pointLevelDialog;
    // 身高体重对话框
    private HeightWeightDialog heightWeightDialog;
    /**
     * Built on the first hometown click and then kept, so later clicks reuse the same dialog and
     * listener.
     */
    private HometownDialog hometownDialog;
    /**
     * Divider lines under the five editable rows; focusListener tints each subject_color while its
     * EditText has focus and newbar afterwards.
     */
    private View nicknameDivider;
    private View signatureDivider;
    private View interestDivider;
    private View oftenDivider;
    private View occupationDivider;
    // 表示从哪个页面跳转过来的
    private Class returnClass;

    /**
     * 返回按钮
     */
    private LinearLayout backLayout;
    /**
     * 页面根布局
     */
    private LinearLayout contentLayout;
    /**
     * 完成按钮
     */
    private LinearLayout finishLayout;
    /**
     * 头像栏
     */
    private RelativeLayout headRow;
    /**
     * 头像
     */
    private SimpleDraweeView headImage;
    // 性别栏
    private RelativeLayout sexRow;
    // 性别提示语
    private TextView sexHintText;
    // 显示性别
    private TextView sexText;
    // 昵称栏
    private RelativeLayout nicknameRow;
    // 昵称输入
    private EditText nicknameEdit;
    // 显示昵称
    private TextView nicknameText;
    // 生日栏
    private RelativeLayout birthdayRow;
    // 生日提示语
    private TextView birthdayHintText;
    // 显示生日
    private TextView birthdayText;
    // 个性签名
    private RelativeLayout signatureRow;
    private EditText signatureEdit;
    private TextView signatureText;

    // 婚姻状态栏
    private RelativeLayout maritalRow;
    // 婚姻提示语
    private TextView maritalHintText;
    // 显示婚姻
    private TextView maritalText;
    // 敏感部位栏
    private RelativeLayout pointRow;
    // 敏感部位提示语
    private TextView pointHintText;
    // 显示敏感部位
    private TextView pointText;
    // 身高体重栏
    private RelativeLayout heightWeightRow;
    // 身高体重提示语
    private TextView heightWeightHintText;
    // 显示身高
    private TextView heightText;
    // 显示体重
    private TextView weightText;
    // 职业栏
    private RelativeLayout occupationRow;
    // 职业输入
    private EditText occupationEdit;
    // 显示职业
    private TextView occupationText;
    // 家乡提示语
    private TextView hometownHintText;
    // 显示家乡
    private TextView hometownText;
    // 兴趣栏
    private RelativeLayout interestRow;
    // 兴趣输入
    private EditText interestEdit;
    // 显示兴趣
    private TextView interestText;
    // 常去栏
    private RelativeLayout oftenRow;
    // 常去输入
    private EditText oftenEdit;
    // 显示常去
    private TextView oftenText;
    /**
     * Pending profile that updateProfile sends; onCreate seeds only some fields from currentUser,
     * and the rest stay as new User() left them.
     */
    private User editedUser = new User();
    /**
     * Output file for the crop step; created in cropImage and uploaded by the request 4 result
     * handler.
     */
    private File cameraFile;
    /**
     * Input image for cropImage; openCamera points it at the camera's target file and the gallery
     * result points it at the chosen file.
     */
    private Uri cropUri;
    /**
     * Set by mergeUser when the returned name differs from the stored one; read after a 112
     * response to decide whether the RongIM user cache is refreshed.
     */
    private boolean userInfoChanged;
    /**
     * Last height and weight shown, null until set from currentUser or the dialog; both must be
     * non-null for the dialog to be prefilled.
     */
    private Double heightValue;
    private Double weightValue;
    /**
     * Formats heightValue and weightValue for the dialog's text fields, using the pattern string
     * StringDecoder returns.
     */
    private Format decimalFormat = new DecimalFormat(StringDecoder.decode(""));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_personaldetail_editor);
        // The config request goes out before the views are built; its 121 reply arrives later
        // through onResponse and only sets birthdayDefault.
        ApiRequests.getEmptyConfig().send(getCallback(), 121);

        // Every view field is null until initViews runs, so the population code below must come
        // after it.
        initViews();

        // Screen to open after a successful 111 response; when the extra is absent it is null and
        // HomeActivity is opened instead.
        this.returnClass = (Class) this.getIntent().getSerializableExtra(StringDecoder
                .decode(""));

        // 性别不能修改
        sexRow.setOnClickListener(null);

        // 以当前登录用户的资料作为编辑的初始值
        editedUser.setSex(MyApplication.currentUser.getSex());
        // Fields are copied one by one instead of sharing the currentUser object, so edits here
        // leave currentUser untouched until a save response is merged.
        editedUser.setRealName(MyApplication.currentUser.getRealName());
        editedUser.setInterest(MyApplication.currentUser.getInterest());
        editedUser.setPersonality(MyApplication.currentUser.getPersonality());
        editedUser.setHobbyList(MyApplication.currentUser.getHobbyList());
        editedUser.setPhotoCount(MyApplication.currentUser.getPhotoCount());
        editedUser.setLatitude(MyApplication.currentUser.getLatitude());
        editedUser.setLongitude(MyApplication.currentUser.getLongitude());
        editedUser.setHometown(MyApplication.currentUser.getHometown());
        editedUser.setIndustry(MyApplication.currentUser.getIndustry());
        editedUser.setSchool(MyApplication.currentUser.getSchool());
        editedUser.setCompany(MyApplication.currentUser.getCompany());
        editedUser.setJob(MyApplication.currentUser.getJob());

        // 默认设置显示头像
        headImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(MyApplication.currentUser.getAvatar())));
        // 默认设置性别
        sexHintText.setVisibility(View.GONE);
        sexText.setVisibility(View.VISIBLE);
        // Sex values 0 and 1 map to two labels; any other value hides the hint but leaves sexText
        // with whatever the layout gave it.
        if (MyApplication.currentUser.getSex() == 0) {
            sexText.setText(StringDecoder.decode(""));
        } else if (MyApplication.currentUser.getSex() == 1) {
            sexText.setText(StringDecoder.decode(""));
        }
        // 默认设置昵称
        nicknameText.setVisibility(View.VISIBLE);
        nicknameEdit.setVisibility(View.GONE);
        // The nickname always starts as read-only text; the EditText appears only after the
        // nickname row is clicked.
        nicknameText.setText(MyApplication.currentUser.getRealName());

        // 默认设置生日
        if (MyApplication.currentUser.getInterest() != null && !"".equals(MyApplication.currentUser.getInterest())) {
            // The birthday row is filled from getInterest; a null or empty value keeps the hint
            // showing.
            birthdayHintText.setVisibility(View.GONE);
            birthdayText.setVisibility(View.VISIBLE);
            birthdayText.setText(MyApplication.currentUser.getInterest());
        }
        // 默认设置个性签名
        if (MyApplication.currentUser.getPersonality() != null && !"".equals(MyApplication.currentUser.getPersonality())) {
            // Only a non-empty stored value swaps the signature EditText for its TextView;
            // otherwise the empty EditText stays visible.
            signatureEdit.setVisibility(View.GONE);
            signatureText.setVisibility(View.VISIBLE);
            signatureText.setText(MyApplication.currentUser.getPersonality());
        }
        // 默认设置身高体重
        if (MyApplication.currentUser.getLatitude() != null && MyApplication.currentUser.getLongitude() != null) {
            heightText.setVisibility(View.VISIBLE);
            heightWeightHintText.setVisibility(View.GONE);
            heightText.setText(StringDecoder.decode("") + MyApplication.currentUser.getLatitude()
                    + StringDecoder.decode(""));
            weightText.setText(StringDecoder.decode("") + MyApplication.currentUser.getLongitude()
                    + StringDecoder.decode(""));
            // Keeping these lets the height and weight dialog open prefilled with the stored
            // values.
            heightValue = MyApplication.currentUser.getLatitude();
            weightValue = MyApplication.currentUser.getLongitude();
        }
        // 默认设置职业
        if (MyApplication.currentUser.getHometown() != null && !"".equals(MyApplication.currentUser.getHometown())) {
            occupationEdit.setVisibility(View.GONE);
            occupationText.setVisibility(View.VISIBLE);
            // The occupation row shows getHometown; an empty value keeps the EditText visible for
            // typing.
            occupationText.setText(MyApplication.currentUser.getHometown());
        }
        // 默认设置家乡
        if ((MyApplication.currentUser.getIndustry() != null && MyApplication.currentUser.getSchool() != null)
                && !"".equals(MyApplication.currentUser.getSchool())) {
            // Runs only when getIndustry is non-null and getSchool is non-empty; the row text
            // joins the two around a StringDecoder separator, matching how the hometown dialog
            // callback builds it.
            hometownHintText.setVisibility(View.VISIBLE);
            hometownHintText.setVisibility(View.GONE);
            hometownText.setText(MyApplication.currentUser.getIndustry() + StringDecoder.decode("")
                    + MyApplication.currentUser.getSchool());
        }
        // 默认设置兴趣
        if (MyApplication.currentUser.getCompany() != null && !"".equals(MyApplication.currentUser.getCompany())) {
            interestEdit.setVisibility(View.GONE);
            interestText.setVisibility(View.VISIBLE);
            // The interest row shows getCompany, and the often-visited row below shows getJob.
            interestText.setText(MyApplication.currentUser.getCompany());
        }

        // 默认设置常去的地方
        if (MyApplication.currentUser.getJob() != null && !"".equals(MyApplication.currentUser.getJob())) {
            oftenEdit.setVisibility(View.GONE);
            oftenText.setVisibility(View.VISIBLE);
            oftenText.setText(MyApplication.currentUser.getJob());
        }
        // 默认设置婚姻
        if (MyApplication.currentUser.getPhotoCount() != null && MyApplication.currentUser.getPhotoCount() != 0) {
            maritalHintText.setVisibility(View.GONE);
            maritalText.setVisibility(View.VISIBLE);
            // Only values 1 through 5 get a label; any other non-zero value hides the hint and
            // leaves maritalText blank or as the layout set it.
            switch (MyApplication.currentUser.getPhotoCount()) {
                case 1:
                    maritalText.setText(StringDecoder.decode(""));
                    break;
                case 2:
                    maritalText.setText(StringDecoder.decode(""));
                    break;
                case 3:
                    maritalText.setText(StringDecoder.decode(""));
                    break;
                case 4:
                    maritalText.setText(StringDecoder.decode(""));
                    break;

                case 5:
                    maritalText.setText(StringDecoder.decode(""));
                    break;
            }
        }

        // 默认设置敏感部位
        if (MyApplication.currentUser.getHobbyList() != null && MyApplication.currentUser.getHobbyList() != 0) {
            pointHintText.setVisibility(View.GONE);
            pointText.setVisibility(View.VISIBLE);
            // getHobbyList is used as an index into ageLabels, so it has to lie inside that array;
            // 0 and null are filtered out by the condition above.
            pointText.setText(MyApplication.ageLabels[MyApplication.currentUser.getHobbyList()]);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current avatar and all pending
        // state unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {


                case 1:

                    // The camera result's data is not used here: the photo sits in the file
                    // openCamera put into cropUri, which cropImage reads back.
                    cropImage(720, 720, 4);

                    break;


                case 2:
                    // Handles a result that carries the image as a Bitmap extra rather than a
                    // file; with no extras nothing is saved or uploaded.
                    Bundle extras = data.getExtras();
                    if (extras != null) {

                        Bitmap bitmap = extras.getParcelable(StringDecoder.decode(""));
                        try {

                            // Creating the parent directories first lets the FileOutputStream open
                            // even when photoDir does not exist yet.
                            File tempFile = new File(MyApplication.photoDir, StringDecoder.decode(""));
                            tempFile.getParentFile().mkdirs();
                            FileOutputStream out = new FileOutputStream(tempFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                            avatarPath = tempFile.getAbsolutePath();

                            showProgress(StringDecoder.decode(""));

                            // Uploads under action 222, where the progress shown above is hidden
                            // and the returned URL is applied.
                            ApiRequests.uploadPhoto(tempFile, MyApplication.getCurrentUserId().longValue(),
                                    MyApplication.getSavedToken())
                                    .send(getCallback(), 222, StringDecoder.decode(""));

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while writing or uploading, including a null bitmap,
                            // lands here and shows a toast instead of uploading.
                            showToast(StringDecoder.decode(""));
                        }
                    }

                    break;


                case 3:

                    // The photo selector returns a file path in an extra; a null path makes new
                    // File throw, which falls into the catch below and only shows a toast.
                    String filePath = data.getStringExtra(StringDecoder.decode(""));
                    try {

                        File tempFile = new File(filePath);
                        cropUri = Uri.fromFile(tempFile);
                        // cropUri has to be assigned before this call because cropImage uses it as
                        // the crop input.
                        cropImage(720, 720, 4);

                    } catch (Exception e) {
                        showToast(StringDecoder.decode(""));
                    }

                    break;


                case 4:

                    // cameraFile is the crop output created in cropImage; if it was never created
                    // there is nothing to upload.
                    if (cameraFile != null) {
                        avatarPath = cameraFile.getAbsolutePath();
                        showProgress(StringDecoder.decode(""));

                        // The cropped file is uploaded for the current user id and saved token;
                        // the reply comes back as action 222.
                        ApiRequests.uploadPhoto(cameraFile, MyApplication.getCurrentUserId().longValue(),
                                MyApplication.getSavedToken())
                                .send(getCallback(), 222, StringDecoder.decode(""));
                    }

                    break;
            }
        }
    }

    @Override
    public void onResponse(HttpResponse response, int action) {
        // Each branch below reads a status code with optInt, which returns 0 when the key is
        // absent, so a reply without that key takes the same path as a zero status.
        JSONObject json = response.getJson();

        switch (action) {

            // 完善资料
            case 111:
                // Success toast text depends on whether userDataConfig reports VIP, but both
                // branches go on the same way.
                hideProgress();
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isVip()) {
                        showToast(StringDecoder.decode(""));
                    } else {
                        showToast(StringDecoder.decode(""));
                    }
                    // The parsed user only becomes currentUser when none is stored; otherwise it
                    // is merged into the existing one.
                    User user = BeanParser.parseUser2(json);
                    if (MyApplication.currentUser == null) {
                        MyApplication.currentUser = user;
                    }
                    // Id and name are reset from MyApplication's stored values rather than taken
                    // from the parsed reply.
                    MyApplication.currentUser.setUserId(Long.valueOf(MyApplication.getCurrentUserId()));
                    MyApplication.currentUser.setName(MyApplication.getCurrentUserName());
                    MyApplication.currentUser.setCity(response.getJson().optString(StringDecoder.decode("")));
                    // Merging before saveUserData makes the persisted copy include the returned
                    // fields.
                    mergeUser(user);
                    MyApplication.saveUserData();

                    MyApplication.registerRongListeners();

                    // Returns to the screen that opened this one, or to HomeActivity when none was
                    // passed.
                    if (this.returnClass != null) {
                        openActivity(this.returnClass);
                    } else {
                        openActivity(HomeActivity.class);
                    }

                    finish();

                } else {
                    // On a non-zero status the server's message is shown and the screen stays open
                    // for another attempt.
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;

            // 修改资料
            case 112:
                hideProgress();
                // Reply to the profile update sent by the finish button or by the save prompt.
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {
                    if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isVip()) {
                        showToast(StringDecoder.decode(""));
                    } else {
                        showToast(StringDecoder.decode(""));
                    }

                    // mergeUser runs before the RongIM check below because it is what sets
                    // userInfoChanged.
                    mergeUser(BeanParser.parseUser2(json));
                    MyApplication.currentUser.setCity(response.getJson().optString(StringDecoder.decode("")));
                    MyApplication.saveUserData();

                    // The chat library's cached name and avatar are refreshed only when the
                    // display name changed; other profile fields do not touch that cache.
                    if (userInfoChanged) {
                        RongIM.getInstance().refreshUserInfoCache(
                                new UserInfo("" + MyApplication.currentUser.getUserId().longValue(),
                                        MyApplication.currentUser.getRealName(),
                                        Uri.parse(MyApplication.currentUser.getAvatar())));
                        AppInitializer.refresh();
                    }

                    // On failure the activity stays open, so the user keeps the unsaved edits.
                    finish();
                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;

            case 121:
                // 默认获取生日
                birthdayDefault = response.getJson().optString(StringDecoder.decode(""));
                Logger.log(StringDecoder.decode(""), birthdayDefault);
                break;
            // 修改头像
            case 222:
                hideProgress();
                if (response.getJson().optInt(StringDecoder.decode("")) == 0) {

                    // The avatar is applied on its own reply, independent of the later 112 save,
                    // so it persists even if the profile is never saved.
                    avatarUpdated = true;

                    final String avatarUrl = response.getJson().optString(StringDecoder.decode(""));

                    Prefs.put(StringDecoder.decode(""), avatarUrl);

                    MyApplication.currentUser.setAvatar(avatarUrl);
                    // setAvatar and setPhone both receive avatarUrl.
                    MyApplication.currentUser.setPhone(avatarUrl);

                    String cityName = response.getJson().optString(StringDecoder.decode(""));
                    if (cityName != null) {
                        MyApplication.currentUser.setCity(cityName);
                    }
                    // Saved after the avatar and city change so the stored user data carries the
                    // new values.
                    MyApplication.saveUserData();

                    Prefs.put(StringDecoder.decode(""), avatarUrl);
                    if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isVip()) {
                        showToast(StringDecoder.decode(""));
                    } else {
                        showToast(StringDecoder.decode(""));
                    }

                    // The header image is updated from the returned URL, not from the local file
                    // that was uploaded.
                    headImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(avatarUrl)));
                    // 刷新融云的用户信息缓存
                    RongIM.getInstance().refreshUserInfoCache(
                            new UserInfo("" + MyApplication.currentUser.getUserId().longValue(),
                                    MyApplication.currentUser.getRealName(), Uri.parse(avatarUrl)));
                    // RongIM is told about the new avatar at once, since the 112 path refreshes
                    // that cache only when the name changed.
                    AppInitializer.refresh();

                } else {
                    showToast(response.getString(StringDecoder.decode("")));
                }
                break;

        }
    }

    private void openCamera() {
        // The target file is named with the current time in milliseconds, so repeated captures do
        // not overwrite each other.
        final Intent intent = new Intent(StringDecoder.decode(""));
        this.cropUri = Uri.fromFile(
                new File(
                        MyApplication.photoDir,
                        StringDecoder.decode("") + String.valueOf(System.currentTimeMillis()) + StringDecoder
                                .decode("")
                )
        );
        // The same cropUri is both where the camera is asked to write and what cropImage later
        // reads.
        intent.putExtra(StringDecoder.decode(""), this.cropUri);

        try {
            intent.putExtra(StringDecoder.decode(""), true);

            // If no activity can handle the intent the exception is only logged, and no result
            // ever arrives.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra(StringDecoder.decode(""), false);
        // The selected file's path comes back under request 3 in onActivityResult.
        startActivityForResult(intent, 3);
    }

    private void cropImage(int outputX, int outputY, int requestCode) {

        // A fresh timestamped output file is made for every crop, so cameraFile always names the
        // latest crop.
        this.cameraFile = new File(
                MyApplication.photoDir,
                StringDecoder.decode("") + String.valueOf(System.currentTimeMillis()) + StringDecoder
                        .decode("")
        );
        Uri imageUri = Uri.fromFile(this.cameraFile);
        final Intent intent = new Intent(StringDecoder.decode(""));
        // The crop reads cropUri, so callers must have set it before calling this method.
        intent.setDataAndType(this.cropUri, StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));

        // Asking the package manager first avoids starting an intent nothing can handle; with no
        // match only a toast appears and no result comes back.
        List list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                    .show();
        } else {

            // Both callers pass 720 and 720 and request code 4, so crops always come back under
            // request 4.
            intent.putExtra(StringDecoder.decode(""), 1);
            intent.putExtra(StringDecoder.decode(""), 1);
            intent.putExtra(StringDecoder.decode(""), outputX);
            intent.putExtra(StringDecoder.decode(""), outputY);
            intent.putExtra(StringDecoder.decode(""), true);
            intent.putExtra(StringDecoder.decode(""), true);
            // imageUri points at cameraFile, the file the request 4 handler uploads.
            intent.putExtra(StringDecoder.decode(""), imageUri);
            intent.putExtra(StringDecoder.decode(""), false);
            intent.putExtra(StringDecoder.decode(""), Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, requestCode);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    void initViews() {

        // The dividers are looked up first because focusListener colors them.
        nicknameDivider = findViewById(R.id.personaldetail_editor_nickname_view);

        signatureDivider = findViewById(R.id.personaldetail_editor_signature_view);

        interestDivider = findViewById(R.id.personaldetail_editor_interest_view);

        oftenDivider = findViewById(R.id.personaldetail_editor_often_view);

        occupationDivider = findViewById(R.id.personaldetail_editor_occupation_view);


        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus to the root layout takes it from any focused EditText, so
                // focusListener copies typed text into editedUser and the display TextView before
                // the branch below reads them.
                contentLayout.setFocusable(true);
                contentLayout.setFocusableInTouchMode(true);
                contentLayout.requestFocus();

                switch (v.getId()) {
                    case R.id.personaldetail_editor_finish_ll:


                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService
                                    (Context.INPUT_METHOD_SERVICE);
                            // Any window token works for hiding the keyboard; failures are
                            // swallowed so a missing input service cannot block submission.
                            imm.hideSoftInputFromWindow(oftenEdit.getWindowToken(), 0);

                        } catch (Exception e) {
                        }

                        // Sex and nickname are required: both empty marks both rows with the error
                        // background, one empty marks only that row, and nothing is sent in either
                        // case.
                        if (sexText.getText().toString().equals("") && nicknameText
                                .getText().toString().equals("")) {
                            Toast.makeText(
                                    PersonalDetailsEditorActivity.this,
                                    StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                            sexRow.setBackgroundResource(R.drawable.interface_error_bg);
                            nicknameRow.setBackgroundResource(R.drawable.interface_error_bg);

                        } else if (nicknameText.getText().toString().equals("") || sexText
                                .getText().toString().equals("")) {
                            if (sexText.getText().toString().equals("")) {
                                Toast.makeText(PersonalDetailsEditorActivity.this,
                                        StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                                sexRow.setBackgroundResource(R.drawable.interface_error_bg);
                            } else {
                                Toast.makeText(PersonalDetailsEditorActivity.this,
                                        StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                                nicknameRow.setBackgroundResource(R.drawable.interface_error_bg);
                            }

                        } else {

                            // Only reached when both labels are non-empty; the 112 reply closes
                            // the progress dialog.
                            showProgressDialog(StringDecoder.decode(""), "");

                            // A point value of 0 is sent as null, so updateProfile does not carry
                            // 0 for that field.
                            if (editedUser.getHobbyList() != null && editedUser.getHobbyList() == 0) {
                                editedUser.setHobbyList(null);
                            }
                            ApiRequests.updateProfile(MyApplication.getCurrentUserId().longValue(),
                                    MyApplication.getSavedToken(), editedUser)
                                    .send(getCallback(), 112);
                        }

                        break;

                    case R.id.personaldetail_editor_head_rl:

                        // A new dialog is built on each click, and the chosen type string decides
                        // between the camera and gallery paths.
                        avatarDialog = new AvatarPickerDialog(PersonalDetailsEditorActivity.this,
                                R.style.Dialog);
                        avatarDialog.setOnPickListener(new AvatarPickerDialog.OnPickListener() {
                            @Override
                            public void onPick(String type) {
                                if (TextUtils.equals(type, StringDecoder.decode(""))) {
                                    openCamera();

                                } else if (TextUtils.equals(type,
                                        StringDecoder.decode(""))) {

                                    openGallery();
                                }
                            }
                        });

                        if (!avatarDialog.isShowing()) {
                            avatarDialog.show();
                        }
                        break;

                    case R.id.personaldetail_editor_sex_rl:

                        // Changing sex clears any point choice, since the point picker offered
                        // depends on the sex label.
                        if (!pointHintText.getText().toString().equals("")
                                || editedUser.getHobbyList() != null) {

                            pointHintText.setVisibility(View.VISIBLE);

                            pointHintText.setText("");

                            pointText.setText("");

                            editedUser.setHobbyList(null);

                        }
                        // Resets the error background that a failed submit may have set.
                        sexRow.setBackgroundResource(R.drawable.interface_normal_bg);
                        sexDialog = new SexDialog(PersonalDetailsEditorActivity.this,
                                R.style.Dialog);
                        sexDialog.setListener(new SexDialog.OnSexSelectedListener() {


                            @Override
                            public void onSelected(String sex) {
                                sexHintText.setVisibility(View.GONE);
                                sexText.setText(sex);
                                // One label maps to 1 and every other label to 0.
                                if (sex.equals(StringDecoder.decode(""))) {
                                    editedUser.setSex(1);
                                } else {
                                    editedUser.setSex(0);
                                }

                            }
                        });

                        if (!sexDialog.isShowing()) {
                            sexDialog.show();
                        }
                        break;

                    case R.id.personaldetail_editor_nickname_rl:

                        // Clicking the row swaps the read-only text for a prefilled EditText;
                        // focusListener swaps back when focus leaves.
                        nicknameEdit.setVisibility(View.VISIBLE);

                        nicknameText.setVisibility(View.GONE);

                        nicknameEdit.setText(nicknameText.getText().toString());

                        nicknameEdit.setFocusable(true);

                        nicknameEdit.setFocusableInTouchMode(true);

                        nicknameEdit.requestFocus();

                        showKeyboard(nicknameEdit);

                        break;

                    case R.id.personaldetail_editor_birthday_rl:

                        // The picker's starting value is the stored birthday (getInterest) or a
                        // StringDecoder fallback when none is stored.
                        String defaultBirthday;
                        if (MyApplication.currentUser.getInterest() != null
                                && !"".equals(MyApplication.currentUser.getInterest())) {
                            defaultBirthday = MyApplication.currentUser.getInterest();
                        } else {
                            defaultBirthday = StringDecoder.decode("");
                        }
                        birthdayDialog = new BirthdayPickerDialog(
                                PersonalDetailsEditorActivity.this, R.style.Dialog, birthdayDefault, defaultBirthday);
                        birthdayDialog
                                .setListener(new BirthdayPickerDialog.OnBirthdaySelectedListener() {


                                    @Override
                                    public void onSelected(StringBuffer birthday) {

                                        birthdayHintText.setVisibility(View.GONE);

                                        birthdayText.setText(birthday);

                                        // The picked birthday goes into setInterest, the same
                                        // field onCreate reads the birthday from.
                                        editedUser.setInterest("" + birthday);


                                    }
                                });

                        if (!birthdayDialog.isShowing()) {
                            birthdayDialog.show();
                        }
                        break;

                    case R.id.personaldetail_editor_signature_rl:
                        signatureEdit.setVisibility(View.VISIBLE);

                        signatureText.setVisibility(View.GONE);

                        signatureEdit.setText(signatureText.getText().toString());

                        signatureEdit.setFocusable(true);

                        signatureEdit.setFocusableInTouchMode(true);

                        signatureEdit.requestFocus();

                        showKeyboard(signatureEdit);

                        break;

                    case R.id.personaldetail_editor_maritalstatus_rl:


                        maritalDialog = new MaritalStatusDialog(
                                PersonalDetailsEditorActivity.this, R.style.Dialog);
                        maritalDialog
                                .setListener(new MaritalStatusDialog.OnMaritalStatusSelectedListener() {
                                    @Override
                                    public void onSelected(String data, int position) {
                                        maritalHintText.setVisibility(View.GONE);
                                        maritalText.setText(data);
                                        // The list position is stored with setPhotoCount, the
                                        // field onCreate maps back to a label through the 1 to 5
                                        // switch.
                                        editedUser.setPhotoCount(position);

                                    }
                                });

                        if (!maritalDialog.isShowing()) {
                            maritalDialog.show();
                        }
                        break;

                    case R.id.personaldetail_editor_piont_rl:


                        // Which point picker opens depends on sexText matching one of two labels;
                        // with neither label shown, only a toast appears.
                        if (sexText.getText().toString().equals(StringDecoder
                                .decode(""))) {

                            pointDialog = new WomanTemperamentDialog(
                                    PersonalDetailsEditorActivity.this, R.style.Dialog);
                            pointDialog.setListener(new WomanTemperamentDialog.OnWomanTemperamentSelectedListener
                                    () {


                                @Override
                                public void onSelected(String data, Integer position) {
                                    pointHintText.setVisibility(View.GONE);
                                    pointText.setText(data);
                                    // The position stored here is later used by onCreate as an
                                    // index into ageLabels.
                                    editedUser.setHobbyList(position);
                                }
                            });

                            if (!pointDialog.isShowing()) {
                                pointDialog.show();
                            }

                        } else if (sexText.getText().toString().equals
                                (StringDecoder.decode(""))) {

                            pointLevelDialog = new ManTemperamentDialog(
                                    PersonalDetailsEditorActivity.this, R.style.Dialog);
                            pointLevelDialog.setListener(new ManTemperamentDialog.OnManTemperamentSelectedListener() {


                                @Override
                                public void onSelected(String data, Integer position) {
                                    pointHintText.setVisibility(View.GONE);
                                    pointText.setText(data);
                                    editedUser
                                            .setHobbyList(position);
                                }
                            });

                            if (!pointLevelDialog.isShowing()) {
                                pointLevelDialog.show();
                            }

                        } else {

                            Toast.makeText(PersonalDetailsEditorActivity.this,
                                    StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                        }

                        break;

                    case R.id.personaldetail_editor_heightweight_rl:


                        heightWeightDialog = new HeightWeightDialog(
                                PersonalDetailsEditorActivity.this, R.style.Dialog);
                        // The dialog is prefilled only when both values are known; otherwise its
                        // fields keep their defaults.
                        if (heightValue != null && weightValue != null) {
                            heightWeightDialog.heightView.setText(decimalFormat.format(heightValue));
                            heightWeightDialog.weightView.setText(decimalFormat.format(weightValue));
                        }
                        heightWeightDialog
                                .setListener(new HeightWeightDialog.OnHeightWeightSelectedListener() {



                                    @Override
                                    public void onSelected(String height, String weight) {


                                        // Both fields must be non-empty; if either is empty the
                                        // callback changes nothing.
                                        if (!("").equals(height) && !("").equals(weight)) {

                                            heightWeightHintText.setVisibility(View.GONE);
                                            heightValue = Double.valueOf(height);
                                            weightValue = Double.valueOf(weight);
                                            heightText.setText(StringDecoder.decode("")
                                                    + String.valueOf(heightValue) + StringDecoder.decode(""));
                                            // Height is saved with setLatitude and weight with
                                            // setLongitude, matching what onCreate reads.
                                            editedUser.setLatitude(Double.valueOf(height));
                                            weightText.setText(StringDecoder.decode("")
                                                    + String.valueOf(weightValue) + StringDecoder.decode(""));
                                            editedUser.setLongitude(Double.valueOf(weight));
                                        }


                                    }
                                });

                        if (!heightWeightDialog.isShowing()) {
                            heightWeightDialog.show();
                        }
                        break;

                    case R.id.personaldetail_editor_interest_rl:
                        interestEdit.setVisibility(View.VISIBLE);

                        interestText.setVisibility(View.GONE);

                        interestEdit.setText(interestText.getText().toString());

                        interestEdit.setFocusable(true);

                        interestEdit.setFocusableInTouchMode(true);

                        interestEdit.requestFocus();

                        showKeyboard(interestEdit);

                        break;

                    case R.id.personaldetail_editor_often_rl:

                        oftenEdit.setVisibility(View.VISIBLE);

                        oftenText.setVisibility(View.GONE);

                        oftenEdit.setText(oftenText.getText().toString());

                        oftenEdit.setFocusable(true);

                        oftenEdit.setFocusableInTouchMode(true);

                        oftenEdit.requestFocus();

                        showKeyboard(oftenEdit);

                        break;

                    case R.id.personaldetail_editor_occupation_rl:

                        occupationEdit.setVisibility(View.VISIBLE);

                        occupationText.setVisibility(View.GONE);

                        occupationEdit.setText(occupationText.getText().toString());

                        occupationEdit.setFocusable(true);

                        occupationEdit.setFocusableInTouchMode(true);

                        occupationEdit.requestFocus();

                        showKeyboard(occupationEdit);

                        break;

                    case R.id.personaldetail_editor_hometown_rl:

                        // First click builds, wires and shows the dialog; later clicks reuse it
                        // and show it after a 500 ms delay if it is not already showing.
                        if (hometownDialog == null) {
                            hometownDialog = new HometownDialog(PersonalDetailsEditorActivity.this,
                                    R.style.Dialog);
                            hometownDialog.setListener(new HometownDialog.OnHometownSelectedListener() {

                                @Override
                                public void onSelected(String hometown, String school) {
                                    hometownHintText.setVisibility(View.GONE);
                                    hometownText.setText(hometown + StringDecoder.decode("") + school);
                                    // Hometown goes into setIndustry and school into setSchool,
                                    // the pair onCreate joins for the row text.
                                    editedUser.setIndustry(hometown);
                                    editedUser.setSchool(school);
                                }
                            });
                            hometownDialog.show();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!hometownDialog.isShowing()) {
                                        hometownDialog.show();
                                    }
                                }
                            }, 500L);


                        }
                        break;
                }
            }
        };

        // 输入框失去焦点时把输入内容写回显示文本和待提交的资料
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each case commits on focus loss; gaining focus only recolors that row's divider.
                switch (v.getId()) {
                    case R.id.personaldetail_editor_nickname_edt:
                        if (hasFocus) {
                            nicknameDivider.setBackgroundColor(getResources().getColor(R.color.subject_color));
                        } else {
                            // Only the nickname is trimmed and run through filterText before it is
                            // shown and stored.
                            String nickname = nicknameEdit.getText().toString().trim();
                            nicknameText.setText(AppUtils2.filterText(nickname));
                            editedUser.setRealName(AppUtils2.filterText(nickname));
                            // An empty field keeps the EditText visible so the row does not
                            // collapse to blank text.
                            if (!"".equals(nicknameEdit.getText().toString())) {
                                nicknameEdit.setVisibility(View.GONE);
                                nicknameText.setVisibility(View.VISIBLE);
                            }
                            nicknameDivider.setBackgroundColor(getResources().getColor(R.color.newbar));
                        }
                        break;

                    case R.id.personaldetail_editor_signature_edt:
                        if (hasFocus) {
                            signatureDivider.setBackgroundColor(getResources().getColor(R.color.subject_color));
                        } else {
                            // Signature text is stored with setPersonality.
                            signatureText.setText(signatureEdit.getText().toString());
                            editedUser.setPersonality(signatureEdit.getText().toString());
                            if (!"".equals(signatureEdit.getText().toString())) {
                                signatureEdit.setVisibility(View.GONE);
                                signatureText.setVisibility(View.VISIBLE);
                            }
                            signatureDivider.setBackgroundColor(getResources().getColor(R.color.newbar));
                        }
                        break;

                    case R.id.personaldetail_editor_interest_edt:
                        if (hasFocus) {
                            interestDivider.setBackgroundColor(getResources().getColor(R.color.subject_color));
                        } else {
                            interestText.setText(interestEdit.getText().toString());
                            // Interest text is stored with setCompany.
                            editedUser.setCompany(interestEdit.getText().toString());
                            if (!"".equals(interestEdit.getText().toString())) {
                                interestEdit.setVisibility(View.GONE);
                                interestText.setVisibility(View.VISIBLE);
                            }
                            interestDivider.setBackgroundColor(getResources().getColor(R.color.newbar));
                        }
                        break;

                    case R.id.personaldetail_editor_often_edt:
                        if (hasFocus) {
                            oftenDivider.setBackgroundColor(getResources().getColor(R.color.subject_color));
                        } else {
                            oftenText.setText(oftenEdit.getText().toString());
                            // Often-visited text is stored with setJob.
                            editedUser.setJob(oftenEdit.getText().toString());
                            if (!"".equals(oftenEdit.getText().toString())) {
                                oftenEdit.setVisibility(View.GONE);
                                oftenText.setVisibility(View.VISIBLE);
                            }
                            oftenDivider.setBackgroundColor(getResources().getColor(R.color.newbar));
                        }
                        break;

                    case R.id.personaldetail_editor_occupation_edt:
                        if (hasFocus) {
                            occupationDivider.setBackgroundColor(getResources().getColor(R.color.subject_color));
                        } else {
                            occupationText.setText(occupationEdit.getText().toString());
                            // Occupation text is stored with setHometown, the field onCreate shows
                            // in this row.
                            editedUser.setHometown(occupationEdit.getText().toString());
                            if (!"".equals(occupationEdit.getText().toString())) {
                                occupationEdit.setVisibility(View.GONE);
                                occupationText.setVisibility(View.VISIBLE);
                            }
                            occupationDivider.setBackgroundColor(getResources().getColor(R.color.newbar));
                        }
                        break;
                }
            }
        };

        backLayout = (LinearLayout) findViewById(R.id.personaldetails_back_ly);
        backLayout.setOnFocusChangeListener(focusListener);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button goes through the same check as the hardware back key.
                handleBack();
            }
        });

        // 页面根布局
        contentLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_ll);
        // Clicks on empty page area hit clickListener, whose first step pulls focus off any
        // EditText and so commits its text.
        contentLayout.setOnClickListener(clickListener);
        // 完成按钮
        finishLayout = (LinearLayout) findViewById(R.id.personaldetail_editor_finish_ll);
        finishLayout.setOnClickListener(clickListener);

        // 头像

        headRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_head_rl);
        headRow.setOnClickListener(clickListener);

        headImage = (SimpleDraweeView) findViewById(R.id.personaldetail_editor_head_img);
        // 性别
        sexRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_sex_rl);
        sexRow.setOnClickListener(clickListener);
        sexHintText = (TextView) findViewById(R.id.personaldetail_editor_sexhint_text);
        sexText = (TextView) findViewById(R.id.personaldetail_editor_sex_text);
        // 昵称
        nicknameRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_nickname_rl);
        nicknameRow.setOnClickListener(clickListener);
        nicknameEdit = (EditText) findViewById(R.id.personaldetail_editor_nickname_edt);
        // Each EditText gets focusListener, which is what writes its text into editedUser.
        nicknameEdit.setOnFocusChangeListener(focusListener);
        nicknameText = (TextView) findViewById(R.id.personaldetail_editor_nickname_text);
        // 生日
        birthdayRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_birthday_rl);
        birthdayRow.setOnClickListener(clickListener);
        birthdayHintText = (TextView) findViewById(R.id.personaldetail_editor_birthdayhint_text);
        birthdayText = (TextView) findViewById(R.id.personaldetail_editor_birthday_text);
        // 个性签名
        signatureRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_signature_rl);
        signatureRow.setOnClickListener(clickListener);
        signatureEdit = (EditText) findViewById(R.id.personaldetail_editor_signature_edt);
        signatureEdit.setOnFocusChangeListener(focusListener);
        signatureText = (TextView) findViewById(R.id.personaldetail_editor_signature_text);
        // 婚姻状态
        maritalRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_maritalstatus_rl);
        maritalRow.setOnClickListener(clickListener);
        maritalHintText = (TextView) findViewById(R.id.personaldetail_editor_maritalstatushint_text);
        maritalText = (TextView) findViewById(R.id.personaldetail_editor_maritalstatus_text);

        // 敏感部位
        pointRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_piont_rl);
        pointRow.setOnClickListener(clickListener);
        pointHintText = (TextView) findViewById(R.id.personaldetail_editor_pionthint_text);
        pointText = (TextView) findViewById(R.id.personaldetail_editor_piont_text);
        // 身高体重
        heightWeightRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_heightweight_rl);
        heightWeightRow.setOnClickListener(clickListener);
        heightWeightHintText = (TextView) findViewById(R.id.personaldetail_editor_heightweighthint_text);
        heightText = (TextView) findViewById(R.id.personaldetail_editor_height_text);
        weightText = (TextView) findViewById(R.id.personaldetail_editor_weight_text);
        // 职业
        occupationRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_occupation_rl);
        occupationRow.setOnClickListener(clickListener);
        occupationEdit = (EditText) findViewById(R.id.personaldetail_editor_occupation_edt);
        occupationEdit.setOnFocusChangeListener(focusListener);
        occupationText = (TextView) findViewById(R.id.personaldetail_editor_occupation_text);
        // 家乡
        hometownRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_hometown_rl);
        hometownRow.setOnClickListener(clickListener);
        hometownHintText = (TextView) findViewById(R.id.personaldetail_editor_hometownhint_text);
        hometownText = (TextView) findViewById(R.id.personaldetail_editor_hometown_text);
        // 兴趣
        interestRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_interest_rl);
        interestRow.setOnClickListener(clickListener);
        interestEdit = (EditText) findViewById(R.id.personaldetail_editor_interest_edt);
        interestEdit.setOnFocusChangeListener(focusListener);
        interestText = (TextView) findViewById(R.id.personaldetail_editor_interest_text);
        // 常去
        oftenRow = (RelativeLayout) findViewById(R.id.personaldetail_editor_often_rl);
        oftenRow.setOnClickListener(clickListener);
        oftenEdit = (EditText) findViewById(R.id.personaldetail_editor_often_edt);
        oftenEdit.setOnFocusChangeListener(focusListener);
        oftenText = (TextView) findViewById(R.id.personaldetail_editor_often_text);

    }

    void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the given view, with no flags.
        imm.showSoftInput(v, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through handleBack, which either finishes or asks to save.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                break;
        }
        return false;
    }

    void handleBack() {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard first and then focusing the root layout commits any text still
            // in an EditText before the comparison below.
            imm.hideSoftInputFromWindow(oftenEdit.getWindowToken(), 0);

        } catch (Exception e) {
        }

        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        contentLayout.requestFocus();

        // A difference in toSummary triggers the save prompt; with equal summaries, an empty
        // edited name leaves without asking, a changed name prompts, and anything else finishes.
        if (!editedUser.toSummary().equals(MyApplication.currentUser.toSummary())) {
            showSaveConfirm();
        } else if (editedUser.getRealName() == null || editedUser.getRealName().equals("")) {
            finish();
        } else if (!TextUtils.equals(editedUser.getRealName(), MyApplication.currentUser.getRealName())) {
            showSaveConfirm();
        } else {
            finish();
        }
    }

    void showSaveConfirm() {

        // Confirming sends editedUser, while clicking the title closes the dialog and the activity
        // without saving.
        final ActionDialog dialog = new ActionDialog(this, R.style.Dialog);

        dialog.setTitle(StringDecoder.decode(""));
        dialog.titleView.setText(StringDecoder.decode(""));
        dialog.messageView.setText(StringDecoder.decode(""));

        dialog.setOnConfirmListener(new ActionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                showProgressDialog(StringDecoder.decode(""), "");

                // Same 0-to-null rule as the finish button, so both save paths send the same data.
                if (editedUser.getHobbyList() != null && editedUser.getHobbyList() == 0) {
                    editedUser.setHobbyList(null);
                }
                ApiRequests.updateProfile(MyApplication.getCurrentUserId().longValue(),
                        MyApplication.getSavedToken(), editedUser)
                        .send(getCallback(), 112);
            }
        });

        // The title click is the discard path: dismiss, then finish with nothing sent.
        dialog.titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Copies fields from source into currentUser, skipping empty strings and null values so a
     * reply that omits a field keeps the stored one; a null source changes nothing.
     */
    void mergeUser(User source) {


        // The name is compared before copying, since afterwards the two would match.
        if (source != null && !TextUtils.equals(MyApplication.currentUser.getRealName(), source.getRealName())) {
            userInfoChanged = true;
        }

        if (source != null) {
            if (!TextUtils.isEmpty(source.getRealName())) {
                MyApplication.currentUser.setRealName(source.getRealName());
            }
            if (!TextUtils.isEmpty(source.getInterest())) {
                MyApplication.currentUser.setInterest(source.getInterest());
            }
            if (!TextUtils.isEmpty(source.getPersonality())) {
                MyApplication.currentUser.setPersonality(source.getPersonality());
            }

            // Unlike the string fields, these two are copied whenever source is non-null, null
            // included, because the concatenated string is never empty.
            if (!TextUtils.isEmpty("" + source.getPhotoCount())) {
                MyApplication.currentUser.setPhotoCount(source.getPhotoCount());
            }

            if (!TextUtils.isEmpty("" + source.getHobbyList())) {
                MyApplication.currentUser.setHobbyList(source.getHobbyList());
            }
            if (source.getLatitude() != null && source.getLatitude().doubleValue() != Double.NaN) {
                MyApplication.currentUser.setLatitude(source.getLatitude());
            }
            if (source.getLongitude() != null && source.getLongitude().doubleValue() != Double.NaN) {
                MyApplication.currentUser.setLongitude(source.getLongitude());
            }

            if (!TextUtils.isEmpty(source.getCompany())) {
                MyApplication.currentUser.setCompany(source.getCompany());
            }
            if (!TextUtils.isEmpty(source.getJob())) {
                MyApplication.currentUser.setJob(source.getJob());
            }

            if (!TextUtils.isEmpty(source.getHometown())) {
                MyApplication.currentUser.setHometown(source.getHometown());
            }
            if (!TextUtils.isEmpty(source.getSchool())) {
                MyApplication.currentUser.setSchool(source.getSchool());
            }
            if (!TextUtils.isEmpty(source.getIndustry())) {
                MyApplication.currentUser.setIndustry(source.getIndustry());
            }
            if (source.getCoin() != null && source.getCoin().doubleValue() != Double.NaN) {
                MyApplication.currentUser.setCoin(source.getCoin());
            }
            if (source.getFcoin() != null && source.getFcoin().doubleValue() != Double.NaN) {
                MyApplication.currentUser.setFcoin(source.getFcoin());
            }

            if (!TextUtils.isEmpty(source.getAvatar())) {
                MyApplication.currentUser.setAvatar(source.getAvatar());
            }
            if (!TextUtils.isEmpty(source.getPhone())) {
                MyApplication.currentUser.setPhone(source.getPhone());
            }
            if (source.getVip() != null) {
                MyApplication.currentUser.setVip(source.getVip());
            }
            if (source.getCreateTime() != null) {
                MyApplication.currentUser.setCreateTime(source.getCreateTime());
            }
            if (source.getLevel() != null) {
                MyApplication.currentUser.setLevel(source.getLevel());
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽确认键和回车键
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Returning true consumes both key down and key up, so no view, EditTexts
                // included, receives these keys.
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
