package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Makes a module page and shows it in the module activity's container, on the back stack under
 * the page's tag. Each module's builder names its container.
 */
public abstract class CaBaseFragmentBuilder<F extends Fragment> {
    private transient Context mContext;
    private boolean mBackIfExistInStack;
    private boolean mClearFragmentStack;

    public CaBaseFragmentBuilder(Context context) {
        mContext = context;
    }

    public CaBaseFragmentBuilder() {
    }

    public abstract F create();

    public abstract String getPageTag();

    /** The id of the container the module's activity shows its pages in. */
    protected abstract int getContainerResId();

    public CaBaseFragmentBuilder<F> setContext(Context context) {
        mContext = context;
        return this;
    }

    /** When the page is already on the back stack, goes back to it instead of adding another. */
    public CaBaseFragmentBuilder<F> backIfExistInstack() {
        mBackIfExistInStack = true;
        return this;
    }

    /** Takes every page off the back stack before this one shows. */
    public CaBaseFragmentBuilder<F> clearFragmentStack() {
        mClearFragmentStack = true;
        return this;
    }

    public void display() {
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        if (mClearFragmentStack && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        String tag = getPageTag();
        if (mBackIfExistInStack && fm.findFragmentByTag(tag) != null && fm.popBackStackImmediate(tag, 0)) {
            return;
        }
        fm.beginTransaction()
                .replace(getContainerResId(), create(), tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
