/*
 * Response carrying one TemplateDetailBean in info, which getInfo returns.
 */
package net.zennelia.lib.core.bean;

public class TemplateDetailResponse extends Response {

    public TemplateDetailBean info;

    public TemplateDetailBean getInfo() {
        return info;
    }
}
