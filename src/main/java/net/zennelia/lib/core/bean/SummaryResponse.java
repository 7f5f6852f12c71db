/*
 * Response carrying one Summary in its info field, which getSummary returns.
 */
package net.zennelia.lib.core.bean;

public class SummaryResponse extends Response{

    public Summary info;

    public Summary getSummary() {
        return info;
    }
}
