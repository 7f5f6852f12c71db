/*
 * Builds the cell list for a per-color, per-size pricing grid and handles editing its cells. The
 * three item builders fill in defaults and pass everything to tableItemBuilder. The two table
 * builders group the shared List<ColorSizeValue> by color and lay out header, title, data and
 * total rows on a 19-unit-wide grid. changeTableValue and changeBatchTableValue change entries of
 * that list, then clear priceRangeLayout and refill the same TableView from it. The list in
 * ProductAttribute is the one state they all share, and every cell's content is rebuilt from it.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zennelia.application.BatchActionType
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.ColorSizeValue
import com.zennelia.domain.response.ColorValueBuilder
import com.zennelia.domain.response.FlagInt
import com.zennelia.domain.response.Mark
import com.zennelia.domain.response.SizeValueBuilder
import com.zennelia.moudle.product.R
import com.zennelia.moudle.widget.customtableview.TableItem
import com.zennelia.moudle.widget.customtableview.TableView
import com.solriro.common.widget.ClearEditText
import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SystemUtils

/**
 * Holds no fields: each call takes the context, the table view and the value list as arguments, so
 * every rebuild reads only the current contents of selectValue.
 */
object TableBuilder {

    /**
     * The two priceRangeType values. They choose between specificationPriceTableBuilder (1) and
     * numberPriceTableBuilder (2); any other value fills no cells, and setData then gets an empty
     * list.
     */
    const val SpecificationPrice = 1
    const val NumberPrice = 2

    /**
     * Makes a row-0 header cell that spans one row and columnNum units. Its text size is 10dp
     * converted to pixels. sourceData is null, so changeTableValue rejects these cells.
     */
    fun headerItemBuilder(
        context: Context, mark: Mark, axisX: Int, axisY: Int, columnNum: Int,
        textSize: Int = DensityUtil.dip2px(context, 10F),
        textColor: Int = ContextCompat.getColor(context, R.color.blue_007),
        textGravity: Int = TableView.CENTER_TOP,
        textMsg: String
    ): TableItem {
        return tableItemBuilder(
            context, mark,
            sourceData = null,
            background = -1,
            axisX = axisX,
            rowNum = 1,
            axisY = axisY,
            columnNum = columnNum,
            textSize = textSize,
            textColor = textColor,
            textGravity = textGravity,
            fontType = TableView.AUTO_ZOOM_OUT,
            text = textMsg
        )
    }

    /**
     * Makes a cell for the total row: one row high, 14dp text, centered unless the caller passes
     * another gravity. It has no source data, so editing it is rejected like the headers.
     */
    fun sumItemBuilder(
        context: Context, mark: Mark, axisX: Int, axisY: Int, columnNum: Int,
        textSize: Int = DensityUtil.dip2px(context, 14F),
        textColor: Int = ContextCompat.getColor(context, R.color.black33),
        textGravity: Int = TableView.CENTER_CENTER,
        textMsg: String
    ): TableItem {
        return tableItemBuilder(
            context, mark,
            sourceData = null,
            background = -1,
            axisX = axisX,
            rowNum = 1,
            axisY = axisY,
            columnNum = columnNum,
            textSize = textSize,
            textColor = textColor,
            textGravity = textGravity,
            fontType = TableView.AUTO_ZOOM_OUT,
            text = textMsg
        )
    }

    /**
     * Makes a column-title cell that always carries Mark.Empty. Unlike the header and total cells,
     * its row span is up to the caller: the specification table stretches its titles over three
     * rows.
     */
    fun titleItemBuilder(
        context: Context, axisX: Int, rowNum: Int, axisY: Int, columnNum: Int,
        textSize: Int = DensityUtil.dip2px(context, 14F),
        textColor: Int = ContextCompat.getColor(context, R.color.black33),
        textGravity: Int = TableView.CENTER_CENTER, fontType: Int = TableView.AUTO_ZOOM_OUT,
        textMsg: String
    ): TableItem {
        return tableItemBuilder(
            context, Mark.Empty,
            sourceData = null,
            background = -1,
            axisX = axisX,
            rowNum = rowNum,
            axisY = axisY,
            columnNum = columnNum,
            textSize = textSize,
            textColor = textColor,
            fontType = fontType,
            textGravity = textGravity,
            text = textMsg
        )
    }

    /**
     * Every cell passes through here. axisX and axisY are the top-left grid position, and
     * columnNum and rowNum are the spans; for example axisX = 5, columnNum = 6 covers units 5 to
     * 10. sourceData is the model object the edit handlers read back from the cell.
     */
    fun tableItemBuilder(
        context: Context, mark: Mark, sourceData: Any?, background: Int,
        axisX: Int, rowNum: Int, axisY: Int, columnNum: Int,
        textSize: Int = DensityUtil.dip2px(context, 14F),
        textColor: Int = ContextCompat.getColor(context, R.color.black33),
        textGravity: Int = TableView.CENTER_CENTER, fontType: Int = TableView.AUTO_ZOOM_OUT,
        text: String?
    ): TableItem {
        return TableItem.Builder()
            .setSourceData(sourceData)
            .setBackground(background)
            .setMark(mark)
            .setAxisX(axisX)
            .setRowNum(rowNum)
            .setAxisY(axisY)
            .setColumnNum(columnNum)
            .setTextSize(textSize)
            .setTextColor(textColor)
            .setTextGravity(textGravity)
            .setFontType(fontType)
            .setText(text)
            .create()
    }


    /**
     * Starts editing one cell. It shows the shared input row and keyboard. After 300 ms a
     * TableValueChangeTask fills the input and highlights the cell. The confirm button's listener
     * writes the typed value back and rebuilds. setOnClickListener replaces any earlier listener,
     * so only the most recently tapped cell is written on confirm.
     */
    fun changeTableValue(
        context: Context, priceRangeType: Int,
        productAttribute: ProductAttribute,
        mScale: Float,
        tableItem: TableItem,
        priceRangeLayout: LinearLayout, tableView: TableView, rangeHeaderHeight: Int,
        titleWidth: Int
    ) {
        // Header, title and total cells have null sourceData and end here with an
        // IllegalArgumentException.
        if (tableItem.sourceData == null) {
            throw  IllegalArgumentException("参数非法")
        }
        // Only per-size cells hold a SizeValueBuilder. A Color cell holds a ColorValueBuilder, so
        // passing one fails at this cast.
        val sizeValueBuilder = tableItem.sourceData as SizeValueBuilder
        //拿到所有的tableValue数据
        val colorSizeValues = productAttribute.data.selectValue as List<ColorSizeValue>
        //设置输入布局可操作性,并获取父布局对象
        val parentActivity = context as CreateProductActivity
        // The context must be a CreateProductActivity; its input row, confirm button and scroll
        // view are reused for every cell edit.
        parentActivity.setInputViewEnable(true)
        parentActivity.rlInput.visibility = View.VISIBLE
        //拿到输入框对象
        val inputView = parentActivity.etInput
        //延迟弹出键盘
        SystemUtils.showKeyBoardWidthDelay(inputView)

        //输入框设置值
        inputView.postDelayed(
            TableValueChangeTask(
                inputView, mScale, context, colorSizeValues, sizeValueBuilder,
                tableItem, priceRangeLayout, priceRangeType,
                tableView, rangeHeaderHeight, titleWidth
            ), 300
        )

        //监听确定按钮
        parentActivity.btnConfirm.setOnClickListener {
            // Matching uses the (colorId, sizeId) copied into the cell's SizeValueBuilder, so the
            // change lands on the real ColorSizeValue in the list. Every entry with that pair is
            // updated.
            for (colorSizeValue in colorSizeValues) {
                // The rebuilt table reads these same list objects. That is why changing
                // colorSizeValue here is enough for the new value to show.
                if (colorSizeValue.colorId == sizeValueBuilder.colorId && colorSizeValue.sizeId == sizeValueBuilder.sizeId) {
                    // Text that is not a valid number, such as a lone ".", stores "" as empty
                    // input does, which clears the field. BigDecimal rewrites the text: "007"
                    // becomes "7", while "1.50" keeps its scale and stays "1.50". Cargo numbers are
                    // stored as typed, so their leading zeros stay.
                    var value = inputView.text.toString()
                    if (value.isNotEmpty() && tableItem.mark != Mark.CargoNumber) {
                        value = value.toBigDecimalOrNull()?.toString() ?: ""
                    }
                    // Color, Size and the other marks have no matching field, so for them confirm
                    // only rebuilds the table and closes the keyboard.
                    when (tableItem.mark) {
                        Mark.Price -> {
                            colorSizeValue.price = value
                        }
                        Mark.SaleNum -> {
                            colorSizeValue.amountOnSale = value
                        }
                        Mark.RetailPrice -> {
                            colorSizeValue.retailPrice = value
                        }
                        Mark.CargoNumber -> {
                            colorSizeValue.cargoNumber = value.toString()
                        }
                        else -> {
                        }
                    }
                }
            }
            //重新建表并更新数据
            priceRangeLayout.removeAllViews()
            // Each rebuild starts from a fresh list, so cells from the previous layout are never
            // kept.
            val dataBeanList = ArrayList<TableItem>()
            // Clearing isChoose removes the highlight. Every highlight test requires both the
            // column's flag and isChoose, so a stale flag alone colors nothing.
            colorSizeValues.forEach {
                it.isChoose = false
            }
            // Rebuilds with the same layout type the caller chose when editing began.
            when (priceRangeType) {
                TableBuilder.SpecificationPrice -> {
                    TableBuilder.specificationPriceTableBuilder(context, dataBeanList, colorSizeValues)
                }
                TableBuilder.NumberPrice -> {
                    TableBuilder.numberPriceTableBuilder(context, dataBeanList, colorSizeValues)
                }
            }
            // removeAllViews runs first on purpose. addView throws if the view still has a parent,
            // and tableView is the same instance each time.
            tableView.setData(dataBeanList, rangeHeaderHeight, titleWidth)
            priceRangeLayout.addView(tableView)
            // Clearing the text keeps the old value from showing when the next cell is opened.
            inputView.setText("")
            SystemUtils.closeSoftInputMethod(context, inputView)
        }
    }


    /**
     * Runs once on the input view's queue after the delay. It needs its own copy of every
     * argument, because changeTableValue has already returned by the time it runs.
     */
    private class TableValueChangeTask(
        private val inputView: ClearEditText,
        private val mScale: Float,
        private val context: Context,
        private val colorSizeValues: List<ColorSizeValue>,
        private val sizeValueBuilder: SizeValueBuilder,
        private val tableItem: TableItem,
        private val priceRangeLayout: LinearLayout,
        private val priceRangeType: Int,
        private val tableView: TableView,
        private val rangeHeaderHeight: Int,
        private val titleWidth: Int
    ) : Runnable {
        override fun run() {
            // getLocationOnScreen writes x into index 0 and y into index 1.
            val location = IntArray(2)
            inputView.getLocationOnScreen(location)
            // Scrolls only when the input's top is above mScale. For example, mScale = 1200 and y
            // = 900 give offsetY = 300, and the scroll view then moves 300px plus 54dp in pixels.
            if (location[1] != -1 && mScale > location[1]) {
                val offsetY = (mScale - location[1]).toInt()
                val parentActivity = context as CreateProductActivity
                parentActivity.scrollView.scrollBy(0, offsetY + DensityUtil.dip2px(parentActivity, 54f))
            }
            //遍历记录选中状态,并记录flag
            for (colorSizeValue in colorSizeValues) {
                // Exactly the edited (colorId, sizeId) entries are marked. All other entries are
                // reset in the else branch, so at most that pair shows as highlighted.
                if (colorSizeValue.colorId == sizeValueBuilder.colorId
                    && colorSizeValue.sizeId == sizeValueBuilder.sizeId
                ) {
                    // Each branch also sets the flag for the column being edited. The table
                    // builders compare that flag with their own column's flag, so a size's price
                    // cell and quantity cell are never highlighted together.
                    when (tableItem.mark) {
                        Mark.Price -> {
                            colorSizeValue.isChoose = true
                            colorSizeValue.flag = FlagInt.Price
                            inputView.setText(colorSizeValue.price)
                            // Puts the cursor after the loaded text. The fallback from then keeps
                            // length from being read on a null field.
                            inputView.setSelection(colorSizeValue.price.then("").length)
                            // Prices allow a decimal point, while quantity and cargo number get a
                            // digits-only keyboard.
                            inputView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        }
                        Mark.SaleNum -> {
                            colorSizeValue.isChoose = true
                            colorSizeValue.flag = FlagInt.SaleNum
                            inputView.setText(colorSizeValue.amountOnSale)
                            inputView.setSelection(colorSizeValue.amountOnSale.then("").length)
                            // Keeping the quantity to whole numbers matters because the total rows
                            // parse amountOnSale with toLong.
                            inputView.inputType = InputType.TYPE_CLASS_NUMBER
                        }
                        Mark.RetailPrice -> {
                            colorSizeValue.isChoose = true
                            colorSizeValue.flag = FlagInt.RetailPrice
                            inputView.setText(colorSizeValue.retailPrice)
                            inputView.setSelection(colorSizeValue.retailPrice.then("").length)
                            inputView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        }
                        Mark.CargoNumber -> {
                            colorSizeValue.isChoose = true
                            colorSizeValue.flag = FlagInt.CargoNumber
                            inputView.setText(colorSizeValue.cargoNumber)
                            inputView.setSelection(colorSizeValue.cargoNumber.then("").length)
                            inputView.inputType = InputType.TYPE_CLASS_NUMBER
                        }
                        else -> {
                        }
                    }
                } else {
                    // Entries left from an earlier edit are reset here, so any highlight from a
                    // previously tapped cell goes away in this rebuild.
                    colorSizeValue.isChoose = false
                    colorSizeValue.flag = FlagInt.Empty
                }
            }

            //重新建表并更新数据
            priceRangeLayout.removeAllViews()
            // This rebuild draws the highlight set just above; unlike confirm, it does not clear
            // isChoose.
            val dataBeanList = ArrayList<TableItem>()
            when (priceRangeType) {
                SpecificationPrice ->  //设置表格
                    specificationPriceTableBuilder(context, dataBeanList, colorSizeValues)
                NumberPrice ->  //设置表格
                    numberPriceTableBuilder(context, dataBeanList, colorSizeValues)
            }
            // Same remove-then-add order as in the confirm listener, for the same reason.
            tableView.setData(dataBeanList, rangeHeaderHeight, titleWidth)
            priceRangeLayout.addView(tableView)
        }
    }

    /**
     * 建立特定价格的表格
     */
    fun numberPriceTableBuilder(context: Context, dataBeanList: ArrayList<TableItem>, colorSizeValues: List<ColorSizeValue>) {
        // 第一行标题
        dataBeanList.add(
            headerItemBuilder(
                context, Mark.Empty,
                axisX = 0,
                axisY = 0,
                columnNum = 3,
                textMsg = ""
            )
        )
        // Row 0 spans units 0 to 18: blank cells over the color (0 to 2) and size (3 to 4)
        // columns, then the batch headers for quantity (5 to 10) and cargo number (11 to 18).
        dataBeanList.add(
            headerItemBuilder(
                context, Mark.Empty,
                axisX = 3,
                axisY = 0,
                columnNum = 2,
                textMsg = ""
            )
        )

        // This header's Mark, not its text, selects which field changeBatchTableValue updates.
        dataBeanList.add(
            headerItemBuilder(
                context, Mark.SaleNumBatchOperation,
                axisX = 5,
                axisY = 0,
                columnNum = 6,
                textMsg = "批量操作"
            )
        )

        dataBeanList.add(
            headerItemBuilder(
                context, Mark.CargoNumberBatchOperation,
                axisX = 11,
                axisY = 0,
                columnNum = 8,
                textMsg = "批量设置"
            )
        )

        // The title row is row 1, one row high, so data starts at row 2 in this layout.
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 0, axisY = 1, rowNum = 1, columnNum = 3, textGravity = TableView.LEFT_CENTER,
                textMsg = "颜色"
            )
        )
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 3, axisY = 1, rowNum = 1, columnNum = 2, textGravity = TableView.RIGHT_CENTER,
                textMsg = "尺码"
            )
        )
        // The context is cast to CreateProductActivity to put its unit name in the quantity title;
        // any other context throws here.
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 5, axisY = 1, rowNum = 1, columnNum = 6, textGravity = TableView.RIGHT_CENTER,
                textMsg = "*可售数量(" + (context as CreateProductActivity).getUnitName() + ")"
            )
        )

        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 11, axisY = 1, rowNum = 1, columnNum = 8, textGravity = TableView.RIGHT_CENTER,
                textMsg = "单品货号"
            )
        )

        // The grouping below copies each ColorSizeValue into a SizeValueBuilder. A cell therefore
        // holds a snapshot, and edits go back to the list through the id pair.
        val mValueList = ArrayList<ColorValueBuilder?>()
        val colorIds = ArrayList<Long>()
        // Colors are collected in first-seen order with no duplicates. For example, colorIds [7,
        // 7, 9] in list order give [7, 9].
        colorSizeValues.forEach {
            if (!colorIds.contains(it.colorId)) {
                colorIds.add(it.colorId)
            }
        }
        // LinkedHashMap keeps colors in that order. The key uses the colorName of the first entry
        // for the id, so entries of one id with different names still form one group.
        val mValues = LinkedHashMap<Pair<Long, String>, List<SizeValueBuilder>>()
        colorIds.forEach { colorId ->
            val childValues = ArrayList<SizeValueBuilder>()
            colorSizeValues.forEach {
                if (it.colorId == colorId) {
                    childValues.add(
                        SizeValueBuilder(
                            colorId = it.colorId,
                            colorName = it.colorName.then(""),
                            sizeId = it.sizeId,
                            sizeName = it.sizeName.then(""),
                            isChoose = it.isChoose,
                            flag = it.flag,
                            cargoNumber = it.cargoNumber,
                            amountOnSale = it.amountOnSale.then("0"),
                            price = it.price.then(""),
                            retailPrice = it.retailPrice.then("")
                        )
                    )
                }
            }
            // Each id came from the list, so each group has at least one entry.
            if (childValues.isNotEmpty()) {
                mValues[Pair(childValues[0].colorId, childValues[0].colorName)] = childValues
            }
        }
        // The first wrapper field is the color id, the second the shown name, and the third the
        // sizes in list order.
        mValues.forEach { entry ->
            mValueList.add(ColorValueBuilder(entry.key.first, entry.key.second, entry.value.toMutableList()))
        }

        // Data rows start right under the title row.
        var startY = 2
        for (i in mValueList.indices) {
            // The Color cell spans as many rows as the color has sizes and sits beside them.
            val sizeValueBuilders = mValueList[i]!!.sizeValues
            dataBeanList.add(
                tableItemBuilder(
                    context, Mark.Color,
                    sourceData = mValueList[i],
                    background = -1,
                    axisX = 0,
                    axisY = startY,
                    columnNum = 3,
                    rowNum = sizeValueBuilders.size,
                    textGravity = TableView.LEFT_TOP,
                    text = mValueList[i]?.colorName
                )
            )
            // j is always below sizeValueBuilders.size, so j % size equals j and each size gets
            // row startY + j.
            for (j in sizeValueBuilders.indices) {
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.Size,
                        sourceData = sizeValueBuilders[j],
                        background = -1,
                        axisX = 3,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 2,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].sizeName
                    )
                )
                // A quantity cell is highlighted only if its entry is chosen and flagged SaleNum;
                // other cells get -1 as background.
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.SaleNum,
                        sourceData = sizeValueBuilders[j],
                        background = if (sizeValueBuilders[j].flag == FlagInt.SaleNum && sizeValueBuilders[j].isChoose) ContextCompat.getColor(
                            context,
                            R.color.colorLine
                        ) else -1,
                        axisX = 5,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 6,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].amountOnSale
                    )
                )
                // Cargo numbers are shown as stored, with no fallback applied.
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.CargoNumber,
                        sourceData = sizeValueBuilders[j],
                        background = if (sizeValueBuilders[j].flag == FlagInt.CargoNumber && sizeValueBuilders[j].isChoose) ContextCompat.getColor(
                            context,
                            R.color.colorLine
                        ) else -1,
                        axisX = 11,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 8,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].cargoNumber
                    )
                )
            }
            // Example: colors with 3 and 2 sizes fill rows 2 to 4 and 5 to 6. startY ends at 7,
            // the same as lastY.
            startY += sizeValueBuilders.size
        }
        // The total counts every entry, including ones whose amountOnSale is null or empty, which
        // add 0.
        var total = 0L
        colorSizeValues.forEach {
            // A non-empty amountOnSale must be a whole number, because toLong throws on text such
            // as "1.5".
            total += if (!it.amountOnSale.isNullOrEmpty()) it.amountOnSale.then("0").toLong() else 0L
        }
        // Every entry fills one row, so the total row comes right after the last data row. With 5
        // entries it is row 7.
        val lastY = 2 + colorSizeValues.size
        // The total row has one cell per column, with the same widths as the header, so all 19
        // units are covered.
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Title,
                textGravity = TableView.LEFT_CENTER,
                axisX = 0,
                axisY = lastY,
                columnNum = 3,
                textMsg = "总计"
            )
        )
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Empty,
                axisX = 3,
                axisY = lastY,
                columnNum = 2,
                textMsg = ""
            )
        )
        // Only the quantity column shows a sum; the other cells of this row are blank.
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Title,
                textGravity = TableView.RIGHT_CENTER,
                axisX = 5,
                axisY = lastY,
                columnNum = 6,
                textMsg = total.toString()
            )
        )
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Empty,
                axisX = 11,
                axisY = lastY,
                columnNum = 8,
                textMsg = ""
            )
        )
    }

    /**
     * 建立规格价格的表格
     */
    fun specificationPriceTableBuilder(context: Context, dataBeanList: ArrayList<TableItem>, colorSizeValues: List<ColorSizeValue>) {
        // 第一行标题
        dataBeanList.add(
            headerItemBuilder(
                context, Mark.Empty,
                axisX = 0,
                axisY = 0,
                columnNum = 5,
                textMsg = ""
            )
        )
        // Row 0 widths here are 5, 4, 4, 3 and 3, which also cover 19 units. The blank cell spans
        // both color and size, and each editable column gets its own batch header.
        dataBeanList.add(
            headerItemBuilder(
                context, Mark.PriceBatchOperation,
                axisX = 5,
                axisY = 0,
                columnNum = 4,
                textMsg = "批量操作"
            )
        )

        dataBeanList.add(
            headerItemBuilder(
                context, Mark.SaleNumBatchOperation,
                axisX = 9,
                axisY = 0,
                columnNum = 4,
                textMsg = "批量操作"
            )
        )

        dataBeanList.add(
            headerItemBuilder(
                context, Mark.RetailPriceBatchOperation,
                axisX = 13,
                axisY = 0,
                columnNum = 3,
                textMsg = "批量操作"
            )
        )

        dataBeanList.add(
            headerItemBuilder(
                context, Mark.CargoNumberBatchOperation,
                axisX = 16,
                axisY = 0,
                columnNum = 3,
                textMsg = "批量设置"
            )
        )

        // The titles span rows 1 to 3 (rowNum 3), which leaves room for the wrapped titles below.
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 0, axisY = 1, rowNum = 3, columnNum = 3, textGravity = TableView.LEFT_CENTER,
                textMsg = "颜色"
            )
        )
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 3, axisY = 1, rowNum = 3, columnNum = 2, textGravity = TableView.RIGHT_CENTER,
                textMsg = "尺码"
            )
        )
        // This title fits on one line, so it keeps the AUTO_ZOOM_OUT default.
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 5, axisY = 1, rowNum = 3, columnNum = 4, textGravity = TableView.RIGHT_TOP,
                textMsg = "*单价(元)"
            )
        )
        // fontType AUTO_NEXT_ROW is used only for titles broken over several lines with \r\n.
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 9, axisY = 1, rowNum = 3, columnNum = 4, textGravity = TableView.RIGHT_TOP,
                textMsg = "*可售数\r\n量(" + (context as CreateProductActivity).getUnitName() + ")\r\n", fontType = TableView.AUTO_NEXT_ROW
            )
        )

        // The \r\n line breaks rely on AUTO_NEXT_ROW. They work only because the title cells are
        // three rows high.
        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 13, axisY = 1, rowNum = 3, columnNum = 3, textGravity = TableView.RIGHT_TOP,
                textMsg = "建议零\r\n售价\r\n(元)\r\n", fontType = TableView.AUTO_NEXT_ROW
            )
        )

        dataBeanList.add(
            titleItemBuilder(
                context,
                axisX = 16, axisY = 1, rowNum = 3, columnNum = 3, textGravity = TableView.RIGHT_TOP,
                textMsg = "单品\r\n货号\r\n", fontType = TableView.AUTO_NEXT_ROW
            )
        )

        // Same grouping as the number table, except amountOnSale falls back to an empty string
        // instead of "0", so a missing quantity shows as a blank cell.
        val mValueList = ArrayList<ColorValueBuilder?>()
        val colorIds = ArrayList<Long>()
        colorSizeValues.forEach {
            if (!colorIds.contains(it.colorId)) {
                colorIds.add(it.colorId)
            }
        }
        // Colors are keyed in first-seen order; the name comes from the first entry with that id.
        val mValues = LinkedHashMap<Pair<Long, String>, List<SizeValueBuilder>>()
        colorIds.forEach { colorId ->
            val childValues = ArrayList<SizeValueBuilder>()
            colorSizeValues.forEach {
                if (it.colorId == colorId) {
                    childValues.add(
                        SizeValueBuilder(
                            colorId = it.colorId,
                            colorName = it.colorName.then(""),
                            sizeId = it.sizeId,
                            sizeName = it.sizeName.then(""),
                            isChoose = it.isChoose,
                            flag = it.flag,
                            cargoNumber = it.cargoNumber,
                            amountOnSale = it.amountOnSale.then(""),
                            price = it.price.then(""),
                            retailPrice = it.retailPrice.then("")
                        )
                    )
                }
            }
            if (childValues.isNotEmpty()) {
                mValues[Pair(childValues[0].colorId, childValues[0].colorName)] = childValues
            }
        }
        mValues.forEach { entry ->
            mValueList.add(ColorValueBuilder(entry.key.first, entry.key.second, entry.value.toMutableList()))
        }

        // Data starts at row 4 because the titles take rows 1 to 3.
        var startY = 4
        for (i in mValueList.indices) {
            val sizeValueBuilders = mValueList[i]!!.sizeValues
            dataBeanList.add(
                tableItemBuilder(
                    context, Mark.Color,
                    sourceData = mValueList[i],
                    background = -1,
                    axisX = 0,
                    axisY = startY,
                    columnNum = 3,
                    rowNum = sizeValueBuilders.size,
                    textGravity = TableView.LEFT_TOP,
                    text = mValueList[i]?.colorName
                )
            )
            // There are five cells per size: size, price, quantity, retail price and cargo number.
            // Each is highlighted only by its own flag with isChoose.
            for (j in sizeValueBuilders.indices) {
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.Size,
                        sourceData = sizeValueBuilders[j],
                        background = -1,
                        axisX = 3,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 2,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].sizeName
                    )
                )
                // These cells carry Mark.Price, so tapping them leads changeTableValue to edit
                // price. The number table has no such cells.
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.Price,
                        sourceData = sizeValueBuilders[j],
                        background = if (sizeValueBuilders[j].flag == FlagInt.Price && sizeValueBuilders[j].isChoose) ContextCompat.getColor(
                            context,
                            R.color.colorLine
                        ) else -1,
                        axisX = 5,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 4,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].price
                    )
                )
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.SaleNum,
                        sourceData = sizeValueBuilders[j],
                        background = if (sizeValueBuilders[j].flag == FlagInt.SaleNum && sizeValueBuilders[j].isChoose) ContextCompat.getColor(
                            context,
                            R.color.colorLine
                        ) else -1,
                        axisX = 9,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 4,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].amountOnSale
                    )
                )
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.RetailPrice,
                        sourceData = sizeValueBuilders[j],
                        background = if (sizeValueBuilders[j].flag == FlagInt.RetailPrice && sizeValueBuilders[j].isChoose) ContextCompat.getColor(
                            context,
                            R.color.colorLine
                        ) else -1,
                        axisX = 13,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 3,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].retailPrice
                    )
                )
                dataBeanList.add(
                    tableItemBuilder(
                        context, Mark.CargoNumber,
                        sourceData = sizeValueBuilders[j],
                        background = if (sizeValueBuilders[j].flag == FlagInt.CargoNumber && sizeValueBuilders[j].isChoose) ContextCompat.getColor(
                            context,
                            R.color.colorLine
                        ) else -1,
                        axisX = 16,
                        rowNum = 1,
                        axisY = startY + j % sizeValueBuilders.size,
                        columnNum = 3,
                        textGravity = TableView.RIGHT_CENTER,
                        text = sizeValueBuilders[j].cargoNumber
                    )
                )
            }
            // Example: 2 colors with 2 sizes each fill rows 4 to 7, and startY ends at 8.
            startY += sizeValueBuilders.size
        }
        var total = 0L
        colorSizeValues.forEach {
            total += if (!it.amountOnSale.isNullOrEmpty()) it.amountOnSale.then("0").toLong() else 0L
        }
        // Four header rows plus one row per entry: 4 entries put the total at row 8.
        val lastY = 4 + colorSizeValues.size
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Title,
                textGravity = TableView.LEFT_CENTER,
                axisX = 0,
                axisY = lastY,
                columnNum = 3,
                textMsg = "总计"
            )
        )
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Empty,
                axisX = 3,
                axisY = lastY,
                columnNum = 2,
                textMsg = ""
            )
        )
        // Price gets no sum; only the quantity column (units 9 to 12) shows the total.
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Empty,
                axisX = 5,
                axisY = lastY,
                columnNum = 4,
                textMsg = ""
            )
        )
        // The total uses the same toLong rule as the number table, so it needs whole-number
        // quantities.
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Title,
                textGravity = TableView.RIGHT_CENTER,
                axisX = 9,
                axisY = lastY,
                columnNum = 4,
                textMsg = total.toString()
            )
        )
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Empty,
                axisX = 13,
                axisY = lastY,
                columnNum = 3,
                textMsg = ""
            )
        )
        dataBeanList.add(
            sumItemBuilder(
                context, Mark.Empty,
                axisX = 16,
                axisY = lastY,
                columnNum = 3,
                textMsg = ""
            )
        )
    }

    /**
     * 改变批量表格数据值
     */
    fun changeBatchTableValue(
        context: Context,
        batchActionType: BatchActionType,
        value: String,
        priceRangeType: Int,
        productAttribute: ProductAttribute,
        mScale: Float,
        tableItem: TableItem,
        priceRangeLayout: LinearLayout, tableView: TableView, rangeHeaderHeight: Int,
        titleWidth: Int
    ) {
        // The list is changed in place, so the rebuild below and later cell edits see the new
        // values.
        val colorSizeValues = productAttribute.data.selectValue as List<ColorSizeValue>
        // The tapped cell's Mark is the same for every pass. Each entry has its field changed in
        // the same way, and header marks without a branch change nothing.
        colorSizeValues.forEachIndexed { index, colorSizeValue ->
            when (tableItem.mark) {
                Mark.PriceBatchOperation -> {
                    // A null or empty field is given to getValueUpdateByAction as "0", so that
                    // call never gets an empty starting value.
                    val orgValue = if (!colorSizeValue.price.isNullOrEmpty()) colorSizeValue.price!! else "0"
                    colorSizeValue.price = getValueUpdateByAction(tableItem.mark, batchActionType, orgValue, value)
                }
                Mark.SaleNumBatchOperation -> {
                    val orgValue = if (!colorSizeValue.amountOnSale.isNullOrEmpty()) colorSizeValue.amountOnSale!! else "0"
                    colorSizeValue.amountOnSale = getValueUpdateByAction(tableItem.mark, batchActionType, orgValue, value)
                }
                Mark.RetailPriceBatchOperation -> {
                    val orgValue = if (!colorSizeValue.retailPrice.isNullOrEmpty()) colorSizeValue.retailPrice!! else "0"
                    colorSizeValue.retailPrice = getValueUpdateByAction(tableItem.mark, batchActionType, orgValue, value)
                }
                Mark.CargoNumberBatchOperation -> {
                    // Cargo numbers get the typed text plus the entry's index in the whole list,
                    // not within its color. For example, "A" over three entries gives "A0", "A1"
                    // and "A2".
                    colorSizeValue.cargoNumber = value + index
                }
                else -> {
                }
            }
        }
        //重新建表并更新数据
        priceRangeLayout.removeAllViews()
        // isChoose is left as it is, so a cell highlighted by an earlier edit stays highlighted
        // after this rebuild.
        val dataBeanList = ArrayList<TableItem>()
        when (priceRangeType) {
            SpecificationPrice -> {
                //设置表格
                specificationPriceTableBuilder(context, dataBeanList, colorSizeValues)
            }

            NumberPrice -> {
                //设置表格
                numberPriceTableBuilder(context, dataBeanList, colorSizeValues)
            }
        }
        // Same remove-then-add order as the other rebuilds, because tableView is reattached to
        // priceRangeLayout each time.
        tableView.setData(dataBeanList, rangeHeaderHeight, titleWidth)
        priceRangeLayout.addView(tableView)
    }
}
