package com.welbelia.fun.oldAnnounce.view.inter;

import android.view.View;

/**
 * The announce activity's toolbar as its pages see it.
 */
public interface AnnounceTitleBarView {

    /** Back to the plain toolbar: no title, no QR code button. Each page then sets what it shows. */
    void renew();

    AnnounceTitleBarView setTitle(int title);

    AnnounceTitleBarView setTitle(String title);

    AnnounceTitleBarView showQrCode(boolean show);

    AnnounceTitleBarView clickQrCode(View.OnClickListener onClickListener);
}
