/*
 * Shows one customer's or supplier's debt history as a paged, pull-to-refresh list, along with the
 * current balance and an opening balance. The presenter does the loading and reports back through
 * onLoad, onMore, onDataDelete and onDataChange, which update the shared data list that the
 * adapter displays. The first load runs shortly after onCreate, and later loads come from swiping,
 * from a refresh event or from a data change. Long-pressing an order offers a delete, which first
 * opens a confirmation screen and is only sent to the presenter once that screen returns
 * RESULT_OK.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.customer.adapter.CustomerDebtHistoryDataAdapter;
import net.zennelia.admin.module.customer.presenter.DebtHistoryPresenter;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Order;

import org.jetbrains.annotations.NotNull;

public class CustomerDebtHistoryActivity extends MvpBaseActivity<DebtHistoryPresenter>
        implements DebtHistoryPresenter.DebtHistoryView, SwipeRefreshLayout.OnRefreshListener, IOnItemClickListener<Order> {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_debt)
    public TextView tvDebt;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_initial_debt)
    public TextView tvInitialDebt;
    /**
     * Both ids come from the launching intent and default to -1 when missing; every load, page and
     * edit request sends them unchanged.
     */
    private long shopId;
    private long customerId;
    /**
     * The same list instance is kept for the whole lifetime, because the adapter was given this
     * reference and onLoad and onMore change it in place.
     */
    private List<Order> data;
    private CustomerDebtHistoryDataAdapter adapter;
    /**
     * True once the presenter reports the final page; it stops the scroll listener from asking for
     * more.
     */
    private boolean isLast;

    @BindView(R.id.rl_initial)
    public RelativeLayout rlInitial;
    /** 长按菜单相关 **/
    private LongClickDialog longClickDialog;
    /**
     * One list reused for every long press; it is cleared and refilled with a single delete entry
     * each time.
     */
    public ArrayList<LongClickData> longClickData = new ArrayList<>();
    private boolean isSupplier;
    /**
     * The order last long-pressed; it is kept so the delete can still reach it after the
     * confirmation screen returns.
     */
    private Order select;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_debt_history;
    }

    private void initToolbar() {
        // The recalculate action stays hidden until onLoad reports that the user is an admin.
        mDKToolbar.setRightTextVisible(false);
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecalculatedClick();
            }
        });
    }

    private void initViews() {
        swipeLayout.setOnRefreshListener(this);

        data = new ArrayList<>();
        // isSupplier must already be read from the intent, which is why onCreate calls this only
        // after reading the extras.
        adapter = new CustomerDebtHistoryDataAdapter(this, data,isSupplier);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks for the next page once the last row becomes visible, unless a refresh is
                // running; for example, with 20 rows loaded, 12 as the first visible and 8
                // visible, 12+8 >= 20 triggers loadMore.
                if (!isLast && (firstVisibleItem + visibleItemCount) >= data.size() && !swipeLayout.isRefreshing()) {
                    loadMore();
                }
            }
        });
        RxViewUtils.clicks(tvInitialDebt).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object object) {
                Intent intent = new Intent(CustomerDebtHistoryActivity.this, UpdateInitialDebtActivity.class);
                // The edit screen receives the balance exactly as it is shown, formatted text
                // included.
                intent.putExtra("pre_debt", tvInitialDebt.getText().toString());
                intent.putExtra("customer_id", customerId);
                startActivity(intent);
            }
        });

        RxViewUtils.clicks(tvDebt).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                Intent intent = new Intent(CustomerDebtHistoryActivity.this, DebtDetailActivity.class);
                intent.putExtra("customer_id", customerId);
                startActivity(intent);
            }
        });
    }

    private void loadMore() {
        mPresenter.more(shopId, customerId);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one onILongClick uses to start the delete confirmation, so only
        // that screen can cause a delete.
        if (requestCode == 0)             // 删除订单
            if (resultCode == RESULT_OK) {
                mPresenter.delete(select);
            }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initToolbar();
        longClickDialog = new LongClickDialog(mContext);
        shopId = getIntent().getLongExtra("shop_id", -1L);
        customerId = getIntent().getLongExtra("customer_id", -1L);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);
        // The flag is read under the name it has in the code and is only used to decide whether
        // the opening-balance row is shown.
        boolean isHuankuanHuaben = DataManager.getInstance().isPluginEnable(193);
        boolean isAdmin = DataManager.getInstance().getEnvironment().isAdmin();
        // A missing shop_id extra arrives as -1, which is not 0, so the row is hidden in that case
        // too.
        if (shopId != 0L || !isHuankuanHuaben || !isAdmin) { // 期初欠款仅在全部门店、插件开启且为管理员时可编辑
            rlInitial.setVisibility(View.GONE);
        }
        initViews();

        // The first load is posted 100 ms later through the swipe layout instead of running inside
        // onCreate.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100L);
    }

    @Override
    public void onDataChange() {
        onRefresh();
    }

    @Override
    public void onDataDelete(Order order) {
        // Removes only the first element equal to the deleted order; if none is equal, the list
        // stays as it was.
        data.remove(order);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onLoad(List<Order> data, double debt, String initDebt, boolean isLast, boolean isAdmin, BigDecimal maxDebt) {
        // Clears and refills the same list instead of swapping it, so the adapter and the scroll
        // check keep the same reference.
        this.data.clear();
        this.data.addAll(data);
        adapter.setData(this.data);
        this.isLast = isLast;
        // A debt of zero or more picks the first title; a negative debt picks the second, so -5
        // gives the second.
        mDKToolbar.setTitle(debt >= 0 ? R.string.Client_arrears_arrears : R.string.Client_arrears_meArrearsHe);
        tvDebt.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(debt), PrecisionAndStrategy.Companion.getPRICE()));
        tvInitialDebt.setText(initDebt);
        // The recalculate action becomes visible only when the presenter reports an admin.
        mDKToolbar.setRightTextVisible(isAdmin);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMore(List<Order> orders, boolean isLast) {
        // Appends the page to the end; a page that repeats rows would show them twice.
        this.data.addAll(orders);
        this.isLast = isLast;
        adapter.notifyDataSetChanged();
    }

    public void onRecalculatedClick() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.Client_arrears_arrearsAleart)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms in the dialog; Cancel does nothing.
                        mPresenter.recalculated(customerId);
                    }
                })
                .show();
    }

    @Override
    public void onReceiveEvent(int flag, BaseEvent event) {
        super.onReceiveEvent(flag, event);
        switch (flag) {
            case Event.EVENT_DEBT_HISTORY_REFRESH:
                // A refresh event can arrive before the presenter exists, so the reload is skipped
                // when it is null.
                if (mPresenter != null)
                    mPresenter.load(shopId, customerId);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null)
            mPresenter.load(shopId, customerId);
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onIClick(View view, Order data, int position) {
        // Orders without a document number open the flow detail screen, and their id must be a
        // decimal string for parseLong; all other orders open in the web view.
        if (TextUtils.isEmpty(data.getDocSn())) {
            Intent intent = new Intent(mContext, FlowDetailActivity.class);
            intent.putExtra("DOC_ID", Long.parseLong(data.getId()));
            intent.putExtra("DOC_NUMBER", data.getNumber());
            startActivityForResult(intent, Request.UPDATE);
        } else {
            startActivity(NWebActivity.viewOrder(this, data));
        }
    }

    /**
     * 长按菜单，显示删除操作会跳转到验证界面
     */
    @Override
    public void onILongClick(View itemView, Order data, int position) {
        // Environments of type 0 get no long-press menu. The single menu entry is delete, so the
        // listener ignores the type it is given.
        if (DataManager.getInstance().getEnvironment().getType() != 0) {
            select = data;
            longClickData.clear();
            longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
            longClickDialog.showDialog(itemView, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String type) {
                    Intent intent = new Intent(CustomerDebtHistoryActivity.this, DeleteCheckActivity.class);
                    intent.putExtra("title", select.getNumber());
                    intent.setAction("delete_order");
                    startActivityForResult(intent, 0);
                }
            });
        }
    }
}
