/*
 * Callback with one no-argument method, called to signal success.
 */
package com.solriro.common.alilog;

public interface LogSuccessListener {

    void onSuccess();
}
