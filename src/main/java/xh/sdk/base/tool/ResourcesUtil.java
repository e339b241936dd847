/*
 * Resolves app resources by name rather than by generated ids, through Resources.getIdentifier
 * with a decoded resource type for each kind. Each lookup uses either an explicit Context or
 * sContext, the application captured at class load. A name that matches nothing yields id 0, which
 * the getters pass straight to Resources or the inflater. getAttr reads one XML attribute and
 * converts it according to the requested class.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

public class ResourcesUtil {
    /**
     * Set at class load from AppGlobals; because it is public and volatile, a replacement assigned
     * from any thread is seen by later calls.
     */
    public static volatile Context sContext = AppGlobals.getApplication();

    /**
     * The layout is looked up in the given context's package and inflated with that context.
     */
    public static <T extends View> T inflateLayoutByName(Context context, String name, ViewGroup viewGroup) {
        int id = getLayoutId(context, name);
        return inflateById(context, id, viewGroup);
    }

    /**
     * Uses sContext for both the lookup and the inflation.
     */
    public static <T extends View> T inflateLayoutByName(String name, ViewGroup viewGroup) {
        int id = getLayoutId(name);
        return inflateById(id, viewGroup);
    }

    /**
     * Resolves the id against the view's own context, then searches that view's subtree.
     */
    public static <T extends View> T findViewByName(View contentView, String name) {
        Context context = contentView.getContext();
        int id = getId(context, name);
        return contentView.findViewById(id);
    }


    /**
     * An unknown name gives id 0, and Resources.getString then throws Resources.NotFoundException.
     */
    public static String getStringByName(Context context, String name) {
        int id = getStringId(context, name);
        return context.getResources().getString(id);
    }

    public static String getStringByName(String name) {
        int id = getStringId(sContext, name);
        return sContext.getResources().getString(id);
    }

    public static Drawable getDrawableByName(Context context, String name) {
        int id = getDrawableId(context, name);
        return context.getResources().getDrawable(id);
    }

    public static Drawable getDrawableByName(String name) {
        int id = getDrawableId(sContext, name);
        return sContext.getResources().getDrawable(id);
    }

    /**
     * getIdentifier searches only context.getPackageName(), so the resource must belong to that
     * package.
     */
    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    /**
     * Same lookup, but through sContext.
     */
    public static int getLayoutId(String name) {
        return getResourceId(XhString.decrypt("", ""), name);
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getId(String name) {
        return getResourceId(sContext, XhString.decrypt("", ""), name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getDrawableId(String name) {
        return getResourceId(XhString.decrypt("", ""), name);
    }

    public static int getMipmapId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getColorResource(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getAttrId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getDimenId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    /**
     * Only the first attribute named key is used. A String value that carries a decoded prefix is
     * resolved as a string resource id; otherwise it is returned as is. Boolean uses
     * Boolean.valueOf, so anything but "true" in any case gives false, while Drawable and View
     * always parse an id. Any other class returns defaultValue even when the attribute exists, and
     * so does a missing attribute.
     */
    public static <T> T getAttr(Context context, AttributeSet attrs, String key, Class<T> clazz, T defaultValue) {
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String name = attrs.getAttributeName(i);
            if (!name.equals(key)) {
                continue;
            }
            T t;
            String value = attrs.getAttributeValue(i);
            if (clazz.equals(String.class)) {
                if (value.startsWith(XhString.decrypt("", ""))) {
                    // replace removes every occurrence of the decoded prefix, not just the leading
                    // one. What remains must be a decimal integer, or parseInt throws
                    // NumberFormatException.
                    int id = Integer.parseInt(value.replace(XhString.decrypt("", ""), ""));
                    t = (T) context.getResources().getString(id);
                } else {
                    t = (T) value;
                }
            } else if (clazz.equals(Boolean.class)) {
                t = (T) Boolean.valueOf(value);
            } else if (clazz.equals(Drawable.class)) {
                int id = Integer.parseInt(value.replace(XhString.decrypt("", ""), ""));
                t = (T) context.getResources().getDrawable(id);
            } else if (clazz.equals(View.class)) {
                int id = Integer.parseInt(value.replace(XhString.decrypt("", ""), ""));
                // Inflated without a parent, so layout params on the layout's root element are not
                // applied.
                t = (T) LayoutInflater.from(context).inflate(id, null);
            } else {
                t = defaultValue;
            }
            return t;
        }
        return defaultValue;
    }

    /**
     * getIdentifier returns 0 when no resource of that type and name exists.
     */
    private static int getResourceId(Context context, String defType, String name) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    private static int getResourceId(String defType, String name) {
        return sContext.getResources().getIdentifier(name, defType, sContext.getPackageName());
    }

    /**
     * The system service name is decoded. With a non-null viewGroup, inflate attaches the layout
     * and returns viewGroup itself, so T is then the parent rather than the layout root; with
     * null, it returns the new root. The unchecked cast fails only where the caller assigns the
     * result.
     */
    private static <T extends View> T inflateById(Context context, int layoutId, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(XhString.decrypt("", ""));
        return (T) layoutInflater.inflate(layoutId, viewGroup);
    }

    private static <T extends View> T inflateById(int layoutId, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) sContext.getSystemService(XhString.decrypt("", ""));
        return (T) layoutInflater.inflate(layoutId, viewGroup);
    }


}
