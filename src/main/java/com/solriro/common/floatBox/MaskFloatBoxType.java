package com.solriro.common.floatBox;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 悬浮框类型
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {MaskFloatBoxType.BINDED_USER, MaskFloatBoxType.DETECTED_POSSIBLE_USER,MaskFloatBoxType.UNDETECTED_CLIENT,MaskFloatBoxType.UNDETECTED_SUPPLIER,MaskFloatBoxType.PRODUCT_FLOATING_BOX})
public @interface MaskFloatBoxType {
    /**
     * 已关联
     */
    int BINDED_USER = 1;
    /**
     *  检测到可能在用的用户，点击邀请他与你联系
     */
    int DETECTED_POSSIBLE_USER = 2;
    /**
     * 未检测到的客户，一键导入进货单
     */
    int UNDETECTED_CLIENT = 3;
    /**
     * 未检测到的供应商，及时了解下游状态
     */
    int UNDETECTED_SUPPLIER = 4;
    /**
     * 商品下游状态
     */
    int PRODUCT_FLOATING_BOX = 5;

}
