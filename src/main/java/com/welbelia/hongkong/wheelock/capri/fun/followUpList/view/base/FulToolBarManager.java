/*
 * Wraps a Toolbar and the title and action views inside it, which the constructor looks up once by
 * id. The class exposes chainable show, enable and click setters for the submit, confirm, save,
 * guidance-page and floor-plan controls. Call init once to set the white title colour and then
 * renew. renew puts the back icon in place and hides and disables every action view, so each page
 * turns on only the controls it uses.
 */
package com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;

public class FulToolBarManager implements FulTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv, mConfirmTv, mSave;
    /**
     * Final, unlike the other views: it is assigned only in the constructor.
     */
    private final TextView mSubmit;
    private ImageView mGuidancePage, mFloorPlan;

    public FulToolBarManager(Context context, Toolbar mToolbar) {
        mContext = context;
        this.mToolbar = mToolbar;

        // The toolbar layout must contain every one of these ids. Otherwise findViewById returns
        // null and the matching setters throw NullPointerException.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
        mSubmit = ((TextView) mToolbar.findViewById(R.id.submit_ful_title_bar));
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_ful_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        mGuidancePage = ((ImageView) mToolbar.findViewById(R.id.GuidancePage_ful_title_bar));
        mFloorPlan = ((ImageView) mToolbar.findViewById(R.id.FloorPlan_ful_title_bar));
    }

    public FulToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Resets the toolbar to its base state: back icon showing, all optional controls GONE, and
     * submit and confirm disabled. The title and any click listeners already set are left as they
     * are.
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_back);
        this.showSubmitTv(false);
        this.setSubmitEnable(false);
        this.showSave(false);
        this.showConfirmTv(false);
        this.setConfirmEnable(false);
        this.showGuidancePage(false);
        this.showFloorPlan(false);

    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public FulToolBarManager setTitle(int title) {
        // Resolves the string resource and delegates, so a resource id gets the same visibility
        // rules as a String.
        return setTitle(mContext.getString(title));
    }

    /**
     * A null title hides the title view. Any other string, including an empty one, makes it
     * visible.
     */
    public FulToolBarManager setTitle(String title) {
        if(title == null){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    public FulToolBarManager clickTitleTx(View.OnClickListener onClickListener){
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Registers nothing and returns null, so it can't be chained. clickTitleTx is the method that
     * actually attaches a listener to the title.
     */
    @Override
    public FulTitleBarView clickTitle(View.OnClickListener onClickListener) {
        return null;
    }


    /**
     * GONE rather than INVISIBLE, so hidden controls take no toolbar space.
     */
    public FulToolBarManager showSubmitTv(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulToolBarManager setSubmitEnable(boolean enable) {
        mSubmit.setEnabled(enable);
        return this;
    }

    public FulToolBarManager clickSubmitTv(View.OnClickListener onClickListener) {
        mSubmit.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Returns the interface type, so a chain that goes on to manager-only methods such as showSave
     * needs a cast.
     */
    @Override
    public FulTitleBarView showGuidancePage(boolean show) {
        mGuidancePage.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 点击导航页按钮
     */
    @Override
    public FulTitleBarView clickGuidancePage(View.OnClickListener onClickListener) {
        mGuidancePage.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 显示平面图按钮
     */
    @Override
    public FulTitleBarView showFloorPlan(boolean show) {
        mFloorPlan.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 点击平面图按钮
     */
    @Override
    public FulTitleBarView clickFloorPlan(View.OnClickListener onClickListener) {
        mFloorPlan.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 显示保存按钮
     */
    public FulToolBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 保存按钮
     */
    public FulToolBarManager clickSave(View.OnClickListener onClickListener){
        mSave.setOnClickListener(onClickListener);
        return this;
    }
    /**
     * The confirm control starts disabled after renew, so callers must also call
     * setConfirmEnable(true) before taps register.
     */
    public FulToolBarManager showConfirmTv(boolean show) {
        mConfirmTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public FulToolBarManager setConfirmEnable(boolean enable) {
        mConfirmTv.setEnabled(enable);
        return this;
    }

    public FulToolBarManager clickConfirmTv(View.OnClickListener onClickListener) {
        mConfirmTv.setOnClickListener(onClickListener);
        return this;
    }
}
