package com.welbelia.utils.mvp.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One request to the backend as an {@link Observable}: the requester's form arguments are posted
 * to {@code <server url>/<method name>}, the answer's StateCode is checked (any code but the
 * success code of {@link ServerResultErrorCodePreHandler} ends in the error the pre-handler makes,
 * an {@link com.welbelia.utils.mvp.model.exception.ErrorCodeException}), its Data is parsed by the
 * given function and checked by the validity function. Data that is missing, empty or not valid
 * ends the observable with {@link NoSuchElementException}, which the presenters treat as "empty".
 * The request runs on the IO scheduler; the result comes on the main thread.
 * <p>
 * Modes ({@link #setMode}):
 * <ul>
 * <li>{@link #MODE_LOCAL} (1): only the default creator's data (local mock data) goes through the
 * parse and validity functions; nothing is requested. Without a default creator the observable ends
 * empty.</li>
 * <li>{@link #MODE_SERVER} (2, the default): only the server's data.</li>
 * <li>{@link #MODE_SERVER_ELSE_LOCAL} (5): the server's data; only when the server cannot be reached
 * (an {@link IOException}) does the default creator's data come instead.</li>
 * </ul>
 * {@link #setDefaultCreator} gives the local data: a function of the requester that makes the data,
 * and one that writes it as the server would (JSON), so that it takes the same way as an answer.
 */
public class ModelSource<T> {
    public static final int MODE_LOCAL = 1;
    public static final int MODE_SERVER = 2;
    public static final int MODE_SERVER_ELSE_LOCAL = 5;

    private static final String TAG = "ModelSource";
    private static final int TIMEOUT_MS = 15000;

    private final ServerOption mServerOption;
    private final HttpRequestable mRequester;
    private final Func1<String, T> mParseFunc;
    private Func1<T, Boolean> mIsDataValidFun;
    private Func1<RequestStatus, Throwable> mPreHandleErrorcodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
    private Func1<Object, Observable<T>> mDefaultCreator;
    private Func1<T, String> mDefaultToJson;
    private boolean mLogRequest;
    private boolean mLogResponse;
    private int mMode = MODE_SERVER;

    public ModelSource(Context context, ServerOption serverOption, HttpRequestable requester, Func1<String, T> parseFunc) {
        mServerOption = serverOption;
        mRequester = requester;
        mParseFunc = parseFunc;
    }

    public ModelSource<T> setIsDataValidFun(Func1<T, Boolean> isDataValidFun) {
        mIsDataValidFun = isDataValidFun;
        return this;
    }

    /** The function that turns an answer's status into the error to end with, or null when it succeeded. */
    public ModelSource<T> setPreHandleErrorcodeFunc(Func1<RequestStatus, Throwable> preHandleErrorcodeFunc) {
        mPreHandleErrorcodeFunc = preHandleErrorcodeFunc;
        return this;
    }

    public ModelSource<T> setLogMode(boolean logRequest, boolean logResponse) {
        mLogRequest = logRequest;
        mLogResponse = logResponse;
        return this;
    }

    public ModelSource<T> setMode(int mode) {
        mMode = mode;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> ModelSource<T> setDefaultCreator(Func1<R, Observable<T>> creator, Func1<T, String> toJson) {
        mDefaultCreator = (Func1<Object, Observable<T>>) creator;
        mDefaultToJson = toJson;
        return this;
    }

    public Observable<T> Observable() {
        Observable<T> source;
        if (mMode == MODE_LOCAL) {
            source = local();
        } else {
            source = server();
            if (mMode == MODE_SERVER_ELSE_LOCAL && mDefaultCreator != null) {
                source = source.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable throwable) {
                        return throwable instanceof IOException ? local() : Observable.<T>error(throwable);
                    }
                });
            }
        }
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<T> local() {
        if (mDefaultCreator == null) {
            return Observable.error(new NoSuchElementException("no local data"));
        }
        return mDefaultCreator.call(mRequester).map(new Func1<T, T>() {
            @Override
            public T call(T data) {
                return parseAndCheck(mDefaultToJson.call(data));
            }
        });
    }

    private Observable<T> server() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                JsonObject answer = new JsonParser().parse(post()).getAsJsonObject();
                RequestStatus status = new RequestStatus(answer.get("StateCode").getAsInt(),
                        answer.has("StateMsg") && !answer.get("StateMsg").isJsonNull() ? answer.get("StateMsg").getAsString() : "");
                Throwable error = mPreHandleErrorcodeFunc.call(status);
                if (error instanceof Exception) {
                    throw (Exception) error;
                }
                JsonElement data = answer.get("Data");
                String dataJson = data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                return parseAndCheck(dataJson);
            }
        });
    }

    private T parseAndCheck(String dataJson) {
        T data = dataJson == null || dataJson.isEmpty() ? null : mParseFunc.call(dataJson);
        boolean valid = mIsDataValidFun != null ? mIsDataValidFun.call(data)
                : data != null && !(data instanceof Collection && ((Collection<?>) data).isEmpty());
        if (!valid) {
            throw new NoSuchElementException("no valid data");
        }
        return data;
    }

    private String post() throws IOException {
        StringBuilder form = new StringBuilder();
        RequestArg[] args = mRequester.getHttpRequestArgs();
        for (RequestArg arg : args == null ? new RequestArg[0] : args) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(arg.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(arg.getValue() == null ? "" : arg.getValue(), "UTF-8"));
        }
        String url = mServerOption.getUrl() + "/" + mRequester.getMethodName();
        if (mLogRequest) {
            Log.d(TAG, url + " <- " + form);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String answer = body.toString("UTF-8");
            if (mLogResponse) {
                Log.d(TAG, url + " -> " + answer);
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
