/*
 * Toolbar that draws its own shadow on devices older than Lollipop, where the platform elevation
 * shadow is not available, and hands elevation to the platform on Lollipop and later. Below
 * Lollipop the constructor binds a ShadowViewHelper with a fixed color and radius 2. Each
 * setElevation call then binds a new one, using the elevation as the radius.
 */
package com.solriro.common.letterSearch;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.widget.Toolbar;

import net.zennelia.admin.widget.shadowhelper.ShadowProperty;
import net.zennelia.admin.widget.shadowhelper.ShadowViewHelper;

public class ToolbarShadowCompat extends Toolbar {


    public ToolbarShadowCompat(Context context) {
        this(context, null);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs) {
        // Uses the appcompat toolbarStyle attribute as the default style, so XML inflation picks
        // up the theme's toolbar styling.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ShadowProperty sp = new ShadowProperty()
                    .setShadowColor(0x50000000)
                    .setShadowRadius(2);
            ShadowViewHelper.bindShadowHelper(sp, 2, this);
        }
    }


    @Override
    public void setElevation(float elevation) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ShadowProperty sp = new ShadowProperty()
                    .setShadowColor(0x50000000)
                    .setShadowRadius((int) elevation);
            ShadowViewHelper.bindShadowHelper(sp, 2, this);
        } else {
            super.setElevation(elevation);
        }
    }
}
