/*
 * Singleton entry point for picking pictures and for a full-screen preview. startPick adds a
 * headless PickerFragment that carries the callback and the limit, then launches
 * ACTION_GET_CONTENT from that fragment, so the result comes back to it. onActivityResult removes
 * the fragment, gathers URIs from ClipData or the single data URI, copies up to the limit into
 * cache/picked_images, and hands the copied paths to the callback.
 */
package com.welbelia.mainland.publibs.imagemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures from the system: picking several through the system's picture picker, and showing one
 * big. A picked picture is copied into the app's cache, so the app may draw over its copy; the
 * paths of the copies come back.
 */
public class ImageModule {

    private static ImageModule sImageModule;

    /**
     * Created on first use; the second null check inside the lock stops two threads that both
     * passed the first check from each making an instance.
     */
    public static ImageModule getInstance() {
        if (sImageModule == null) {
            synchronized (ImageModule.class) {
                if (sImageModule == null) {
                    sImageModule = new ImageModule();
                }
            }
        }
        return sImageModule;
    }

    public MultiImagesPickerBuilder createMultiImagesPickerBuilder(FragmentActivity activity, MultiPagerPicker picker) {
        return new MultiImagesPickerBuilder(activity, picker);
    }

    /**
     * Shows picture {@code index} of the list over the whole screen; a tap closes it.
     */
    public void previewBigPictures_network(int index, ArrayList<String> imageUrls, Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // index must be inside imageUrls, or get throws before the dialog shows.
        new ImageBuilder().disableAllCache().display(imageView, imageUrls.get(index));
        imageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    public interface MultiPagerPicker {
        void onImagePickSucc(ArrayList<String> paths);
    }

    public static class MultiImagesPickerBuilder {
        private final FragmentActivity mActivity;
        private final MultiPagerPicker mPicker;
        /**
         * The default of 1 also turns off multiple selection in the picker's intent.
         */
        private int mSelectCount = 1;

        MultiImagesPickerBuilder(FragmentActivity activity, MultiPagerPicker picker) {
            mActivity = activity;
            mPicker = picker;
        }

        /** The most pictures that come back. */
        public MultiImagesPickerBuilder setSelectCount(int selectCount) {
            mSelectCount = selectCount;
            return this;
        }

        /**
         * Opens the system's picker from a page-less fragment that hears its result.
         */
        public void startPick() {
            PickerFragment fragment = new PickerFragment();
            fragment.mPicker = mPicker;
            fragment.mSelectCount = mSelectCount;
            // commitNow attaches the fragment at once, because startActivityForResult needs an
            // attached fragment.
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, PickerFragment.TAG)
                    .commitNowAllowingStateLoss();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectCount > 1);
            fragment.startActivityForResult(intent, PickerFragment.REQUEST_CODE);
        }
    }

    public static class PickerFragment extends Fragment {
        static final String TAG = "ImageModule.PickerFragment";
        /**
         * Results with any other request code are ignored.
         */
        static final int REQUEST_CODE = 0x1e1;

        /**
         * Set directly by startPick rather than through arguments, so after the system recreates
         * the fragment they are null and 0.
         */
        MultiPagerPicker mPicker;
        int mSelectCount;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Made again by the system after the process died: there is nobody to tell.
            if (mPicker == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Removed before any other check, so a cancelled or empty result also gets rid of it.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || mPicker == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            // ClipData holds a multiple selection, and getData a single one; ClipData is checked
            // first so the same picture is not added twice.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            File dir = new File(getActivity().getCacheDir(), "picked_images");
            dir.mkdirs();
            // For example, with a limit of 2 and three URIs where the second fails to copy, the
            // first and third are kept and the loop stops at two paths.
            for (int i = 0; i < uris.size() && paths.size() < mSelectCount; i++) {
                // The index keeps names distinct when several copies start within the same
                // millisecond.
                File copy = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                try {
                    copy(uris.get(i), copy);
                    // A path is added only after its copy finishes; a URI that fails is skipped
                    // and the rest go on.
                    paths.add(copy.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Called even with an empty list, for example when every copy failed.
            mPicker.onImagePickSucc(paths);
        }

        private void copy(Uri uri, File to) throws IOException {
            // file: URIs are read directly and all others through the ContentResolver;
            // try-with-resources closes both streams even when copying throws.
            try (InputStream in = "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath())
                    : getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(to)) {
                // openInputStream can return null; turning that into an IOException makes the
                // caller skip this picture.
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
