/*
 * Builds a title bar with left and right actions, each an icon or a text button, optionally topped
 * by a spacer sized to the status bar. The constructor reads XML attributes and calls setup, which
 * inflates a full or an empty layout into this view and fills it from those attributes. After the
 * first global layout, the icons are made square and the bar's height grows by the status bar
 * height. onFinishInflate and onConfigurationChanged push the other children down by the same
 * amount. setToolbarStyle applies preset combinations through null-tolerant setters, which do
 * nothing where the empty layout lacks the matching view.
 */
package com.solriro.zennelia.pay.moudle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.utils.PayStatusBarUtils;

public class PayToolbarCompat extends RelativeLayout {

    /**
     * Style ids accepted by setToolbarStyle; any other value leaves the bar unchanged.
     */
    public static final int TOOLBAR_STYLE_COMMON = 1000;
    public static final int TOOLBAR_STYLE_CANCEL_FINISH = 1001;
    public static final int TOOLBAR_STYLE_COMMON_FINISH = 1002;
    public static final int TOOLBAR_STYLE_CANCEL_NEXT = 1003;
    public static final int TOOLBAR_STYLE_COMMON_NEXT = 1004;
    public static final int TOOLBAR_STYLE_DELETE = 1005;

    private View mStatusBar;
    private PayAlphaStateImageView mLeftImageView;
    private PayAlphaStateImageView mRightImageView;
    private StateButton mLeftButton;
    private StateButton mRightButton;
    private View mBottomLine;
    private AppCompatTextView mTitleTextView;

    /**
     * When true the empty layout is inflated, so the title, buttons, images and toolbarContent
     * stay null.
     */
    private boolean mEmpty;
    private boolean mBottomLineEnable;
    /**
     * Bar height without the status-bar inset, captured once in the first layout pass and reused
     * by adjustHeight.
     */
    private int initHeight;
    private boolean mTitleVisibility;
    private String mLeftText;
    private String mRightText;
    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    /**
     * Holds the XML toolbarLeftBackEnable value; setup and setLeftBackEnable read it, and neither
     * assigns it.
     */
    private boolean leftBackEnable;
    private String mTitle;

    private RelativeLayout toolbarContent;


    public PayToolbarCompat(Context context) {
        this(context, null);
    }

    /**
     * Sets the top margin of every child except the one with id toolbar_root_layout to the status
     * bar height, or to 0 when no inset is needed, replacing any margin set in XML. The cast
     * requires those children to carry RelativeLayout params.
     */
    private void adjustContent() {
        int dH = 0;
        if (PayStatusBarUtils.needInsert(getContext())) {
            dH = PayStatusBarUtils.getStatusBarHeight(getContext());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View mChild = getChildAt(i);
            if (mChild.getId() != R.id.toolbar_root_layout) {
                LayoutParams params = (LayoutParams) mChild.getLayoutParams();
                params.topMargin = dH;
                mChild.setLayoutParams(params);
            }
        }
    }

    /**
     * Sizes the spacer to the inset and the whole bar to initHeight plus the inset; for example,
     * an initHeight of 144 px and a 72 px status bar give 216. Starting from initHeight rather
     * than the current height keeps repeat calls from stacking the inset.
     */
    private void adjustHeight() {
        int dH = 0;
        if (PayStatusBarUtils.needInsert(getContext())) {
            dH = PayStatusBarUtils.getStatusBarHeight(getContext());
        }
        LayoutParams params = (LayoutParams) mStatusBar.getLayoutParams();
        params.height = dH;
        mStatusBar.setLayoutParams(params);
        ViewGroup.LayoutParams toolbarParams = getLayoutParams();
        toolbarParams.height = initHeight + dH;
        setLayoutParams(toolbarParams);
    }

    /**
     * Puts cancel text on the left and done text on the right, both as text buttons with the icons
     * hidden.
     */
    private void setCancelFinish() {
        setLeftBackEnable(true);
        setLeftText(getResources().getString(R.string.public_cancel));
        setRightText(getKeyText(R.string.public_done));
        setLeftButtonVisibility(VISIBLE);
        setRightButtonVisibility(VISIBLE);
        setLeftImageVisibility(GONE);
        setRightImageVisibility(GONE);
    }

    /**
     * Replaces the left text with the back-arrow icon and tries to make a left tap finish the
     * Activity.
     */
    private void setLeftArrowBackEnable() {
        setLeftButtonVisibility(GONE);
        setLeftImageVisibility(VISIBLE);
        setLeftDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.pay_toolbar_ic_back));
        setLeftBackEnable(true);
    }

    private void setLeftCancelBackEnable() {
        setLeftBackEnable(true);
        setLeftImageVisibility(GONE);
        setLeftButtonVisibility(VISIBLE);
        setLeftText(getResources().getString(R.string.public_cancel));
    }

    private void setup() {
        // With attachToRoot set to true, the layout is added as a child and the returned view is
        // this toolbar, so the lookups below search it.
        View mRoot = LayoutInflater.from(getContext()).inflate(mEmpty ? R.layout.widget_pay_toolbar_compat_empty : R.layout.widget_pay_toolbar_compat, this, true);
        mStatusBar = mRoot.findViewById(R.id.status_bar);
        mStatusBar.setVisibility(PayStatusBarUtils.needInsert(getContext()) ? View.VISIBLE : View.GONE);
        mBottomLine = mRoot.findViewById(R.id.toolbar_bottomLine);
        mBottomLine.setVisibility(mBottomLineEnable ? VISIBLE : GONE);
        if (!mEmpty) {
            toolbarContent = mRoot.findViewById(R.id.toolbar_content);
            mTitleTextView = mRoot.findViewById(R.id.toolbar_title);
            mLeftImageView = mRoot.findViewById(R.id.toolbar_leftImage);
            mRightImageView = mRoot.findViewById(R.id.toolbar_rightImage);
            mLeftButton = mRoot.findViewById(R.id.toolbar_leftButton);
            mRightButton = mRoot.findViewById(R.id.toolbar_rightButton);

            mTitleTextView.setText(mTitle);
            mTitleTextView.setVisibility(mTitleVisibility ? View.VISIBLE : GONE);
            // XML icons and texts make their views visible only when they are given; otherwise the
            // layout's own visibility stands.
            if (mLeftDrawable != null) {
                mLeftImageView.setVisibility(VISIBLE);
                mLeftImageView.setImageDrawable(mLeftDrawable);
            }
            if (!TextUtils.isEmpty(mLeftText)) {
                mLeftButton.setVisibility(VISIBLE);
                mLeftButton.setText(mLeftText);
            }
            if (mRightDrawable != null) {
                mRightImageView.setVisibility(VISIBLE);
                mRightImageView.setImageDrawable(mRightDrawable);
            }
            if (!TextUtils.isEmpty(mRightText)) {
                mRightButton.setVisibility(VISIBLE);
                mRightButton.setText(mRightText);
            }
            // Finishing requires the context to be an Activity; any other context fails the cast
            // when the view is tapped.
            if (leftBackEnable) {
                setOnLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                });
            }
        }
        // Runs after the first layout, once sizes are known.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLeftImageView != null) {
                    RelativeLayout.LayoutParams mLeftImageParams = (RelativeLayout.LayoutParams) mLeftImageView.getLayoutParams();
                    // Copies the height into the width so the icons are square; a non-pixel height
                    // such as MATCH_PARENT is copied as that same constant.
                    mLeftImageParams.width = mLeftImageParams.height;
                    mLeftImageView.setLayoutParams(mLeftImageParams);
                }
                if (mRightImageView != null) {
                    RelativeLayout.LayoutParams mRightImageParams = (RelativeLayout.LayoutParams) mRightImageView.getLayoutParams();
                    mRightImageParams.width = mRightImageParams.height;
                    mRightImageView.setLayoutParams(mRightImageParams);
                }
                // Uses an explicit pixel height from the params, or else the measured height when
                // the params hold a match or wrap value.
                initHeight = getLayoutParams().height >= 0 ? getLayoutParams().height : getHeight();
                adjustHeight();
                // 再用完记得删除监听器
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public String getKeyText(@StringRes int id) {
        return getContext().getResources().getString(id);
    }

    public PayAlphaStateImageView getLeftImageView() {
        return mLeftImageView;
    }

    public PayAlphaStateImageView getRightImageView() {
        return mRightImageView;
    }

    public View getStatusBar() {
        return mStatusBar;
    }

    /**
     * Returns an empty string with the empty layout, where there is no title view.
     */
    public String getTitle() {
        return mTitleTextView != null ? mTitleTextView.getText().toString() : "";
    }

    public RelativeLayout getToolbarContent() {
        return toolbarContent;
    }

    /**
     * The inset is read again from PayStatusBarUtils, and the margins and height are recomputed
     * from the stored initHeight.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mStatusBar == null) {
            return;
        }
        adjustContent();
        adjustHeight();
    }

    /**
     * Runs after this toolbar's own XML children are added, so they also get the top margin; the
     * inflated content was already added in the constructor.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        adjustContent();
    }

    /**
     * Attaches the finish listener to the left icon and button only when the XML attribute was
     * false and true is passed. If the attribute was true, setup already attached it, and passing
     * false removes nothing.
     */
    public void setLeftBackEnable(boolean leftBackEnable) {
        if (!this.leftBackEnable && leftBackEnable) {
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            };
            if (mLeftImageView != null) {
                mLeftImageView.setOnClickListener(onClickListener);
            }
            if (mLeftButton != null) {
                mLeftButton.setOnClickListener(onClickListener);
            }
        }
    }

    public void setLeftButtonVisibility(int leftButtonVisibility) {
        if (mLeftButton != null) {
            mLeftButton.setVisibility(leftButtonVisibility);
        }
    }

    /**
     * A null drawable is ignored rather than clearing the image; setRightDrawable follows the same
     * rule.
     */
    public void setLeftDrawable(Drawable leftDrawable) {
        if (mLeftImageView != null && leftDrawable != null) {
            mLeftImageView.setImageDrawable(leftDrawable);
        }
    }

    public void setLeftImageVisibility(int leftImageVisibility) {
        if (mLeftImageView != null) {
            mLeftImageView.setVisibility(leftImageVisibility);
        }
    }

    public void setLeftText(CharSequence leftText) {
        if (mLeftButton != null) {
            mLeftButton.setText(leftText);
        }
    }

    /**
     * One listener drives both left views and replaces any back-finish listener set earlier.
     */
    public void setOnLeftClickListener(OnClickListener mLeftListener) {
        if (mLeftImageView != null) {
            mLeftImageView.setOnClickListener(mLeftListener);
        }
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(mLeftListener);
        }
    }

    public void setOnRightClickListener(OnClickListener mRightListener) {
        if (mRightImageView != null) {
            mRightImageView.setOnClickListener(mRightListener);
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(mRightListener);
        }
    }

    public void setRightButtonVisibility(int rightButtonVisibility) {
        if (mRightButton != null) {
            mRightButton.setVisibility(rightButtonVisibility);
        }
    }

    public void setRightDrawable(Drawable rightDrawable) {
        if (mRightImageView != null && rightDrawable != null) {
            mRightImageView.setImageDrawable(rightDrawable);
        }
    }

    public void setRightImageVisibility(int rightImageVisibility) {
        if (mRightImageView != null) {
            mRightImageView.setVisibility(rightImageVisibility);
        }
    }

    public void setRightText(CharSequence rightText) {
        if (mRightButton != null) {
            mRightButton.setText(rightText);
        }
    }

    /**
     * No null check, so this works only with the full layout, where the right button exists;
     * setTitleTextColor has the same requirement.
     */
    public void setRightTextColor(int rightColor) {
        mRightButton.setTextColor(rightColor);
    }

    public void setTitle(CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public void setTitleTextColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);
    }

    /**
     * COMMON shows only the back arrow. CANCEL_FINISH pairs cancel and done text. COMMON_FINISH
     * and COMMON_NEXT add done or next-step text beside the arrow. CANCEL_NEXT uses cancel text,
     * then next step. DELETE shows the arrow with cancel text on the right. Each preset hides the
     * right icon.
     */
    public void setToolbarStyle(int toolbarStyle) {
        if (toolbarStyle == TOOLBAR_STYLE_COMMON) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(GONE);
            setRightImageVisibility(GONE);
        } else if (toolbarStyle == TOOLBAR_STYLE_CANCEL_FINISH) {
            setCancelFinish();
        } else if (toolbarStyle == TOOLBAR_STYLE_COMMON_FINISH) {
            setLeftArrowBackEnable();
            setRightImageVisibility(GONE);
            setRightText(getKeyText(R.string.public_done));
            setRightButtonVisibility(VISIBLE);
        } else if (toolbarStyle == TOOLBAR_STYLE_CANCEL_NEXT) {
            setLeftCancelBackEnable();
            setRightImageVisibility(GONE);
            setRightText(getKeyText(R.string.public_nextStep));
            setRightButtonVisibility(VISIBLE);
        } else if (toolbarStyle == TOOLBAR_STYLE_COMMON_NEXT) {
            setLeftArrowBackEnable();
            setRightImageVisibility(GONE);
            setRightText(getKeyText(R.string.public_nextStep));
            setRightButtonVisibility(VISIBLE);
        } else if (toolbarStyle == TOOLBAR_STYLE_DELETE) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(VISIBLE);
            setRightText(getKeyText(R.string.public_cancel));
            setRightImageVisibility(GONE);
        }
    }

    public PayToolbarCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute before setup, which depends on them. The title and bottom line default
     * to shown; back-enable and empty default to false.
     */
    public PayToolbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PayToolbarCompat);
        mTitle = a.getString(R.styleable.PayToolbarCompat_toolbarTitle);
        mLeftText = a.getString(R.styleable.PayToolbarCompat_toolbarLeftText);
        mRightText = a.getString(R.styleable.PayToolbarCompat_toolbarRightText);
        mLeftDrawable = a.getDrawable(R.styleable.PayToolbarCompat_toolbarLeftIcon);
        mRightDrawable = a.getDrawable(R.styleable.PayToolbarCompat_toolbarRightIcon);
        leftBackEnable = a.getBoolean(R.styleable.PayToolbarCompat_toolbarLeftBackEnable, false);
        mTitleVisibility = a.getBoolean(R.styleable.PayToolbarCompat_toolbarTitleShow, true);
        mEmpty = a.getBoolean(R.styleable.PayToolbarCompat_toolbarEmpty, false);
        mBottomLineEnable = a.getBoolean(R.styleable.PayToolbarCompat_toolbarLineEnable, true);
        a.recycle();
        setup();
    }
}
