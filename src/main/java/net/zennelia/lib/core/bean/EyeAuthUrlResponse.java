/*
 * Response subclass carrying one auth_url string, exposed through a plain getter and setter.
 */
package net.zennelia.lib.core.bean;

public class EyeAuthUrlResponse extends Response {
    private String auth_url;

    public String getAuth_url() {
        return this.auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }
}
