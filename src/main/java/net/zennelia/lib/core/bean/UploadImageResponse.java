/*
 * Upload reply whose result is a JSON object; getAvatarUrl reads its "url" entry as a string.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonElement;

public class UploadImageResponse extends BaseResponse<JsonElement> {

    public String getAvatarUrl(){
        return getResult().getAsJsonObject().get("url").getAsString();
    }
}
