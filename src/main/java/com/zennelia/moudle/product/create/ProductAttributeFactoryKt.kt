@file:JvmName("ProductAttributeFactoryKt")

package com.zennelia.moudle.product.create

import android.content.Context
import android.graphics.Color
import android.view.View

import com.zennelia.application.BatchActionType
import com.zennelia.domain.model.ProductAttributeType
import com.zennelia.domain.response.Mark
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils
import com.solriro.zennelia.common.utils.SystemUtils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * positionY is a screen Y coordinate. The context must be a CreateProductActivity.
 */
fun enableCustomerInputKeyBoard(context: Context, positionY: Float) {
  val  createProductActivity= context as CreateProductActivity
  createProductActivity.setInputViewEnable(true)
  val etInput = createProductActivity.etInput
  SystemUtils.showKeyBoardWidthDelay(etInput)
  createProductActivity.rlInput.visibility = View.VISIBLE
  // Scroll so the input panel does not cover the given position
  etInput.postDelayed({
    val inputRealPos = IntArray(2)
    createProductActivity.rlInput.getLocationOnScreen(inputRealPos)
    val inputY = inputRealPos[1]
    if (inputY != -1) {
      if (positionY > inputY) {
        val scrollheight = (positionY - inputY).toInt()+DensityUtil.dip2px(context,25f)
        createProductActivity.scrollView.scrollBy(0, scrollheight)
      }
    }
  },300)
}


/**
 * Returns the name of the selected unit. It returns "" when there is no Unit handler, no selected
 * value, no element or no matching valueID. A non-null selectValue must be a Long, or the cast throws.
 */
fun getUnitName(context: CreateProductActivity):String{
  val attr=(context.findTargetHandler(ProductAttributeType.Unit) as? BaseProductAttributeHandler)
    ?.productAttribute
  if(attr!=null){
    val valueId =attr.data.selectValue as Long? ?: return ""
    val item =attr.data.element.firstOrNull()
    if(item?.attrValues != null){
      item.attrValues!!.forEach {
          if( it != null && it.valueID==valueId){
              return it.value
          }
      }
    }
  }
  return ""
}

fun getValueUpdateByAction(
  mark: Mark,
  actionType: BatchActionType,
  oldValue: String,
  factorValue: String
): String {
  // Price marks are computed exactly with BigDecimal. All other marks are parsed as Int. A factor
  // that is not a number, such as a lone "." or blank input, leaves oldValue unchanged.
  when (mark) {
    Mark.PriceBatchOperation,
    Mark.RetailPriceBatchOperation -> {
      val originValueNum = BigDecimal(oldValue)
      val newOtherValue = factorValue.toBigDecimalOrNull() ?: return oldValue
      return when (actionType) {
        BatchActionType.PLUS -> {
          originValueNum.add(newOtherValue).toPlainString()
        }
        BatchActionType.MINUS -> {
          originValueNum.subtract(newOtherValue).toPlainString()
        }
        BatchActionType.MULTI -> {
          originValueNum.multiply(newOtherValue).toPlainString()
        }
        BatchActionType.DIVIDE -> {
          if (newOtherValue.compareTo(BigDecimal.ZERO) != 0) {
            // The result keeps the scale of oldValue: "10.00" / "3" gives "3.33", while "10" / "3"
            // gives "3". A zero divisor leaves oldValue unchanged.
            originValueNum.divide(newOtherValue, RoundingMode.HALF_EVEN).toPlainString()
          } else {
            oldValue
          }
        }
        BatchActionType.SAME -> {
          factorValue
        }
      }
    }
    else -> {
      val originValueNum = oldValue.toInt()
      val otherValueNum = factorValue.toIntOrNull() ?: return oldValue
      return when (actionType) {
        BatchActionType.PLUS -> {
          (originValueNum + otherValueNum).toString()
        }
        BatchActionType.MINUS -> {
          (originValueNum - otherValueNum).toString()
        }
        BatchActionType.MULTI -> {
          (originValueNum * otherValueNum).toString()
        }
        BatchActionType.DIVIDE -> {
          if (otherValueNum != 0) {
            (originValueNum / otherValueNum).toString()
          } else {
            oldValue
          }
        }
        else -> factorValue
      }
    }
  }
}


/**
 * When isNotNull is true, it appends "(必填)" and colors only that suffix.
 */
fun titleName(isNotNull: Boolean, titleName: String): CharSequence {
  return if (isNotNull) {
    SpanUtils.setForeground("$titleName(必填)", "(必填)", Color.parseColor("#9C6868"))!!
  } else {
    titleName
  }
}
