/*
 * Lets the user switch a coupon on or off, type a code and ask the presenter to validate it,
 * returning the outcome as JSON to the caller. The incoming "json" extra is parsed into data,
 * which seeds the code field and is later passed to the presenter with the typed code. The
 * validate button tracks the text and stays disabled with the verified label while the text equals
 * the prefilled code. A validation result, or a back press with the switch off, ends the screen
 * with RESULT_OK.
 */
package net.zennelia.admin.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.google.gson.JsonObject;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.presenter.CouponPresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CouponActivity extends MvpBaseActivity<CouponPresenter> implements CouponPresenter.CouponView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.switcher)
    public Switch switcher;
    @BindView(R.id.et_coupon)
    public EditText etCoupon;
    @BindView(R.id.layout_coupon)
    public LinearLayout layoutCoupon;
    @BindView(R.id.btnValidate)
    public Button btnValidate;

    private JsonObject data;

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
    }

    /**
     * With the switch off the caller gets "{}" as the json extra; with it on, no result is set
     * here, so the caller sees any earlier result or RESULT_CANCELED.
     */
    public void onBackClick() {
        if (!switcher.isChecked()) {
            Intent intent = new Intent();
            intent.putExtra("json", "{}");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        String json = getIntent().getStringExtra("json");
        data = SimpleGson.getInstance().fromJson(json, JsonObject.class);
        // Without a coupon_code member couponCode stays empty, so the field starts blank and the
        // button label is left unchanged.
        String couponCode = "";
        if (data.get("coupon_code") != null) {
            couponCode = data.get("coupon_code").getAsString();
        }
        etCoupon.setText(couponCode);
        etCoupon.setSelection(couponCode.length());
        if (!TextUtils.isEmpty(couponCode)) {
            btnValidate.setText(R.string.Option_pay_Verificationed);
        }
        // Attached before setChecked so a prefilled code shows layoutCoupon; with an empty code
        // and the switch already off, no change fires and the layout keeps its inflated
        // visibility.
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                layoutCoupon.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        switcher.setChecked(!TextUtils.isEmpty(couponCode));
        String finalCouponCode = couponCode;
        // Added after setText, so the prefill itself does not run the watcher. Example with
        // prefilled "AB": typing "ABC" enables the button with the Option_pay_Verification label,
        // deleting back to "AB" disables it with the verified label, and clearing the field
        // disables it.
        etCoupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && s.toString().equals(finalCouponCode)) {
                    btnValidate.setEnabled(false);
                    btnValidate.setText(R.string.Option_pay_Verificationed);
                } else {
                    btnValidate.setText(R.string.Option_pay_Verification);
                    btnValidate.setEnabled(s.length() > 0);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    public void onValidateClick(View view) {
        mPresenter.onValidateClick(data, etCoupon.getText().toString());
    }

    @Override
    public void userCheckCouponResult(JsonObject jsonObject) {
        Intent intent = new Intent();
        intent.putExtra("json", jsonObject.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
