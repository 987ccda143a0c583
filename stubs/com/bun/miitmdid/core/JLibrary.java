// Stand-in for the OAID service's entry class com.bun.miitmdid.core.JLibrary (MSA SDK, served by no
// registry). Own code, written from its caller (com.galvafen.sdk.internal.DefaultUserModel): the real
// class loads the native library; here there is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
