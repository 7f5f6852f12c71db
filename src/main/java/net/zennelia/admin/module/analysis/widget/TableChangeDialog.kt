/*
 * Builds an AlertDialog that lists the given TabCheckItem entries in a vertical RecyclerView with
 * dividers, using TableChangeAdapter. The list is handed straight to the adapter, which writes
 * isCheck on those same objects. The caller can therefore read the choices from its own list, and
 * must call show() on the returned dialog.
 */
package net.zennelia.admin.module.analysis.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solriro.common.widget.DividerItemDecoration
import net.zennelia.admin.R

object TableChangeDialog {
    fun showChangeTabDialog(mContext: Context, tabCheckItems: List<TabCheckItem>): AlertDialog {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_goods_change_tab, null)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val customerDecoration = DividerItemDecoration(
            1, 1,
            ContextCompat.getColor(mContext, R.color.date_colorCellLine)
        )
        recyclerView.addItemDecoration(customerDecoration)
        val adapter = TableChangeAdapter(mContext, tabCheckItems)
        recyclerView.adapter = adapter
        val alertDialog = AlertDialog.Builder(mContext)
            .setView(contentView)
            .create()
        // window is accessed with ?. because it can be null. When present, its default background
        // is replaced with the shaped drawable.
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.bg_change_tab_shape)
        return alertDialog
    }
}
