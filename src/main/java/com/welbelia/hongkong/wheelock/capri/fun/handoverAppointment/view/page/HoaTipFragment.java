/*
 * Shows a title and a text handed to its Builder. Builder.create stores both in the fragment's
 * arguments, and onViewCreated reads them back into two TextViews. The page has no logic of its
 * own, so a plain BasePresenter fills the presenter slot that HoaBaseFragment requires.
 */
package com.welbelia.hongkong.wheelock.capri.fun.handoverAppointment.view.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page of text with its title, such as the handover documents the server describes.
 */
public class HoaTipFragment extends HoaBaseFragment<BaseView, BasePresenter<BaseView>> {

    public static final String PAGE_TAG = HoaTipFragment.class.getSimpleName();

    /**
     * Keys shared by Builder.create, which writes them, and onViewCreated, which reads them.
     */
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_CONTENT = "ARG_CONTENT";

    public static class Builder extends HoaFragmentBuilder<HoaTipFragment> {
        private final String mTitle;
        private final String mContent;

        public Builder(Context context, String title, String content) {
            super(context);
            mTitle = title;
            mContent = content;
        }

        /**
         * The strings travel in the arguments rather than fields, so they survive the fragment
         * being recreated.
         */
        @Override
        public HoaTipFragment create() {
            HoaTipFragment fragment = new HoaTipFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, mTitle);
            args.putString(ARG_CONTENT, mContent);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // A bare presenter, since the page only displays its arguments.
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hoa_tip_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null title or content shows as empty text.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.titleTv_hoa_tip_fragment)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.contentTv_hoa_tip_fragment)).setText(getArguments().getString(ARG_CONTENT));
    }
}
