package com.evdenix.baselibrary.socket;

import com.blankj.utilcode.util.LogUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Uses the RFC 6455 protocol draft. Every callback only logs under the "ImManager" tag; nothing is
 * forwarded.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.dTag("ImManager", "JWebSocketClient onOpen");
    }

    @Override
    public void onMessage(String message) {
        LogUtils.dTag("ImManager", "JWebSocketClient message" + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.dTag("ImManager", "JWebSocketClient onClose:" + reason);
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.dTag("ImManager", "JWebSocketClient onError:" + ex.getMessage());
    }

}
