/*
 * Supplies only the pre-buy management title from ConstantKeyManager. All label, filter and sort
 * settings are inherited from BasePreBuyImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class PreBuyManageImpl extends BasePreBuyImpl {

    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_bookMange);
    }
}
