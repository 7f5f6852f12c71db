/*
 * Builds a titled TableView of 50 fixed-text cells laid out in 5 columns and 10 rows; tapping a
 * cell shows a toast with its coordinates. It neither reads nor writes the attribute's
 * selectValue.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.product.R
import com.zennelia.moudle.widget.customtableview.TableItem
import com.zennelia.moudle.widget.customtableview.TableView
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.ToastUtils

import kotlin.math.ceil

/**
 * 起订数量阶梯书翻
 */
class OrderQuantityRangeHandler(context: Context, productAttribute: ProductAttribute) :
    BaseProductAttributeHandler(context, productAttribute) {

    override fun generateView(): View {
        val data = productAttribute.data

        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.item_common_table_attrs_recyclerview, null)

        val textView = view.findViewById<TextView>(R.id.tv_title)

        textView.text = titleName(data.required, data.name)


        val priceRangeLayout = view.findViewById<LinearLayout>(R.id.ll_price_range)

        val tableView = TableView(context)
        tableView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val list = ArrayList<TableItem>()
        val numColumn = 5
        val maxNum = 50
        // Rounds up so a partial last row still gets a row: 50 / 5 gives 10 rows, while 52 would
        // give 11.
        val numRow = ceil(maxNum * 1.0 / numColumn).toInt()
        // Cell i goes to column i % 5 and row i / 5, with text i followed by "123456", e.g. i = 13
        // lands in column 3, row 2 and shows "13123456".
        for (i in 0 until maxNum) {
            list.add(
                TableItem.Builder().setAxisX(i % numColumn)
                    .setRowNum(1)
                    .setTextSize(DensityUtil.dip2px(context, 15f))
                    .setTextColor(ContextCompat.getColor(context, R.color.black33))
                    .setAxisY(i / numColumn)
                    .setColumnNum(1)
                    .setTextGravity(Gravity.RIGHT)
                    .setText("${i}123456")
                    .create()
            )
        }
        // The row count given here must cover every item's axisY, which ranges from 0 to 9.
        tableView.setData(list, numRow, numColumn)
        // The toast shows the cell coordinates as "x -- y"; the third listener argument is unused.
        tableView.setOnItemClickListener { x, y, _ ->
            ToastUtils.showShort(context, "$x -- $y")
        }
        priceRangeLayout.addView(tableView)
        return view

    }
}
