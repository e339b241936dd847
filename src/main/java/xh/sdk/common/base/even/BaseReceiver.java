/*
 * Routes integer event codes to handler methods found by reflection, and keeps a global list of
 * live receivers so that one call can reach every receiver. Each receiver adds a weak reference to
 * itself to the shared static list when it is built, and removes it again in detach. visit walks
 * that list, passes each receiver that is still reachable to a Visitor, and prunes references that
 * have been cleared. scanSubscriber must run before handle can deliver anything, because it fills
 * the event-to-dispatcher map that handle looks up.
 */
package xh.sdk.common.base.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class BaseReceiver {
    /**
     * Shared by all instances. Copy-on-write lets visit iterate a snapshot while receivers are
     * added or detached, and the weak references let a receiver that is never detached still be
     * collected.
     */
    static CopyOnWriteArrayList<WeakReference<BaseReceiver>> mContainer = new CopyOnWriteArrayList<WeakReference<BaseReceiver>>();

    private boolean isScanned;

    /**
     * Holds one dispatcher per event code; a later scan never replaces an entry that already
     * exists.
     */
    protected Map<Integer, IEventDispatcher> mEvents = new ConcurrentHashMap<>();


    public BaseReceiver() {
        // Instance field initializers run before this body, so mThisWeakRef is already set here
        // even though it is declared below. Inserting at index 0 means the newest receiver is
        // visited first.
        mContainer.add(0, mThisWeakRef);
    }

    private final WeakReference<BaseReceiver> mThisWeakRef = new WeakReference<BaseReceiver>(this);

    public void detach() {
        // WeakReference compares by identity, so only this instance's own reference object removes
        // it.
        mContainer.remove(mThisWeakRef);
    }

    public void scanSubscriber(Object ob) {
        // Methods come from the runtime subclass chain and the walk stops before BaseReceiver, so
        // the base class's own methods are never subscribers.
        List<Method> methods = searchDeclaredMethods(getClass(), BaseReceiver.class);
        // The list is empty when getClass() is BaseReceiver itself or declares no methods; the
        // receiver is still marked as scanned.
        if (methods.isEmpty()) {
            isScanned = true;
            return;
        }

        for (Method m : methods) {
            Subscribe sf = m.getAnnotation(Subscribe.class);
            if (sf == null) {
                continue;
            }
            int[] events = sf.event();
            IEventDispatcher eventDispatcher = new EventDispatcher(ob, m);
            for (int tmp : events) {
                // The first mapping wins. Subclasses are scanned before their superclasses, so if
                // a subclass and its parent both declare @Subscribe(event = 4), the subclass's
                // dispatcher keeps key 4.
                if (!mEvents.containsKey(tmp)) {
                    mEvents.put(tmp, eventDispatcher);
                }
            }
        }
        // 标志位
        isScanned = true;
    }

    private static List<Method> searchDeclaredMethods(Class<?> clazz,
                                                      Class<?> stopClass) {
        List<Method> methods = null;
        // The null check ends the walk when stopClass is not an ancestor, because Object's
        // superclass is null.
        while (clazz != stopClass && clazz != null) {
            Method[] superMethods = clazz.getDeclaredMethods();
            if (superMethods.length > 0) {
                if (methods == null) {
                    methods = new ArrayList<Method>(superMethods.length);
                }
                methods.addAll(Arrays.asList(superMethods));
            }
            clazz = clazz.getSuperclass();
        }
        return methods == null ? Collections.<Method> emptyList() : methods;
    }

    public boolean hasScanned() {
        return isScanned;
    }

    /**
     * Returns false when no method subscribed to this code, which includes any call before
     * scanSubscriber. Otherwise objs go to the single dispatcher mapped to that code.
     */
    public boolean handle(int what, Object... objs) {
        IEventDispatcher eventDispatcher = mEvents.get(what);
        if (eventDispatcher == null) {
            return false;
        }
        eventDispatcher.dispatch(objs);
        return true;
    }

    interface Visitor<T> {
        void visit(T obj, int what, Object... objs);
    }

    /**
     * Calls the visitor on each reachable receiver in the snapshot order, newest first.
     */
    public static void visit(Visitor<BaseReceiver> receiver, int what,
                             Object... objs) {
        Collection<WeakReference<BaseReceiver>> null_receiver = null;
        for (WeakReference<BaseReceiver> r : mContainer) {
            BaseReceiver base = r.get();
            if (base == null) {
                // Cleared references are collected here and removed after the loop in a single
                // removeAll call.
                if (null_receiver == null) {
                    null_receiver = new ArrayList<>();
                }
                null_receiver.add(r);
                XhLogger.e(
                        XhString.decrypt(
                                new byte[]{19, -123, -93, 123, -99, -26, 22},
                                new byte[]{76, 16, 82, 12, 115, -81, 112, 19, 71}) + r
                                .getClass().getSimpleName());
            } else {
                receiver.visit(base, what, objs);
            }
        }
        if (null_receiver != null) {
            mContainer.removeAll(null_receiver);
        }
    }
}
