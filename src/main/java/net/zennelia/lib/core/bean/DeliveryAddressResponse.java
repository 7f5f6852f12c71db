/*
 * Delivery addresses grouped into lists under Long keys, which Gson parses from the JSON object's
 * keys.
 */
package net.zennelia.lib.core.bean;

import java.util.List;
import java.util.Map;

public class DeliveryAddressResponse extends Response {
    public Map<Long, List<DeliveryAddress>> ret;

    public Map<Long, List<DeliveryAddress>> getResult() {
        return ret;
    }
}
