/*
 * Integer constants for the host application kinds; with SOURCE retention the annotation is
 * dropped at compile time.
 */
package com.solriro.zennelia.pay.moudle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppType {
    int Zennelia2_Admin=1;
    int Zennelia2_Sale=2;
    int Zennelia3=3;
}
