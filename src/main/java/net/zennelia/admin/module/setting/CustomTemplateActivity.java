/*
 * Lets the user reorder template rows in a drag-sort list and keep the sum of their sizes within
 * MAX. onCreate parses two JSON row lists from the intent extras "json" and "json1". dataPrepare
 * then merges them into productsRowArray: the first list, a row built from a label string, then
 * the second list. The first row with a non-null subtitle marks the split. drop zeroes the size of
 * any row placed below that split and updates the free-space counter. onBackPressed sorts the rows
 * by size into two JSON lists and returns them as the result.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.setting.adapter.CustomTemplateDataAdapter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ProductsRow;

public class CustomTemplateActivity extends BaseActivity implements DragSortListView.DropListener {


    /**
     * List the adapter displays. After dataPrepare it holds the first list, the label row, then
     * the second list. Each drop reorders it in place.
     */
    private List<ProductsRow> productsRowArray;
    /**
     * The second parsed list. It is only read by dataPrepare, which copies its rows after the
     * label row.
     */
    private List<ProductsRow> unuseProductsRowArray;
    private CustomTemplateDataAdapter adapter;

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.number)
    public TextView number;

    @BindView(R.id.list)
    public DragSortListView list;


    /**
     * Budget for the sum of row sizes. The counter shows MAX minus getTotal, so it reads 59 when
     * all sizes are zero and goes negative if the parsed sizes already exceed 59.
     */
    private static final int MAX = 59;

    /**
     * Appends the label row and then every row of the second list. The order matters because drop
     * zeroes any row that ends up past the split.
     */
    private void dataPrepare(List<ProductsRow> productsRowArray, List<ProductsRow> unuseProductsRowArray) {
        productsRowArray.add(new ProductsRow("", "", 0, 0, "", getString(R.string.Option_boardNoPrintList)));
        productsRowArray.addAll(unuseProductsRowArray);
    }


    /**
     * Finds the index of the first row whose subtitle text is non-null; drop and the adapter use
     * it as the split. indexOf compares with equals. If no row has a subtitle, the result is 0.
     */
    private int getDividePosition(List<ProductsRow> productsRowArray) {
        for (ProductsRow productsRow : productsRowArray) {
            if (productsRow.getSubTitleText() != null) return productsRowArray.indexOf(productsRow);
        }
        return 0;
    }

    /**
     * Sums getSize over every row, including rows past the split. A row therefore keeps counting
     * until drop sets its size to 0.
     */
    private int getTotal() {
        int total = 0;
        for (ProductsRow productsRow : productsRowArray) {
            total += productsRow.getSize();
        }
        return total;
    }

    private void initViews() {
        mDKToolbar.setLeftIconListener(view -> onBackPressed());
        refreshFreeSpace();
        adapter = new CustomTemplateDataAdapter(mContext, productsRowArray);
        // The adapter gets the split index here and again after each drop, since moving rows can
        // shift it.
        adapter.setDividePosition(getDividePosition(productsRowArray));
        list.setAdapter(adapter);
        list.setDropListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_template;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        String json1 = getIntent().getStringExtra("json1");
        productsRowArray = (List<ProductsRow>) SimpleGson.getInstance().fromJson(json, new TypeToken<List<ProductsRow>>() {
        }.getType());
        unuseProductsRowArray = (List<ProductsRow>) SimpleGson.getInstance().fromJson(json1, new TypeToken<List<ProductsRow>>() {
        }.getType());
        // If either list fails to parse, no merge happens and initViews never runs, so adapter and
        // the counter stay unset.
        if (productsRowArray != null && unuseProductsRowArray != null) {
            dataPrepare(productsRowArray, unuseProductsRowArray);
            initViews();
        }
    }

    @Override
    public void onBackPressed() {
        // Without parsed rows there is nothing to return, so the activity closes without setting a
        // result.
        if (productsRowArray == null) {
            finish();
            return;
        }
        Intent intent = new Intent();
        List<ProductsRow> useProductsRowArray = new ArrayList<>();
        List<ProductsRow> unUseProductsRowArray = new ArrayList<>();
        // Rows with a subtitle are left out. Every other row goes to "json" if its size is
        // non-zero and to "json1" if it is zero, whichever side of the split it sits on.
        for (ProductsRow productsRow : productsRowArray) {
            if (productsRow.getSubTitleText() == null) {
                if (productsRow.getSize() != 0)
                    useProductsRowArray.add(productsRow);
                else unUseProductsRowArray.add(productsRow);
            }
        }
        intent.putExtra("json", GsonUtils.getInstance().beanToJson(useProductsRowArray));
        intent.putExtra("json1", GsonUtils.getInstance().beanToJson(unUseProductsRowArray));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns true while the total, minus subPosition and plus addPosition, stays within MAX. For
     * example, total 50, subPosition 4 and addPosition 10 give 56, which leaves 3, so the result
     * is true.
     */
    public boolean checkSize(int subPosition, int addPosition) {
        return MAX - (getTotal() - subPosition + addPosition) >= 0;
    }


    @Override
    public void drop(int from, int to) {
        // The row is removed before it is inserted, so to indexes the list after removal. The
        // split is then recomputed because the move may have shifted it.
        if (from != to) {
            ProductsRow item = productsRowArray.remove(from);
            productsRowArray.add(to, item);
            adapter.setDividePosition(getDividePosition(productsRowArray));
            L.i("drop " + from + "  " + to + "   " + adapter.getDividePosition());
            // Only a row landing below the split is zeroed and the counter refreshed. For example,
            // with the split at 5, dragging index 2 to 7 moves the split to 4; since 7 > 4, the
            // row's size becomes 0.
            if (to > adapter.getDividePosition()) {
                productsRowArray.get(to).setSize(0);
                refreshFreeSpace();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshFreeSpace() {
        number.setText(String.valueOf(MAX - getTotal()));
    }

    /**
     * Reads back the counter text written by refreshFreeSpace. parseInt throws if that text is not
     * an integer.
     */
    public int getNumber() {
        return Integer.parseInt(number.getText().toString());
    }
}
