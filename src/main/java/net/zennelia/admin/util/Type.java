/*
 * Two-valued marker telling integer values from decimal ones.
 */
package net.zennelia.admin.util;

public enum Type {
    Integer,
    Decimal
}
