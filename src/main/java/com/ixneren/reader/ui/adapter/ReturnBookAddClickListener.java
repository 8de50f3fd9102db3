/*
 * Adds the tapped book from a ReturnUserBookAdapter row to the shelf. First it switches the row's
 * button to a disabled look with in-shelf text, a grey text colour and a grey stroke background,
 * then it calls the adapter's addBookShelf.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;
import android.widget.Button;

import com.ixneren.reader.index.entity.BookInfo;
import com.cysanor.mt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReturnBookAddClickListener implements View.OnClickListener {
    final BookInfo bookInfo;
    final ReturnUserBookAdapter adapter;
    final Button button;

    ReturnBookAddClickListener(ReturnUserBookAdapter adapter, Button button, BookInfo bookInfo) {
        this.adapter = adapter;
        this.button = button;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Disabling the button first means a second tap on it cannot call addBookShelf again.
        button.setEnabled(false);
        button.setText("已在书架");
        button.setTextColor(adapter.mContext.getResources().getColor(R.color.gray_999));
        button.setBackgroundResource(com.xiadu.book.R.drawable.bg_btn_theme_stroke_gray);
        adapter.addBookShelf(bookInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
