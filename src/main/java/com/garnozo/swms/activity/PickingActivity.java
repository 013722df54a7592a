/*
 * Drives a warehouse picking screen. It fetches a picking task from the server through
 * SwmsSubscribe, keeps the task header as JSON in GlobalStorage and keeps the detail rows in the
 * local SQLite table task. It then walks the operator through those rows one location at a time.
 * Rows get sequential ids, and completeLoad advances the current unit by selecting the next
 * unpicked row with a larger id. An Enter on the barcode field binds the scanned row, a second
 * Enter commits the verified quantity with a timestamp, and the button submits the picked rows of
 * the current location. The counters in pickingNumber and the button text are shared state that
 * decide what the next key press or click does.
 */
package com.garnozo.swms.activity;

import static android.text.Html.FROM_HTML_MODE_COMPACT;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.R;
import com.garnozo.swms.bean.Picking;
import com.garnozo.swms.bean.PickingItem;
import com.garnozo.swms.bean.PickingNumber;
import com.garnozo.swms.bean.User;
import com.garnozo.swms.bean.dto.PickingDto;
import com.garnozo.swms.net.callback.SwmsHandlerCallback;
import com.garnozo.swms.net.subscribe.SwmsSubscribe;
import com.garnozo.swms.sqlite.DBManager;
import com.garnozo.swms.sqlite.SQLiteDataProxy;
import com.garnozo.swms.sqlite.TaskTable;
import com.garnozo.swms.util.Barcode;
import com.garnozo.swms.util.DateUtil;
import com.garnozo.swms.util.GlobalStorage;
import com.google.gson.Gson;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.style.MaterialStyle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 拣货相关操作事件
 */
public class PickingActivity extends AppCompatActivity implements View.OnKeyListener, View.OnClickListener {

    /**
     * Helper opened in checkLocalTask, which onCreate always runs; loadCurrentBarcode reads
     * through it, so it must be set before any scan.
     */
    private TaskTable taskDb;

    private TextView taskCount;
    private Vibrator vibrator;
    private TextView offStockCount;
    private TextView group;
    private TextView gather;
    private TextView taskId;

    private TextView taskRatio;
    private TextView startTime;
    private TextView whenTime;
    private TextView way;
    private TextView currentLoc;
    private TextView number;
    private EditText barcode;
    private EditText verifyNumber;
    private Button btn;

    /**
     * Seconds since the task's operation time, recomputed in workTimer and then incremented once
     * per timer tick.
     */
    private long elapsedSeconds;

    /**
     * Picking type taken from the checked radio button text; it stays set across retries of
     * getTask and is reset only by inquiryTaskStart.
     */
    private String type;

    /**
     * Task header, either fetched from the server or restored from the PICKING_TASK JSON;
     * initData, giveUpTask and picking read its code, wave code and times.
     */
    private Picking picking;
    /**
     * Current unit: completeLoad fills only location and way, a successful scan adds id and
     * anticipated quantity, and updateCurrent adds the real quantity and picking time.
     */
    private PickingItem pickingItem;
    /**
     * Running counters shown by changeNumberUi: unfinished rows, total and picked quantity, and
     * the user's work count for today.
     */
    private PickingNumber pickingNumber;
    private RadioGroup ratio;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerErr;
    /**
     * True while the barcode field is locked to TYPE_NULL, so the soft keyboard stays closed and
     * only hardware scanner input arrives.
     */
    private boolean lockStatus;
    /**
     * Handle of the one-second timer; workTimer disposes the old handle before storing a new one,
     * so a reload never leaves two timers running.
     */
    private Disposable timer;


    /**
     * Used in initData to build string resource names, for example "picking_way".
     */
    private final String prefix = "picking";

    /**
     * Besides being a label, these two texts act as a state flag: code compares the button text to
     * BTN_TEXT_BEFORE to tell whether more unpicked rows share the current location.
     */
    private final String BTN_TEXT_BEFORE = "提前完成拣货";

    private final String BTN_TEXT = "完成当前拣货";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and players must be bound before events are attached and before either start path
        // touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking);
        DialogX.init(this);
        registerLocalVar();
        registerEvent();
        // If any row is left in the local table, a task was interrupted, so it is resumed from
        // disk instead of asking the server for a new one.
        if (!checkLocalTask()) {
            inquiryTaskStart();
        } else {
            loadLocalTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after initData has run, so it may still be null here.
        if (timer != null) {
            timer.dispose();
        }
        mediaPlayer.release();
        mediaPlayerErr.release();
        DBManager.close(this);
    }


    private void registerEvent() {
        // Both input fields share onKey, which treats Enter as either a scan or a commit,
        // depending on whether the quantity label is already filled.
        barcode.setOnKeyListener(this);
        verifyNumber.setOnKeyListener(this);
        btn.setOnKeyListener(this);
        btn.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.lock).setOnClickListener(this);
        findViewById(R.id.give_up).setOnClickListener(this);
    }

    private void registerLocalVar() {
        this.taskCount = findViewById(R.id.task_count);
        this.offStockCount = findViewById(R.id.off_stock_count);
        this.group = findViewById(R.id.group);
        this.gather = findViewById(R.id.gather);
        this.taskId = findViewById(R.id.task_id);
        this.taskRatio = findViewById(R.id.task_ratio);
        this.startTime = findViewById(R.id.start_time);
        this.whenTime = findViewById(R.id.when_time);
        this.way = findViewById(R.id.way);
        this.currentLoc = findViewById(R.id.current_loc);
        this.number = findViewById(R.id.number);
        this.barcode = findViewById(R.id.barcode);
        this.verifyNumber = findViewById(R.id.verify_number);
        this.btn = findViewById(R.id.btn);
        // The screen starts locked: the barcode field takes no soft-keyboard input until the lock
        // icon is tapped.
        this.lockStatus = true;
        this.barcode.setInputType(InputType.TYPE_NULL);
        if (this.mediaPlayer == null) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.tip);
        }
        if (this.mediaPlayerErr == null) {
            this.mediaPlayerErr = MediaPlayer.create(this, R.raw.error);
        }
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        this.pickingNumber = new PickingNumber();
    }

    /**
     * Error feedback: plays the error sound and vibrates once for 1000 ms.
     */
    private void setVibrator() {
        mediaPlayerErr.start();
        vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /**
     * 检查本地任务数量
     */
    private boolean checkLocalTask() {
        taskDb = new TaskTable(this);
        // LIMIT 2 keeps the query cheap, since only whether at least one row exists matters.
        Cursor cursor = DBManager.query(this, "select 1 from task LIMIT 2");
        int countNum = cursor.getCount();
        cursor.close();
        return countNum > 0;
    }

    private void inquiryTaskStart() {
        // Clears all state of the previous task, so getTask reads a fresh type from the dialog and
        // later steps do not reuse old rows.
        picking = null;
        pickingItem = null;
        type = null;
        MessageDialog
                .show("示例好拣单", "是否获取单据任务", "获取", "返回")
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        getTask();
                        return false;
                    }
                }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                finish();
                return false;
            }
        }).setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_picking_selected) {
            @Override
            public void onBind(MessageDialog dialog, View v) {
                // Keeps the dialog's radio group so that getTask can read the chosen picking type
                // when the OK button is pressed.
                ratio = v.findViewById(R.id.ratio);
            }
        }).setCancelable(false);
    }

    private void loadLocalTask() {
        // Rebuilds the counters from the stored rows instead of from the server, then restores the
        // header from GlobalStorage.
        WaitDialog.show("加载任务信息中~");
        Cursor sqLiteCursor = DBManager.query(this, "SELECT * FROM task");
        if (sqLiteCursor != null) {
            pickingNumber.setUnfinishedTaskCount(0);
            pickingNumber.setTotal(0);
            pickingNumber.setBeenQty(0);
            while (sqLiteCursor.moveToNext()) {
                @SuppressLint("Range") int anticipatedQuantity = sqLiteCursor
                        .getInt(sqLiteCursor.getColumnIndex("anticipatedQuantity"));
                @SuppressLint("Range") int realQuantity = sqLiteCursor
                        .getInt(sqLiteCursor.getColumnIndex("realQuantity"));
                @SuppressLint("Range") String pickingTime = sqLiteCursor
                        .getString(sqLiteCursor.getColumnIndex("pickingTime"));
                // A row with no picking time has not been committed yet, so it counts as
                // unfinished; its quantities still add to the totals.
                if (pickingTime == null) {
                    pickingNumber.setUnfinishedTaskCount(pickingNumber.getUnfinishedTaskCount() + 1);
                }
                pickingNumber.setTotal(pickingNumber.getTotal() + anticipatedQuantity);
                pickingNumber.setBeenQty(pickingNumber.getBeenQty() + realQuantity);
            }
            sqLiteCursor.close();
        }
        // The header comes only from the JSON saved by loadTask; the row table and this entry are
        // written and cleared together in loadTask and clearTask.
        picking = new Gson().fromJson(GlobalStorage.getGlobalStorage().get("PICKING_TASK"), Picking.class);
        SwmsSubscribe.getUserTodayWorkNum(new SwmsHandlerCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                pickingNumber.setUserBeenWorkCount(result);
                super.onSuccess(result);
            }

            // initData runs in onFinally, so the screen is filled even when the work-count request
            // fails; the count then keeps its prior value.
            @Override
            public void onFinally() {
                initData();
                WaitDialog.dismiss();
            }
        });
    }

    private void getTask() {
        WaitDialog.show("任务获取中~");
        // The type is read only on the first request; the retry from handlerTask reuses it,
        // because the dialog view may be gone by then.
        if (type == null) {
            type = ((RadioButton) findViewById(ratio.getCheckedRadioButtonId())).getText().toString();
        }
        SwmsSubscribe.getPickingTask(type, new SwmsHandlerCallback<PickingDto>() {
            @Override
            public void onSuccess(PickingDto result) {
                super.onSuccess(result);
                handlerTask(result);
            }

            @Override
            public void onFinally() {
                WaitDialog.dismiss();
            }
        });
    }

    private void clearTask(){
        // Removes both the stored header and every row, so the next onCreate starts from the task
        // dialog, then asks for a new task.
        GlobalStorage.getGlobalStorage().remove("PICKING_TASK");
        DBManager.execSQL(this, "DELETE FROM task");
        inquiryTaskStart();
    }

    /**
     * 放弃任务
     */
    private void giveUpTask() {
        // Without a task code there is nothing to cancel on the server, so only the success tip is
        // shown and no local data is changed.
        if (picking != null && picking.getCode() != null) {
            WaitDialog.show("任务取消中...");
            SwmsSubscribe.giveUpTask(picking.getCode(), new SwmsHandlerCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    TipDialog.show("任务取消成功！", WaitDialog.TYPE.SUCCESS, 2500);
                    // Local data is cleared only after the server confirms the cancellation.
                    clearTask();
                }

                @Override
                public void onFinally() {
                    WaitDialog.dismiss();
                }
            });
        } else {
            TipDialog.show("任务取消成功！", WaitDialog.TYPE.SUCCESS, 2500);
        }
    }

    private void handlerTask(PickingDto pickingDto) {
        picking = pickingDto.getTask();
        // A response with no task means none is available; the dialog offers a retry with the same
        // type or leaves the screen.
        if (picking == null) {
            MessageDialog.build()
                    .setTitle("暂无拣货任务")
                    .setMessage("是否尝试重新获取？")
                    .setOkButton("重新获取")
                    .setCancelButton("退出")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            getTask();
                            return false;
                        }
                    }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog baseDialog, View v) {
                    finish();
                    return false;
                }
            }).setStyle(MaterialStyle.style()).show();
            return;
        }
        pickingNumber.setUserBeenWorkCount(pickingDto.getTodayWorkNumber());
        // When the server reports an unfinished task, the operator must first choose between
        // resuming it and giving it up.
        if (pickingDto.getUnfinished()) {
            handlerUnfinished(pickingDto.getItems());
        } else {
            loadTask(pickingDto.getItems());
        }
    }

    /**
     * 本地化任务数据
     *
     * @param items 拣货任务明细集合
     */
    private void loadTask(ArrayList<PickingItem> items) {
        Gson gsonUtil = new Gson();
        // The header is saved before the rows, so loadLocalTask can restore both after a restart.
        GlobalStorage.getGlobalStorage().put("PICKING_TASK", gsonUtil.toJson(picking));
        SQLiteDatabase tx = SQLiteDataProxy.getSQLiteProxy(this).getSQLiteDataBase();
        // Deleting the old rows and inserting the new ones in one transaction means an exception
        // leaves the previous table as it was.
        tx.beginTransaction();
        try {
            DBManager.execSQL(this, "DELETE FROM task");
            // Ids start at 1 and follow the list order; completeLoad walks rows by increasing id,
            // so the server's order becomes the picking order.
            AtomicInteger incr = new AtomicInteger(1);
            pickingItem = null;
            AtomicInteger total = new AtomicInteger(0);
            AtomicInteger beenQty = new AtomicInteger(0);
            AtomicInteger unfinishedTaskCount = new AtomicInteger(0);
            // Example: items with anticipated 5 and 3, real null and 2, and the second already
            // timed give total 8, picked 2 and one unfinished row.
            items.forEach(item -> {
                total.set(total.get() + item.getAnticipatedQuantity());

                // A null real quantity is skipped in the sum, since unboxing it would throw.
                if (item.getRealQuantity() != null) {
                    beenQty
                            .set(beenQty.get() + item.getRealQuantity());
                }
                ContentValues values = new ContentValues();
                values.put("id", incr.get());
                values.put("detailId", item.getDetailId());
                values.put("location", item.getLocation());
                values.put("way", item.getWay());
                values.put("barcode", item.getBarcode());
                values.put("barcodeAs", item.getBarcodeAs());
                values.put("anticipatedQuantity", item.getAnticipatedQuantity());
                values.put("realQuantity", item.getRealQuantity());
                values.put("pickingTime", item.getPickingTime());
                tx.insert("task", null, values);
                incr.getAndIncrement();
                if (item.getPickingTime() == null) {
                    unfinishedTaskCount.getAndIncrement();
                }
            });
            pickingNumber.setUnfinishedTaskCount(unfinishedTaskCount.get());
            pickingNumber.setTotal(total.get());
            pickingNumber.setBeenQty(beenQty.get());
            tx.setTransactionSuccessful();
        } finally {
            tx.endTransaction();
        }
        // Runs after the transaction ends, so completeLoad reads the new rows.
        initData();
    }

    /**
     * 处理未完成的任务
     *
     * @param items task-item
     */
    private void handlerUnfinished(ArrayList<PickingItem> items) {
        MessageDialog.show(
                "存在未完任务", "是否要放弃历史未完任务", "加载任务", "放弃任务")
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        loadTask(items);
                        return false;
                    }
                }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                // Giving up here cancels the task on the server; on success clearTask asks for a
                // new task again.
                giveUpTask();
                return false;
            }
        }).setCancelable(false);
    }

    private void initData() {
        // Each name maps to a view id "<name>_label" and a string "picking_<name>"; for "way"
        // these are way_label and picking_way, both looked up by name at run time.
        String[] idNames = new String[]{"way", "current_loc", "number", "barcode"};
        for (String idName : idNames) {
            TextView textView = findViewById((getResources().getIdentifier(idName + "_label", "id", getPackageName())));
            textView.setText(Html.fromHtml(getString(getResources().getIdentifier(prefix + "_" + idName, "string", getPackageName())), FROM_HTML_MODE_COMPACT));
        }

        TextView tv = findViewById(R.id.user_name);
        tv.setText(Html.fromHtml(getString(R.string.stocktaking_user_name, User.getLocalUser().getName()), FROM_HTML_MODE_COMPACT));
        group.setText(Html.fromHtml(getString(R.string.picking_group, picking.getGroup() == null ? "" : picking.getGroup()), FROM_HTML_MODE_COMPACT));
        gather.setText(Html.fromHtml(getString(R.string.picking_gather, picking.getVenue()), FROM_HTML_MODE_COMPACT));
        taskId.setText(Html.fromHtml(getString(R.string.picking_task_id, picking.getCode()), FROM_HTML_MODE_COMPACT));
        startTime.setText(Html.fromHtml(getString(R.string.picking_start_time, picking.getOperationTime()), FROM_HTML_MODE_COMPACT));
        ((TextView) findViewById(R.id.owner_code)).setText(picking.getOwnerCode());
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        ((ImageView) findViewById(R.id.barcode_img)).setImageBitmap(Barcode.createBarcode(picking.getWaveCode(), outMetrics.widthPixels, 60, false));
        workTimer();
        barcode.requestFocus();
        changeNumberUi();
        btn.setText(BTN_TEXT);
        // A placeholder with id 0 makes completeLoad's "id > ?" query start from the first row.
        pickingItem = new PickingItem();
        pickingItem.setId(0);
        completeLoad();
    }

    void changeNumberUi() {
        taskCount.setText(Html.fromHtml(getString(R.string.picking_task_count, pickingNumber.getUnfinishedTaskCount()), FROM_HTML_MODE_COMPACT));
        offStockCount.setText(Html.fromHtml(getString(R.string.picking_off_stock_count, pickingNumber.getUserBeenWorkCount()), FROM_HTML_MODE_COMPACT));
        // Shown as picked over total, for example "2/8".
        taskRatio.setText(pickingNumber.getBeenQty() + "/" + pickingNumber.getTotal());
    }

    /**
     * 计时器
     */
    private void workTimer() {
        // The start point is the task's operation time, so the clock shows the whole time spent on
        // the task, even after a resume.
        elapsedSeconds = (new Date().getTime() - DateUtil.strToDate(picking.getOperationTime()).getTime()) / 1000;
        // Initial delay 0 makes the first tick fire at once, so the label is filled without
        // waiting a second; ticks are delivered on the main thread because they touch views.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                if (timer != null) {
                    timer.dispose();
                }
                timer = disposable;
            }

            @Override
            public void onNext(@NonNull Long number) {
                // Splits the seconds into minutes and seconds, for example 125 gives 2 and 5.
                whenTime.setText(Html.fromHtml(getString(R.string.picking_when_time, (int) Math.floor(elapsedSeconds / 60.0), (int) (elapsedSeconds % 60.0)), FROM_HTML_MODE_COMPACT));
                elapsedSeconds++;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter counts, so each scan or press acts once and not again on
        // key-up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == R.id.barcode || v.getId() == R.id.verify_number) {
                // An empty quantity label means no row is bound yet, so Enter is a scan; once a
                // scan has filled it, Enter commits the quantity.
                if (number.getText().toString().isEmpty()) {
                    loadCurrentBarcode();
                } else {
                    updateCurrent();
                }

            }
        }
        // Returning false lets the view handle the key as usual after this code runs.
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            // The button submits the current location; keyboard Enter reaches it through focus
            // after renderingPartView.
            picking();
        }
        if (v.getId() == R.id.back) {
            //关闭活动
            finish();
        }
        if (v.getId() == R.id.lock) {
            //解锁输入框
            ImageView lock = findViewById(R.id.lock);
            // Unlocking sets a text input type so the field accepts typed input; locking sets
            // TYPE_NULL again.
            if (lockStatus) {
                lock.setImageResource(R.drawable.ic__4gf_unlock);
                barcode.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                lock.setImageResource(R.drawable.ic__4gf_lock);
                barcode.setInputType(InputType.TYPE_NULL);
            }
            lockStatus = !lockStatus;
        }
        if (v.getId() == R.id.give_up) {
            MessageDialog.show("任务取消", "确定要放弃该任务吗？", "确定")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            giveUpTask();
                            return false;
                        }
                    }).setCancelable(true);
        }
    }

    /**
     * 加载当前单元条码信息
     */
    private void loadCurrentBarcode() {
        String bcVal = barcode.getText().toString();
        SQLiteDatabase db = taskDb.getReadableDatabase();

        // The match must be at the current location, by main or alternate barcode, and still
        // unpicked; LIMIT 1 binds the lowest matching row when several qualify.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM task " +
                        "WHERE `location` = ? AND (barcode = ? OR barcodeAs = ?) AND pickingTime IS NULL LIMIT 1",
                new String[]{pickingItem.getLocation(), bcVal, bcVal});
        if (!cursor.moveToFirst()) {
            TipDialog.show("无此条码信息", WaitDialog.TYPE.ERROR);
            setVibrator();
        } else {
            // The default verified quantity is the anticipated one, so a plain second Enter
            // accepts it unchanged.
            @SuppressLint("Range") int anticipatedQuantity = cursor.getInt(cursor.getColumnIndex("anticipatedQuantity"));
            @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));
            pickingItem.setAnticipatedQuantity(anticipatedQuantity);
            pickingItem.setId(id);
            // Clearing the picking time re-enables updateCurrent, which returns early for a unit
            // that is already committed.
            pickingItem.setPickingTime(null);
            number.setText(String.valueOf(pickingItem.getAnticipatedQuantity()));
            verifyNumber.setText(String.valueOf(pickingItem.getAnticipatedQuantity()));
            mediaPlayer.start();
        }
        cursor.close();
    }

    /**
     * 加载下一任务单元
     */
    @SuppressLint("SetTextI18n")
    private void completeLoad() {
        Cursor cursor = null;
        try {
            // LIMIT 2 fetches the next unpicked row plus one more, which is only used to see
            // whether the location continues.
            cursor = DBManager.query(this,
                    "SELECT * FROM task WHERE `id` > ? AND pickingTime IS NULL LIMIT 2",
                    new String[]{String.valueOf(pickingItem.getId())});
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                @SuppressLint("Range") int locationIndex = cursor.getColumnIndex("location");
                @SuppressLint("Range") int wayIndex = cursor.getColumnIndex("way");
                // The new unit carries only location and way; its id stays unset until a scan
                // binds a row, so a later "id > ?" query starts from that scanned id.
                PickingItem tp = new PickingItem();
                tp.setLocation(cursor.getString(locationIndex));
                tp.setWay(cursor.getString(wayIndex));
                pickingItem = tp;
                // With two rows, a second row at the same location switches the button to the
                // early-finish text; with a single row the button text is left as it was.
                if (cursor.getCount() == 2) {
                    cursor.moveToNext();
                    if (pickingItem.getLocation().equals(cursor.getString(locationIndex))) {
                        btn.setText(BTN_TEXT_BEFORE);
                    } else {
                        btn.setText(BTN_TEXT);
                    }
                }
            } else {
                // No unpicked row is left after the current id, so the task is reported done and
                // the start dialog is shown again.
                cursor.close();
                TipDialog.show("任务拣货完毕！", WaitDialog.TYPE.SUCCESS);
                inquiryTaskStart();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs only when a next unit was loaded; the inputs are cleared so the next Enter is read
        // as a scan.
        way.setText(pickingItem.getWay());
        currentLoc.setText(pickingItem.getLocation());
        number.setText("");
        barcode.setText("");
        verifyNumber.setText("");
        barcode.requestFocus();
    }

    /**
     * 渲染局部区块
     *
     * @param realQty 真实回传数量
     *                完成锚点
     */
    private void renderingPartView(Integer realQty) {
        // One row was committed, so one fewer is unfinished, and its real quantity adds to both
        // the task's progress and the user's daily count.
        pickingNumber.setUnfinishedTaskCount(pickingNumber.getUnfinishedTaskCount() - 1);
        pickingNumber.setUserBeenWorkCount(pickingNumber.getUserBeenWorkCount() + realQty);
        pickingNumber.setBeenQty(pickingNumber.getBeenQty() + realQty);
        changeNumberUi();
        mediaPlayer.start();
        number.setText("");
        verifyNumber.setText("");
        barcode.setText("");
        // With BTN_TEXT_BEFORE shown, the location had more rows, so the count is checked again
        // and focus returns to the barcode field for the next scan.
        if (btn.getText().toString().equals(BTN_TEXT_BEFORE)) {
            Cursor cursor = null;
            try {
                cursor = DBManager.query(this,
                        "SELECT 1 FROM task WHERE `location` = ? AND pickingTime IS NULL LIMIT 2",
                        new String[]{String.valueOf(pickingItem.getLocation())});
                if (cursor.getCount() != 0) {
                    // One unpicked row left means it is the last at this location, so the button
                    // goes back to the normal text; two rows keep BTN_TEXT_BEFORE.
                    if (cursor.getCount() == 1) {
                        btn.setText(BTN_TEXT);
                    }
                } else {
                    // Zero rows here should not happen after the text was set; the operator is
                    // told and the method returns without moving focus.
                    TipDialog.show("指针错误，联系主管关闭当前任务重开", WaitDialog.TYPE.ERROR);
                    setVibrator();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            barcode.requestFocus();
        } else {
            // The location is finished, so focus moves to the button, and the next hardware Enter
            // submits the location.
            btn.requestFocus();
            btn.requestFocusFromTouch();
        }
    }

    /**
     * 更新当前任务单元
     */
    private void updateCurrent() {
        // Guards against a double commit: a unit already stamped is not written or counted again.
        if (pickingItem.getPickingTime() != null) {
            return;
        }
        if (verifyNumber.getText().toString().isEmpty()) {
            TipDialog.show("真实拣货数量未填写！", WaitDialog.TYPE.ERROR, 2000);
            return;
        }
        int taskQty = Integer.parseInt(verifyNumber.getText().toString());
        // The time is taken when the row is committed; a row with a time is treated as picked by
        // every query in this class.
        pickingItem.setPickingTime(DateUtil.getCurrentFormat("yyyy-MM-dd HH:mm:ss"));
        pickingItem.setRealQuantity(taskQty);
        ContentValues values = new ContentValues();
        values.put("realQuantity", pickingItem.getRealQuantity());
        values.put("pickingTime", pickingItem.getPickingTime());
        SQLiteDatabase tx = SQLiteDataProxy.getSQLiteProxy(PickingActivity.this).getSQLiteDataBase();
        try {
            tx.beginTransaction();
            // Updates the single row bound by the last scan, found by its local id.
            tx.update("task", values, "id = ?", new String[]{String.valueOf(pickingItem.getId())});
            tx.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tx.endTransaction();
        }
        // Counters and focus are updated even if the update threw, since the exception is only
        // printed.
        renderingPartView(taskQty);
    }

    /**
     * 结束当前
     */
    private void picking() {
        // Read before updateCurrent, because renderingPartView may change the button text during
        // the commit.
        boolean before = btn.getText().toString().equals(BTN_TEXT_BEFORE);
        if (pickingItem.getPickingTime() == null) {
            // Commits the bound unit first, so its row is included in the submission below.
            updateCurrent();
        }
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBManager.query(this, "SELECT * FROM task WHERE `location` = ? ",
                    new String[]{String.valueOf(pickingItem.getLocation())});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("detailId"));
                    @SuppressLint("Range") int realQuantity = cursor.getInt(cursor.getColumnIndex("realQuantity"));
                    @SuppressLint("Range") String pickingTime = cursor.getString(cursor.getColumnIndex("pickingTime"));
                    // In early-finish mode unpicked rows at the location are skipped; otherwise
                    // one unpicked row stops the submission and names its barcode.
                    if (pickingTime == null || pickingTime.isEmpty()) {
                        if (before) {
                            continue;
                        }
                        @SuppressLint("Range") String barcode = cursor.getString(cursor.getColumnIndex("barcode"));
                        TipDialog.show(barcode + "未拣完", WaitDialog.TYPE.WARNING);
                        setVibrator();
                        cursor.close();
                        return;
                    } else {
                        HashMap<String, Object> item = new HashMap<>();
                        // The server gets the detail id under the key "id", not the local row id.
                        item.put("id", id);
                        item.put("qty", realQuantity);
                        item.put("pickingTime", pickingTime);
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        WaitDialog.show("提交拣货记录中,请稍等...");
        SwmsSubscribe.picking(items, picking.getCode()
                , before, new SwmsHandlerCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // A normal submit moves to the next location; an early-finish submit ends
                        // the whole task, and clearTask wipes the local data and asks for a new
                        // task.
                        if (!before) {
                            WaitDialog.dismiss();
                            completeLoad();
                        } else {
                            TipDialog.show("任务拣货完毕！", WaitDialog.TYPE.SUCCESS);
                            clearTask();
                        }
                    }

                    @Override
                    public void onFinally() {
                        WaitDialog.dismiss();
                    }
                });
    }

}
