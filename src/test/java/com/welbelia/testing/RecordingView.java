package com.welbelia.testing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A view for presenters that the test hands in itself: a proxy of the view interface that records
 * each call (name, and the first argument where there is one). showUserLoginUiAction emits the
 * user given to {@link #loginAs}, or nothing.
 */
public class RecordingView implements InvocationHandler {
    public final List<String> calls = new ArrayList<>();
    public final List<Object> args = new ArrayList<>();
    private Object mUser;
    private final List<Object> mProxies = new ArrayList<>();

    public static RecordingView create() {
        return new RecordingView();
    }

    public RecordingView loginAs(Object user) {
        mUser = user;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> viewInterface) {
        T proxy = (T) Proxy.newProxyInstance(viewInterface.getClassLoader(), new Class<?>[]{viewInterface}, this);
        mProxies.add(proxy);
        return proxy;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] arguments) {
        switch (method.getName()) {
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == arguments[0];
            case "toString":
                return "RecordingView";
            case "showUserLoginUiAction":
                calls.add(method.getName());
                args.add(null);
                return mUser == null ? Observable.never() : Observable.just(mUser);
            default:
                calls.add(method.getName());
                args.add(arguments == null || arguments.length == 0 ? null : arguments[0]);
                return method.getReturnType() == boolean.class ? false : null;
        }
    }

    public String last() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public boolean called(String name) {
        return calls.contains(name);
    }
}
