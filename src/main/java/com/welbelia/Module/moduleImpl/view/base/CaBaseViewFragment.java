package com.welbelia.Module.moduleImpl.view.base;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.Toast;

/**
 * The base of the modules' pages: shows messages and a loading dialog, and may take the back
 * press before its activity.
 */
public class CaBaseViewFragment extends Fragment implements BaseView {
    private ProgressDialog mLoadingDialog;

    @Override
    public void showInfo(String msg) {
        if (getActivity() != null) {
            Toast.Short(getActivity(), msg);
        }
    }

    @Override
    public void showInfo(@StringRes int msgResId) {
        if (getActivity() != null) {
            Toast.Short(getActivity(), msgResId);
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Returns true when the page took the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
