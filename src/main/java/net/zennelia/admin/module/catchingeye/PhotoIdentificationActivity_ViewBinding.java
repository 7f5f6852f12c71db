/*
 * Connects the view fields of PhotoIdentificationActivity to views in its layout and disconnects
 * them again. The constructor looks up eight views by id and stores each one in a field of the
 * activity. unbind later clears those same fields and the stored target. Because of that, unbind
 * works once per binding and a second call throws.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.cameralibrary.JCameraView;

public class PhotoIdentificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PhotoIdentificationActivity target;

  @UiThread
  public PhotoIdentificationActivity_ViewBinding(PhotoIdentificationActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoIdentificationActivity_ViewBinding(PhotoIdentificationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes Utils throw. The
    // layout and the field types must therefore stay in step.
    target.icBack = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'icBack'", AppCompatImageView.class);
    target.eyeQuestion = Utils.findRequiredViewAsType(source, R.id.eye_question, "field 'eyeQuestion'", AppCompatImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.eye_tips, "field 'tips'", TextView.class);
    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.startEyeLayout = Utils.findRequiredViewAsType(source, R.id.start_eye_layout, "field 'startEyeLayout'", LinearLayout.class);
    target.startEye = Utils.findRequiredViewAsType(source, R.id.start_eye, "field 'startEye'", TextView.class);
    // Stored as a plain View, so no type check is done for this one.
    target.dialogBgView = Utils.findRequiredView(source, R.id.dialog_bg_view, "field 'dialogBgView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoIdentificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails on the check above instead
    // of repeating the work.
    this.target = null;

    target.icBack = null;
    target.eyeQuestion = null;
    target.tips = null;
    target.jCameraView = null;
    target.recyclerView = null;
    target.startEyeLayout = null;
    target.startEye = null;
    target.dialogBgView = null;
  }
}
