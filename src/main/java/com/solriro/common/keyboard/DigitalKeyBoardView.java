/*
 * Provides an on-screen numeric keypad, optionally with +, − and x keys, that edits a registered
 * EditText in place of the system keyboard. Each key handler reads the field's trimmed text,
 * builds the new string, calls setText and moves the cursor to the end, and OwnFilter then trims
 * extra points and fraction digits as the text goes in; the equals key evaluates the expression
 * through CalculateStringUtils.eval. setConfig has to run before registerEditText and before any
 * key that reads mConfig, since both dereference it. reDraw computes layout sizes from screen
 * metrics and runs again whenever the Activity content's usable height changes, and show and hide
 * animate the view's layout height.
 */
package com.solriro.common.keyboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solriro.common.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick serves every fixed key and the equals key; digits 1 to 9 arrive through the grid's
 * item listener instead.
 */
public class DigitalKeyBoardView extends LinearLayout implements View.OnClickListener {

    private final String TAG = DigitalKeyBoardView.class.getSimpleName();

    private Context mContext;
    private GridView mGridView;//number
    private LinearLayout mNumberLayout;

    private View mSymbolNegative;//negative
    private View mSymbolCenterLine;
    private TextView mSymbolPoint;//point
    private LinearLayout mSymbol;
    private View mSymbolLine;
    private LinearLayout mBottomLayout;
    private TextView mZero;//zero
    private View mPlus;
    private View mMultiply;
    private View mLess;
    private View mEqual;
    private RelativeLayout mEqualRevert;
    private RelativeLayout mDelete;
    private TextView mEmpty;
    private TextView mDefine;//define
    private View mClose;//close

    /**
     * Height in pixels of one key row, a quarter of the keyboard height computed by reDraw; it is
     * still zero when init first hands it to the adapter.
     */
    private int itemMinHeight;

    /**
     * Bounds on the ratio of real to usable screen height in portrait: below 1.7 gives coefficient
     * 1.0, below 2.5 gives 0.7, anything higher gives 0.5.
     */
    private static final Double HorizontalMin = 1.7;
    private static final Double HorizontalMax = 2.5;
    private double coefficient = 1.0;//根据屏幕尺寸算出的键盘整体大小的缩放比例，目前分3档，0.5, 0.7, 1.0 （如果小数位会有空隙）

    private int screenHeight;
    /**
     * Content view of the hosting Activity; it stays null for any other context, and then no
     * resize listener is ever registered.
     */
    private View rootView;

    /**
     * Receives the define key's view when it is pressed; while null that key does nothing.
     */
    private View.OnClickListener confirmListener;

    private DigitalKeyBoardAdapter boardAdapter;
    private LinearLayout contentView;
    private LinearLayout dealLayout;
    private LinearLayout operatorLayout;

    /**
     * Field the keys write to, set by registerEditText; onClick and the grid listener do nothing
     * while it is null.
     */
    private EditText editText;
    /**
     * Backing values for the grid, so an item's position plus one is the digit it types.
     */
    private List<Integer> list;

    private static final String ZERO_POINT = "0.";
    private static final String POINT = ".";
    private static final String SUB = "-";
    private static final String ADD = "+";
    /**
     * MUL_X is what the field shows for multiplication; it is replaced by MUL before evaluation.
     */
    private static final String MUL_X = "x";
    private static final String MUL = "*";

    private static final char POINT_CHAR = '.';
    private static final char MUL_X_CHAR = 'x';
    private static final char MUL_CHAR = '*';

    private AnimatorListener listener;
    /**
     * Captured before a hide and on field clicks while open; showDefaultAnimation grows back to
     * it.
     */
    private int mHeight;//键盘展开时的高度
    private long time;

    /**
     * Supplies the type, the precision and whether operators are shown; a precision of -1 means no
     * limit everywhere it is read.
     */
    private DigitalKeyBoardConfig mConfig;

    public DigitalKeyBoardView(Context context) {
        this(context, null);
    }

    public DigitalKeyBoardView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalKeyBoardView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.mContext = context;
        // Only an Activity context yields the content view that the global layout listener is
        // attached to.
        if (context instanceof Activity) {
            rootView = ((Activity) mContext).findViewById(android.R.id.content);
        }
        // init has to run first because initClick attaches listeners to the views it inflates.
        init();
        initClick();
    }

    private void init() {
        // Inflated without a parent and added to this layout at the end of init.
        View inflate = View.inflate(mContext, R.layout.duokecommon_layout_digital_keyboard, null);

        contentView = inflate.findViewById(R.id.keyboard_view);

        operatorLayout = inflate.findViewById(R.id.keyboard_operator_layout);
        mPlus = inflate.findViewById(R.id.operator_plus);
        mLess = inflate.findViewById(R.id.operator_less);
        mMultiply = inflate.findViewById(R.id.operator_multiply);
        mEqual = inflate.findViewById(R.id.operator_equal);
        mEqualRevert = inflate.findViewById(R.id.operator_equal_revert);

        dealLayout = inflate.findViewById(R.id.keyboard_deal_layout);
        mDelete = inflate.findViewById(R.id.operator_delete);
        mEmpty = inflate.findViewById(R.id.operator_empty);
        mDefine = inflate.findViewById(R.id.operator_define);

        mNumberLayout = inflate.findViewById(R.id.keyboard_number_layout);

        mGridView = inflate.findViewById(R.id.gv_keybord);

        mBottomLayout = inflate.findViewById(R.id.keyboard_bottom_Layout);

        mSymbol = inflate.findViewById(R.id.keyboard_symbol);
        mSymbolNegative = inflate.findViewById(R.id.keyboard_symbol_negative);
        mSymbolCenterLine = inflate.findViewById(R.id.keyboard_symbol_center_line);
        mSymbolPoint = inflate.findViewById(R.id.keyboard_symbol_point);
        mSymbolLine = inflate.findViewById(R.id.keyboard_symbol_line);

        mZero = inflate.findViewById(R.id.keyboard_zero);

        mClose = inflate.findViewById(R.id.keyboard_close);

        list = initValue();
        boardAdapter = new DigitalKeyBoardAdapter(mContext, list);
        mGridView.setAdapter(boardAdapter);

        // itemMinHeight is still zero here, so rows get their real height only once setConfig
        // calls reDraw.
        boardAdapter.setItemHeight(itemMinHeight - 1);

        addView(inflate);
    }

    private void initClick() {
        mPlus.setOnClickListener(this);
        mLess.setOnClickListener(this);
        mMultiply.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mEmpty.setOnClickListener(this);
        mDefine.setOnClickListener(this);

        mSymbolPoint.setOnClickListener(this);
        mSymbolNegative.setOnClickListener(this);
        mZero.setOnClickListener(this);

        mClose.setOnClickListener(this);

        mGridView.setOnItemClickListener(onItemClickListener);
    }

    private List<Integer> initValue() {
        List<Integer> list = new ArrayList<>();
        // Nine entries, 1 through 9; zero has its own key outside the grid.
        for (int i = 1; i < 10; i++) {
            list.add(i);
        }
        return list;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (editText != null) {
                // Position 4, for example, maps to list value 5 and appends "5".
                appendStr(String.valueOf(list.get(position)));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every key is inert until registerEditText supplies a field.
        if (editText == null) return;
        int id = v.getId();
        if (id == R.id.operator_plus) {
            addOperation(ADD);
        } else if (id == R.id.operator_less) {
            addOperation(SUB);
        } else if (id == R.id.operator_multiply) {
            addOperation(MUL_X);
        } else if (id == R.id.operator_equal) {
            // The shown multiplication sign is swapped for '*' first, so "12x3" is evaluated as
            // "12*3".
            double calc = CalculateStringUtils.eval(editText.getText().toString().replace(MUL_X_CHAR, MUL_CHAR));

            // For a type other than the four handled below, sResult stays empty and the field is
            // cleared.
            String sResult = "";
            int type = mConfig.getType();
            switch (type) {
                case KeyBoardNumberType.DECIMAL:
                case KeyBoardNumberType.DECIMAL_NEGATIVE:
                    // BigDecimal.valueOf rejects NaN and infinity, so those keep Double's own
                    // text; otherwise toPlainString avoids exponent form, turning 1.0E7 into
                    // "10000000".
                    sResult = Double.isNaN(calc) || Double.isInfinite(calc) ? String.valueOf(calc) : BigDecimal.valueOf(calc).toPlainString();
                    break;
                case KeyBoardNumberType.NEGATIVE:
                case KeyBoardNumberType.POSITIVE:
                    // Casting truncates toward zero, so -2.7 becomes -2. The plain text of a
                    // double usually carries a point, such as "5.0", so types 1 and 4 go through
                    // the precision step below.
                    sResult = String.valueOf((int) calc);
                    break;
            }

            // A precision of -1 skips rounding; the integer text from the cast has no point, so
            // only the decimal types can reach it.
            int precision = mConfig.getPrecision();
            //结果精度处理
            if (sResult.contains(POINT) && precision != -1
            && (sResult.length()-1-sResult.indexOf(POINT)>precision)) { //如果是小数, 且限制了精度
                // Rounds half up to precision digits: "3.14159" with precision 2 gives "3.14".
                // With precision 0 the point is dropped too, so "5.0"
                // becomes "5".
                sResult = new BigDecimal(sResult).setScale(precision, RoundingMode.HALF_UP).toPlainString();
            }
            // setText runs the result through the filters registerEditText installed and fires
            // afterTextChanged, which turns the equals key on or off.
            editText.setText(sResult);
            editText.setSelection(sResult.length());
        } else if (id == R.id.operator_delete) {
            delete();
        } else if (id == R.id.operator_empty) {
            setEmpty();
        } else if (id == R.id.operator_define) {
            if (confirmListener != null)
                confirmListener.onClick(v);
        } else if (id == R.id.keyboard_zero) {
            appendStr("0");
        } else if (id == R.id.keyboard_close) {
            closeKeyBoard();
        } else if (id == R.id.keyboard_symbol_negative) {
            appendSymbol();
        } else if (id == R.id.keyboard_symbol_point) {
            // The point key is ignored right after an operator and starts an empty field with
            // "0."; a second point in the same number is left for OwnFilter to strip, so "1.5"
            // plus "." comes back as "1.5".
            String str = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                String c = str.substring(str.length() - 1);
                if (lastCharIsOperation(c)) {
                    return;
                }
                appendStr(POINT);
            } else {
                appendStr(ZERO_POINT);
            }
        }
    }

    /**
     * 在最后一个字符为--，+，x的情况下不能添加+，-，x
     *
     * @param s
     */
    private void addOperation(String s) {
        // Refuses an empty field, text that starts or ends with a point, or text already ending in
        // an operator, so "12" becomes "12+" but pressing x on "12+" does nothing.
        String value = editText.getText().toString().trim();
        if (value.length() <= 0 ||
                value.startsWith(POINT) ||
                value.endsWith(POINT) ||
                value.endsWith(ADD) ||
                value.endsWith(SUB) ||
                value.endsWith(MUL_X)) {
            return;
        }
        editText.setText(value + s);
        editText.setSelection(editText.getText().length());
    }

    private void appendStr(String s) {
        // When text is selected, the typed key replaces it instead of extending it.
        if (isSelectAll(editText)) {
            editText.setText("");
        }
        String value = editText.getText().toString().trim();
        editText.setText(value + s);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Toggles a leading minus on the whole text, not just the last number: "12" becomes "-12",
     * "-12" becomes "12", and "3+4" becomes "-3+4".
     */
    private void appendSymbol() {
        String value = editText.getText().toString().trim();
        if (value.startsWith(SUB)) {
            value = value.substring(1, value.length());
            editText.setText(value);
        } else {
            value = SUB + value;
            editText.setText(value);
        }
        editText.setSelection(editText.getText().length());
    }

    private void delete() {
        // Any selection clears the whole field; otherwise the last character of the trimmed text
        // is dropped, so "12+" becomes "12".
        String value = editText.getText().toString().trim();
        if (value.length() > 0) {
            if (editText.hasSelection()) {
                value = "";
            } else {
                value = value.substring(0, value.length() - 1);
            }
            editText.setText(value);
            editText.setSelection(editText.getText().length());
        }
    }

    private void setEmpty() {
        // Nothing is set when the trimmed text is already empty, so no text-change callback fires
        // in that case.
        String value = editText.getText().toString().trim();
        if (value.length() > 0) {
            editText.setText("");
        }
    }

    public boolean isEndWithNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The pattern is tested against the last character only, so the result is true exactly
        // when the text ends in a digit: "12+" gives false, "12+3" gives true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text.charAt(text.length() - 1) + "");
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public void equalsClick() {
        // Runs the same evaluation as the equals key, even while afterTextChanged has detached
        // that key's own listener.
        onClick(mEqual);
    }


    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    /**
     * 是否选中全部内容
     *
     * @param et et
     * @return 是否选中全部内容
     */
    private boolean isSelectAll(EditText et) {
        // Returns true for any non-empty selection, not only one covering the whole text; start
        // exceeds end when the selection was made backwards, so the range is ordered before
        // slicing.
        if (!et.hasSelection()) {
            return false;
        }
        int start = et.getSelectionStart();//光标开始
        int end = et.getSelectionEnd();//光标结束
        String content = et.getText().toString();//内容
        if (start > end) {
            CharSequence subSequence = content.subSequence(end, start);
            if (TextUtils.isEmpty(String.valueOf(subSequence))) {
                return false;
            }
        } else {
            CharSequence subSequence = content.subSequence(start, end);
            if (TextUtils.isEmpty(String.valueOf(subSequence))) {
                return false;
            }
        }
        return true;
    }


    /**
     * A null config returns early and leaves mConfig null, which registerEditText and several key
     * handlers later dereference. Otherwise the current usable height is stored before reDraw, so
     * the layout listener only redraws after a later change.
     */
    public void setConfig(DigitalKeyBoardConfig config) {
        this.mConfig = config;
        if (mConfig == null) return;
        //算式符
        operatorLayout.setVisibility(mConfig.isHasOperation() ? View.VISIBLE : View.GONE);
        // 获取屏幕高度
        screenHeight = DensityUtil.getScreenH(mContext);
        // 重新绘制界面
        reDraw();

        //类型
        int type = mConfig.getType();
        // Each case only switches views on, so views a case does not name keep their current
        // visibility. POSITIVE hides the symbol column and gives zero weight 2 to fill the row;
        // the other types show the column and give zero weight 1.
        switch (type) {
            case KeyBoardNumberType.POSITIVE: {  //去掉<=<-的按钮
                mSymbol.setVisibility(GONE);
                mSymbolLine.setVisibility(GONE);
                mZero.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                break;
            }
            case KeyBoardNumberType.NEGATIVE: {
                mSymbol.setVisibility(VISIBLE);
                mSymbolLine.setVisibility(VISIBLE);
                mSymbolNegative.setVisibility(VISIBLE);
                mZero.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                break;
            }
            case KeyBoardNumberType.DECIMAL: {
                mSymbol.setVisibility(VISIBLE);
                mSymbolLine.setVisibility(VISIBLE);
                mSymbolPoint.setVisibility(VISIBLE);
                mZero.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                break;
            }
            case KeyBoardNumberType.DECIMAL_NEGATIVE: {
                mSymbol.setVisibility(VISIBLE);
                mSymbolLine.setVisibility(VISIBLE);
                mSymbolPoint.setVisibility(VISIBLE);
                mSymbolCenterLine.setVisibility(VISIBLE);
                mSymbolNegative.setVisibility(VISIBLE);

                mZero.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                break;
            }
        }

        // The listener is registered once, however often setConfig is called. It only exists when the view was built
        // with an Activity context.
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Runs on every global layout and redraws only when the usable height differs from the stored
     * one; screenHeight is updated only when a config exists, so without one the comparison
     * repeats on each pass.
     */
    private void possiblyResizeChildOfContent() {
        int screenRealH = DensityUtil.getScreenH(mContext);
        if (screenRealH != screenHeight) {
            // 屏幕可用高度改变了
            if (mConfig != null) {
                reDraw();
                screenHeight = screenRealH;
            }
        }
    }
    /**
     * Registered on the Activity content view by setConfig and removed by release.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    /**
     * 根据屏幕尺寸重新渲染自定义键盘
     */
    private void reDraw() {
        // Worked example in portrait with a ratio under 1.7 and usable width 1080: coefficient 1,
        // width 1080, height 51*4*1080/376 = 585, rows of 146 pixels, operator and deal columns of
        // 186 each and numbers 706, which totals 1078; without operators numbers get 810 and deal
        // gets 270.
        int realScreenWidth = 0; //真实能放键盘控件的宽度
        int realScreenHeight = 0; //真实能放键盘控件的高度

        int screenRealH = DensityUtil.getScreenRealH(mContext);
        int screenRealW = DensityUtil.getScreenRealW(mContext);

        // Landscape is detected from the real dimensions and always uses 0.5.
        if (screenRealH < screenRealW) { //真实高度小于宽度 说明是横屏
            coefficient = 0.5; //横屏上固定用 0.5的整体比例
        } else { //竖屏
            // 屏幕真实高度与可用高度之比
            double ratio = (screenRealH * 1.0) / DensityUtil.getScreenH(getContext());
            if (ratio < HorizontalMin) {
                coefficient = 1;
            } else if (ratio < HorizontalMax) {
                coefficient = 0.7;
            } else {
                coefficient = 0.5;
            }
        }
        realScreenWidth = (int) (DensityUtil.getScreenW(mContext) * coefficient);

        //四个操作符的高度 = 长 * (IMG宽/长) 长51
        if (mConfig.isHasOperation()) {
            // Both branches use the same formula, so the height is 204/376 of the width whether or
            // not operators are shown.
            realScreenHeight = 51 * 4 * realScreenWidth / 376;
        } else {//3个number的高度 = 长 * (IMG宽/长) 长51
            realScreenHeight = 51 * 4 * realScreenWidth / 376;
        }
        //item最小高度，不计点数余值
        itemMinHeight = realScreenHeight / 4;

        //for test
        String str = new StringBuilder().append("coefficient:").append(coefficient).append("  ").append(",")
                .append("itemMinHeight").append(":").append(itemMinHeight).append(" ").append(",")
                .append("realWidth").append(":").append(realScreenWidth).append("  ").append(",")
                .append("realHeight").append(":").append(realScreenHeight).toString();

        //整体布局
        contentView.setLayoutParams(new LinearLayout.LayoutParams(realScreenWidth, realScreenHeight));
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        //四个操作符布局
        operatorLayout.setLayoutParams(new LayoutParams(realScreenWidth * 65 / 376, realScreenHeight));
        //数字布局宽度：有操作符时按比例计算，没有操作符时占3/4
        mNumberLayout.setLayoutParams(new LayoutParams(mConfig.isHasOperation() ? realScreenWidth * 82 * 3 / 376 : realScreenWidth * 3 / 4, realScreenHeight));
        //删除和完成布局
        dealLayout.setLayoutParams(new LayoutParams(mConfig.isHasOperation() ? realScreenWidth * 65 / 376 : realScreenWidth / 4, realScreenHeight));

        // Rows get one pixel less than a quarter of the height, 145 in the example above.
        boardAdapter.setItemHeight(itemMinHeight - 1);

        // Applies the layout params set above.
        requestLayout();

    }

    /**
     * 最后一个字符是否是运算符
     */
    private boolean lastCharIsOperation(String c) {
        // Meant for a single character; String.contains is a substring test, so an empty argument
        // would also count as an operator.
        return "-+x".contains(c);
    }

    // 获取末尾的运算符，没有则返回空串
    private String lastCharOperation(String strValue) {
        // Needs at least two characters, so a lone "-" yields "" while "12+" yields "+";
        // getDecimalOperationFilter appends the result after the rebuilt last number.
        String lastCharStr = "";
        if (strValue.length() > 1) {
            lastCharStr = strValue.substring(strValue.length() - 1);
            if (!lastCharIsOperation(lastCharStr)) {
                lastCharStr = "";
            }
        }
        return lastCharStr;
    }

    /**
     * 隐藏键盘
     */
    public void closeKeyBoard() {
        // The height is remembered before collapsing so that a later field click can grow back to
        // it.
        mHeight = getHeight();
        hideAnimation(listener);
    }

    /**
     * 对EditText的一些初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(EditText editText) {
        // A null field is ignored, and any field registered earlier stays the target.
        if (editText == null) {
            return;
        }
        this.editText = editText;
        // Makes the parent focusable in touch mode; the cast sits inside the try, so any exception
        // there is swallowed.
        if (editText.getParent() != null) {
            try {
                View smallButtonContainer = (View) editText.getParent();
                smallButtonContainer.setFocusableInTouchMode(true);
                smallButtonContainer.setFocusable(true);
            } catch (Exception e) {
            }
        }
        // Selectable text lets the user make a selection, which appendStr and delete then treat as
        // a replace-all.
        editText.setTextIsSelectable(true);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while the keyboard is collapsed below the remembered height plays the
                // show animation; otherwise the current height is recorded, which is all a click
                // does while mHeight is still zero.
                setFocusable(true);
                setFocusableInTouchMode(true);
                if (getHeight() < mHeight) {
                    showAnimation(listener);
                } else {
                    mHeight = getHeight();
                }
            }
        });
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // The equals key only responds, and its revert view only shows, when the text ends
                // in a digit, so "12+" cannot be evaluated from the key.
                if (isEndWithNumber(text)) {
                    mEqualRevert.setVisibility(View.VISIBLE);
                    mEqual.setOnClickListener(DigitalKeyBoardView.this);
                } else {
                    mEqualRevert.setVisibility(View.INVISIBLE);
                    mEqual.setOnClickListener(null);
                }
            }
        });
        // 保留原有过滤器并添加自定义过滤器
        List<InputFilter> inputFilters = new ArrayList<>();
        inputFilters.addAll(Arrays.asList(editText.getFilters()));
        // Reads mConfig, so setConfig must already have run; the field's existing filters stay in
        // front and OwnFilter runs last.
        inputFilters.add(new OwnFilter(mConfig.isHasOperation()));
        editText.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    public void setAnimatorListener(AnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a registered field. On API 10 and below the input type is set to none; above that,
     * both method names are looked up by reflection and any failure is swallowed, so either, both
     * or neither call may take effect.
     */
    public void disableShowSoftInput() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    public void showAnimation(AnimatorListener listener) {
        // The callback is called twice and the second result is the one started, so it should
        // return a non-null animator each time; a null result falls back to the default animation.
        if (listener != null && listener.onAnimatorShow(this) != null) {
            listener.onAnimatorShow(this).start();
        } else {
            showDefaultAnimation(this);
        }
    }

    //显示键盘的动画
    private void showDefaultAnimation(final View view) {
        // Grows the layout height from 0 to mHeight over 100 ms; if mHeight is 0 the view stays
        // collapsed.
        ValueAnimator animator = ValueAnimator.ofInt(0, mHeight);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }

    public void hideAnimation(AnimatorListener listener) {
        if (listener != null && listener.onAnimatorHide(this) != null) {
            listener.onAnimatorHide(this).start();
        } else {
            hideDefaultAnimation(this);
        }
    }

    // 隐藏键盘的动画
    private void hideDefaultAnimation(final View view) {
        // Shrinks from the current measured height to 0 and leaves the height pinned at 0, so the
        // next field click sees getHeight below mHeight.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Interpolates a view's layout height; the constructor takes the end height before the start
     * height.
     */
    public class MoveAnimation extends Animation {
        private ViewGroup.LayoutParams params;
        private View view;
        private int startHeight;
        private int endHeight;

        public MoveAnimation(View view, int endHeight, int startHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            this.params = view.getLayoutParams();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Going from 0 to 600, an interpolatedTime of 0.5 gives 300; the same params object is
            // reused on every frame.
            params.height = startHeight + (int) ((endHeight - startHeight) * interpolatedTime);
            view.setLayoutParams(params);
        }
    }

    /**
     * Returning null from either method makes the view use its own height animation.
     */
    public interface AnimatorListener {
        Animator onAnimatorShow(DigitalKeyBoardView view);

        Animator onAnimatorHide(DigitalKeyBoardView view);
    }

    /**
     * 自定义过滤器
     */
    public class OwnFilter extends DigitsKeyListener {

        private boolean hasOperation;

        /**
         * The no-argument form leaves hasOperation false.
         */
        public OwnFilter() {
            super(false, true);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (hasOperation) {
                return getDecimalOperationFilter(source, start, end, dest, dstart);
            } else {
                return getDecimalNotOperationFilter(source, start, end, dest, dstart);
            }
        }

        public OwnFilter(boolean hasOperation) {
            this();
            this.hasOperation = hasOperation;
        }

        /**
         * 无算式符
         * @param source
         * @param start
         * @param end
         * @param dest
         * @param dstart
         * @return
         */
        @NonNull
        private CharSequence getDecimalNotOperationFilter(CharSequence source, int start, int end, Spanned dest, int dstart) {

            String strValue = source.toString();  //新的字符

            //精度为0
            int precision = mConfig.getPrecision();
            // With precision 0, everything from the first point on is dropped: "12.5" becomes
            // "12".
            if (precision == 0 && strValue.contains(POINT))
                return strValue.subSequence(0, strValue.indexOf(POINT));

            // When the field holds exactly "0", anything but a lone point is rejected, so "0" can
            // only continue as "0.".
            if (!strValue.equals(POINT) && dest.toString().equals("0")) {
                return "";
            }
            // Keeps the first point and deletes the rest: "1..2" becomes "1.2" and "1.5." becomes
            // "1.5"; this early return skips the precision step.
            if (strValue.contains(POINT)) {
                int k = 0;
                boolean isFirst = true;
                int indexFirst = 0;
                for (int i = 0; i < strValue.length(); i++) {
                    if (strValue.charAt(i) == POINT_CHAR) {
                        k++;
                        if (isFirst) {
                            isFirst = false;
                            indexFirst = i;
                        }
                    }
                }
                if (k > 1) {
                    return strValue.substring(0, indexFirst + 1) + strValue.substring(indexFirst + 1).replaceAll("\\.", "");
                }
            }

          //精度
            if (strValue.contains(POINT) && precision != -1
                    && (strValue.length()-1-strValue.indexOf(POINT)>precision)) { //如果是小数, 且限制了精度
                // Truncates instead of rounding: precision 2 turns "3.149" into "3.14".
                return strValue.subSequence(0,strValue.indexOf(POINT)+1+precision);
            }

            // Any other input passes with its inserted range as given.
            return new SpannableStringBuilder(source, start, end);
        }

        /**
         * 有算式符
         * @param source
         * @param start
         * @param end
         * @param dest
         * @param dstart
         * @return
         */
        @NonNull
        private CharSequence getDecimalOperationFilter(CharSequence source, int start, int end, Spanned dest, int dstart) {
            // Only the last operand is checked. "12+3.4.5" splits into "12" and "3.4.5", the last
            // piece becomes "3.45", index is 3, and the rebuilt text is "12+3.45"; with precision
            // 1 it would be "12+3.4".
            String strValue = source.toString();
            String lastCharStr = lastCharOperation(strValue);

            // 根据多运算符分割(“+、 -、x”任意一个)
            String[] numberValues = strValue.split("\\+|-|x");
            String value = "";
            // 获取最后分割的数字，即你输入的最有一组数
            int index = -1; // 记录最后下标值
            if (numberValues.length > 0) {
                value = numberValues[numberValues.length - 1];
                // 获取最后下标
                index = strValue.lastIndexOf(value);
            }

            // 一次只能输入一个小数点，且第一位可以是“.”
            if (!value.isEmpty() && value.contains(POINT)) {
                int k = 0;
                boolean isFirst = true;
                int indexFirst = 0;
                for (int i = 0; i < value.length(); i++) {
                    if (value.charAt(i) == POINT_CHAR) {
                        k++;
                        if (isFirst) {
                            isFirst = false;
                            indexFirst = i;
                        }
                    }
                }
                if (k > 1) {
                    value = value.substring(0, indexFirst + 1) + value.substring(indexFirst + 1).replaceAll("\\.", "");
                }

                int precision = mConfig.getPrecision();
                if (value.contains(POINT) && precision != -1
                        && (value.length()-1-value.indexOf(POINT)>precision)) { //如果是小数, 且限制了精度
                    value = value.subSequence(0,value.indexOf(POINT)+1+precision).toString();
                }
            }

            // 将截取的字符串 拼接还原运算式子
            if (index != -1) {
                strValue = strValue.substring(0, index).concat(value).concat(lastCharStr);
            } else {
                return new SpannableStringBuilder(source, start, end);
            }

            return strValue;
        }
    }

    /**
     * Called from onDetachedFromWindow; a later setConfig registers the listener again.
     */
    public void release() {
        if (rootView != null)
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
