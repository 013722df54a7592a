/*
 * Shows a QR code built from the local user's id, the user's name, and a live number pushed over a
 * WebSocket. The socket opens in onResume and closes in onPause, so it runs only while the screen
 * is in front. Messages from SwmsWebSocketListener reach the main thread through handler, which
 * restarts the socket on "CLOSE" and updates the number on "DATA".
 */
package com.garnozo.swms.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.R;
import com.garnozo.swms.bean.User;
import com.garnozo.swms.net.build.WebSocketClient;
import com.garnozo.swms.net.listener.SwmsWebSocketListener;
import com.garnozo.swms.util.QRCode;

public class PieceworkActivity extends AppCompatActivity implements View.OnClickListener {
    private WebSocketClient webSocketClient;
    private Handler handler;
    private TextView num;
    /**
     * The user's id is appended to this prefix to form the QR content.
     */
    private static final String BASE_URL = "https://warehouse.example/employee_qr/qr_code=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piecework);
        this.init();
        // num is looked up after init; handler only reads it on messages, which arrive after
        // onResume starts the socket.
        this.num = this.findViewById(R.id.num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.startWebSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.closeSocket();
    }

    private void init() {
        User user = User.getLocalUser();
        String str = BASE_URL + user.getId().toString();
        ImageView qrCode = this.findViewById(R.id.QRCode);
        // Asks QRCode for a 200 by 200 bitmap of the string.
        Bitmap bitmap = QRCode.createQRCodeBitmap(str, 200, 200);
        qrCode.setImageBitmap(bitmap);
        ImageView back = this.findViewById(R.id.back);
        TextView userName = this.findViewById(R.id.user_name);
        // Appends the name to the label text already set in the layout.
        userName.setText(userName.getText()+ User.getLocalUser().getName());
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }

    /**
     * closeSocket nulls the client, so each resume builds a new client and a new handler. A
     * restart from handler while the client exists reuses both, with a fresh listener.
     */
    public void startWebSocket() {
        if (this.webSocketClient == null) {
            this.handler();
            this.webSocketClient = new WebSocketClient();
        }
        webSocketClient.start(new SwmsWebSocketListener(this.handler));
    }

    /**
     * Nulling the client makes handler drop messages that arrive after close.
     */
    public void closeSocket() {
        this.webSocketClient.close();
        this.webSocketClient = null;
    }

    private void handler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Ignores messages queued after closeSocket.
                if (PieceworkActivity.this.webSocketClient == null) {
                    return;
                }
                super.handleMessage(msg);
                String data = (String) msg.obj;
                if(data.equals("CLOSE")){
                    Toast.makeText(PieceworkActivity.this,"服务器连接失败", Toast.LENGTH_SHORT).show();
                    // Reconnects with the same client and handler.
                    PieceworkActivity.this.startWebSocket();
                }
                if (data.equals("DATA")) {
                    int n = msg.getData().getInt("number");
                    // Sets the text only when it is empty or shows a different number.
                    if (PieceworkActivity.this.num.getText().toString().isEmpty()
                            || Integer.parseInt((String) PieceworkActivity.this.num.getText()) != n) {
                        PieceworkActivity.this.num.setText(String.valueOf(n));
                    }
                }
            }
        };
    }
}
