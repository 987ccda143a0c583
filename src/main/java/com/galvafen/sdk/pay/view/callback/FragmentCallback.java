package com.galvafen.sdk.pay.view.callback;

import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;

/**
 * Host hooks of the identity page: one when it has bound, the other when it is closed unbound.
 */
public interface FragmentCallback {

	public void onIdentityBound(GalvaFenBaseFragment fragment);
	
	public void onIdentityClosed();
}
