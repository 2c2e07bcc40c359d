/*
 * Lists the users who praised one dynamic, identified by a long id from the intent. A
 * PraiseListFragment is placed in the layout with that id and a PraiseAdapter built over the
 * activity's users list, which starts empty.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.PraiseAdapter;
import cn.pelderix.meetoftuhao.module.dynamic.detail.PraiseListFragment;

import frame.base.bean.PageList;
import frame.base.BaseListAdapter;

public class DynamicPraiseActivity extends BaseActivity {
    /**
     * Id of the dynamic whose praises are listed; -111 marks a missing extra.
     */
    long dynamicId;
    PageList<User> users = new PageList<>();
    private PraiseListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_dynamic_praise_main);

        LinearLayout returnLayout = (LinearLayout) findViewById(R.id.dynamic_praise_top_return_ll);
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // -111 is returned when the extra is absent, and that value leads to finish().
        dynamicId = getIntent().getLongExtra(StringDecoder.decode(""), -111);

        if (dynamicId == -111) {
            finish();
        }

        listFragment = new PraiseListFragment(createAdapter(users), dynamicId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.dynamic_praise_listview_rl, listFragment);
        transaction.commit();

    }

    private BaseListAdapter<User> createAdapter(PageList<User> users) {
        return new PraiseAdapter(getContext(), users);
    }
}
