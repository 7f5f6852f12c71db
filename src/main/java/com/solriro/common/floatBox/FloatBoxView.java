/*
 * A floating pill-shaped widget anchored to the right or left edge, made of an icon and a
 * collapsible text strip that holds the message text and an optional underlined hide link. XML
 * attributes set the side, whether the hide link exists, its text, the starting expanded state,
 * colors and animation duration. Child views are built on the first initData call, not in the
 * constructor. After each initData, a one-shot layout listener measures the strip and reveals the
 * box. show and hide flip `expand` and animate the strip's width between zero and that measured
 * width.
 */
package com.solriro.common.floatBox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.R;
import com.solriro.common.floatBox.bean.FloatBoxBean;
import com.solriro.common.fresco.widget.FrescoImageView;
import com.solriro.zennelia.common.utils.DensityUtil;

/**
 * 全局悬浮控件
 */
public class FloatBoxView extends RelativeLayout {

    /**
     * Tapping the icon expands the strip; it sits beside the strip on the side given by `right`.
     */
    private FrescoImageView imageView;
    private TextView textView;
    private LinearLayout textLayout;
    private LinearLayout linearLayout;
    private TextView tvHidden;
    /**
     * Icon string last applied, compared with each new bean's icon so an unchanged icon is not
     * loaded again.
     */
    private String drawable;
    /**
     * Passed to the listener when the text is tapped; replaced on every initData, even with null.
     */
    private String actionUrl;

    //文字区域实际宽度
    private int textLayoutWidth;
    /**
     * Three quarters of the screen width in pixels, the cap on icon plus hide link plus text; set
     * once in the constructor.
     */
    private int maxWidth;
    /**
     * 26dp in pixels: the container height, the icon's square size, and twice the corner radius.
     */
    private int viewHight;

    /**
     * True until the first initData builds the views; also lets initBoxWithBusiness take the
     * bean's starting state only once, so later beans keep the current expanded state.
     */
    private boolean isInit = true;
    /**
     * Decides child order, which side gets padding, which corners are rounded and whether the
     * container aligns to the parent's right.
     */
    private boolean right;
    /**
     * Read only when the views are first built, so changing it afterwards neither adds nor removes
     * the hide link.
     */
    private boolean hasHidden;
    //隐藏按钮文字
    private String hiddenText;
    /**
     * Current state, used both as the animation target and as the width chosen after measuring.
     */
    private boolean expand;

    private int textColor;
    private int backGroundColor;
    //动画时长
    private int duration;

    /**
     * May be null; every click handler checks before calling it.
     */
    private FloatViewListener mListener;

    public FloatBoxView(Context context) {
        this(context,null);
    }

    public FloatBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Reads the styleable attributes, falling back to the defaults noted below, then derives the
     * pixel sizes that later layout depends on.
     */
    public FloatBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tp = getContext().obtainStyledAttributes(attrs, R.styleable.FloatBoxView);
        //悬浮框默认是在靠右位置
        right = tp.getBoolean(R.styleable.FloatBoxView_fb_position_right,true);
        //默认展示隐藏按钮
        hasHidden = tp.getBoolean(R.styleable.FloatBoxView_fb_hidden,true);
        hiddenText = tp.getString(R.styleable.FloatBoxView_fb_hidden_text);
        //默认收起文字区域
        expand = tp.getBoolean(R.styleable.FloatBoxView_fb_expand,false);
        //默认字体颜色是白色
        textColor = tp.getColor(R.styleable.FloatBoxView_fb_text_color, ContextCompat.getColor(getContext(),R.color.white));
        //默认背景颜色是蓝色
        backGroundColor = tp.getColor(R.styleable.FloatBoxView_fb_bg_color, ContextCompat.getColor(getContext(),R.color.Blue));
        //默认动画时长是200ms
        duration = tp.getInteger(R.styleable.FloatBoxView_fb_duration,200);

        // The TypedArray must be recycled once all attributes are read.
        tp.recycle();
        viewHight = DensityUtil.dip2px(getContext(), 26);
        maxWidth = DensityUtil.getScreenW(getContext()) * 3/4;
    }

    /**
     * Shrinks the strip from its measured width to zero; before the layout listener has run,
     * textLayoutWidth is 0 and nothing visibly changes.
     */
    private void animClose() {
        ValueAnimator va = createDropAnim(textLayout, textLayoutWidth, 0);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        va.start();
    }

    /**
     * Grows the strip from zero to the width measured in the layout listener.
     */
    private void animOpen() {
        ValueAnimator va = createDropAnim(textLayout, 0, textLayoutWidth);
        va.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        va.start();
    }

    /**
     * Each frame writes the animated int into the view's layout width and sets the params again so
     * a new layout pass happens; the view must already be attached so getLayoutParams is non-null,
     * which initContainer ensures for textLayout.
     */
    private ValueAnimator createDropAnim(final View view, int start, int end) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        va.setDuration(duration);
        return va;
    }

    /**
     * Creates fresh child views; horizontal padding on the text and hide link goes on one side
     * only, chosen by `right`, so both sides mirror each other.
     */
    private void initChildView() {
        int padding = DensityUtil.dip2px(getContext(), 6);

        imageView = new FrescoImageView(getContext());
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(viewHight, viewHight);
        imageView.setPadding(padding,padding,padding,padding);
        imageView.setLayoutParams(ivLp);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);

        textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setTextSize(12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(right ? 0 : padding, padding / 2, right ? padding : 0, padding / 2);

        tvHidden = new TextView(getContext());
        tvHidden.setTextSize(12);
        tvHidden.setPadding(right ? 0 : padding, padding / 2, !right ? 0 : padding, padding / 2);
        // setFlags replaces the paint's flags with underline only.
        tvHidden.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        textLayout = new LinearLayout(getContext());
        textLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Needs initChildView to have run, since it reads the child views directly.
     */
    private void initClick() {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.linkClick(actionUrl);
                }
            }
        });

        tvHidden.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the strip collapses.
                if (mListener != null) {
                    mListener.hiddenButtonClick();
                }
                hide();
            }
        });
    }

    /**
     * The container is WRAP_CONTENT wide and viewHight tall. Right-anchored order is icon then
     * strip (text, hide); left-anchored is strip (hide, text) then icon, so the link always sits
     * at the strip's outer end.
     */
    private void initContainer(LinearLayout layout) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, viewHight);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (right) {
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);
        addView(layout);
        // Runs after the container is attached but before any child is added, because the children
        // are only created here.
        initChildView();
        if (right) {
            layout.addView(imageView);
            textLayout.addView(textView);
            if (hasHidden) {
                textLayout.addView(tvHidden);
            }
            layout.addView(textLayout);
        } else {
            if (hasHidden) {
                textLayout.addView(tvHidden);
            }
            textLayout.addView(textView);
            layout.addView(textLayout);
            layout.addView(imageView);
        }
        textView.setTextColor(textColor);
        tvHidden.setTextColor(textColor);
        // hiddenText was already given a fallback by initView, so this is never left empty.
        tvHidden.setText(hiddenText);
    }

    /**
     * Falls back to the localized hide string when no hide text came from XML or a bean. The
     * container starts GONE and is only shown once the layout listener has measured and sized the
     * strip. initContainer runs before initClick, which needs the child views.
     */
    private void initView() {
        if(TextUtils.isEmpty(hiddenText)){
            hiddenText = getContext().getString(R.string.hide);
        }

        linearLayout = new LinearLayout(getContext());
        linearLayout.setVisibility(GONE);
        initContainer(linearLayout);
        setContainerBg(linearLayout);
        initClick();
    }

    /**
     * Animates toward whatever `expand` now holds; show and hide set it before calling.
     */
    private void layoutView(){
        if(expand){
            animOpen();
        }else {
            animClose();
        }
    }

    /**
     * Corner radii come in four x/y pairs: top-left, top-right, bottom-right, bottom-left.
     * Right-anchored rounds the left corners and keeps the screen-edge side square; left-anchored
     * does the opposite. With a radius of half the height, e.g. 78px tall gives 39px, the rounded
     * end is a half circle.
     */
    private void setContainerBg(LinearLayout layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            GradientDrawable shape = new GradientDrawable();
            shape.setGradientType(GradientDrawable.RECTANGLE);
            shape.setColor(backGroundColor);

            int corner = viewHight/2;
            float cornerRadius[];
            if(right){
                cornerRadius = new float[]{corner, corner, 0, 0, 0,0, corner,corner};
            }else {
                cornerRadius = new float[]{0,0, corner, corner, corner,corner, 0,0};
            }
            shape.setCornerRadii(cornerRadius);
            layout.setBackground(shape);
        }
    }

    public boolean getExpand(){
        return expand;
    }

    /**
     * Does nothing if already collapsed, so repeated calls start no animation.
     */
    public void hide(){
        if(expand){
            expand = false;
            layoutView();
        }
    }

    /**
     * Overrides the XML values of hasHidden and hiddenText with the bean's before initData, so the
     * first build uses them; later calls store them but the built views keep the first values.
     * Null bean leaves everything unchanged. Finally lays a top-to-bottom gradient from two color
     * resources over the solid background.
     */
    public void initBoxWithBusiness(FloatBoxBean bean) {
        if(bean == null) {
            return;
        }
        hasHidden = bean.getShowHiddenBtn();
        if(isInit){
            expand = bean.getDefaultScalingState();
        }
        hiddenText = bean.getHiddenBtnTitle();
        initData(bean);
        setGradient(new int[]{ContextCompat.getColor(getContext(), R.color.start_fb_bg), ContextCompat.getColor(getContext(), R.color.end_fb_bg)});
    }

    /**
     * On the first call builds the views, then applies the icon, text and link, and queues a
     * measurement. A null bean does nothing, not even building views.
     */
    public void initData(FloatBoxBean bean) {
        if(bean == null) {
            return;
        }
        if(isInit){
            initView();
            isInit = false;
        }

        if(TextUtils.isEmpty(drawable) || !drawable.equals(bean.getIcon())){
            drawable = bean.getIcon();
            try{
                // An icon string that parses as an integer is used as a drawable resource id;
                // anything else, e.g. an http address, throws NumberFormatException and is loaded
                // through loadView instead.
                imageView.setImageResource(Integer.parseInt(drawable));
            }catch (Exception e){
                imageView.loadView(drawable);
            }
        }

        // An empty text keeps whatever text was shown before.
        if(!TextUtils.isEmpty(bean.getText())){
            textView.setText(bean.getText());
        }
        actionUrl = bean.getAction_url();

        // Runs after the next layout pass, when measured sizes are available, and removes itself
        // so each initData measures once (the removal only runs on API 16 and later).
        textLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int imageViewWidth = imageView.getMeasuredWidth();
                if (imageViewWidth == 0) {
                    // measure(0, 0) asks for the natural size with no constraint, used when the
                    // view has not been measured yet.
                    imageView.measure(0, 0);
                }
                imageViewWidth = imageView.getMeasuredWidth();

                int hiddenTvWidth = tvHidden.getMeasuredWidth();
                if (hiddenTvWidth == 0) {
                    tvHidden.measure(0, 0);
                }
                // The hide link's width only counts if it was added to the strip, i.e. hasHidden
                // was true at build time.
                hiddenTvWidth = tvHidden.getParent() != null ? tvHidden.getMeasuredWidth() : 0;

                // For example, a 1080px screen gives maxWidth 810; with a 78px icon and a 90px
                // link, the text may take 642px before it ellipsizes.
                int maxTextWidth = maxWidth - imageViewWidth - hiddenTvWidth;
                textView.setMaxWidth(maxTextWidth);
                // Measured unconstrained so the natural width is found even while the strip's
                // layout width is 0.
                textLayout.measure(0, 0);
                textLayoutWidth = textLayout.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = textLayout.getLayoutParams();
                // Collapsed gives width 0, leaving only the icon visible.
                layoutParams.width = expand ? textLayoutWidth : 0;
                textLayout.setLayoutParams(layoutParams);

                // Shown only after the strip's width is set, so the box never appears at the wrong
                // size.
                linearLayout.setVisibility(VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 色彩渐变
     * @param color 渐变色，从上到下，为空则不处理
     */
    public void setGradient(@DrawableRes int[] color){
        // Ignores a null or empty array. Reuses the GradientDrawable from setContainerBg, so its
        // corner radii stay and only the fill turns into colors drawn top to bottom. linearLayout
        // must already exist, i.e. initData has run once.
        if (color == null || color.length < 1){
            return;
        }
        GradientDrawable shape = (GradientDrawable) linearLayout.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            shape.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            shape.setColors(color);
            linearLayout.setBackground(shape);
        }
    }

    public void setListener(FloatViewListener listener){
        mListener = listener;
    }

    /**
     * Does nothing if already expanded.
     */
    public void show(){
        if(!expand){
            expand = true;
            layoutView();
        }
    }

    /**
     * linkClick receives the current actionUrl, which may be null; hiddenButtonClick fires before
     * the view collapses itself.
     */
    public interface FloatViewListener {

        void linkClick(String url);

        void hiddenButtonClick();
    }
}
