package net.zennelia.admin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.zennelia.moudle.widget.NumberView;

import net.zennelia.admin.R;

/**
 * AlertDialog相关工具类，showDefaultAlertDialog 等继承自公共库的同名类。
 */
public class AlertDialogHelper extends com.solriro.zennelia.common.utils.AlertDialogHelper {

    /**
     * 带数字输入框的对话框的确定回调
     */
    public interface OnClickListener {
        void onClick(AlertDialog dialog, NumberView numberView);
    }

    /**
     * 取消、确定两个按钮，文字固定；监听为 null 时点击只关闭对话框
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              DialogInterface.OnClickListener cancelListener,
                                              DialogInterface.OnClickListener positiveListener) {
        return showAlertDialog(context, title, message, cancelListener, positiveListener, true);
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              DialogInterface.OnClickListener cancelListener,
                                              DialogInterface.OnClickListener positiveListener,
                                              boolean cancelable) {
        return showAlertDialog(context, title, message, context.getString(R.string.Cancel),
                context.getString(R.string.Confirm), cancelListener, positiveListener, cancelable);
    }

    /**
     * 按钮文字为空时不显示该按钮
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String cancelTitle, String positiveTitle,
                                              DialogInterface.OnClickListener cancelListener,
                                              DialogInterface.OnClickListener positiveListener,
                                              boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(cancelTitle)) {
            builder.setNegativeButton(cancelTitle, cancelListener);
        }
        if (!TextUtils.isEmpty(positiveTitle)) {
            builder.setPositiveButton(positiveTitle, positiveListener);
        }
        return builder.show();
    }

    /**
     * 只有一个确定按钮
     */
    public static AlertDialog showOnlyConfirmAlertDialog(Context context, String title, String message,
                                                         DialogInterface.OnClickListener listener) {
        return showAlertDialog(context, title, message, null, context.getString(R.string.Confirm),
                null, listener, true);
    }

    /**
     * 带一个数字输入框。确定按钮不会自动关闭对话框，由 listener 决定何时 dismiss。
     *
     * @param inputType 输入框的 InputType，如 InputType.TYPE_CLASS_NUMBER
     * @param hint      输入框提示文字，只作提示，不作为输入值
     */
    public static AlertDialog showAlertDialogWithInputType(Context context, int inputType, String message,
                                                           String hint, String positiveTitle,
                                                           final OnClickListener listener) {
        final NumberView numberView = new NumberView(context);
        numberView.setInputType(NumberView.TYPE_NUMBER);
        numberView.getEditText().setInputType(inputType);
        numberView.setHint(hint);
        FrameLayout container = new FrameLayout(context);
        int padding = DensityUtil.dip2px(context, 20);
        container.setPadding(padding, 0, padding, 0);
        container.addView(numberView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(container)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(positiveTitle, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, numberView);
            }
        });
        return dialog;
    }
}
