/*
 * A single-method contract for producing a string from any value.
 */
package com.zennelia.application;

public interface StringConverter {
    String toString(Object value);
}
