/*
 * Minimal status contract: a code, a message and whether the call succeeded.
 */
package com.solriro.alivideo.video.net;

public interface Response {

    int getCode();
    String getMessage();
    boolean isSuccess();

}
