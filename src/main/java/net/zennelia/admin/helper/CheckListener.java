/*
 * Callback that receives a single boolean outcome of some check.
 */
package net.zennelia.admin.helper;

public interface CheckListener {
    void checkResult(boolean isRight);
}
