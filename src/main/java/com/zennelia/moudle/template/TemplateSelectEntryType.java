/*
 * Enum of template-selection entry points, each carrying the integer code that getType returns.
 */
package com.zennelia.moudle.template;

public enum TemplateSelectEntryType {
    ENTRY_CATEGORY_SELECT(1), ENTRY_PREVIEW_PRODUCT(3);
    private final int type;

    TemplateSelectEntryType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
