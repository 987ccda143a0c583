/*
 * Forwards a back-button tap to the fragment's title bar callback, passing the fragment's own back
 * button.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
    final BaseCompatFragment fragment;

    BackClickListener(BaseCompatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.titleBar.onBackClick(fragment.backButton);
    }
}
