// Stands in for NewbieGuide's model.HighlightView: a highlight around a view of the screen.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

class HighlightView implements HighLight {
    private final View hole;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    HighlightView(View hole, Shape shape, int round, int padding, HighlightOptions options) {
        this.hole = hole;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    /** The view's place in the window less the target's place, grown by the padding. */
    @Override
    public RectF getRectF(View target) {
        if (hole == null) {
            return null;
        }
        int[] holeAt = new int[2];
        int[] targetAt = new int[2];
        hole.getLocationInWindow(holeAt);
        target.getLocationInWindow(targetAt);
        float left = holeAt[0] - targetAt[0];
        float top = holeAt[1] - targetAt[1];
        return new RectF(left - padding, top - padding, left + hole.getWidth() + padding, top + hole.getHeight() + padding);
    }

    @Override
    public float getRadius(View target) {
        return hole == null ? 0 : Math.max(hole.getWidth() / 2f, hole.getHeight() / 2f) + padding;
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
