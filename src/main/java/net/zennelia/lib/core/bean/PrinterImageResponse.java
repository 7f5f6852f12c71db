/*
 * A Response subtype that carries a single url string, returned unchanged by getUrl.
 */
package net.zennelia.lib.core.bean;

public class PrinterImageResponse extends Response {

    public String url;

    public String getUrl() {
        return url;
    }
}
