/*
 * Shows a table of quantities for the attribute's selected ColorSizeValue list, built by
 * TableBuilder.numberPriceTableBuilder inside a TableView. generateView inflates the layout,
 * creates the table and sets the lateinit fields, so it must run before updateView, which rebuilds
 * the table from the current selection. Both install a click handler that finds the clicked item
 * and, by its mark, sends a single or batch edit to TableBuilder. Every TableBuilder call shares
 * priceRangeLayout, tableView, rowTotalNum and columnTotalNum.
 */
package com.zennelia.moudle.product.create

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zennelia.application.BatchActionListener
import com.zennelia.application.BatchActionType
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.ColorSizeValue
import com.zennelia.domain.response.Mark
import com.zennelia.moudle.product.R
import com.zennelia.moudle.widget.DialogUtils
import com.zennelia.moudle.widget.customtableview.TableItem
import com.zennelia.moudle.widget.customtableview.TableView

/**
 * 数量数据
 */
class NumberHandler(context: Context, productAttribute: ProductAttribute) :
    BaseProductAttributeHandler(context, productAttribute) {

    /**
     * Assigned only in generateView; updateView and the click handlers read these, so touching
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var priceRangeLayout: LinearLayout
    lateinit var tableView: TableView
    /**
     * Recomputed as the selection size plus 3, e.g. 4 selected values give 7 rows.
     */
    var rowTotalNum = 0  //总行数
    /**
     * Fixed at 19 and passed to setData and to every TableBuilder call.
     */
    var columnTotalNum: Int = 19 //总列数

    /**
     * Installs a listener that, for the clicked cell (x, y), acts on every item in list whose span
     * covers it; rowY is passed unchanged to TableBuilder.
     */
    private fun tableViewItemClick(list: ArrayList<TableItem>) {
        tableView.setOnItemClickListener { x, y, rowY ->
            for (item in list) {
                // Spans are end-exclusive: an item with axisX 2 and columnNum 3 covers columns 2,
                // 3 and 4; rows work the same with axisY and rowNum.
                val itemStartX = item.axisX
                val itemEndX = item.axisX + item.columnNum
                val itemStartY = item.axisY
                val itemEndY = item.axisY + item.rowNum
                if (x in itemStartX until itemEndX && y in itemStartY until itemEndY) {
                    // Marks other than the four below are ignored.
                    when (item.mark) {
                        // A single sale-number or cargo-number cell is edited through
                        // changeTableValue with the NumberPrice table type.
                        Mark.SaleNum, Mark.CargoNumber -> {
                            TableBuilder.changeTableValue(
                                context,
                                TableBuilder.NumberPrice,
                                productAttribute,
                                rowY,
                                item,
                                priceRangeLayout,
                                tableView,
                                rowTotalNum,
                                columnTotalNum,
                            )
                        }

                        // Opens an array dialog titled "可售数量"; the chosen action type and value
                        // are applied to the batch through changeBatchTableValue.
                        Mark.SaleNumBatchOperation -> {
                            DialogUtils.showArrayDialog(context, "可售数量", object : BatchActionListener {
                                override fun action(actionType: BatchActionType, value: String) {
                                    TableBuilder.changeBatchTableValue(
                                        context,
                                        actionType,
                                        value,
                                        TableBuilder.NumberPrice,
                                        productAttribute,
                                        rowY,
                                        item,
                                        priceRangeLayout,
                                        tableView,
                                        rowTotalNum,
                                        columnTotalNum,
                                    )
                                }
                            })
                        }

                        // Asks for confirmation first; only the positive button generates a value,
                        // and it is applied to the batch as BatchActionType.SAME.
                        Mark.CargoNumberBatchOperation -> {
                            AlertDialog.Builder(context)
                                .setMessage("随机生成")
                                .setNegativeButton(R.string.Cancel, null)
                                .setPositiveButton(R.string.Option_QR_sure) { _, _ ->
                                    val randNum = Math.random()
                                    // randNum is in [0, 1), so the product is in [1000, 10000) and
                                    // the first four characters are its integer digits, e.g. 0.42
                                    // gives 4780.0, "4780.0", then "4780".
                                    val randomDigits = (1000 * (randNum * 9 + 1)).toString().substring(0, 4)
                                    TableBuilder.changeBatchTableValue(
                                        context,
                                        BatchActionType.SAME,
                                        randomDigits,
                                        TableBuilder.NumberPrice,
                                        productAttribute,
                                        rowY,
                                        item,
                                        priceRangeLayout,
                                        tableView,
                                        rowTotalNum,
                                        columnTotalNum,
                                    )
                                }.show()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the table from the attribute's current selection, reusing the tableView created in
     * generateView.
     */
    override fun updateView() {
        // A null selectValue, or a cast that throws, gives an empty list, so the table then has 3
        // rows.
        val selectValue: List<ColorSizeValue> = try {
            if (productAttribute.data.selectValue == null) {
                listOf()
            } else {
                productAttribute.data.selectValue as List<ColorSizeValue>
            }
        } catch (e: Exception) {
            listOf()
        }
        // Every value enters the rebuilt table with isChoose false.
        selectValue.forEach {
            it.isChoose = false
        }
        rowTotalNum = selectValue.size + 2 + 1
        // The existing tableView is still attached here; removing it first lets the addView below
        // succeed, since Android refuses to add a view that already has a parent.
        priceRangeLayout.removeAllViews()
        // A fresh item list is built and the listener is re-installed with it, so clicks are
        // matched against the new items rather than the old ones.
        val list = ArrayList<TableItem>()
        TableBuilder.numberPriceTableBuilder(context, list, selectValue)
        tableView.setData(list, rowTotalNum, columnTotalNum)
        tableViewItemClick(list)
        priceRangeLayout.addView(tableView)
    }

    /**
     * Inflates the titled layout, creates the table once and fills it from selectValue; later
     * rebuilds go through updateView.
     */
    override fun generateView(): View {
        val inflater = LayoutInflater.from(context)

        // Inflated with no parent; the returned view is attached by the caller.
        val view = inflater.inflate(R.layout.item_common_table_attrs_recyclerview, null)

        val textView = view.findViewById<TextView>(R.id.tv_title)


        // Kept in a field because updateView and TableBuilder need the same container.
        priceRangeLayout = view.findViewById(R.id.ll_price_range)
        priceRangeLayout.setPadding(0, 0, 0, -3)

        textView.text = titleName(productAttribute.data.required, productAttribute.data.name)
        // Unlike updateView, this cast is not wrapped, so the selection is expected here as a List
        // of ColorSizeValue.
        val selectValue: List<ColorSizeValue> = productAttribute.data.selectValue as List<ColorSizeValue>
        rowTotalNum = selectValue.size + 2 + 1
        // Created once; updateView reuses this instance by detaching it and adding it back.
        tableView = TableView(context)
        tableView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val list = ArrayList<TableItem>()
        TableBuilder.numberPriceTableBuilder(context, list, selectValue)
        tableView.setData(list, rowTotalNum, columnTotalNum)
        tableViewItemClick(list)
        priceRangeLayout.addView(tableView)
        return view
    }
}
