/*
 * Runs a home screen fragment whose constraint layout animates between a closed and an open menu
 * arrangement, and whose menu entries launch other pages, some only after a login check.
 * onViewCreated creates and attaches five presenters, then rebinds the view fields to the hosting
 * activity's home layout and wires the toggle clicks; onDestroyView detaches all five and unbinds
 * the fields. Presenter results come back through the implemented view interfaces and either start
 * pages through the activity's page starter or show dialogs. The showMainMenu flag records which
 * arrangement is applied, and two timestamps throttle repeated taps on the toggle and on the
 * easy-living entry.
 */
package com.welbelia.basic.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.easyLife.model.bean.EasyLifeUrlBean;
import com.welbelia.basic.easyLife.presenter.GetEasyLifeUrlPresenter;
import com.welbelia.basic.easyLife.view.inter.GetEasyLifeUrlView;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.basic.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.GetUserSettingInfoPresenter;
import com.welbelia.basic.setting.view.inter.UserSettingInfoView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerDialog;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerPresenter;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerView;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.henderson.edenmanor.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.userDataTracker.presenter.GoogleAnalyticsPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

public class HomeFragment4TM extends MainBaseFragment implements UserSettingInfoView<UserInterface>, EcommerceDisclaimerView, GoogleAnalyticsView, GetEasyLifeUrlView, UpdateUserInfoView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = HomeFragment4TM.class.getSimpleName();
    /**
     * Minimum gap in milliseconds between accepted taps on the easy-living entry.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Minimum gap in milliseconds between accepted taps on the menu toggle views.
     */
    private static final int FAST_CLICK_MENU_TIME = 800;//点击过快
    /**
     * Set by the generated ViewBinder, first from the inflated root and then again from the
     * activity's home layout in initUI, so after onViewCreated they refer to the latter.
     */
    ConstraintLayout mConstraintLayout;
    ImageView MenuSwitchIv;
    View mMenuBg;
    View mBgIv;
    private EcommerceDisclaimerPresenter mEcommerceDisclaimerPresenter;
    private GoogleAnalyticsPresenter<GoogleAnalyticsView> mGoogleAnalyticsPresenter;
    private GetUserSettingInfoPresenter<UserInterface> mGetSettingInfoPresenter;
    /**
     * True while the open constraint set is applied; starts false because onCreateView inflates
     * the closed layout.
     */
    private boolean showMainMenu = false;
    /**
     * Time of the last accepted toggle tap, kept in a field so it survives each new listener that
     * setOnInteractListener installs.
     */
    private long lastMenuClickTime = 0;
    private long lastClickTime = 0;
    private GetEasyLifeUrlPresenter mGetEasyLifeUrlPresenter;
    private UpdateUserInfoPresenter mUpdateUserInfoPresenter;


    public HomeFragment4TM() {
    }

    /**
     * 展开主页面点击事件
     */
    private void findHomeViews(View view) {
        // Every id must exist in the inflated layout: a missing one yields null and its
        // setOnClickListener call below would throw.
        LinearLayout d1ShopLl = (LinearLayout) view.findViewById(R.id.d1ShopLl_main_fragment_menu_item_list);
        LinearLayout goshopLl = (LinearLayout) view.findViewById(R.id.goShopLl_main_fragment_menu_item_list);
        LinearLayout serviceLl = (LinearLayout) view.findViewById(R.id.serviceLl_main_fragment_menu_item_list);
        LinearLayout estatesInfoLl = (LinearLayout) view.findViewById(R.id.estatesInfoLl_main_fragment_menu_item_list);
        LinearLayout clubhouseBookingLl = (LinearLayout) view.findViewById(R.id.clubhouseBookingLl_main_fragment_menu_item_list);
        LinearLayout handoverServerLl = (LinearLayout) view.findViewById(R.id.handoverServerLl_main_fragment_home_4_the_icon);
        LinearLayout easyLivingLl = (LinearLayout) view.findViewById(R.id.easyLivingLl_main_fragment_menu_item_list);
        LinearLayout followUpListLl = (LinearLayout) view.findViewById(R.id.follow_up_list_main_fragment_left_menu);
        // One shared listener serves all eight entries and dispatches on the clicked view's id.
        View.OnClickListener onClickListener = getMenuItemOnClickListener();

        estatesInfoLl.setOnClickListener(onClickListener);
        clubhouseBookingLl.setOnClickListener(onClickListener);
        handoverServerLl.setOnClickListener(onClickListener);

        goshopLl.setOnClickListener(onClickListener);
        d1ShopLl.setOnClickListener(onClickListener);
        serviceLl.setOnClickListener(onClickListener);
        easyLivingLl.setOnClickListener(onClickListener);
        followUpListLl.setOnClickListener(onClickListener);

    }

    @Override
    public void doAfterGetUserInfo(String userString) {
        // Parses the JSON text into a UserBean and stores it as the current login user.
        Gson gson = new Gson();
        UserBean userLoginBean = gson.fromJson(userString, new TypeToken<UserBean>() {
        }.getType());
        // setUserLoginBean returns the configuration so commitSave can persist the change in the
        // same chain.
        AppConfiguration.getInstance().setUserLoginBean(userLoginBean).commitSave();
    }

    @Override
    public void doPasswordChanged() {
        // Clears the stored user first, then re-registers push and drops the local follow-up cache
        // before showing the kick-out UI with a fixed code.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        FulDataManager.sCache.clearLocalFulMatter();
        showKickOutUiAction("40004");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so any argument setup in initArgs happens before
        // views exist.
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts from the closed layout, which matches showMainMenu being false.
        View rootView = inflater.inflate(R.layout.main_fragment_home_menu_close, container, false);
        // First binding against the inflated root; initUI binds again later against the activity's
        // home layout.
        ButterKnife.bind(this, rootView);
        findHomeViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Presenters are created here, so onResume and onDestroyView depend on onViewCreated
        // having run first.
        mEcommerceDisclaimerPresenter = new EcommerceDisclaimerPresenter();
        mEcommerceDisclaimerPresenter.attachView(this);

        mGoogleAnalyticsPresenter = new GoogleAnalyticsPresenter<>();
        mGoogleAnalyticsPresenter.attachView(this);

        mGetSettingInfoPresenter = new GetUserSettingInfoPresenter<>();
        mGetSettingInfoPresenter.attachView(this);

        mGetEasyLifeUrlPresenter = new GetEasyLifeUrlPresenter();
        mGetEasyLifeUrlPresenter.attachView(this);

        mUpdateUserInfoPresenter = new UpdateUserInfoPresenter();
        mUpdateUserInfoPresenter.attachView(this);

        // Runs after the presenters exist, because the listeners it installs call into them.
        uiAction();

    }

    /*------------------------------------------- 侧边栏的开和关-----------------------------------------------------*/
    //展开主页面
    private void showMainMenu() {
        // The flag is updated before animating so the next toggle tap picks the opposite branch.
        showMainMenu = true;
        ConstraintSet constraintSet = new ConstraintSet();
        // Reads the constraints of the open layout file without inflating it; only the positions
        // are taken and applied to the existing views.
        constraintSet.clone(getActivity(), R.layout.main_fragment_home_menu_open);

        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new DecelerateInterpolator(1f));
        changeBounds.setDuration(500);

        // beginDelayedTransition must come before applyTo so it captures the current bounds; the
        // new constraints then animate over 500 ms with deceleration instead of jumping.
        TransitionManager.beginDelayedTransition(mConstraintLayout, changeBounds);
        constraintSet.applyTo(mConstraintLayout);

    }

    //关闭主页面
    private void hideMainMenu() {
        showMainMenu = false;
        ConstraintSet constraintSet = new ConstraintSet();
        // Mirror of showMainMenu, restoring the constraints of the closed layout.
        constraintSet.clone(getActivity(), R.layout.main_fragment_home_menu_close);

        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new DecelerateInterpolator(1f));
        changeBounds.setDuration(500);

        TransitionManager.beginDelayedTransition(mConstraintLayout, changeBounds);
        constraintSet.applyTo(mConstraintLayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each presenter is detached with false so it stops calling back into this fragment once
        // its views are gone.
        mEcommerceDisclaimerPresenter.detachView(false);
        mGetSettingInfoPresenter.detachView(false);
        mGoogleAnalyticsPresenter.detachView(false);
        mGetEasyLifeUrlPresenter.detachView(false);
        mUpdateUserInfoPresenter.detachView(false);

        // Nulls the four bound fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so user info and settings are requested again each time the page
        // returns to the foreground.
        mUpdateUserInfoPresenter.updateCurrentUserInfoV3();

        // Sets the global placeholder image; the shop entries replace it with their own before
        // leaving this page.
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.fun.R.drawable.loading_bg_cn_1_1);
        mGetSettingInfoPresenter.reqSettingInfo();

        //友盟统计
        MobclickAgent.onPageStart("主页");
        // The same page name is passed to onPageEnd in onPause so the two calls pair up.
        MobclickAgent.onResume(getActivity());

        try {
            // getUser_2 throws UserNotLoginException when no user is logged in; that case is
            // caught and the user view is left as is.
            initUserView(getUser_2());
        } catch (UserNotLoginException e) {
        }

        // Installs a fresh toggle listener; the throttle state is shared through
        // lastMenuClickTime.
        setOnInteractListener();
    }

    private void initUserView(UserBean userBean) {
        userBean.getUserType();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span opened in onResume.
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showSettingUiAction(SettingInfo settingInfo) {
        // Uses a transparent placeholder while the logo from the settings loads.
        new ImageBuilder().setDefaultImageRes(android.R.color.transparent)
                .display(null, settingInfo.getAndroidAppLogo());
    }

    @Override
    public void showFailSettingUiAction() {

    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {

    }

    @Override
    public void showEmptyGetWebUrlUi() {
    }

    @Override
    public void showFailGetWebUrlUi() {
    }

    @Override
    public void showLoadingGetWebUrlUi() {
    }

    @Override
    public void showGetWebUrlSuccUi() {
        // The bean is read from the presenter after it reports success; a null bean opens nothing.
        EasyLifeUrlBean easyLifeBean = mGetEasyLifeUrlPresenter.getEasyLifeUrlBean();
        if (easyLifeBean != null) {
            WebViewActivity.start(getActivity(), easyLifeBean.getWebUrl());
        }
    }

    @Override
    public void showServerUiAction() {
        // Opens the merchant start page through the router.
        RouterManger.MerchantModuleAppPage.MerchantStart.routerNavigation();

    }

    @Override
    public void showEcommerceHomeUiAction() {
        // Builds a local app-page URL for the shop home and opens it through the activity's page
        // starter.
        String goShopHome = AppPageUrls.GoShopEcommerce.EcHome.newAppLocalInstance();
        getAppPageStarterPresenter().startAppPage(goShopHome);

    }

    @Override
    public void showFlashSaleUiAction() {
        String ecFlashSale = AppPageUrls.GoShopEcommerce.EcFlashSale.newAppLocalInstance();
        getAppPageStarterPresenter().startAppPage(ecFlashSale);

    }

    @Override
    public void showFullDisclaimerUiAction() {
        // Shows the full disclaimer through the host activity.
        mActivity.showDisclaimer();

    }

    @Override
    public void showEcommerceDisclaimerUi(EcommerceDisclaimerView.ViewLister lister, int type) {
        // The dialog text depends on type; any other type leaves the content unset, yet the dialog
        // is still shown.
        EcommerceDisclaimerDialog ecommerceDisclaimerDialog = new EcommerceDisclaimerDialog(mActivity, lister);
        switch (type) {
            case EcommerceDisclaimerView.TYPE_ONE_SHOP:
                ecommerceDisclaimerDialog.setContentTv(getResourceString(com.welbelia.ecommerce.R.string.ec_disclaimer_content_One_shop));
                break;
            case EcommerceDisclaimerView.TYPE_GO_SHOP:
                ecommerceDisclaimerDialog.setContentTv(getResourceString(com.welbelia.ecommerce.R.string.ec_disclaimer_content_Go_Shop));
                break;
            case EcommerceDisclaimerView.TYPE_SERVICE:
                ecommerceDisclaimerDialog.setContentTv(getResourceString(com.welbelia.ecommerce.R.string.ec_disclaimer_content_Service));
                break;
        }
        ecommerceDisclaimerDialog.show();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        // Rebinds the view fields to views under the activity's home layout, so the toggle
        // listeners attach there.
        View rootView = mActivity.getHomeRl();
        findViews(rootView);
        initViews();
        setOnInteractListener();

    }

    private void initViews() {

    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void setOnInteractListener() {

        // Two throttles stack: DebouncingOnClickListener drops clicks that come while its own
        // reset is pending, and the time check drops taps within 800 ms of the last accepted one.
        // Example: accepted at 1000 ms, a tap at 1500 ms (gap 500) is ignored and
        // lastMenuClickTime stays 1000, so a tap at 1900 ms (gap 900) is accepted.
        DebouncingOnClickListener onClickListener = new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                if (System.currentTimeMillis() - lastMenuClickTime < FAST_CLICK_MENU_TIME) {
                    return;
                }
                lastMenuClickTime = System.currentTimeMillis();
                // Toggles between the two constraint sets according to showMainMenu.
                if (showMainMenu) {
                    hideMainMenu();
                } else {
                    showMainMenu();
                }
            }
        };

        // The toggle icon and both background views share one listener, so tapping any of them
        // opens or closes the menu.
        MenuSwitchIv.setOnClickListener(onClickListener);
        mMenuBg.setOnClickListener(onClickListener);
        mBgIv.setOnClickListener(onClickListener);

    }

    private AppPageStarterPresenter getAppPageStarterPresenter() {
        // The host activity must be a MainActivity, otherwise this cast throws ClassCastException.
        MainActivity appBaseActivity = (MainActivity) getActivity();
        return appBaseActivity.getAppPageStarterPresenter();
    }

    private View.OnClickListener getMenuItemOnClickListener() {
        return new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // Fetched once per click and used by the handover and follow-up branches.
                AppPageStarterPresenter app = getAppPageStarterPresenter();

                switch (v.getId()) {
                    case R.id.estatesInfoLl_main_fragment_menu_item_list:
                        // Requires a logged-in user: the page opens only when the login observable
                        // emits a non-null user, and any error is printed and ignored.
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    AnnounceActivity.startClassList(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                        break;
                    case R.id.clubhouseBookingLl_main_fragment_menu_item_list:
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    ClubHouseBookingActivity.startChbFacility(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                        break;
                    case R.id.handoverServerLl_main_fragment_home_4_the_icon:
                        // Opens the handover home page through the page starter.
                        AppBaseActivity.startHandoverHomePage(app);
                        break;
                    case R.id.goShopLl_main_fragment_menu_item_list:
                        // Switches the global placeholder to the shop image before entering.
                        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                        try {
                            // The shop estate is set from the selected estate before entering; if
                            // either call throws, the exception is printed and nothing opens.
                            ECommerce.getConfiguration().setEstate(AppConfiguration.getInstance().getCurrentSelectedEstate());
                            mEcommerceDisclaimerPresenter.enterEcommerceHomeWithDisclaimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.d1ShopLl_main_fragment_menu_item_list:
                        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                        try {
                            ECommerce.getConfiguration().setEstate(AppConfiguration.getInstance().getCurrentSelectedEstate());
                            mEcommerceDisclaimerPresenter.enterFlashSaleWithDisclaimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.serviceLl_main_fragment_menu_item_list:
                        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.fun.goShop.R.drawable.ec_loading_bg_cn_1_1);
                        // Unlike the two shop entries, this one does not set the shop estate
                        // before entering.
                        mEcommerceDisclaimerPresenter.enterServerWithDisclaimer();
                        break;
                    case R.id.easyLivingLl_main_fragment_menu_item_list:
                        // Example: accepted at 5000 ms, a tap at 5600 ms (gap 600, under 1000)
                        // returns early, and one at 6100 ms is accepted; this is separate from the
                        // toggle throttle.
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        // The result comes back through showGetWebUrlSuccUi or the empty, fail and
                        // loading callbacks.
                        mGetEasyLifeUrlPresenter.getWebUrl();
                        break;
                    case R.id.follow_up_list_main_fragment_left_menu:
                        AppBaseActivity.startMalfunctionList(app);
                        break;
                    default:
                        break;

                }

            }
        };
    }

    private void initArgs() {

    }

    /**
     * Produces this fragment for the main page builder framework together with its page tag.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragment4TM> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HomeFragment4TM create() {
            // Attaches an empty Bundle so the fragment always has arguments.
            HomeFragment4TM homeFragment = new HomeFragment4TM();

            Bundle bundle = new Bundle();
            homeFragment.setArguments(bundle);

            return homeFragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
