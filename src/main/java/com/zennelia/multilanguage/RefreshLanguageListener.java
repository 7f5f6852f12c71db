/*
 * Callback for the result of a language refresh: success, or failure with a non-null message.
 */
package com.zennelia.multilanguage;

import org.jetbrains.annotations.NotNull;

public interface RefreshLanguageListener {

    void refreshSuccess();

    void refreshFailed(@NotNull String msg);
}
