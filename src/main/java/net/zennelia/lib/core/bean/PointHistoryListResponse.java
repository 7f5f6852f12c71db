/*
 * A page of PointHistory entries inherited from TListResponse, plus the is_last and current_point
 * ints read from JSON.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class PointHistoryListResponse extends TListResponse<PointHistory> {

    /**
     * Stays a raw int; getIsLast does not turn it into a boolean.
     */
    @SerializedName("is_last")
    private int isLast;
    @SerializedName("current_point")
    private int currentPoint;


    public int getIsLast() {
        return isLast;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }
}
