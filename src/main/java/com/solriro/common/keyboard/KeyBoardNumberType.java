/*
 * Source-retained int constants selecting which kinds of numbers the digital keyboard accepts.
 */
package com.solriro.common.keyboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KeyBoardNumberType {
    int DECIMAL = 1;//小数
    int NEGATIVE = 2;//负整数
    int POSITIVE  = 3;//正整数
    int  DECIMAL_NEGATIVE = 4;//小数和负整数
}
