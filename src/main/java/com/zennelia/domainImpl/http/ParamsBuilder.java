/*
 * Fluent builder that collects request parameters as strings in a HashMap for the service methods.
 */
package com.zennelia.domainImpl.http;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {
   /**
    * build returns this same map, so later puts still change a map that has already been handed
    * out.
    */
   public Map<String, String> params = new HashMap();

   public Map<String, String> build() {
      return this.params;
   }

   public ParamsBuilder put(String key, int value) {
      this.params.put(key, String.valueOf(value));
      return this;
   }

   /**
    * String.valueOf keeps the decimal point for a double, so 5.0 is sent as "5.0", not "5".
    */
   public ParamsBuilder put(String key, double value) {
      this.params.put(key, String.valueOf(value));
      return this;
   }

   public ParamsBuilder put(String key, long value) {
      this.params.put(key, String.valueOf(value));
      return this;
   }

   public ParamsBuilder put(String key, String value) {
      this.params.put(key, value);
      return this;
   }

   /**
    * Entries from the given map replace any earlier values with the same key.
    */
   public ParamsBuilder put(Map<String, String> map) {
      this.params.putAll(map);
      return this;
   }
}
