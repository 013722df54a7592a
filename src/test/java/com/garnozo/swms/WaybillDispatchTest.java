/*
 * Checks the dispatch waybill list, opened from the menu's 调度 item, against server.data. The cases
 * cover paging by fling, search, picking a date, the daily fee, pull-to-refresh and editing a
 * waybill in WaybillDispatchItemActivity. openDispatch sets the activity and list fields that the
 * other helpers read, so each test calls it first. rows() turns every adapter position after the
 * first into a string, and edit() taps a row and builds the activity it starts for a result. Tests
 * compare these strings with the seeded waybills and read server.data to see what the app stored.
 */
package com.garnozo.swms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garnozo.swms.activity.item.WaybillDispatchItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

public class WaybillDispatchTest extends ServerTestBase {
    private Activity activity;
    private ListView list;
    /**
     * Holds the intent of the last activity started for a result, so the item's result can be
     * delivered back to the list.
     */
    private IntentForResult started;

    /** Signs in, opens 调度 from the menu and waits for the first page. */
    private void openDispatch() throws Exception {
        // Switched on before the activities are created, so their windows start in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity menu = open(signIn("zhangsan", "123456"));
        click(menu, "调度");
        activity = open(shadowOf(menu).getNextStartedActivity());
        list = activity.findViewById(R.id.bill_list);
        // 21 entries is position 0, which rows() leaves out, plus the first page's 20 waybills; no
        // footer is there yet.
        waitFor(() -> list.getCount() == 21);
    }

    /** The rows of the list as the adapter draws them: number, time and weight or volume; the footer's text. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Starting at 1 skips position 0; each view is built anew with a null convertView, so rows
        // that are off screen are read too.
        for (int i = 1; i < list.getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            TextView number = row.findViewById(R.id.waybill_number);
            // A row without a waybill_number view is the footer or the empty-state row, and its
            // last child holds the text, such as 已经到底了~ or 暂无数据.......
            rows.add(number == null ? ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString()
                    : number.getText() + " " + ((TextView) row.findViewById(R.id.deliver_at)).getText() + " " + ((TextView) row.findViewById(R.id.number)).getText());
        }
        return rows;
    }

    private void search(String number) {
        EditText search = activity.findViewById(R.id.search_waybill);
        search.setText(number);
        // Calling onEditorAction with IME_ACTION_SEARCH triggers the field's action listener just
        // as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listShowsNewestTwentyAndAFlingToTheEndLoadsTheRest() throws Exception {
        openDispatch();
        // date_picker_1 and fee follow the top visible row: 2026-12-10 and 380.0 at the start,
        // then 2026-12-09 and 420.5 once position 10 is at the top.
        assertEquals("2026-12-10", text(activity, R.id.date_picker_1));
        assertEquals("380.0", text(activity, R.id.fee));
        List<String> rows = rows();
        // Within a day the rows run newest first by time, not by number: YD20261210004 at 16:52
        // comes before YD20261210001 at 15:13, and a row without weight or volume shows 暂无.
        assertEquals(List.of("YD20261210004 2026-12-10 16:52:00 2.0 M³", "YD20261210001 2026-12-10 15:13:00 1.1 M³",
                "YD20261210005 2026-12-10 13:05:00 暂无"), rows.subList(0, 3));
        assertEquals("YD20261206021 2026-12-06 15:33:00 362.5 KG", rows.get(19));
        list.smoothScrollToPositionFromTop(10, 0);
        // The scroll must settle exactly on position 10 before the header texts are read.
        waitFor(() -> list.getFirstVisiblePosition() == 10 && list.getChildAt(0).getTop() == 0);
        assertEquals("2026-12-09", text(activity, R.id.date_picker_1));
        assertEquals("420.5", text(activity, R.id.fee));
        list.fling(20000);
        waitFor(() -> rows().contains("已经到底了~"));
        rows = rows();
        // 27 is the 26 waybills in all plus the footer; index 20 is the first row of the second
        // page.
        assertEquals(27, rows.size());
        assertEquals(List.of("YD20261206022 2026-12-06 12:46:00 7.4 M³", "YD20261205026 2026-12-05 10:38:00 暂无", "已经到底了~"),
                List.of(rows.get(20), rows.get(25), rows.get(26)));
    }

    @Test
    public void anEmptyFurtherPageEndsTheList() throws Exception {
        // With these six waybills gone, the request after the first page finds nothing, and the
        // list must end with just the footer.
        server.data.waybills.subList(20, 26).clear();
        openDispatch();
        list.fling(20000);
        waitFor(() -> rows().contains("已经到底了~"));
        // 21 is the 20 rows of the first page plus the footer.
        assertEquals(21, rows().size());
    }

    @Test
    public void searchListsTheMatchingWaybillsAndNoMatchShowsNone() throws Exception {
        openDispatch();
        // All five YD20261209 waybills come back in one page, ending with the footer.
        search("YD20261209");
        waitFor(() -> rows().contains("已经到底了~"));
        assertEquals(List.of("YD20261209007 2026-12-09 17:31:00 2.9 M³", "YD20261209008 2026-12-09 14:44:00 暂无",
                "YD20261209009 2026-12-09 11:57:00 212.5 KG", "YD20261209006 2026-12-09 10:18:00 175.0 KG",
                "YD20261209010 2026-12-09 08:10:00 3.8 M³", "已经到底了~"), rows());
        assertEquals("2026-12-09", text(activity, R.id.date_picker_1));
        assertEquals("420.5", text(activity, R.id.fee));
        search("XX");
        // With no match, the date field shows 暂无, the fee is empty and a single empty-state row
        // remains.
        waitFor(() -> "暂无".equals(text(activity, R.id.date_picker_1)));
        assertEquals("", text(activity, R.id.fee));
        assertEquals(List.of("暂无数据......"), rows());
    }

    @Test
    public void pickedDateListsItsWaybills() throws Exception {
        openDispatch();
        activity.findViewById(R.id.date_picker_2).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so 11 is December and this picks 2026-12-08.
        picker.updateDate(2026, 11, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows().contains("已经到底了~"));
        assertEquals(List.of("YD20261208014 2026-12-08 16:02:00 暂无", "YD20261208011 2026-12-08 15:23:00 暂无",
                "YD20261208012 2026-12-08 12:36:00 250.0 KG", "YD20261208013 2026-12-08 09:49:00 4.7 M³", "已经到底了~"), rows());
        assertEquals("2026-12-08", text(activity, R.id.date_picker_1));
        assertEquals("", text(activity, R.id.fee));
    }

    @Test
    public void dailyFeeIsStoredForTheShownDateAndANonNumberIsRefused() throws Exception {
        openDispatch();
        // abc is refused in the app itself: the toast shows at once and the stored fee for
        // 2026-12-10 stays 380.0.
        sendFee("abc");
        assertEquals("输入非法,非数字与科学计数法", ShadowToast.getTextOfLatestToast());
        assertEquals(380.0, server.data.fees.get("2026-12-10"), 0);
        // The fee is stored under the date shown at the top, 2026-12-10, and the fee field then
        // shows the new value.
        sendFee("455.5");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(455.5, server.data.fees.get("2026-12-10"), 0);
        assertEquals("455.5", text(activity, R.id.fee));
    }

    private void sendFee(String fee) {
        // The click opens the fee dialog, which must be showing before the value is typed and
        // confirmed.
        activity.findViewById(R.id.edit_fee).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(fee);
        dialog.findViewById(R.id.confrim_btn).performClick();
    }

    @Test
    public void pullDownRefreshesFromPageOneAndEachLoadKeepsOneFooter() throws Exception {
        openDispatch();
        search("YD20261209");
        waitFor(() -> rows().contains("已经到底了~"));
        search("YD20261208");
        waitFor(() -> rows().contains("YD20261208011 2026-12-08 15:23:00 暂无"));
        // 6 is position 0, the four YD20261208 waybills and one footer: the second search must not
        // add a footer to the one left by the first.
        assertEquals(6, list.getCount());
        long t = System.currentTimeMillis();
        // A drag down from y 10 to y 300 within 100 ms is the pull-down gesture; it reloads page
        // one.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        // Back to 21 entries: the search is dropped and the first page of the newest date shows
        // again.
        waitFor(() -> list.getCount() == 21);
        assertEquals("2026-12-10", text(activity, R.id.date_picker_1));
        assertEquals("YD20261210004 2026-12-10 16:52:00 2.0 M³", rows().get(0));
    }

    /** Taps the list row of the position and opens the activity it starts for a result. */
    private WaybillDispatchItemActivity edit(int position) {
        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible position; the position also serves as the id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        started = shadowOf(activity).getNextStartedActivityForResult();
        return Robolectric.buildActivity(WaybillDispatchItemActivity.class, started.intent).setup().get();
    }

    @Test
    public void editIsStoredAndShownInTheList() throws Exception {
        openDispatch();
        // Position 4 is rows() index 3, YD20261210002, which is server.data.waybills.get(1).
        WaybillDispatchItemActivity item = edit(4);
        List<String> texts = texts(item);
        assertTrue(texts.toString(), texts.containsAll(List.of("YD20261210002", "2026-12-10 12:26:00", "安能物流", "广州", "赵六", "112.0", "2.9")));
        ((EditText) item.findViewById(R.id.carrier_bill)).setText("CB9");
        ((EditText) item.findViewById(R.id.inquire_tel)).setText("400-1");
        ((EditText) item.findViewById(R.id.weight)).setText("66.5");
        // radio_2 selects the unit 托, checked as amount_unit_name below.
        item.findViewById(R.id.radio_2).performClick();
        item.findViewById(R.id.submit).performClick();
        // The item screen finishes only after a successful submit, so waiting for it means the
        // server has stored the edit.
        waitFor(item::isFinishing);
        StandInServer.Waybill stored = server.data.waybills.get(1);
        assertEquals("CB9", stored.carrier_bill);
        assertEquals("400-1", stored.inquire_tel);
        assertEquals(66.5, stored.carrier_weight_other, 0);
        assertEquals("托", stored.amount_unit_name);
        // Robolectric does not deliver the result by itself, so it is handed back to the list
        // activity here, which then updates the row.
        shadowOf(activity).receiveResult(started.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        // The edited row now shows the new weight, 66.5 KG.
        waitFor(() -> rows().get(3).equals("YD20261210002 2026-12-10 12:26:00 66.5 KG"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editRefusesEmptyRequiredFieldsAndShowsTheServersFieldErrors() throws Exception {
        openDispatch();
        WaybillDispatchItemActivity item = edit(1);
        EditText bill = item.findViewById(R.id.carrier_bill), tel = item.findViewById(R.id.inquire_tel);
        EditText volume = item.findViewById(R.id.volume), amount = item.findViewById(R.id.amount);
        bill.setText("");
        volume.setText("");
        amount.setText("");
        // Empty required fields are refused before any request: the bill and amount fields get 必填,
        // and with the volume cleared the weight field carries the weight-or-volume error.
        item.findViewById(R.id.submit).performClick();
        assertEquals("必填", bill.getError().toString());
        assertEquals("必填", amount.getError().toString());
        assertEquals("重量与体积至少填写一项", ((EditText) item.findViewById(R.id.weight)).getError().toString());
        bill.setText("CB1");
        volume.setText("1.5");
        // An amount of 0 and a phone number of abc pass the app's own checks; the server refuses
        // them, and its field errors are shown on the matching fields.
        amount.setText("0");
        tel.setText("abc");
        item.findViewById(R.id.submit).performClick();
        waitFor(() -> amount.getError() != null && "数量必须是正整数".equals(amount.getError().toString()));
        assertEquals("查询电话只能包含数字和短横线", tel.getError().toString());
        assertFalse(item.isFinishing());
        // The carrier bill in server.data is unchanged, so the refused submit stored nothing.
        assertEquals("CB000404", server.data.waybills.get(3).carrier_bill);
    }
}
