package net.selderix.mcxd.ui.widget.webview

/**
 * Clicks on the back (left) and forward (right) arrows of BackForwardLayout.
 */
interface BackForwardListener {
    fun onLeftClick()

    fun onRightClick()
}
