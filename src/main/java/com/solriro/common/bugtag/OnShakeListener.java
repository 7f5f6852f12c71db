/*
 * Listener with a single no-argument callback fired on a shake event.
 */
package com.solriro.common.bugtag;

public interface OnShakeListener {

    void onShake();
}
