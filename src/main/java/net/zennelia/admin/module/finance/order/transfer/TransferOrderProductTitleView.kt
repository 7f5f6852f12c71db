/*
 * Inflates a three-column header row into this LinearLayout and fills its labels from two flags:
 * transfer mode and direction. The init block inflates and binds the three TextViews, so setTitle
 * works right after construction. Column one shows shipped or received, column two the pending
 * amount and column three the stock kind.
 */
package net.zennelia.admin.module.finance.order.transfer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import net.zennelia.admin.R

class TransferOrderProductTitleView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, set, defStyleAttr) {

    lateinit var title1: TextView
    lateinit var title2: TextView
    lateinit var title3: TextView

    init {
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the inflated children directly to this view, so
        // findViewById on the result finds them.
        val inflate = View.inflate(context, R.layout.view_transfer_order_product_title, this)
        title1 = inflate.findViewById(R.id.tv_1)
        title2 = inflate.findViewById(R.id.tv_2)
        title3 = inflate.findViewById(R.id.tv_3)
    }

    /**
     * Example: directTransfer=true and isSending=true give column two the unshipped label followed
     * by the client-owe label in parentheses.
     */
    fun setTitle(directTransfer: Boolean, isSending: Boolean) {
        title1.text =
            resources.getString(if (isSending) R.string.Order_shippedShort else R.string.Order_recieveShort)
        if (directTransfer) {
            title2.text = if (isSending) resources.getString(R.string.Order_unShippedShort) + "(" + resources.getString(
                    R.string.Client_owe
            ) + ")" else resources.getString(R.string.Order_notRecieveShort) + "(" + resources.getString(
                    R.string.Product_onway
            ) + ")"
            title3.text = resources.getString(R.string.Product_instoreStockNumber)
        } else {
            // In non-direct mode, column two has no parenthetical and column three shows plain
            // stock.
            title2.text =
                resources.getString(if (isSending) R.string.Order_unShippedShort else R.string.Order_notRecieveShort)
            title3.text = resources.getString(R.string.Product_stock)
        }
    }

}
