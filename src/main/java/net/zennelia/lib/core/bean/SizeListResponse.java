/*
 * Adds a list of Size entries to the reply code and message. The list starts as Kotlin's empty
 * list, so it is not null by default.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SizeListResponse extends Response {
    @NotNull
    private final List<Size> list = CollectionsKt.emptyList();

    @NotNull
    public final List<Size> getList() {
        return list;
    }
}
