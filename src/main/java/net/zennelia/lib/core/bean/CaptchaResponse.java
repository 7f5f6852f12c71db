/*
 * Response extension adding one public string, registered, kept as raw text without parsing.
 */
package net.zennelia.lib.core.bean;

public class CaptchaResponse extends Response {
    
    public String registered;

}
