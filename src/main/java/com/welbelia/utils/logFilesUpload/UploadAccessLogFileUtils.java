/*
 * Reads every file in the accessLog folder under the app's files directory as UTF-8 text and posts
 * each one in its own request, together with the user's name, token and remark. init must run
 * before startUpload, since it sets the folder; the setters' values are read when each request is
 * built. A file is deleted only after its request succeeds, so unread files and failed uploads
 * stay for a later call.
 */
package com.welbelia.utils.logFilesUpload;

import android.content.Context;

import com.welbelia.basic.pub.model.AppServerRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Uploads the door-access log files (the files under {@code <files dir>/accessLog}) for the named
 * user, one request a file; each file the server took is deleted.
 */
public class UploadAccessLogFileUtils {
    public static final String LOG_DIR = "accessLog";

    private File mLogDir;
    private String mName;
    private String mUserToken;
    private String mRemark;

    public void init(Context context) {
        mLogDir = new File(context.getFilesDir(), LOG_DIR);
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public void startUpload() {
        // listFiles returns null when the folder does not exist or cannot be read, and there is
        // then nothing to send.
        File[] files = mLogDir.listFiles();
        if (files == null) {
            return;
        }
        // Each file is read and sent on its own, so a failure on one does not stop the others.
        for (final File file : files) {
            String content;
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The whole file is held in memory and sent as one string.
                content = out.toString("UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable file is skipped and left in place.
                continue;
            }
            // The answer's data is passed on unchanged; only whether the request succeeds decides
            // what happens to the file.
            new AppServerRequest("UploadAccessLogFile", null)
                    .put("UserName", mName).put("UserToken", mUserToken).put("Remark", mRemark)
                    .put("FileName", file.getName()).put("Content", content)
                    .observable(new Func1<String, String>() {
                        @Override
                        public String call(String data) {
                            return data;
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // The server took this file, so it is removed and not sent again.
                            file.delete();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The file stays for the next start.
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
