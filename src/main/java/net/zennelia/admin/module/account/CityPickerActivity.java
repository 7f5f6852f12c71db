/*
 * Shows a city list in a RecyclerView with a fast-scroll bubble and a search box, and returns the
 * picked city to the caller. Every edit in the search field passes the whole current text to the
 * adapter's filter. Tapping a city sends it back as the "city" extra with RESULT_OK and closes the
 * screen.
 */
package net.zennelia.admin.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.account.adapter.CityPickerAdapter;
import net.zennelia.admin.widget.fastscroll.FastScroller;

public class CityPickerActivity extends BaseActivity {

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.fast_scroll)
    public FastScroller fastScroll;
    @BindView(R.id.et_search)
    public EditText etSearch;

    private CityPickerAdapter adapter;

    /**
     * Uses the bound view fields, so it must run only after they are populated; onCreate calls it
     * right after super.onCreate. The text listener is added after the adapter is assigned, so
     * filtering never sees a null adapter.
     */
    private void initViews() {
        adapter = new CityPickerAdapter(this, onCityClickListener);
        list.setAdapter(adapter);
        fastScroll.setRecyclerView(list);
        fastScroll.setBubbleTextAppearance(R.style.white_text_normal);
        fastScroll.setBubbleColor(getResources().getColor(R.color.material_blueA400));
        etSearch.addTextChangedListener(onTextChange);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener and onTextChange
     * are already non-null when initViews hands them out.
     */
    private OnCityClickListener onCityClickListener = new OnCityClickListener() {
        @Override
        public void onCityClick(String city) {
            Intent intent = new Intent();
            intent.putExtra("city", city);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private TextWatcher onTextChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            adapter.filter(s.toString());
        }
    };

    public interface OnCityClickListener {
        void onCityClick(String city);
    }
}
