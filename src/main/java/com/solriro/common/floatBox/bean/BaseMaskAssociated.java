/*
 * Holds a type code, numeric id, name and phone; only the four-argument constructor sets them, and
 * no accessors exist.
 */
package com.solriro.common.floatBox.bean;

public class BaseMaskAssociated {
    private int type;
    private int id;
    private String name;
    private String phone;

    public BaseMaskAssociated() {
    }

    public BaseMaskAssociated(int type, int id, String name, String phone) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.phone = phone;
    }
}
