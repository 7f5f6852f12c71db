/*
 * Generic reply envelope holding a payload, an error code and a message, exposed through the
 * Response interface as code, message and success.
 */
package com.zennelia.domain.response;

public class BaseResponse<T> implements Response {
   public static final int CODE_FAILED = -1;
   public static final int CODE_SUCCESS = 0;
   private T data;
   private int err;
   private String msg;

   /**
    * There are no setters, so this factory is the only way to fill the fields in code.
    */
   public static <T> BaseResponse<T> create(T data, int err, String msg) {
      BaseResponse<T> response = new BaseResponse<>();
      response.err = err;
      response.data = data;
      response.msg = msg;
      return response;
   }

   public int getCode() {
      return this.err;
   }

   public T getData() {
      return this.data;
   }

   public String getMessage() {
      return this.msg;
   }

   /**
    * Only CODE_SUCCESS counts as success; CODE_FAILED, or any other code such as 7, makes this
    * false.
    */
   public boolean isSuccess() {
      boolean success;
      if (this.err == CODE_SUCCESS) {
         success = true;
      } else {
         success = false;
      }

      return success;
   }
}
