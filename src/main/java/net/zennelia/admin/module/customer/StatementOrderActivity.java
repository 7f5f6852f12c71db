/*
 * Shows one customer statement. The statement id and number arrive through the intent, and
 * StatementOrderPresenter loads the header totals and a paged order list, which fill a ListView
 * with a checkbox per order. Loading runs through the refresh container: a pull or startRefresh
 * calls fresh, reaching the end calls loadMore, and the presenter answers through loadSuccess or
 * moreSuccess. The spinner rewrites spinnerParams, which fresh, loadMore, print and PDF share all
 * send as sort options. getCheckData totals the selected orders and toCash passes them to
 * ChooseBillCashActivity; a RESULT_OK reply clears the selection and reloads.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.adapter.CustomerStatementAdapter;
import net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity;
import net.zennelia.admin.module.customer.presenter.StatementOrderPresenter;
import net.zennelia.admin.module.customer.presenter.StatementOrderView;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.SpanUtils;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StatementGetResponse;

import org.jetbrains.annotations.NotNull;

public class StatementOrderActivity extends MvpBaseActivity<StatementOrderPresenter> implements StatementOrderView, BottomSheet.OnOptionClickListener {
    @BindView(R.id.dk_toolbar)
    public DKToolbar toolbar;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_unShip)
    public TextView tvUnShip;
    @BindView(R.id.tv_unpaid)
    public TextView tvUnpaid;
    @BindView(R.id.unpaid_Layout)
    public RelativeLayout unpaidLayout;

    @BindView(R.id.tv_shop)
    public TextView tvShop;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.select_all)
    public CheckBox checkBox;

    @BindView(R.id.tv_select_num)
    public TextView tvSelectNum;
    @BindView(R.id.generate_bills)
    public TextView generateBills;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.refresh_container)
    public RefreshContainer mRefreshContainer;
    @BindView(R.id.spinner)
    public AppCompatSpinner mSpinner;
    /**
     * Statement id from the DOC_ID extra. Every presenter call is keyed by it, and it also goes to
     * the cash screen as STATEMENT_ID.
     */
    private String orderId;
    private String orderNumber;
    /**
     * Sort options sent with every load, print and PDF request. spinnerChanged replaces its
     * contents, and it stays empty until the spinner reports a selection.
     */
    private HashMap<String, String> spinnerParams = new HashMap<>();
    private CustomerStatementAdapter statementAdapter;
    /**
     * Rows handed to the list adapter in initList. loadSuccess empties and refills this same
     * instance, and moreSuccess appends to it, before notifyDataSetChanged.
     */
    private List<Order> data = new ArrayList<>();
    /**
     * Starts true, so load-more does nothing until a loaded page reports that more pages exist.
     * While it is true, onLoadMore only stops the indicator.
     */
    private boolean isLast = true;
    /**
     * Compared with the ticked count in updateSelectNum to decide whether every order has been
     * ticked one by one.
     */
    private int totalNum = 0;
    /**
     * In all-select mode the selected count is this number minus the excluded entries. A value of
     * 0 also disables the select-all box.
     */
    private int totalUnPaidNum = 0;//待结算订单总数
    /**
     * Unpaid total from the header. In all-select mode getCheckData subtracts the excluded orders'
     * amounts from it.
     */
    private BigDecimal totalUnPaid = BigDecimal.ZERO;
    /**
     * Last count worked out by updateSelectNum. It enables the generate button and goes to the
     * cash screen as TOTAL_NUM.
     */
    private int selectNum = 0;
    private String remark;
    private String client_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statement_order;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("DOC_ID");
        orderNumber = intent.getStringExtra("DOC_NUMBER");

        // initView must run first. It installs the refresh listener that startRefresh triggers,
        // and it creates statementAdapter, which updateSelectNum reads.
        initView();
        mRefreshContainer.setRefreshStyle(100);
        mRefreshContainer.startRefresh();
        updateSelectNum();
        // Each click flips the adapter between explicit selection and all-select mode.
        // throttleFirst drops any further click within 300 ms of one that was handled.
        RxView.clicks(checkBox).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                o -> {
                    statementAdapter.setAllSelect(!statementAdapter.isAllSelect());
                    updateSelectNum();
                }
        );
    }

    /**
     * 判断id数组是否为空
     */
    private boolean checkIdsIsNull(@NotNull String orderIds) {
        boolean isNover = true;
        try {
            List<String> list = GsonUtils.getInstance().jsonToBean(orderIds, new TypeToken<List<String>>() {

            }.getType());
            if (list == null || list.isEmpty()) {
                isNover = true;
            } else {
                isNover = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNover;
    }

    private void fresh() {
        // Requests the first page with the current sort options. The reply arrives in loadSuccess.
        mPresenter.load(orderId, spinnerParams);
    }

    /**
     * 获取需要结算的订单
     */
    private Tuple2<String, String> getCheckData() {
        // The check map means different things by mode. Normally it holds the chosen orders; in
        // all-select mode it holds the orders left out, so its sum is subtracted from totalUnPaid.
        // For example, entries 7→12.5 and 9→3.0 give debt 15.5 and ids "[7,9]". With all-select on
        // and totalUnPaid 100, the same entries give debt 84.5, while the id list still names the
        // excluded 7 and 9.
        BigDecimal count = BigDecimal.ZERO;
        StringBuilder builder = new StringBuilder("[");
        for (Map.Entry<String, Double> entry : statementAdapter.getCheckMap().entrySet()) {
            count = count.add(BigDecimal.valueOf(entry.getValue()));
            builder.append(entry.getKey()).append(",");
        }
        // The trailing comma is cut only when something was appended, so an empty map yields "[]".
        // Keys are written as they stand, without quotes, in the map's iteration order.
        String orders = (builder.length() > 1 ? builder.substring(0, builder.length() - 1) : builder.toString()) + "]";
        if (statementAdapter.isAllSelect()) {
            count = BigDecimalUtils.safeSubtract(totalUnPaid, count);
        }
        String debt = PrecisionStrategyHelper.bigDecimalToString(count, PrecisionAndStrategy.getPRICE(), false);

        return new Tuple2<>(debt, orders);
    }

    /**
     * The order of entries here must match the positions handled in spinnerChanged.
     */
    private ArrayList<String> getSpinnerList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.Product_arrearsMost));//欠款最多
        list.add(getString(R.string.Sort_tradeNumMax));//销售数量从多到少
        list.add(getString(R.string.Sort_tradeNumMin));//销售数量从少到多
        list.add(getString(R.string.Sort_tradeMax));//销售金额从多到少
        list.add(getString(R.string.Sort_tradeMin));//销售金额从少到多
        list.add(getString(R.string.Sort_createTime_asc));//创建时间从先到后
        list.add(getString(R.string.Sort_createTime_desc));//创建时间从后到先
        return list;
    }

    private void initHead(StatementGetResponse object) {
        // Header counts arrive as strings. They are converted by PrecisionStrategyHelper with ZERO
        // as its default argument and then cut to int by intValue.
        totalNum = PrecisionStrategyHelper.stringToBigDecimal(object.getData().getDocs().getTotal().getDoc_nums_total(), BigDecimal.ZERO).intValue();
        totalUnPaidNum = PrecisionStrategyHelper.stringToBigDecimal(object.getData().getDocs().getTotal().getDoc_nums_total(), BigDecimal.ZERO).intValue();
        // Kept as a BigDecimal because getCheckData subtracts from it in all-select mode.
        totalUnPaid = PrecisionStrategyHelper.stringToBigDecimal(object.getData().getDocs().getTotal().getUnpaid_price_total(), BigDecimal.ZERO);
        tvOrderNum.setText(String.valueOf(object.getData().getDocs().getListNum()));

        tvNum.setText(PrecisionStrategyHelper.stringToString(object.getData().getDocs().getTotal().getQuantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        tvPrice.setText(PrecisionStrategyHelper.stringToString(object.getData().getDocs().getTotal().getPrice_total(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        tvUnShip.setText(getString(R.string.Order_unShippedShort) + ":" + PrecisionStrategyHelper.stringToString(object.getData().getDocs().getTotal().getUnshipped_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        tvUnpaid.setText(getString(R.string.Order_noPay) + "：" + PrecisionStrategyHelper.bigDecimalToString(totalUnPaid, PrecisionAndStrategy.getPRICE(), true));

        tvShop.setText(getString(R.string.statement_shop) + object.getData().getFilter_shop());
        tvAddress.setText(getString(R.string.statement_address) + object.getData().getFilter_address());
        tvTime.setText(getString(R.string.statement_time) + object.getData().getFilter_time());
        tvRemark.setText(getString(R.string.Order_remarked) + "：" + object.getData().getRemark());
        // The remark line is hidden when the remark is null or empty.
        tvRemark.setVisibility(TextUtils.isEmpty(object.getData().getRemark()) ? View.GONE : View.VISIBLE);
    }

    private void initList() {
        // The listener keeps the footer count and the select-all box in step with each checkbox
        // change made in a row.
        statementAdapter = new CustomerStatementAdapter(this, data);
        list.setAdapter(statementAdapter);
        statementAdapter.setListener(new CustomerStatementAdapter.OnItemClickListener() {
            @Override
            public void onCheckChange() {
                updateSelectNum();
            }
        });
    }

    private void initToolBar() {
        // Puts a hash before the number; for example, DOC_NUMBER 1024 gives the title "#1024".
        toolbar.setTitle(String.format("#%s", orderNumber));
        // The overflow menu is offered only when AppTypeUtils.isForeign() is true. Remark editing,
        // print, PDF share and delete are reachable only through that menu.
        if (AppTypeUtils.isForeign()) {
            toolbar.setRightIconMoreResource();
            toolbar.setRightIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottom();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void initView() {
        initToolBar();
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                fresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Once the last page has been reached, the load-more indicator ends at once and no
                // request is sent.
                if (!isLast) {
                    loadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        initList();
        // Clicks within 300 ms of a handled one are ignored, so one tap opens only one cash
        // screen.
        RxView.clicks(generateBills).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                o -> {
                    toCash();
                }
        );

        mSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.tiem_spinner, R.id.text, getSpinnerList()));
        // The drop-down opens 56 dp below the spinner, converted to pixels for the current screen;
        // at density 3.0 that is 168 px.
        mSpinner.setDropDownVerticalOffset((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics())));
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sort keys are rewritten before the refresh so the reload uses the new order.
                // startRefresh then goes through onRefresh to fresh.
                spinnerChanged(position);
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadMore() {
        // Requests the next page with the same sort options. The result is appended in
        // moreSuccess.
        mPresenter.more(orderId, spinnerParams);
    }

    private void modifyRemark() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setSelectAllOnFocus(true);
        editText.setText(remark);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Confirming sends the edited text for this statement, and setRemarkSuccess then reloads
        // so the header shows it. Cancel changes nothing.
        new AlertDialog.Builder(this).setView(view).setMessage(R.string.Order_remarked).
                setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> mPresenter.setRemark(orderId, editText.getText().toString()))
                .setNegativeButton(R.string.cancel, null).show();
        // The keyboard request is posted 100 ms later, so it runs after show() has returned and
        // the dialog is on screen.
        editText.postDelayed(() -> imm.showSoftInput(editText, 0), 100);
    }

    private void notifyData(boolean isLast) {
        // isLast is stored here so the next onLoadMore sees the state of the page just received.
        this.isLast = isLast;
        endPullToRefresh();
        statementAdapter.notifyDataSetChanged();
    }

    private void orderDelete() {
        // Delete is sent only when a presenter exists; deleteSuccess then closes the screen.
        if (mPresenter != null) {
            mPresenter.delete(orderId);
        }
    }

    private void print() {
        // Print and PDF requests pass spinnerParams, so their output follows the sort chosen on
        // screen.
        mPresenter.printMcStatementOrder(orderId, spinnerParams);
    }

    private void shareToMore() {
        mPresenter.getMcStatementOrderPdfUrl(orderId, spinnerParams);
    }

    private void showBottom() {
        new BottomSheet(this, this).show();
    }

    private void spinnerChanged(int position) {
        // The map is cleared first so no key from an earlier choice survives, and a position
        // outside 0–6 leaves it empty. Each case sets a sort field plus is_asc, which is 1 for the
        // ascending entries and 0 for the descending ones.
        spinnerParams.clear();
        switch (position) {
            case 0://欠款最多
                spinnerParams.put("order_by", "unpaid_price");
                spinnerParams.put("is_asc", "0");
                break;
            case 1://销售数量从多到少
                spinnerParams.put("order_by", "goods_quantity");
                spinnerParams.put("is_asc", "0");
                break;
            case 2://销售数量从少到多
                spinnerParams.put("order_by", "goods_quantity");
                spinnerParams.put("is_asc", "1");
                break;
            case 3://销售金额从多到少
                spinnerParams.put("order_by", "total_price");
                spinnerParams.put("is_asc", "0");
                break;
            case 4://销售金额从少到多
                spinnerParams.put("order_by", "total_price");
                spinnerParams.put("is_asc", "1");
                break;
            case 5://创建时间从先到后
                spinnerParams.put("order_by", "ctime");
                spinnerParams.put("is_asc", "1");
                break;
            case 6://创建时间从后到先
                spinnerParams.put("order_by", "ctime");
                spinnerParams.put("is_asc", "0");
                break;
        }
    }

    /**
     * Request code CASH is the one onActivityResult waits for. customer_id falls back to 1 when
     * client_id does not parse as a number.
     */
    private void toCash() {
        Intent intent = new Intent(this, ChooseBillCashActivity.class);
        intent.putExtra("FROM_STATEMENT", true);
        Tuple2<String, String> tuple2 = getCheckData();
        intent.putExtra("TOTAL_DEBT", tuple2._1);
        intent.putExtra("ORDER_IDS", tuple2._2);
        // In all-select mode ORDER_IDS lists the excluded orders, so SELECT_ALL tells the cash
        // screen how to read it. TOTAL_NUM is the count from the last updateSelectNum.
        intent.putExtra("TOTAL_NUM", selectNum);
        intent.putExtra("SELECT_ALL", statementAdapter.isAllSelect());
        intent.putExtra("customer_id", NumberFormatUtils.strToLong(client_id, 1L));
        intent.putExtra("STATEMENT_ID", orderId);
        startActivityForResult(intent, Request.CASH);
    }

    private void updateSelectNum() {
        // In all-select mode the check map holds exclusions. For example, with 20 unpaid orders
        // and 3 unticked, 17 count as selected.
        if (statementAdapter.isAllSelect()) {
            selectNum = totalUnPaidNum - statementAdapter.getCheckMap().size();
        } else {
            selectNum = statementAdapter.getCheckMap().size();
        }
        tvSelectNum.setText(SpanUtils.setForeground(String.format(getString(R.string.format_order), String.valueOf(selectNum)), String.valueOf(selectNum), ContextCompat.getColor(this, R.color.blue_normal)));

        // The box shows checked in two cases: all-select is on with no exclusions, or every one of
        // the totalNum orders was ticked one by one. With no unpaid orders it is forced off.
        boolean isAllChecked = (statementAdapter.isAllSelect() && statementAdapter.getCheckMap().size() == 0)
                || (!statementAdapter.isAllSelect() && statementAdapter.getCheckMap().size() == totalNum);

        isAllChecked = totalUnPaidNum == 0 ? false : isAllChecked;

        checkBox.setChecked(isAllChecked);

        // Bills can be generated only when at least one order is selected.
        generateBills.setEnabled(selectNum > 0);
    }

    @Override
    public void deleteSuccess() {
        finish();
    }

    @Override
    public void endPullToRefresh() {
        // Stops both the pull indicator and the load-more indicator, since either one may have
        // started the request.
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadmore();
    }

    @Override
    public void loadSuccess(@NotNull StatementGetResponse object) {
        if (object != null) {
            initHead(object);//头部数据
        }
        // remark and client_id are kept for the remark dialog and for the cash screen.
        remark = object.getData().getRemark();
        client_id = object.getData().getClient_id();
        data.clear();
        data.addAll(object.getData().getDocs().list);
        notifyData(object.getData().getDocs().is_last == 1);
        // With no unpaid orders the select-all box cannot be used.
        checkBox.setEnabled(totalUnPaidNum != 0);
    }

    @Override
    public void moreSuccess(@NotNull OrderResponse order) {
        // Appends the page to the rows already shown. The header totals are left as they were.
        data.addAll(order.list);
        notifyData(order.is_last == 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After bills are created, the selection is reset and the unpaid count is zeroed. The
        // footer then shows nothing selected and the button stays disabled until the reload
        // refills the header.
        if (requestCode == Request.CASH && resultCode == Activity.RESULT_OK) {
            //结算单生成成功
            checkBox.setChecked(false);
            statementAdapter.setAllSelect(false);
            statementAdapter.getCheckMap().clear();
            totalUnPaidNum = 0;
            updateSelectNum();
            mRefreshContainer.startRefresh();
        }
    }

    @Override
    public void onOptionClick(boolean btnStyle, Option option) {
        // Item ids come from the BottomSheet options. Any id not listed here is ignored.
        switch (option.getItemId()) {
            case 5://修改备注
                modifyRemark();
                break;
            case 4://打印
                print();
                break;
            case 16://分享pdf
                shareToMore();
                break;
            case 13: //删除
                orderDelete();
                break;
        }
    }

    @Override
    public void printMcOrder(@NotNull String msg) {
        showMessage(msg);
    }

    @Override
    public void setRemarkSuccess(Response response) {
        // Reloads so the header shows the saved remark, then shows the server's message.
        fresh();
        ToastUtils.showShort(mContext, response.msg);
    }

    @Override
    public void sharePdfFile(@Nullable String pdfUrl) {
        // Hands the PDF URL to FileUtil with the PDF MIME type for sharing.
        FileUtil.shareFile(this, pdfUrl, "application/pdf");
    }

    @Override
    public void pullToRefresh() {
    }
}
