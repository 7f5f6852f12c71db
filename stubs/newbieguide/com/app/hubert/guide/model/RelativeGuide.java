// Stands in for NewbieGuide's model.RelativeGuide: a layout placed on one side of a highlight.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {

    /** Where the layout goes in the guide's frame; subclasses may shift it in offsetMargin. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    HighLight highLight;
    @LayoutRes
    int layout;
    int padding;
    /** The side of the highlight: Gravity.LEFT, TOP, RIGHT or BOTTOM. */
    int gravity;

    public RelativeGuide(@LayoutRes int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(@LayoutRes int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public final View getGuideLayout(ViewGroup viewGroup, Controller controller) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        MarginInfo marginInfo = getMarginInfo(viewGroup);
        offsetMargin(marginInfo, viewGroup, view);
        params.gravity = marginInfo.gravity;
        params.leftMargin += marginInfo.leftMargin;
        params.topMargin += marginInfo.topMargin;
        params.rightMargin += marginInfo.rightMargin;
        params.bottomMargin += marginInfo.bottomMargin;
        view.setLayoutParams(params);
        return view;
    }

    /** Changes the place worked out from the highlight. */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    private MarginInfo getMarginInfo(ViewGroup viewGroup) {
        MarginInfo info = new MarginInfo();
        RectF rect = highLight == null ? null : highLight.getRectF(viewGroup);
        if (rect == null) {
            return info;
        }
        switch (gravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT;
                info.rightMargin = (int) (viewGroup.getWidth() - rect.left + padding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM;
                info.bottomMargin = (int) (viewGroup.getHeight() - rect.top + padding);
                info.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                info.leftMargin = (int) (rect.right + padding);
                info.topMargin = (int) rect.top;
                break;
            default:
                info.topMargin = (int) (rect.bottom + padding);
                info.leftMargin = (int) rect.left;
                break;
        }
        return info;
    }
}
