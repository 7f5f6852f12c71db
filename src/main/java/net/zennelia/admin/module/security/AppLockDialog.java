/*
 * Shows a centered two-button dialog. Cancel only dismisses it. Confirm runs the listener passed
 * in by the caller, so that listener decides what confirming does, including whether the dialog
 * closes.
 */
package net.zennelia.admin.module.security;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelia.camera.util.Utils;

import net.zennelia.admin.R;

public class AppLockDialog extends Dialog {

    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.confirm)
    public TextView confirm;
    private View.OnClickListener mListener;

    public AppLockDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.SpecialDialogStyle);
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_lock);
        getWindow().setGravity(Gravity.CENTER);
        // The width is the screen width minus 80dp, so on a 360dp-wide screen the dialog is 280dp
        // wide; the height wraps its content.
        getWindow().setLayout(Utils.getScreenW(getContext()) - Utils.dip2px(getContext(), 80), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(mListener);
    }
}
