/*
 * Binds one subscriber method to its target and calls it by reflection on the main thread.
 * dispatch pads or trims the arguments to the method's parameter count, so extra event arguments
 * are dropped and missing ones become null.
 */
package xh.sdk.common.base.even;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import xh.sdk.base.tool.ThreadManager;

/**
 * 在主线程调用订阅方法, 参数按方法的参数个数传入
 */
public class EventDispatcher implements IEventDispatcher {
    private final Object mTarget;
    private final Method mMethod;

    public EventDispatcher(Object target, Method method) {
        this.mTarget = target;
        this.mMethod = method;
        this.mMethod.setAccessible(true);
    }

    @Override
    public void dispatch(Object... objs) {
        // For example, three event arguments sent to a one-parameter method pass only the first,
        // and zero arguments sent to a two-parameter method pass two nulls.
        Object[] args = Arrays.copyOf(objs, mMethod.getParameterCount());
        // On the main thread the call is synchronous; on any other thread it is posted, so publish
        // returns before the subscriber runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(args);
        } else {
            ThreadManager.getInstance().runOnUiThread(() -> invoke(args));
        }
    }

    private void invoke(Object[] args) {
        try {
            mMethod.invoke(mTarget, args);
        } catch (InvocationTargetException e) {
            // The subscriber's own exception is unwrapped: unchecked exceptions and errors are
            // rethrown as they are, and checked exceptions are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
