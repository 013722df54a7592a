// Stand-in for DialogX's date picker (not served here): the selection callback, month 1-based.
package com.kongzue.dialogx.datepicker.interfaces;

public interface OnDateSelected {
    void onSelect(String dateStr, int year, int month, int day);
}
