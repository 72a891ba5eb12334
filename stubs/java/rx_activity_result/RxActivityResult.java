/*
 * Stand-in for the rx_activity_result library (not served by any registry here). It starts an
 * activity for a result from a fragment and emits that result once, then completes. A headless
 * child fragment of the given fragment makes the request, so the result is routed back by the
 * support library and is handed to the parent fragment that is live when it arrives.
 */
package rx_activity_result;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class RxActivityResult {
    private static final Map<String, PublishSubject<Result<Fragment>>> sPending = new HashMap<>();
    private static int sNextKey;

    private RxActivityResult() {
    }

    public static <T extends Fragment> Builder<T> on(T fragment) {
        return new Builder<>(fragment);
    }

    public static class Builder<T extends Fragment> {
        private final T mFragment;

        Builder(T fragment) {
            mFragment = fragment;
        }

        @SuppressWarnings("unchecked")
        public Observable<Result<T>> startIntent(Intent intent) {
            String key = "rx_activity_result_" + (sNextKey++);
            PublishSubject<Result<Fragment>> subject = PublishSubject.create();
            sPending.put(key, subject);
            Bundle args = new Bundle();
            args.putParcelable(RequestFragment.ARG_INTENT, intent);
            args.putString(RequestFragment.ARG_KEY, key);
            RequestFragment request = new RequestFragment();
            request.setArguments(args);
            mFragment.getChildFragmentManager().beginTransaction().add(request, key).commitNowAllowingStateLoss();
            return (Observable<Result<T>>) (Observable<?>) subject.asObservable();
        }
    }

    /** Starts the intent once and passes the result on to its parent fragment's subscriber. */
    public static class RequestFragment extends Fragment {
        static final String ARG_INTENT = "intent";
        static final String ARG_KEY = "key";
        private static final int REQUEST_CODE = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult((Intent) getArguments().getParcelable(ARG_INTENT), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            String key = getArguments().getString(ARG_KEY);
            PublishSubject<Result<Fragment>> subject = sPending.remove(key);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (subject != null) {
                subject.onNext(new Result<>(getParentFragment(), resultCode));
                subject.onCompleted();
            }
        }
    }
}
