/*
 * Runs a stocktaking screen where a count sheet number is entered, then location and barcode
 * lookups fill in one item's details before a counted quantity is submitted. onCreate binds views,
 * then inquiryBill prompts for the sheet number, and loadingBillInfo fetches it through
 * WasSubscribe; initData then fills the header and the pending-task list. Focus changes and Enter
 * keys on the location and barcode fields call getLocRatio and getLocGoodsInfo, which share
 * oldLoc/oldBarcode to skip repeated requests and set stocktakingItem. stocktaking() needs that
 * item, posts stocktakingParamFormat(), and counted() refreshes the list, counters and focus,
 * reopening the sheet prompt once nothing remains.
 */
package com.garnozo.swms.activity;

import static android.text.Html.FROM_HTML_MODE_COMPACT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.R;
import com.garnozo.swms.adapter.CheckInventoryItem;
import com.garnozo.swms.bean.StocktakingItem;
import com.garnozo.swms.bean.User;
import com.garnozo.swms.bean.dto.StockingData;
import com.garnozo.swms.bean.dto.StocktakingData;
import com.garnozo.swms.net.callback.WasHandlerCallback;
import com.garnozo.swms.net.subscribe.WasSubscribe;
import com.garnozo.swms.util.DateUtil;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.datepicker.DatePickerDialog;
import com.kongzue.dialogx.datepicker.interfaces.OnDateSelected;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity is the single click, focus and key listener for its own views, so each handler
 * dispatches on the view id.
 */
@SuppressLint("NonConstantResourceId")
public class CheckInventoryActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    private TextView userName, taskCount, offStockCount, taskId, startDate, stockRatio, quality, prodDate, expiryDate, attrWarehouse, type;
    private EditText barcode, number, lot, currentLoc;
    private ListView list;
    private Button btn;
    /**
     * Filled by loadingBillInfo; its not-stocktaking list is also the adapter's backing list and
     * is rewritten in place by counted().
     */
    private StocktakingData stocktakingData;
    private BaseAdapter adapter;
    /**
     * Last location and barcode sent to a lookup, used to drop a repeat of the same input; both
     * lookups write oldLoc, and their onFinally handlers and clearInfo reset these to null.
     */
    private String oldLoc, oldBarcode;
    /**
     * Item returned by getLocGoodsInfo; null until a lookup succeeds and again after clearInfo,
     * and stocktaking() refuses to submit while it is null.
     */
    private StocktakingItem stocktakingItem;
    /**
     * mediaPlayer plays the success tone after a submission, mediaPlayerErr the error tone on
     * failed lookups.
     */
    private MediaPlayer mediaPlayer, mediaPlayerErr;
    private Vibrator vibrator;

    /**
     * prefix builds string resource names in initData; DATE_DEFAULT is the placeholder text of
     * both date fields and doubles as the marker for no date chosen in stocktakingParamFormat.
     */
    private final String prefix = "stocktaking", DATE_DEFAULT = "点此选择日期";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_inventory);
        registerLocalVar();
        // DialogX must be initialised before inquiryBill shows its first dialog on the next line.
        DialogX.init(this);
        inquiryBill();
        // Listeners are attached while the sheet prompt is open; the header and list are only
        // filled later, when the fetch succeeds.
        registerEvent();
    }

    private void registerEvent() {
        prodDate.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        expiryDate.setOnClickListener(this);
        currentLoc.setOnFocusChangeListener(this);
        barcode.setOnFocusChangeListener(this);
        btn.setOnClickListener(this);
        btn.setOnKeyListener(this);
        currentLoc.setOnKeyListener(this);
        barcode.setOnKeyListener(this);
        number.setOnKeyListener(this);
    }

    private void inquiryBill() {
        // The prompt cannot be dismissed by touching outside it, so the only ways out are a sheet
        // number or the cancel button, which closes the activity.
        new InputDialog("盘点单据号", null, "开始盘点", "返回")
                .setAutoShowInputKeyboard(true)
                .setCancelButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        finish();
                        return false;
                    }

                })
                .setCancelable(false)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Returning true keeps the dialog open after the warning so another number
                        // can be typed.
                        if (inputStr.isEmpty()) {
                            TipDialog.show("请输入单据号!", WaitDialog.TYPE.WARNING);
                            return true;
                        }
                        loadingBillInfo(inputStr);
                        return false;
                    }
                })
                .setMaskColor(getResources().getColor(R.color.dark_gray, null))
                .show();

    }

    /**
     * Failures reopen the sheet prompt, so inquiryBill and this method loop until a sheet loads or
     * the user backs out.
     */
    private void loadingBillInfo(String stocktakingId) {
        WaitDialog.show("获取单据中~");
        WasSubscribe.getStocktaking(stocktakingId, new WasHandlerCallback<StocktakingData>() {
            @Override
            public void onSuccess(StocktakingData result) {
                // The result must be stored before initData, which reads every header value from
                // stocktakingData.
                stocktakingData = result;
                initData();
                super.onSuccess(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                super.onFault(code, errorMsg);
                inquiryBill();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                inquiryBill();
            }

            @Override
            public void onFinally() {
                // Runs after success or failure, so the wait dialog never outlives the request.
                WaitDialog.dismiss();
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void registerLocalVar() {
        userName = findViewById(R.id.user_name);
        taskCount = findViewById(R.id.task_count);
        offStockCount = findViewById(R.id.off_stock_count);
        taskId = findViewById(R.id.task_id);
        startDate = findViewById(R.id.start_date);

        currentLoc = findViewById(R.id.current_loc);
        stockRatio = findViewById(R.id.stock_ratio);
        barcode = findViewById(R.id.barcode);
        number = findViewById(R.id.number);
        quality = findViewById(R.id.quality);

        prodDate = findViewById(R.id.prod_date);
        attrWarehouse = findViewById(R.id.attr_warehouse);
        expiryDate = findViewById(R.id.expiry_date);
        lot = findViewById(R.id.lot);

        list = findViewById(R.id.list);
        btn = findViewById(R.id.check_btn);

        type = findViewById(R.id.task_type);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentLoc.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(barcode.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(number.getWindowToken(), 0);

        prodDate.setText(DATE_DEFAULT);
        expiryDate.setText(DATE_DEFAULT);

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.tip);
        }
        if (mediaPlayerErr == null) {
            mediaPlayerErr = MediaPlayer.create(this, R.raw.error);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released here, so no callback may start them once the activity is
        // destroyed.
        mediaPlayer.release();
        mediaPlayerErr.release();
    }

    /**
     * Error feedback: the error tone plus a one-second vibration at the default amplitude.
     */
    private void setVibrator() {
        mediaPlayerErr.start();
        vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        //为标签文字与标签设置内容
        String[] idNames = {"current_loc", "barcode", "number", "quality", "prod_date", "attr_warehouse", "expiry_date", "lot"};
        // Label views and strings are looked up by name, e.g. "lot" sets view lot_label to string
        // stocktaking_lot, rendered as compact HTML.
        for (String idName : idNames) {
            ((TextView) findViewById(getResources()
                    .getIdentifier(idName + "_label", "id", getPackageName())))
                    .setText(Html.fromHtml(getString(getResources()
                            .getIdentifier(prefix + "_" + idName, "string", getPackageName())), FROM_HTML_MODE_COMPACT));
        }
        //设置用户名、起始日期、任务数目、下架单数量、单据号、单据类型
        userName.setText(Html.fromHtml(getString(R.string.stocktaking_user_name, User.getLocalUser().getName()), FROM_HTML_MODE_COMPACT));
        startDate.setText(Html.fromHtml(getString(R.string.stocktaking_start_date, DateUtil.getCurrentFormat("yyyy年MM月dd日 HH时mm分ss秒")), FROM_HTML_MODE_COMPACT));
        // Pending tasks are total minus processed, e.g. total 40 and processed 15 show 25.
        taskCount.setText(Html.fromHtml(getString(R.string.stocktaking_task_count, stocktakingData.getStocktaking().getTotal() - stocktakingData.getStocktaking().getProcessed()), FROM_HTML_MODE_COMPACT));
        offStockCount.setText(Html.fromHtml(getString(R.string.stocktaking_off_stock_count, stocktakingData.getTodayWorkNumber()), FROM_HTML_MODE_COMPACT));
        taskId.setText(Html.fromHtml(getString(R.string.stocktaking_task_id, "PD" + stocktakingData.getStocktaking().getId()), FROM_HTML_MODE_COMPACT));
        type.setText(stocktakingData.getStocktaking().getType());

        // The adapter wraps the response list itself, which lets counted() update it in place and
        // just call notifyDataSetChanged.
        adapter = new CheckInventoryItem(stocktakingData.getNotStocktakingList(), this);
        list.setAdapter(adapter);

        // Focusing the location field starts the scan sequence; the focus change calls
        // getLocRatio, which returns at once while the field is empty.
        currentLoc.requestFocus();

    }

    @Override
    public void onClick(View v) {
        //datePicker点击事件
        if (v.getId() == R.id.prod_date || v.getId() == R.id.expiry_date) {
            datePicker(v.getId());
        }
        //盘点按钮点击事件
        if (v.getId() == R.id.check_btn) {
            stocktaking();
        }
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Reached from a click on the button and from Enter on it in onKey; without a looked-up item
     * or a quantity it only warns.
     */
    private void stocktaking() {
        if (stocktakingItem == null || stocktakingItem.getId() == null || number.getText().toString().isEmpty()) {
            TipDialog.show("单据获取失败或数量未填写!", WaitDialog.TYPE.WARNING);
            return;
        }
        WaitDialog.show("提交盘点信息中...");
        WasSubscribe.stocktaking(stocktakingParamFormat(), new WasHandlerCallback<StockingData>() {
            @Override
            public void onSuccess(StockingData data) {
                super.onSuccess(data);

                // When the server reports a difference, recounting clears the quantity and
                // refocuses it without touching the list, while cancel accepts the result through
                // counted().
                if (data.isDiff()) {
                    MessageDialog.show("盘点信息", "存在差异,是否重盘？", "重盘", "取消")
                            .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    number.setText("");
                                    number.requestFocus();
                                    return false;
                                }
                            })
                            .setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    counted(data);
                                    return false;
                                }
                            });
                    return;
                }
                counted(data);
            }

            // Each entry in the returned list is a still-pending task with "location" and "count"
            // values, both parsed as integers below.
            private void counted(StockingData data) {
                ArrayList<HashMap<String, String>> list = data.getList();
                //播放提示音
                mediaPlayer.start();
                // An empty list means the sheet is finished: fields are reset and, once the
                // success tip is dismissed, the sheet prompt opens again.
                if (list.size() == 0) {
                    TipDialog.show("盘点完毕!", WaitDialog.TYPE.SUCCESS)
                            .setDialogLifecycleCallback(new DialogLifecycleCallback<WaitDialog>() {
                                @Override
                                public void onDismiss(WaitDialog dialog) {
                                    clearInfo();
                                    currentLoc.setText("");
                                    stockRatio.setText("已/总");
                                    inquiryBill();
                                }
                            });
                    return;
                }
                //更新任务列表信息
                stocktakingData.getNotStocktakingList().clear();
                stocktakingData.getNotStocktakingList().addAll(list);
                adapter.notifyDataSetChanged();
                //更新库位比例与任务数量
                AtomicBoolean locationLeft = new AtomicBoolean(false);
                AtomicInteger remainingCount = new AtomicInteger(0);
                list.forEach(map -> {
                    // For an entry at the current location the ratio becomes total minus that
                    // entry's count over total, e.g. "3/10" with a count of 4 becomes "6/10"; if
                    // several entries match, the last one decides.
                    if (map.get("location").equals(currentLoc.getText().toString())) {
                        locationLeft.set(true);
                        String[] split = stockRatio.getText().toString().split("/");
                        String s = (Integer.parseInt(split[1]) - Integer.parseInt(map.get("count"))) + "/" + split[1];
                        stockRatio.setText(s);
                    }
                    // The task counter is the sum of all remaining counts, e.g. counts 2 and 5
                    // show 7.
                    remainingCount.set(remainingCount.get() + Integer.parseInt(map.get("count")));
                });
                taskCount.setText(Html.fromHtml(getString(R.string.stocktaking_task_count, remainingCount.get()), FROM_HTML_MODE_COMPACT));
                clearInfo();
                // Today's work number is only raised locally, by one per accepted submission.
                stocktakingData.setTodayWorkNumber(stocktakingData.getTodayWorkNumber() + 1);
                offStockCount.setText(Html.fromHtml(getString(R.string.stocktaking_off_stock_count, stocktakingData.getTodayWorkNumber()), FROM_HTML_MODE_COMPACT));
                // If the location still has pending entries the next barcode can be scanned there;
                // otherwise the location and ratio go back to their empty state.
                if (locationLeft.get()) {
                    barcode.requestFocus();
                } else {
                    currentLoc.setText("");
                    stockRatio.setText("已/总");
                }
            }

            @Override
            public void onFinally() {

                // Runs after success or failure, so the wait dialog is always closed.
                WaitDialog.dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void clearInfo() {
        number.setText("");
        barcode.setText("");
        quality.setText("");
        attrWarehouse.setText("");
        prodDate.setText(DATE_DEFAULT);
        expiryDate.setText(DATE_DEFAULT);
        lot.setText("");
        oldLoc = null;
        oldBarcode = null;
        stocktakingItem = null;
    }

    @SuppressLint("SetTextI18n")
    private HashMap<String, Object> stocktakingParamFormat() {
        //create a HashMap instance set default params
        HashMap<String, Object> param = new HashMap<String, Object>() {{
            // task_item_id and verified_amount are always sent; the quantity goes as the raw field
            // text.
            put("task_item_id", stocktakingItem.getId());
            put("verified_amount", number.getText().toString());
            // A production date is sent only when the field holds a chosen date that differs from
            // the item's date as formatted by DateUtil.getTime, so an unchanged date is left out.
            if ((stocktakingItem.getProdAt() != null || !prodDate.getText().toString().isEmpty()) && !prodDate.getText().toString().equals(DATE_DEFAULT)) {
                //compare prod data
                if (!DateUtil.getTime(stocktakingItem.getProdAt()).contentEquals(prodDate.getText())) {
                    put("produced_at", prodDate.getText().toString());
                }
            }
            // Same rule as the production date: the placeholder or an unchanged expiry date adds
            // no valid_at.
            if ((stocktakingItem.getExpiryDate() != null || !expiryDate.getText().toString().isEmpty()) && !expiryDate.getText().toString().equals(DATE_DEFAULT)) {
                if (!DateUtil.getTime(stocktakingItem.getExpiryDate()).contentEquals(expiryDate.getText())) {
                    put("valid_at", expiryDate.getText().toString());
                }
            }
            // The lot is sent whenever its text differs from the item's lot number, including an
            // empty string when the field was cleared.
            if ((stocktakingItem.getLotNum() != null || !lot.getText().toString().isEmpty())) {
                if (!lot.getText().toString().equals(stocktakingItem.getLotNum())) {
                    put("batch_number", lot.getText().toString());
                }
            }
        }};
        return param;
    }

    private void datePicker(int id) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added to get the month the picker expects.
        int month = 1 + calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = DatePickerDialog.build().setDefaultSelect(year, month, day);
        // An expiry date cannot be earlier than today and a production date cannot be later than
        // today; today is preselected either way.
        if (id == R.id.expiry_date) {
            datePickerDialog.setTitle("失效日期").setMinTime(year, month, day);
        } else {
            datePickerDialog.setTitle("生产日期").setMaxTime(year, month, day);
        }
        datePickerDialog.show(new OnDateSelected() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSelect(String dateStr, int year, int month, int day) {
                // The captured id decides which field receives the chosen date string.
                if (id == R.id.expiry_date) {
                    expiryDate.setText(dateStr);
                } else {
                    prodDate.setText(dateStr);
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.current_loc) {
            getLocRatio();
        }
        if (v.getId() == R.id.barcode) {
            getLocGoodsInfo();
        }
    }


    /**
     * Needs both a location and a barcode; the guard skips a request only when the same pair is
     * sent again before the previous response clears oldLoc and oldBarcode.
     */
    private void getLocGoodsInfo() {
        String loc = currentLoc.getText().toString();
        String barcodeText = barcode.getText().toString();
        if (loc.isEmpty() || barcodeText.isEmpty()) {
            return;
        }
        if (oldLoc != null && oldBarcode != null) {
            if (oldLoc.equals(loc) && oldBarcode.equals(barcodeText)) {
                return;
            } else {
                oldLoc = loc;
                oldBarcode = barcodeText;
            }
        } else {
            oldLoc = loc;
            oldBarcode = barcodeText;
        }
        WasSubscribe.getLocGoodsInfo(stocktakingData.getStocktaking().getId(), loc, barcodeText, new WasHandlerCallback<StocktakingItem>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(StocktakingItem result) {
                stocktakingItem = result;
                //数量
                number.setText(result.getVerifiedAmount() == null ? "" : String.valueOf(result.getVerifiedAmount()));
                //质量状况
                quality.setText(result.getQuality());
                //生产日期
                prodDate.setText(result.getProdAt() == null ? DATE_DEFAULT : DateUtil.getTime(result.getProdAt()));
                //失效日期
                expiryDate.setText(result.getExpiryDate() == null ? DATE_DEFAULT : DateUtil.getTime(result.getExpiryDate()));
                //批次
                lot.setText(result.getLotNum());
                //库存状态
                attrWarehouse.setText(result.getAttrWarehouse());
                //光标移动至数量位置
                number.requestFocus();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                super.onFault(code, errorMsg);
                // On failure focus returns to the barcode field for a rescan, with the error tone
                // and vibration.
                barcode.requestFocus();
                mediaPlayerErr.start();
                setVibrator();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                barcode.requestFocus();
                mediaPlayerErr.start();
                setVibrator();
            }

            @Override
            public void onFinally() {
                // Always clears the guard and the barcode text, so the same barcode can be looked
                // up again after any response.
                oldLoc = null;
                oldBarcode = null;
                barcode.setText("");
            }
        });

    }

    /**
     * Shows the counted-over-total ratio for the typed location; the guard skips only a repeat of
     * the same location while a request is in flight.
     */
    private void getLocRatio() {
        String loc = currentLoc.getText().toString();
        if (loc.isEmpty()) {
            return;
        }
        if (oldLoc != null) {
            if (oldLoc.equals(loc)) {
                return;
            } else {
                oldLoc = loc;
            }
        } else {
            oldLoc = loc;
        }
        WasSubscribe.getLocStocktakingRatio(stocktakingData.getStocktaking().getId(), loc, new WasHandlerCallback<HashMap<String, String>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(HashMap<String, String> result) {
                // The ratio is invCount over total, e.g. 3 and 10 show "3/10", and focus moves on
                // to the barcode field.
                stockRatio.setText(result.get("invCount") + "/" + result.get("total"));
                barcode.requestFocus();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                super.onFault(code, errorMsg);
                // On failure focus returns to the location field for a rescan, with the error tone
                // and vibration.
                currentLoc.requestFocus();
                mediaPlayerErr.start();
                setVibrator();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                currentLoc.requestFocus();
                mediaPlayerErr.start();
                setVibrator();
            }

            @Override
            public void onFinally() {
                // Always clears oldLoc and the location field text once the response arrives,
                // whether it succeeded or not.
                oldLoc = null;
                currentLoc.setText("");
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.barcode:
                    getLocGoodsInfo();
                    break;
                case R.id.current_loc:
                    getLocRatio();
                    break;
                default:
                    break;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == R.id.number) {
                // Both calls move focus from the quantity to the button, so the next Enter
                // submits.
                btn.requestFocus();
                btn.requestFocusFromTouch();
            }
            if (v.getId() == R.id.check_btn) {
                stocktaking();
                // Returning true consumes the key-down on the button; every other path returns
                // false so normal key handling continues.
                return true;
            }

        }
        return false;

    }
}
