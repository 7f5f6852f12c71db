/*
 * Carries a FlowSummary in result, and getSummary returns it unchanged.
 */
package net.zennelia.lib.core.bean;

public class FlowSummaryResponse extends Response {
	public FlowSummary result;

	public FlowSummary getSummary(){
		return result;
	}
}
