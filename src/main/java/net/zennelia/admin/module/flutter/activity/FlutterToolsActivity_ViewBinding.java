/*
 * Binds FlutterToolsActivity's recyclerView field to the view with id recyclerview. By default it
 * searches from the window's decor view, and it clears the field again on unbind. unbind works
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package net.zennelia.admin.module.flutter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class FlutterToolsActivity_ViewBinding implements Unbinder {
  private FlutterToolsActivity target;

  @UiThread
  public FlutterToolsActivity_ViewBinding(FlutterToolsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlutterToolsActivity_ViewBinding(FlutterToolsActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or it is not a RecyclerView; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlutterToolsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
