/*
 * Lets the user edit a purchase price and returns it to the screen that opened this one. onCreate
 * reads the starting value from the "purchase_price" intent extra and shows it using the
 * original-price precision strategy. Whenever the field loses focus, its text is reformatted. Both
 * the toolbar's back icon and the system back key go through onBackPressed. It parses the text
 * and, if parsing succeeds, puts the number back under the same extra key with RESULT_OK.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PurchasePriceSettingActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.price_in)
    public EditText priceInEditText;

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    /**
     * Set from the intent in onCreate and overwritten only when onBackPressed parses the field
     * successfully.
     */
    public double pricesIn;
    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_price_setting;
    }

    private void initToolbar() {
        // Sends the toolbar's left icon down the same path as the system back key, so both exits
        // share one way of returning the result.
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    public void onBackClick(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {
            // For example, the text "12.50" parses to 12.5, which is written into the launching
            // intent under "purchase_price" and returned with RESULT_OK.
            pricesIn = Double.parseDouble(priceInEditText.getText().toString());
            Intent intent = getIntent();
            intent.putExtra("purchase_price", pricesIn);
            setResult(RESULT_OK, intent);
            finish();
        } catch (NumberFormatException e) {
            // Empty or non-numeric text such as "" or "abc" lands here, and the activity finishes
            // without calling setResult.
            e.printStackTrace();
            finish();   // 无合法数字, 返回时会返回最初化的数字
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // A missing extra falls back to 0, which is then shown formatted by the original-price
        // strategy.
        pricesIn = getIntent().getDoubleExtra("purchase_price", 0);
        priceInEditText.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(pricesIn), PrecisionAndStrategy.getPRICE_ORIGINAL()));
        // 设置输入框
        EditControlHelper.editTextWrapper(false, true ,priceInEditText, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
        priceInEditText.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only runs on blur: the typed text passes through formatCommon2Dot and then
        // stringToString, with BigDecimal.ZERO and the original-price strategy.
        if (!hasFocus) {
            final EditText rootEditText = (EditText)v;
            try {
                rootEditText.setText(PrecisionStrategyHelper.stringToString(NumberFormatUtils.formatCommon2Dot(rootEditText.getText().toString()), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
            } catch (NumberFormatException | NullPointerException nfe) {
                nfe.printStackTrace();
                // If the text cannot be parsed or is null, the field is reset to zero in the same
                // price format rather than left unformatted.
                rootEditText.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
            }
        }
    }
}
