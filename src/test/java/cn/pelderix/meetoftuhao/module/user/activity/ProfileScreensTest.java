package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicVideoPicDetailActivity;
import cn.pelderix.meetoftuhao.module.setting.SettingMainActivity;
import cn.pelderix.meetoftuhao.module.user.UserJobs;
import cn.pelderix.meetoftuhao.module.user.view.HeightWeightDialog;

import frame.upload.HttpResponse;
import frame.view.RefreshListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The signed-in user's own menu and profile, another user's page, and the profile editor. */
@RunWith(AppTestRunner.class)
public class ProfileScreensTest {

    @Before
    public void signIn() throws InterruptedException {
        UserJobs.signIn();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    @Test
    public void theMenuShowsTheUserAndOpensProfileAndSettings() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("1", text(mine, R.id.user_mine_userid_tx).toString());
        assertEquals("1", text(mine, R.id.user_mine_fcoin_tx).toString()); // the silver coins of the login answer
        mine.findViewById(R.id.user_mine_personal_rl).performClick();
        assertEquals(MeHomeActivity.class.getName(), next(mine));
        mine.findViewById(R.id.user_mine_setting_rl).performClick();
        assertEquals(SettingMainActivity.class.getName(), next(mine));
    }

    @Test
    public void theOwnProfileShowsTheUserAndAsksForItsDetails() throws Exception {
        MeHomeActivity home = Robolectric.buildActivity(MeHomeActivity.class).setup().get();
        assertEquals("1", text(home, R.id.user_me_home_nickname_tx).toString());
        UserJobs.awaitToasts(1); // its request for the details comes back failed
        assertFalse(UserJobs.loading());
        home.findViewById(R.id.user_me_home_edit_img).performClick();
        assertEquals(PersonalDetailsEditorActivity.class.getName(), next(home));
    }

    @Test
    public void anotherUsersPageAsksForThatUser() throws Exception {
        Robolectric.buildActivity(OthersHomeActivity.class).setup();
        UserJobs.awaitToasts(1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(UserJobs.loading());
    }

    @Test
    public void anotherUsersWantGoListCanBePulledAgainAfterARefusal() {
        WantGoActivity wantGo = Robolectric.buildActivity(WantGoActivity.class, new Intent().putExtra("", 7L)).setup().get();
        RefreshListView list = (RefreshListView) wantGo.findViewById(R.id.wantgo_listview);
        list.startRefresh();
        wantGo.onResponse(new HttpResponse("{\"\":1}"), 444);
        assertFalse((Boolean) ReflectionHelpers.getField(list, "refreshing"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theEditorShowsWhatItsDialogPicksAndWantsANickname() {
        PersonalDetailsEditorActivity editor = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        editor.findViewById(R.id.personaldetail_editor_heightweight_rl).performClick();
        HeightWeightDialog dialog = (HeightWeightDialog) ShadowDialog.getLatestDialog();
        dialog.heightView.setText("170");
        dialog.weightView.setText("60");
        dialog.findViewById(R.id.heightweight_sure_btn).performClick();
        assertEquals("170.0", text(editor, R.id.personaldetail_editor_height_text).toString());
        assertEquals("60.0", text(editor, R.id.personaldetail_editor_weight_text).toString());

        editor.findViewById(R.id.personaldetail_editor_finish_ll).performClick();
        assertFalse(UserJobs.loading());
        // a saved edit whose answer carries no user keeps the user as it is and closes the editor
        editor.onResponse(new HttpResponse("{\"\":null}"), 112);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void tappingTheNicknameRowEditsItWithTheKeyboard() {
        PersonalDetailsEditorActivity editor = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        editor.findViewById(R.id.personaldetail_editor_nickname_rl).performClick();
        assertEquals("1", text(editor, R.id.personaldetail_editor_nickname_edt).toString());
        assertTrue(shadowOf((InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void aPhotoOfTheWallOpensWithWhatItsWallHandsIt() {
        Pic pic = new Pic();
        pic.setPraiseCount(4);
        // the wall puts the index, the delete flag and the photos under one stripped key: the photos win
        Intent intent = new Intent().putExtra("", 0).putExtra("", true).putExtra("", new ArrayList<Pic>(Arrays.asList(pic, new Pic())));
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        assertEquals("4", text(detail, R.id.yh_user_photo_detail_praise_num).toString());
        detail.findViewById(R.id.yh_user_photo_detail_praise_ly).performClick();
        assertEquals(DynamicVideoPicDetailActivity.class.getName(), next(detail));
    }
}
