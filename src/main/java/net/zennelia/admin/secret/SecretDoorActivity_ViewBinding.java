/*
 * Binds four views of the activity's layout into its fields by id, and nulls them again in unbind,
 * following ButterKnife's Unbinder contract.
 */
package net.zennelia.admin.secret;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class SecretDoorActivity_ViewBinding implements Unbinder {
	private SecretDoorActivity target;

	@UiThread
	public SecretDoorActivity_ViewBinding(SecretDoorActivity target) {
		// Uses the window's decor view as the search root, so the activity's content view must
		// already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SecretDoorActivity_ViewBinding(SecretDoorActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type; the
		// quoted field name is used in that error.
		target.tokenEditText = Utils.findRequiredViewAsType(source, R.id.edt_token, "field 'tokenEditText'", EditText.class);
		target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
		target.changeEnvButton = Utils.findRequiredViewAsType(source, R.id.btn_change_env, "field 'changeEnvButton'", Button.class);
		target.flutterTestButton = Utils.findRequiredViewAsType(source, R.id.btn_flutter_test, "field 'flutterTestButton'", Button.class);
	}

	@Override
	public void unbind() {
		SecretDoorActivity target = this.target;
		// A second unbind fails here, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tokenEditText = null;
		target.loginButton = null;
		target.changeEnvButton = null;
		target.flutterTestButton = null;
	}
}
