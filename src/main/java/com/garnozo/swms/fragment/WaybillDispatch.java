/*
 * Fragment that shows a paged list of dispatch waybills loaded from a remote service, with keyword
 * search, a date filter, pull-to-refresh and an editor for the per-day line fee. One params map
 * (search, deliver_at, page, paginate) drives every request; search, date picking and refresh
 * reset it before calling loadListViewItem or requestData. Results are added to waybills, which
 * the adapter reads directly, and to mapping, which maps a date to its fee for the header.
 * isNoneLoad gates loadListViewItem so scrolling does not start another page while one is pending
 * or after a short last page. Views come from the host activity in onActivityCreated, so
 * rendingView must run before the footer helper, the first load and registerEvent.
 */
package com.garnozo.swms.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garnozo.swms.R;
import com.garnozo.swms.activity.changeView.ListViewFooterChange;
import com.garnozo.swms.activity.item.WaybillDispatchItemActivity;
import com.garnozo.swms.adapter.WaybillDispatchList;
import com.garnozo.swms.bean.Waybill;
import com.garnozo.swms.bean.dto.WaybillData;
import com.garnozo.swms.inter.OnRefreshListener;
import com.garnozo.swms.net.callback.WasHandlerCallback;
import com.garnozo.swms.net.subscribe.WasSubscribe;
import com.garnozo.swms.part.InputEditDialog;
import com.garnozo.swms.part.RefreshHeader;
import com.garnozo.swms.util.DateUtil;
import com.garnozo.swms.util.Hint;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaybillDispatch extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, InputEditDialog.OnTextSendListener, AbsListView.OnScrollListener, OnRefreshListener, AdapterView.OnItemClickListener, OnTimeSelectListener {

    private static final String ARG_KEY = "VIEW_ID";
    /**
     * Layout resource id read from the arguments and inflated in onCreateView.
     */
    private int id;


    //布局页面根节点View
    private View rootView;

    //视图页面和监听器
    private TextView view;
    private TextView fee;
    private RefreshHeader listView;
    private ListViewFooterChange viewChange;
    private WaybillDispatchList adapter;

    //当前列表滚动状态
    private int status;
    /**
     * First visible row reported by the latest onScroll; refreshData reloads only when this is 0.
     */
    private int topIndex;

    //编辑费用对话框
    private InputEditDialog mInputEditDialog;

    //是否是不再执行加载更多的请求
    private boolean isNoneLoad = false;

    /**
     * The layout id is stored in the fragment arguments rather than a constructor, so onCreate can
     * read it back.
     */
    public static WaybillDispatch newInstance(int id) {
        WaybillDispatch fragment = new WaybillDispatch();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_KEY, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(ARG_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView call returns the same tree instead
        // of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(id, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rendingView();
        // Built after rendingView because it needs the listView looked up there.
        viewChange = new ListViewFooterChange(getActivity(), listView);
        loadListViewItem();
        registerEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onItemClick uses; currentIndex is a list position that counts
        // the header row, so position 3 replaces waybills[2].
        if (data != null && requestCode == 1) {
            waybills.set(currentIndex - 1, (Waybill) data.getSerializableExtra("waybill"));
            adapter.notifyDataSetChanged();
            Hint.toastShort(getContext(), "修改成功", Toast.LENGTH_SHORT);
        }
    }

    //注册事件监听器
    private void registerEvent() {
        // Every view is looked up on the activity, not on rootView, so these ids must exist in the
        // activity's layout.
        ImageView view_2 = getActivity().findViewById(R.id.date_picker_2);
        //EditFee按钮
        ImageView editFee = getActivity().findViewById(R.id.edit_fee);
        //返回按钮
        ImageView waybillBack = getActivity().findViewById(R.id.waybill_back);
        //搜索框
        EditText search = getActivity().findViewById(R.id.search_waybill);

        //注册backBtn事件
        waybillBack.setOnClickListener(this);
        search.setOnEditorActionListener(this);
        view.setOnClickListener(this);
        view_2.setOnClickListener(this);
        editFee.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * The adapter wraps the waybills list itself, so adding to that list and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private void rendingView() {
        //dialog初始化
        mInputEditDialog = new InputEditDialog(getActivity(), R.style.InputDialog, "请输入按日专线费", 4096);
        //listView
        listView = getActivity().findViewById(R.id.bill_list);
        //初始化
        adapter = new WaybillDispatchList(waybills, getActivity());
        //view 上显示时间的view
        view = getActivity().findViewById(R.id.date_picker_1);
        //view 上显示费用信息的
        fee = getActivity().findViewById(R.id.fee);
        listView.setAdapter(adapter);
    }

    /**
     * The old loading footer is removed before a new one is added so only one is shown; setting
     * the flag before the request stops scroll events from queuing another page meanwhile.
     */
    private void loadListViewItem() {
        if (isNoneLoad) return;
        listView.removeFooterView(viewChange.mLoadLayout);
        viewChange.addLoadFooter();
        isNoneLoad = true;
        requestData(false);
    }

    //数据源
    private final List<Waybill> waybills = new ArrayList<>();
    /**
     * Fee per day, keyed by the first ten characters of a waybill's deliver time, the same text
     * the date header shows.
     */
    private final Map<String, Double> mapping = new HashMap<>();
    //数据请求参数
    private final HashMap<String, String> params = new HashMap<String, String>() {{
        put("search", "");
        put("deliver_at", "");
        put("page", "1");
        put("paginate", "20");
    }};

    /**
     * after true replaces the list (refresh); after false appends the page to what is already
     * shown.
     */
    private void requestData(final boolean after) {
        String search = params.get("search");
        String deliver_at = params.get("deliver_at");
        int page = Integer.parseInt(params.get("page"));
        int paginate = Integer.parseInt(params.get("paginate"));

        WasSubscribe.getDispatchList(search, deliver_at, page, paginate, new WasHandlerCallback<WaybillData>() {
            @Override
            public void onSuccess(WaybillData data) {
                ArrayList<Waybill> items = data.getWaybills();
                // Fees are merged only when the page has rows, and later pages overwrite earlier
                // entries for the same date.
                if (items.size() > 0) mapping.putAll(data.getMapping());
                if (after) waybills.clear();
                waybills.addAll(items);
                // The header shows the first date of the newest page; if the whole list is empty
                // it shows the placeholder text, which initCalendar and checkDailyBillingDate then
                // reject.
                if (waybills.size() == 0) {
                    view.setText("暂无");
                    fee.setText("");
                } else if (items.size() > 0) {
                    String date = items.get(0).getDeliverAt().substring(0, 10);
                    view.setText(date);
                    fee.setText(mapping.get(date) == null ? "" : String.valueOf(mapping.get(date)));
                }
                super.onSuccess(data);
                if (waybills.size() == 0) {
                    viewChange.addLoadNoneFooter();
                    isNoneLoad = true;
                } else if (items.size() < Integer.parseInt(params.get("paginate"))) {
                    viewChange.addLoadStopFooter();
                    isNoneLoad = true;
                } else {
                    isNoneLoad = false;
                }

                // A refresh re-sets the adapter and ends the pull-down header; an append only
                // notifies the adapter.
                if (after) {
                    listView.setAdapter(adapter);
                    listView.onRefreshComplete();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally() {
                // Removes the loading footer and sets isNoneLoad back to false.
                listView.removeFooterView(viewChange.mLoadLayout);
                isNoneLoad = false;
            }
        });
    }

    private void showInputMsgDialog() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputEditDialog.getWindow().getAttributes();
        // Stretches the fee dialog to the full display width.
        lp.width = display.getWidth(); // 设置宽度
        mInputEditDialog.getWindow().setAttributes(lp);
        mInputEditDialog.setCancelable(true);
        mInputEditDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputEditDialog.show();
    }

    /**
     * 展示日期选择器
     */
    private void initCalendar() {
        String date = this.view.getText().toString();
        String[] parts = date.split("-");
        // The header must split into three dash-separated parts; the placeholder shown for an
        // empty list fails here and only a toast is shown.
        if (parts.length != 3) {
            Toast.makeText(getActivity(), "数据异常，无法处理", Toast.LENGTH_SHORT).show();
            return;
        }
        TimePickerView pickerView = new TimePickerBuilder(getActivity(), this).build();

        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so a month part of 7 is set as 6.
        selectedDate.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        pickerView.setDate(selectedDate);
        pickerView.setTitleText("选择发货时间");
        pickerView.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.waybill_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.date_picker_1 || view.getId() == R.id.date_picker_2) {
            initCalendar();
        } else if (view.getId() == R.id.edit_fee) {
            showInputMsgDialog();
            // The send listener is attached each time the dialog is opened; entered text arrives
            // in onTextSend.
            mInputEditDialog.setmOnTextSendListener(this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //收起键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the date header field's window token, not the search box passed in as v.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            //回车搜索事件
            String search = v.getText().toString();
            // A reload happens only when the text changed; it clears the date filter, goes back to
            // page 1 and puts a new adapter over the emptied list.
            if (!search.equals(params.get("search"))) {
                isNoneLoad = false;
                params.put("search", search);
                params.put("deliver_at", "");
                params.put("page", "1");

                waybills.clear();
                adapter = new WaybillDispatchList(waybills, getActivity());
                listView.setAdapter(adapter);
                loadListViewItem();
            }
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    @Override
    public void onTextSend(final String msg) {
        // The fee must parse and the header must hold a valid date; either failure has already
        // shown a toast and stops here.
        final Double feeInfo = checkDailyBillingFee(msg);
        if (feeInfo == null) return;
        final String date = checkDailyBillingDate();
        if (date == null) return;

        WasSubscribe.dailyBilling(date, feeInfo, new WasHandlerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // On success both the header and mapping are updated, so scrolling back to this
                // date shows the new fee.
                if (data) {
                    fee.setText(msg);
                    mapping.put(date, feeInfo);
                    Hint.toastShort(getContext(), "修改成功", Toast.LENGTH_SHORT);
                } else {
                    Hint.toastShort(getContext(), "专线费修改异常", Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        status = scrollState;
    }

    @Override
    public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        topIndex = firstVisibleItem;
        //当屏幕停止滚动时为0；当屏幕滚动时为1；惯性滚动时为2
        if (status == SCROLL_STATE_FLING) {
            // The end is reached when the last visible row is the last row: first 15 plus 6
            // visible equals a total of 21.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // The page number advances only when loading is allowed, so a blocked call does
                // not skip a page.
                if (!isNoneLoad) params.put("page", String.valueOf(Integer.parseInt(params.get("page")) + 1));
                loadListViewItem();
            }
            //头部日期变化
            String date = waybills.get(Math.max(topIndex - 1, 0)).getDeliverAt().substring(0, 10);
            if (!date.equals(view.getText())) {
                view.setText(date);
                fee.setText(mapping.get(date) == null ? "" : String.valueOf(mapping.get(date)));
            }
        }
    }

    @Override
    public void refreshData() {
        // A refresh clears search and date and reloads page 1 only when scrolled to the top;
        // otherwise it just ends the refresh animation.
        if (topIndex == 0) {
            //刷新操作
            params.put("search", "");
            params.put("deliver_at", "");
            params.put("page", "1");
            requestData(true);
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * List position of the last tapped row, header included; onActivityResult uses it to replace
     * that waybill.
     */
    private int currentIndex;
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        currentIndex = position;
        Intent intent = new Intent(getActivity(), WaybillDispatchItemActivity.class);
        Bundle mBundle = new Bundle();
        //列表带有头部视图，点击位置需减1
        mBundle.putSerializable("waybill", waybills.get(position - 1));
        intent.putExtras(mBundle);
        // NO_HISTORY keeps the detail screen off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        //先intent 后 requestCode，通过它来判断返回的是哪个activity
        startActivityForResult(intent, 1);
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String pickDate = DateUtil.getTime(date);
        // An empty result or the date already filtered on does nothing; a new date clears the
        // search text and restarts at page 1.
        if (pickDate.equals("") || pickDate.equals(params.get("deliver_at"))) return;
        view.setText(pickDate);
        isNoneLoad = false;
        params.put("search", "");
        params.put("deliver_at", pickDate);
        params.put("page", "1");

        waybills.clear();
        adapter = new WaybillDispatchList(waybills, getActivity());
        listView.setAdapter(adapter);
        loadListViewItem();
    }

    /**
     * Anything Double.parseDouble accepts passes, including scientific notation: "1e3" becomes
     * 1000.0.
     */
    private Double checkDailyBillingFee(String msg) {
        double fee;
        try {
            fee = Double.parseDouble(msg);
        } catch (NumberFormatException e) {
            Hint.toastShort(getContext(), "输入非法,非数字与科学计数法", Toast.LENGTH_SHORT);
            return null;
        }
        return fee;
    }

    /**
     * Reads the date from the header, so the fee is saved for whichever date is shown at that
     * moment.
     */
    private String checkDailyBillingDate() {
        String date = this.view.getText().toString();
        if (date.split("-").length != 3) {
            Toast.makeText(getActivity(), "请选择正确日期", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            return date;
        }
    }
}
