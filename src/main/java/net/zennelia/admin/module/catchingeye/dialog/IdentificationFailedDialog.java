/*
 * Shows a bottom-anchored failure sheet with a time label and two buttons that both lead to a
 * retry. The constructor inflates the layout and looks up its views. It then sizes the window to
 * the root view's layout height and picks the retry button text from isGoodChoose. setData fills
 * in the time and shows the dialog. Both buttons call reCatching, which notifies
 * onFailedDialogListener and then dismisses.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.zennelia.admin.R;

public class IdentificationFailedDialog extends Dialog {

    private View mClose;
    private TextView reIdentification;
    private View rootView;
    private TextView mTime;
    private Context mContext;

    public IdentificationFailedDialog(@NonNull Context context,boolean isGoodChoose) {
        super(context, R.style.EyeDialog);
        mContext = context;
        setContentView(R.layout.dialog_identification_failed);
        // Back presses and outside taps are ignored, so within this class reCatching is the only
        // path that closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        Window dialogWindow =  getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Needs initView first, because rootView is null before it. The value is whatever height
        // the root's layout params carry: a fixed size or a MATCH_PARENT or WRAP_CONTENT constant.
        lp.height = rootView.getLayoutParams().height;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.eye_success);

        initClick();


        //扫描识别界面检测失败弹窗 按钮文字
        reIdentification.setText(mContext.getString(isGoodChoose?R.string.re_choose:R.string.re_catching));

    }

    private void initClick() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
        reIdentification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
    }

    private void initView() {
        rootView = findViewById(R.id.root);
        mTime = findViewById(R.id.time);
        mClose = findViewById(R.id.close);
        reIdentification = findViewById(R.id.re_identification);
    }

    private void reCatching() {
        if(listener!=null){
            listener.reCatching();
        }
        dismiss();
    }

    /**
     * Sets the time text before calling show, so the label is current when the dialog appears.
     */
    public void setData(String dateStr) {
        mTime.setText(dateStr);
        show();
    }

    public onFailedDialogListener listener;
    public void setListener(onFailedDialogListener listener){
        this.listener = listener;
    }

    public interface onFailedDialogListener{
        void reCatching();
    }

}
