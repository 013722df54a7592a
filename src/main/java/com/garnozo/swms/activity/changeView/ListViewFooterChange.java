/*
 * Builds the status footers shown under a ListView: a loading spinner with a tip, an end-of-list
 * tip, or a taller no-data tip. Each add method builds a fresh centered horizontal LinearLayout,
 * stores it in mLoadLayout and appends it as a footer. Callers remove a footer through
 * mLoadLayout, and each add call overwrites that field. So the current footer should be removed
 * before another is added, or the earlier one can no longer be reached.
 */
package com.garnozo.swms.activity.changeView;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnozo.swms.R;

public class ListViewFooterChange {
    private final Activity activity;
    private final ListView listView;
    /**
     * Both layout-param objects are WRAP_CONTENT and are shared by every footer this instance
     * builds.
     */
    private final LinearLayout.LayoutParams mProgressBarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private final LinearLayout.LayoutParams mTipContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Holds the footer added most recently, so the owner can pass it to removeFooterView.
     */
    public LinearLayout mLoadLayout;

    public ListViewFooterChange(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public void addLoadFooter() {
        mLoadLayout = new LinearLayout(activity);
        // setMinimumHeight takes pixels, so this footer is at least 60 px tall.
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

        ProgressBar mProgressBar = new ProgressBar(activity);
        // The 15 px right padding puts a gap between the spinner and the tip text beside it.
        mProgressBar.setPadding(0, 0, 15, 0);
        mLoadLayout.addView(mProgressBar, mProgressBarLayoutParams);

        TextView mTipContent = new TextView(activity);
        mTipContent.setText("加载中...");
        mLoadLayout.addView(mTipContent, mTipContentLayoutParams);

        listView.addFooterView(mLoadLayout);
    }

    public void addLoadStopFooter() {
        mLoadLayout = new LinearLayout(activity);
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView mTipContent = new TextView(activity);
        mTipContent.setText("已经到底了~");
        mTipContent.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        mLoadLayout.addView(mTipContent, mTipContentLayoutParams);

        listView.addFooterView(mLoadLayout);
    }

    public void addLoadNoneFooter() {
        mLoadLayout = new LinearLayout(activity);
        mLoadLayout.setGravity(Gravity.CENTER);
        // 500 px is much taller than the 60 px of the other footers, so the empty-state tip takes
        // up a large area of an otherwise empty list.
        mLoadLayout.setMinimumHeight(500);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView mTipContent = new TextView(activity);
        mTipContent.setText("暂无数据......");
        mTipContent.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        mLoadLayout.addView(mTipContent, mTipContentLayoutParams);

        listView.addFooterView(mLoadLayout);
    }
}
