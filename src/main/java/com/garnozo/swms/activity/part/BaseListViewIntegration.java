/*
 * Base activity for a paged, pull-to-refresh list. A subclass sets listView and adapter, calls
 * registerListViewEvent, overrides requestData and calls afterOperation with the size of each page
 * it receives. A fling that reaches the bottom requests the next page, and a refresh from the top
 * requests page 1 again. isNoneLoad blocks further loads both while a page is pending and after
 * the last page.
 */
package com.garnozo.swms.activity.part;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.activity.changeView.ListViewFooterChange;
import com.garnozo.swms.inter.OnRefreshListener;
import com.garnozo.swms.part.RefreshHeader;

public class BaseListViewIntegration extends AppCompatActivity implements AbsListView.OnScrollListener, OnRefreshListener {

    protected boolean isNoneLoad = false;
    /**
     * This is the number of rows in the page just received, set by the subclass before
     * afterOperation.
     */
    protected int currentLoadSize;
    protected int paginate = 20;
    protected int page = 1;

    protected int scrollState;
    protected ListViewFooterChange viewChange;

    protected RefreshHeader listView;
    protected BaseAdapter adapter;
    protected int topIndex;

    /**
     * listView must already be assigned, because the footer helper and both listeners are attached
     * to it.
     */
    protected void registerListViewEvent(Activity activity) {
        this.viewChange = new ListViewFooterChange(activity, this.listView);

        this.listView.setOnScrollListener(this);
        this.listView.setOnRefreshListener(this);
    }

    /**
     * This is a hook with no body. needInit is true for a refresh from page 1 and false when more
     * rows are appended.
     */
    protected void requestData(boolean needInit) {
    }

    protected void loadListViewItem() {
        if (isNoneLoad) return;

        this.viewChange.addLoadFooter();
        // The flag is set before the request so that further scroll events cannot start a second
        // load of the same page.
        isNoneLoad = true;
        requestData(false);
    }

    protected void afterOperation(boolean needInit) {
        // Removes the loading footer, or any earlier tip footer, before a new state is shown.
        this.listView.removeFooterView(viewChange.mLoadLayout);
        if (needInit) {
            this.listView.setAdapter(this.adapter);
            this.listView.onRefreshComplete();
        } else {
            this.adapter.notifyDataSetChanged();
        }

        // With paginate 20, a page of 20 rows leaves loading open, a page of 7 adds the end tip,
        // and a page of 0 adds the no-data tip. Both of the last two stop further loads.
        if (this.currentLoadSize == 0) {
            this.viewChange.addLoadNoneFooter();
            this.isNoneLoad = true;
        } else if (this.currentLoadSize < this.paginate) {
            this.viewChange.addLoadStopFooter();
            this.isNoneLoad = true;
        } else {
            this.isNoneLoad = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        topIndex = firstVisibleItem;
        // A load starts only during a fling, when the last row is visible and loading is allowed.
        if (this.scrollState == SCROLL_STATE_FLING && firstVisibleItem + visibleItemCount == totalItemCount && !isNoneLoad) {
            this.page ++;
            loadListViewItem();
        }
    }

    @Override
    public void refreshData() {
        // A refresh reloads only when the first row is at the top. Otherwise the refresh header is
        // just closed.
        if(topIndex == 0) {
            this.page = 1;
            requestData(true);
        } else {
             this.listView.onRefreshComplete();
        }
    }
}
