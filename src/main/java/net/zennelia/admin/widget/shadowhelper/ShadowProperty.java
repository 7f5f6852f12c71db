package net.zennelia.admin.widget.shadowhelper;

/**
 * 阴影参数：颜色和半径（像素）
 */
public class ShadowProperty {
    private int shadowColor;
    private int shadowRadius;

    public int getShadowColor() {
        return shadowColor;
    }

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }
}
