/*
 * Shows one full-screen guidance image and closes the hosting activity when it is tapped.
 * onActivityCreated reads the drawable id from the arguments, loads it into the ImageView and
 * hides the extra button.
 */
package com.welbelia.hongkong.wheelock.capri.fun.followUpList.view.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.fun.hoaful.impl.R;
import com.welbelia.utils.resource.SysRes;

/**
 * display different pictures.
 */
public final class FulGuidanceImageFragment extends CaBaseViewFragment{

    public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";
    /**
     * Despite the key text, this holds a drawable resource id, which the pager adapter puts in
     * with putInt.
     */
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_fragment_guidance_image, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here so onActivityCreated, which runs later, can find the child views.
        mView = getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        // Without arguments the page stays blank and tapping it does nothing.
        if (data == null)
            return;
        final int resId = data.getInt(ARGS_IMAGE_RES_ID);
        final int position = data.getInt(ARGS_IMAGE_POSITION);

        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_ful_fragment_guidance_image);
        imageView.setImageResource(resId);

        View btn = mView.findViewById(R.id.btn_ful_fragment_guidance_image);
        // The layout's button is always hidden on this page.
        SysRes.setVisibleOrGone(btn, false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this page, so any tap on the image
                // leaves the guidance screen.
                getActivity().finish();

            }
        });
    }

}
