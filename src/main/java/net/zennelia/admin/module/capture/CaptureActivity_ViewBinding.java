/*
 * Binds CaptureActivity's five annotated view fields by ID from a root view, which defaults to the
 * activity's decor view, and clears them again on unbind.
 */
package net.zennelia.admin.module.capture;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        this.target = target;

        // findRequiredView throws if an ID is missing from the layout, and the AsType variants
        // also check the view's class.
        target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ContentLoadingProgressBar.class);
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dkToolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.surfaceView = null;
        target.progressBar = null;
        target.mDKToolbar = null;
        target.line = null;
    }
}
