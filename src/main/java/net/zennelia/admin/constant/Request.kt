/*
 * Gathers Int request codes in a companion object, so the code that issues a request and the code
 * that handles its answer compare the same number. Matching is by value, and the 69 codes here are
 * all distinct. They fall in ranges 16–25, 32–42, 48–57, 64–73, 80–89, 96–105, 112–116, 256–258
 * and 273–274, and they are not listed in order, so a new number must be checked against the whole
 * list.
 */
package net.zennelia.admin.constant

class Request {

    companion object {

        // 批量编辑商品界面
        const val MULTI_EDIT_GOODS = 65

        const val MULTI_EDIT_CUSTOMER = 66

        const val SELECT_DELIVERY_ADDRESS = 64

        const val SIZE_CHANGE = 21

        const val USER_LOGIN = 20

        const val IMAGE_PICK = 17

        const val ADMIN_BIND = 22

        const val CUSTOMER_EDIT = 23

        const val LOGIN = 16

        const val IMAGE_CAPTURE = 18

        const val ACCOUNT_CHANGE = 19

        // 商品操作请求码
        const val GOODS_CHANGE = 34

        /* 删除单据*/
        const val DELETE_ORDER = 25

        // 商品调价设置价格请求码
        const val PRICES = 33

        const val DELETE_CUSTOMER = 32

        const val PRINTER_SN = 24

        // 客户选择优惠券请求码
        const val COUPON = 54

        // 删除商品
        const val DELETE_GOODS = 35

        // 批量删除商品
        const val DELETE_MULTI_GOODS = 36

        const val CASH = 37

        const val DATA_CHANGE = 39

        const val DELETE_PAYMENT_TERMS = 38

        /* 打印数量 */
        const val PRINT_NUM = 40

        const val CUSTOM_TEMPLATE = 41

        const val DELETE_MULTI_CUSTOMER = 42

        /**
         * At 71 this code sits away from the 30s and 40s listed around it. It shares its name with
         * Extra.DISCOUNTS, which is a String key, not a code.
         */
        const val DISCOUNTS = 71

        const val CITY = 50

        /**
         * The Int 48, unrelated to the "qrcode" strings in Action and Extra.
         */
        const val QRCODE = 48

        const val PAY = 51

        const val CAPTCHA = 53

        // 选择订单
        const val CHOOSE_PAY_ORDER = 56

        const val EDIT_POINT = 57

        // 客户新增成功
        const val CUSTOMER_CREATE = 55

        /**
         * CUSTOMER_UPDATE is 105 and CUSTOMER_CREATE is 55, so a handler can tell an update from a
         * create.
         */
        const val CUSTOMER_UPDATE = 105

        const val CLIENT_OPERATION = 103

        // 商品管理
        const val PRODUCT_OPERATION = 101

        /// 采购价修改
        const val PURCHASE_PRICE = 104

        const val PRINTER_LOGO = 49

        const val FRAGMENT_PRODUCT_BARCODE = 67

        const val FRAGMENT_BARCODE = 68

        // 添加颜色
        const val ADD_COLOR = 72

        // 编辑排序
        const val GOODS_EDIT_SORT = 73

        const val UPDATE = 70

        const val DELETE_FLOW = 69

        const val IMAGE_CROP = 102

        const val COMMODITY_SPECIFICATIONS = 88

        const val COLOR_SIZE_MANAGE = 81

        // 库存
        const val INVENTORY_CHECK = 80

        // 选择分店
        const val SELECTED_SHOP = 97

        /* 图片上传选择 */
        const val TAKE_PHOTO = 98

        const val MASK_QR_CODE = 83

        const val MATERIAL = 84

        const val CREATE_CATEGORY_RELATION_CUSTOMER = 85

        const val REPLENISHMENT_CATEGORY_SELECTED = 86

        /**供应商选择*/
        const val SUPPLIER_SELECTED = 87

        const val ADD_SIZE = 82

        const val ADDRESS_BOOK_IMPORT = 99

        /**
         * At 258 it directly follows the FLUTTER_ codes 256 and 257 in value.
         */
        const val INVENTORY_FILTER = 258

        const val PRODUCT_CATEGORY_CHOOSE = 96

        const val FLUTTER_REQUEST_CODE = 256

        const val FLUTTER_PRINTER_SN = 257

        const val FLUTTER_SEARCH_FILTER = 273

        const val PRODUCT_CREATE_SUCCESS = 114

        /**
         * PRINTER_SN 24, PRINTER_LOGISTICS_SN 89, GET_PRINTER_SN 115 and FLUTTER_PRINTER_SN 257
         * are four separate codes for printer-number requests.
         */
        const val GET_PRINTER_SN = 115

        // 分配流水责任人
        const val SET_FLOW_BELONG_STAFF = 112

        // 退货
        const val CHOOSE_SALE_BACK = 113

        const val PRINTER_LOGISTICS_SN = 89

        /**
         * At 274 it is one above FLUTTER_SEARCH_FILTER's 273.
         */
        const val JUMP_ADMIN = 274

        const val TEXT = 116
    }
}
