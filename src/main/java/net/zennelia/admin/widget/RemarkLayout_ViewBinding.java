/*
 * Binds the six `@BindView` fields of RemarkLayout, which `ButterKnife.bind(this)` in its
 * constructor finds by this class's name. Each id is looked up under the source view and assigned
 * to the layout's public field. `unbind()` clears the binding and nulls them. A missing or wrongly
 * typed view fails in `findRequiredViewAsType` with an exception that names the field.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RemarkLayout_ViewBinding implements Unbinder {
    private RemarkLayout target;

    @UiThread
    public RemarkLayout_ViewBinding(RemarkLayout target) {
        // The layout itself is the search root because its content was inflated into it.
        this(target, target);
    }

    @UiThread
    public RemarkLayout_ViewBinding(RemarkLayout target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", StateButton.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.remark_header, "field 'head'", RelativeLayout.class);
        target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemarkLayout target = this.target;
        // A second `unbind()` throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.clear = null;
        target.etRemark = null;
        target.head = null;
        target.remarkLayout = null;
        target.scrollView = null;
    }
}
