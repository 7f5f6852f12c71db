// Stands in for NewbieGuide's model.GuidePage: the highlights and layout of one guide page.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int backgroundColor = 0xb2000000;
    @LayoutRes
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round) {
        return add(new HighlightView(view, shape, round, 0, null), null);
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape) {
        return addHighLight(rectF, shape, 0);
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round) {
        return add(new HighlightRectF(rectF, shape, round, null), null);
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        return add(new HighlightView(view, shape, 0, 0, options), options);
    }

    public GuidePage addHighLightWithOptions(RectF rectF, HighLight.Shape shape, HighlightOptions options) {
        return add(new HighlightRectF(rectF, shape, 0, options), options);
    }

    private GuidePage add(HighLight highLight, HighlightOptions options) {
        if (options != null && options.relativeGuide != null) {
            options.relativeGuide.highLight = highLight;
        }
        highLights.add(highLight);
        return this;
    }

    /** The page's layout; a tap on one of the ids ends the page. */
    public GuidePage setLayoutRes(@LayoutRes int resId, int... ids) {
        layoutResId = resId;
        clickToDismissIds = ids;
        return this;
    }

    /** true: a tap anywhere ends the page. */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
