/*
 * Gives every screen the shared user and UI behaviour. showUserLoginUiAction hands out the stored
 * user, or opens a login dialog whose positive button calls login, saves the answered UserBean in
 * AppConfiguration and only then emits it. The failed-authority callbacks turn into toasts, and
 * showKickOutUiAction also clears the saved user. App pages open through one lazily made
 * AppPageStarterPresenter. One ProgressDialog is reused for loading and is dismissed in onDestroy.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.R;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.LoginServerInterface;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.inter.AppPageContainerAppView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The base of the app's activities: the logged-in user and the login screen, the user's failed
 * authority, messages, the loading dialog and app pages.
 */
public class AppBaseActivity extends AppCompatActivity implements UserBadAuthorityView<UserInterface>, AppPageContainerAppView, BaseView {
    /**
     * Made on first use by getAppPageStarterPresenter, then kept for the activity's life.
     */
    private AppPageStarterPresenter mAppPageStarterPresenter;
    private ProgressDialog mLoadingDialog;

    /**
     * Opens the fixed handover home URL through the given presenter, so callers without this
     * activity can open it.
     */
    public static void startHandoverHomePage(AppPageStarterPresenter app) {
        app.startAppPage(AppPageUrls.HANDOVER_HOME);
    }

    public static void startMalfunctionList(AppPageStarterPresenter app) {
        app.startAppPage(AppPageUrls.MALFUNCTION_LIST);
    }

    public Activity getActivity() {
        return this;
    }

    public AppPageStarterPresenter getAppPageStarterPresenter() {
        if (mAppPageStarterPresenter == null) {
            mAppPageStarterPresenter = new AppPageStarterPresenter(this);
        }
        return mAppPageStarterPresenter;
    }

    @Override
    public void startAppPage(String url) {
        getAppPageStarterPresenter().startAppPage(url);
    }

    /**
     * Reads the saved login; the declared exception is what tells showUserLoginUiAction to open
     * the login dialog.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    /**
     * Emits the logged-in user at once; with nobody logged in, shows the login screen and emits
     * the user once the server accepts the name and password. Cancelling emits nothing.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The check runs at subscribe time, not at creation, so subscribing again after a login
        // emits the new user at once.
        return Observable.create(new Observable.OnSubscribe<UserInterface>() {
            @Override
            public void call(final Subscriber<? super UserInterface> subscriber) {
                try {
                    subscriber.onNext(getUser_2());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    // The subscriber stays open here and ends only on a successful login or a
                    // cancel.
                    showLoginDialog(subscriber);
                }
            }
        });
    }

    private void showLoginDialog(final Subscriber<? super UserInterface> subscriber) {
        View view = getLayoutInflater().inflate(R.layout.util_dialog_login, null);
        final EditText nameEt = view.findViewById(R.id.userNameEt_util_dialog_login);
        final EditText passwordEt = view.findViewById(R.id.passwordEt_util_dialog_login);
        // The buttons get null listeners in the builder and their real ones after show(), because
        // getButton returns the buttons only once the dialog is shown. A builder listener would
        // also close the dialog on every click, and a failed login must leave it open for another
        // try.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.util_text_login)
                .setView(view)
                .setPositiveButton(R.string.util_text_login, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // A cancel, whether by button, back key or touch outside, completes the subscriber without
        // emitting, so callers see an empty result.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                subscriber.onCompleted();
            }
        });
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the Cancel button through cancel() so the cancel listener above completes
                // the subscriber.
                dialog.cancel();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed and the password kept exactly as typed.
                login(nameEt.getText().toString().trim(), passwordEt.getText().toString()).subscribe(new Action1<UserBean>() {
                    @Override
                    public void call(UserBean userBean) {
                        // Saving before emitting lets subscribers that call getUser_2 find the new
                        // user.
                        AppConfiguration.getInstance().setUserLoginBean(userBean).commitSave();
                        dialog.dismiss();
                        subscriber.onNext(userBean);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A server error code shows the server's own message; any other failure
                        // shows a generic text. Either way the dialog stays open.
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_login_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * ModelSource sends the UserLogin request to the backend and parses the answer's data JSON
     * into a UserBean with Gson.
     */
    private Observable<UserBean> login(String userName, String password) {
        return new ModelSource<UserBean>(this, ServerUtil.getBgServerOption(), new LoginServerInterface.UserLogin(userName, password),
                new Func1<String, UserBean>() {
                    @Override
                    public UserBean call(String json) {
                        return new Gson().fromJson(json, UserBean.class);
                    }
                }).Observable();
    }

    /** Logs the user out and says why: the server's message, or for the bare code 40004 the app's own. */
    @Override
    public void showKickOutUiAction(String msg) {
        // The saved user is cleared first, so the next showUserLoginUiAction opens the login
        // dialog.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        // Example: a msg of exactly the kick-out code's digits shows the app's string; any other
        // text is shown as it is.
        boolean isCode = String.valueOf(ServerResultErrorCodePreHandler.CODE_KICKED_OUT).equals(msg);
        showInfo(isCode ? getString(R.string.util_toast_kicked_out) : msg);
    }

    @Override
    public void showPermissionRejectUiAction(String permissionType) {
        showInfo(R.string.util_toast_permission_reject);
    }

    @Override
    public void showIdentityInvalidationUiAction(String permissionType) {
        showInfo(R.string.util_toast_identity_invalidation);
    }

    @Override
    public void showUserNoExistUiAction() {
        showInfo(R.string.util_toast_user_not_exist);
    }

    @Override
    public void showInfo(String msg) {
        Toast.Short(this, msg);
    }

    @Override
    public void showInfo(@StringRes int msgResId) {
        Toast.Short(this, msgResId);
    }

    /**
     * The same dialog is reused; cancelable is set on every call, so each caller's choice holds
     * until the next call.
     */
    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call when no dialog was ever shown or it is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window it belongs to is destroyed.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
