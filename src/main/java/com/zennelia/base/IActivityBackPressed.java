/*
 * One-method hook for activity back presses, returning a boolean result.
 */
package com.zennelia.base;

public interface IActivityBackPressed {
    boolean onActivityBackPressed();
}
