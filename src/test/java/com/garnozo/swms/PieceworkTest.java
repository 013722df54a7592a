/*
 * Checks the piecework screen, which shows the signed-in user, a QR code and a piece count kept
 * current from the server over a WebSocket. One test decodes the QR bitmap with ZXing and requests
 * the decoded path on the local server, as a scanning station would, and each request raises the
 * shown count. The other tests close the sockets or stop the server, then expect a failure toast
 * and a reconnect showing the new count. Each test pauses the controller at the end; the last test
 * shows that a paused screen stops reconnecting and updating.
 */
package com.garnozo.swms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.os.Looper;
import android.widget.TextView;

import com.garnozo.swms.activity.PieceworkActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;

public class PieceworkTest extends ServerTestBase {

    /** Requests the address of the QR code on the stand-in, as the station that scans it does. */
    private static void scan(String qr) throws Exception {
        Uri uri = Uri.parse(qr);
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + uri.getPath()).build()).execute().close();
    }

    @Test
    public void qrCodeNamesTheUserAndEachScanRaisesTheShownCount() throws Exception {
        Activity menu = open(signIn("zhangsan", "123456"));
        click(menu, "计件宝");
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(PieceworkActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PieceworkActivity> controller = Robolectric.buildActivity(PieceworkActivity.class, intent).setup();
        Activity piecework = controller.get();
        TextView num = piecework.findViewById(R.id.num);
        // The seeded count of 3 arrives after the activity is built, so the test waits for it.
        waitFor(() -> "3".equals(num.getText().toString()));
        assertTrue(texts(piecework).contains("用户: 张三"));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) piecework.findViewById(R.id.QRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels reads ARGB ints, which is the form RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("https://warehouse.example/employee_qr/qr_code=1", qr);
        scan(qr);
        // Each scan raises the count by one, and the screen shows it without reloading.
        waitFor(() -> "4".equals(num.getText().toString()));
        scan(qr);
        waitFor(() -> "5".equals(num.getText().toString()));
        controller.pause();
    }

    @Test
    public void closingByTheServerIsShownAndConnectedAgain() throws Exception {
        signIn("zhangsan", "123456");
        ActivityController<PieceworkActivity> controller = Robolectric.buildActivity(PieceworkActivity.class).setup();
        TextView num = controller.get().findViewById(R.id.num);
        waitFor(() -> "3".equals(num.getText().toString()));
        // The server's socket map, read by reflection, holds open WebSockets by user id. 1L is the
        // user who signed in.
        Map<Long, List<WebSocket>> sockets = ReflectionHelpers.getField(server, "sockets");
        synchronized (server) {
            // Closes every socket of user 1 with code 1001 and sets the count to 6. Any 6 shown
            // afterwards can only have come through a new connection.
            sockets.get(1L).forEach(socket -> socket.close(1001, "restart"));
            server.data.users.get(0).pieces = 6;
        }
        waitFor(() -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "6".equals(num.getText().toString()));
        controller.pause();
    }

    @Test
    public void lostConnectionIsShownAndConnectedAgainUntilTheScreenIsLeft() throws Exception {
        signIn("zhangsan", "123456");
        ActivityController<PieceworkActivity> controller = Robolectric.buildActivity(PieceworkActivity.class).setup();
        TextView num = controller.get().findViewById(R.id.num);
        waitFor(() -> "3".equals(num.getText().toString()));
        StandInServer stopped = server;
        stopped.stop();
        waitFor(() -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast()));
        server = StandInServer.start(stopped.port(), new File("stubs/server/seed.json"));
        // The restarted server reloads the seed but not the sign-in tokens. These are copied
        // across so the screen's reconnect is accepted.
        server.tokens.putAll(stopped.tokens);
        server.data.users.get(0).pieces = 8;
        waitFor(() -> "8".equals(num.getText().toString()));
        controller.pause();
        scan("https://warehouse.example/employee_qr/qr_code=1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the pause, a scan raises the server's count, yet the screen keeps 8, so nothing
        // reaches it any more.
        assertEquals("8", num.getText().toString());
    }
}
