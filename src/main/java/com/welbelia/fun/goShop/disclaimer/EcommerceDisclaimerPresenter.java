package com.welbelia.fun.goShop.disclaimer;

import com.welbelia.utils.mvp.BasePresenter;

/**
 * Opens a shop after the user agrees to its disclaimer.
 */
public class EcommerceDisclaimerPresenter extends BasePresenter<EcommerceDisclaimerView> {

    public void enterEcommerceHomeWithDisclaimer() {
        enterWithDisclaimer(EcommerceDisclaimerView.TYPE_GO_SHOP);
    }

    public void enterFlashSaleWithDisclaimer() {
        enterWithDisclaimer(EcommerceDisclaimerView.TYPE_ONE_SHOP);
    }

    public void enterServerWithDisclaimer() {
        enterWithDisclaimer(EcommerceDisclaimerView.TYPE_SERVICE);
    }

    private void enterWithDisclaimer(final int type) {
        if (!isViewAttached()) {
            return;
        }
        getView().showEcommerceDisclaimerUi(new EcommerceDisclaimerView.ViewLister() {
            @Override
            public void onAgree() {
                if (!isViewAttached()) {
                    return;
                }
                switch (type) {
                    case EcommerceDisclaimerView.TYPE_GO_SHOP:
                        getView().showEcommerceHomeUiAction();
                        break;
                    case EcommerceDisclaimerView.TYPE_ONE_SHOP:
                        getView().showFlashSaleUiAction();
                        break;
                    default:
                        getView().showServerUiAction();
                        break;
                }
            }

            @Override
            public void onReadFullDisclaimer() {
                if (isViewAttached()) {
                    getView().showFullDisclaimerUiAction();
                }
            }
        }, type);
    }
}
