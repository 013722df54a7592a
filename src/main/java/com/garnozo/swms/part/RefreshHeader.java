/*
 * Pull-to-refresh ListView whose header is hidden above the list by a negative top padding equal
 * to the header's measured height. A drag that starts with row 0 visible reveals the header by
 * half the finger travel. Releasing past the full height sets refreshing, pins the header open and
 * calls the listener; the owner must then call onRefreshComplete to hide the header and accept
 * pulls again.
 */
package com.garnozo.swms.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.swms.R;
import com.garnozo.swms.inter.OnRefreshListener;

/**
 * 带下拉刷新头部的 ListView,头部占列表第 0 行
 */
public class RefreshHeader extends ListView {
    private final View header;
    private final int headerHeight;
    private OnRefreshListener onRefreshListener;
    private float startY = -1;
    private boolean refreshing;

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = LayoutInflater.from(context).inflate(R.layout.part_refresh_header, this, false);
        // measure(0, 0) passes UNSPECIFIED specs, which gives the header its natural height before
        // layout.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        // Added as a non-selectable header with no data, so it occupies position 0 and adapter
        // rows start at 1.
        addHeaderView(header, null, false);
        onRefreshComplete();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // -1 marks a drag that began with the list scrolled down; such a drag never shows the
            // header.
            startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        } else if (startY >= 0 && !refreshing) {
            // For example, with headerHeight 100, a 250 px drag gives pull 125, a top padding of
            // 25 and the release hint.
            int pull = (int) (ev.getY() - startY) / 2;
            if (ev.getAction() == MotionEvent.ACTION_MOVE && pull > 0) {
                header.setPadding(0, pull - headerHeight, 0, 0);
                showState(pull > headerHeight ? "松开刷新" : "下拉刷新", false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                startY = -1;
                if (pull > headerHeight) {
                    refreshing = true;
                    header.setPadding(0, 0, 0, 0);
                    showState("正在刷新...", true);
                    if (onRefreshListener != null) {
                        onRefreshListener.refreshData();
                    }
                } else {
                    onRefreshComplete();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setPadding(0, -headerHeight, 0, 0);
        showState("下拉刷新", false);
    }

    private void showState(String text, boolean loading) {
        ((TextView) header.findViewById(R.id.pull_tv)).setText(text);
        header.findViewById(R.id.pull_pre_img).setVisibility(loading ? GONE : VISIBLE);
        header.findViewById(R.id.pull_next_img).setVisibility(loading ? VISIBLE : GONE);
    }
}
