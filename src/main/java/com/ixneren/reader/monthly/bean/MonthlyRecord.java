package com.ixneren.reader.monthly.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixneren.reader.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds one monthly-pass purchase record. Its three time setters remove a trailing ".0" from the
 * text. getDayCount works out the length of the pass from the start and end times.
 */
public class MonthlyRecord {

    /**
     * One formatter is shared by every instance and is used only to parse start and end times.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    /**
     * Held in hundredths of a yuan; the record adapter divides it by 100 for display.
     */
    private int price;

    private int type;

    private String startTime;

    private String endTime;

    private String recordTime;

    public String getRecordTime() {
        return recordTime;
    }

    public void setEndTime(String endTime) {
        // The ".0" suffix must go before parsing, because the pattern ends at the seconds field
        // and the setter keeps the trimmed text.
        if (endTime != null && endTime.endsWith(".0")) {
            endTime = endTime.substring(0, endTime.length() - 2);
        }
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        if (startTime != null && startTime.endsWith(".0")) {
            startTime = startTime.substring(0, startTime.length() - 2);
        }
        this.startTime = startTime;
    }

    public int getPrice() {
        return price;
    }

    public void setRecordTime(String recordTime) {
        if (recordTime != null && recordTime.endsWith(".0")) {
            recordTime = recordTime.substring(0, recordTime.length() - 2);
        }
        this.recordTime = recordTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * 购买时长天数
     *
     * @return 开通的天数
     */
    public int getDayCount() {
        // Parses both times and leaves the day count to DateUtil.daysBetween. If either time is
        // null or empty, or either fails to parse, the result is 0; a parse failure also prints
        // its stack trace.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            try {
                Date start = DATE_FORMAT.parse(startTime);
                Date end = DATE_FORMAT.parse(endTime);
                return DateUtil.daysBetween(start, end);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }
}
