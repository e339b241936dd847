// Stand-in: see xh.sdk.common.base.XhString; decodes nothing and returns "".
package xh.sdk.base;

public class XhString extends xh.sdk.common.base.XhString {
}
