/*
 * A RelativeLayout for a list's loading state, built from a layout holding an image and a hint
 * text; applyState sets all three visible parts of that layout together.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.solriro.common.R;

/**
 * 列表，加载状态视图
 */

public class StatusView extends RelativeLayout {
    private TextView hintView;
    private ImageView imageView;
    private StatusConfig statusConfig;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * hintColor is a color value, not a resource id, since it goes straight to setTextColor.
     */
    private void applyState(@DrawableRes int imageRes, String hint, int hintColor) {
        imageView.setImageResource(imageRes);
        hintView.setText(hint);
        hintView.setTextColor(hintColor);
    }

    private void setup() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.duokecommon_widget_state_layout, this, true);
        imageView = findViewById(R.id.imageView);
        hintView = findViewById(R.id.hintView);
    }

    public void setStatus(int status) {

    }

    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }
}
