/*
 * Accepts string results as a ValueCallback and discards each one without acting on it.
 */
package com.syderio.director.ui.activity;

import com.tencent.smtt.sdk.ValueCallback;

  class StringValueCallback implements ValueCallback<String> {

    @Override
    public void onReceiveValue(String value) {
     }
}
