/*
 * Butter Knife binding that assigns the language list view to the activity's listView field.
 * unbind clears that field.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class LanguageSettingActivity_ViewBinding implements Unbinder {
    private LanguageSettingActivity target;

    @UiThread
    public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a ListView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        LanguageSettingActivity target = this.target;
        // A second unbind throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
