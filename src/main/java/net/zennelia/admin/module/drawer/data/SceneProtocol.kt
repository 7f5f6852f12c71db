/*
 * Names each drawer scene and its string key, and maps a key string back to its constant. The
 * first nine keys are the main list screens that DrawerHelper.getMainKeys returns. The rest belong
 * to client, supplier and transfer screens.
 */
package net.zennelia.admin.module.drawer.data

/**
 * Every biKey is distinct, so each key maps to exactly one constant.
 */
enum class SceneProtocol(val biKey: String) {
    /**
     * getMainKeys lists these nine in its own order, product scenes first, so reordering the enum
     * does not change that list.
     */
    DOCUMENT_LIST("documentList"),
    BILL_LIST("billList"),
    PRODUCT_LIST_INSTOCK("productList-instock"),
    PRODUCT_LIST_PRESALE("productList-presale"),
    PRODUCT_LIST_BOOKING("productList-booking"),
    PRODUCT_LIST_RECEIPT("productList-receipt"),
    PRODUCT_LIST_DELIVERY("productList-delivery"),
    CLIENT_LIST("clientList"),
    SUPPLIER_LIST("supplierList"),


    CLIENT_DOCUMENT("client-document"),
    CLIENT_PRODUCT("client-product"),
    CLIENT_PRESALE("client-presale"),
    CLIENT_STATEMENT("client-statement"),
    CLIENT_STATEMENT_LIST("client-statement-list"),
    CLIENT_BILL("client-bill"),

    SUPPLIER_DOCUMENT("supplier-document"),
    SUPPLIER_PRODUCT("supplier-product"),
    SUPPLIER_BOOKING("supplier-booking"),
    SUPPLIER_BILL("supplier-bill"),

    TRANSFER_IN_PRODUCT("transfer-in-product"),
    TRANSFER_OUT_PRODUCT("transfer-out-product");

    companion object {
        @JvmStatic
        fun getBiKey(scene: String?): SceneProtocol? {
            // A new constant needs its own branch here, or its key will look up as null.
            when (scene) {
                DOCUMENT_LIST.biKey -> {
                    return DOCUMENT_LIST
                }
                BILL_LIST.biKey -> {
                    return BILL_LIST
                }
                PRODUCT_LIST_INSTOCK.biKey -> {
                    return PRODUCT_LIST_INSTOCK
                }
                PRODUCT_LIST_PRESALE.biKey -> {
                    return PRODUCT_LIST_PRESALE
                }
                PRODUCT_LIST_BOOKING.biKey -> {
                    return PRODUCT_LIST_BOOKING
                }
                PRODUCT_LIST_RECEIPT.biKey -> {
                    return PRODUCT_LIST_RECEIPT
                }
                PRODUCT_LIST_DELIVERY.biKey -> {
                    return PRODUCT_LIST_DELIVERY
                }
                CLIENT_LIST.biKey -> {
                    return CLIENT_LIST
                }
                SUPPLIER_LIST.biKey -> {
                    return SUPPLIER_LIST
                }
                CLIENT_DOCUMENT.biKey -> {
                    return CLIENT_DOCUMENT
                }
                CLIENT_PRODUCT.biKey -> {
                    return CLIENT_PRODUCT
                }
                CLIENT_PRESALE.biKey -> {
                    return CLIENT_PRESALE
                }
                CLIENT_STATEMENT.biKey -> {
                    return CLIENT_STATEMENT
                }
                CLIENT_STATEMENT_LIST.biKey -> {
                    return CLIENT_STATEMENT_LIST
                }
                CLIENT_BILL.biKey -> {
                    return CLIENT_BILL
                }
                SUPPLIER_DOCUMENT.biKey -> {
                    return SUPPLIER_DOCUMENT
                }
                SUPPLIER_PRODUCT.biKey -> {
                    return SUPPLIER_PRODUCT
                }
                SUPPLIER_BOOKING.biKey -> {
                    return SUPPLIER_BOOKING
                }
                SUPPLIER_BILL.biKey -> {
                    return SUPPLIER_BILL
                }
                TRANSFER_IN_PRODUCT.biKey -> {
                    return TRANSFER_IN_PRODUCT
                }
                TRANSFER_OUT_PRODUCT.biKey -> {
                    return TRANSFER_OUT_PRODUCT
                }
            }
            // Reached for null, for an unknown key, or for any key without a branch above.
            return null
        }
    }
}
