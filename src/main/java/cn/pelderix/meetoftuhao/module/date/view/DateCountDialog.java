package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.pelderix.meetoftuhao.R;

/**
 * 约会评价框：五级评价任选其一（selectedLevel 为 1~5，未选为 null），提交键由页面处理。
 */
public class DateCountDialog extends Dialog {
    private static final int[] LEVEL_IDS = {R.id.yh_date_count_level1_rb, R.id.yh_date_count_level2_rb,
            R.id.yh_date_count_level3_rb, R.id.yh_date_count_level4_rb, R.id.yh_date_count_level5_rb};
    public Button submitButton;
    public Integer selectedLevel;

    public DateCountDialog(Context context, int theme) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_date_count_dialog, null);
        setContentView(contentView);
        submitButton = (Button) contentView.findViewById(R.id.yh_date_count_submit_btn);
        RadioGroup levelGroup = (RadioGroup) contentView.findViewById(R.id.yh_date_count_level_rg);
        levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < LEVEL_IDS.length; i++) {
                    if (LEVEL_IDS[i] == checkedId) {
                        selectedLevel = i + 1;
                    }
                }
            }
        });
    }
}
