/*
 * Callback that RefreshHeader invokes once a pull is released past the header's height.
 */
package com.garnozo.swms.inter;

public interface OnRefreshListener {
    void refreshData();
}
