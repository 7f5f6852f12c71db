/*
 * A compound input panel with a left title that cancels, a hint line, an input field with a clear
 * icon, a warning line, and a right title button that confirms. Its texts come from XML attributes
 * at construction and are then replaced by setData, which reruns init to refill the same views.
 * Clicks and text changes are passed to an AttachViewListener together with the warning view, so
 * the listener can show or hide messages. Until setListener is called, those events are dropped.
 */
package net.zennelia.admin.widget.attachview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.widget.ClearEditText;
import com.solriro.common.widget.StateButton;
import com.solriro.zennelia.common.utils.DensityUtil;

import net.zennelia.admin.R;

public class AttachKeyBoardView extends LinearLayout {

    private String titleLeftContent;
    private String hintContent;
    private String titleRightContent;
    /**
     * Starts as "" so the first init, run from the constructor, shows an empty field. setData may
     * later set null, which init turns into "".
     */
    private String editContent = "";
    private String editHintContent = "";
    public ClearEditText etInput;
    private TextView tvWarning;
    private IShopcartInputFiledProvider inputFiledProvider;
    /**
     * Null until setListener is called; each forwarding point checks for null before calling it.
     */
    private AttachViewListener listener;


    /**
     * onConfirmClick gets the field's text as it is at click time. onInputEvent runs after every
     * text change, including changes made by code.
     */
    public interface AttachViewListener {
        void onConfirmClick(String input, TextView tvWarning);

        void onCancelClick();

        void onInputEvent(Editable s, TextView tvWarning);
    }

    public AttachKeyBoardView(Context context) {
        this(context, null);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any attribute missing from the XML comes back null, so the titles and hint may be null.
        // The TypedArray must be recycled once it has been read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AttachKeyBoardView);

        titleLeftContent = mTypedArray.getString(R.styleable.AttachKeyBoardView_titleLeftContent);

        hintContent = mTypedArray.getString(R.styleable.AttachKeyBoardView_hintContent);

        titleRightContent = mTypedArray.getString(R.styleable.AttachKeyBoardView_TitleRightContent);
        mTypedArray.recycle();

        init();
    }

    /**
     * Only the first call inflates, with attachToRoot true. A rerun from setData refills the same
     * views, so the etInput that the activity registered with the keyboard stays the one shown.
     */
    private void init() {

        // Having children means an earlier init already inflated the layout, so this run only
        // refills the existing views.
        boolean inflated = getChildCount() > 0;
        View rootView = inflated ? this : LayoutInflater.from(getContext()).inflate(R.layout.widget_attch_keyboard_view, this, true);

        TextView tvTitleLeft = rootView.findViewById(R.id.tv_title_left);
        TextView tvHint = rootView.findViewById(R.id.tv_hint);

        etInput = rootView.findViewById(R.id.et_input);
        tvWarning = rootView.findViewById(R.id.tv_warning);
        StateButton btnTitleRight = rootView.findViewById(R.id.btn_title_right);

        // Resets the warning background on every refill, removing the colour that a failed confirm
        // may have set.
        tvWarning.setBackgroundColor(0);

        tvTitleLeft.setText(titleLeftContent);
        tvHint.setText(hintContent);
        btnTitleRight.setText(titleRightContent);


        // setOnClickListener replaces any previous listener, so rerunning init doesn't stack click
        // handlers.
        tvTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancelClick();
                }
            }
        });

        btnTitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onConfirmClick(etInput.getText().toString(),tvWarning);
                }
            }
        });


        // A null hint or content becomes "", so setData can pass through unset config values.
        etInput.setHint(editHintContent == null ? "" : editHintContent);
        String content = editContent == null ? "" : editContent;
        // On a rerun, the watcher added earlier already exists, so this setText fires onInputEvent
        // if a listener is already set.
        etInput.setText(content);
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();

        // The clear icon is drawn as a 15dp square, with 5dp of padding between it and the text.
        int size = DensityUtil.dip2px(getContext(), 15);

        etInput.setDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_search_delete), size, size);
        etInput.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));




        // The watcher is added only on the first inflation. Adding it on every rerun would stack
        // watchers and send several onInputEvent calls for each change.
        if (!inflated) {
            etInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null){
                        listener.onInputEvent(s,tvWarning);
                    }
                }
            });
        }
    }


    public TextView getTvWarning() {
        return tvWarning;
    }


    /**
     * A null config keeps the current texts but still refills the view. keyBoardConfig is not
     * read here; the activity applies it to the digital keyboard.
     */
    public void setData(AttachKeyBoardConfig attachKeyBoardConfig) {
        if (attachKeyBoardConfig != null) {
            titleLeftContent = attachKeyBoardConfig.getTitleLeftContent();
            hintContent = attachKeyBoardConfig.getHintContent();
            titleRightContent = attachKeyBoardConfig.getTitleRightContent();
            editContent = attachKeyBoardConfig.getEditContent();
            editHintContent = attachKeyBoardConfig.getEditHintContent();
            inputFiledProvider = attachKeyBoardConfig.getInputFiledProvider();
        }
        init();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AttachKeyBoardView setListener(AttachViewListener listener) {
        this.listener = listener;
        return this;
    }
}
