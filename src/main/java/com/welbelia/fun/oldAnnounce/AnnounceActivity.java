/*
 * Hosts the announcement pages as fragments inside one activity, with the first page chosen by the
 * GOTO extra. Static start and getIntent helpers pack a page tag plus optional class name, class
 * id, announcement id, type or bean extras into an Intent, adding FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity. onCreate binds the views, reads those extras back in initArgs and
 * displays the matching fragment through its Builder. The shown fragment registers through
 * setCurrentFragment, and back presses and activity results are then passed to it first. Closing a
 * page pops the fragment back stack, or finishes the activity when at most one entry is left.
 */
package com.welbelia.fun.oldAnnounce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceToolBarManager;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceClassListFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceItemListFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceQrCodeFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceQrSelectListFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceSignerInfoFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class AnnounceActivity extends AppBaseActivity implements AnnounceContainerView {
    /**
     * Extra holding the PAGE_TAG of the fragment to show first; goToFragment compares against it,
     * so every launch must set it.
     */
    public static final String GOTO = "go_to";
    public static final String KEY_PUSH_FLAG = "pushFlag";
    public static final String KEY_MSG_ID = "msgId";
    public static final String ARG_AnnounceClassListBean = "ARG_AnnounceClassListBean";
    public static final String ARG_AnnounceClassListBeanList = "ARG_AnnounceClassListBeanList";
    public static final String ANNOUNCE_ID = "ANNOUNCE_ID";

    private AnnounceFragmentBuilder mFragmentBuilder;
    /**
     * Weak so the activity does not keep a replaced fragment alive; once collected, back presses
     * and results fall through to the activity.
     */
    private WeakReference<AnnounceBaseFragment> mCurrentFragmentWeakRef;
    private String mPageTag;
    private int mType;
    /**
     * Back-stack size at or below which closing a page finishes the activity instead of popping a
     * fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    private String mGo_to;

    /**
     * overridePendingTransition right after startActivity gives the new screen the
     * open-from-bottom animation.
     */
    public static void start(Activity from, String to) {
        Intent intent = new Intent(from, AnnounceActivity.class)
                .putExtra(GOTO, to);
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        from.overridePendingTransition(com.welbelia.henderson.edenmanor.R.anim.activity_open_form_bottom,
                com.welbelia.henderson.edenmanor.R.anim.activity_close_from_top);
    }

    /**
     * Opens the class list with no class name and zeroes for the class id and announcement id.
     */
    public static void startClassList(Context context) {
        start(context, AnnounceClassListFragment.PAGE_TAG, null, 0, 0);
    }

    /**
     * Passes announceId 0, and sets the type extra, which initArgs otherwise defaults to 1.
     */
    public static void startAnnounceItemList(Context context, String className, long classId, int type) {
        start(context, AnnounceItemListFragment.PAGE_TAG, className, classId, 0, type);
    }

    public static void startQrCodeFragment(Context context, AnnounceClassListBean bean) {
        Intent intent = getIntent(context, AnnounceQrCodeFragment.PAGE_TAG, bean);
        context.startActivity(intent);
    }

    public static void startQrCodeListFragment(Context context, ArrayList<AnnounceClassListBean> list) {
        Intent intent = getIntent(context, AnnounceQrSelectListFragment.PAGE_TAG, list);
        context.startActivity(intent);
    }

    /**
     * The type comes from the AnnounceMvpModule singleton rather than from the caller.
     */
    public static void startDetail(Context context, String className, long announceId) {
        AnnounceMvpModule announceMvpModule = AnnounceMvpModule.getInstance();
        int type = announceMvpModule.getType();
        AnnounceDetailActivity.start(context, className, announceId, type);
    }

    /**
     * 帶公告ID打開公告袋列表
     */
    public static void startDetail(Context context, long announceId) {
        // Despite the name, this opens the class list page and carries the announcement id in the
        // ANNOUNCE_ID extra.
        start(context, AnnounceClassListFragment.PAGE_TAG, null, 0, announceId);
    }

    /**
     * 最終跳到詳情頁面
     */
    public static void startDetail(Context context, String className, long announceId, int type) {
        AnnounceDetailActivity.start(context, className, announceId, type);
    }

    /**
     * Started through RxActivityResult on the given fragment, so the caller gets the result as an
     * Observable and not in onActivityResult.
     */
    public static <T extends Fragment> Observable<Result<T>> startClassList(Context context, T fragment) {
        Intent intent = getIntent(context, AnnounceClassListFragment.PAGE_TAG, null, 0, 0);
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    public static void start(Context context, String to, String className, long classId, long announceId) {
        context.startActivity(getIntent(context, to, className, classId, announceId));
    }

    public static void start(Context context, String to, String className, long classId, long announceId, int type) {
        context.startActivity(getIntent(context, to, className, classId, announceId, type));
    }

    /**
     * Class name and class id use literal keys that initArgs reads with the same strings; both
     * overloads must keep them in sync.
     */
    private static Intent getIntent(Context context, String to, String className, long classId, long announceId) {
        Intent intent = new Intent(context, AnnounceActivity.class)
                .putExtra(GOTO, to)
                .putExtra("notice_class_name", className)
                .putExtra(ANNOUNCE_ID, announceId)
                .putExtra("announce_class_id", classId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Same as the five-argument overload, plus the type under "announce_class_Type".
     */
    private static Intent getIntent(Context context, String to, String className, long classId, long announceId, int type) {
        Intent intent = new Intent(context, AnnounceActivity.class)
                .putExtra(GOTO, to)
                .putExtra("notice_class_name", className)
                .putExtra(ANNOUNCE_ID, announceId)
                .putExtra("announce_class_id", classId)
                .putExtra("announce_class_Type", type);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The list is put as a Serializable extra, which initArgs casts back to
     * ArrayList<AnnounceClassListBean>.
     */
    private static Intent getIntent(Context context, String to, ArrayList<AnnounceClassListBean> list) {
        Intent intent = new Intent(context, AnnounceActivity.class)
                .putExtra(GOTO, to)
                .putExtra(ARG_AnnounceClassListBeanList, list);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static Intent getIntent(Context context, String to, AnnounceClassListBean bean) {
        Intent intent = new Intent(context, AnnounceActivity.class)
                .putExtra(GOTO, to)
                .putExtra(ARG_AnnounceClassListBean, bean);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Filled by ButterKnife.bind in onCreate, which must run before initUi uses it.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private AnnounceToolBarManager mToolBarManager;
    private String mNoticeClassName;
    private long mNoticeId;
    private long mNoticeClassId;
    private ArrayList<AnnounceClassListBean> mAnnounceQrCodeListBean;
    private AnnounceClassListBean mAnnounceClassListBean;
    private String QRCode;

    public AnnounceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * The order matters: the layout must be set before binding, and the extras must be read before
     * initUi picks the fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_activity_main);
        ButterKnife.bind(this);
        initArgs();
        initUi();
    }

    private void initArgs() {
        Intent intent = getIntent();
        mGo_to = intent.getStringExtra(GOTO);
        mNoticeClassName = intent.getStringExtra("notice_class_name");
        // Missing ids read back as 0, and a missing type as 1.
        mNoticeClassId = intent.getLongExtra("announce_class_id", 0);
        mNoticeId = intent.getLongExtra(ANNOUNCE_ID, 0);
        mAnnounceQrCodeListBean = (ArrayList<AnnounceClassListBean>) (intent.getSerializableExtra(ARG_AnnounceClassListBeanList));
        mAnnounceClassListBean = (AnnounceClassListBean) (intent.getSerializableExtra(ARG_AnnounceClassListBean));
        // No getIntent overload in this class puts this key, so QRCode is null unless the
        // launching Intent was built elsewhere.
        QRCode = intent.getStringExtra("ARG_QRCode");
        mType = intent.getIntExtra("announce_class_Type", 1);
    }

    /**
     * The navigation icon goes through onBackPressed, so the current fragment gets first chance to
     * consume it.
     */
    private void initUi() {
        mToolBarManager = new AnnounceToolBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        goToFragment();
    }


    /**
     * 跳轉fragmnent
     */
    private void goToFragment() {
        // mGo_to must be non-null because equals is called on it; a tag that matches none of the
        // five pages shows no fragment.
        if (mGo_to.equals(AnnounceClassListFragment.PAGE_TAG)) {
            AnnounceClassListFragment.Builder builder = new AnnounceClassListFragment.Builder(this);
            builder.display();
        } else if (mGo_to.equals(AnnounceItemListFragment.PAGE_TAG)) {
            new AnnounceItemListFragment.Builder(this, mNoticeClassName, mNoticeClassId, mType).display();
        } else if (mGo_to.equals(AnnounceQrCodeFragment.PAGE_TAG)) {
            new AnnounceQrCodeFragment.Builder(this, mAnnounceClassListBean).display();
        } else if (mGo_to.equals(AnnounceQrSelectListFragment.PAGE_TAG)) {
            new AnnounceQrSelectListFragment.Builder(this, mAnnounceQrCodeListBean).display();
        } else if (mGo_to.equals(AnnounceSignerInfoFragment.PAGE_TAG)) {
            new AnnounceSignerInfoFragment.Builder(this, QRCode).display();
        }
    }

    /**
     * The current fragment consumes the press when its onBackPressed returns true; otherwise the
     * page is closed.
     */
    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    @Override
    public void exitAnnounceModule() {
    }

    /**
     * With one entry on the back stack the activity finishes, rather than popping down to an empty
     * container; with two or more, the top fragment is popped.
     */
    public void closeCurrentPage() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void goBackPage(int pageCount) {
    }

    /**
     * Results are forwarded to the current fragment after the normal dispatch, so it sees results
     * from intents started by the activity too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each fragment shown replaces the previous reference, so only the latest one receives
     * forwarded events.
     */
    @Override
    public void setCurrentFragment(AnnounceBaseFragment fragment) {
        this.mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Does nothing before any fragment registers, or after the referenced fragment has been
     * collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        AnnounceBaseFragment announceBaseFragment = mCurrentFragmentWeakRef.get();
        if (announceBaseFragment != null) {
            announceBaseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when there is no live current fragment, which makes onBackPressed close the
     * page.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        AnnounceBaseFragment announceBaseFragment = mCurrentFragmentWeakRef.get();
        if (announceBaseFragment != null) {
            return announceBaseFragment.onBackPressed();
        }
        return false;
    }

    @Override
    public AnnounceTitleBarView getAnnounceToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAnnounceListPage(Context context, T fragment) {
        return AnnounceActivity.startClassList(context, fragment);
    }

    /**
     * Delegates to AnnounceDetailActivity, and the result comes back as an Observable tied to the
     * given fragment.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showAnnounceDetailPage(Context context, T fragment, String announceClassName, long announceId, int type) {
        return AnnounceDetailActivity.start(context, fragment, announceClassName, announceId, type);
    }

    /**
     * A single bean opens its QR page directly; any other size, including an empty list, opens the
     * selection list.
     */
    @Override
    public void showAnnounceQrCodePage(Context context, ArrayList<AnnounceClassListBean> list) {
        if (list.size() == 1) {
            AnnounceActivity.startQrCodeFragment(context, list.get(0));
        } else {
            AnnounceActivity.startQrCodeListFragment(context, list);
        }
    }
}
