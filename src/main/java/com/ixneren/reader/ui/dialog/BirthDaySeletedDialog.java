package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.ixneren.reader.ui.view.BaseDialog;
import com.xiadu.book.R;

import java.util.Calendar;

/** Lets the user pick a birthday; confirm reports the picked date as "yyyy-MM-dd". */
public class BirthDaySeletedDialog extends BaseDialog implements View.OnClickListener {

    public interface OnBirthDaySelectedListener {
        void onBirthDaySelected(int year, int month, int day, String text);
    }

    int year;
    int month;
    int day;
    private OnBirthDaySelectedListener listener;

    public static BirthDaySeletedDialog newInstance(int year, int month, int day, OnBirthDaySelectedListener listener) {
        BirthDaySeletedDialog dialog = new BirthDaySeletedDialog();
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_birthday_selected;
    }

    @Override
    protected int getGravity() {
        return android.view.Gravity.BOTTOM;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        if (year <= 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR) - 20;
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        DatePicker picker = findView(R.id.birthday_picker);
        picker.setMaxDate(System.currentTimeMillis());
        picker.init(year, month, day, new BirthDayChangeListener(this));
        findView(R.id.birthday_cancel).setOnClickListener(this);
        findView(R.id.birthday_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.birthday_confirm && listener != null) {
            String text = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            listener.onBirthDaySelected(year, month, day, text);
        }
        dismiss();
    }
}
