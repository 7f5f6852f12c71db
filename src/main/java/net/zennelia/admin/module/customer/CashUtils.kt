/*
 * Builds and shows an alert with the debt-limit title and message resources and one OK button. The
 * button has a null listener, so it only closes the dialog.
 */
package net.zennelia.admin.module.customer

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import net.zennelia.admin.R

object CashUtils {
    @JvmStatic
    fun onPlaceOrderCustomerDebtLimit(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.public_debt_limit_title)
        builder.setMessage(activity.resources.getString(R.string.public_debt_limit_content))
        builder.setPositiveButton(R.string.Public_okay, null)
        builder.show()
    }
}
