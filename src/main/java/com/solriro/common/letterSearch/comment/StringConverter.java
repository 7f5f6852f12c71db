/*
 * Single-method callback that turns any object into a string.
 */
package com.solriro.common.letterSearch.comment;

public interface StringConverter {
    String toString(Object value);
}
