/*
 * Connects a StaffWorkTimeWorkdayAdapter row holder to its two views: the day label text and the
 * checkbox. The constructor finds both views by id in the row and stores them on the holder.
 * unbind clears both fields and the stored holder, and a second call to unbind throws.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class StaffWorkTimeWorkdayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StaffWorkTimeWorkdayAdapter.ViewHolder target;

    @UiThread
    public StaffWorkTimeWorkdayAdapter$ViewHolder_ViewBinding(StaffWorkTimeWorkdayAdapter.ViewHolder target, View view) {
        this.target = target;
        target.mTvLeftText = Utils.findRequiredViewAsType(view, R.id.tv_left_text, "field 'mTvLeftText'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(view, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        StaffWorkTimeWorkdayAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call fails the null check
        // above.
        this.target = null;
        target.mTvLeftText = null;
        target.checkBox = null;
    }
}
