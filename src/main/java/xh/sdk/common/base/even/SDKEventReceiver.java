package xh.sdk.common.base.even;

/**
 * 事件接收者: 创建时扫描自身带 {@link Subscribe} 的方法
 */
public class SDKEventReceiver extends BaseReceiver {

    public SDKEventReceiver() {
        scanSubscriber(this);
    }
}
