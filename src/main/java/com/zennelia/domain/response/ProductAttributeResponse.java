/*
 * Reply whose data field is deserialized as an AttributeResult.
 */
package com.zennelia.domain.response;

public final class ProductAttributeResponse extends BaseResponse<AttributeResult> {
}
