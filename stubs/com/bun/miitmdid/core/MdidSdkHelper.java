// Stand-in for the OAID service's helper com.bun.miitmdid.core.MdidSdkHelper (MSA SDK, served by no
// registry). Own code, written for its caller (com.galvafen.sdk.internal.identity.SdkLauncher with
// OaidListener): it answers at once, with an id derived from the device's ANDROID_ID, or reports
// OAID unsupported when the device has none.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    /** Calls listener.OnSupport before returning; returns 0. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            // no id: unsupported
        }
        if (androidId == null || androidId.isEmpty()) {
            listener.OnSupport(false, null);
        } else {
            final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return oaid;
                }
            });
        }
        return 0;
    }
}
