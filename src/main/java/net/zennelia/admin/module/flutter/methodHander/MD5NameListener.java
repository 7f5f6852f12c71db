/*
 * Callback that receives a non-null list of strings through nameList.
 */
package net.zennelia.admin.module.flutter.methodHander;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MD5NameListener {
    void nameList(@NotNull List<String> list);
}
