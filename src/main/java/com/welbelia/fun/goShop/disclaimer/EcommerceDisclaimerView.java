package com.welbelia.fun.goShop.disclaimer;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view that asks the user to agree to the e-commerce disclaimer before a shop opens.
 */
public interface EcommerceDisclaimerView extends BaseView {
    /** The disclaimer of the service shops. */
    int TYPE_SERVICE = 1;
    /** The disclaimer of the go-shop. */
    int TYPE_GO_SHOP = 2;
    /** The disclaimer of the D1 shop (flash sale). */
    int TYPE_ONE_SHOP = 3;

    void showEcommerceDisclaimerUi(ViewLister lister, int type);

    void showEcommerceHomeUiAction();

    void showFlashSaleUiAction();

    void showServerUiAction();

    void showFullDisclaimerUiAction();

    /** What the user does with the disclaimer. */
    interface ViewLister {
        void onAgree();

        void onReadFullDisclaimer();
    }
}
