/*
 * Integer ids for the sections of a customer or supplier edit form. They run from NONE at 0 to
 * SUPPLIER_CAT4 at 44, with each value used once.
 */
package net.zennelia.admin.module.customer;

public interface CustomerEditSection {
    int NONE = 0;
    int BIND_STAFF = 1;
    int TYPE = 2;
    int VIP = 3;
    int CAT1 = 4;
    int CAT2 = 5;
    int CAT3 = 6;
    int CAT4 = 7;
    int NAME = 8;
    int PHONE = 9;
    int TEL = 10;
    int FAX = 11;
    int EMAIL = 12;
    int ADDRESS = 13;
    int ZIP = 14;
    int CITY = 15;
    int REMARK = 16;
    int MEMBER_NUM = 17;
    int BANK_CARD1 = 18;
    int BANK_CARD2 = 19;
    int GENDER = 20;
    int AGE = 21;
    int BIRTH = 22;
    int ID_CARD = 23;
    int PROVINCE = 24;
    int VIP_CARD = 25;
    int CARD_EXPIRE = 26;
    int DEBT = 27;
    int DEBT_LIMIT = 28;
    int DISCOUNT = 29;
    int PEC = 30;
    int INVOICE_COUNTRY = 31;
    int TAX_NO = 32;
    int VAT_NO = 33;
    int INVOICE_TITLE = 34;
    int INVOICE_ZIP = 35;
    int INVOICE_ADDRESS = 36;
    int SURTAX = 37;
    /**
     * CAT5 takes 38 rather than following CAT4, so the values are not grouped by meaning; the next
     * free value is 45.
     */
    int CAT5 = 38;
    int QUERY_COMPANY_INFO = 39;
    int CURRENCY = 40;
    int SUPPLIER_CAT1 = 41;
    int SUPPLIER_CAT2 = 42;
    int SUPPLIER_CAT3 = 43;
    int SUPPLIER_CAT4 = 44;
}
