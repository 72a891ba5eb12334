/*
 * Stand-in for the rx_activity_result library's Result (not served by any registry here): the
 * result an activity started through RxActivityResult gave back, with the fragment it is for.
 */
package rx_activity_result;

import android.support.v4.app.Fragment;

public class Result<T extends Fragment> {
    private final T mTargetUI;
    private final int mResultCode;

    Result(T targetUI, int resultCode) {
        mTargetUI = targetUI;
        mResultCode = resultCode;
    }

    /** The fragment that started the activity, as it is when the result arrives. */
    public T targetUI() {
        return mTargetUI;
    }

    public int resultCode() {
        return mResultCode;
    }
}
