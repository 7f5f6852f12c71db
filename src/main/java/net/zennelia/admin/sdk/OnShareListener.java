/*
 * Receives the outcome of a share: a success flag plus a non-null error string.
 */
package net.zennelia.admin.sdk;

import org.jetbrains.annotations.NotNull;

public interface OnShareListener {

     void result(boolean success, @NotNull String error);

}
