package com.galvafen.sdk.platform.view.fragment;

import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;

/**
 * 欢迎页面。GalvaFenMainActivity only checks for this type: the back key does nothing on it.
 */
public class GalvaFenWelcomeFragment extends GalvaFenBaseFragment {
}
