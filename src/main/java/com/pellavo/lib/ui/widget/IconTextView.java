package com.pellavo.lib.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws its text with the icon font, so an icon string resource shows as a glyph.
 * Without the font in the assets the text keeps the default typeface.
 */
public class IconTextView extends AppCompatTextView {

    private static final String ICON_FONT = "iconfont.ttf";
    private static Typeface iconTypeface;
    private static boolean loaded = false;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface getIconTypeface(Context context) {
        // The font is read once and shared by every instance.
        if (!loaded) {
            loaded = true;
            try {
                iconTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT);
            } catch (RuntimeException e) {
                iconTypeface = null;
            }
        }
        return iconTypeface;
    }
}
