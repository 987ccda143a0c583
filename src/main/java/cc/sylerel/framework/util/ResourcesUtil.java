package cc.sylerel.framework.util;

import android.content.Context;

/**
 * Looks resources up by name in the context's package, so the framework works with whatever R
 * class the game's build generates.
 */
public class ResourcesUtil {

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static String getStringFormResouse(Context context, String name) {
        return context.getResources().getString(getId(context, name, "string"));
    }
}
