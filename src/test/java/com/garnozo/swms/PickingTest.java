/*
 * Drives the picking screen through its UI. A task is fetched with 获取, then each location's goods
 * are scanned together with their confirmed quantities, and each location is closed with 完成当前拣货.
 * Tests check the shown counters, the local SQLite task table and the server's pickings. Here scan
 * sends a key-down Enter, which the picking fields submit on. One test swaps RxJava's computation
 * scheduler for a TestScheduler, and resetClock restores the real one after every test.
 */
package com.garnozo.swms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.garnozo.swms.activity.PickingActivity;
import com.garnozo.swms.sqlite.DBManager;
import com.garnozo.swms.util.GlobalStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.StandInServer;

public class PickingTest extends ServerTestBase {
    /** Types the text into the field and presses Enter, as the scanner does. */
    private static void scan(Activity a, int field, String text) {
        EditText e = a.findViewById(field);
        e.setText(text);
        // Only a key-down Enter is sent. CheckInventoryTest's scan sends a key-up instead.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Clicks 获取 and waits for the task's first location. */
    private static void getTask(Activity a, String location) {
        click(a, "获取");
        // Returns once the task's first location shows, which means the task has been loaded.
        waitFor(() -> location.equals(text(a, R.id.current_loc)));
    }

    @After
    public void resetClock() {
        // Without this reset, the TestScheduler installed by one test would keep the elapsed-time
        // display of later tests from ticking.
        RxJavaPlugins.reset();
    }

    private static StandInServer.PickItem item(int task, int index) {
        // Indexes by position: task is the index in the seeded list, and index is the item's
        // position within that task.
        return server.data.pickings.get(task).items.get(index);
    }

    @Test
    public void seededTaskIsPickedLocationByLocationToTheEnd() throws Exception {
        Activity menu = open(signIn("zhangsan", "123456"));
        click(menu, "拣货");
        Activity a = open(shadowOf(menu).getNextStartedActivity());
        assertTrue(texts(a).containsAll(List.of("是否获取单据任务", "单品", "多品", "活动")));
        getTask(a, "A-01-01");
        List<String> texts = texts(a);
        assertTrue(texts.toString(), texts.containsAll(List.of("用户：张三", "分组：拣货一组", "集货场地：一号仓", "OW001",
                "任务号：JH2026121001", "开始时间：" + server.data.pickings.get(0).operationTime, "未完成：3", "今日拣货：0", "0/6", "A通道")));
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.barcode_img)).getDrawable()).getBitmap());
        String time = text(a, R.id.when_time);
        assertTrue(time.startsWith("用时："));
        // The elapsed time changes while the test waits, which shows the clock is running.
        waitFor(() -> !time.equals(text(a, R.id.when_time)));

        scan(a, R.id.barcode, "6901234567001");
        // Scanning a barcode fills in the quantity to pick, here 2.
        assertEquals("2", text(a, R.id.number));
        scan(a, R.id.verify_number, "2");
        String picked;
        // Each confirmed quantity is written at once to the local task row, along with a picking
        // time, before anything goes to the server.
        try (Cursor row = DBManager.query(a, "SELECT realQuantity, pickingTime FROM task WHERE detailId = 101")) {
            assertTrue(row.moveToFirst());
            assertEquals(2, row.getInt(0));
            picked = row.getString(1);
        }
        // SKU-7002 is accepted as the code of the second item.
        scan(a, R.id.barcode, "SKU-7002");
        scan(a, R.id.verify_number, "1");
        // Two of three items are done, 2 + 1 = 3 units are picked, and 3 of 6 units show.
        assertTrue(texts(a).containsAll(List.of("未完成：1", "今日拣货：3", "3/6")));
        click(a, "完成当前拣货");
        waitFor(() -> "A-02-03".equals(text(a, R.id.current_loc)));
        assertEquals(Integer.valueOf(1), item(0, 1).realQuantity);
        // Closing the location sends the quantities along with the picking time stored locally.
        // Item 3, at the next location, has none yet.
        assertEquals(picked, item(0, 0).pickingTime);
        assertNull(item(0, 2).pickingTime);

        scan(a, R.id.barcode, "6901234567003");
        scan(a, R.id.verify_number, "2");
        click(a, "完成当前拣货");
        waitFor(() -> texts(a).contains("是否获取单据任务"));
        // After the last location is closed, the task is done and the screen asks for a new task.
        assertTrue(texts(a).contains("任务拣货完毕！"));
        StandInServer.Picking task = server.data.pickings.get(0);
        assertTrue(task.done);
        // The third item gets 2 of its 3 units, and the user's tally for the day totals 2 + 1 + 2
        // = 5.
        assertEquals(List.of(2, 1, 2), task.items.stream().map(i -> i.realQuantity).collect(Collectors.toList()));
        assertTrue(task.items.stream().allMatch(i -> i.pickingTime != null));
        assertEquals(Integer.valueOf(5), server.data.users.get(0).picked.values().iterator().next());
    }

    @Test
    public void foreignBarcodeIsRefusedUnpickedItemBlocksTheLocationAndLockTogglesTyping() throws Exception {
        signIn("zhangsan", "123456");
        Activity a = Robolectric.buildActivity(PickingActivity.class).setup().get();
        getTask(a, "A-01-01");
        scan(a, R.id.barcode, "6901234567003");
        // The barcode of an item at the next location is refused at A-01-01.
        waitFor(() -> texts(a).contains("无此条码信息"));
        assertEquals("", text(a, R.id.number));
        assertWarned(a);

        scan(a, R.id.barcode, "6901234567001");
        scan(a, R.id.verify_number, "2");
        click(a, "完成当前拣货");
        // Closing is blocked while an item of this location is unpicked. The location stays, and
        // nothing is sent to the server.
        assertTrue(texts(a).contains("6901234567002未拣完"));
        assertEquals("A-01-01", text(a, R.id.current_loc));
        assertNull(item(0, 0).pickingTime);

        EditText barcode = a.findViewById(R.id.barcode);
        // The barcode field takes no typed input, only set text, until the lock switch turns on
        // text input. A second press turns it off again.
        assertEquals(InputType.TYPE_NULL, barcode.getInputType());
        a.findViewById(R.id.lock).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, barcode.getInputType());
        a.findViewById(R.id.lock).performClick();
        assertEquals(InputType.TYPE_NULL, barcode.getInputType());
    }

    @Test
    public void pickingAheadClosesTheTaskAndTheNextTaskIsOfTheTypeChosenThen() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The scheduler is set before the activity is built, so the screen's elapsed timer runs on
        // this clock and ticks only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        signIn("zhangsan", "123456");
        Activity a = Robolectric.buildActivity(PickingActivity.class).setup().get();
        getTask(a, "A-01-01");
        scan(a, R.id.barcode, "6901234567001");
        ((EditText) a.findViewById(R.id.verify_number)).setText("1");
        // Finishing early sends the quantity typed without Enter and marks the task done. The
        // unpicked second item gets no picking time.
        click(a, "提前完成拣货");
        waitFor(() -> texts(a).contains("是否获取单据任务"));
        assertTrue(texts(a).contains("任务拣货完毕！"));
        assertTrue(server.data.pickings.get(0).done);
        assertEquals(Integer.valueOf(1), item(0, 0).realQuantity);
        assertNull(item(0, 1).pickingTime);

        // Task 2's start time is set long ago, so its elapsed time is far above 100000 seconds
        // once shown.
        server.data.pickings.get(2).operationTime = "2026-01-01 08:00:00";
        // Chooses the task type that the next 获取 fetches, which is task JH2026121011 here.
        a.findViewById(R.id.item).performClick();
        getTask(a, "A-01-02");
        assertTrue(texts(a).contains("任务号：JH2026121011"));
        waitFor(() -> { // the clock of the task loaded before runs no more
            clock.triggerActions();
            // Triggering actions until the large value shows proves that the timer counts from the
            // new task's start.
            return !text(a, R.id.when_time).isEmpty() && elapsed(a) > 100000;
        });
        int shown = elapsed(a);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> elapsed(a) != shown);
        // A one-second step raises the shown value by exactly one. If the earlier task's timer
        // still ran, it would also update the display.
        assertEquals(shown + 1, elapsed(a));
    }

    /** The seconds that 用时 shows. */
    private static int elapsed(Activity a) {
        // Splitting "用时：3分05秒" on ：, 分 and 秒 gives ["用时", "3", "05"], which is 3 * 60 + 5 = 185
        // seconds.
        String[] time = text(a, R.id.when_time).split("[：分秒]");
        return Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
    }

    @Test
    public void unfinishedTaskIsLoadedWithItsCountersOrGivenUp() throws Exception {
        signIn("zhangsan", "123456");
        // Seeds task 0 as held by user 1 with its first item picked, and puts today's tally under
        // today's yyyy-MM-dd key.
        item(0, 0).realQuantity = 2;
        item(0, 0).pickingTime = "2026-01-01 08:00:00";
        server.data.pickings.get(0).operationTime = "2026-01-01 07:00:00";
        server.data.users.get(0).picked.put(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 2);
        server.data.pickings.get(0).holder = 1L;
        Activity a = Robolectric.buildActivity(PickingActivity.class).setup().get();
        click(a, "获取");
        waitFor(() -> texts(a).contains("是否要放弃历史未完任务"));
        click(a, "加载任务");
        // Loading the held task restores its progress from the server: 2 of 6 units, 2 items open
        // and 2 picked today.
        assertTrue(texts(a).containsAll(List.of("任务号：JH2026121001", "未完成：2", "今日拣货：2", "2/6", "A-01-01")));

        a.findViewById(R.id.give_up).performClick();
        // The give-up confirmation is posted, so the looper is idled before click looks for 确定.
        shadowOf(Looper.getMainLooper()).idle();
        click(a, "确定");
        waitFor(() -> texts(a).contains("是否获取单据任务"));
        assertNull(server.data.pickings.get(0).holder);
        try (Cursor rows = DBManager.query(a, "SELECT 1 FROM task")) {
            assertEquals(0, rows.getCount());
        }
        // Giving up frees the task on the server, empties the local task table and drops the task
        // from global storage.
        assertNull(GlobalStorage.getGlobalStorage().get("PICKING_TASK"));

        server.data.pickings.get(0).holder = 1L;
        click(a, "获取");
        waitFor(() -> texts(a).contains("是否要放弃历史未完任务"));
        // The same release works from the prompt shown by 获取, without loading the task first.
        click(a, "放弃任务");
        waitFor(() -> texts(a).contains("是否获取单据任务"));
        assertNull(server.data.pickings.get(0).holder);
    }

    @Test
    public void reopeningWithALocalTaskResumesItWithItsCounters() throws Exception {
        signIn("zhangsan", "123456");
        ActivityController<PickingActivity> first = Robolectric.buildActivity(PickingActivity.class).setup();
        Activity a = first.get();
        getTask(a, "A-01-01");
        scan(a, R.id.barcode, "6901234567001");
        scan(a, R.id.verify_number, "2");
        scan(a, R.id.barcode, "6901234567002");
        scan(a, R.id.verify_number, "1");
        click(a, "完成当前拣货");
        waitFor(() -> "A-02-03".equals(text(a, R.id.current_loc)));
        // The first activity is fully torn down, so the second can learn the task only from what
        // was stored.
        first.pause().stop().destroy();

        Activity b = Robolectric.buildActivity(PickingActivity.class).setup().get();
        waitFor(() -> "A-02-03".equals(text(b, R.id.current_loc)));
        assertTrue(texts(b).containsAll(List.of("任务号：JH2026121001", "未完成：1", "今日拣货：3", "3/6")));
        // Reopening resumes at the second location with the counters restored, without asking for
        // a new task.
        assertFalse(texts(b).contains("是否获取单据任务"));
        scan(b, R.id.barcode, "SKU-7003");
        scan(b, R.id.verify_number, "3");
        click(b, "完成当前拣货");
        waitFor(() -> server.data.pickings.get(0).done);
    }

    @Test
    public void noTaskLeftOffersToTryAgainOrLeave() throws Exception {
        signIn("zhangsan", "123456");
        // With every task done, 获取 finds nothing and offers a retry. 退出 closes the screen.
        server.data.pickings.forEach(p -> p.done = true);
        Activity a = Robolectric.buildActivity(PickingActivity.class).setup().get();
        click(a, "获取");
        waitFor(() -> texts(a).contains("是否尝试重新获取？"));
        click(a, "退出");
        assertTrue(a.isFinishing());

        Activity b = Robolectric.buildActivity(PickingActivity.class).setup().get();
        // Chooses a different task type before asking.
        b.findViewById(R.id.activity).performClick();
        click(b, "获取");
        waitFor(() -> texts(b).contains("暂无拣货任务"));
        server.data.pickings.get(4).done = false;
        click(b, "重新获取");
        // A retry made after task 4 becomes available loads that task, at D-01-01, with the type
        // chosen before.
        waitFor(() -> "D-01-01".equals(text(b, R.id.current_loc)));
        assertTrue(texts(b).contains("任务号：JH2026121021"));
    }
}
