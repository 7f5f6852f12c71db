/*
 * Response extension adding two public strings, qr_code and img, which callers read directly.
 */
package net.zennelia.lib.core.bean;

public class BuhuobaoShareResponse extends Response {
    public String qr_code;

    public String img;
}
