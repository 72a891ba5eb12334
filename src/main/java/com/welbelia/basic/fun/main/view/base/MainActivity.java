/*
 * Hosts the home screen: a drawer whose side menu shows the user's name, avatar and a log-in or
 * log-out label, and a home area with an inbox badge, a weather card and shortcut buttons.
 * onCreate binds the views, attaches the disclaimer, setting-info, update-check and unread-count
 * presenters, asks for permissions, and posts a delayed disclaimer task and a delayed access-log
 * task. onResume refreshes the user views, the badge, the weather and the access-credential
 * preload. Login state comes from AppConfiguration, whose getUserLoginBean throws
 * UserNotLoginException when nobody is logged in. A back press closes the drawer, lets the home
 * fragment handle it, or counts toward finishing.
 */
package com.welbelia.basic.fun.main.view.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.fun.AccessControlAppPage;
import com.welbelia.access.fun.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.access.fun.accesscredentials.inter.PreloadAccessCredentialsListView;
import com.welbelia.access.other.view.inter.GetAccessSettingsInfoView;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.basic.fun.main.view.page.HomeFragment4TM;
import com.welbelia.basic.fun.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.fun.settinginfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.basic.fun.settinginfo.view.inter.SettingInfoDetailView;
import com.welbelia.basic.fun.settings.view.page.SettingsFragment;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.weather.view.page.WeatherWrapperCv;
import com.welbelia.henderson.edenmanor.R;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.util.apkdownload.model.DefaultVersionObservable;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.presenter.CheckUpdatePresenter;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.util.apkdownload.view.sample.DefaultApkDownloadDialog;
import com.welbelia.util.apkdownload.view.sample.DefaultNewVersionDialog;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.logFilesUpload.UploadAccessLogFileUtils;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.commonsdk.UMConfigure;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends AppBaseActivity implements DrawerLayout.DrawerListener, CheckUpdateView, DisclaimerView,
        InboxMsgGetUnReadMsgCountView, SettingInfoDetailView, PreloadAccessCredentialsListView, GetAccessSettingsInfoView {
    /**
     * LoginReceiver is registered for this action in onStart and unregistered in onStop, so it
     * only listens while the activity is started.
     */
    public static final String ANDROID_INTENT_ACTION_LOGIN_BROADCAST = "android.intent.action.LOGIN_BROADCAST";
    public static int TRADITIONAL_CHINESE = 1;// 数字1表示选择了繁体中文
    public static int ENGLISH = 2;// 数字2表示选择了英文
    /**
     * This is the fragment container that getCurrentLocationFragmentClass reads when onBackPressed
     * decides how to handle back.
     */
    public static int mContainerResID = R.id.containerFl_main_layout_home;


    /**
     * ARouter.inject in onCreate fills this field, so it is empty before that call. When it is
     * non-empty, onCreate calls AppApplication.closeAllPageBefore before the views are bound.
     */
    @Autowired(name = "mRouter_PageName")
    public String mRouter_PageName;


    private LoginReceiver mLoginReceiver;
    ImageView mAccessBtn;
    /** Runs the delayed start-up tasks; onDestroy drops those still waiting. */
    private final Handler mHandler = new Handler();


    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task. NEW_TASK is
        // added only for a context that is not an Activity, because Android needs it to start an
        // activity from such a context.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity))
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * These view fields are package-private so the binder can fill them in onCreate. They are null
     * before ButterKnife.bind runs and after the binder's unbind.
     */
    DrawerLayout mDrawerLayout;
    RelativeLayout mHomeRl;
    ImageView mPullMenuBtn;
    ImageView mCicMemberDetailBtn;
    RelativeLayout mInboxMsgLl;
    TextView mInboxMsgTv;
    ImageView mUserAvatarIv;
    TextView mUserNameTv;
    /**
     * initViews sets this to the logged-in user. When nobody is logged in, the throwing call
     * leaves the previous value here.
     */
    private UserBean mUserBean;
    TextView mLogout;
    WeatherWrapperCv mWeatherWrapperCv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind finds views in it. inject must also come
        // before the mRouter_PageName check, because that field is empty until ARouter fills it.
        setContentView(R.layout.main_activity_main);
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            AppApplication.closeAllPageBefore();
        }
        ButterKnife.bind(this);
        createDisclaimerPresenter();
        // The presenter is attached here, well before onResume's initViews wires the member button
        // whose click calls updateSettingInfoDetail.
        mSettingInfoDetailPresenter = new SettingInfoDetailPresenter("");
        mSettingInfoDetailPresenter.attachView(this);

        initArgs();
        initUi();
        // This call only asks for permissions; the user views themselves are filled by initViews
        // in onResume.
        check2initUserView();
        Runnable showDisclaimerRunnable = new Runnable() {
            @Override
            public void run() {
                showDisclaimerAtFirstTime();
            }
        };
        // The disclaimer check runs 800 ms after onCreate. If the activity is destroyed first, the
        // task is dropped and no disclaimer is shown.
        mHandler.postDelayed(showDisclaimerRunnable, 800);
        initCheckUpdatePresenter();
        initInboxMsgGetUnReadMsgCountPresenter();
        // Opening the inbox needs a user: the activity opens only after showUserLoginUiAction
        // emits one, and any error is only printed.
        mInboxMsgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                InboxMsgActivity.start(getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        // The weather icon views are set up once here; onResume only refreshes their details.
        mWeatherWrapperCv.initWeatherIconListViews();

        // The access-log upload starts 2000 ms later and is dropped the same way as the disclaimer
        // task.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccessLog();
            }
        },2000);
    }

    /**
     * Reads the user stored in MMKV, not AppConfiguration's login bean, and starts the upload only
     * when a stored user exists. The uploader is initialised with this activity in both cases, and
     * the remark is always sent empty.
     */
    public void AccessLog(){
        UserBean mQueryUBean = MMKVHelper.getUserBean(UserBean.class);
        UploadAccessLogFileUtils mLogUtils = new UploadAccessLogFileUtils();
        mLogUtils.init(this);
        if (mQueryUBean != null){
            mLogUtils.setName(mQueryUBean.getUserName());
            mLogUtils.setUserToken(mQueryUBean.getUserToken());
            mLogUtils.setRemark("");
            mLogUtils.startUpload();
        }

    }

    private void check2initUserView() {
        requestAllPermission();
    }

    private void initCheckUpdatePresenter() {
        mCheckUpdatePresenter = new CheckUpdatePresenter();
        mCheckUpdatePresenter.attachView(this);
        // The check runs with the language mode as it is when onCreate runs.
        mCheckUpdatePresenter.autoCheckUpdate(AppConfiguration.getInstance().getLanguageMode());
    }

    private void initInboxMsgGetUnReadMsgCountPresenter() {
        mInboxMsgGetUnReadMsgCountPresenter = new InboxMsgGetUnReadMsgCountPresenter();
        mInboxMsgGetUnReadMsgCountPresenter.attachView(this);
        // The listener receives no count. updateUnReadMsgCountUI rereads the count from
        // InboxMsgDataManager.sInboxMsgDataModel each time it runs.
        mInboxMsgGetUnReadMsgCountPresenter.setListener(new InboxMsgGetUnReadMsgCountPresenter.Listener() {
            @Override
            public void getUnReadMsgCount() {
                updateUnReadMsgCountUI();
            }
        });
    }

    private InboxMsgGetUnReadMsgCountPresenter mInboxMsgGetUnReadMsgCountPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        detachDisclaimerPresenter();
        mCheckUpdatePresenter.detachView(false);

    }

    private void requestAllPermission() {
        //动态权限申请
        final RxPermissions rxPermissions = RxPermissions.getInstance(this);
        {
            // Asks for four runtime permissions as one batch. Whether they are granted is not
            // acted on; the subscriber only unsubscribes itself once a result arrives.
            mPermissionSubscription = rxPermissions.request(Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_CALENDAR)
                    .subscribe(new Action1<Boolean>() {
                                   @Override
                                   public void call(Boolean granted) {
                                       // The field can still be null if the result is delivered
                                       // during subscribe, before the assignment finishes. The
                                       // check then skips the unsubscribe.
                                       if (mPermissionSubscription != null && !mPermissionSubscription.isUnsubscribed())
                                           mPermissionSubscription.unsubscribe();
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                    );
        }
    }

    private Subscription mPermissionSubscription;

    private HomeFragment4TM mHomeFragment4TM;

    private void initUi() {
        // The home fragment is built through its Builder, and onBackPressed gives this instance
        // the first chance to handle back.
        mHomeFragment4TM = new HomeFragment4TM.Builder(this).displayV2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer's user views are rebuilt on every resume, so a login or logout done on
        // another page shows up here.
        initViews();
        // The unread count is fetched only while logged in, but the badge is redrawn at once from
        // the stored count. The listener redraws it again when the fetch reports.
        if (AppConfiguration.getInstance().ifIsLogin())
            mInboxMsgGetUnReadMsgCountPresenter.getUnReadMsgCount();
        updateUnReadMsgCountUI();
        mWeatherWrapperCv.updateWeatherDetail();
        if (AppConfiguration.getInstance().ifIsLogin()) {
            // Access data is preloaded only for a logged-in user. This activity is passed both as
            // the context and as the PreloadAccessCredentialsListView that receives the result.
            AccessCredentialsActivity.preloadingAccessData(this, this);
        }
    }

    /**
     * After a kick-out the drawer and the inbox badge show the logged-out state at once, not at
     * the next resume.
     */
    @Override
    public void showKickOutUiAction(String msg) {
        super.showKickOutUiAction(msg);
        initViews();
        updateUnReadMsgCountUI();
    }

    private void updateUnReadMsgCountUI() {
        long unReadMsgCount = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount();
        // The badge shows only for a positive count while a user is logged in; a stored count with
        // nobody logged in stays hidden.
        boolean visible = unReadMsgCount > 0 && AppConfiguration.getInstance().ifIsLogin();
        SysRes.setVisibleOrGone(mInboxMsgTv, visible);
        SysRes.setVisibleOrGone(mInboxMsgLl, false);
        String text;
        // Counts above 99 read "99+". This keeps the text at three characters or fewer.
        if (unReadMsgCount > 99)
            text = "99+";
        else
            text = unReadMsgCount + "";
        mInboxMsgTv.setText(text);

        // The font shrinks by one dip per character, starting from 11. A count of 7 gives "7" at
        // 10dip, 42 gives 9dip, and 150 gives "99+" at 8dip.
        int fontSize = 11;
        fontSize -= text.length();
        mInboxMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    @Override
    protected void onStart() {
        super.onStart();

        //动态注册服务,监听是否登录
        mLoginReceiver = new LoginReceiver();   //创建监听器
        IntentFilter intentFilter = new IntentFilter();     //创建过滤器
        intentFilter.addAction(ANDROID_INTENT_ACTION_LOGIN_BROADCAST);
        // A new receiver is created on every start. Each one is unregistered in the matching
        // onStop, because start and stop alternate in the activity lifecycle.
        registerReceiver(mLoginReceiver, intentFilter);  //注册广播

    }



    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mLoginReceiver); //注销广播
    }

    public void initViews() {
        try {
            // getUserLoginBean throws UserNotLoginException when nobody is logged in. So the try
            // branch shows the logged-in state and the catch branch the logged-out one. Only the
            // try branch makes mLogout visible; the catch branch leaves its visibility as it was.
            mUserBean = AppConfiguration.getInstance().getUserLoginBean();
            mUserNameTv.setText(mUserBean.getUserName());
            mLogout.setVisibility(View.VISIBLE);
            String text = "- " + getResources().getString(com.welbelia.basic.R.string.hkUtils_home_title_logout) + " -";
            mLogout.setText(text);
        } catch (UserNotLoginException e) {
            String text;
            text = "- " + getResources().getString(com.welbelia.basic.R.string.hkUtils_home_title_login) + " -";
            mLogout.setText(text);
            mUserNameTv.setText(com.welbelia.basic.R.string.hkUtils_home_title_login);
        }
        // The avatar and the listeners are set in both states. Calling initViews again replaces
        // the earlier listeners rather than adding more, because each setter keeps only one
        // listener.
        setUserImage(mUserAvatarIv);
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        // Routes drawer slide events to onDrawerSlide, which moves the home content along with the
        // drawer.
        mDrawerLayout.setDrawerListener(this);
        mPullMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Opens the access-control home page through the page-starter presenter. Unlike the inbox
        // and member buttons, it does not check for login first.
        mAccessBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                getAppPageStarterPresenter().startAppPage(AccessControlAppPage.AccessControlHome.newAppLocalInstance());
            }
        });
        mCicMemberDetailBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Needs a user first. The setting info is then fetched by the presenter, which
                // this activity is attached to as its SettingInfoDetailView.
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                mSettingInfoDetailPresenter.updateSettingInfoDetail();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
    }


    /*****************************************
     *              Event绑定
     * ***************************************/

    public void closeLeftMenu() {
        // closeDrawers closes every open drawer, not only the one at the start edge.
        mDrawerLayout.closeDrawers();
    }

    /*****************************************
     *      No.2  Activity生命周期,屏幕事件监听
     * ***************************************/
    private MutiHitHelper mMutiHitHelper;

    @Override
    public void onBackPressed() {
        // Back is handled in order: close the open drawer, let the home fragment handle it, then
        // either count toward finishing or pop the back stack.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            // A true result means the home fragment handled the press, so nothing more happens
            // here.
            if (mHomeFragment4TM.onBackPressed())
                return;
            Class<? extends android.support.v4.app.Fragment> locationFragment = getCurrentLocationFragmentClass();
            // Finishing needs the helper when the container shows HomeFragment4TM or the back
            // stack holds exactly one entry. In other cases the normal back pops the stack. The
            // class lookup above expects a fragment in the container.
            boolean isAtStartFragment = getSupportFragmentManager().getBackStackEntryCount() == 1;
            if ((locationFragment.equals(HomeFragment4TM.class)) | isAtStartFragment) {
                // The helper is created once and kept, so its hit count carries over between
                // presses. It is set to a max hit of 1 and a time per hit of 500. onMaxHit
                // finishes the activity and onHitDoing shows a toast.
                if (mMutiHitHelper == null) {
                    MutiHitHelper.OnMutiHitListener onMutiHitListener = new MutiHitHelper.OnMutiHitListener() {
                        @Override
                        public void onMaxHit() {
                            finish();
                        }

                        @Override
                        public void onHitDoing(int currentCount) {
                            Toast.Short(MainActivity.this, com.welbelia.basic.fun.R.string.util_toast_TipsClickAgain);
                        }
                    };
                    mMutiHitHelper = new MutiHitHelper(onMutiHitListener);
                    mMutiHitHelper.setMax_hit(1);
                    mMutiHitHelper.setTimePerHit(500);
                }
                mMutiHitHelper.Hit();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * findFragmentById returns null when the container is empty, and getClass would then throw
     * NullPointerException. Callers need a fragment to be attached already.
     */
    public Class<? extends android.support.v4.app.Fragment> getCurrentLocationFragmentClass() {
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentById(mContainerResID);
        return fragment.getClass();
    }

    /*****************************************
     *      接口动作监听 listener
     ******************************************/
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Pushes the home content sideways by the drawer's visible width. A 300px drawer at
        // slideOffset 0.5 gives an offset of 150, so mHomeRl is laid out from x 150 to 150 plus
        // its own width, keeping its height.
        int offset = (int) (drawerView.getWidth() * slideOffset);
        mHomeRl.layout(offset, 0, offset + mHomeRl.getWidth(), mHomeRl.getHeight()); //布局的移动
    }

    /**
     * This callback and the two below are required by DrawerListener, but only the slide callback
     * does any work.
     */
    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /*****************************************
     *              外部调用方法
     * ***************************************/
    public static void setUserImage(ImageView imageView) {
        // Static and free of activity state. When logged in, it loads the user's avatar with the
        // portrait drawable as the default; otherwise it shows the portrait drawable itself. Both
        // are cropped to a circle.
        try {
            UserBean user = AppConfiguration.getInstance().getUserLoginBean();
            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.pull_left_head_portrait)
                    .setRoundedCircle()
                    .display(imageView, user.getAvatar())
            ;
        } catch (UserNotLoginException e) {
            new ImageBuilder().setRoundedCircle()
                    .display(imageView, R.drawable.pull_left_head_portrait);
        }
    }

    @Override
    public Context getContext() {
        // Lets the implemented view interfaces hand out this activity as their Context.
        return this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is reused, only the user views are refreshed. setIntent is not
        // called, so getIntent still returns the intent the activity was first started with.
        initViews();
    }

    /**************************************************
     *                      检查新版本
     **************************************************/
    private CheckUpdatePresenter mCheckUpdatePresenter;
    private DefaultNewVersionDialog mDefaultNewVersionDialog;
    private DefaultApkDownloadDialog mDefaultApkDownloadDialog;
    private Observable<ApkUpdateInfo> mUpdateInfoObservable;

    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    }

    @Override
    public void showLog(String log) {

    }

    @Override
    public NewVersionView getNewVersionView() {
        // The dialog is created and coloured once, then cached, so later update checks reuse the
        // same dialog.
        if (mDefaultNewVersionDialog == null) {
            mDefaultNewVersionDialog = new DefaultNewVersionDialog(this);
            mDefaultNewVersionDialog.setMainColor(com.welbelia.basic.fun.R.color.colorAccent);
        }
        return mDefaultNewVersionDialog;
    }

    @Override
    public ApkDownloadView getApkDowloadView() {
        // The download dialog is created on first request and reused after that.
        if (mDefaultApkDownloadDialog == null)
            mDefaultApkDownloadDialog = new DefaultApkDownloadDialog(this);
        return mDefaultApkDownloadDialog;
    }

    @Override
    public Observable<ApkUpdateInfo> getUpdateInfoObservable() {
        // The observable is built on the first request and cached. The language mode in it is
        // fixed at that moment, so later checks reuse the same observable.
        if (mUpdateInfoObservable == null)
            mUpdateInfoObservable = DefaultVersionObservable
                    .getUpdateInfoObservable4GoShopBg(this, "YOUR_UPDATE_AUTH_KEY", AppConfiguration.getInstance().getLanguageMode(), true);
        return mUpdateInfoObservable;
    }

    /**************************************************
     *                  VVA核对条款
     **************************************************/
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;

    /**
     * The presenter is attached in onCreate and detached by detachDisclaimerPresenter in
     * onDestroy.
     */
    private void createDisclaimerPresenter() {
        mDisclaimerPresenter = new DisclaimerPresenter<DisclaimerView>();
        mDisclaimerPresenter.attachView(this);
    }

    private void detachDisclaimerPresenter() {
        mDisclaimerPresenter.detachView(false);
    }

    private void showDisclaimerAtFirstTime() {
        // The disclaimer shows when either the first-warning flag or the current-estate flag is
        // set.
        boolean isShowEstateDisclaim = AppConfiguration.getInstance().isShowCurrentEstateDisclaimOrNot();
        if (AppConfiguration.getInstance().isFirstWarning() || isShowEstateDisclaim) {
            showDisclaimer();
        }
    }

    public void showDisclaimer() {
        mDisclaimerPresenter.showDisclaimer();
    }

    @Override
    public void showDisclaimerUi(String disclaimText, String locationName) {
        // The confirm handler first saves the cleared first-warning flag and the estate tag in one
        // commit. Only then does it set up UMConfigure analytics with logging off; in this class,
        // analytics are set up only here, after the user confirms.
        SettingsFragment.showDisclaimerDialog(this, disclaimText, locationName, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfiguration.getInstance()
                        .setFirstWarning(false)
                        .setEstateShowedTag()
                        .commitSave();
                UMConfigure.init(getActivity(), UMConfigure.DEVICE_TYPE_PHONE, "null");//友盟统计
                UMConfigure.setLogEnabled(false);//关闭日志输出
            }
        });
    }

    /*****************************************
     *              Deal Set Value From Method
     * ***************************************/

    private AlertDialog mGo2HoaFunDialog;

    private void showDialog4Go2HoaFun() {
        // The dialog is inflated once and reused while it is open. Both buttons dismiss it and
        // null the field, so the next call inflates a fresh one. The "now" button also starts the
        // handover home page.
        if (mGo2HoaFunDialog == null) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(com.welbelia.fun.lease.impl.R.layout.hoa_dialog_tip_reservation, null, false);
            view.findViewById(com.welbelia.fun.lease.impl.R.id.nowBtn_hoa_dialog_tip_reservation)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mGo2HoaFunDialog != null) {
                                mGo2HoaFunDialog.dismiss();
                                mGo2HoaFunDialog = null;
                            }
                            AppBaseActivity.startHandoverHomePage(getAppPageStarterPresenter());
                        }
                    });
            view.findViewById(com.welbelia.fun.lease.impl.R.id.tryItLaterBtn_hoa_dialog_tip_reservation)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mGo2HoaFunDialog != null) {
                                mGo2HoaFunDialog.dismiss();
                                mGo2HoaFunDialog = null;
                            }
                        }
                    });
            mGo2HoaFunDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(view)
                    .create();
        }
        // The dialog is sized only after show(): 290dp wide, with the height wrapping its content.
        // Only the width of the copied params is passed on to setLayout.
        mGo2HoaFunDialog.show();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(mGo2HoaFunDialog.getWindow().getAttributes());
        p.width = (int) SysRes.getDpDimen(this, 290);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 获取AlertDialog的属性,设置宽高
        mGo2HoaFunDialog.getWindow().setLayout(p.width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /*****************************************
     *        GETTER  & SETTER  方法
     * ***************************************/
    public View getHomeRl() {
        return mHomeRl;
    }

    /**************************************************
     *                  获取用户账户信息
     **************************************************/
    private SettingInfoDetailPresenter mSettingInfoDetailPresenter;

    @Override
    public void showSettingInfoDetailUi() {
        // Opens the e-card page when the e-residence flag is on. Otherwise it opens a web page at
        // the coming-soon address taken from the same bean.
        SettingInfoBean settingInfoBean = mSettingInfoDetailPresenter.getSettingInfoBean();
        if (settingInfoBean.isIsOpen_EleResidence())
            ECardActivity.startECardDetailPage(getActivity());
        else
            WebViewActivity.start(getContext(), settingInfoBean.getEleResidenceComingSoon());
    }

    @Override
    public void showLoadingSettingInfoDetailUi() {

    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    @Override
    public void showEmptySettingInfoDetailUi() {

    }

    private void showDialog(@StringRes int titleRes,
                            @StringRes int messageRes,
                            DialogInterface.OnClickListener onClickListener) {
        // Builds a platform dialog that cannot be cancelled and shows it at once. The message
        // resource is parsed as HTML, and the confirm button calls the given listener.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(titleRes)
                .setCancelable(false)
                .setMessage(Html.fromHtml(getString(messageRes)))
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm,
                        onClickListener)
                .show();

    }

    /*****************************************
     *         初始化页面需要的全局参数
     *****************************************/
    private void initArgs() {

    }

}
