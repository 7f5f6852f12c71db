/*
 * Callback that receives a non-null string list on success, or a non-null message on error.
 */
package net.zennelia.admin.module.flutter.methodHander;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface UpLoadImgListener {

    void success(@NotNull List<String> list);

    void error(@NotNull String msg);

}
