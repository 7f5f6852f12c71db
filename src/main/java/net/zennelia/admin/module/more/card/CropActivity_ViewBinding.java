/*
 * Binds CropActivity's toolbar and crop view to their layout ids, searching from the window's
 * decor view unless a root is given. Both lookups are required and throw if a view is missing.
 * unbind() clears both fields and throws if called a second time.
 */
package net.zennelia.admin.module.more.card;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.cropbitmap.LikeQQCropView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.likeQQCropView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeQQCropView'", LikeQQCropView.class);
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.likeQQCropView = null;
  }
}
