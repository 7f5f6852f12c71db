/*
 * Builds a reusable toolbar as a FrameLayout. At construction it reads the DKToolbar XML
 * attributes into read-only fields, inflates a fixed child layout into itself and binds the child
 * views with ButterKnife. setup then applies the title and the left and right icons and texts in a
 * fixed order, and finally a preset from the style constants, which can overwrite what the
 * attributes set. The view has a left slot and four right slots, each pairing an image view with a
 * text view, plus a title and a right container that callers can fill. Most text setters show a
 * slot's text and hide its icon, and the back behaviour finishes the hosting Activity.
 */
package net.zennelia.admin.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import java.util.concurrent.TimeUnit
import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class DKToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Bound by ButterKnife in setup, so this field and every other view field below stays unset
     * until that bind runs; it never runs when the toolbarEmpty attribute is true.
     */
    @BindView(R.id.iv_left)
    lateinit var mIvLeft: FrescoImageView

    @BindView(R.id.tv_left)
    lateinit var mTvLeft: TextView

    @BindView(R.id.iv_right)
    lateinit var mIvRight: FrescoImageView

    @BindView(R.id.tv_right)
    lateinit var mTvRight: TextView
    /**
     * Parent of the right-hand slots; setRightLayoutVisibility toggles it between visible and
     * invisible rather than gone.
     */
    @BindView(R.id.ll_right)
    lateinit var llRightLayout: LinearLayout

    @BindView(R.id.iv_right_second)
    lateinit var mIvRightSecond: FrescoImageView

    @BindView(R.id.tv_right_second)
    lateinit var mTvRightSecond: TextView

    @BindView(R.id.iv_right_third)
    lateinit var mIvRightThird: FrescoImageView

    @BindView(R.id.tv_right_third)
    lateinit var mTvRightThird: TextView

    @BindView(R.id.iv_right_fourth)
    lateinit var mIvRightFourth: FrescoImageView

    @BindView(R.id.tv_right_fourth)
    lateinit var mTvRightFourth: TextView

    @BindView(R.id.title)
    lateinit var mTvTitle: TextView

    @BindView(R.id.fl_right)
    lateinit var mFlRight: FrameLayout

    /**
     * Filled lazily by customModeHandle from ToolbarActionFactory when still null, or assigned
     * directly by callers beforehand.
     */
    var actionHandler: IToolbarAction? = null

    /**
     * @return Title
     */
    private val mTitle: String?

    /**
     * @return Left text
     */
    private val mLeftText: String?

    /**
     * @return Right text
     */
    private val mRightText: String?

    /**
     * @return right text size
     */
    private val mRightTextSize: Float?

    /**
     * The image display on the left side of the screen
     */
    private val mLeftDrawable: Drawable?

    /**
     * The image display on right side of the screen
     */
    private val mRightDrawable: Drawable?

    /**
     * The image display on right side of the screen
     */
    private val mRightSecondDrawable: Drawable?

    /**
     * Set the Left display with the image arrow and return ability
     */
    private val leftBackEnable: Boolean
    /**
     * From toolbarTitleShow, default true; in setup it alone decides the title's final visibility.
     */
    private val mTitleVisibility: Boolean
    /**
     * From toolbarEmpty, default false; when true, setup inflates the layout but binds nothing, so
     * callers must not use any setter on such a toolbar.
     */
    private val mEmpty: Boolean

    private var mBottomLineEnable: Boolean

    /**
     * Preset read from toolbarBarStyle, defaulting to TOOLBAR_STYLE_NULL so that setup skips
     * setToolbarStyle.
     */
    @Style
    private var style: Int

    /**
     * Restricts the style parameter to the companion constants; SOURCE retention means this is
     * checked only by tools at compile time, not at runtime.
     */
    @IntDef(
        TOOLBAR_STYLE_COMMON,
        TOOLBAR_STYLE_COMMON_PIC,
        TOOLBAR_STYLE_COMMON_TXT,
        TOOLBAR_STYLE_COMMON_RIGHT,
        TOOLBAR_STYLE_CANCEL_NEXT,
        TOOLBAR_STYLE_COMMON_NEXT,
        TOOLBAR_STYLE_COMMON_SAVE,
        TOOLBAR_STYLE_MENU_SEARCH_CLOSE,
        TOOLBAR_STYLE_NO_YES,
        TOOLBAR_STYLE_NULL
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class Style

    init {
        // Reads the attributes given in XML for this view; every read below must finish before the
        // recycle call.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKToolbar)
        // attribute indices within R.styleable.DKToolbar
        mTitle = typedArray.getString(R.styleable.DKToolbar_toolbarTitle)
        mLeftText = typedArray.getString(R.styleable.DKToolbar_toolbarLeftText)
        mRightText = typedArray.getString(R.styleable.DKToolbar_toolbarRightText)
        // getDimension returns pixels, and the fallback is 16sp converted to pixels for this
        // screen; for example, a scaled density of 2.0 gives 32px, which setRightTextSize later
        // applies with the pixel unit.
        mRightTextSize = typedArray.getDimension(
            R.styleable.DKToolbar_toolbarRightTextSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        )
        mLeftDrawable = typedArray.getDrawable(R.styleable.DKToolbar_toolbarLeftIcon)
        mRightDrawable = typedArray.getDrawable(R.styleable.DKToolbar_toolbarRightIcon)
        mRightSecondDrawable = typedArray.getDrawable(R.styleable.DKToolbar_toolbarRightSecondIcon)
        leftBackEnable = typedArray.getBoolean(R.styleable.DKToolbar_toolbarLeftBackEnable, false)
        mTitleVisibility = typedArray.getBoolean(R.styleable.DKToolbar_toolbarTitleShow, true)
        mEmpty = typedArray.getBoolean(R.styleable.DKToolbar_toolbarEmpty, false)
        mBottomLineEnable = typedArray.getBoolean(R.styleable.DKToolbar_toolbarLineEnable, true)
        style = typedArray.getInt(R.styleable.DKToolbar_toolbarBarStyle, TOOLBAR_STYLE_NULL)
        // Hands the TypedArray back to the system, so no attribute may be read after this line.
        typedArray.recycle()
        // Runs last in init because setup reads every field assigned above.
        setup()
    }

    /**
     * Shows the back arrow and asks for the finish-on-click behaviour. When the
     * toolbarLeftBackEnable attribute is false, setLeftBackEnable attaches the listener; when it
     * is true, setLeftBackEnable returns at once, and setup attaches the listener itself.
     */
    private fun setLeftArrowBackEnable() {
        setLeftIconResource(R.mipmap.ic_back)
        setLeftBackEnable(true)
    }

    private fun setLeftBackEnable(enable: Boolean) {
        if (leftBackEnable) {
            return
        }
        if (enable) {
            // Casts the context to Activity when the image is clicked, so this works only when the
            // toolbar was created with an Activity context; any other context makes the cast throw
            // at click time.
            mIvLeft.setOnClickListener(OnClickListener { (context as Activity).finish() })
        }
    }

    private fun setLeftIconDrawable(drawable: Drawable?) {
        if (drawable != null) {
            mIvLeft.setImageDrawable(drawable)
            mIvLeft.visibility = VISIBLE
        } else {
            mIvLeft.visibility = GONE
        }
    }

    /**
     * Loads the right icon from a URI. It first hides the right text so that the icon and the text
     * are not shown together, and a null URI hides the icon.
     */
    private fun setRightIconDrawable(uri: Uri?) {
        setRightTextVisible(
            false
        )
        if (uri != null) {
            mIvRight.loadView(uri)
            mIvRight.visibility = VISIBLE
        } else {
            mIvRight.visibility = GONE
        }
    }

    /**
     * Same as the URI overload, but for a drawable. ContextCompat.getDrawable can yield null, and
     * a null drawable hides the icon.
     */
    private fun setRightIconDrawable(drawable: Drawable?) {
        setRightTextVisible(false)
        if (drawable != null) {
            mIvRight.setImageDrawable(drawable)
            mIvRight.visibility = VISIBLE
        } else {
            mIvRight.visibility = GONE
        }
    }

    /**
     * Unlike the third and fourth slots, this does not hide the second slot's text, so a second
     * icon and a second text can both be visible.
     */
    fun setRightSecondIconDrawable(drawable: Drawable?) {
        if (drawable != null) {
            mIvRightSecond.setImageDrawable(drawable)
            mIvRightSecond.visibility = VISIBLE
        } else {
            mIvRightSecond.visibility = GONE
        }
    }

    fun setRightThirdIconDrawable(drawable: Drawable?) {
        if (drawable != null) {
            mIvRightThird.setImageDrawable(drawable)
            mIvRightThird.visibility = VISIBLE
            mTvRightThird.visibility = GONE
        } else {
            mIvRightThird.visibility = GONE
        }
    }

    fun setRightFourthIconDrawable(drawable: Drawable?) {
        if (drawable != null) {
            mIvRightFourth.setImageDrawable(drawable)
            mIvRightFourth.visibility = VISIBLE
            mTvRightFourth.visibility = GONE
        } else {
            mIvRightFourth.visibility = GONE
        }
    }

    /**
     * The size is taken as raw pixels, which matches the pixel value produced by getDimension in
     * init.
     */
    private fun setRightTextSize(size: Float) {
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * Inflating with this as the root attaches the layout to the toolbar, and the returned view is
     * the toolbar itself, which ButterKnife searches for the bound IDs.
     */
    private fun setup() {
        val view = inflate(context, R.layout.include_toolbar_replace, this)
        if (mEmpty) {
            return
        }
        ButterKnife.bind(this, view)
        // An empty title is hidden here, but the next assignment overrides that visibility, so a
        // title with toolbarTitleShow true is shown even when its text is empty.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.text = mTitle
        } else {
            mTvTitle.visibility = GONE
        }
        mTvTitle.visibility = if (mTitleVisibility) VISIBLE else GONE
        // The left icon is set before the left text, and setLeftText hides the icon; when both
        // attributes are given, the text wins.
        setLeftIconDrawable(mLeftDrawable)
        if (!TextUtils.isEmpty(mLeftText)) {
            setLeftText(mLeftText!!)
        }
        // This call hides the right text, but the block below sets it again from the attribute.
        // With both a right icon and a right text in XML, both end up visible.
        setRightIconDrawable(mRightDrawable)
        setRightSecondIconDrawable(mRightSecondDrawable)
        if (!TextUtils.isEmpty(mRightText)) {
            mTvRight.visibility = VISIBLE
            mTvRight.text = mRightText
        } else {
            mTvRight.visibility = GONE
        }
        setRightTextSize(if (mRightTextSize != null) mRightTextSize else 16f)
        TextUtils.isEmpty(mLeftText)
        // Within setLeftArrowBackEnable, setLeftBackEnable returns early because this flag is
        // true, so the next line is what attaches the finish listener.
        if (leftBackEnable) {
            setLeftArrowBackEnable()
            setOnLeftClickListener(OnClickListener { (context as Activity).finish() })
        }
        // Applied last, so a preset overrides the attributes; for example, TOOLBAR_STYLE_COMMON
        // hides a right text and icon that were set in XML.
        if (style != TOOLBAR_STYLE_NULL) {
            setToolbarStyle(style)
        }
    }

    /**
     * Creates the handler for TOOLBAR_STYLE_COMMON the first time, then passes this toolbar and
     * the flag to its handleMode; a handler already assigned by the caller is kept.
     */
    fun customModeHandle(enable: Boolean, mode: Int) {
        if (actionHandler == null) {
            actionHandler = ToolbarActionFactory.getActionHandler(
                TOOLBAR_STYLE_COMMON
            )
        }
        actionHandler?.handleMode(this, enable)
    }

    /**
     * get view Tag
     */
    val rightIconTag: Any?
        get() = mIvRight.tag

    fun getRightTextView(): TextView {
        return mTvRight
    }

    /**
     * Compares the resource string with the trimmed right text; for example, a view showing " Save
     * " matches a resource whose text is "Save".
     */
    fun isRightTextEqualsTxt(@StringRes stringId: Int): Boolean {
        return context.getString(stringId) == mTvRight.text.toString().trim()
    }

    fun setLeftIconAddResource() {
        setLeftIconResource(R.mipmap.ic_add)
    }

    fun setLeftIconCancelResource() {
        setLeftIconResource(R.mipmap.ic_cancel)
    }

    /**
     * Routes taps through RxViewUtils rather than setOnClickListener. When the callback's
     * onResponse fires, the given listener receives the left image view.
     */
    fun setLeftIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mIvLeft
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mIvLeft)
            }
        })
    }

    /**
     * set left image icon resource id
     *
     * @param iconId
     */
    fun setLeftIconResource(@DrawableRes iconId: Int) {
        setLeftIconDrawable(
            ContextCompat.getDrawable(context, iconId)
        )
    }

    /**
     * @param show set left image visibility
     */
    fun setLeftIconVisible(show: Boolean) {
        mIvLeft.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Shows the text and hides the left icon, so the left slot shows one or the other.
     */
    fun setLeftText(leftText: String) {
        mTvLeft.visibility = VISIBLE
        mIvLeft.visibility = GONE
        mTvLeft.text = leftText
    }

    fun setLeftText(@StringRes leftText: Int) {
        setLeftText(context.getString(leftText))
    }

    /**
     * set left text listener
     *
     * @param onClickListener [OnClickListener]
     */
    fun setLeftTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mTvLeft
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mTvLeft)
            }
        })
    }

    /**
     * @param showLeft set left text visibility
     */
    fun setLeftTextVisible(showLeft: Boolean) {
        mTvLeft.visibility = if (showLeft) VISIBLE else GONE
    }

    /**
     * set left image click listener
     */
    fun setOnLeftClickListener(listener: OnClickListener) {
        mIvLeft.setOnClickListener(listener)
    }

    /**
     * 可完全重写
     *
     * @param view
     */
    fun setRightFlContainer(view: View) {
        mFlRight.removeAllViews()
        mFlRight.addView(view)
    }

    fun setRightFourthIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mIvRightFourth
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mIvRightFourth)
            }
        })
    }

    /**
     * set fourth right image icon resource id
     *
     * @param iconId
     */
    fun setRightFourthIconResource(@DrawableRes iconId: Int) {
        setRightFourthIconDrawable(
            ContextCompat.getDrawable(context, iconId)
        )
    }

    /**
     * @param show set right fourth image visibility
     */
    fun setRightFourthIconVisible(show: Boolean) {
        mIvRightFourth.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Shows the fourth text and hides the fourth icon. The string-resource overload below resolves
     * the text and then delegates here.
     */
    fun setRightFourthText(rightTxt: CharSequence) {
        setRightFourthTextVisible(true)
        setRightFourthIconVisible(false)
        mTvRightFourth.text = rightTxt
    }

    fun setRightFourthText(@StringRes stringId: Int) {
        setRightFourthText(
            context.getString(stringId)
        )
    }

    fun setRightFourthTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mTvRightFourth
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mTvRightFourth)
            }
        })
    }

    /**
     * @param show set right fourth text visibility
     */
    fun setRightFourthTextVisible(show: Boolean) {
        mTvRightFourth.visibility = if (show) VISIBLE else GONE
    }

    /**
     * show add icon
     */
    fun setRightIconAddResource() {
        setRightIconResource(R.mipmap.ic_add)
    }

    fun setRightIconComfirmResource() {
        setRightIconResource(R.drawable.selector_ic_confirm)
    }

    /**
     * set right image clickable
     */
    fun setRightIconEnable(enable: Boolean) {
        mIvRight.isEnabled = enable
    }

    fun setRightIconInfoResource() {
        setRightIconResource(R.mipmap.ic_info)
    }

    /**
     * throttleFirst passes the first tap and then drops taps for 1000 ms; for example, taps at 0,
     * 400 and 1200 ms reach the listener at 0 and 1200 only.
     */
    fun setRightIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mIvRight
        ).throttleFirst(
            1000,
            TimeUnit.MILLISECONDS
        ) // 1 seconds
            .subscribe(object : OnRxViewCallback<Any>() {
                override fun onResponse(response: Any) {
                    onClickListener.onClick(mIvRight)
                }
            })
    }

    fun setRightIconLogoutResource() {
        setRightIconResource(R.mipmap.ic_logout)
    }

    /**
     * set right image long click
     *
     * @param onClickListener
     */
    fun setRightIconLongClickListener(onClickListener: OnLongClickListener) {
        // Long presses are forwarded to onLongClick with the right image view. Nothing here limits
        // their rate.
        RxViewUtils.longClicks(
            mIvRight
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onLongClick(mIvRight)
            }
        })
    }

    fun setRightIconMoreResource() {
        setRightIconResource(R.drawable.selector_ic_more)
    }

    /**
     * set right image icon resource id
     *
     * @param iconId
     */
    fun setRightIconResource(@DrawableRes iconId: Int) {
        setRightIconDrawable(
            ContextCompat.getDrawable(context, iconId)
        )
    }

    /**
     * Uri.parse returns a Uri for any non-null string, so this overload always takes the visible
     * branch of the URI setter.
     */
    fun setRightIconResource(url: String) {
        setRightIconDrawable(Uri.parse(url))
    }

    fun setRightIconShareResource() {
        setRightIconResource(R.mipmap.share_buhuobao)
    }

    /**
     * set right image tag
     *
     * @param tag
     */
    fun setRightIconTag(tag: Any) {
        mIvRight.tag = tag
    }

    /**
     * @param show set right image visibility
     */
    fun setRightIconVisible(show: Boolean) {
        mIvRight.visibility = if (show) VISIBLE else GONE
    }

    /**
     * INVISIBLE keeps the layout's space in the toolbar, whereas GONE would release it.
     */
    fun setRightLayoutVisibility(show: Boolean) {
        llRightLayout.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * set second right image clickable
     */
    fun setRightSecondIconEnable(enable: Boolean) {
        mIvRightSecond.isEnabled = enable
    }

    /**
     * Uses the same one-second throttleFirst window as the right icon listener; the third and
     * fourth slots and the text listeners are not throttled.
     */
    fun setRightSecondIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mIvRightSecond
        ).throttleFirst(
            1000,
            TimeUnit.MILLISECONDS
        ) // 1 seconds
            .subscribe(object : OnRxViewCallback<Any>() {
                override fun onResponse(response: Any) {
                    onClickListener.onClick(mIvRightSecond)
                }
            })
    }

    fun setRightSecondIconMoreResource() {
        setRightSecondIconResource(R.drawable.selector_ic_more)
    }

    fun setRightSecondIconPrintResource() {
        setRightSecondIconResource(R.drawable.selector_ic_printer)
    }

    /**
     * set second right image icon resource id
     *
     * @param iconId
     */
    fun setRightSecondIconResource(@DrawableRes iconId: Int) {
        setRightSecondIconDrawable(
            ContextCompat.getDrawable(context, iconId)
        )
    }

    /**
     * @param show set second right image visibility
     */
    fun setRightSecondIconVisible(show: Boolean) {
        mIvRightSecond.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Shows the second text and hides the second icon, the reverse of setRightSecondIconDrawable,
     * which leaves the text alone.
     */
    fun setRightSecondText(rightTxt: CharSequence) {
        setRightSecondTextVisible(true)
        setRightSecondIconVisible(false)
        mTvRightSecond.text = rightTxt
    }

    fun setRightSecondText(@StringRes stringId: Int) {
        setRightSecondText(context.getString(stringId))
    }

    fun setRightSecondTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mTvRightSecond
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mTvRightSecond)
            }
        })
    }

    /**
     * @param show set second right text visibility
     */
    fun setRightSecondTextVisible(show: Boolean) {
        mTvRightSecond.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Shows the right text and hides the right icon. setRightIconDrawable does the reverse, so
     * each setter leaves its own kind visible.
     */
    fun setRightText(rightTxt: CharSequence) {
        setRightTextVisible(true)
        setRightIconVisible(false)
        mTvRight.text = rightTxt
    }

    fun setRightText(@StringRes stringId: Int) {
        setRightText(context.getString(stringId))
    }

    /**
     * set right text clickable
     */
    fun setRightTextEnable(enable: Boolean) {
        mTvRight.isEnabled = enable
    }

    fun setRightTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mTvRight
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mTvRight)
            }
        })
    }

    /**
     * @param show set right text visibility
     */
    fun setRightTextVisible(show: Boolean) {
        mTvRight.visibility = if (show) VISIBLE else GONE
    }

    /**
     * set third right image clickable
     */
    fun setRightThirdIconEnable(enable: Boolean) {
        mIvRightThird.isEnabled = enable
    }

    fun setRightThirdIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mIvRightThird
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mIvRightThird)
            }
        })
    }

    /**
     * set third right image icon resource id
     *
     * @param iconId
     */
    fun setRightThirdIconResource(@DrawableRes iconId: Int) {
        setRightThirdIconDrawable(
            ContextCompat.getDrawable(context, iconId)
        )
    }

    /**
     * @param show set right third image visibility
     */
    fun setRightThirdIconVisible(show: Boolean) {
        mIvRightThird.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Shows the third text and hides the third icon; setRightThirdIconDrawable with a non-null
     * drawable does the reverse.
     */
    fun setRightThirdText(rightTxt: CharSequence) {
        setRightThirdTextVisible(true)
        setRightThirdIconVisible(false)
        mTvRightThird.text = rightTxt
    }

    fun setRightThirdText(@StringRes stringId: Int) {
        setRightThirdText(context.getString(stringId))
    }

    fun setRightThirdTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(
            mTvRightThird
        ).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(response: Any) {
                onClickListener.onClick(mTvRightThird)
            }
        })
    }

    /**
     * @param show set right third text visibility
     */
    fun setRightThirdTextVisible(show: Boolean) {
        mTvRightThird.visibility = if (show) VISIBLE else GONE
    }

    /**
     * set title text
     *
     * @param title
     */
    fun setTitle(title: CharSequence?) {
        // A null title is shown as an empty string; visibility is left as it is, so a title hidden
        // in setup stays hidden.
        mTvTitle.text = title ?: ""
    }

    fun setTitle(@StringRes stringId: Int) {
        setTitle(context.getString(stringId))
    }

    fun setTitleEnable(enable: Boolean) {
        mTvTitle.isEnabled = enable
    }

    /**
     * @param style [Style]
     */
    fun setToolbarStyle(@Style style: Int) {
        // Each preset only adds or replaces parts and never resets the others.
        // TOOLBAR_STYLE_COMMON_PIC, TOOLBAR_STYLE_NULL and unknown values fall through to the
        // empty branch. CANCEL_NEXT puts a text on the left instead of the back arrow, and
        // MENU_SEARCH_CLOSE fills the left icon and the first two right icons.
        when (style) {
            TOOLBAR_STYLE_COMMON_TXT -> setLeftArrowBackEnable()
            TOOLBAR_STYLE_COMMON -> {
                setLeftArrowBackEnable()
                setRightTextVisible(false)
                setRightIconVisible(false)
            }
            TOOLBAR_STYLE_COMMON_RIGHT -> {
                setLeftArrowBackEnable()
                setRightIconComfirmResource()
            }
            TOOLBAR_STYLE_COMMON_NEXT -> {
                setLeftArrowBackEnable()
                setRightText(R.string.Option_nextStep)
            }
            TOOLBAR_STYLE_CANCEL_NEXT -> {
                setLeftText(R.string.Cancel)
                setRightText(R.string.Option_nextStep)
            }
            TOOLBAR_STYLE_COMMON_SAVE -> {
                setLeftArrowBackEnable()
                setRightText(R.string.Login_Apply_save)
            }
            TOOLBAR_STYLE_MENU_SEARCH_CLOSE -> {
                setLeftIconResource(R.mipmap.ic_menu)
                setRightSecondIconResource(R.mipmap.ic_search_white)
                setRightIconResource(R.mipmap.multi_del_icon)
            }
            TOOLBAR_STYLE_NO_YES -> {
                setLeftIconCancelResource()
                setRightIconComfirmResource()
            }
            else -> {
            }
        }
    }

    /**
     * The integer given to toolbarBarStyle in XML must equal one of these values to select a
     * preset. The default of -1 means no preset.
     */
    companion object {
        /**
         * 常用的toolbar风格
         */
        const val TOOLBAR_STYLE_COMMON = 1000

        const val TOOLBAR_STYLE_COMMON_PIC = 1001

        const val TOOLBAR_STYLE_COMMON_TXT = 1002

        /**
         * right image
         */
        const val TOOLBAR_STYLE_COMMON_RIGHT = 1003

        /**
         * right text nextStep
         */
        const val TOOLBAR_STYLE_COMMON_NEXT = 1004

        /**
         * right text save
         */
        const val TOOLBAR_STYLE_COMMON_SAVE = 1005

        /**
         * menu ic_search_white close
         */
        const val TOOLBAR_STYLE_MENU_SEARCH_CLOSE = 1006

        /**
         * no yes
         */
        const val TOOLBAR_STYLE_NO_YES = 1007

        /**
         * text cancel next
         */
        const val TOOLBAR_STYLE_CANCEL_NEXT = 1008

        /**
         * no style
         */
        const val TOOLBAR_STYLE_NULL = -1
    }
}
