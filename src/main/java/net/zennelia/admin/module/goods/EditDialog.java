/*
 * A dialog with a title, a message and a text field that back and outside taps cannot close. The
 * constructor sizes the window and binds the views. setData then fills the texts, installs the
 * confirm handler and shows the dialog, so call it after construction and once for each display.
 */
package net.zennelia.admin.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DensityUtil;

import net.zennelia.admin.R;

/**
 * 标题加按钮都有的对话框
 */
public class EditDialog extends Dialog {

  @BindView(R.id.title) public TextView mTitle;
  @BindView(R.id.message) public TextView mMessage;
  @BindView(R.id.edit_text)public EditText editText;
  @BindView(R.id.cancel) public TextView cancel;
  @BindView(R.id.confirm)public TextView confirm;

  public EditDialog(@NonNull Context context) {
    super(context);

    // Must come before setContentView below, because the window feature request is refused once
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    //宽度为屏幕宽度减去40dp
    lp.width = DensityUtil.getScreenW(context) - DensityUtil.dip2px(context,40.0F);
    window.setAttributes(lp);
    setCancelable(false);//返回键，点有效区外，对话框不会消失

    setContentView(R.layout.dialog_edit);
    // Binding needs the content view set on the line above, and every @BindView id must exist in
    // dialog_edit.
    ButterKnife.bind(this);

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Cancel only closes the dialog; no callback is told about it.
        EditDialog.this.dismiss();
      }
    });

  }


  /**
   * A null or empty title, message or hint becomes an empty string. Each call replaces the confirm
   * listener.
   */
  public void setData(String title,String message,String editHint,final OnConfirmClickListener listener){
    mTitle.setText(TextUtils.isEmpty(title)?"":title);
    mMessage.setText(TextUtils.isEmpty(message)?"":message);
    editText.setHint(TextUtils.isEmpty(editHint)?"":editHint);
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String s = editText.getText().toString();
        // Empty input leaves the dialog open. Any other text closes it, after going untrimmed to
        // the listener if one is set, so a lone space counts as input.
        if (!TextUtils.isEmpty(s)){
          if (listener != null){
            listener.confirm(s);
          }
          EditDialog.this.dismiss();
        }

      }
    });
    show();
  }
  public interface OnConfirmClickListener{
    void confirm(String inputString);
  }
}
