/*
 * Common view of a reply: its status code, its message and a success test.
 */
package com.zennelia.domain.response;

public interface Response {
   int getCode();

   String getMessage();

   boolean isSuccess();
}
