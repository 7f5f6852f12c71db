/*
 * Callback that receives push message content as strings, one method for handling and one for
 * receipt.
 */
package net.zennelia.admin.sdk;

import org.jetbrains.annotations.NotNull;

public interface JPushCallBack {
     void jpushMsgDeal(@NotNull String content);

     void jpushMsgReceive(@NotNull String msg);
}
