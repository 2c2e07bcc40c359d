/*
 * Shows a full-width dialog with one text field that gates entry to ShowAppInfoActivity. The
 * constructor inflates the layout and wires both buttons to onClick. On confirm, the trimmed input
 * is hashed with HashUtil.hash, passed through HashUtil.digest and compared with PASSWORD. Only a
 * match opens the info screen and dismisses the dialog. Empty input and a mismatch each show a
 * short toast and leave the dialog open for another try.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;

import frame.util.HashUtil;

public class PassComparisonDialog extends Dialog implements View.OnClickListener {
    /**
     * Expected digest of the pass text, compared with equalsIgnoreCase so the letter case of the
     * digest string does not matter.
     */
    private static final String PASSWORD = Strings.get("");

    private EditText passwordEdit;
    private Button cancelButton;
    private Button confirmButton;

    public PassComparisonDialog(Activity context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.yh_setting_pass_comparison_dialog);
        Window win = this.getWindow();
        // Set after setContentView so the window spans the screen width while its height follows
        // the content.
        win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {

        passwordEdit = (EditText) this.findViewById(R.id.yh_setting_pass_comparison_edit);
        cancelButton = (Button) this.findViewById(R.id.yh_setting_pass_comparison_cancel);
        confirmButton = (Button) this.findViewById(R.id.yh_setting_pass_comparison_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yh_setting_pass_comparison_cancel:
                dismiss();
                break;
            case R.id.yh_setting_pass_comparison_confirm: {

                // Trimming means surrounding spaces are ignored, and input made only of spaces
                // counts as empty.
                String inputStr = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(inputStr)) {
                    Toast.makeText(getContext(), Strings.get(""), Toast.LENGTH_SHORT).show();
                } else if (PASSWORD.equalsIgnoreCase(HashUtil.digest(HashUtil.hash(inputStr, true)))) {
                    Intent intent = new Intent(getContext(), ShowAppInfoActivity.class);
                    getContext().startActivity(intent);
                    // Dismissed after the activity is started, so the dialog is closed by the time
                    // the info screen returns.
                    dismiss();
                } else {
                    Toast.makeText(getContext(), Strings.get(""), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
}
