/*
 * Mirrors every date the picker reports into the birthday dialog's year, month and day fields, so
 * the dialog always holds the latest pick.
 */
package com.ixneren.reader.ui.dialog;

import android.widget.DatePicker;

class BirthDayChangeListener implements DatePicker.OnDateChangedListener {
    final BirthDaySeletedDialog dialog;

    BirthDayChangeListener(BirthDaySeletedDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dialog.year = year;
        // DatePicker months are zero-based, so January is stored as 0 and December as 11.
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
    }
}
