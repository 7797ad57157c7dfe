/*
 * Opens a WebSocket connection to the URI given at construction and reports its events only as
 * debug log lines; connecting and sending use the inherited client methods.
 */
package com.evdenix.baselibrary.socket;

import com.blankj.utilcode.util.LogUtils;
import com.evdenix.baselibrary.base.Constants;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Uses the RFC 6455 protocol draft. Every callback only logs under the Constants.ImTag tag; nothing is
 * forwarded.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.dTag(Constants.ImTag, "JWebSocketClient onOpen");
    }

    @Override
    public void onMessage(String message) {
        // The text follows "message" with no separator, e.g. "JWebSocketClient message{...}".
        LogUtils.dTag(Constants.ImTag, "JWebSocketClient message" + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Only the reason is logged; the close code and the remote flag are dropped.
        LogUtils.dTag(Constants.ImTag, "JWebSocketClient onClose:" + reason);
    }

    @Override
    public void onError(Exception ex) {
        // Only the exception message is logged, and a null message prints as "onError:null".
        LogUtils.dTag(Constants.ImTag, "JWebSocketClient onError:" + ex.getMessage());
    }

}
