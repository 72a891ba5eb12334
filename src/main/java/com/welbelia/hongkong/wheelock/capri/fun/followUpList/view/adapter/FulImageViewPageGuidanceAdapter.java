/*
 * Supplies a pager with guidance pages, one FulGuidanceImageFragment per entry of the drawable
 * arrays. For each position, getItem bundles the position with the drawable taken from the array
 * that LanguageHelper picks for FulModule's current language mode.
 */
package com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.page.FulGuidanceImageFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

public class FulImageViewPageGuidanceAdapter extends FragmentPagerAdapter {

    /**
     * All three arrays must have the same length. getCount uses only mImgResIds, but getItem
     * indexes whichever array the locale selects, so a shorter array would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] mImgResIds;
    public static int[] mImgResIdsChi;
    public static int[] mImgResIdsEn;
    static {
        mImgResIds = new int[]{R.drawable.cn_1_guide_page_new_items};
        mImgResIdsChi = new int[]{R.drawable.hk_1_guide_page_new_items};
        mImgResIdsEn = new int[]{R.drawable.en_1_guide_page_new_items};
    }

    public FulImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FulGuidanceImageFragment();
        // With the one-entry arrays this always holds. If the arrays were empty, the fragment
        // would get no arguments and would skip loading an image.
        if (getCount() > 0) {
            Bundle args = new Bundle();
            args.putInt(FulGuidanceImageFragment.ARGS_IMAGE_POSITION, position);

            Locale locale = FulModule.getInstance().getLanguageMode();
            // The English array is passed as both the third and the fourth choice, so either of
            // those language modes shows the same drawable.
            args.putInt(FulGuidanceImageFragment.ARGS_IMAGE_RES_ID, LanguageHelper.chooseContentAccordingToLanguageMode(locale, mImgResIds, mImgResIdsChi, mImgResIdsEn, mImgResIdsEn)[position]);

            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }
}
