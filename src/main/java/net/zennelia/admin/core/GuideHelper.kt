/*
 * Configures a step-by-step guide overlay keyed by a method string, returning each step's layout,
 * gravity and margin adjustments. It also records read pages as Boolean flags in the common
 * preferences. Those flags feed back into getGuideNextLayout, which chooses between a next layout
 * and a done layout.
 */
package net.zennelia.admin.core

import android.graphics.RectF
import android.view.Gravity
import com.app.hubert.guide.model.RelativeGuide
import com.solriro.zennelia.common.utils.L
import net.zennelia.admin.R
import net.zennelia.admin.base.preference.PreferenceManager

object GuideHelper {
    const val MAX_PAGE = 7
    @JvmStatic
    fun offsetMargin(method: String, marginInfo: RelativeGuide.MarginInfo, rectF: RectF) {
        // Mutates marginInfo in place. For settings with rectF.bottom 100.6, topMargin drops by
        // 100*2=200 and bottomMargin by (150.9).toInt()=150, because truncation happens before the
        // doubling but after the 1.5 multiply. exclusive_salesperson and unknown methods leave the
        // margins unchanged.
        when (method) {
            "exclusive_salesperson" -> {
            }
            "customer_service" -> marginInfo.leftMargin -= rectF.left.toInt()
            "settings" -> {
                L.e("METHOD_SETTING$rectF")

                marginInfo.topMargin -= (rectF.bottom.toInt() * 2)
                marginInfo.bottomMargin -= (rectF.bottom * 1.5).toInt()
            }
        }
    }

    @JvmStatic
    fun getGuidePageGravity(method: String): Int {
        // Every path, including settings and unknown methods, ends in Gravity.TOP.
        when (method) {
            "exclusive_salesperson" -> return Gravity.TOP
            "customer_service" -> return Gravity.TOP
            "settings" -> {

            }
        }
        return Gravity.TOP
    }

    @JvmStatic
    fun getGuidePageLayout(method: String): Int {
        when (method) {
            "exclusive_salesperson" -> return R.layout.layout_guide_exclusive_sales_1
            "customer_service" -> return R.layout.layout_guide_customer_service_2
            "settings" -> {
                return R.layout.layout_guide_exclusive_setting_3
            }
        }

        return R.layout.layout_guide_exclusive_sales_1
    }

    @JvmStatic
    fun getGuideNextLayout(method: String): Int {
        // exclusive_salesperson shows next until page 1 is read. customer_service gets done
        // because hasReadAllAfterSettingGuidePage returns true. settings and any other method get
        // next.
        if (when (method) {
                    "exclusive_salesperson" -> !hasGuidePageRead(1)
                    "customer_service" -> !hasReadAllAfterSettingGuidePage()
                    else -> {
                        true
                    }
                }) {
            return R.layout.layout_guide_next
        }
        return R.layout.layout_guide_done
    }

    @JvmStatic
    fun hasGuidePageRead(index: Int): Boolean {
        // Each page has its own key, "read_guide_page_<index>". The stored value is assumed to
        // be a Boolean.
        return PreferenceManager.getCommonPreference().get("read_guide_page_$index", false)
    }

    @JvmStatic
    fun readGuidePage(index: Int) {
        // Uses the same key format as hasGuidePageRead, so readGuidePage(1) switches
        // exclusive_salesperson to the done layout.
        PreferenceManager.getCommonPreference().save("read_guide_page_$index", true)
    }

    @JvmStatic
    fun hasReadAllGuidePage(): Boolean {
        return PreferenceManager.getCommonPreference().get("has_read_all", false)
    }

    @JvmStatic
    fun readAllGuidePage() {
        PreferenceManager.getCommonPreference().save("has_read_all", true)
    }

    @JvmStatic
    fun hasReadAllAfterSettingGuidePage():Boolean {
        return true
    }

    @JvmStatic
    fun readAllAfterSettingGuidePage() {
        PreferenceManager.getCommonPreference().save("has_read_after_setting", true)
    }
}
