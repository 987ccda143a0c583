/*
 * Base fragment that by default leaves the back key to the host activity. handleBackPressed is the
 * entry point, and onBackPressed is the override.
 */
package com.galvafen.sdk.presentation.view;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class GalvaFenBaseFragment extends Fragment {

    /**
     * 返回键回调，子类覆盖。返回true表示已自行处理，宿主Activity不再弹出该页面。
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 宿主Activity在返回键时调用。
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }
}
