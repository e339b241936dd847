/*
 * One-method contract for delivering an event's arguments to a subscriber, implemented by
 * EventDispatcher.
 */
package xh.sdk.common.base.even;

public interface IEventDispatcher {
    void dispatch(Object... objs);
}
