/*
 * Response extension whose info object is returned by getCompanyInfo, null when absent.
 */
package net.zennelia.lib.core.bean;

public class CompanyInfoResponse extends Response {

    public CompanyInfo info;

    public CompanyInfo getCompanyInfo() {
        return info;
    }
}
