/*
 * Checks the app's start path, its update check, sign-in and the menu screen against the server
 * that ServerTestBase provides. launch() builds MainActivity with the launcher intent and passes
 * it to the inherited started, which yields the intent of the next activity or null. The inherited
 * signIn, open, texts, click and waitFor drive the later screens. Tests change server.data to set
 * up cases, and they read server.tokens and GlobalStorage to check what the app received and kept.
 */
package com.garnozo.swms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.garnozo.swms.activity.LoginActivity;
import com.garnozo.swms.activity.MenuActivity;
import com.garnozo.swms.activity.PickingActivity;
import com.garnozo.swms.activity.PutawayActivity;
import com.garnozo.swms.util.GlobalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StartLoginMenuTest extends ServerTestBase {
    /** Starts MainActivity as the launcher does and returns the app's activity that it opens. */
    private Intent launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() takes the activity through create, start and resume before started looks at what
        // it launched.
        return started(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    @Test
    public void startOpensLoginWithoutTokenAndMenuWithOne() {
        // On the first launch no token has been stored yet, so it lands on LoginActivity; after
        // signIn, the second launch in the same test goes straight to MenuActivity.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        signIn("zhangsan", "123456");
        assertEquals(MenuActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void newerUpdateFileShowsUpdateAndAcceptingHandsTheApkToTheInstaller() {
        // Raising the update file's version to 2.0 makes MainActivity show the update dialog
        // instead of opening a next screen, so launch() returns null.
        server.data.update.version = "2.0";
        assertNull(launch());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(server.data.update.title, shadowOf(dialog).getTitle().toString());
        assertEquals(server.data.update.content, shadowOf(dialog).getMessage().toString());
        // Both checks hold only for a forced update: with force, update.UpdateAppUtils builds a
        // dialog that cannot be cancelled and has no negative button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting downloads on a background thread and posts startActivity to the main looper,
        // so the install intent appears only later and must be waited for.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void slowUpdateFileHoldsNeitherTheScreenNorTheStart() throws Exception {
        // held signals that the helper thread owns the server's monitor; answer lets it go.
        CountDownLatch held = new CountDownLatch(1), answer = new CountDownLatch(1);
        AtomicBoolean late = new AtomicBoolean();
        new Thread(() -> {
            synchronized (server) { // the stand-in answers only while it holds its own lock
                held.countDown();
                try {
                    late.set(!answer.await(5, TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }).start();
        // From here until answer counts down, any request the app makes during setup cannot be
        // answered.
        held.await();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // late becomes true only when the helper's 5-second wait runs out, so false here means
        // setup() returned within that time even though the server was held.
        assertFalse(late.get());
        answer.countDown();
        // Once released, the pending check completes and MainActivity still goes on to the login
        // screen.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void updateFileWithANumberForVersionOrNoJsonIsPassedOver() throws Exception {
        // The port is kept so that a MockWebServer can take over the same address that the app
        // calls.
        int port = server.port();
        server.stop();
        try (MockWebServer file = new MockWebServer()) {
            // One body per launch, in order: a version given as a JSON number, then a body that is
            // not JSON; remove() throws NoSuchElementException if a third request arrives.
            Deque<String> bodies = new ArrayDeque<>(List.of("{\"version\": 2.0}", "<html>"));
            file.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Only /app/apk.cnf is served; every other path gets a 404.
                    return request.getPath().equals("/app/apk.cnf") ? new MockResponse().setBody(bodies.remove())
                            : new MockResponse().setResponseCode(404);
                }
            });
            // Binding to this port works only because the server was stopped just before.
            file.start(InetAddress.getByName("127.0.0.1"), port);
            assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
            assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
            // Both bodies were consumed, one per launch, and neither one stopped the app at an
            // update dialog.
            assertTrue(bodies.isEmpty());
        } finally {
            server = null; // the next test starts it again
        }
    }

    @Test
    public void rightPairStoresTokenMenuAndUserAndOpensMenu() {
        Intent next = signIn("zhangsan", "123456");
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        GlobalStorage storage = GlobalStorage.getGlobalStorage();
        // The stored token must be one that the server issued, that is, a key of server.tokens.
        assertTrue(server.tokens.containsKey(storage.get("token")));
        assertTrue(storage.get("menu").contains("波次恢复"));
        assertTrue(storage.get("user").contains("张三"));
    }

    @Test
    public void emptyFieldsAndWrongPairAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_user_name)).setText("zhangsan");
        login.findViewById(R.id.login_submit).performClick();
        // With the password still empty, the app refuses at once, so the toast can be read without
        // waiting.
        assertEquals("账号名或密码为空", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_submit).performClick();
        // A wrong pair is refused only after the server replies, so the toast is awaited;
        // afterwards no activity has started and no token is stored.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(GlobalStorage.getGlobalStorage().get("token"));
    }

    @Test
    public void menuShowsGrantedItemsOpensThemAndLogsOut() throws Exception {
        Activity menu = open(signIn("zhangsan", "123456"));
        List<String> texts = texts(menu);
        // The granted groups and items of this user must all show, and 手动录入 must not.
        assertTrue(texts.containsAll(Arrays.asList("订单管理", "波次恢复", "运输管理", "调度", "库存管理", "盘点", "仓库人工", "拣货", "计件宝")));
        assertFalse(texts.contains("手动录入"));
        click(menu, "拣货");
        assertEquals(PickingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // One back press only shows the toast and keeps the menu open; two in a row finish it, as
        // the second menu below checks.
        menu.onBackPressed();
        assertEquals("再按一下退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // Logging out clears the token and menu from GlobalStorage, starts LoginActivity and
        // finishes the menu.
        click(menu, "退出登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(GlobalStorage.getGlobalStorage().get("token"));
        assertNull(GlobalStorage.getGlobalStorage().get("menu"));
        assertTrue(menu.isFinishing());
        Activity again = open(signIn("zhangsan", "123456"));
        again.onBackPressed();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void userWithoutRightsGetsTheCommonGroupsOnly() throws Exception {
        // This user has no rights of their own, yet the common groups still appear, while 订单管理
        // does not.
        List<String> texts = texts(open(signIn("lisi", "654321")));
        assertTrue(texts.containsAll(Arrays.asList("仓库人工", "拣货", "计件宝", "库存管理", "盘点")));
        assertFalse(texts.contains("订单管理"));
    }

    @Test
    public void everyMenuItemAndPutawayOpenFromTheirIntents() throws Exception {
        Activity menu = open(signIn("zhangsan", "123456"));
        // The intent of each item is opened, and its screen must not finish itself during setup;
        // the assertion message names the item that failed.
        for (String item : Arrays.asList("波次恢复", "调度", "盘点", "拣货", "计件宝", "盲收")) {
            click(menu, item);
            Activity screen = open(shadowOf(menu).getNextStartedActivity());
            assertFalse(item, screen.isFinishing());
        }
        // PutawayActivity gets an empty intent here; setup() must complete without throwing.
        Robolectric.buildActivity(PutawayActivity.class, new Intent()).setup();
    }
}
