/*
 * A title bar built from one of two layouts. The full layout has a title, left and right image
 * views and left and right text buttons; the empty layout has only a status bar spacer and a
 * bottom line. The constructor reads the styled attributes into fields, and setup then inflates
 * the layout and shows each side element only when its attribute supplies text or a drawable. The
 * height is corrected once after the first layout and again on every configuration change, adding
 * the status bar height whenever StatusBarUtils.needInsert asks for a spacer. Every public setter
 * null-checks its view, so on the empty layout they all do nothing. setToolbarStyle combines those
 * setters into preset arrangements.
 */
package com.zennelia.moudle.widget;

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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zennelia.moudle.product.R;
import com.solriro.common.widget.AlphaStateImageView;
import com.solriro.common.widget.StateButton;
import com.solriro.zennelia.common.utils.StatusBarUtils;

/**
 * TOOLBAR组件
 */
public class ToolbarCompat extends RelativeLayout {
    /**
     * Preset codes accepted by setToolbarStyle. Any other value leaves the toolbar unchanged.
     */
    public static final int TOOLBAR_STYLE_COMMON = 1000;
    public static final int TOOLBAR_STYLE_CANCEL_FINISH = 1001;
    public static final int TOOLBAR_STYLE_COMMON_FINISH = 1002;
    public static final int TOOLBAR_STYLE_CANCEL_NEXT = 1003;
    public static final int TOOLBAR_STYLE_COMMON_NEXT = 1004;
    public static final int TOOLBAR_STYLE_DELETE = 1005;

    //初始高度
    private int initHeight;

    //标题
    private AppCompatTextView mTitleTextView;
    //背景布局
    private RelativeLayout toolbarContent;
    //左侧图片
    private AlphaStateImageView mLeftImageView;
    //右侧图片
    private AlphaStateImageView mRightImageView;
    //左侧文字
    private StateButton mLeftButton;
    //右侧文字
    private StateButton mRightButton;
    //顶部状态栏占位
    private View mStatusBar;
    //底部分界线
    private View mBottomLine;

    /**
     * Read from attributes in the constructor and applied once by setup. Later setter calls change
     * the views directly and never update these fields.
     */
    private String mTitle, mLeftText, mRightText;
    private Drawable mLeftDrawable, mRightDrawable;

    private boolean leftBackEnable;
    /**
     * mEmpty chooses which layout setup inflates. The title is shown unless the toolbarTitleShow
     * attribute is false.
     */
    private boolean mTitleVisibility, mEmpty, mBottomLineEnable;

    public ToolbarCompat(Context context) {
        this(context, null);
    }

    public ToolbarCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every attribute is read before recycle and before setup, because setup depends on these
     * fields already being filled.
     */
    public ToolbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ToolbarCompat);
        mTitle = a.getString(R.styleable.ToolbarCompat_toolbarTitle);
        mLeftText = a.getString(R.styleable.ToolbarCompat_toolbarLeftText);
        mRightText = a.getString(R.styleable.ToolbarCompat_toolbarRightText);
        mLeftDrawable = a.getDrawable(R.styleable.ToolbarCompat_toolbarLeftIcon);
        mRightDrawable = a.getDrawable(R.styleable.ToolbarCompat_toolbarRightIcon);
        leftBackEnable = a.getBoolean(R.styleable.ToolbarCompat_toolbarLeftBackEnable, false);
        mTitleVisibility = a.getBoolean(R.styleable.ToolbarCompat_toolbarTitleShow, true);
        mEmpty = a.getBoolean(R.styleable.ToolbarCompat_toolbarEmpty, false);
        mBottomLineEnable = a.getBoolean(R.styleable.ToolbarCompat_toolbarLineEnable, true);
        a.recycle();

        setup();
    }


    /**
     * 初始化控件
     */
    private void setup() {
        // Inflating with attachToRoot set to true returns this toolbar itself, so
        // root.findViewById searches the children that were just added.
        View root = LayoutInflater.from(getContext()).inflate(mEmpty ? R.layout.widget_toolbar_compat_empty : R.layout.widget_toolbar_compat, this, true);
        mStatusBar = root.findViewById(R.id.status_bar);
        // The spacer is shown only when a status bar insert is needed; its height is set later in
        // adjustHeight.
        mStatusBar.setVisibility(StatusBarUtils.needInsert(getContext()) ? VISIBLE : GONE);
        mBottomLine = root.findViewById(R.id.toolbar_bottomLine);
        mBottomLineEnable = false;
        // The bottom line is hidden here whatever the toolbarLineEnable attribute said.
        mBottomLine.setVisibility(View.GONE);
        // On the empty layout the title, images and buttons stay null, which is why every setter
        // below checks for null.
        if (!mEmpty) {
            toolbarContent = root.findViewById(R.id.toolbar_content);
            mTitleTextView = root.findViewById(R.id.toolbar_title);
            mLeftImageView = root.findViewById(R.id.toolbar_leftImage);
            mRightImageView = root.findViewById(R.id.toolbar_rightImage);
            mLeftButton = root.findViewById(R.id.toolbar_leftButton);
            mRightButton = root.findViewById(R.id.toolbar_rightButton);

            mTitleTextView.setText(mTitle);
            mTitleTextView.setVisibility(mTitleVisibility ? View.VISIBLE : View.GONE);

            // Each side element keeps its layout's default visibility unless its attribute
            // provides a non-null drawable or non-empty text.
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

            // The context must be an Activity, because the click handler casts it in order to call
            // finish.
            if (leftBackEnable) {
                setOnLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                });
            }
        }

        // Runs after the first layout, once the layout params are final. It makes both images
        // square by copying each height into its width, records the declared toolbar height and
        // then adds the status bar height. It removes itself afterwards so that later layouts do
        // not add the offset again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLeftImageView != null) {
                    RelativeLayout.LayoutParams lp = (LayoutParams) mLeftImageView.getLayoutParams();
                    lp.width = lp.height;
                    mLeftImageView.setLayoutParams(lp);
                }
                if (mRightImageView != null) {
                    RelativeLayout.LayoutParams lp = (LayoutParams) mRightImageView.getLayoutParams();
                    lp.width = lp.height;
                    mRightImageView.setLayoutParams(lp);
                }
                initHeight = getLayoutParams().height;
                adjustHeight();
                // removeOnGlobalLayoutListener exists only from API 16; older releases provide
                // only removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    //修改高度
    private void adjustHeight() {
        // Sizes the spacer to the status bar height, or to 0 when no insert is needed. The toolbar
        // then becomes initHeight plus that value; for example, 144px declared plus a 72px status
        // bar gives 216px. Because the sum starts from initHeight and not from the current height,
        // calling this again on a configuration change does not stack the offset.
        int statusBarHeight = 0;
        if (StatusBarUtils.needInsert(getContext())) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        }
        RelativeLayout.LayoutParams statusLp = (LayoutParams) mStatusBar.getLayoutParams();
        statusLp.height = statusBarHeight;
        mStatusBar.setLayoutParams(statusLp);

        // Negative heights, such as MATCH_PARENT or WRAP_CONTENT, are left untouched so that the
        // layout keeps sizing the toolbar.
        if (initHeight >= 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = initHeight + statusBarHeight;
            setLayoutParams(lp);
        }
    }

    /**
     * Pushes every direct child except toolbar_root_layout down by the status bar height through
     * its topMargin, or sets the margin to 0 when no insert is needed. The cast holds because
     * children of this RelativeLayout carry RelativeLayout.LayoutParams.
     */
    private void adjustContent() {
        int statusBarHeight = 0;
        if (StatusBarUtils.needInsert(getContext())) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getId() != R.id.toolbar_root_layout) {
                RelativeLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.topMargin = statusBarHeight;
                view.setLayoutParams(lp);
            }
        }
    }

    public AlphaStateImageView getLeftImageView() {
        return mLeftImageView;
    }

    public AlphaStateImageView getRightImageView() {
        return mRightImageView;
    }

    public View getStatusBar() {
        return mStatusBar;
    }

    /**
     * Reads the text currently displayed, so it reflects setTitle calls. On the empty layout it
     * returns an empty string.
     */
    public String getTitle() {
        return mTitleTextView != null ? mTitleTextView.getText().toString() : "";
    }

    public RelativeLayout getToolbarContent() {
        return toolbarContent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skips the adjustment when no status bar view was found.
        if (mStatusBar == null) {
            return;
        }
        // The margins and the height are both recomputed from the status bar height for the new
        // configuration.
        adjustContent();
        adjustHeight();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs when the toolbar is inflated from XML, after any children declared inside it have
        // been added, so those children also receive the top margin.
        adjustContent();
    }

    /**
     * 设置左侧文字返回
     */
    public void setLeftBackEnable(boolean enable) {
        // Installs a listener that finishes the Activity, on both the left image and the left
        // button. This happens only when enable is true and the attribute did not already turn it
        // on. Passing false never removes a listener, and since leftBackEnable is not updated
        // here, each further call installs a fresh listener.
        if (!leftBackEnable && enable) {
            View.OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            };
            if (mLeftImageView != null)
                mLeftImageView.setOnClickListener(listener);
            if (mLeftButton != null)
                mLeftButton.setOnClickListener(listener);

        }
    }

    /**
     * 设置左侧文字是否可见
     */
    public void setLeftButtonVisibility(int visibility) {
        if (mLeftButton != null) {
            mLeftButton.setVisibility(visibility);
        }
    }

    /**
     * 设置左侧图片
     */
    public void setLeftDrawable(Drawable mLeftDrawable) {
        // A null drawable is ignored rather than clearing the image.
        if (mLeftImageView != null && mLeftDrawable != null) {
            mLeftImageView.setImageDrawable(mLeftDrawable);
        }
    }


    /**
     * 设置左侧图片是否可见
     */
    public void setLeftImageVisibility(int visibility) {
        if (mLeftImageView != null) {
            mLeftImageView.setVisibility(visibility);
        }
    }

    /**
     * 设置左侧文本
     */
    public void setLeftText(CharSequence text) {
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    /**
     * 设置左侧控件点击事件
     */
    public void setOnLeftClickListener(OnClickListener onLeftClickListener) {
        // One listener serves both left views and replaces whatever listener they had before,
        // including the back handler.
        if (mLeftImageView != null) {
            mLeftImageView.setOnClickListener(onLeftClickListener);
        }
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(onLeftClickListener);
        }
    }

    /**
     * 设置右侧控件点击事件
     */
    public void setOnRightClickListener(OnClickListener onRightClickListener) {
        if (mRightImageView != null) {
            mRightImageView.setOnClickListener(onRightClickListener);
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(onRightClickListener);
        }
    }

    /**
     * 设置右侧文字是否可见
     */
    public void setRightButtonVisibility(int visibility) {
        if (mRightButton != null) {
            mRightButton.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧图片
     */
    public void setRightDrawable(Drawable mRightDrawable) {
        if (mRightImageView != null && mRightDrawable != null) {
            mRightImageView.setImageDrawable(mRightDrawable);
        }
    }

    /**
     * 设置右侧图片是否可见
     */
    public void setRightImageVisibility(int visibility) {
        if (mRightImageView != null) {
            mRightImageView.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧文本
     */
    public void setRightText(CharSequence text) {
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
    }

    public void setRightTextColor(int color) {
        if (mRightButton != null) {
            mRightButton.setTextColor(color);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Applies a preset by combining the setters. Each branch sets only the sides and views it
     * names and leaves the rest, such as the title, as they were.
     */
    public void setToolbarStyle(int style) {
        if (style == TOOLBAR_STYLE_COMMON) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(GONE);
            setRightImageVisibility(GONE);
        } else if (style == TOOLBAR_STYLE_CANCEL_FINISH) {
            setCancelFinish();
        } else if (style == TOOLBAR_STYLE_COMMON_FINISH) {
            setLeftArrowBackEnable();
            setRightImageVisibility(GONE);
            setRightText("完成");
            setRightButtonVisibility(VISIBLE);
        } else if (style == TOOLBAR_STYLE_CANCEL_NEXT) {
            setLeftCancelBackEnable();
            setRightImageVisibility(GONE);
            setRightText("下一步");
            setRightButtonVisibility(VISIBLE);
        } else if (style == TOOLBAR_STYLE_COMMON_NEXT) {
            setLeftArrowBackEnable();
            setRightImageVisibility(GONE);
            setRightText("下一步");
            setRightButtonVisibility(VISIBLE);
        } else if (style == TOOLBAR_STYLE_DELETE) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(VISIBLE);
            setRightText("取消");
            setRightImageVisibility(GONE);
        }
    }


    /**
     * Puts text buttons on both sides and hides both images, and the left button finishes the
     * Activity. The left text comes from a string resource, while the right text is a literal.
     */
    private void setCancelFinish() {
        setLeftBackEnable(true);
        setLeftText(getResources().getString(R.string.Cancel));
        setRightText("完成");
        setLeftButtonVisibility(VISIBLE);
        setRightButtonVisibility(VISIBLE);
        setLeftImageVisibility(GONE);
        setRightImageVisibility(GONE);
    }

    /**
     * Shows the back arrow icon in place of the left text and wires it to finish the Activity.
     */
    private void setLeftArrowBackEnable() {
        setLeftButtonVisibility(GONE);
        setLeftImageVisibility(VISIBLE);
        setLeftDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.toolbar_ic_back));
        setLeftBackEnable(true);
    }

    /**
     * Same back handling as the arrow preset, but shows the cancel text button instead of the
     * icon.
     */
    private void setLeftCancelBackEnable() {
        setLeftBackEnable(true);
        setLeftImageVisibility(GONE);
        setLeftButtonVisibility(VISIBLE);
        setLeftText(getResources().getString(R.string.Cancel));
    }
}
