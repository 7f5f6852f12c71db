/*
 * A reusable settings row: the constructor reads its custom XML attributes into fields, then
 * setup() inflates the row layout into this LinearLayout, finds the child views and applies those
 * fields to them. Afterwards each setter pushes its change straight to the matching child view,
 * and all but setArrowResource and setContentTextColor also store it. So getTitle and getContent
 * return the last value set or read from XML.
 */
package net.zennelia.admin.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public class CommonSettingView extends LinearLayout {

    private String title;

    private String content;

    /**
     * Controls imageView (the right_icon view), not rightArrow; visible unless the attribute turns
     * it off.
     */
    private boolean arrowVisible;

    private boolean bottomLineVisible;

    private boolean topGapVisible;

    private int titleTextColor;

    private int arrowResource;

    /**
     * Controls the separate rightArrow view, which stays hidden unless the attribute enables it.
     */
    private boolean arrowRightVisible;

    public View topSpace;

    public TextView tvTitle;

    public TextView tvContent;

    public ImageView imageView;

    public IconTextView rightArrow;

    public View bottomLine;


    public CommonSettingView(Context context) {
        // Passes null attributes to the three-argument constructor, so no XML values are read for
        // this view.
        this(context, null);
    }

    public CommonSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every field must be read before setup(), which copies them onto the child views; the
        // typed array is recycled before setup() because nothing reads it after this point.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonSettingView);
        title = typedArray.getString(R.styleable.CommonSettingView_settingTitle);
        content = typedArray.getString(R.styleable.CommonSettingView_settingContent);
        arrowVisible = typedArray.getBoolean(R.styleable.CommonSettingView_arrowVisible, true);
        bottomLineVisible = typedArray.getBoolean(R.styleable.CommonSettingView_bottomLineVisible, true);
        topGapVisible = typedArray.getBoolean(R.styleable.CommonSettingView_topGapVisible, false);
        titleTextColor = typedArray.getColor(R.styleable.CommonSettingView_settingTitleColor, ContextCompat.getColor(getContext(), R.color.black33));
        arrowResource = typedArray.getResourceId(R.styleable.CommonSettingView_arrowIcon, R.mipmap.ic_arrow_right_gray);
        arrowRightVisible = typedArray.getBoolean(R.styleable.CommonSettingView_arrowRightVisible, false);
        typedArray.recycle();
        setup();
    }

    private void setup() {
        // With attachToRoot true the layout's views become children of this view, which is why the
        // findViewById calls below find them; every setter relies on these lookups having run in
        // the constructor.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_common_setting, this, true);
        tvTitle = findViewById(R.id.title);
        tvContent = findViewById(R.id.content);
        imageView = findViewById(R.id.right_icon);
        bottomLine = findViewById(R.id.bottom_line);
        topSpace = findViewById(R.id.top_space);
        rightArrow = findViewById(R.id.right_arrow);

        // A title or content attribute left out of the XML leaves the field null, which TextView
        // shows as empty text.
        tvTitle.setText(title);
        tvTitle.setTextColor(titleTextColor);
        tvContent.setText(content);
        // imageView follows arrowVisible and shows arrowResource, by default the gray right-arrow
        // mipmap.
        imageView.setVisibility(arrowVisible ? VISIBLE : GONE);
        imageView.setImageResource(arrowResource);
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : GONE);
        topSpace.setVisibility(topGapVisible ? VISIBLE : GONE);
        rightArrow.setVisibility(arrowRightVisible ? VISIBLE : GONE);
    }

    public String getContent() {
        // Null when the attribute was absent and setContent has not been called.
        return content;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getTitle() {
        return title;
    }

    public void setArrowResource(int arrowResource) {
        // Sets the image on imageView directly; visibility is left as it is.
        this.imageView.setImageResource(arrowResource);
    }

    public void setArrowRightVisible(boolean arrowRightVisible) {
        this.arrowRightVisible = arrowRightVisible;
        rightArrow.setVisibility(arrowRightVisible ? View.VISIBLE : View.GONE);
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
        imageView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
    }

    public void setBottomLineVisible(boolean bottomLineVisible) {
        this.bottomLineVisible = bottomLineVisible;
        bottomLine.setVisibility(bottomLineVisible ? View.VISIBLE : View.GONE);
    }

    public void setContent(String content) {
        this.content = content;
        tvContent.setText(content);
    }

    public void setContentTextColor(int color) {
        // Expects a resolved colour int, not a colour resource id.
        tvContent.setTextColor(color);
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public void setTopGapVisible(boolean topGapVisible) {
        this.topGapVisible = topGapVisible;
        topSpace.setVisibility(topGapVisible ? View.VISIBLE : View.GONE);
    }
}
