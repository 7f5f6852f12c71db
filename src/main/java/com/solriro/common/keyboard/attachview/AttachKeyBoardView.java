/*
 * Builds a small input panel inside a LinearLayout: a left title that acts as cancel, a hint line,
 * a clearable input field, a warning text and a right confirm button. Title texts come first from
 * XML attributes and can later be replaced through setData, which re-inflates the whole panel
 * through init. User actions are forwarded to an AttachViewListener: cancel and confirm clicks and
 * every text change, each with the warning TextView so the listener can write messages into it.
 * The listener field is read at event time, so it can be set before or after setData.
 */
package com.solriro.common.keyboard.attachview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.R;
import com.solriro.common.keyboard.DensityUtil;
import com.solriro.common.widget.ClearEditText;
import com.solriro.common.widget.StateButton;
import net.zennelia.admin.widget.attachview.IShopcartInputFiledProvider;

public class AttachKeyBoardView extends LinearLayout {

    /**
     * Replaced on every init, so a reference kept from an earlier call points at a removed view.
     */
    public ClearEditText etInput;
    /**
     * Starts as an empty string; setData may set it to null, which init turns back into an empty
     * string.
     */
    private String editContent = "";
    private String editHintContent = "";
    private String titleLeftContent;
    private String hintContent;
    private String titleRightContent;
    private AttachViewListener listener;
    private TextView tvWarning;
    private IShopcartInputFiledProvider inputFiledProvider;

    public AttachKeyBoardView(Context context) {
        this(context, null);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before init so XML titles show on first inflation; a missing
        // attribute gives null, which hides the left title or right button.
        final TypedArray absTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachKeyBoardView);
        this.titleLeftContent = absTypedArray.getString(R.styleable.AttachKeyBoardView_titleLeftContent);
        this.hintContent = absTypedArray.getString(R.styleable.AttachKeyBoardView_hintContent);
        this.titleRightContent = absTypedArray.getString(R.styleable.AttachKeyBoardView_TitleRightContent);
        absTypedArray.recycle();
        init();
    }

    /**
     * Runs on construction and again from setData, which first drops the panel inflated before.
     * etInput and tvWarning are reassigned to the children inflated by the latest call.
     */
    private void init() {
        removeAllViews();
        View layoutMain = LayoutInflater.from(getContext()).inflate(R.layout.duokecommon_widget_attch_keyboard_view, this, true);
        TextView tvTitleLeft = layoutMain.findViewById(R.id.tv_title_left);
        TextView tvHint = layoutMain.findViewById(R.id.tv_hint);
        etInput = layoutMain.findViewById(R.id.et_input);
        tvWarning = layoutMain.findViewById(R.id.tv_warning);
        StateButton btnRight = layoutMain.findViewById(R.id.btn_title_right);
        // Colour 0 is fully transparent, so the warning has no background.
        tvWarning.setBackgroundColor(0);
        // A null or empty left title hides it, leaving no cancel tap target.
        if (!TextUtils.isEmpty(titleLeftContent)) {
            tvTitleLeft.setText(titleLeftContent);
        } else {
            tvTitleLeft.setVisibility(GONE);
        }
        tvHint.setText(hintContent);
        if (!TextUtils.isEmpty(titleRightContent)) {
            btnRight.setText(titleRightContent);
        } else {
            btnRight.setVisibility(GONE);
        }
        tvTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick(etInput.getText().toString(), tvWarning);
                }
            }
        });
        etInput.setHint(editHintContent == null ? "" : editHintContent);
        etInput.setText(editContent == null ? "" : editContent);
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        // Focus plus selectAll makes typing replace the initial text; setSelectAllOnFocus repeats
        // this on later focus.
        etInput.requestFocus();
        etInput.selectAll();
        etInput.setSelectAllOnFocus(true);
        // The clear icon is drawn at DensityUtil.dip2px(15) in both dimensions, with dip2px(5)
        // padding beside the text.
        int drawableWidth = DensityUtil.dip2px(getContext(), 15);
        int drawableHeight = DensityUtil.dip2px(getContext(), 15);
        Drawable imgDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.duokecommon_ic_search_delete);
        etInput.setDrawable(imgDrawable, drawableWidth, drawableHeight);
        etInput.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
        // Added after the initial setText above, so loading the starting text does not trigger
        // onInputEvent; each later change passes the live Editable.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.onInputEvent(editable, tvWarning);
                }
            }
        });
        // The discount input type restricts input to digits, with at most 10 characters. For
        // example, pasting 123456789012 keeps 1234567890.
        if (inputFiledProvider != null && inputFiledProvider.getInputType() == IShopcartInputFiledProvider.Discount_Type) {
            etInput.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("1234567890"),//设置所需输入字符
                    new InputFilter.LengthFilter(10), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // An inserted source equal to the String "0" becomes empty, so that single
                    // keystroke is dropped, while a paste such as "105" passes unchanged.
                    if ("0".equals(source)) {
                        return "";
                    }
                    return source;
                }
            }});
        }
    }

    public TextView getTvWarning() {
        return tvWarning;
    }

    /**
     * A null config keeps the current values but still re-inflates. Because init builds a new
     * input field, filters and watchers from the previous panel do not stack.
     */
    public void setData(AttachKeyBoardConfig config) {
        if (config != null) {
            this.titleLeftContent = config.getTitleLeftContent();
            this.hintContent = config.getHintContent();
            this.titleRightContent = config.getTitleRightContent();
            this.editContent = config.getEditContent();
            this.editHintContent = config.getEditHintContent();
            // Read by init to decide whether the discount filters are installed.
            this.inputFiledProvider = config.getInputFiledProvider();
        }
        init();
    }

    /**
     * Returns this for chaining.
     */
    public AttachKeyBoardView setListener(AttachViewListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onConfirmClick receives the current text as a String; onInputEvent receives the live
     * Editable after each change.
     */
    public interface AttachViewListener {
        void onCancelClick();

        void onConfirmClick(String textNumber, TextView tvWarning);

        void onInputEvent(Editable s, TextView tvWarning);
    }
}
