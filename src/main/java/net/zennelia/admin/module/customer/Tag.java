/*
 * Pairs a numeric tag id with its text and maps the id to a background drawable resource.
 */
package net.zennelia.admin.module.customer;

import androidx.annotation.DrawableRes;

import net.zennelia.admin.R;

public class Tag {
    /**
     * Selects the background in getColor. Both fields are public and mutable, so the getters are
     * not the only way to reach them.
     */
    public int id;
    public String desc;

    public Tag(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    /**
     * Returns a drawable resource, not a colour. Ids 1 through 15 each have their own background,
     * so id 3 gives bg_tag_3, while 0, negative ids and 16 or above all fall back to bg_tag_no.
     */
    @DrawableRes
    public int getColor() {
        switch (id) {
            case 1:
                return R.drawable.bg_tag_1;
            case 2:
                return R.drawable.bg_tag_2;
            case 3:
                return R.drawable.bg_tag_3;
            case 4:
                return R.drawable.bg_tag_4;
            case 5:
                return R.drawable.bg_tag_5;
            case 6:
                return R.drawable.bg_tag_6;
            case 7:
                return R.drawable.bg_tag_7;
            case 8:
                return R.drawable.bg_tag_8;
            case 9:
                return R.drawable.bg_tag_9;
            case 10:
                return R.drawable.bg_tag_10;
            case 11:
                return R.drawable.bg_tag_11;
            case 12:
                return R.drawable.bg_tag_12;
            case 13:
                return R.drawable.bg_tag_13;
            case 14:
                return R.drawable.bg_tag_14;
            case 15:
                return R.drawable.bg_tag_15;
            default:
                return R.drawable.bg_tag_no;
        }
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }
}
