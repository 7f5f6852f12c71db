/*
 * Maps an integer entry code onto TemplateSelectEntryType; codes 1 and 3 equal the enum's stored
 * type values.
 */
package com.zennelia.moudle.template;

import org.jetbrains.annotations.NotNull;

public final class TemplateSelectActivityKt {
    @NotNull
    public static final TemplateSelectEntryType getTemplateSelectEntryType(int type) {
        TemplateSelectEntryType entryType;
        switch (type) {
            case 1:
                entryType = TemplateSelectEntryType.ENTRY_CATEGORY_SELECT;
                break;
            case 3:
                entryType = TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT;
                break;
            // Any other code, such as 2, throws RuntimeException, so the method never returns
            // null.
            default:
                throw new RuntimeException("Template entry type is error.");
        }
        return entryType;
    }
}
