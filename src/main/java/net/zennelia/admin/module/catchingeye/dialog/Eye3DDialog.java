/*
 * Shows a title-less confirmation dialog with a fixed message and three buttons. The constructor
 * sets up the window, inflates dialog_eye_3d, binds the four TextViews through ButterKnife and
 * then wires the clicks. Cancel dismisses the dialog itself. The other two buttons hand the dialog
 * to the Eye3DClickListener set by setListener and leave closing it to that listener.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class Eye3DDialog extends Dialog {

    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.need_buy)
    public TextView needBuy;
    @BindView(R.id.has_buy)
    public TextView hasBuy;
    @BindView(R.id.message)
    public TextView message;
    /**
     * Stays null until setListener is called; taps on needBuy and hasBuy do nothing while it is
     * null.
     */
    private Eye3DClickListener listener;

    public void setListener(Eye3DClickListener listener) {
        this.listener = listener;
    }

    public interface Eye3DClickListener{
        void buy(Dialog dialog);
        void hasBuy(Dialog dialog);
    }

    public Eye3DDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        setContentView(R.layout.dialog_eye_3d);
        // Fills the @BindView fields, which are null before this line, so the message text and
        // initClick must come after it.
        ButterKnife.bind(this);

        message.setText(R.string.scan_up_load);

        initClick();
    }

    private void initClick() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        needBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.buy(Eye3DDialog.this);
                }
            }
        });
        hasBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.hasBuy(Eye3DDialog.this);
                }
            }
        });
    }
}
