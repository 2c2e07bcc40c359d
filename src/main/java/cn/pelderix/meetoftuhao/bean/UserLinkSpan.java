package cn.pelderix.meetoftuhao.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;

import frame.util.Prefs;

/**
 * 评论中的用户名链接：点击进入他人主页
 */
public class UserLinkSpan extends ClickableSpan {

    /** 上次点击用户名的时间，评论点击据此忽略紧随其后的点击 */
    public static long lastClickTime;

    private Context context;
    private String userId;
    private String name;

    public UserLinkSpan(Context context, String userId, String name) {
        this.context = context;
        this.userId = userId;
        this.name = name;
    }

    @Override
    public void onClick(View widget) {
        lastClickTime = System.currentTimeMillis();
        // 进入他人主页
        Prefs.putLong(StringDecoder.decode(""), Long.parseLong(userId));
        context.startActivity(new Intent(context, OthersHomeActivity.class));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
