// Stand-in: see xh.sdk.common.base.XhString; decodes nothing and returns "".
package xh.sdk.constanst;

public class XhString extends xh.sdk.common.base.XhString {
}
