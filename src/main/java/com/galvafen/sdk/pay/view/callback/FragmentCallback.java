package com.galvafen.sdk.pay.view.callback;

import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;

/**
 * Host hooks: one receives a fragment, the other signals readiness.
 */
public interface FragmentCallback {

	public void onAttachFragment(GalvaFenBaseFragment fragment);
	
	public void onReady();
}
