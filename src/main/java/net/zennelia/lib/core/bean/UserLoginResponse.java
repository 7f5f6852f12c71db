/*
 * Login reply extending Response with the session key, a token read from mask_token, and grayscale
 * settings.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class UserLoginResponse extends Response {
    public String key;
    @SerializedName("mask_token")
    private String maskToken;
    public GrayScale grayscale;

    public String getKey() {
        return key;
    }

    public String getMaskToken() {
        return maskToken;
    }
}
