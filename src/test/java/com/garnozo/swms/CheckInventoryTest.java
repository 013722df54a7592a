/*
 * Drives the stocktaking screen through its UI as a handheld user would, then checks both what the
 * window shows and what the server's data stores. Each test signs in, enters a bill number in the
 * bill dialog, scans a location, then scans barcodes and submits amounts. The helpers build on one
 * another: openBill uses bill, count uses scan, and item finds stored items across every
 * stocktaking by id. Requests and answers run through the main looper, so checks that follow an
 * action wait with waitFor instead of asserting at once.
 */
package com.garnozo.swms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.swms.activity.CheckInventoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

public class CheckInventoryTest extends ServerTestBase {
    /** Signs in and opens stocktaking on bill 10001. */
    private Activity openBill() {
        // Only the sign-in's side effect is needed here; the intent it returns is dropped, and the
        // stocktaking screen is built directly.
        signIn("zhangsan", "123456");
        Activity a = Robolectric.buildActivity(CheckInventoryActivity.class).setup().get();
        bill(a, "10001");
        // The bill header appears only once the server has accepted the bill, so returning before
        // it shows would leave later scans with no bill.
        waitFor(() -> texts(a).contains("单据号：PD10001"));
        return a;
    }

    /** Types the bill number into the one shown bill dialog and starts counting. */
    private static void bill(Activity a, String number) {
        // Waiting for exactly one visible input means the bill dialog has opened and get(0) cannot
        // pick a field of some other dialog. This matters after a bill is finished, when the
        // dialog opens again.
        waitFor(() -> inputs(a.getWindow().getDecorView(), new ArrayList<>()).size() == 1);
        inputs(a.getWindow().getDecorView(), new ArrayList<>()).get(0).setText(number);
        click(a, "开始盘点");
    }

    /**
     * Fills the given list in place and returns it. A hidden view is skipped together with all of
     * its children, so fields of closed dialogs are never collected.
     */
    private static List<EditText> inputs(View view, List<EditText> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == R.id.txt_input) {
                found.add((EditText) view);
            }
            // The instanceof test sits in the loop condition, so plain views run the loop zero
            // times.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                inputs(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Scans the text into the field as the handheld's scanner does: the text, then Enter. */
    private static void scan(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        // Only a key-up Enter is sent, and it is what makes these fields submit. PickingTest's
        // scan sends a key-down instead.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Scans the barcode at the current location, waits for its goods and submits the amount. */
    private static void count(Activity a, String barcode, String amount) {
        scan(a, R.id.barcode, barcode);
        // The screen clears the amount when a barcode lookup loads, as the last test shows. The
        // amount is therefore typed only after the quality field is filled, which marks the end of
        // the lookup.
        waitFor(() -> !text(a, R.id.quality).isEmpty());
        ((EditText) a.findViewById(R.id.number)).setText(amount);
        a.findViewById(R.id.check_btn).performClick();
    }

    /**
     * Takes a 1-based month: pickDate(a, id, 2026, 7, 30) passes 6 to the picker, which counts
     * months from 0, and the field then reads 2026-07-30.
     */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener posts to the main looper, so the field keeps its old text
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window as the screen does; DialogX's tips end only after their tick is drawn. */
    private static boolean drawn(Activity a) {
        View window = a.getWindow().getDecorView();
        // The bitmap matches the window's size, and the drawing goes into it and is then dropped.
        // Its only purpose is to run the drawing code of every shown view.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so drawn(a) && ... in waitFor draws once per poll and then tests the real
        // condition.
        return true;
    }

    /** The shown rows of the not-yet-counted list, "location count;" each. */
    private static String rows(Activity a) {
        // Reads the list's child views, which are the laid-out rows, not the adapter. Two rows
        // give, for example, "A-01-01 2;B-02-01 2;".
        ListView list = a.findViewById(R.id.list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.loc)).append(' ').append(text(row, R.id.count)).append(';');
        }
        return rows.toString();
    }

    /**
     * Looks up the id inside a row view, unlike the base class's text, which searches the whole
     * activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first item with this id across all stocktakings, or null. The null case only
     * comes up if the seed lacks the id, and callers then fail on .verified_amount.
     */
    private static StandInServer.Item item(int id) {
        for (StandInServer.Stocktaking t : server.data.stocktakings) {
            for (StandInServer.Item i : t.items) {
                if (i.id == id) {
                    return i;
                }
            }
        }
        return null;
    }

    @Test
    public void seededBillIsCountedLocationByLocationToTheEndThenTheNextBillIsAsked() throws Exception {
        Activity menu = open(signIn("zhangsan", "123456"));
        click(menu, "盘点");
        Activity a = open(shadowOf(menu).getNextStartedActivity());
        bill(a, "10001");
        waitFor(() -> texts(a).contains("单据号：PD10001"));
        // The seeded bill 10001 is an open count with four items pending, and nothing has been
        // counted today.
        assertTrue(texts(a).containsAll(Arrays.asList("明盘", "用户：张三", "待盘数量：4", "今日已盘：0")));
        // Each row gives a location and its number of uncounted items.
        assertEquals("A-01-01 2;B-02-01 2;", rows(a));

        scan(a, R.id.current_loc, "A-01-01");
        // "0/2" means the location holds two items and none is counted yet. Before a location is
        // scanned, the field shows "已/总".
        waitFor(() -> text(a, R.id.stock_ratio).equals("0/2"));
        count(a, "6901234567001", "12");
        waitFor(() -> texts(a).contains("今日已盘：1"));
        // Barcode 6901234567001 at A-01-01 is item 1, and the submitted 12 is stored as its
        // verified amount.
        assertEquals(Integer.valueOf(12), item(1).verified_amount);
        assertEquals("1/2", text(a, R.id.stock_ratio));
        assertTrue(texts(a).contains("待盘数量：3"));
        // The row's count drops from 2 to 1, and the barcode and amount fields are cleared for the
        // next item.
        waitFor(() -> rows(a).equals("A-01-01 1;B-02-01 2;"));
        assertEquals("", text(a, R.id.barcode));
        assertEquals("", text(a, R.id.number));

        count(a, "6901234567002", "5");
        waitFor(() -> texts(a).contains("今日已盘：2"));
        assertEquals(Integer.valueOf(5), item(2).verified_amount);
        assertEquals("", text(a, R.id.current_loc));
        assertEquals("已/总", text(a, R.id.stock_ratio));
        waitFor(() -> rows(a).equals("B-02-01 2;"));

        scan(a, R.id.current_loc, "B-02-01");
        waitFor(() -> text(a, R.id.stock_ratio).equals("0/2"));
        count(a, "6901234567004", "8");
        waitFor(() -> texts(a).contains("今日已盘：3"));
        assertEquals("1/2", text(a, R.id.stock_ratio));
        count(a, "6901234567001", "3");
        // The second count at B-02-01 finishes the bill. Items 4 and 5 then hold 8 and 3, so the
        // same barcode maps to a different item id at each location.
        waitFor(() -> texts(a).contains("盘点完毕!"));
        assertEquals(Integer.valueOf(3), item(5).verified_amount);
        assertEquals(Integer.valueOf(8), item(4).verified_amount);

        // The tip shown after the last count closes only once drawn, and only then does the bill
        // dialog with 盘点单据号 reappear. For that reason, each poll draws the window first.
        waitFor(() -> drawn(a) && texts(a).contains("盘点单据号"));
        assertEquals("已/总", text(a, R.id.stock_ratio));
        bill(a, "10002");
        waitFor(() -> texts(a).contains("单据号：PD10002"));
        // Bill 10002 is a blind count. The today counter starts at 4, not 0, because it carries
        // the four counts of the first bill.
        assertTrue(texts(a).containsAll(Arrays.asList("盲盘", "待盘数量：3", "今日已盘：4")));
        waitFor(() -> rows(a).equals("C-03-01 2;C-03-02 1;"));
    }

    @Test
    public void emptyAndUnknownBillAreRefusedAndAskedAgain() {
        signIn("zhangsan", "123456");
        Activity a = Robolectric.buildActivity(CheckInventoryActivity.class).setup().get();
        bill(a, "");
        // No wait is needed: the empty number is refused without a request, and the message shows
        // after click has idled the looper.
        assertTrue(texts(a).contains("请输入单据号!"));
        bill(a, "99999");
        // An unknown number goes to the server, which refuses it through a toast. The dialog stays
        // open, so the next bill call finds the same input.
        waitFor(() -> "盘点单不存在".equals(ShadowToast.getTextOfLatestToast()));
        bill(a, "10001");
        waitFor(() -> texts(a).contains("单据号：PD10001"));
    }

    @Test
    public void unknownLocationAndBarcodeWarnAndAreCleared() {
        Activity a = openBill();
        scan(a, R.id.current_loc, "Z-09-09");
        // An unknown location is refused, cleared and warned. The ratio stays at its placeholder.
        waitFor(() -> "库位不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.current_loc));
        assertEquals("已/总", text(a, R.id.stock_ratio));
        assertWarned(a);

        scan(a, R.id.current_loc, "A-01-01");
        waitFor(() -> text(a, R.id.stock_ratio).equals("0/2"));
        scan(a, R.id.barcode, "6901234567004");
        // Goods that exist, but not at the scanned location, are refused. Both the barcode and the
        // looked-up quality are cleared.
        waitFor(() -> "该库位无此商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.barcode));
        assertEquals("", text(a, R.id.quality));
        assertWarned(a);
        count(a, "6901234567002", "5");
        // Checks that counting at the location still works after a refused barcode.
        waitFor(() -> Integer.valueOf(5).equals(item(2).verified_amount));
    }

    @Test
    public void pickedDatesAndChangedLotAreStoredAndUnchangedOnesAreNotSent() {
        Activity a = openBill();
        scan(a, R.id.current_loc, "A-01-01");
        waitFor(() -> text(a, R.id.stock_ratio).equals("0/2"));
        scan(a, R.id.barcode, "6901234567001");
        waitFor(() -> text(a, R.id.lot).equals("L20260801"));
        assertEquals(Arrays.asList("正品", "2026-08-01", "2027-08-01", "良品"), Arrays.asList(text(a, R.id.quality),
                text(a, R.id.prod_date), text(a, R.id.expiry_date), text(a, R.id.attr_warehouse)));
        // The server's expiry date is changed behind the screen, which still shows 2027-08-01. If
        // the date is still 2030-01-01 after the submit, the untouched date was not sent.
        item(1).valid_at = "2030-01-01";
        pickDate(a, R.id.prod_date, 2026, 7, 30);
        assertEquals("2026-07-30", text(a, R.id.prod_date));
        ((EditText) a.findViewById(R.id.lot)).setText("L2026X");
        ((EditText) a.findViewById(R.id.number)).setText("12");
        a.findViewById(R.id.check_btn).performClick();
        waitFor(() -> texts(a).contains("今日已盘：1"));
        assertEquals("2026-07-30", item(1).produced_at);
        // The picked production date and the edited lot both reach item 1.
        assertEquals("L2026X", item(1).batch_number);
        assertEquals("2030-01-01", item(1).valid_at);

        scan(a, R.id.barcode, "6901234567002");
        waitFor(() -> text(a, R.id.lot).equals("L20260915"));
        // The same check in the other direction: only the expiry date is picked here, so the
        // server's own production date and lot must survive the submit.
        item(2).produced_at = "2020-01-01";
        item(2).batch_number = "SERVER";
        pickDate(a, R.id.expiry_date, 2027, 9, 1);
        ((EditText) a.findViewById(R.id.number)).setText("5");
        a.findViewById(R.id.check_btn).performClick();
        waitFor(() -> texts(a).contains("今日已盘：2"));
        assertEquals("2027-09-01", item(2).valid_at);
        assertEquals("2020-01-01", item(2).produced_at);
        assertEquals("SERVER", item(2).batch_number);
    }

    @Test
    public void differingCountAsksWhetherToCountAgainAndMatchingOneDoesNot() {
        Activity a = openBill();
        scan(a, R.id.current_loc, "A-01-01");
        waitFor(() -> text(a, R.id.stock_ratio).equals("0/2"));
        count(a, "6901234567001", "11");
        // 11 differs from the expected amount, so a recount dialog opens. The amount is already
        // stored, yet today's counter stays at 0.
        waitFor(() -> texts(a).contains("存在差异,是否重盘？"));
        assertTrue(texts(a).containsAll(Arrays.asList("盘点信息", "重盘", "取消", "今日已盘：0")));
        assertEquals(Integer.valueOf(11), item(1).verified_amount);
        click(a, "重盘");
        // Choosing 重盘 keeps the barcode and lot, empties the amount and focuses it, so only a new
        // amount needs typing.
        assertEquals(Arrays.asList("6901234567001", "", "L20260801"), Arrays.asList(text(a, R.id.barcode), text(a, R.id.number), text(a, R.id.lot)));
        assertTrue(a.findViewById(R.id.number).isFocused());
        ((EditText) a.findViewById(R.id.number)).setText("13");
        a.findViewById(R.id.check_btn).performClick();
        // The second differing amount, 13, replaces 11 on the server and asks again, and the
        // counter still does not move.
        waitFor(() -> Integer.valueOf(13).equals(item(1).verified_amount) && texts(a).contains("存在差异,是否重盘？"));
        assertTrue(texts(a).contains("今日已盘：0"));
        click(a, "取消");
        // Choosing 取消 accepts the stored amount. Only then does the count register: the counter
        // reaches 1 and the ratio reaches 1/2.
        waitFor(() -> texts(a).contains("今日已盘：1"));
        assertEquals(Arrays.asList("1/2", "", ""), Arrays.asList(text(a, R.id.stock_ratio), text(a, R.id.barcode), text(a, R.id.number)));
        count(a, "6901234567002", "5");
        waitFor(() -> texts(a).contains("今日已盘：2"));
        // An amount of 5 for item 2 matches, so no recount dialog is shown.
        assertFalse(texts(a).contains("存在差异,是否重盘？"));
    }

    @Test
    public void aCountForgetsItsItemAndEachLookupShowsOnlyItsOwnValues() throws Exception {
        Activity a = openBill();
        scan(a, R.id.current_loc, "B-02-01");
        waitFor(() -> text(a, R.id.stock_ratio).equals("0/2"));
        scan(a, R.id.barcode, "6901234567001");
        // At B-02-01 the same barcode looks up goods whose warehouse attribute is 残次, unlike at
        // A-01-01.
        waitFor(() -> text(a, R.id.attr_warehouse).equals("残次"));
        ((EditText) a.findViewById(R.id.number)).setText("4");
        scan(a, R.id.barcode, "6901234567004");
        waitFor(() -> text(a, R.id.attr_warehouse).equals("良品"));
        // After a second barcode's lookup, nothing from the first remains. The typed 4 is gone and
        // the empty dates show their hint "点此选择日期".
        assertEquals(Arrays.asList("", "点此选择日期", "点此选择日期", ""), Arrays.asList(text(a, R.id.number),
                text(a, R.id.prod_date), text(a, R.id.expiry_date), text(a, R.id.lot)));

        scan(a, R.id.current_loc, "A-01-01");
        waitFor(() -> text(a, R.id.stock_ratio).equals("0/2"));
        scan(a, R.id.barcode, "6901234567001");
        waitFor(() -> text(a, R.id.lot).equals("L20260801"));
        ((EditText) a.findViewById(R.id.number)).setText("12");
        View check = a.findViewById(R.id.check_btn);
        // Enter on the check button, as a key pair, submits the count just as a click does.
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> texts(a).contains("今日已盘：1"));
        // The pause and idle give a second submit, if any, time to reach the server before the
        // per-day tally is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The first user's counted map holds exactly one entry, equal to 1, so the key pair was
        // recorded as a single count.
        assertEquals(List.of(1), new ArrayList<>(server.data.users.get(0).counted.values()));
        assertTrue(texts(a).contains("今日已盘：1"));
        ((EditText) a.findViewById(R.id.number)).setText("7");
        a.findViewById(R.id.check_btn).performClick();
        // After a count, the screen forgets its item. A new amount without a fresh scan is refused
        // with this message, and item 1 keeps its 12 and its lot.
        assertTrue(texts(a).contains("单据获取失败或数量未填写!"));
        assertEquals(Integer.valueOf(12), item(1).verified_amount);
        assertEquals("L20260801", item(1).batch_number);
        scan(a, R.id.barcode, "6901234567001");
        // Scanning the counted goods again shows their stored amount of 12 in the amount field.
        waitFor(() -> text(a, R.id.number).equals("12"));
    }
}
