package net.zennelia.admin.module.print;

/**
 * Print type codes are strings, so compare them with equals rather than ==. Codes 12 to 16 are not
 * defined here, so values jump from 11 to 17.
 */
public interface OrderPrintMode {
    /**
     * Sales Order
     */
    String SALEORDER = "1";
    /**
     * Sales Revenue
     */
    String SUMMARYSHEET = "2";
    /**
     * Receipt
     */
    String INVOICE = "3";
    /**
     * Consumer Dedicated
     */
    String PRIVATECODE = "4";
    /**
     * Order picking
     */
    String PICKINGLIST = "5";
    /**
     * Bar code sticker
     */
    String BARCODE = "6";
    /**
     * Shipment delivery
     */
    String WAYBILL = "7";
    /**
     * Transfer Order
     */
    String TRANSFERORDER = "8";
    /**
     * Purchase Order
     */
    String PURCHASEORDER = "9";
    /**
     * Shipping Order
     */
    String DELIVERYORDER = "10";
    /**
     * Inventoryorder
     */
    String INVENTORYORDER = "11";

    /**
     * Logistics order
     */
    String LOGISTICS = "17";

    /**
     * Pre sale Order
     */
    String PRESELLORDER = "18";

    /**
     * Pre-order
     */
    String PRESALEORDER = "19";
}
