package net.zennelia.lib.core.bean;

/**
 * The goods of the goods analysis screen.
 */
public class GoodsAnalysisXResponse extends Response {
    public GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }
}
