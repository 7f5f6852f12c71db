package com.solriro.zennelia.ui.web

/**
 * Listener a caller may hand to WebConfigBuilder for its web page.
 */
interface IWebViewListener
