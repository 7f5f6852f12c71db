/*
 * Carries a single string id, and getId returns it unchanged.
 */
package net.zennelia.lib.core.bean;

public class GoodsCreateResponse extends Response {

 public String id;

 public String getId() {
  return id;
 }
}
