// Stands in for NewbieGuide's model.HighlightRectF: a highlight at a given place of the window.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

class HighlightRectF implements HighLight {
    private final RectF rectF;
    private final Shape shape;
    private final int round;
    private final HighlightOptions options;

    HighlightRectF(RectF rectF, Shape shape, int round, HighlightOptions options) {
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
        this.options = options;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View target) {
        return rectF;
    }

    @Override
    public float getRadius(View target) {
        return Math.max(rectF.width() / 2, rectF.height() / 2);
    }

    @Override
    public int getRound() {
        return round;
    }

    @Override
    public HighlightOptions getOptions() {
        return options;
    }
}
