/*
 * Asks for the security password in a dialog and reports the outcome through Listener. A correct
 * entry calls pass() and then dismisses the dialog. A wrong entry shows an error title in red,
 * shakes the content and keeps the dialog open. Any dismissal while the listener is still set,
 * such as the cancel button, calls fail(), so closing without the correct password reports a
 * failure.
 */
package net.zennelia.admin.module.security;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;

public class SecurityValidateDialog extends Dialog {

    @BindView(R.id.edit_text)
    public EditText editText;

    @BindView(R.id.btn_cancel)
    public Button btnCancel;

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    @BindView(R.id.content)
    public LinearLayout content;

    @BindView(R.id.title)
    public TextView title;

    /**
     * Stays non-null until a correct password is entered; dismiss treats it as the sign that no
     * pass was reported.
     */
    private Listener listener;

    public SecurityValidateDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        // The typed text is checked as entered, so an empty field is passed as an empty string.
        if (DataManager.getInstance().validateSecurityPassword(editText.getText().toString())) {
            listener.pass();
            // Cleared so that dismiss() does not report a failure
            listener = null;
            dismiss();
        } else {
            title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_setPsw_pswIsError));
            title.setTextColor(getContext().getResources().getColor(R.color.material_redA100));
            content.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password_input);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Binding comes after setContentView because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        disablePaste(editText);
        editText.requestFocus();
        setCancelable(true);
    }


    /**
     * Returning false from onCreateActionMode stops the text-selection action mode from starting,
     * so no copy or paste menu appears; turning off long click removes the other way to reach it.
     */
    private void disablePaste(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        editText.setLongClickable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != listener) {
            listener.fail();
        }
    }

    public interface Listener {
        void fail();

        void pass();
    }
}
