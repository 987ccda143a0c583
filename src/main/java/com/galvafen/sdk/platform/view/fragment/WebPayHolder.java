/*
 * Holds a reference to a web pay fragment and has no behaviour of its own.
 */
package com.galvafen.sdk.platform.view.fragment;

class WebPayHolder
{
    WebPayHolder(GalvaFenWebPayFragment webPayFragment)
    {
        this.webPayFragment = webPayFragment;
    }

    final GalvaFenWebPayFragment webPayFragment;
}
