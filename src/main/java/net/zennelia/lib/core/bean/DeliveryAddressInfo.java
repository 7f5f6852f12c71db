package net.zennelia.lib.core.bean;

/**
 * The details of a DeliveryAddress, kept as the server sends them.
 */
public class DeliveryAddressInfo {
}
