/*
 * Holds one WebSocket client to the IM address, opened in onCreate and closed in onDestroy or when
 * a logout event arrives. All timed work (the ping runnable and the delayed reconnect message)
 * goes through the single mHandler, so clearing that handler stops both. Incoming text is parsed
 * as JSON, and messages with a non-empty type go to messageDispense. messageDispense skips uuids
 * it has already seen, hands new ones to a PushMessageManager call chosen by type, and then sends
 * a ConfirmMessageBean for that uuid.
 */
package com.evdenix.card.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.event.EventManager;
import com.evdenix.baselibrary.event.MessageEvent;
import com.evdenix.baselibrary.http.ip.HttpIp;
import com.evdenix.baselibrary.socket.JWebSocketClient;
import com.evdenix.baselibrary.socket.imBean.ConfirmMessageBean;
import com.evdenix.baselibrary.socket.imBean.ImPingBean;
import com.evdenix.baselibrary.socket.imType.ImConstants;
import com.evdenix.card.push.PushMessageManager;

import java.net.URI;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one WebSocket open for the service's lifetime. It pings while connected, reconnects 5 s
 * after every close it did not make itself, shows each pushed message once per uuid and
 * acknowledges it. onBind returns null, so it only runs when started.
 */
public class ImService extends Service {

    /**
     * Time of the last successful ping. It starts at 0, so the first heartbeat tick always sends,
     * because the offset then equals the current epoch milliseconds.
     */
    private long sendTime = 0L;
    /**
     * Every uuid already dispatched in this service instance. Each check scans the list, so its
     * cost grows with the list's length.
     */
    private final LinkedList<String> msgIdList = new LinkedList<>();
    /**
     * Incremented before each new message is dispatched, so the first message uses 1002 and each
     * later message gets the next number.
     */
    private int notifyId = 1001;
    //每隔 10 秒进行一次对长连接的心跳检测
    private static final long HEART_BEAT_RATE = 10 * 1000;
    //断线后重连的延迟时间
    private static final int TASK_RE_CONNECT_TIME = 5 * 1000;
    /**
     * The Message.what value that marks a pending reconnect in mHandler's queue.
     */
    private static final int H_TASK_RE_CONNECT = 1000;
    /**
     * Set when the socket is closed on purpose (logout, onDestroy); onClose then schedules no
     * reconnect.
     */
    private volatile boolean released;


    /**
     * Built with no explicit Looper, so it runs on the thread that constructs the service.
     * Returning false lets the Handler's own handleMessage also see the message.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case H_TASK_RE_CONNECT:
                    // Runs only after the 5 s delay queued by onClose, and never runs once
                    // released has cleared the queue.
                    mClient.reconnect();
                    break;
            }
            return false;
        }
    });
    /**
     * WebSocket
     */
    private JWebSocketClient mClient = new JWebSocketClient(URI.create(HttpIp.getIm())) {
        @Override
        public void onOpen(ServerHandshake handshakedata) {
            LogUtils.dTag(Constants.ImTag, "===连接成功===" + HttpIp.getIm());
            //开启心跳机制
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            LogUtils.dTag(Constants.ImTag, "===断线重连===");
            // Scheduled for every close the service did not ask for, so the connection keeps
            // retrying every 5 s.
            if (!released) mHandler.sendEmptyMessageDelayed(H_TASK_RE_CONNECT, TASK_RE_CONNECT_TIME);
        }

        @Override
        public void onMessage(String message) {
            LogUtils.dTag(Constants.ImTag, "收到消息：" + message);
            // Empty text is ignored. Text that is not JSON throws JSONException and is only
            // logged. A message with a missing or empty type field is dropped without an
            // acknowledgement.
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jmap = new JSONObject(message);
                    if (jmap.has(ImConstants.IM_TYPE)) {
                        String type = jmap.optString(ImConstants.IM_TYPE);
                        if (!TextUtils.isEmpty(type)) {
                            messageDispense(jmap, type);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with sendTime 0, the offset is the whole epoch time, far above 10000, so a
            // ping goes out.
            long offset = System.currentTimeMillis() - sendTime;
            //如果大于10就发送心跳
            if (offset >= HEART_BEAT_RATE) {
                if (mClient != null) {
                    // 如果是false，则说明发送失败，则此时的状态为断开
                    // The heartbeat stops here; onOpen starts it again after a reconnect.
                    if (!sendData(new ImPingBean())) {
                        // This also removes any other queued copy of the runnable, so no heartbeat
                        // is left pending.
                        mHandler.removeCallbacks(heartBeatRunnable);
                        return;
                    }
                }
                // Updated once the ping was sent.
                sendTime = System.currentTimeMillis();
            }
            //每隔10秒进行一次对长连接的心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.dTag(Constants.ImTag, "======>服务启动");
        // Registration lets onEvent receive the logout event. It is undone in onDestroy.
        EventManager.register(this);
        initCoreService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(Constants.ImTag, "======>服务销毁");
        EventManager.unRegister(this);
        // released is set inside releaseCoreService before close, so the onClose that follows
        // queues no reconnect. Clearing the handler afterwards drops any heartbeat or reconnect
        // already queued.
        releaseCoreService();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initCoreService() {
        mClient.connect();
    }

    private void releaseCoreService() {
        released = true;
        mClient.close();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private boolean sendData(Object object) {
        // The object is serialised with the application's shared Gson instance.
        String json = BaseApp.getInstance().mGSon.toJson(object);
        try {
            LogUtils.dTag(Constants.ImTag, "发送消息：" + json);
            // With the Java-WebSocket client, sending while the socket is not open throws. The
            // catch turns that into false, which the heartbeat treats as a dropped connection.
            mClient.send(json);
            return true;
        } catch (Exception e) {
            LogUtils.dTag(Constants.ImTag, "发送消息：" + e);
            return false;
        }
    }


    private void messageDispense(JSONObject jmap, String type) {
        //0:shos,1:lowbat,2:围栏推送,3:通知 4.新位置 5.接受绑定 6.请假申请结果
        String uuid = jmap.optString(ImConstants.IM_MSG_ID);
        if (!TextUtils.isEmpty(uuid)) {
            // A repeated uuid is skipped entirely, so it gets no second notification and no second
            // acknowledgement.
            if (!msgIdList.contains(uuid)) {
                msgIdList.add(uuid);
                notifyId++;
                int typeIndex;
                // Maps the type string to an index. An unknown type gives -1, which matches no
                // case below, so nothing is shown, but the uuid is still recorded and
                // acknowledged.
                switch (type) {
                    case ImConstants.IM_SOS:
                        typeIndex = 0;
                        break;
                    case ImConstants.IM_LOWBAT:
                        typeIndex = 1;
                        break;
                    case ImConstants.IM_FENCE:
                        typeIndex = 2;
                        break;
                    case ImConstants.IM_APPLY:
                        typeIndex = 3;
                        break;
                    case ImConstants.IM_NEWLOCATION:
                        typeIndex = 4;
                        break;
                    case ImConstants.IM_BINDDEVICE:
                        typeIndex = 5;
                        break;
                    case ImConstants.IM_APPLYLEAVERESULT:
                        typeIndex = 6;
                        break;
                    default:
                        typeIndex = -1;
                        break;
                }
                switch (typeIndex) {
                    case 0:
                        PushMessageManager.SosMessage(notifyId, jmap.toString());
                        break;
                    case 1:
                        PushMessageManager.LowbatMessage(notifyId, jmap.toString());
                        break;
                    case 2:
                        PushMessageManager.FenceMessage(notifyId, jmap.toString());
                        break;
                    case 3:
                        PushMessageManager.ApplyMessage(notifyId, jmap.toString());
                        break;
                    case 4:
                        // The new-location handler is not given notifyId, even though notifyId was
                        // already incremented for this message.
                        PushMessageManager.NewlocationMessage(jmap.toString());
                        break;
                    case 5:
                        PushMessageManager.BinddeviceMessage(notifyId, jmap.toString());
                        break;
                    case 6:
                        PushMessageManager.ApplyleaveresultMessage(notifyId, jmap.toString());
                        break;
                }
                // Sent for every new uuid whatever its type. The result of the send is not
                // checked.
                WsConfirmMessage(uuid);
            }
        }
    }

    public void WsConfirmMessage(String uuid) {
        ConfirmMessageBean bean = new ConfirmMessageBean();
        bean.uuid = uuid;
        sendData(bean);
    }

    /**
     * Event type LOGOUT_TYPE closes the socket for good. Clearing the handler discards the queued
     * reconnects and heartbeats, so the socket stays closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent loginEvent) {
        // Any other event type leaves the connection untouched.
        if (loginEvent.type == Constants.LOGOUT_TYPE) {
            releaseCoreService();
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
