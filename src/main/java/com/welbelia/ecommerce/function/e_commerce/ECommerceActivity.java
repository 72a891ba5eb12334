package com.welbelia.ecommerce.function.e_commerce;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.ecommerce.R;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.router.RouterManger;

/**
 * The shop pages: the go-shop home, the D1 flash sale (by the app-page URL it is started with)
 * and the service merchants (started through the router), for the configured estate.
 */
@Route(path = RouterManger.MerchantModuleAppPage.MerchantStart.PATH)
public class ECommerceActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getDataString();
        int title = AppPageUrls.GoShopEcommerce.EcHome.newAppLocalInstance().equals(url) ? R.string.ec_title_home
                : AppPageUrls.GoShopEcommerce.EcFlashSale.newAppLocalInstance().equals(url) ? R.string.ec_title_flash_sale
                : R.string.ec_title_merchant;
        setTitle(title);
        EstateInterface estate = ECommerce.getConfiguration().getEstate();
        TextView textView = new TextView(this);
        textView.setText(getString(title) + (estate == null ? "" : " · " + estate.getAppEstateId()));
        setContentView(textView);
    }
}
