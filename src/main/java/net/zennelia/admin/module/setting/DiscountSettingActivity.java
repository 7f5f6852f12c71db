/*
 * Edits four discount values with an optional switch for one shared discount. onCreate reads the
 * "discounts" list and "same.discounts" flag from the intent, defaulting to four ONE values. It
 * puts each value in its field as text and as a hint. A single TextWatcher then refreshes the hint
 * of whichever field last gained focus. onBackPressed parses the four fields back into the list
 * and returns it, with the switch state, on the incoming intent.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class DiscountSettingActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {

    @BindView(R.id.discount_a)
    public EditText discountA;
    @BindView(R.id.discount_b)
    public EditText discountB;
    @BindView(R.id.discount_c)
    public EditText discountC;
    @BindView(R.id.discount_d)
    public EditText discountD;

    @BindView(R.id.tv_unit_a)
    public TextView tvUnitA;
    @BindView(R.id.tv_unit_b)
    public TextView tvUnitB;
    @BindView(R.id.tv_unit_c)
    public TextView tvUnitC;
    @BindView(R.id.tv_unit_d)
    public TextView tvUnitD;

    @BindView(R.id.switcher)
    public SwitchCompat switcher;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_same_discount)
    public TextView tvSameDiscountTitle;

    @BindView(R.id.switcher_layout)
    public View switcherLayout;

    /**
     * The field the shared TextWatcher updates. It starts as discountA and follows focus after
     * that.
     */
    public EditText currentEditText;

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    /**
     * Holds exactly four entries in A to D order. It is filled from the intent or with defaults,
     * then overwritten in place on back.
     */
    public ArrayList<BigDecimal> discounts;

    /**
     * Intent extra key. It defaults to true; false hides the switch row and swaps the title texts.
     */
    public static final String SHOW_SAME_DISCOUNT = "SHOW_SAME_DISCOUNT";

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_setting;
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackClick();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initToolbar();


        // Foreign builds show a percent sign; others show the discount abbreviation string.
        tvUnitA.setText(AppTypeUtils.isForeign() ? "%" : getString(R.string.product_discount_abbr));
        tvUnitB.setText(AppTypeUtils.isForeign() ? "%" : getString(R.string.product_discount_abbr));
        tvUnitC.setText(AppTypeUtils.isForeign() ? "%" : getString(R.string.product_discount_abbr));
        tvUnitD.setText(AppTypeUtils.isForeign() ? "%" : getString(R.string.product_discount_abbr));

        boolean showSimpleDiscount = getIntent().getBooleanExtra(SHOW_SAME_DISCOUNT, true);
        if (!showSimpleDiscount) {
            switcherLayout.setVisibility(View.GONE);
            tvTitle.setText(R.string.Product_discountSetAleart);
            tvSameDiscountTitle.setText(AppTypeUtils.isForeign() ? R.string.mc_discount_placehold : R.string.Option_zheKouAleart);
        }

        boolean same = getIntent().getBooleanExtra("same.discounts", false);
        switcher.setChecked(same);

        // The list must hold at least four entries, since the code reads indexes 0 to 3 below and
        // a shorter list throws.
        discounts = (ArrayList<BigDecimal>) getIntent().getSerializableExtra("discounts");
        if (discounts == null) {
            discounts = new ArrayList<>();
            discounts.add(BigDecimal.ONE);
            discounts.add(BigDecimal.ONE);
            discounts.add(BigDecimal.ONE);
            discounts.add(BigDecimal.ONE);
        }

        discountA.setText(String.format("%s", formatDiscount(discounts.get(0))));
        discountB.setText(String.format("%s", formatDiscount(discounts.get(1))));
        discountC.setText(String.format("%s", formatDiscount(discounts.get(2))));
        discountD.setText(String.format("%s", formatDiscount(discounts.get(3))));

        discountA.setHint(String.format("%s", formatHintDiscount(discounts.get(0))));
        discountB.setHint(String.format("%s", formatHintDiscount(discounts.get(1))));
        discountC.setHint(String.format("%s", formatHintDiscount(discounts.get(2))));
        discountD.setHint(String.format("%s", formatHintDiscount(discounts.get(3))));



        // Listeners are attached only after the initial texts are set, so those setText calls
        // trigger no hint updates. currentEditText has a target before any focus event.
        currentEditText = discountA;
        // All four fields share this activity as their watcher. afterTextChanged cannot tell which
        // field changed, so it relies on currentEditText.
        discountA.addTextChangedListener(this);
        discountB.addTextChangedListener(this);
        discountC.addTextChangedListener(this);
        discountD.addTextChangedListener(this);
        discountA.setOnFocusChangeListener(this);
        discountB.setOnFocusChangeListener(this);
        discountC.setOnFocusChangeListener(this);
        discountD.setOnFocusChangeListener(this);
        EditControlHelper.discountEditTextFilter(discountA);
        EditControlHelper.discountEditTextFilter(discountB);
        EditControlHelper.discountEditTextFilter(discountC);
        EditControlHelper.discountEditTextFilter(discountD);

    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Each field's text is converted by getNormalDiscount and written into the same list
        // object received from the intent.
        discounts.set(0, ZenneliaUtil.getNormalDiscount(discountA.getText().toString()));
        discounts.set(1, ZenneliaUtil.getNormalDiscount(discountB.getText().toString()));
        discounts.set(2, ZenneliaUtil.getNormalDiscount(discountC.getText().toString()));
        discounts.set(3, ZenneliaUtil.getNormalDiscount(discountD.getText().toString()));
        // Reuses the launching intent, so every original extra goes back with the updated
        // "discounts" and "same.discounts".
        Intent intent = getIntent();
        intent.putExtra("discounts", discounts);
        intent.putExtra("same.discounts", switcher.isChecked());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain is recorded. Losing focus leaves the last field in place.
        if (hasFocus) {
            currentEditText = (EditText) v;
        }
    }

    /**
     * Required by TextWatcher but unused. All work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-derives the hint from the focused field's current text. If parseDiscount throws
        // NumberFormatException, the field is emptied instead.
        try {
            currentEditText.setHint(String.format("%s", formatHintDiscount(
                    ZenneliaUtil.parseDiscount(currentEditText.getText().toString()))));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            currentEditText.setText("");
        }
    }

    /**
     * Delegates to getDiscountTitleNoDesc for the text shown in a field.
     */
    @NonNull
    private String formatDiscount(BigDecimal discount) {
        return ZenneliaUtil.getDiscountTitleNoDesc(discount);
    }

    /**
     * Hint text for a value: null or one gives the no-discount string, zero gives "0", and
     * anything else gives getDiscountTitle.
     */
    @NonNull
    private String formatHintDiscount(BigDecimal hintDiscount) {

        // compareTo ignores scale, so 1.00 also matches ONE and 0.0 also matches ZERO.
        if (hintDiscount == null || hintDiscount.compareTo(BigDecimal.ONE) == 0) {
            return getString(R.string.Product_noDiscount);
        } else if (hintDiscount.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }

        return ZenneliaUtil.getDiscountTitle(hintDiscount);
    }
}
