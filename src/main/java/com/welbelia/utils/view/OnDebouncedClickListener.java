package com.welbelia.utils.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click that comes within {@link #DEBOUNCE_MS} of the last one
 * it took, from whatever view it listens to.
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {
    public static final long DEBOUNCE_MS = 800;
    private long mLastClickTime = -DEBOUNCE_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClickTime < DEBOUNCE_MS) {
            return;
        }
        mLastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
