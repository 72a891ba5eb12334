/*
 * Runs the home screen for opening doors: an open-door button with a spinner, a hidden door log, a
 * settings link and an open-fail link. onViewCreated finds the views and attaches four presenters:
 * the shared OpenDoorPresenter singleton, which opens doors and keeps the log, and separate
 * presenters for the user's door detail, the door info list and access credentials. The user
 * detail is reloaded on every onResume. When it arrives, AccessControl is configured and the door
 * presenter is registered. A tap checks both door lists before asking the presenter to open, and a
 * staff result opens a dialog for picking one door of gate type 2.
 */
package com.welbelia.fun.accessControl.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.presenter.OpenDoorInfoListPresenter;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoListView;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.opendooruser.presenter.OpenDoorUserDetailPresenter;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserDetailView;
import com.welbelia.access.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.access.fun.accessControl.view.OpenDoorView;
import com.welbelia.access.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsMultiListView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsMultiListPresenter;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class AcHomeFragmentCRL extends AcBaseFragment<OpenDoorView, OpenDoorPresenter>
        implements OpenDoorView, OpenDoorUserDetailView,
        OpenDoorInfoListView, AccessCredentialsMultiListView {
    /**
     * Interface name paired with the server URL in getBgServerOption.
     */
    public static final String REMOTE_INTERFACE = "IChinaCRLService";
    public static final String WEBSERVICE_URL_OFFICIAL = "https://service.example/ChinaCRLService.svc";
    public static final String WEBSERVICE_URL_TEST = "https://test.service.example/ChinaCRLService.svc";
    /**
     * The simple class name, used by the Builder and by displayInActivity as this page's identity
     * in AccessControlActivity.
     */
    public static final String PAGE_TAG = AcHomeFragmentCRL.class.getSimpleName();

    /**
     * Creates the fragment and launches it inside AccessControlActivity. It is Parcelable so the
     * activity builder can carry it, but it holds no fields of its own, so writing and reading
     * nothing keeps both sides in step.
     */
    public static class Builder extends AcFragmentBuilder<AcHomeFragmentCRL> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        /**
         * No-arg form used by displayInActivity and by the Parcel constructor's callers; it sets
         * no context.
         */
        private Builder() {
        }

        public static final String FRAGMENT_ARG_USER_TOKEN = "FRAGMENT_ARG_userToken";

        @Override
        public AcHomeFragmentCRL create() {
            // The arguments Bundle is empty, so the fragment reads no start-up values from it.
            AcHomeFragmentCRL acHomeFragmentCRL = new AcHomeFragmentCRL();
            Bundle arg = new Bundle();
            acHomeFragmentCRL.setArguments(arg);
            return acHomeFragmentCRL;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static void displayInActivity(Context activityContext) {
            // Launching happens only when the support check passes; otherwise the check handles
            // the user-facing response and nothing is started.
            if (AccessControl.checkSystemSupportOrDialog(activityContext)) {
                // A new task is flagged because the caller passes a plain Context, which may not
                // be an activity.
                new AccessControlActivity.ABuilder(activityContext, AcHomeFragmentCRL.PAGE_TAG).
                        setAcFragmentBuilderBuilder(new Builder()).
                        setFlagActivityNewTask().
                        displayActivity();
            }
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Standard Parcelable creator; each restored Builder comes from the Parcel constructor,
         * which reads nothing, matching writeToParcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    private TextView mVisitorTv;

    /**
     * Open-door button; disabled while the spinner runs and re-enabled by stopDoorActionAnimation.
     */
    public ImageView mOpenDoorIv;
    private TextView mSettingTv;
    private TextView mOpenFailTv;
    private ScrollView mLogScrollView;
    private TextView mLogTextView;
    /**
     * Rotating spinner shown over the button between showDoorActionAnimation and the delayed hide
     * in stopDoorActionAnimation.
     */
    public ImageView mLoadingIv;
    /**
     * Created once on first use and reused, with only its message replaced.
     */
    private AlertDialog mAcUserMessageAlertDialog;
    private AccessCredentialsMultiListPresenter mAccessCredentialsMultiListPresenter;

    /**
     * Holds the staff door dialog created last, so an item click can dismiss it.
     */
    AlertDialog mStaffDoorListAlertDialog;

    private OpenDoorInfoListPresenter mOpenDoorInfoListPresenter;
    private OpenDoorUserDetailPresenter mOpenDoorUserDetailPresenter;
    /**
     * Released in onDestroyView when set and still active.
     */
    private Subscription mLogMessageSubscription;
    private Subscription mUserMessageSubscription;
    /**
     * Loaded afresh on each showDoorActionAnimation; stopping goes through clearAnimation on the
     * view, not through this field.
     */
    private Animation rotateAnimation = null;
    /** Runs the spinner's 5 s timer and its delayed hide. */
    private final Handler mDoorActionHandler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The threshold is a static setting on OpenDoorPresenter, so it applies to every user of
        // the shared presenter, not only this fragment.
        OpenDoorPresenter.setThresHold(-100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.henderson.edenmanor.R.layout.ac_fragment_access, container,
                false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated creates this presenter before onResume can run, so the call has a target.
        // Reloading on each resume re-runs showOpenDoorUserDetailUi with fresh data.
        mOpenDoorUserDetailPresenter.updateOpenDoorUserDetail();//每次都要刷新
    }

    /**
     * Reads the door permissions from the login data. When no user is logged in, the exception is
     * printed and the empty list made above is returned, so callers can loop without a login
     * check.
     */
    private ArrayList<OpenDoorInfoBean> getOpenDoorInfoBeen() {
        ArrayList<OpenDoorInfoBean> openDoorInfoBeans = new ArrayList<>();
        try {
            openDoorInfoBeans = AppConfiguration.getInstance().getUserLoginBean().getUserOpenDoorPermission();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        return openDoorInfoBeans;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Location permission is requested before anything else; a denial backs out of the page.
        initPermission();

        // Views are found before any presenter is attached, so callbacks that touch views have
        // them ready.
        uiAction(view);

        presenter.attachView(this);
        createUserInfoPresenter();
        mOpenDoorInfoListPresenter = new OpenDoorInfoListPresenter();
        mOpenDoorInfoListPresenter.attachView(this);
        mOpenDoorInfoListPresenter.updateOpenDoorInfoList();

        // The credentials presenter starts with an empty first argument and immediately loads page
        // one.
        mAccessCredentialsMultiListPresenter = new AccessCredentialsMultiListPresenter("", getContext());
        mAccessCredentialsMultiListPresenter.attachView(this);
        mAccessCredentialsMultiListPresenter.reLoadFirstPage();
    }

    private void createUserInfoPresenter() {
        JPushInterface.getRegistrationID(getActivity());
        mOpenDoorUserDetailPresenter = new OpenDoorUserDetailPresenter();
        mOpenDoorUserDetailPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared OpenDoorPresenter is detached in onDestroyView instead; only these three are
        // released here.
        mOpenDoorUserDetailPresenter.detachView(false);
        mOpenDoorInfoListPresenter.detachView(false);
        mAccessCredentialsMultiListPresenter.detachView(false);
    }

    /**
     * Points at the server the app's setting names.
     */
    public static ServerOption getBgServerOption() {
        // A new option is built on each call. The tap handlers pass it to click2OpenDoor, while
        // showOpenDoorUserDetailUi configures AccessControl from ServerUtil instead.
        return new ServerOption(ServerOptionConstants.getServerUrl(), REMOTE_INTERFACE);
    }

    private void initPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
                // A denial of either location permission shows a toast and leaves the page via
                // back press; granting changes nothing here.
                Toast.Short(getActivity(), getActivity().getString(R.string.no_permission_tips));
                getActivity().onBackPressed();
            }
        });
    }

    void uiAction(View view) {
        findViews(view);
        initUI();
    }

    private void findViews(View view) {
        mSettingTv = (TextView) view.findViewById(R.id.settingTv_ac_layout_access);
        mOpenFailTv = (TextView) view.findViewById(R.id.openFailTv_ac_layout_access);
        // These four views are looked up through the activity's view hierarchy rather than the
        // fragment's root, unlike the two above.
        mOpenDoorIv = (ImageView) getActivity().findViewById(com.welbelia.henderson.edenmanor.R.id.iv_access_control_ac_layout_access);
        mLogScrollView = (ScrollView) getActivity().findViewById(com.welbelia.henderson.edenmanor.R.id.scrollView_value_ac_fragment_access);
        mLogTextView = (TextView) getActivity().findViewById(com.welbelia.henderson.edenmanor.R.id.textView_value_ac_fragment_access);
        mLoadingIv = (ImageView) getActivity().findViewById(R.id.loading_romate_bg_ac_layout_access);

        mOpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OpenDoorInfoBean> openDoorInfoList = mOpenDoorInfoListPresenter.getOpenDoorInfoBeanList();
                OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();
                // Taps before the user detail has loaded are ignored silently.
                if(openDoorUserBean == null) return;

                // The presenter's door list may be null or empty; both count as empty.
                boolean isDoorInfoListEmpty = openDoorInfoList == null || openDoorInfoList.size() == 0;
                boolean isUserDoorListEmpty = openDoorUserBean.getDoorBeen().size() == 0;
                // Both lists empty gives the book-and-pay message, and a fixed note is recorded
                // against device N/A; no open is tried.
                if (isUserDoorListEmpty && isDoorInfoListEmpty) {
                    showInfo(R.string.ac_Please_book_facility_and_complete_payment_first);
                    presenter.doOpenDoorRecord("N/A", "請先預訂設施並完成繳費");
                    return;
                }

                // Example: the info list has 3 doors and the user's own list has 0, so the user
                // has bookings but no door is open yet, and the too-early message is shown and
                // recorded.
                if (isUserDoorListEmpty) {
                    showInfo(com.welbelia.henderson.edenmanor.R.string.ac_Too_early_The_facility_is_not_available_yet);
                    presenter.doOpenDoorRecord("N/A", "閣下預訂的設施還未到開門時間");
                    return;
                }

                // Only a non-empty user door list reaches here, whether or not the info list is
                // empty. The estate id comes from the access module, not from the selected estate
                // used in showOpenDoorUserDetailUi.
                String appEstateId = AccessControlModule.getInstance().getEstate().getAppEstateId();
                presenter.click2OpenDoor(getActivity(), openDoorUserBean, appEstateId, getBgServerOption());
            }
        });

        mOpenFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.check4OpenFail();
            }
        });
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews() {
        // The title is set only when a toolbar manager exists; without one the page has no title
        // bar.
        if (mToolBarManager != null) {
            AcTitleBarView acTitleBarView = mToolBarManager.init();
            acTitleBarView.setTitle(getActivity().getString(R.string.open_door_title));
        }
        // The log starts hidden. showDoorLog still appends to it, so text builds up even while it
        // is not visible.
        SysRes.setVisibleOrGone(mLogScrollView, false);
    }

    @Override
    public void showDoorLog(String deviceMsg) {
        // Each message is placed after a newline, so the log always starts with an empty first
        // line.
        mLogTextView.append("\n" + deviceMsg);
        // Scrolling is posted so it runs after the new text is laid out; scrolling at once could
        // stop short of the last line.
        mLogScrollView.post(new Runnable() {
            @Override
            public void run() {
                mLogScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void showDoorActionAnimation() {
        // The button stays unclickable while the spinner runs. The 5 s timer re-enables it even if
        // no result ever calls stopDoorActionAnimation. A second stop after an earlier one only
        // repeats the same settings. The timer and hide of an earlier tap are dropped first, so
        // they cannot stop this one.
        mDoorActionHandler.removeCallbacksAndMessages(null);
        mOpenDoorIv.setClickable(false);
        mLoadingIv.setVisibility(View.VISIBLE);

        rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
                com.welbelia.henderson.edenmanor.R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(rotateAnimation);

        mDoorActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDoorActionAnimation();
            }
        }, 5 * 1000);
    }

    @Override
    public void stopDoorActionAnimation() {
        // The rotation stops at once, but the spinner image stays visible for another 500 ms
        // before it is hidden.
        mLoadingIv.clearAnimation();

        Runnable stopLoadingIvRunnable = new Runnable() {
            @Override
            public void run() {
                mLoadingIv.setVisibility(View.GONE);
            }
        };
        // Posted on the same handler, so a tap within those 500 ms removes this hide and keeps the
        // new spinner visible.
        mDoorActionHandler.postDelayed(stopLoadingIvRunnable, 500);

        // The button is usable again as soon as the rotation stops, before the image is hidden.
        mOpenDoorIv.setClickable(true);
    }

    /**
     * These result callbacks do nothing here. The spinner ends only through
     * stopDoorActionAnimation calls or its 5 s timer.
     */
    @Override
    public void onClickOpenDoorFail() {
    }

    @Override
    public void onShakeOpenFail() {
    }

    @Override
    public void onClickOrShakeSearchFail() {
    }

    @Override
    public void onAutoFeelOpenFail() {
    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {
    }

    private void setOnInteractListener() {
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens as its own page through its builder.
                new AcSettingFragmentCRL.Builder(getActivity()).display();
            }
        });
    }

    private void dealAcUserMessage(AcUserMessage acUserMessage) {
        // The text is resolved from a resource id before the type is checked, so every message
        // needs a valid id even if its type is ignored.
        String messageContent = getString(acUserMessage.getMessageContentResId());
        int messageType = acUserMessage.getMessageType();
        // Only types 1 and 2 show a dialog; any other type is ignored.
        switch (messageType) {
            case 1:
            case 2:
                showUserTipDialog(messageContent);
                break;
        }
    }

    private void showUserTipDialog(String messageContent) {
        if (mAcUserMessageAlertDialog == null) {
            // The confirm button has no listener, so it only closes the dialog.
            mAcUserMessageAlertDialog = new AlertDialog.Builder(getActivity()).
                    setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, null).create();
        }
        mAcUserMessageAlertDialog.setMessage(messageContent);
        mAcUserMessageAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarding the result is what lets initPermission's onGranted and onDenied run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public OpenDoorPresenter createPresenter() {
        // Returns the shared singleton rather than a new presenter, so state such as the threshold
        // set in onAttach is shared.
        return OpenDoorPresenter.getInstance();
    }

    @Override
    public void onClickOpenSucc() {
        stopDoorActionAnimation();
    }

    private void showNoDeviceDialog() {
        // Builds and shows a new dialog each call; its OK button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(com.welbelia.henderson.edenmanor.R.string.disconnect_tips));
        builder.setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    @Override
    public void onStaffOpenClassRoom(String deviceName) {
        // The device name is not used. The spinner stops and the user picks a door from the staff
        // list.
        stopDoorActionAnimation();
        showStaffDoorList();
    }

    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        // Emits the bean held at call time, which may be null before the detail loads; later
        // reloads do not reach this observable.
        return Observable.just(mOpenDoorUserDetailPresenter.getOpenDoorUserBean());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The shared presenter is detached with the view, since it drives views that go away here.
        presenter.detachView(false);

        // The guards let this run when a subscription was never started or has already ended.
        if (mLogMessageSubscription != null && !mLogMessageSubscription.isUnsubscribed()) {
            mLogMessageSubscription.unsubscribe();
        }
        if (mUserMessageSubscription != null && !mUserMessageSubscription.isUnsubscribed()) {
            mUserMessageSubscription.unsubscribe();
        }
    }


    private void showStaffDoorList() {
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder
                (getActivity());
        View mRootView = View.inflate(getContext(), R.layout.ac_staff_door_choose_dialog, null);
        mAlertDialogBuilder.setView(mRootView);

        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.ac_staff_door_choose_dialog_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is built from the login permission data, not from the door info presenter's
        // list.
        ArrayList<OpenDoorInfoBean> openDoorInfoBeans = new ArrayList<>();
        // 只列出 gateType 为 2 的门
        for (OpenDoorInfoBean openDoorInfoBean : getOpenDoorInfoBeen()) {
            if (openDoorInfoBean.getGateType() == 2) {
                openDoorInfoBeans.add(openDoorInfoBean);
            }
        }
        StaffDoorListAdapter staffDoorListAdapter = new StaffDoorListAdapter(openDoorInfoBeans);
        recyclerView.setAdapter(staffDoorListAdapter);
        staffDoorListAdapter.setOnItemClickListener(new StaffDoorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OpenDoorInfoBean openDoorInfoBean) {
                // The picked door becomes a one-door list that replaces both the global
                // configuration's doors and those of the user bean from the presenter, so only
                // that door is tried.
                ArrayList<OpenDoorInfoBean> openDoorInfoBeens = new ArrayList<>();
                openDoorInfoBeens.add(openDoorInfoBean);
                AccessControl.getInstance().getConfiguration().setDoorInfoBeen(openDoorInfoBeens);
                String appEstateId = AccessControlModule.getInstance().getEstate().getAppEstateId();
                OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();
                openDoorUserBean.setDoorBeen(openDoorInfoBeens);
                // The dialog is closed after the open request is sent, and only if it is still
                // showing.
                presenter.click2OpenDoor(getActivity(), openDoorUserBean, appEstateId, getBgServerOption());


                if (mStaffDoorListAlertDialog != null && mStaffDoorListAlertDialog.isShowing()) {
                    mStaffDoorListAlertDialog.dismiss();
                }
            }
        });


        //AlertDialog.Builder.create()才是真正创建对话框。
        mStaffDoorListAlertDialog = mAlertDialogBuilder.create();
        // Each call creates a new dialog and overwrites the field, so only the newest one can be
        // dismissed from an item click.
        mStaffDoorListAlertDialog.show();
    }

    /**
     * Lists the given doors by Chinese name and reports the tapped door to one optional listener.
     */
    private static class StaffDoorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Held as given, not copied; the list must not change while shown, because clicks look
         * items up by position.
         */
        ArrayList<OpenDoorInfoBean> mListBeans;
        OnItemClickListener mOnItemClickListener;

        private interface OnItemClickListener {
            void onItemClick(OpenDoorInfoBean openDoorInfoBean);
        }

        private StaffDoorListAdapter(ArrayList<OpenDoorInfoBean> listBeans) {
            mListBeans = listBeans;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_staff_door_choose_list_item_layout, parent, false);
            return new StaffDoorListHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            StaffDoorListHolder staffHolder = (StaffDoorListHolder) holder;
            // The position is captured at bind time. That works here because the list never
            // changes after the adapter is made.
            staffHolder.doorName.setText(mListBeans.get(position).getChiName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps on items do nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mListBeans.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        private class StaffDoorListHolder extends RecyclerView.ViewHolder {
            TextView doorName;

            private StaffDoorListHolder(View itemView) {
                super(itemView);
                // The title view is found once per holder and reused on each bind.
                doorName = (TextView) itemView.findViewById(R.id.ac_staff_door_choose_list_item_title);
            }
        }
    }

    @Override
    public void showOpenDoorUserDetailUi() {
        // Runs on every successful load, including each reload from onResume, so AccessControl is
        // set up again each time.
        dismissLoadingDialog();

        OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();
        // Both estate ids are filled in from the currently selected estate before the bean is
        // handed to the configuration below.
        openDoorUserBean.setAppEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
        openDoorUserBean.setEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateId4Old());

        ArrayList<OpenDoorInfoBean> openDoorInfoBeans = openDoorUserBean.getDoorBeen();
        // An empty or missing door list only shows a hint; setup below still runs.
        if (openDoorInfoBeans == null || openDoorInfoBeans.size() == 0) {
            showInfo(R.string.please_book_course_first);
        }
        ServerOption serverOption = ServerUtil.getBgServerOption();
        new AccessControl.ModuleConfiguration(serverOption, openDoorUserBean, null);
        // Initialization must come before register and initDoorLog, which act on the configured
        // access control.
        AccessControl.getInstance().init(getActivity(), serverOption);
        presenter.register(getActivity());
        presenter.initDoorLog(false, mOpenDoorUserDetailPresenter.getOpenDoorUserBean());
    }

    @Override
    public void showLoadingOpenDoorUserDetailUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyOpenDoorUserDetailUi() {
        // Empty and failed loads only close the loading dialog; no message is shown and the user
        // bean is left as it was.
        dismissLoadingDialog();
    }

    @Override
    public void showFailOpenDoorUserDetailUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showOpenDoorInfoListUi() {
        // Passes the loaded list to the global AccessControl for use outside this page.
        AccessControl.getInstance().setOpenDoorInfoList(mOpenDoorInfoListPresenter.getOpenDoorInfoBeanList());
    }

    @Override
    public void showLoadingOpenDoorInfoListUi() {
    }

    @Override
    public void showEmptyOpenDoorInfoListUi() {
    }

    @Override
    public void showFailOpenDoorInfoListUi() {
    }

    /**
     * Prize and credential callbacks leave the screen unchanged; the credentials list loaded in
     * onViewCreated is not shown here.
     */
    @Override
    public void createNoPrizeDialog(RewardBean rewardBean) {

    }

    @Override
    public void createPrizeDialog(RewardBean rewardBean) {

    }

    @Override
    public void showAccessCredentialsListUi() {

    }

    @Override
    public void showLoadingAccessCredentialsListUi(boolean toResize, boolean isFirstLoad, boolean isLoadingMore) {

    }

    @Override
    public void showEmptyAccessCredentialsListUi() {

    }

    @Override
    public void showFailAccessCredentialsListUi() {

    }

    @Override
    public void showSelectedAccessCredentialsUiAction(AccessCredentialsBean accessCredentialsBean) {

    }

    @Override
    public void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean selectedOpenDoorInfo) {

    }
}
