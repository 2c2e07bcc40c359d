package cn.pelderix.meetoftuhao.module.message.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imlib.model.Message;

/**
 * 聊天额度：官方账号（id不超过10000）不限聊天；与普通用户聊天时，非会员按服务器配置的免费回复次数计数
 */
public class MessageQuota {

    private static final long OFFICIAL_ID_LIMIT = 10000L;

    /**
     * 对方是官方账号
     */
    public static boolean isWithinLimit(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return false;
        }
        try {
            return Long.parseLong(targetId) <= OFFICIAL_ID_LIMIT;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 对方是普通用户，聊天受额度限制
     */
    public static boolean shouldLimit(String targetId) {
        return !isWithinLimit(targetId);
    }

    /**
     * 非会员与普通用户聊天时还有免费回复次数（-1为不限）
     */
    public static boolean isAllowed(String targetId) {
        int limit = MyApplication.userDataConfig.getReplyLimitNum();
        return shouldLimit(targetId) && !MyApplication.isVip()
                && (limit == -1 || MyApplication.userDataConfig.getReplyCount() < limit);
    }

    /**
     * 提示剩余的免费回复次数
     */
    public static void showQuotaDialog(Activity activity) {
        int limit = MyApplication.userDataConfig.getReplyLimitNum();
        String text = limit == -1 ? activity.getString(R.string.msg_quota_unlimited)
                : activity.getString(R.string.msg_quota_left, limit - MyApplication.userDataConfig.getReplyCount());
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(R.string.msg_ok, null).show();
    }

    /**
     * 发出消息前调用：非会员发给普通用户的消息计入免费回复次数；消息本身不变，返回null
     */
    public static Message filterMessage(Message message) {
        if (isAllowed(message.getTargetId())) {
            MyApplication.userDataConfig.setReplyCount(MyApplication.userDataConfig.getReplyCount() + 1);
        }
        return null;
    }
}
