/*
 * Shows one customer's details as a sectioned list. onCreate reads customer_id, and if it is
 * missing the screen shows a toast, records an error and loads nothing. Otherwise the presenter
 * loads the customer and calls customerGet, which has the presenter turn the response into section
 * beans. customerGet then sets up the RecyclerView and builds the adapter with the supplier flag
 * taken from the response.
 */
package net.zennelia.admin.module.customer;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.adapter.CustomerDetailSectionAdapter;
import net.zennelia.admin.module.customer.adapter.CustomerDetailSectionBean;
import net.zennelia.admin.module.customer.presenter.CustomerDetailPresenter;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.lib.core.bean.CustomerInfoResponse;

public class CustomerDetailActivity extends MvpBaseActivity<CustomerDetailPresenter> implements CustomerDetailPresenter.CustomerDetailView {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    private long customerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerId = getIntent().getLongExtra("customer_id", -1L);
        // -1 is the default from getLongExtra, so this branch runs only when the extra is missing;
        // the list then stays empty.
        if (customerId == -1L) {
            toast(getString(R.string.Login_Admin_giveUp));
            CrashReportUtil.recErrorMsg(new RuntimeException("wtf"));
        } else {
            initViews();
            loadData();
        }
    }

    private void initViews() {
        setupToolBar();
    }

    private void setupToolBar() {

    }

    private void loadData() {
        mPresenter.loadData(customerId);
    }

    @Override
    public void customerGet(CustomerInfoResponse data) {
        // The presenter builds the section rows from the response, so this activity does no
        // formatting itself.
        List<CustomerDetailSectionBean> beans = mPresenter.getAdapterList(data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new LineDivider(mContext, LinearLayoutManager.VERTICAL));
        // The flag stays false when the response has no info object, so the adapter treats the
        // record as a customer.
        boolean isSupplier = false;
        if (data.getInfo() != null) {
            isSupplier = data.getInfo().isSupplier();
        }

        mRecyclerView.setAdapter(new CustomerDetailSectionAdapter(mContext, isSupplier, beans));
    }
}
