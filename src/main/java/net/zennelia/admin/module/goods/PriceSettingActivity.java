/*
 * Edits five prices, shows them with the original-price precision and hands them back to the
 * caller. onCreate reads the "prices" double array from the intent, fills the five EditTexts and
 * installs focus listeners. Those listeners reformat a field each time it loses focus. Pressing
 * back parses all five fields into the same array and returns it in the launching intent. The
 * fifth field's row is visible only when DataManager reports plugin 247 as enabled.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PriceSettingActivity extends BaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.price_a)
    public EditText priceA;
    @BindView(R.id.price_b)
    public EditText priceB;
    @BindView(R.id.price_c)
    public EditText priceC;
    @BindView(R.id.price_d)
    public EditText priceD;
    @BindView(R.id.price_5)
    public EditText price5;
    @BindView(R.id.layout_price_5)
    public LinearLayout priceLayout;

    /**
     * Indexes 0 to 3 belong to priceA to priceD and index 4 to price5. The array from the intent
     * is updated in place and sent back under the same "prices" key.
     */
    public double[] prices;

    @Override
    public int getLayoutId() {
        return R.layout.activity_price_setting;
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Replaces the normal back handling. Each field is passed through formatCommon2Dot and parsed
     * in order, then the array is returned with RESULT_OK on the original intent.
     */
    @Override
    public void onBackPressed() {
        try
        {
            prices[0] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceA.getText().toString()));
            prices[1] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceB.getText().toString()));
            prices[2] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceC.getText().toString()));
            prices[3] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceD.getText().toString()));
            prices[4] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(price5.getText().toString()));
            Intent intent = getIntent();
            intent.putExtra("prices", prices);
            setResult(RESULT_OK, intent);
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        Intent intent = getIntent();
        prices = intent.getDoubleArrayExtra("prices");
        // With no extra, all five prices start at zero.
        if (prices == null) {
            prices = new double[]{0, 0, 0, 0, 0};
        }
        // Each stored price is turned into text with the PRICE_ORIGINAL precision strategy before
        // it is shown.
        priceA.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[0]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        priceB.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[1]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        priceC.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[2]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        priceD.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[3]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        price5.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[4]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        // Hides the fifth price row when that plugin check fails. Its value is still read and
        // returned on back.
        priceLayout.setVisibility(DataManager.getInstance().isPluginEnable(247) ? View.VISIBLE : View.GONE);

        // All five fields get the same editTextWrapper settings and the common precision for
        // original prices.
        EditControlHelper.editTextWrapper(false, true, priceA, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
        EditControlHelper.editTextWrapper(false, true, priceB, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
        EditControlHelper.editTextWrapper(false, true, priceC, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));
        EditControlHelper.editTextWrapper(false, true, priceD, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));

        EditControlHelper.editTextWrapper(false, true, price5, PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL));

        // The activity itself is the focus listener for every price field.
        priceA.setOnFocusChangeListener(this);
        priceB.setOnFocusChangeListener(this);
        priceC.setOnFocusChangeListener(this);
        priceD.setOnFocusChangeListener(this);
        price5.setOnFocusChangeListener(this);
    }

    /**
     * Acts only when focus is lost. The entered text is normalised and re-rendered with the
     * original-price precision, using zero as the fallback value passed to stringToString.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText) v;
            try {
                editText.setText(PrecisionStrategyHelper.stringToString(NumberFormatUtils.formatCommon2Dot(editText.getText().toString()), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));//设置小数位数并且回显

            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                editText.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));//防止出现数字过长或者null 的异常
            }
        }
    }
}
