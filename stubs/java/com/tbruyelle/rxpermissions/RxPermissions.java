/*
 * Stand-in for RxPermissions (not served by any registry), with only the members the app calls.
 * request(...) emits true once every permission is granted: at once when they are, else after the
 * system's permission dialog, asked from a page-less fragment of the activity; false when one is
 * refused.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // Unlike the library, which asks for missing permissions through an activity of
                // its own whatever the context, here a context that is not a FragmentActivity gets
                // false at once, with no dialog shown.
                if (missing.isEmpty() || !(mContext instanceof FragmentActivity)) {
                    subscriber.onNext(missing.isEmpty());
                    subscriber.onCompleted();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.mSubscriber = subscriber;
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.REQUEST_CODE);
            }
        });
    }

    public static class RequestFragment extends Fragment {
        static final String TAG = "RxPermissions.RequestFragment";
        static final int REQUEST_CODE = 42;

        Subscriber<? super Boolean> mSubscriber;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mSubscriber == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mSubscriber.onNext(granted);
            mSubscriber.onCompleted();
        }
    }
}
