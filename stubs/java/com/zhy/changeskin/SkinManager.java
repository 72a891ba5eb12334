/*
 * Stand-in for changeskin's SkinManager (not served by any registry), with only the members the
 * app calls. The app ships no skin plugin, so the default skin, its own resources, always stays:
 * registering an activity and applying the skin to a view leave them as they are.
 */
package com.zhy.changeskin;

import android.app.Activity;
import android.view.View;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** An activity to re-skin when the skin changes; with one skin it never changes. */
    public void register(Activity activity) {
    }

    /** Applies the current skin to the view and its children: the default skin is already there. */
    public void applySkin(View view) {
    }
}
