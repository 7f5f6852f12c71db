package com.solriro.common.refreshLayout;

/**
 * Has no fields or methods; RefreshContainer only stores it and hands it to StatusView.
 */
public class StatusConfig {
}
