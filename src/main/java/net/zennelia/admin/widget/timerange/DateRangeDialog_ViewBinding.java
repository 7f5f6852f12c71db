/*
 * Connects a DateRangeDialog to its views: it looks up time_picker into the dialog's timePicker
 * field and routes clicks on the cancel and confirm buttons to onCancelClick and onConfirmClick.
 * unbind undoes both, clearing the field and detaching the listeners.
 */
package net.zennelia.admin.widget.timerange;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.squareup.timessquare.CalendarPickerView;

import net.zennelia.admin.R;

public class DateRangeDialog_ViewBinding implements Unbinder {
    private DateRangeDialog target;

    private View viewCancel;

    private View viewConfirm;
    @UiThread
    public DateRangeDialog_ViewBinding(DateRangeDialog target){
        // Uses the window's decor view as the search root, so the dialog needs a window whose
        // content is already set.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public DateRangeDialog_ViewBinding(final DateRangeDialog target,View source) {
        this.target = target;
        View view;
        target.timePicker=Utils.findRequiredViewAsType(source,R.id.time_picker,"field 'timePicker'",CalendarPickerView.class);
        view=Utils.findRequiredView(source,R.id.btn_cancel,"method 'onCancelClick'");
        this.viewCancel=view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view=Utils.findRequiredView(source,R.id.btn_confirm,"method 'onConfirmClick'");
        this.viewConfirm=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DateRangeDialog target=this.target;
        // A second unbind throws, because the first one already cleared target.
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.timePicker=null;
        this.viewCancel.setOnClickListener(null);
        this.viewCancel=null;
        this.viewConfirm.setOnClickListener(null);
        this.viewConfirm=null;
    }
}
