/*
 * Listens to an animation on the real-name fragment. When the animation ends, and only then, it
 * posts HideViewRunnable to the activity's UI thread to hide the prompt layout. Start and repeat
 * events do nothing.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.animation.Animation;

class RealNameAnimationListener
    implements Animation.AnimationListener
{
    RealNameAnimationListener(GalvaFenAccountRealNameFragment realNameFragment)
    {
        this.realNameFragment = realNameFragment;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        realNameFragment.getActivity().runOnUiThread(new HideViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    final GalvaFenAccountRealNameFragment realNameFragment;
}
