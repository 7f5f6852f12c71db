/*
 * Gson model of app settings: a stock sync poll interval, a bottom menu list, an image format
 * suffix and a nested im object holding a channel string.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {

    /**
     * The initializers give 60 and "" when the JSON omits these keys, because Gson keeps the
     * values set at construction for absent keys.
     */
    @SerializedName("sync_stock_poll_seconds") private int         syncStockPollSeconds = 60;
    @SerializedName("bottom_menu") private     List<BottomMenu>    bottomMenuList;
    @SerializedName("image_format_suffix") private String          imageFormatSuffix     = "";
    @SerializedName("im") private              Im                  im;

    public int getSyncStockPollSeconds() {
        return syncStockPollSeconds;
    }

    public void setSyncStockPollSeconds(int syncStockPollSeconds) {
        this.syncStockPollSeconds = syncStockPollSeconds;
    }

    public List<BottomMenu> getBottomMenuList() {
        return bottomMenuList;
    }

    public String getImageFormatSuffix() {
        return imageFormatSuffix;
    }

    public void setImageFormatSuffix(String imageFormatSuffix) {
        this.imageFormatSuffix = imageFormatSuffix;
    }

    public class Im {
        public String channel;
    }

    /**
     * True only when an im object exists and its channel equals "udesk" exactly; a missing im or a
     * null channel gives false rather than throwing.
     */
    public boolean isImUDesk() {
        return im != null && "udesk".equals(im.channel);
    }
}
