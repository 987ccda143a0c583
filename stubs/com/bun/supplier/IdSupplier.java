// Stand-in for the OAID service's id holder com.bun.supplier.IdSupplier (MSA SDK). Own code,
// written from its caller (com.galvafen.sdk.internal.identity.OaidListener).
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}
