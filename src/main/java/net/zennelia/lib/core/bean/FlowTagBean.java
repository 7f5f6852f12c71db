/*
 * A final subclass of FilterBean that adds nothing; its constructor only calls the FilterBean
 * constructor.
 */
package net.zennelia.lib.core.bean;

public final class FlowTagBean extends FilterBean {
    public FlowTagBean() {
        super();
    }
}
