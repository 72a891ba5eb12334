package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The follow-up matters kept on this device: each matter's pieces in the app's preferences under
 * the matter's id, and the pictures written for them as files in the app's storage.
 */
public class FulDataManager {
    public static final FulDataManager sCache = new FulDataManager();

    private static final String PREFS_NAME = "ful_local_matters";
    private static final String PICTURE_DIR = "ful";

    private SharedPreferences getPrefs() {
        return FulModule.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private File getPictureDir() {
        return new File(FulModule.getInstance().getContext().getFilesDir(), PICTURE_DIR);
    }

    /** The pieces of the local matter, or null when there is no such matter. */
    public List<FulItem> getLocalFulMatter(String matterId) {
        String json = getPrefs().getString(matterId, null);
        return json == null ? null : new Gson().<List<FulItem>>fromJson(json, new TypeToken<List<FulItem>>() {
        }.getType());
    }

    public void saveLocalFulMatter(String matterId, List<FulItem> pieces) {
        getPrefs().edit().putString(matterId, new Gson().toJson(pieces)).commit();
    }

    /** Writes the picture of a matter's piece as a PNG file and returns the file's path. */
    public String savePicture(String matterId, int pieceIndex, Bitmap picture) throws IOException {
        File dir = getPictureDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        File file = new File(dir, matterId + "_" + pieceIndex + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!picture.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return file.getPath();
    }

    /** Drops every local matter and the pictures written for them. */
    public void clearLocalFulMatter() {
        getPrefs().edit().clear().commit();
        File[] files = getPictureDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
