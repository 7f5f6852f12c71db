/*
 * Builds a dialog body holding a title, content text, an input field and cancel/confirm buttons,
 * and passes button taps to a listener. The init block inflates and wires the views, setData fills
 * the title and content from a config, and setListener supplies the receiver. Until a listener is
 * set, taps on either button do nothing; confirm hands over the field's current text as a string.
 */
package com.solriro.common.keyboard.attachview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.solriro.common.R

class AttachDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var editText: EditText
    lateinit var tvCancel: TextView
    lateinit var tvConfirm: TextView
    /**
     * Stays null until setListener or a direct assignment, and the click handlers skip the call
     * while it is null.
     */
    var mListener: AttachDialogListener? = null

    init {
        // With attachToRoot true the layout is added to this view, so the lookups below search
        // this view's own children.
        val view = LayoutInflater.from(context).inflate(R.layout.duokecommon_attach_dialog, this, true)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        editText = view.findViewById(R.id.edit)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)

        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        // Focusing and selecting all at once means the first keystroke replaces any preset text;
        // setSelectAllOnFocus repeats that whenever focus comes back.
        editText.requestFocus()
        editText.selectAll()
        editText.setSelectAllOnFocus(true)

        tvCancel.setOnClickListener {
            mListener?.onCancel()
        }
        tvConfirm.setOnClickListener {
            mListener?.onConfirm(editText.text.toString())
        }
    }

   fun setData(attachKeyBoardConfig: AttachKeyBoardConfig) {
        tvTitle.text = attachKeyBoardConfig.title
        tvContent.text = attachKeyBoardConfig.content
    }

    fun setListener(listener: AttachDialogListener) {
        mListener = listener
    }
}
