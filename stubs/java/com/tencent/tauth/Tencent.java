/**
 * Stand-in for the QQ SDK's Tencent (com.tencent.tauth): QQ is not installed here, so no QQ
 * activity ever returns a result and onActivityResultData hands nothing to the listener.
 */
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    private Tencent() {
    }

    /** False: the result is not one of QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
