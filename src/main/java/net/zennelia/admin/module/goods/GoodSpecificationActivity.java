/*
 * Lets the user edit a piece name and a pack name passed in as intent extras, and hands them back
 * as the result. The toolbar's left icon and the system back key both go through back(), which
 * accepts the pair only when both names are filled or both are empty.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodSpecificationActivity extends BaseActivity {

	/**
	 * The same keys name the incoming extras and the returned result.
	 */
	public static final String PIECE_NAME = "piece_name";
  public static final String PACK_NAME = "pack_name";

  @BindView(R.id.toolbar)
  public DKToolbar toolbar;

	@BindView(R.id.et_piece_name)
	public EditText etPieceName;
	@BindView(R.id.et_pack_name)
  public EditText etPackName;

  @Override public int getLayoutId() {
    return R.layout.activity_goods_specification;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra gives null, which setText shows as empty. The bound views must be ready once
    // super.onCreate returns.
    String pieceName = getIntent().getStringExtra(PIECE_NAME);
    String packName = getIntent().getStringExtra(PACK_NAME);
    etPieceName.setText(pieceName);
    etPackName.setText(packName);
    toolbar.setLeftIconListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        back();
      }
    });
  }

	private void back() {
		String pieceName = etPieceName.getText().toString().trim();
		String packName = etPackName.getText().toString().trim();
		// Works on trimmed values: "pcs" with "" (or the reverse) shows the alert and keeps the
		// screen open, while two empty strings are returned as a valid result.
		if (TextUtils.isEmpty(pieceName) && !TextUtils.isEmpty(packName) || !TextUtils.isEmpty(pieceName) && TextUtils.isEmpty(packName)) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.Product_specificationNotComplete)
					.setPositiveButton(R.string.Public_okay, null).show();
		} else {
			// Reuses the incoming intent, so any other extras it carried go back to the caller
			// too.
			Intent intent = getIntent();
			intent.putExtra(PIECE_NAME,pieceName);
			intent.putExtra(PACK_NAME,packName);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Sends the system back key through back(), so it cannot skip the check.
	 */
	@Override
  public void onBackPressed() {
		back();
	}
}
