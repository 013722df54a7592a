/*
 * Passes OkHttp WebSocket callbacks, which run off the main thread, to a Handler, so the receiver
 * handles them on the Handler's thread. Every message has what 0 and a string obj that separates
 * data from closure.
 */
package com.garnozo.swms.net.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 服务器推送的计件数量以 obj "DATA" 与 data 中的 "number" 交给 Handler;连接失败或关闭时发送 "CLOSE"
 */
public class SwmsWebSocketListener extends WebSocketListener {
    private final Handler handler;

    public SwmsWebSocketListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Message message = handler.obtainMessage(0, "DATA");
        Bundle bundle = new Bundle();
        // The text is trimmed before parsing, so a payload of " 42\n" becomes 42.
        bundle.putInt("number", Integer.parseInt(text.trim()));
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answering the peer's close with 1000 completes the closing handshake; onClosed then
        // fires and sends CLOSE.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        handler.sendMessage(handler.obtainMessage(0, "CLOSE"));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        handler.sendMessage(handler.obtainMessage(0, "CLOSE"));
    }
}
