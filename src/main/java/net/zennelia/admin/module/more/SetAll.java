/*
 * Maps the two choices, not applying to all staff and applying to all staff, to int codes 0 and 1,
 * which getSetAll returns.
 */
package net.zennelia.admin.module.more;

public enum SetAll {
    /**
     * 不适用全体员工
     */
    NO_APPLY_ALL_STAFF(0),
    /**
     * 适用全体员工
     */
    APPLY_ALL_STAFF(1);

    private final int setAll;

    SetAll(int setAll) {
        this.setAll = setAll;
    }

    public final int getSetAll() {
        return setAll;
    }
}
