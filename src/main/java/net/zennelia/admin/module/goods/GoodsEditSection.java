/*
 * Defines distinct integer codes from 0 to 25 in sequence, one per goods-editing section, so that
 * code can refer to each section by a shared constant instead of a bare number.
 */
package net.zennelia.admin.module.goods;

public interface GoodsEditSection {
     int ITEM_REF =0;
     int PRICE =1;
     int PRICE_IN =2;
     int PACKING_NUM =3;
     int NAME =4;
     int PACKING_RATIO =5;
     int MATERIAL =6;
     int CATEGORY =7;
     int BRAND =8;
     int YEAR =9;
     int SEASON =10;
     int REMARK = 11;
     int STATUS = 12;
     int HOT = 13;
     int STOCK_WARNING = 14;
     int GOODS_BOX_1 = 15;
     int GOODS_BOX_2 = 16;
     int GOODS_BOX_3 = 17;
     int DISCOUNT = 18;
     int CATEGORIES1688 = 19;
     int SUPPLIER = 20;
     int COMMODITY_SPECIFICATIONS = 21;
     int WEIGHT = 22;
     int POSITION_NAME = 23;

     int PRICE_SELL_MIN = 24;
     int PRICE_PROMOTION = 25;


}
