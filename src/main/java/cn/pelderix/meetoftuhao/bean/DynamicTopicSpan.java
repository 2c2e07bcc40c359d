package cn.pelderix.meetoftuhao.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;

import frame.util.Prefs;

/**
 * 动态正文中的话题链接：点击进入专题页
 */
public class DynamicTopicSpan extends ClickableSpan {

    /** 上次点击话题的时间，正文点击据此忽略紧随其后的点击 */
    public static long lastClickTime;

    private Context context;
    private Dynamic dynamic;
    private int color;
    private Topics topic;

    public DynamicTopicSpan(Context context, Dynamic dynamic, int color, Topics topic) {
        this.context = context;
        this.dynamic = dynamic;
        this.color = color;
        this.topic = topic;
    }

    @Override
    public void onClick(View widget) {
        lastClickTime = System.currentTimeMillis();
        if (topic == null) {
            return;
        }
        // 进入专题页
        Prefs.putLong(StringDecoder.decode(""), topic.getTopicId());
        Prefs.putString(StringDecoder.decode(""), topic.getName());
        context.startActivity(new Intent(context, DynamicTopicActivity.class));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
