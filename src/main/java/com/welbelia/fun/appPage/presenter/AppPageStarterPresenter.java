package com.welbelia.fun.appPage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welbelia.basic.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.base.FulGuidanceActivity;
import com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment.HoaActivity;
import com.welbelia.fun.feedback.impl.MalfunctionActivity;
import com.welbelia.utils.resource.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the page an app-page URL names: the activity registered for its {@code <module>/<page>}
 * starts with the URL as its data. A URL of no registered page says the page is not available.
 */
public class AppPageStarterPresenter {
    /** The one table of app pages: {@code <module>/<page>} to the activity that shows it. */
    private static final Map<String, Class<? extends Activity>> PAGES = new HashMap<>();

    static {
        PAGES.put("goShopEcommerce/ecHome", ECommerceActivity.class);
        PAGES.put("goShopEcommerce/ecFlashSale", ECommerceActivity.class);
        PAGES.put("wheelockFollowUpList/guidance", FulGuidanceActivity.class);
        PAGES.put("handoverAppointment/home", HoaActivity.class);
        PAGES.put("accessControl/home", AccessControlActivity.class);
        PAGES.put(MalfunctionActivity.PAGE_MALFUNCTION_LIST, MalfunctionActivity.class);
        PAGES.put(MalfunctionActivity.PAGE_NEW_MALFUNCTION, MalfunctionActivity.class);
    }

    private final Activity mActivity;

    public AppPageStarterPresenter(Activity activity) {
        mActivity = activity;
    }

    /** The {@code <module>/<page>} of an app-page URL, or null for another URL. */
    public static String getPagePath(String url) {
        if (url == null || !url.regionMatches(true, 0, AppPageUrls.APP_LOCAL, 0, AppPageUrls.APP_LOCAL.length())) {
            return null;
        }
        return Uri.parse(url).getPath().replaceFirst("^/", "");
    }

    public void startAppPage(String url) {
        Class<? extends Activity> page = PAGES.get(getPagePath(url));
        if (page == null) {
            Toast.Short(mActivity, R.string.util_toast_page_not_available);
            return;
        }
        mActivity.startActivity(new Intent(mActivity, page).setData(Uri.parse(url)));
    }
}
