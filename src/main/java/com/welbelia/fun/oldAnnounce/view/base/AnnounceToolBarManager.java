package com.welbelia.fun.oldAnnounce.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceTitleBarView;

/**
 * Finds the toolbar's title and QR code button once and keeps them. Every setter returns this, so
 * calls can be chained.
 */
public class AnnounceToolBarManager implements AnnounceTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv, mQrCodeTv;

    public AnnounceToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.title_announce_title_bar);
        mQrCodeTv = (TextView) toolbar.findViewById(R.id.qrCode_announce_title_bar);
    }

    /** Call this before first use: sets the back icon, then resets the toolbar through renew(). */
    public AnnounceToolBarManager init() {
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        renew();
        return this;
    }

    @Override
    public void renew() {
        setTitle(null);
        showQrCode(false);
        clickQrCode(null);
    }

    @Override
    public AnnounceToolBarManager setTitle(int title) {
        return setTitle(mContext.getString(title));
    }

    /** A null title hides the title view instead of showing empty text. */
    @Override
    public AnnounceToolBarManager setTitle(String title) {
        mTitleTv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public AnnounceToolBarManager showQrCode(boolean show) {
        mQrCodeTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AnnounceToolBarManager clickQrCode(View.OnClickListener onClickListener) {
        mQrCodeTv.setOnClickListener(onClickListener);
        return this;
    }
}
