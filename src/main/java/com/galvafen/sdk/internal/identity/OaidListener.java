/*
 * Receives the OAID supplier callback. When an OAID is supported and a supplier is given, it saves
 * the OAID in the SDK's shared preferences under "toutiao:id:oaid", using the owning SdkLauncher's
 * context; otherwise it only logs.
 */
package com.galvafen.sdk.internal.identity;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

class OaidListener implements IIdentifierListener {

    OaidListener(SdkLauncher launcher) {
        this.owner = launcher;
    }

    final SdkLauncher owner;

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier != null && isSupport) {
            LogUtils.d("获取到oaid：" + idSupplier.getOAID());
            GalvaFenSharedPUtils.putString(owner.context, "toutiao:id:oaid", idSupplier.getOAID());
        } else {
            LogUtils.i("不支持获取oaid");
        }
    }
}
