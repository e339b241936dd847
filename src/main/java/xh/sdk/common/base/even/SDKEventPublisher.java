/*
 * Singleton that hands an event id and its arguments to BaseReceiver.visit and calls handle on
 * each receiver that visit walks. Which receivers are reached, and in what order, is decided by
 * BaseReceiver.
 */
package xh.sdk.common.base.even;

/**
 * 事件发布者: 把事件交给每个存活的接收者
 */
public class SDKEventPublisher {

    private static class InnerHolder {
        private static final SDKEventPublisher sInstance = new SDKEventPublisher();
    }

    public static SDKEventPublisher getInstance() {
        return InnerHolder.sInstance;
    }

    private SDKEventPublisher() {
    }

    public void publish(int what, Object... objs) {
        BaseReceiver.visit((receiver, event, args) -> receiver.handle(event, args), what, objs);
    }
}
