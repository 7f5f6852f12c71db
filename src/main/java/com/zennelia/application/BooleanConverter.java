/*
 * Single-method contract turning any Object, named json, into a boolean.
 */
package com.zennelia.application;

public interface BooleanConverter {

    boolean toBoolean(Object json);
}
