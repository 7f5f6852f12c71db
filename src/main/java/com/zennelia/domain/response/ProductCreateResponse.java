/*
 * Raw-typed BaseResponse that adds a top-level goods_id next to data, err and msg.
 */
package com.zennelia.domain.response;

public class ProductCreateResponse extends BaseResponse {
   private long goods_id;

   public long getGoods_id() {
      return this.goods_id;
   }

   public void setGoods_id(long goods_id) {
      this.goods_id = goods_id;
   }
}
