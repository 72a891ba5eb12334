/*
 * Shows the door-access settings page and lists the doors from AccessControl's module
 * configuration, one door per line. Its Builder is Parcelable so AccessControlActivity.ABuilder
 * can put it in an Intent; it holds no state of its own, so writing and reading the Parcel move
 * nothing. When hosted by an AcTitleBarView the page sets its own title.
 */
package com.welbelia.fun.accessControl.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;

/**
 * The door-access settings page: the doors the door controller is given, by name and device.
 */
public class AcSettingFragmentCRL extends CaBaseViewFragment {
    /**
     * The class's simple name serves as the page tag.
     */
    public static final String PAGE_TAG = AcSettingFragmentCRL.class.getSimpleName();

    public static class Builder extends AcFragmentBuilder<AcSettingFragmentCRL> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AcSettingFragmentCRL create() {
            return new AcSettingFragmentCRL();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel; the host supplies the context again through
         * setContext.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * The Parcelable contract needs this static CREATOR to rebuild the builder from an Intent
         * extra.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside an AcTitleBarView host the page still works, just without setting a title.
        if (getActivity() instanceof AcTitleBarView) {
            ((AcTitleBarView) getActivity()).init().setTitle(getString(R.string.ac_setting_title));
        }
        StringBuilder doors = new StringBuilder();
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
        // With no configuration the list stays empty and the fallback text is shown.
        if (configuration != null) {
            for (OpenDoorInfoBean door : configuration.getDoorInfoBeen()) {
                // Example: doors A on device X and B on device Y give the lines "A  X" and "B  Y",
                // each ending in a newline.
                doors.append(door.getChiName()).append("  ").append(door.getDeviceName()).append('\n');
            }
        }
        ((TextView) view.findViewById(R.id.doorsTv_ac_fragment_setting)).setText(doors.length() > 0 ? doors : getString(R.string.please_book_course_first));
    }
}
