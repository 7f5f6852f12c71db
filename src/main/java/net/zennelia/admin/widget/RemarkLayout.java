/*
 * A compound view that inflates layout_remark into itself and wires the remark editor through Rx
 * streams. Text changes enable the clear button only while there is text. A clear click empties
 * the field. A back click hides the keyboard and passes the current text to the consumer set by
 * `setAction`. `setHeadVisibility` shows or hides the header and moves the scroll area's top
 * margin to match.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;

import org.jetbrains.annotations.Nullable;

public class RemarkLayout extends LinearLayout {
    @BindView(R.id.clear)
    public StateButton clear;
    @BindView(R.id.et_remark)
    public EditText etRemark;
    @BindView(R.id.remark_header)
    public RelativeLayout head;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.remark_layout)
    public LinearLayout remarkLayout;
    @BindView(R.id.scrollview)
    public ScrollView scrollView;
    private Consumer<String> action;

    public RemarkLayout(Context context) {
        this(context, null);
    }

    public RemarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing `this` as root attaches the layout as children, and the binding after it needs
        // those views to exist.
        inflate(getContext(), R.layout.layout_remark, this);
        ButterKnife.bind(this);

        RxViewUtils.textChanges(etRemark).subscribe(new BaseRequestCallback<CharSequence>() {
            @Override
            public void onResponse(@Nullable CharSequence content) {
                // Disabled when the text is empty, for example after the clear click sets it to
                // "".
                clear.setEnabled(content.length() > 0);
            }
        });

        RxViewUtils.clicks(clear,500L).subscribe(new BaseRequestCallback<Object>() {
            @Override
            public void onResponse(@Nullable Object object) {
                etRemark.setText("");
            }
        });
        RxViewUtils.clicks(back,500L).subscribe(new BaseRequestCallback<Object>() {
            @Override
            public void onResponse(@Nullable Object object) {
                AndroidUtil.hideKeyBoard(etRemark);
                // With no action set, a back click only hides the keyboard.
                if (action != null) {
                    try {
                        // RxJava's `Consumer.accept` declares `throws Exception`, so a failure in
                        // the action is caught and printed here.
                        action.accept(getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public String getContent() {
        return etRemark.getText().toString();
    }

    public EditText getEditText() {
        return etRemark;
    }

    /**
     * The consumer receives the remark text on each back click.
     */
    public void setAction(Consumer<String> consumer) {
        action = consumer;
    }

    public void setContent(CharSequence charSequence) {
        etRemark.setText(charSequence);

    }

    public void setHeadVisibility(int visibility) {
        head.setVisibility(visibility);
        // Hiding the header adds a 15 dp gap above the scroll area; VISIBLE or INVISIBLE sets it
        // back to 0.
        if (visibility == View.GONE) {
            // The cast needs the scroll view's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.topMargin = (int) AndroidUtil.dip2px(getContext(), 15);
            scrollView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.topMargin = (int) AndroidUtil.dip2px(getContext(), 0);
            scrollView.setLayoutParams(layoutParams);
        }
    }
}
