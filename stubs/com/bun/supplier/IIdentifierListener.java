// Stand-in for the OAID service's callback interface com.bun.supplier.IIdentifierListener (MSA SDK).
// Own code, written from its caller (com.galvafen.sdk.internal.identity.OaidListener).
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
