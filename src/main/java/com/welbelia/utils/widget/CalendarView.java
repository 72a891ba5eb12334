/*
 * Builds a six-by-seven grid of TextViews once, then repaints it from mYear and mMonth whenever
 * the month, the date lists or the colours change. getDay maps a cell index to a day using the
 * weekday of the month's first day. updateDays uses it to set each cell's text and colours,
 * matching cells against the yyyyMMdd strings in the two lists. Cell listeners read the current
 * month at tap time, so the grid is never rebuilt.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * One month as a grid of days, weeks from Sunday, opening on the current month. Optional dates
 * show in the normal day colour and the others in grey; selected dates stand on the selected
 * colour. Dates are given as yyyyMMdd. A tap on a cell reports its year, month (1-12) and day,
 * or day 0 for a cell outside the month.
 */
public class CalendarView extends LinearLayout {

    public interface OnClickListener {
        void onClickDateListener(int year, int month, int day);
    }

    /**
     * Text colour for days of the month that are in neither list.
     */
    private static final int DISABLED_COLOR = 0xFFBBBBBB;

    /**
     * Forty-two cells, enough for a 31-day month starting on a Saturday, which needs six leading
     * blanks plus 31 days, 37 cells.
     */
    private final TextView[] mDayTvs = new TextView[6 * 7];
    private int mYear;
    private int mMonth;
    private List<String> mOptionalDates = new ArrayList<>();
    private List<String> mSelectedDates = new ArrayList<>();
    private int mDaySelectedColor = Color.DKGRAY;
    private int mDayNormalColor = Color.BLACK;
    private OnClickListener mOnClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        DateTime now = DateTime.now();
        mYear = now.getYear();
        mMonth = now.getMonthOfYear();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                // Copied into a final local so each listener keeps its own cell; the day is worked
                // out at tap time, so after a month change the same cell reports the new date.
                final int cell = row * 7 + column;
                TextView dayTv = new TextView(context);
                dayTv.setGravity(Gravity.CENTER);
                dayTv.setPadding(0, padding, 0, padding);
                dayTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClickDateListener(mYear, mMonth, getDay(cell));
                        }
                    }
                });
                mDayTvs[cell] = dayTv;
                week.addView(dayTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateDays();
    }

    /** The day of the month in the cell, or 0 outside the month. */
    private int getDay(int cell) {
        DateTime first = new DateTime(mYear, mMonth, 1, 0, 0);
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, and modulo 7 turns Sunday into 0 to
        // match the Sunday-first column. For a month whose 1st is a Wednesday (3), cell 0 gives -2
        // and stays blank, while cell 3 gives day 1.
        int day = cell - first.getDayOfWeek() % 7 + 1;
        return day < 1 || day > first.dayOfMonth().getMaximumValue() ? 0 : day;
    }

    private void updateDays() {
        for (int cell = 0; cell < mDayTvs.length; cell++) {
            int day = getDay(cell);
            TextView dayTv = mDayTvs[cell];
            // For blank cells the key ends in 00, which no real yyyyMMdd date has, so it matches
            // neither list; the selected test also rules out day 0 directly.
            String date = String.format("%04d%02d%02d", mYear, mMonth, day);
            dayTv.setText(day == 0 ? "" : String.valueOf(day));
            boolean selected = day != 0 && mSelectedDates.contains(date);
            dayTv.setBackgroundColor(selected ? mDaySelectedColor : Color.TRANSPARENT);
            // Selected takes priority over optional: a selected date gets white text on the
            // selected colour, whether it is optional or not.
            dayTv.setTextColor(selected ? Color.WHITE : mOptionalDates.contains(date) ? mDayNormalColor : DISABLED_COLOR);
        }
    }

    /** The month shown, as yyyy-MM. */
    public String getDate() {
        return String.format("%04d-%02d", mYear, mMonth);
    }

    public void setLastMonth() {
        DateTime last = new DateTime(mYear, mMonth, 1, 0, 0).minusMonths(1);
        mYear = last.getYear();
        mMonth = last.getMonthOfYear();
        updateDays();
    }

    public void setNextMonth() {
        DateTime next = new DateTime(mYear, mMonth, 1, 0, 0).plusMonths(1);
        mYear = next.getYear();
        mMonth = next.getMonthOfYear();
        updateDays();
    }

    public void setOptionalDate(List<String> optionalDates) {
        // The list is kept by reference, so changes made to it later show only at the next
        // repaint.
        mOptionalDates = optionalDates;
        updateDays();
    }

    public void setSelectedDates(List<String> selectedDates) {
        mSelectedDates = selectedDates;
        updateDays();
    }

    public void setOnClickDate(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public CalendarView setDaySelectedColor(int daySelectedColor) {
        mDaySelectedColor = daySelectedColor;
        updateDays();
        return this;
    }

    public CalendarView setDayNormalColor(int dayNormalColor) {
        mDayNormalColor = dayNormalColor;
        updateDays();
        return this;
    }
}
