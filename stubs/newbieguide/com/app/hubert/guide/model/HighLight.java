// Stands in for NewbieGuide's model.HighLight: one place of a page that is left undimmed.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /** Where the highlight is in the guide's view, or null when it has nothing to point at. */
    RectF getRectF(View target);

    float getRadius(View target);

    int getRound();

    HighlightOptions getOptions();
}
