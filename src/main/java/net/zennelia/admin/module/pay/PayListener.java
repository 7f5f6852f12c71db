/*
 * Callback reporting a finished payment by its type code and a non-null payment id.
 */
package net.zennelia.admin.module.pay;

import org.jetbrains.annotations.NotNull;

public interface PayListener {

    void onPayResult(int payType, @NotNull String payId);
}
