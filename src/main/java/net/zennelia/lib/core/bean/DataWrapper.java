/*
 * Generic holder for a single nullable value in a public field.
 */
package net.zennelia.lib.core.bean;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class DataWrapper<T> {

    @JvmField
    public @Nullable
    T data;
}
