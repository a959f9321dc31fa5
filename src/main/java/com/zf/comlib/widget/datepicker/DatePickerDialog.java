/*
 * Date picker dialog that opens on today's date and reports the chosen date when the user
 * confirms it. The month is 0-based, as in Calendar.
 */
package com.zf.comlib.widget.datepicker;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnDateChangedListener {
        void onDateChange(int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialog(Context context, final OnDateChangedListener listener) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                listener.onDateChange(year, month, dayOfMonth);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
