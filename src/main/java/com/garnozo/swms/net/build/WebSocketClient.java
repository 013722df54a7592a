/*
 * Opens one OkHttp WebSocket to the websocket_url string resource and closes it with status 1000,
 * the normal-closure code.
 */
package com.garnozo.swms.net.build;

import com.garnozo.swms.App;
import com.garnozo.swms.R;
import com.garnozo.swms.util.GlobalStorage;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 计件服务 WebSocket 连接,携带登录 token
 */
public class WebSocketClient {
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;

    public void start(WebSocketListener listener) {
        // The token is read from GlobalStorage on each start, so a start after login sends the
        // current token.
        Request request = new Request.Builder().url(App.getAppContext().getString(R.string.websocket_url))
                .header("Authorization", "Bearer " + GlobalStorage.getGlobalStorage().get("token")).build();
        webSocket = client.newWebSocket(request, listener);
    }

    public void close() {
        // Calling close before start does nothing.
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }
}
