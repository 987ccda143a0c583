/*
 * Lifecycle hooks that the game activity relays through GalvaFenGameSDK to each registered
 * implementation.
 */
package com.galvafen.sdk;

import android.content.Intent;

/**
 * 游戏 Activity 生命周期回调
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
