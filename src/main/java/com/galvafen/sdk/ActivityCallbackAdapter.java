/*
 * Empty implementation of every IActivityCallback method, so a listener can extend it and override
 * only the lifecycle events it needs.
 */
package com.galvafen.sdk;

import android.content.Intent;

/**
 * IActivityCallback 的空实现，按需覆写
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
