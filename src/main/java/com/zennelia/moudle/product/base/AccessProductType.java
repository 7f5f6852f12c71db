/*
 * Source-only annotation holding the int codes that tell the screens whether a product is being
 * created or edited.
 */
package com.zennelia.moudle.product.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccessProductType {
    int CREATE_PRODUCT = 1;//创建商品
    int EDIT_PRODUCT = 2;//编辑商品
}
