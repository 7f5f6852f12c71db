package net.zennelia.lib.core.bean;

/**
 * Marks the beans that the search screen lists (goods, orders, customers, flows, reservations).
 */
public interface ISearch {
}
