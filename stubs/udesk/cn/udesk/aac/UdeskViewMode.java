// Stands in for the Udesk SDK's chat-screen view model (cn.udesk.aac.UdeskViewMode), handed to function-item callbacks.
package cn.udesk.aac;

public class UdeskViewMode {
}
