/*
 * Declares a one-method callback, onFinished, that PhoneBoundDialog receives in its constructor.
 */
package com.talratro.sdk.plugin.wanw.bound;

public interface DialogCallback {
    void onFinished();
}
