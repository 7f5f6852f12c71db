/*
 * Wraps a single FinancialFlow in info, and getInfo returns it, or null when the key is absent.
 */
package net.zennelia.lib.core.bean;

public class FinancialFlowResponse extends Response {
 public FinancialFlow info;

 public FinancialFlow getInfo() {
  return info;
 }
}
