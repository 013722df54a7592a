// Stand-in for DialogX's date picker (not served here): the framework's DatePickerDialog on DialogX's top activity.
package com.kongzue.dialogx.datepicker;

import android.widget.DatePicker;

import com.kongzue.dialogx.datepicker.interfaces.OnDateSelected;
import com.kongzue.dialogx.interfaces.BaseDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog {
    private String title;
    private int[] select, min, max;

    public static DatePickerDialog build() {
        return new DatePickerDialog();
    }

    public DatePickerDialog setDefaultSelect(int year, int month, int day) {
        select = new int[]{year, month, day};
        return this;
    }

    public DatePickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DatePickerDialog setMinTime(int year, int month, int day) {
        min = new int[]{year, month, day};
        return this;
    }

    public DatePickerDialog setMaxTime(int year, int month, int day) {
        max = new int[]{year, month, day};
        return this;
    }

    public DatePickerDialog show(OnDateSelected onDateSelected) {
        Calendar now = Calendar.getInstance();
        int[] s = select != null ? select : new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(BaseDialog.getTopActivity(),
                (DatePicker view, int year, int month, int day) -> onDateSelected.onSelect(
                        String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day), year, month + 1, day),
                s[0], s[1] - 1, s[2]);
        if (min != null) {
            dialog.getDatePicker().setMinDate(millis(min));
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(millis(max));
        }
        dialog.setTitle(title);
        dialog.show();
        return this;
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }
}
