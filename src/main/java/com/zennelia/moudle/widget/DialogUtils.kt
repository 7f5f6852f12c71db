/*
 * Builds a two-step batch-edit flow. A list dialog offers five actions, and a pick opens a second
 * dialog with a text field whose entry goes to a BatchActionListener. showArrayDialog is the
 * public entry; the private showEditDialog is reached only from its item click. That click passes
 * the chosen action type and uses the column name as the hint. The keyboard is requested after the
 * edit dialog is shown and hidden on confirm, cancel or dismiss.
 */
package com.zennelia.moudle.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zennelia.application.BatchActionListener
import com.zennelia.application.BatchActionType
import com.zennelia.application.getActionTypeByCode
import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.utils.SystemUtils

class  DialogUtils {
    companion object {
        /**
         * Inflates without a parent, so the dialog provides the layout params; the listener gets
         * the action type and the field's raw text, which may be empty.
         */
        private  fun showEditDialog(
            context: Context,
            type: BatchActionType,
            title:String,
            message:String,
            hint:String,
            listener: BatchActionListener
        ) {
            val editDialog = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null)
            val editText = editDialog.findViewById<EditText>(R.id.et_title)
            editText.hint = hint
            AlertDialog.Builder(context)
                    .setView(editDialog)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定") { dialogInterface, i ->
                        listener.action(type, editText.text.toString())
                        SystemUtils.hideKeyBoard(editText)
                    }
                    .setNegativeButton("取消") { dialogInterface, i -> SystemUtils.hideKeyBoard(editText) }
                    .setOnDismissListener { dialogInterface -> SystemUtils.hideKeyBoard(editText) }
                    .show()
            SystemUtils.showKeyBoardWidthDelay(editText)
        }


        fun showArrayDialog(mContext: Context,columnName:String, listener: BatchActionListener) {
            var  actionNames: Array<CharSequence> = arrayOf("全部相同","使用公式加","使用公式减","使用公式乘","使用公式除")
            AlertDialog.Builder(mContext)
                .setTitle("批量修改")
                .setItems(actionNames) { _, which ->
                    showEditDialog(
                        mContext,
                        getActionTypeByCode(which),
                        "批量操作",
                        actionNames[which].toString(),
                        columnName,
                        listener
                    )
                }
                .setNegativeButton("取消", null)
                .show()
        }

    }
}
