/*
 * Looks up resource ids by name at run time in the app's own package, for code that does not use
 * generated R constants. Each public method fixes the resource type and delegates to identifier.
 * getColor alone goes one step further and resolves the id to the colour value itself.
 */
package com.galvafen.sdk.common.utils;

import android.content.Context;

/**
 * 按名称查找应用包内的资源
 */
public final class GalvaFenResourceUtils {

    private GalvaFenResourceUtils() {
    }

    /**
     * The resource id of name and type in the app's own package, 0 when there is none.
     */
    private static int identifier(Context context, String name, String type) {
        // The lookup package is the context's own package name, so the type string must match a
        // resource folder type such as "layout".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The colour value itself (not its id).
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, String name) {
        // An unknown name gives id 0, which getColor cannot resolve, so this throws
        // Resources.NotFoundException instead of returning 0.
        return context.getResources().getColor(identifier(context, name, "color"));
    }

    /**
     * Returns the id, not a Drawable, so the caller still has to load it.
     */
    public static int getDrawable(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int getInteger(Context context, String name) {
        return identifier(context, name, "integer");
    }

    public static int getLayout(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int getString(Context context, String name) {
        return identifier(context, name, "string");
    }

    public static int getStyle(Context context, String name) {
        return identifier(context, name, "style");
    }
}
