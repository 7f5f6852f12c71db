/*
 * Supplies only the presale management title. Labels, filter and sort options are all inherited
 * from BasePreSellImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class PreSellMangeImpl extends BasePreSellImpl {

    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_presaleMange);
    }
}
