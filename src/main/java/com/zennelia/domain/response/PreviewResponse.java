/*
 * Reply whose payload stays a raw Gson JsonElement tree.
 */
package com.zennelia.domain.response;

import com.google.gson.JsonElement;

public final class PreviewResponse extends BaseResponse<JsonElement> {
}
