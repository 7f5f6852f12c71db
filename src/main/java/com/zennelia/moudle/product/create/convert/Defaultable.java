/*
 * Lets an item report isDefault(); AttributeSelectorUtils renders such items gray.
 */
package com.zennelia.moudle.product.create.convert;

public interface Defaultable {
    boolean isDefault();
}
