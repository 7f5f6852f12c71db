/*
 * A title bar that inflates a fixed child layout with a left image, a title, right text and a
 * right image, then fills them from XML attributes. The constructor reads the attributes into
 * fields before init() runs, because init() needs the child views to exist before it can apply
 * those values through the public setters. The right side shows either text or an image:
 * setRightText hides the image, and setRightDrawable hides the text. Every setter returns this so
 * calls can be chained.
 */
package com.solriro.alivideo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriro.alivideo.R;

public class ToolBarCompat extends RelativeLayout {

    /**
     * 左侧ImageView
     */
    private ImageView leftImage;
    /**
     * 右侧ImageView
     */
    private ImageView rightImage;
    /**
     * TitleTextView
     */
    private TextView titleTextView;
    /**
     * 右侧TextView
     */
    private TextView rightTextView;
    /**
     * LeftDrawable
     */
    private Drawable mLeftDrawable;
    /**
     * Title
     */
    private String mTitle;
    /**
     * 右侧文字信息
     */
    private String mRightText;

    public ToolBarCompat(Context context) {
        this(context, null);
    }

    public ToolBarCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are copied into fields first and applied in init() afterwards, because the child
     * views only exist after inflation.
     */
    public ToolBarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An attribute missing from the XML comes back as null from getDrawable and getString, and
        // the setters then handle that null.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ToolbarCompat);
        mLeftDrawable = array.getDrawable(R.styleable.ToolbarCompat_toolbarLeftIcon);
        mTitle = array.getString(R.styleable.ToolbarCompat_toolbarTitle);
        mRightText = array.getString(R.styleable.ToolbarCompat_toolbarRightText);
        // Recycling releases the TypedArray, so every value has to be read before this line.
        array.recycle();
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tool_bar, this, true);
        leftImage = findViewById(R.id.img_left);
        titleTextView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        // A null drawable is ignored, so the layout's own left image stays when no toolbarLeftIcon
        // attribute is set.
        setLeftDrawable(mLeftDrawable);
        setTitle(mTitle);
        // This call runs even when mRightText is null, so after construction the right text view
        // is visible and the right image is GONE until setRightDrawable is called.
        setRightText(mRightText);
    }

    /**
     * 设置LeftDrawable
     *
     * @param drawable LeftDrawable
     */
    public ToolBarCompat setLeftDrawable(Drawable drawable) {
        // A null drawable leaves the current image in place; this method cannot clear it.
        if (leftImage != null && drawable != null) {
            leftImage.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * 设置左侧drawable 是否显示
     *
     * @param visiable 是否显示
     */
    public ToolBarCompat setLeftImgVisible(boolean visiable) {
        if (leftImage != null) {
            leftImage.setVisibility(visiable ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * LeftView 点击监听
     *
     * @param clickListener clickListener
     */
    public ToolBarCompat setOnLeftClickListener(View.OnClickListener clickListener) {
        if (leftImage != null) {
            leftImage.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * RightView 点击监听
     *
     * @param clickListener clickListener
     */
    public ToolBarCompat setOnRightClickListener(View.OnClickListener clickListener) {
        // Only the right image gets this listener; clicks on the right text need
        // setOnRightTextClickListener.
        if (rightImage != null) {
            rightImage.setOnClickListener(clickListener);
        }
        return this;
    }


    /**
     * RightView 点击监听
     *
     * @param clickListener clickListener
     */
    public ToolBarCompat setOnRightTextClickListener(OnClickListener clickListener) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * 设置 Right 图片
     *
     * @param RightDrawable RightDrawable
     */
    public ToolBarCompat setRightDrawable(Drawable RightDrawable) {
        // With a null drawable, the image and its visibility stay unchanged, but the text below is
        // still hidden.
        if (rightImage != null && RightDrawable != null) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageDrawable(RightDrawable);
        }
        if (rightTextView != null) {
            rightTextView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置 Right 文字描述信息
     *
     * @param text 文字描述
     */
    public ToolBarCompat setRightText(CharSequence text) {
        // The text view is made visible even for null or empty text.
        if (rightTextView != null) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(text);
        }
        if (rightImage != null) {
            rightImage.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置 Title 文字描述信息
     *
     * @param title 文字描述
     */
    public ToolBarCompat setTitle(CharSequence title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        return this;
    }
}
