/*
 * Builds and immediately shows AppCompat AlertDialogs that have a title, a message and a
 * cancel/confirm button pair, and returns the shown dialog so the caller can keep or dismiss it.
 * The shorter overloads pass their work on to the longer ones. The message-only variant passes an
 * empty title to the title/message variant, which takes its button labels from string resources.
 * The custom-label variant calls showDefaultAlertDialogWithDiss with no dismiss listener.
 */
package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solriro.zennelia.R;

/**
 * AlertDialog相关工具类。
 */

public class AlertDialogHelper {

    /**
     * 显示默认AlertDialog
     * @param context context
     * @param message 提示信息
     * @param listener 确定监听器
     * @return AlertDialog
     */
    public static AlertDialog showDefaultAlertDialog(Context context, String message,
                                                     DialogInterface.OnClickListener listener) {
        // Uses an empty title here; the button labels and the cancel behaviour come from the
        // four-argument overload.
        return showDefaultAlertDialog(context, "", message, listener);
    }

    /**
     * Only this method attaches a dismiss listener. That listener runs whenever the dialog closes,
     * whether through either button or some other way. Both button labels and both click listeners
     * come from the caller.
     */
    public static AlertDialog showDefaultAlertDialogWithDiss(Context context, String title, String message,
                                                             String cancelTitle, DialogInterface.OnClickListener cancelListener,
                                                             String positiveTitle, DialogInterface.OnClickListener positiveListener,
                                                             DialogInterface.OnDismissListener dismissListener) {
        // show() both creates and displays the dialog, so the context must be able to host a
        // dialog window.
        return new AlertDialog.Builder(context)
                .setOnDismissListener(dismissListener)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelTitle, cancelListener)
                .setPositiveButton(positiveTitle, positiveListener)
                .show();
    }

    /**
     * 显示默认AlertDialog
     * @param context context
     * @param title 标题
     * @param message 提示信息
     * @param listener 确定监听器
     * @return AlertDialog
     */
    public static AlertDialog showDefaultAlertDialog(Context context, String title, String message,
                                                     DialogInterface.OnClickListener listener) {
        // Cancel only dismisses the dialog, while confirm runs the caller's listener. Both labels
        // come from app string resources rather than from arguments.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.Cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.Option_QR_sure, listener)
                .show();
    }

    /**
     * 显示默认AlertDialog
     * @param context context
     * @param title 标题
     * @param message 提示信息
     * @param cancelTitle 取消文字
     * @param cancelListener 取消监听器
     * @param positiveTitle 确定文字
     * @param positiveListener 确定监听器
     */
    public static AlertDialog showDefaultAlertDialog(Context context, String title, String message,
                                                     String cancelTitle, DialogInterface.OnClickListener cancelListener,
                                                     String positiveTitle, DialogInterface.OnClickListener positiveListener) {
        // A null dismiss listener means nothing extra runs when the dialog closes.
        return showDefaultAlertDialogWithDiss(context, title, message, cancelTitle, cancelListener,
                positiveTitle, positiveListener,null);
    }
}
