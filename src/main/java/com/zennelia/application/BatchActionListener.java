/*
 * Callback receiving a batch operation type and its operand as text, both non-null.
 */
package com.zennelia.application;

import org.jetbrains.annotations.NotNull;

public interface BatchActionListener {

    void action(@NotNull BatchActionType type, @NotNull String num);
}
