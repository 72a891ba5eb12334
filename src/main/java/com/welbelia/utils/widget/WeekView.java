/*
 * Adds seven equal-width TextViews in a row, one per weekday from Sunday, and fills them with the
 * Chinese labels; setInEng swaps every label for the English one at the same index.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The weekday labels over a CalendarView, from Sunday: Chinese unless set to English.
 */
public class WeekView extends LinearLayout {

    private static final String[] WEEK_ENG = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private static final String[] WEEK_CHN = {"\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d"};

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 7; i++) {
            TextView weekTv = new TextView(context);
            weekTv.setGravity(Gravity.CENTER);
            addView(weekTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setInEng(false);
    }

    /**
     * Indexes children 0 to 6, so it relies on the constructor's seven views being the first
     * children.
     */
    public void setInEng(boolean inEng) {
        for (int i = 0; i < 7; i++) {
            ((TextView) getChildAt(i)).setText(inEng ? WEEK_ENG[i] : WEEK_CHN[i]);
        }
    }
}
