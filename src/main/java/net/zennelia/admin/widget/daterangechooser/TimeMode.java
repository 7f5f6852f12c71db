package net.zennelia.admin.widget.daterangechooser;

/**
 * The three type codes (left, middle, right button) that each chooserMode starts with. Type codes
 * are those of DateRangeChooser: -2 today, -3 yesterday, -4 this week, -5 this month, -6 the last
 * three months, -7 all, -9 the last year, a positive number that many days.
 */
public class TimeMode {
    public static final int[] modeOne = {-2, -4, -5};
    public static final int[] modeTwo = {-2, -3, -4};
    public static final int[] modeThree = {-2, 7, 30};
    public static final int[] modeFour = {1, 7, 30};
    public static final int[] modeFive = {-7, -2, -5};
    public static final int[] modeSix = {-2, -5, -6};
    public static final int[] modeSeven = {-2, -5, -9};
}
