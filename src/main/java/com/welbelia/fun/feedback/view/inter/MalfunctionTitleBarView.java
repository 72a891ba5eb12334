package com.welbelia.fun.feedback.view.inter;

import android.view.View;

/**
 * The module activity's toolbar as the pages use it. Every page starts from {@link #renew()}, which
 * hides all actions, and shows only those it needs.
 */
public interface MalfunctionTitleBarView {

    void renew();

    MalfunctionTitleBarView setTitle(int title);

    MalfunctionTitleBarView setTitle(String title);

    MalfunctionTitleBarView showConfirmTv(boolean show);

    MalfunctionTitleBarView clickConfirmTv(View.OnClickListener onClickListener);

    MalfunctionTitleBarView showSubmitTv(boolean show);

    MalfunctionTitleBarView clickSubmitTv(View.OnClickListener onClickListener);

    MalfunctionTitleBarView enableSubmit(boolean enable);

    /** The action that opens the user's records list. */
    MalfunctionTitleBarView showMyList(boolean show);

    MalfunctionTitleBarView clickMyList(View.OnClickListener onClickListener);

    MalfunctionTitleBarView showNext(boolean show);

    MalfunctionTitleBarView clickNext(View.OnClickListener onClickListener);

    /** The action that starts a new feedback. */
    MalfunctionTitleBarView showNew(boolean show);

    MalfunctionTitleBarView clickNew(View.OnClickListener onClickListener);
}
