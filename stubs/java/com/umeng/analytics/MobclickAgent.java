/*
 * Stand-in for Umeng's analytics SDK (not served by any registry here). It records which pages
 * were shown and the session's resumes and pauses in memory, and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> sEvents = new ArrayList<>();

    public static synchronized void onPageStart(String pageName) {
        sEvents.add("start:" + pageName);
    }

    public static synchronized void onPageEnd(String pageName) {
        sEvents.add("end:" + pageName);
    }

    public static synchronized void onResume(Context context) {
        sEvents.add("resume");
    }

    public static synchronized void onPause(Context context) {
        sEvents.add("pause");
    }

    /** What was recorded, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(sEvents);
    }
}
