package net.zennelia.admin.module.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.presenter.ProductSaleSettingPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.Response;

/**
 * Sale by box: one row per custom sale category; a tap turns the category's "show" flag over.
 */
public class ProductSaleSettingActivity extends MvpBaseActivity<ProductSaleSettingPresenter> implements ProductSaleSettingPresenter.ProductSaleSettingView {

    public DKToolbar mDKToolbar;
    public RecyclerView list;

    private final List<HolderData> holderData = new ArrayList<>();
    private SettingListAdapter adapter;

    public static class HolderData {
        public CustomGoodsCategory data;

        public HolderData(CustomGoodsCategory data) {
            this.data = data;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        list = findViewById(R.id.list);
        findViewById(R.id.refresh_layout).setEnabled(false);
        mDKToolbar.setTitle(R.string.setting_product_sale);
        mDKToolbar.setRightText(R.string.setting_save);
        mDKToolbar.setRightTextListener(v -> mPresenter.onSaveClick(holderData));
        List<CustomGoodsCategory> categories = DataManager.getInstance().getCustomSaleCategories();
        if (categories != null) {
            for (CustomGoodsCategory category : categories) {
                holderData.add(new HolderData(category));
            }
        }
        adapter = new SettingListAdapter(new SettingListAdapter.OnRowListener() {
            @Override
            public void onRowClick(int position) {
                CustomGoodsCategory category = holderData.get(position).data;
                if (category.desc == null) {
                    category.desc = new CustomGoodsCategory.Desc();
                    category.desc.name = category.getName();
                }
                category.desc.show = category.isShow() ? "0" : "1";
                showRows();
            }

            @Override
            public void onRowLongClick(int position) {
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        showRows();
    }

    private void showRows() {
        List<String> rows = new ArrayList<>();
        for (HolderData data : holderData) {
            rows.add((data.data.isShow() ? "✓ " : "  ") + (data.data.getDesc() != null ? data.data.getDesc().getName() : data.data.getName()));
        }
        adapter.setRows(rows);
    }

    @Override
    public void goodsSetGoodsBoxResult(Response response) {
        if (response.isSuccess()) {
            finish();
        } else {
            toast(response.getMessage());
        }
    }
}
