/*
 * Declares no members; instances only travel from RefreshContainer to StatusView.
 */
package net.zennelia.admin.widget.refreshLayout;

public class StatusConfig {

}
