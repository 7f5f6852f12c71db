/*
 * Binds the activity's clean button to its public field by id and releases it in unbind. The
 * lookup fails at bind time if the id is missing or is not a Button.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class DataCleanActivity_ViewBinding implements Unbinder {
    private DataCleanActivity target;

    @UiThread
    public DataCleanActivity_ViewBinding(DataCleanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataCleanActivity_ViewBinding(DataCleanActivity target, View source) {
        this.target = target;

        target.btnClean = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'btnClean'", Button.class);
    }

    @Override
    public void unbind() {
        DataCleanActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnClean = null;
    }
}
