/*
 * Callback that reports a new message count from customer-service chat.
 */
package net.zennelia.admin.sdk;

public interface UdeskCallBack {
     void newMsgCallback(int msgCount);
}
