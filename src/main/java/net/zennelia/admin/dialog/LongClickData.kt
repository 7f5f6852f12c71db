/*
 * One menu entry: text is what the list shows, and type is what the listener receives when the
 * entry is chosen.
 */
package net.zennelia.admin.dialog

class LongClickData(var type: String, var text: String)
