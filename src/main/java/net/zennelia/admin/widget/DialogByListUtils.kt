/*
 * Shows an AlertDialog whose custom view holds a message above a plain list of strings. Tapping a
 * row passes its index, its text and the dialog to the listener, then dismisses the dialog.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import net.zennelia.admin.R

object DialogByListUtils {
    @JvmStatic
    fun showDialogByList(context: Context, title: CharSequence, msg: CharSequence, items: List<String>, listener: DialogListItemListenerImp) {
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_list_msg, null)
        view.findViewById<TextView>(R.id.tv_msg).text = msg
        val lvItems = view.findViewById<ListView>(R.id.lv_items)
        // Declared before the click listener so the lambda can capture it. It is assigned below
        // and is set before any row can be tapped, since the dialog is shown only afterwards.
        var dialog: AlertDialog? = null
        lvItems.setOnItemClickListener { _, _, index, _ ->
            listener.onClickListItem(index, items[index], dialog)
            dialog?.dismiss()
        }
        lvItems.adapter = adapter
        dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .create()
        dialog?.show()
    }

}
