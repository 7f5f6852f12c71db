/*
 * Maps the environment's plugin type to a localized edition label: 3 gives professional, 2
 * standard, 1 lite and 4 financial assistant, while 0 or any other value falls back to the lite
 * label.
 */
package net.zennelia.admin.module.more;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;

import org.jetbrains.annotations.NotNull;

public final class AppVersionHelper {

    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    @NotNull
    public static final AppVersionHelper INSTANCE = new AppVersionHelper();

    private AppVersionHelper() {
    }

    @NotNull
    public String getMCVersion() {
        switch (DataManager.getInstance().getEnvironment().getPlugin_type()) {
            case 3:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_professionalVersion);
            case 2:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_standardVersion);

            case 1:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_liteVersion);

            case 4:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Financial_assistant);
            case 0:
            default:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_liteVersion);
        }
    }

}
