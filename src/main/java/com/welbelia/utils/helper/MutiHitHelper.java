package com.welbelia.utils.helper;

import android.os.SystemClock;

/**
 * Counts hits that follow each other within a time per hit: each hit up to the maximum is told to
 * {@link OnMutiHitListener#onHitDoing}; the hit after the maximum calls
 * {@link OnMutiHitListener#onMaxHit} and starts the count again. A hit after a longer pause counts
 * as the first.
 */
public class MutiHitHelper {
    private final OnMutiHitListener mListener;
    private int mMaxHit = 1;
    private long mTimePerHit = 500;
    private int mCount;
    private long mLastHitTime;

    public MutiHitHelper(OnMutiHitListener listener) {
        mListener = listener;
    }

    public void setMax_hit(int maxHit) {
        mMaxHit = maxHit;
    }

    public void setTimePerHit(long timePerHit) {
        mTimePerHit = timePerHit;
    }

    public void Hit() {
        long now = SystemClock.uptimeMillis();
        if (mCount > 0 && now - mLastHitTime > mTimePerHit) {
            mCount = 0;
        }
        mLastHitTime = now;
        mCount++;
        if (mCount > mMaxHit) {
            mCount = 0;
            mListener.onMaxHit();
        } else {
            mListener.onHitDoing(mCount);
        }
    }

    public interface OnMutiHitListener {
        void onMaxHit();

        void onHitDoing(int currentCount);
    }
}
