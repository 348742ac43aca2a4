// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.hiddenbrains.lib.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/** The runtime's date or time picker: the platform dialog, reporting the picked moment to the listener. */
public class CITDateTimePickerDialog {
    public enum PickerMode { DATE, TIME }

    public interface CITDataTimePickerListner {
        void onDateTimeSelected(Date date);
    }

    public static Dialog show(Context context, PickerMode mode, Date initialDate, Date minDate, Date maxDate, boolean amPm, CITDataTimePickerListner listener) {
        Calendar cal = Calendar.getInstance();
        if (initialDate != null) cal.setTime(initialDate);
        Dialog dialog;
        if (mode == PickerMode.TIME) {
            dialog = new TimePickerDialog(context, (view, hour, minute) -> {
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minute);
                listener.onDateTimeSelected(cal.getTime());
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), !amPm);
        } else {
            DatePickerDialog picker = new DatePickerDialog(context, (view, year, month, day) -> {
                cal.set(year, month, day);
                listener.onDateTimeSelected(cal.getTime());
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            if (minDate != null) picker.getDatePicker().setMinDate(minDate.getTime());
            if (maxDate != null) picker.getDatePicker().setMaxDate(maxDate.getTime());
            dialog = picker;
        }
        dialog.show();
        return dialog;
    }
}
