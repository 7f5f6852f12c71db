/*
 * Shows a product's specification prices as an editable grid. generateView inflates the layout,
 * creates one TableView, fills it through TableBuilder from the attribute's list of
 * ColorSizeValue, and adds it to priceRangeLayout. updateView rebuilds the same TableView in place
 * after clearing every value's isChoose flag. A click listener finds the TableItem under the
 * tapped cell and sends single edits, batch edits and random batch cargo numbers to TableBuilder,
 * together with the layout, table and grid size. generateView must run before updateView, because
 * the lateinit fields are set there.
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

class SpecificationPriceHandler(context: Context, productAttribute: ProductAttribute) :
    BaseProductAttributeHandler(context, productAttribute) {

    /**
     * Set once in generateView and reused by every updateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tableView: TableView
    lateinit var priceRangeLayout: LinearLayout
    /**
     * Fixed grid width, passed to setData and to each TableBuilder edit call.
     */
    var columnTotalNum = 19
    /**
     * Recomputed from the value count each time the table is built.
     */
    var rowTotalNum = 0

    override fun generateView(): View =
        LayoutInflater.from(context)
            .inflate(R.layout.item_common_table_attrs_recyclerview, null)
            .apply {
                priceRangeLayout = findViewById(R.id.ll_price_range)
                priceRangeLayout.setPadding(0, 0, 0, -3)
                findViewById<TextView>(R.id.tv_title).apply {
                    text = titleName(
                        productAttribute.data.required,
                        productAttribute.data.name
                    )
                }
                // The only TableView this handler creates; updateView refills it rather than
                // making a new one.
                tableView = TableView(this@SpecificationPriceHandler.context)
                tableView.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // As in updateView, a missing or mistyped selectValue is treated as empty.
                @Suppress("UNCHECKED_CAST")
                val selectValue =
                    (productAttribute.data.selectValue as? List<ColorSizeValue>) ?: emptyList()
                // One row per value plus title, three specification rows and one more; for
                // example, 4 values give 4 + 1 + 3 + 1 = 9 rows.
                rowTotalNum = selectValue.size + 1/*（标题占的一行）*/ + 3/*（规格占的三行）*/ + 1
                val tableList = arrayListOf<TableItem>()
                // Starts from an empty list, which setData and the click handler then use as the
                // table's cells.
                TableBuilder.specificationPriceTableBuilder(this@SpecificationPriceHandler.context, tableList, selectValue)
                tableView.setData(tableList, rowTotalNum, columnTotalNum)
                // The listener captures this tableList, so it must be registered again whenever a
                // new list is built.
                tableViewItemClick(tableList)
                priceRangeLayout.addView(tableView)
            }

    /**
     * Rebuilds the grid from the current selectValue, treating a missing or mistyped value as
     * empty.
     */
    override fun updateView() {
        //重新刷新规格价格
        @Suppress("UNCHECKED_CAST")
        val selectValue =
            ((productAttribute.data.selectValue as? List<ColorSizeValue>)
                ?: emptyList()).onEach { it.isChoose = false }

        //tableview重新排版并显示
        rowTotalNum = selectValue.size + 1/*（标题占的一行）*/ + 3/*（规格占的三行）*/ + 1
        // The same tableView is added back below; removing it first avoids adding a view that
        // still has a parent.
        priceRangeLayout.removeAllViews()
        val tableList = arrayListOf<TableItem>()
        TableBuilder.specificationPriceTableBuilder(context, tableList, selectValue)
        tableView.setData(tableList, rowTotalNum, columnTotalNum)
        tableViewItemClick(tableList)
        priceRangeLayout.addView(tableView)
    }

    private fun tableViewItemClick(tableList: ArrayList<TableItem>) {
        // The callback gives the tapped cell's column and row, plus a row value that is passed on
        // to TableBuilder.
        tableView.setOnItemClickListener { selectX, selectY, clickPositionYValue ->
            for (element in tableList) {
                //TableItem 的起点x=axisX ,结束点x +columnNum ;起点y=axisY,结束点y +rowNum
                if (element.axisX <= selectX && selectX < element.axisX + element.columnNum && element.axisY <= selectY && selectY < element.axisY + element.rowNum) {
                    // An item covers columns axisX up to axisX + columnNum - 1, and rows in the
                    // same way; for example, axisX 2 with columnNum 3 matches x = 2, 3 or 4. The
                    // loop does not stop at the first match.
                    when (element.mark) {
                        /**
                         * 二级属性中的 价格，可售数量 和 商家货号 点击事件处理
                         */
                        Mark.Price,
                        Mark.SaleNum,
                        Mark.CargoNumber,
                        -> {
                            // Edits a single price, sale count or cargo number cell and redraws
                            // with the current grid size.
                            TableBuilder.changeTableValue(
                                context,
                                TableBuilder.SpecificationPrice,
                                productAttribute,
                                clickPositionYValue,
                                element,
                                priceRangeLayout,
                                tableView,
                                rowTotalNum,
                                columnTotalNum
                            )
                        }
                        /**
                         * 二级属性中的 价格，可售数量 和 建议零售价 批量录入 点击事件处理，需弹出一个编辑框
                         */
                        Mark.PriceBatchOperation,
                        Mark.SaleNumBatchOperation,
                        Mark.RetailPriceBatchOperation,
                        -> {
                            // Picks the dialog label for the batch column; any other batch mark
                            // reaching here gets the retail-price label.
                            val mark = when (element.mark) {
                                Mark.PriceBatchOperation -> {
                                    "单价"
                                }
                                Mark.SaleNumBatchOperation -> {
                                    "可售数量"
                                }
                                else -> {
                                    "建议零售价"
                                }
                            }
                            // The dialog reports a batch action type and an entered string, which
                            // are applied to the column through changeBatchTableValue.
                            DialogUtils.showArrayDialog(
                                context, mark,
                                object : BatchActionListener {
                                    override fun action(
                                        actionType: BatchActionType,
                                        value: String
                                    ) {
                                        TableBuilder.changeBatchTableValue(
                                            context,
                                            actionType,
                                            value,
                                            TableBuilder.SpecificationPrice,
                                            productAttribute,
                                            clickPositionYValue,
                                            element,
                                            priceRangeLayout,
                                            tableView,
                                            rowTotalNum,
                                            columnTotalNum
                                        )
                                    }
                                }
                            )
                        }

                        // On confirm, the number is 1000 + random × 9000, which always lies in
                        // [1000, 10000), so its first four characters are the integer part. For
                        // example, random 0.5 gives 5500.0 and then "5500". It is applied to the
                        // whole column as BatchActionType.SAME.
                        Mark.CargoNumberBatchOperation -> {
                            AlertDialog.Builder(context)
                                .setMessage("随机生成")
                                .setNegativeButton(R.string.Cancel, null)
                                .setPositiveButton(R.string.Option_QR_sure) { dialog, which ->
                                    TableBuilder.changeBatchTableValue(
                                        context,
                                        BatchActionType.SAME,
                                        ((1 + Math.random() * 9) * 1000).toString().substring(0, 4),
                                        TableBuilder.SpecificationPrice,
                                        productAttribute,
                                        clickPositionYValue,
                                        element,
                                        priceRangeLayout,
                                        tableView,
                                        rowTotalNum,
                                        columnTotalNum
                                    )
                                }.show()

                        }
                        else -> {
                            // Taps on cells with any other mark do nothing.
                            Unit
                        }
                    }
                }
            }
        }
    }
}
