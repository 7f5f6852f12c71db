/*
 * A Toolbar that, only on Android versions before Lollipop, binds a painted shadow through
 * ShadowViewHelper; newer versions get nothing extra. The shorter constructors chain to the
 * three-argument one, using the toolbarStyle theme attribute as the default style.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.shadowhelper.ShadowProperty;
import net.zennelia.admin.widget.shadowhelper.ShadowViewHelper;

public class ToolbarShadowCompat extends Toolbar {
    public ToolbarShadowCompat(Context context) {
        this(context, null);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolbarShadowCompat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Elevation shadows arrived with Lollipop, so older versions get a semi-transparent black
        // shadow of radius 2 instead. The other arguments are interpreted by ShadowViewHelper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                    .setShadowColor(0x50000000)
                    .setShadowRadius(2), 2, this);
        }
    }
}
