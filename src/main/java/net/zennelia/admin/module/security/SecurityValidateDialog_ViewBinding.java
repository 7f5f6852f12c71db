/*
 * Connects SecurityValidateDialog's fields to views found by id under a root view. It wires the
 * cancel and confirm buttons to onCancelClick and onConfirmClick through debounced click
 * listeners. The two button views are kept in view7f0900f1 and view7f0900f9 so unbind can remove
 * those listeners. unbind also clears every field and the target, and it throws if called a second
 * time.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SecurityValidateDialog_ViewBinding implements Unbinder {
    private SecurityValidateDialog target;

    private View view7f0900f1;

    private View view7f0900f9;

    @UiThread
    public SecurityValidateDialog_ViewBinding(SecurityValidateDialog target) {
        // Roots the lookup at the dialog window's decor view, which holds the views only after
        // setContentView; the dialog calls ButterKnife.bind only after setting its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityValidateDialog_ViewBinding(final SecurityValidateDialog target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        // Each button is fetched once and used both for its field and for attaching its click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view7f0900f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view7f0900f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityValidateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.content = null;
        target.title = null;

        // Both listeners are removed so the button views stop referring to the dialog.
        view7f0900f1.setOnClickListener(null);
        view7f0900f1 = null;
        view7f0900f9.setOnClickListener(null);
        view7f0900f9 = null;
    }
}
