package cn.pelderix.meetoftuhao.module.user.view;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.pelderix.meetoftuhao.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Each profile dialog gives back what its row picks, then closes. */
@RunWith(AppTestRunner.class)
public class ProfileDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> given = new ArrayList<Object>();

    /**
     * show() builds the dialog's views before the lookup. Each pick also requires that the dialog
     * dismissed itself after the click.
     */
    private void pick(Dialog dialog, int id) {
        dialog.show();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choiceDialogsGiveTheIndexOfTheirRow() {
        MaritalStatusDialog marital = new MaritalStatusDialog(activity, R.style.Dialog);
        // Each choice dialog gives its row's index. The expected order is married 3, temperament2
        // 2, temperament1 7.
        marital.setListener((name, index) -> given.add(index));
        pick(marital, R.id.personaldetail_editor_maritalstatusdialog_married_ll);

        WomanTemperamentDialog woman = new WomanTemperamentDialog(activity, R.style.Dialog);
        woman.setListener((name, index) -> given.add(index));
        pick(woman, R.id.personaldetail_editor_womanpiontdialog_temperament2_ll);

        ManTemperamentDialog man = new ManTemperamentDialog(activity, R.style.Dialog);
        man.setListener((name, index) -> given.add(index));
        pick(man, R.id.personaldetail_editor_manpiontdialog_temperament1_ll);

        SexDialog sex = new SexDialog(activity, R.style.Dialog);
        // The sex dialog's listener gets only a name, so a marker is recorded in place of an
        // index.
        sex.setListener(name -> given.add("sex"));
        pick(sex, R.id.personaldetail_editor_sexdialog_womanll);

        assertEquals("[3, 2, 7, sex]", given.toString());
    }

    @Test
    public void theAvatarPickerTellsCameraOrGalleryAndCancelTellsNothing() {
        AvatarPickerDialog avatar = new AvatarPickerDialog(activity, R.style.Dialog);
        avatar.setOnPickListener(choice -> given.add("picked"));
        // The same dialog is shown twice. Cancel closes it without calling the listener, and
        // gallery calls it once, so one entry results.
        pick(avatar, R.id.avatarpicker_cancel_btn);
        pick(avatar, R.id.avatarpicker_gallery_btn);
        assertEquals("[picked]", given.toString());
    }

    @Test
    public void theBirthdayPickerGivesTheShownDate() {
        // Of the two dates given, the second one is what the picker shows and gives back on
        // confirm.
        BirthdayPickerDialog birthday = new BirthdayPickerDialog(activity, R.style.Dialog, "2020-01-01", "1990-05-06");
        birthday.setListener(date -> given.add(date.toString()));
        pick(birthday, R.id.birthdaypicker_sure_btn);
        assertEquals("[1990-05-06]", given.toString());
    }

    @Test
    public void theAccountDialogMustBePickedAndGivesProvinceAndCity() {
        AccountDialog account = new AccountDialog(activity, R.style.Dialog, "city");
        // The cast picks the two-argument AccountDialogListener type for the lambda.
        account.setListener((AccountDialog.AccountDialogListener) (province, city) -> given.add(province + "/" + city));
        // This is checked before show(): with no cancel button, the account dialog can only be
        // closed by picking.
        assertEquals(View.GONE, account.findViewById(R.id.citypicker_cancel_btn).getVisibility());
        pick(account, R.id.citypicker_sure_btn);
        assertEquals(1, given.size());

        CityPickerDialog picker = new CityPickerDialog(activity, R.style.Dialog, "city");
        picker.setListener((province, city) -> given.add("city"));
        pick(picker, R.id.citypicker_sure_btn);
        // Index 1 holds this entry, since the account dialog already added one.
        assertEquals("city", given.get(1));
    }

    @Test
    public void theTonalityDialogAnswersConfirm() {
        // Unlike the other dialogs, this one is built without a style.
        TonalityDialog tonality = new TonalityDialog(activity);
        tonality.setListener(new TonalityDialog.OnTonalityActionListener() {
            @Override
            public void onCancel() {
                given.add("cancel");
            }

            @Override
            public void onConfirm() {
                given.add("confirm");
            }
        });
        tonality.show();
        // Only confirm is clicked, so onCancel must never fire.
        tonality.findViewById(R.id.tonality_confirm_tv).performClick();
        assertEquals("[confirm]", given.toString());
    }
}
