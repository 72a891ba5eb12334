/*
 * Shows one announcement inside the shared announce layout. Both start forms build the same Intent
 * from the class name, announcement id and type: one fires and forgets, the other goes through
 * RxActivityResult from a fragment and returns the Result as an Observable. onCreate inflates the
 * detail layout, titles the toolbar with the class name, and makes its back arrow act as the back
 * key. It then builds a presenter from the id and type and loads. The presenter calls the show
 * methods, and each switches the ViewAnimator: 0 content, 1 loading, 2 empty, 3 failure.
 */
package com.welbelia.fun.oldAnnounce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemBean;
import com.welbelia.AnnounceModule.presenter.AnnounceDataPresenter;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceToolBarManager;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceDataView;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * One announcement. Once it has shown (and so is read), the activity's result is RESULT_OK, which
 * the page that opened it for a result takes as a sign to load again.
 */
public class AnnounceDetailActivity extends AppBaseActivity implements AnnounceDataView<AnnounceItemBean> {
    /**
     * Intent extra keys; getIntent writes them and onCreate reads them back.
     */
    private static final String ARG_CLASS_NAME = "notice_class_name";
    private static final String ARG_ANNOUNCE_ID = "ANNOUNCE_ID";
    private static final String ARG_TYPE = "announce_class_Type";

    private AnnounceDataPresenter<AnnounceItemBean> mPresenter;
    private ViewAnimator mViewAnimator;

    public static void start(Context context, String className, long announceId, int type) {
        context.startActivity(getIntent(context, className, announceId, type));
    }

    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment, String className, long announceId, int type) {
        // The returned Observable emits when this activity finishes and gives back the calling
        // fragment with the result.
        return RxActivityResult.on(fragment).startIntent(getIntent(context, className, announceId, type));
    }

    private static Intent getIntent(Context context, String className, long announceId, int type) {
        Intent intent = new Intent(context, AnnounceDetailActivity.class)
                .putExtra(ARG_CLASS_NAME, className)
                .putExtra(ARG_ANNOUNCE_ID, announceId)
                .putExtra(ARG_TYPE, type);
        // Android rejects startActivity from a Context that is not an Activity unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_activity_main);
        // Passing the container as root attaches the detail layout inside it, which is where the
        // later findViewById calls look.
        getLayoutInflater().inflate(R.layout.announce_fragment_detail, (ViewGroup) findViewById(R.id.container_announce_activity_main));
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The class name passed at start becomes the toolbar title.
        new AnnounceToolBarManager(this, toolbar).init().setTitle(getIntent().getStringExtra(ARG_CLASS_NAME));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewAnimator = findViewById(R.id.viewAnimator_announce_fragment_detail);
        findViewById(R.id.failTv_announce_fragment_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure text retries through the same presenter and request.
                mPresenter.load();
            }
        });
        // A missing id reads as 0 and a missing type as 1, the defaults given to the two getters.
        mPresenter = new AnnounceDataPresenter<>(new AnnounceServerInterface.GetAnnounceDetail(
                getIntent().getLongExtra(ARG_ANNOUNCE_ID, 0), getIntent().getIntExtra(ARG_TYPE, 1)));
        mPresenter.attachView(this);
        mPresenter.load();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in onCreate and runs before the activity tears down.
        mPresenter.detachView(false);
        super.onDestroy();
    }

    @Override
    public void showLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showDataUi(AnnounceItemBean data) {
        ((TextView) findViewById(R.id.titleTv_announce_fragment_detail)).setText(data.getTitle());
        ((TextView) findViewById(R.id.infoTv_announce_fragment_detail)).setText(data.getPublishTime());
        ((TextView) findViewById(R.id.contentTv_announce_fragment_detail)).setText(data.getContent());
        mViewAnimator.setDisplayedChild(0);
        // Only a shown announcement sets RESULT_OK. After an empty or failed load, the result
        // stays the platform default, RESULT_CANCELED.
        setResult(RESULT_OK);
    }

    @Override
    public void showEmptyUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUi() {
        mViewAnimator.setDisplayedChild(3);
    }
}
