package com.welbelia.fun.feedback.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.view.inter.MalfunctionTitleBarView;

/**
 * Finds the toolbar's title and action views once and keeps them. Every setter returns this, so
 * calls can be chained.
 */
public class MalfunctionToolBarManager implements MalfunctionTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv, mConfirmTv, mSubmitTv, mMyListTv, mNextTv, mNewTv;

    public MalfunctionToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_feedback_title_bar);
        mConfirmTv = (TextView) toolbar.findViewById(R.id.confirmTv_feedback_title_bar);
        mSubmitTv = (TextView) toolbar.findViewById(R.id.submitTv_feedback_title_bar);
        mMyListTv = (TextView) toolbar.findViewById(R.id.myListTv_feedback_title_bar);
        mNextTv = (TextView) toolbar.findViewById(R.id.nextTv_feedback_title_bar);
        mNewTv = (TextView) toolbar.findViewById(R.id.newTv_feedback_title_bar);
    }

    /**
     * Call this before first use: sets the back icon, then hides every action through renew().
     */
    public MalfunctionToolBarManager init() {
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        renew();
        return this;
    }

    /**
     * Hides all actions and enables submit, so each page shows only what it switches on itself.
     */
    @Override
    public void renew() {
        showConfirmTv(false);
        showSubmitTv(false);
        enableSubmit(true);
        showMyList(false);
        showNext(false);
        showNew(false);
    }

    @Override
    public MalfunctionToolBarManager setTitle(int title) {
        return setTitle(mContext.getString(title));
    }

    @Override
    public MalfunctionToolBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public MalfunctionToolBarManager showConfirmTv(boolean show) {
        mConfirmTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionToolBarManager clickConfirmTv(View.OnClickListener onClickListener) {
        mConfirmTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionToolBarManager showSubmitTv(boolean show) {
        mSubmitTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionToolBarManager clickSubmitTv(View.OnClickListener onClickListener) {
        mSubmitTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionToolBarManager enableSubmit(boolean enable) {
        mSubmitTv.setEnabled(enable);
        return this;
    }

    @Override
    public MalfunctionToolBarManager showMyList(boolean show) {
        mMyListTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionToolBarManager clickMyList(View.OnClickListener onClickListener) {
        mMyListTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionToolBarManager showNext(boolean show) {
        mNextTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionToolBarManager clickNext(View.OnClickListener onClickListener) {
        mNextTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionToolBarManager showNew(boolean show) {
        mNewTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionToolBarManager clickNew(View.OnClickListener onClickListener) {
        mNewTv.setOnClickListener(onClickListener);
        return this;
    }
}
