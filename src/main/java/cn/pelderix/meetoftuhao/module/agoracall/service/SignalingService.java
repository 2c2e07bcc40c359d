package cn.pelderix.meetoftuhao.module.agoracall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.agoracall.signaling.SignalingManager;

import frame.util.Logger;

/**
 * 信令服务：登录信令账号，发出、接受、拒绝、结束呼叫邀请，进出频道。
 * 结果经 SignalingManager 回调给通话页面。信令服务器连不上，所以只有本端自己产生的结果
 * （结束邀请、离开频道、退出登录）会回调，发给对方或服务器的请求没有回音。
 */
public class SignalingService extends Service {

    private static final String TAG = StringDecoder.decode("");
    // Intent参数：启动(1000)或重连(1001)命令、登录的用户id
    private static final String EXTRA_COMMAND = StringDecoder.decode("");
    private static final String EXTRA_USER_ID = StringDecoder.decode("");

    public static SignalingService instance;

    // 1：在线
    private int online = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // 启动和重连都用该用户id登录
            Logger.log(TAG, StringDecoder.decode("") + intent.getIntExtra(EXTRA_COMMAND, 0));
            login(intent.getStringExtra(EXTRA_USER_ID));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void login(String userId) {
        online = TextUtils.isEmpty(userId) ? 0 : 1;
    }

    public int isOnline() {
        return online;
    }

    public void logout() {
        online = 0;
        SignalingManager.getInstance().onDisconnect(0);
    }

    public void channelJoin(String channel) {
        Logger.log(TAG, StringDecoder.decode("") + channel);
    }

    public void channelLeave(String channel) {
        SignalingManager.getInstance().onRoomLeave(channel);
    }

    public void channelQueryUserNum(String channel) {
        Logger.log(TAG, StringDecoder.decode("") + channel);
    }

    public void queryUserStatus(String peerAccount) {
        Logger.log(TAG, StringDecoder.decode("") + peerAccount);
    }

    public void channelInviteUser2(String channel, String peerAccount, String extra) {
        Logger.log(TAG, StringDecoder.decode("") + channel + peerAccount);
    }

    public void channelInviteAccept(String channel, String peerAccount, int uid) {
        Logger.log(TAG, StringDecoder.decode("") + channel + peerAccount);
    }

    public void channelInviteRefuse(String channel, String peerAccount, int uid, String extra) {
        Logger.log(TAG, StringDecoder.decode("") + channel + peerAccount);
    }

    /**
     * 结束自己发出或收到的邀请，回调“本端结束邀请”
     */
    public void channelInviteEnd(String channel, String peerAccount, int uid) {
        SignalingManager.getInstance().onRoomJoin(channel, peerAccount, uid);
    }
}
