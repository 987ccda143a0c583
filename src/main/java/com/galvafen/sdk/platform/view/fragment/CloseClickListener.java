/*
 * Forwards a tap on the fragment's close button to its title bar callback's onCloseClick, passing
 * that button along.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
    final BaseCompatFragment fragment;

    CloseClickListener(BaseCompatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.titleBar.onCloseClick(fragment.closeButton);
    }
}
