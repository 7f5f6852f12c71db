/*
 * Three upload log kinds, each paired with a fixed lowercase string key that getKey returns
 * wherever a string identifier is needed.
 */
package net.zennelia.lib.core.bean;

import org.jetbrains.annotations.NotNull;

public enum UploadJournalType {
    JOURNAL_NET("journal_net"),
    JOURNAL_LOCAL("journal_local"),
    JOURNAL_FLUTTER_DATA_CENTER("journal_flutter_data_center");

    @NotNull
    private final String key;

    UploadJournalType(String key) {
        this.key = key;
    }

    @NotNull
    public final String getKey() {
        return key;
    }
}
