/*
 * Shows the shop's customer or supplier list and lets the user sort, filter, search, page,
 * multi-select, disable, delete and import contacts; the host MainActivity's isSupplier() picks
 * which list. Requests share one params map: onFilterChange rebuilds it from the drawer's stored
 * parameters, the selected spinner filter and the time range, then hands it to CustomerPresenter.
 * The presenter's onLoad and onMore callbacks fill the customers list that CustomerAdapter
 * renders. Search mode swaps params for a copy of lastBaseParams plus a keyword, and batch actions
 * serialize params with the adapter's check list. RxBus events tie in plugin sync, group picks,
 * guides and the address-book import screen.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.zennelia.common.utils.L;
import com.pellavo.lib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.adapter.CustomerAdapter;
import net.zennelia.admin.module.customer.bean.CustomerFilter;
import net.zennelia.admin.module.customer.presenter.CustomerPresenter;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.goods.BaseGoodsCusFragment;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ContactUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.OnRcvScrollListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.stikky.StikkyHeaderRecyclerView;
import net.zennelia.lib.core.bean.AddressBookBean;
import net.zennelia.lib.core.bean.Customer;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: the presenter reports pages through onLoad and onMore, and batch
 * results through batchDelErr and batchSetAttrResult. It also receives row clicks from
 * CustomerAdapter and date changes from the time range layout.
 */
public class CustomerFragment extends BaseGoodsCusFragment<CustomerPresenter> implements
        CustomerPresenter.CustomerView, CustomerAdapter.OnCustomerClickListener, DateRangeChooseListener {

    private CustomerAdapter adapter;
    /**
     * Customer from the last long press. toDeleteCheckActivity, the DELETE_CUSTOMER result and
     * deleteCustomerSuccess all read it, so it must stay unchanged while the delete check screen
     * is open.
     */
    private CustomerInfoBean clickBean;
    /**
     * Backs the spinner entry for entry, so a spinner position is also an index here. resetSpinner
     * rebuilds it together with the spinner adapter so the two stay aligned.
     */
    private List<CustomerFilter> customerFilterList = new ArrayList<>();
    /**
     * Set by the latest onLoad or onMore. While true, a load-more gesture only stops the refresh
     * indicator and sends no request.
     */
    private boolean isLast;
    /**
     * This same list instance is passed to the adapter in onViewCreated. Every change to it must
     * be followed by a notify call on the adapter.
     */
    private ArrayList<CustomerInfoBean> customers;
    /**
     * Server total for the normal list. onLoad leaves it unchanged in search mode, so select-all
     * counts keep using the full-list total.
     */
    private int totalNum;
    private boolean brandChainEnable;
    private boolean integralSystemEnable;
    /**
     * Kept so endMultiEdit can restore the authorization banner after multi-edit hid it.
     */
    private int authApplyNum;
    /**
     * The "type" value moved out of params when search mode starts and sent again as
     * "client_type". It persists between searches, so a later search reuses it even when
     * lastBaseParams has no "type".
     */
    private String clientType;
    private StikkyHeaderRecyclerView stikkyHeaderRecyclerView;
    private HeaderAnimator headerAnimator;
    @BindView(R.id.layout_customer_apply)
    public RelativeLayout authApplyNumLayout;
    @BindView(R.id.tv_customer_apply)
    public TextView authApplyNumTextView;
    @BindView(R.id.head)
    public View head;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.tv_select_num)
    public TextView tvSelectNum;

    /**
     * Label created by initRightView for the import screen's toolbar. It is null until that runs,
     * which the EVENT_SELECT_ADDRESS_BOOK handler checks before updating it.
     */
    public TextView mImportTv;

    private LongClickDialog longClickDialog;
    /**
     * Rebuilt on each long press. Its keys "stop_use" and "delete" must match the cases in
     * longClickOption.
     */
    public ArrayList<LongClickData> longClickData = new ArrayList<>();

    public static CustomerFragment newInstance() {
        Bundle args = new Bundle();
        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer;
    }

    /**
     * Rebuilds the spinner first, so plugin changes since the last visit show up in the filter
     * list, and then starts a refresh. Each step is skipped while its view field is still null.
     */
    @Override
    public void lazyLoad() {
        if (spinner != null) {
            resetSpinner();
        }
        if (mRefreshContainer != null) {
            mRefreshContainer.startRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);
        // Points the refresh layout's pull and load-more gestures at the customer list.
        mRefreshContainer.setTargetView(list);
        mRefreshContainer.setRefreshStyle(100);
        resetSpinner();
        // Converts 56 dp to pixels so the dropdown opens below the spinner row. For example, at a
        // display density of 3.0 the offset becomes 168 px.
        spinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the raw position in DataManager so resetSpinner can restore it later. The
                // single stored value is shared by the customer and supplier lists, because
                // resetSpinner reads it back whichever list is shown.
                DataManager.getInstance().setClientSpinnerType(position);
                // get() throws if the position has no entry. The list and the spinner adapter are
                // built together in resetSpinner, so their positions match.
                CustomerFilter customerFilter = customerFilterList.get(spinner.getSelectedItemPosition());
                if (customerFilter != null) {
                    if (customerFilter.isRecentBirthday()) {
                        timeRangeLayout.setChooseBeforeTime(false);
                    } else {
                        timeRangeLayout.setChooseBeforeTime(true);
                    }
                }
                // Each new selection reloads the list. The refresh listener below calls
                // onFilterChange, which adds the chosen filter's params.
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Created once here and shared with the adapter, so later loads clear and refill it
        // instead of replacing it.
        customers = new ArrayList<>();
        adapter = new CustomerAdapter(getContext(), customers, this);
        list.setAdapter(adapter);
        list.addItemDecoration(new LineDivider(getContext(), 1));
        list.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {

            }
        });

        // Makes the head view stick to the list, driven by the headerAnimator that onAttach
        // created before this runs. A 0 dp minimum height lets the header scroll fully out of
        // view.
        stikkyHeaderRecyclerView = (StikkyHeaderRecyclerView) StikkyHeaderBuilder.stickTo(list)
                .setHeader(head)
                .animator(headerAnimator)
                .minHeightHeader((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()))
                .build();

        timeRangeLayout.setViewType(2);
        // Date changes arrive in onChange, which reissues the current query.
        timeRangeLayout.setOnDateRangeChooseListener(this);

        // Select-all checkbox. Search mode ignores isChecked and toggles only the rows on screen.
        // Normal mode sets the adapter's select-all flag, under which the check list holds
        // excluded ids.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isMultiEditModeSearch) {
                    // 获取在展示列表中的item
                    List<Long> itemList = new ArrayList<>();
                    // Rows with a null id, such as the inserted header and summary rows, are
                    // skipped. Example: shown ids {1,2,3} with check list {1,2} becomes {1,2,3}; a
                    // second press clears it to {}.
                    for (CustomerInfoBean bean : customers) {
                        if (bean.getId() != null) {
                            itemList.add(bean.getId());
                        }
                    }
                    if (adapter.getCheckList().containsAll(itemList)) {
                        adapter.getCheckList().clear();
                    } else {
                        adapter.getCheckList().clear();
                        adapter.getCheckList().addAll(itemList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setAllSelect(isChecked);
                }
                updateSelectNum();
            }
        });
        // Gaining focus stops any refresh animation and enters search mode. Losing focus only
        // hides the keyboard. Nothing runs once the activity is finishing.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (hasFocus) {
                        endPullToRefresh();
                        startMultiEditSearch();
                    } else {
                        AndroidUtil.hideKeyBoard(etSearch);
                    }
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Blank or whitespace-only text sends no request, so clearing the field keeps the
                // last results on screen.
                if (s.toString().trim().equals("")) {
                    return;
                }
                // Writes the keyword into the shared params. In search mode startMultiEditSearch
                // has replaced these with the search copy. Each edit that leaves non-blank text
                // sends one search.
                params.put("keyword", s.toString().trim());
                mPresenter.search(params);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or a hardware Enter key-down only hides the keyboard and consumes the
                // action, because the search already ran as the text changed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    AndroidUtil.hideKeyBoard(etSearch);
                    return true;
                }
                return false;
            }
        });
        btnCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endMultiEditSearch();
            }
        });

        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onFilterChange();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Search mode pages with searchMore and the normal list with more, both using the
                // same params map that loaded the first page.
                if (!isLast) {
                    if (isMultiEditModeSearch) {
                        mPresenter.searchMore(params);
                    } else {
                        mPresenter.more(params);
                    }
                } else {
                    endPullToRefresh();
                }
            }
        });

        // Tapping the authorization banner opens the pending-application page. The subscription is
        // kept in getDisposables().
        getDisposables().add(RxViewUtils.clicks(authApplyNumLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                FlutterJumpHelper.jumpReplenishPal(mContext, null);
            }
        }));
    }

    /**
     * Reissues the filter with params as they stand, without rebuilding them from the drawer the
     * way onFilterChange does. onChange uses this after updating the dates.
     */
    @Override
    public void onRefresh() {
        if (mRefreshContainer != null && mPresenter != null) {
            mPresenter.filter(params);
        }
    }

    /**
     * Rebuilds params from scratch for a full reload. With no activity, no drawer adapter or no
     * stored drawer parameters, it only stops the refresh indicator and sends no request.
     */
    @Override
    public void onFilterChange() {
        if (getActivity() != null) {
            BaseDrawerAdapter drawerAdapter = ((MainActivity) getActivity()).getAdapter(getCurrentKey());
            if (drawerAdapter != null && drawerAdapter.getLastParams() != null) {
                // Clearing first drops keyword and search keys left from earlier requests. Filter
                // params are added after the drawer params, so a key present in both takes the
                // filter's value.
                params.clear();
                params.putAll(DrawerDataHandle.appendParamsStr(getCurrentKey()));
                // Sends "2" for the supplier list and "1" for customers.
                params.put("type", isSupplier() ? "2" : "1");
                // Hidden first so a filter without a time range leaves it hidden, including when
                // the lookup below fails.
                timeRangeLayout.setVisibility(View.GONE);
                try {
                    // If the spinner reports no selection (position -1), get() throws. The
                    // exception is logged and the request still goes out without spinner params.
                    CustomerFilter filter = customerFilterList.get(spinner.getSelectedItemPosition());
                    if (filter != null) {
                        timeRangeLayout.setVisibility(filter.isShowTimeRange() ? View.VISIBLE : View.GONE);
                        params.putAll(filter.getParams());
                        adapter.setCustomerSpinnerFilterType(filter.getType());
                    }
                } catch (Exception e) {
                    L.e("\u5ba2\u6237\u7b5b\u9009\u5f02\u5e38" + e.getMessage());
                }
                notifyTimeRangeChange();
                mPresenter.filter(params);
            } else {
                endPullToRefresh();
            }
        } else {
            endPullToRefresh();
        }
    }

    /**
     * Builds the sort and filter choices from role, plugin flags and list type. A goods-manager
     * role gets only the two time-based entries. Example: an admin on the customer list with
     * brandChainEnable false, integralSystemEnable true, a non-foreign build and plugin 225 on
     * gets 4 base entries, 5 debt and points entries, and the birthday entry, 10 in all.
     */
    private void resetSpinner() {
        // Plugin flags are re-read on each call, so EVENT_PLUGIN_SYNC_FINISH can change the list
        // by calling this again.
        brandChainEnable = DataManager.getInstance().isPluginEnable(165);
        integralSystemEnable = DataManager.getInstance().isPluginEnable(224);

        customerFilterList.clear();
        if (DataManager.getInstance().getEnvironment().isGoodsManager()) {
            // 商品管理角色
            customerFilterList.add(CustomerFilter.Companion.getLAST_CREATE());
            customerFilterList.add(CustomerFilter.Companion.getLAST_UPDATE());
        } else {
            // 管理员角色
            customerFilterList.add(CustomerFilter.Companion.getLAST_CREATE());
            customerFilterList.add(CustomerFilter.Companion.getLAST_UPDATE());
            customerFilterList.add(CustomerFilter.Companion.getTRADE_MONEY_MOST());
            customerFilterList.add(CustomerFilter.Companion.getTRADE_TIME_MOST());
            // With brandChainEnable, suppliers get three debt and stay entries and customers get
            // balance, consumption, optional points and coupon entries. Without it, both get the
            // debt entries, and only customers get days of debt and points.
            if (brandChainEnable) {
                if (isSupplier()) {
                    // 供应商
                    customerFilterList.add(CustomerFilter.Companion.getDEBT_MOST());
                    customerFilterList.add(CustomerFilter.Companion.getDEBT_LEAST());
                    customerFilterList.add(CustomerFilter.Companion.getUN_STAY_MOST());
                } else {
                    // 连锁版并且当前选择的是客户
                    customerFilterList.add(CustomerFilter.Companion.getBALANCE_MOST());
                    customerFilterList.add(CustomerFilter.Companion.getBALANCE_LEAST());
                    customerFilterList.add(CustomerFilter.Companion.getUN_CONSUME_DAY_MOST());
                    if (integralSystemEnable) {
                        // 启用积分系统
                        customerFilterList.add(CustomerFilter.Companion.getPOINT_MOST());
                    }
                    customerFilterList.add(CustomerFilter.Companion.getPROMOTION_COUPON_MOST());
                }
            } else {
                // 非连锁版
                customerFilterList.add(CustomerFilter.Companion.getDEBT_MOST());
                if (!isSupplier()) {
                    customerFilterList.add(CustomerFilter.Companion.getDEBT_MOST_DAYS());
                }
                customerFilterList.add(CustomerFilter.Companion.getDEBT_LEAST());
                customerFilterList.add(CustomerFilter.Companion.getUN_STAY_MOST());
                if (integralSystemEnable && !isSupplier()) {
                    customerFilterList.add(CustomerFilter.Companion.getPOINT_MOST());
                }
            }
            // The birthday entry needs a non-foreign build, the customer list and plugin 225 in
            // DataCenterManager's plugin array. That array is a different source from the
            // DataManager checks above.
            if(!AppTypeUtils.isForeign() && !isSupplier() && DataCenterManager.INSTANCE.getPluginArray().isPluginEnable(225)) {
                customerFilterList.add(CustomerFilter.Companion.getRECENT_BIRTHDAY());
            }


        }

        int clientSpinnerType = DataManager.getInstance().getClientSpinnerType();
        List<String> spinnerData = getSpinnerData();
        spinner.setAdapter(new ArrayAdapter(getContext(), R.layout.tiem_spinner, R.id.text, spinnerData));
        // Restores the saved position and falls back to 0 when the list has shrunk. Example: saved
        // 9 with 7 entries gives 9 > 6, so entry 0 is selected.
        spinner.setSelection(clientSpinnerType > spinnerData.size() - 1 ? 0 : clientSpinnerType);
    }

    /**
     * Names appear in the same order as customerFilterList, which keeps spinner positions and
     * filter indexes aligned.
     */
    private List<String> getSpinnerData() {
        List<String> strList = new ArrayList<>();
        for (CustomerFilter filter : customerFilterList) {
            strList.add(filter.getName());
        }
        return strList;
    }

    /**
     * Returns the live list the adapter shows, not a copy.
     */
    @Override
    public List<CustomerInfoBean> getArrayList() {
        return customers;
    }

    @Override
    public void onLoad(List<CustomerInfoBean> customerBeanList, boolean isLast, int totalNum, int authApplyNum, CustomerListResponse.Summary summary) {
        this.isLast = isLast;
        // The refresh layout shows the total it receives, including in search mode, where the
        // totalNum field is left unchanged.
        mRefreshContainer.setFloatNum(totalNum);
        if (!isMultiEditModeSearch) {
            this.totalNum = totalNum;
        }
        if (adapter.showDayItem() && !customerBeanList.isEmpty()) {
            // The empty bean at index 0 is the header row. Its null id keeps it out of the
            // select-all handling.
            customerBeanList.add(0, new CustomerInfoBean());
        }

        // The summary row is a synthetic item marked with _total_item 1 and inserted at index 1,
        // after the header row. Like the header, it is left out of an empty page.
        // Its label is total balance for chain customers and total debt otherwise.
        if (summary != null && adapter.showSummary() && !customerBeanList.isEmpty()) {
            CustomerInfoBean summaryItem = new CustomerInfoBean();
            summaryItem.setSummary(summary);
            summaryItem.set_total_item(1);
            if (isSupplier()) {
                summaryItem.setName(getString(R.string.client_list_total_debt));
            } else {
                summaryItem.setName(getString(brandChainEnable ? R.string.Customer_total_balance : R.string.client_list_total_debt));
            }
            customerBeanList.add(1, summaryItem);
        }

        // The list is cleared and refilled in place because the adapter holds this same instance.
        customers.clear();
        if (customerBeanList != null)
            customers.addAll(customerBeanList);
        adapter.setSupplier(isSupplier());
        // Group headers and the sticky header are reset as well, because rows from the old page
        // may no longer be present.
        adapter.resetShowGroupId();
        adapter.notifyDataSetChanged();
        stikkyHeaderRecyclerView.reset();

        updateSelectNum();
        // Also posts the count on RxBus.
        updateAuthApply(authApplyNum);
    }

    @Override
    public void onMore(List<CustomerInfoBean> list, boolean isLast) {
        this.isLast = isLast;
        for (CustomerInfoBean bean : list) {
            if (!customers.contains(bean)) {
                customers.add(bean);
            } else {
                int index = customers.indexOf(bean);
                customers.remove(index);
                customers.add(index, bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored, so leaving the delete check screen without RESULT_OK
        // keeps the customer.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // ADDRESS_BOOK_IMPORT comes back from the address-book import started in
                // initSearchConfig.
                case Request.ADDRESS_BOOK_IMPORT:
                case 105:
                    mRefreshContainer.startRefresh();
                    break;
                // DELETE_CUSTOMER comes back from DeleteCheckActivity; the customer long-pressed
                // last is deleted only after that check passes.
                case Request.DELETE_CUSTOMER:
                    mPresenter.delete(clickBean);
                    break;
                case 55:
                    if (spinner.getSelectedItemPosition() == 0) {
                        mRefreshContainer.startRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onChange(int viewType, @Nullable Date fromDate, @Nullable Date toDate) {
        notifyTimeRangeChange();
        onRefresh();
    }


    @Override
    public void onCustomerClick(CustomerInfoBean bean) {
        if (isMultiEditMode) {
            updateSelectNum();
        } else {
            new PluginCheckHelper().onCustomerClick(mContext, bean, "", guideMode);
            cancelGuide();
        }
    }

    @Override
    public void onCustomerLongClick(View view, CustomerInfoBean customer, int position) {
        clickBean = customer;
        longClickData.clear();
        longClickData.add(new LongClickData("stop_use",
                getString(customer.showDisable() ? R.string.Product_stateUse : R.string.Product_stopUse)));
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(view, longClickData,
                new OnLongClickDialogListener() {

                    @Override
                    public void onClick(@NotNull String selection) {
                        longClickOption(selection, customer);
                    }
                });
    }

    /**
     * Delete goes through DeleteCheckActivity first. Stopping an active customer asks for
     * confirmation, while re-enabling calls the same presenter method directly.
     */
    private void longClickOption(String type, CustomerInfoBean customer) {
        switch (type) {
            case "delete":
                toDeleteCheckActivity();
                break;
            case "stop_use":
                if (!customer.showDisable()) {
                    new AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.Product_disableGoodsTips))
                            .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.disable(customer);
                                }
                            })
                            .setNegativeButton(R.string.public_cancel, null)
                            .show();
                } else {
                    mPresenter.disable(customer);
                }
                break;
        }
    }

    /**
     * The banner shows only for a positive count, with the count formatted into its text. The
     * count is posted on RxBus even when it is 0, so listeners also see the banner's clearing.
     */
    private void updateAuthApply(int authApplyNum) {
        this.authApplyNum = authApplyNum;
        boolean showAuthApply = authApplyNum > 0;
        authApplyNumLayout.setVisibility(showAuthApply? View.VISIBLE : View.GONE);
        if (showAuthApply) {
            authApplyNumTextView.setText(String.format(getResources().getString(R.string.pending_customer_authorization_applications), String.valueOf(authApplyNum)));
        }
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_GET_AUTH_APPLY_NUM_SUCCESS, authApplyNum));
    }

    /**
     * The banner is hidden during multi-edit. endMultiEdit restores it from the stored count.
     */
    @Override
    public void startMultiEdit() {
        super.startMultiEdit();
        authApplyNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void endMultiEdit() {
        super.endMultiEdit();
        authApplyNumLayout.setVisibility(authApplyNum > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceiveEvent(int eventCode, @NonNull BaseEvent<Object> event) {
        super.onReceiveEvent(eventCode, event);
        switch (eventCode) {
            // The filter list depends on plugin flags, so it is rebuilt once plugins finish
            // syncing.
            case Event.EVENT_PLUGIN_SYNC_FINISH:
                resetSpinner();
                break;
            case Event.EVENT_CREATE_CLIENT_SUCCESS:
                mRefreshContainer.startRefresh();
                break;
            case Event.EVENT_CLIENT_GROUPS_CLICK:
                // The event data must be a map holding numeric "client_group_id" and "id" values.
                // A non-numeric value makes Long.parseLong throw.
                HashMap<String, Object> data = (HashMap<String, Object>) event.getData();
                long groupId = Long.parseLong(data.get("client_group_id").toString());
                String groupName = data.get("name").toString();
                long shopId = Long.parseLong(data.get("id").toString());
                String shopName = data.get("name").toString();
                // Passes the base class's chosingCode so the receiver knows which choice the group
                // pick answers.
                onGroupSuccess(chosingCode, groupId, groupName, shopId, shopName);
                break;
            // Recounts the selected contacts in the import config's list each time a row is
            // toggled. With 0 selected the label turns gray and loses its click handler. Otherwise
            // it turns white, shows the count, for example "(3)" after the import label, and posts
            // EVENT_CONFIRM_ADDRESS_BOOK when tapped.
            case Event.EVENT_SELECT_ADDRESS_BOOK:
                if (mImportTv != null) {
                    int num = 0;
                    List<AddressBookBean> initList = (List<AddressBookBean>) SearchDataManager.getInstance().getConfig().getInitList();
                    for (AddressBookBean bean : initList) {
                        if (bean.getSelectedItem()) {
                            num++;
                        }
                    }
                    if (num == 0) {
                        mImportTv.setTextColor(Color.GRAY);
                        mImportTv.setText(getString(R.string.Client_import));
                        mImportTv.setOnClickListener(null);
                    } else {
                        mImportTv.setTextColor(Color.WHITE);
                        mImportTv.setText(String.format(getString(R.string.Client_import) + "(%d)", num));
                        mImportTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CONFIRM_ADDRESS_BOOK));
                            }
                        });
                    }
                }
                break;
            // After a batch edit succeeds, multi-edit is closed through onCancelClick.
            case Event.EVENT_CUSTOMER_BATCH_EDIT_SUCCESS:
                onCancelClick();
                break;
            case Event.EVENT_CLIENT_BATCH_SET:
                // Delayed by 300 ms and posted on the head view, then scrolls to the top and opens
                // multi-edit.
                head.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.scrollToPosition(0);
                        onMultiEditClick();
                    }
                }, 300);
                break;
            case Event.EVENT_CLIENT_AUTH_GUIDE:
                // guideMode is later passed to PluginCheckHelper when a customer is tapped. Each
                // of these two events sets it to a different value before showing the guide.
                guideMode = 1;
                showGuide();
                break;
            case Event.EVENT_CLIENT_SET_CAT5_GUIDE:
                guideMode = 2;
                showGuide();
                break;
        }
    }

    /**
     * Sends a batch attribute change. "filter" is the JSON of getMultiFilterParams, "quantity" is
     * the selected count, and "attribute" is {"disable":"1"} or {"disable":"0"}. deleteItem uses
     * the same shape.
     */
    private void batchSetCustomerDisable(boolean disable) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("filter", SimpleGson.getInstance().toJson(getMultiFilterParams()));
        builder.put("quantity", String.valueOf(getMultiEditNum()));
        Map<String, String> attribute = new HashMap<>();
        attribute.put("disable", disable ? "1" : "0");
        builder.put("attribute", SimpleGson.getInstance().toJson(attribute));

        mPresenter.customerBatchSetAttr(builder.build());
    }

    @OnClick(R.id.btn_disable)
    @SuppressLint("StringFormatMatches")
    public void onDisableClick() {
        // Ignored on a fast repeated tap and when nothing is selected.
        if (AndroidUtil.isFastDoubleClick()) return;
        if (getMultiEditNum() == 0) return;
        MainActivity mainActivity = (MainActivity) getActivity();
        // The direction comes from MainHelper, not from the rows' current state. The dialog text
        // and the request both use it, and getMultiEditNum fills the count in the message.
        boolean disable = isSupplier() ? MainHelper.isSingleSupplierUse() : MainHelper.isSingleCustomerUse();
        int tip;
        if (mainActivity != null) {
            if (disable) {
                tip = isSupplier() ? R.string.set_supplier_to_inactive : R.string.set_client_to_inactive;
            } else {
                tip = isSupplier() ? R.string.set_supplier_to_active : R.string.set_client_to_active;
            }
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.Client_clientAleart)
                    .setMessage(String.format(getString(tip), getMultiEditNum()))
                    .setNegativeButton(getString(R.string.Cancel), null)
                    .setPositiveButton(getString(R.string.Option_QR_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            batchSetCustomerDisable(disable);
                        }
                    })
                    .show();
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void updateSelectNum() {
        if (adapter.isAllSelect()) {
            tvSelectNum.setText(String.format(getString(R.string.format_name), totalNum - adapter.getCheckList().size()));

        } else {
            tvSelectNum.setText(String.format(getString(R.string.format_name), adapter.getCheckList().size()));
        }
        if (isMultiEditModeSearch) {
            updateAllSelectBtnText();
        }
    }

    @Override
    public boolean isSelectAll() {
        return adapter.isAllSelect();
    }

    @Override
    public void onSearchClickHandle() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.setAction("customer.search");
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getParamsExcludeTime()));
        intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(getSortParam()));
        intent.putExtra("search_filter_title", getMultiEditModeSubTitle());
        startActivity(intent);
    }

    @Override
    public String getMultiEditModeSubTitle() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && mainActivity.getAdapter(getCurrentKey()) != null) {
            return mainActivity.getAdapter(getCurrentKey()).getTitle();
        }
        return "";
    }

    @Override
    public int getMultiEditNum() {
        if (adapter.isAllSelect()) {
            return totalNum - adapter.getCheckList().size();
        } else {
            return adapter.getCheckList().size();
        }
    }

    @Override
    public Map<String, Object> getMultiFilterParams() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(this.params);
        params.put("select_all", adapter.isAllSelect());
        params.put("ids", adapter.getCheckList());
        return new HashMap<>(params);
    }

    @Override
    public List<String> getCheckedList() {
        return adapter.getCheckListString();
    }

    @Override
    public void pullToRefresh() {
    }

    /**
     * Turns the checkbox into a text-only toggle for the rows on screen and disables
     * pull-to-refresh. It also starts from a copy of lastBaseParams with "type" renamed to
     * "client_type". Example: {type:"2"} becomes {client_type:"2"} and clientType keeps "2". The
     * list is emptied so only search hits appear.
     */
    public void startMultiEditSearch() {
        checkBox.setButtonDrawable(null);
        checkBox.setText(R.string.Product_AllChooseList);
        isMultiEditModeSearch = true;
        mRefreshContainer.setEnableRefresh(false);
        btnCancelSearch.setVisibility(View.VISIBLE);
        params = new HashMap<>(lastBaseParams);
        if (params.get("type") != null) {
            clientType = params.get("type");
            params.remove("type");
        }
        if (!TextUtils.isEmpty(clientType)) {
            params.put("client_type", clientType);
        }
        customers.clear();
        adapter.notifyDataSetChanged();
        updateSelectNum();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        headerAnimator = getHeaderAnimatorForCustomer();
        Logger.i("onAttach: " + this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        Logger.i("onDetach:" + this.getClass().getSimpleName());
        super.onDetach();
    }

    @Override
    public void onChangeSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(int scrollY) {
        super.onScroll(scrollY);
        getHeaderAnimatorForCustomer().onScroll(customerListOffset);
    }

    @Override
    public void onDestroyView() {
        Logger.i("onDestroyView:" + this.getClass().getSimpleName());
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void createClient(long shopId, long groupId, String name, boolean isCustomer, boolean showFlutterPopWindow) {
        if (AppTypeUtils.isForeign() && DataManager.getInstance().isPluginEnable(235) && isCustomer) {
            Intent intent = new Intent(mContext, QueryCompanyInfoActivity.class);
            intent.putExtra("is_create_customer", isCustomer);
            intent.putExtra("customer.shop.id", shopId);
            intent.putExtra("shop_name", DataManager.getInstance().getShopNameById(groupId));
            startActivity(intent);
        } else {
            if (showFlutterPopWindow) {
                if (isCustomer) {
                    FlutterJumpHelper.jumpCustomerCreate(mContext, shopId, name, null, 103);
                } else {
                    FlutterJumpHelper.jumpSupplierCreate(mContext, shopId, name, null, 103);
                }
            } else {
                Intent intent = new Intent(getActivity(), CustomerEditActivity.class);
                intent.putExtra("is_create_customer", isCustomer);
                intent.putExtra("customer.shop.id", shopId);
                startActivity(intent);
                // Relies on getActivity() being non-null here, since its transition is changed
                // straight after launch.
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        }
    }

    @Override
    public void syncState() {
        if (!isInitViewCreate) return;
        syncToolbar(titleStr, sub, false);
        setupToolBar();
        onScroll(1);
    }

    @Override
    public void syncToolbar(String title, String subtitle, boolean hashInsert) {
        miniLayout.setVisibility(View.GONE);
        miniLayout.setTag(false);
        animFrame.setAlpha(0);
        mTitle.setText(title);
        miniTitle.setText(title);
        if (!TextUtils.isEmpty(subtitle)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(subtitle);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        thirdTitle.setText("");
        btnInsert.setVisibility(View.VISIBLE);
        btnMultiSelect.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new label on each call and assigns it to mImportTv so the selection event can
     * update it. It starts gray with no click handler, an 8 dp right margin and 18 sp text.
     */
    private View initRightView() {
        LinearLayout.LayoutParams marParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 8), 0);

        mImportTv = new TextView(getActivity());
        mImportTv.setLayoutParams(marParams);
        mImportTv.setTextColor(Color.GRAY);
        mImportTv.setText(getString(R.string.Client_import));
        mImportTv.setTextSize(18);

        return mImportTv;
    }

    /**
     * Reads the phone contacts inside an Observable scheduled by RxUtils.applySchedulers(). The
     * result then builds the import screen's SearchConfig, which is stored in the
     * SearchDataManager singleton before that screen starts.
     */
    private void initSearchConfig(final String title, final long id, final String shopName, final boolean isCustomer) {
        Observable.create(new ObservableOnSubscribe<List<AddressBookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AddressBookBean>> e) throws Exception {
                List<AddressBookBean> addressBookList = new ArrayList<>();
                try {
                    System.currentTimeMillis();
                    JSONArray contactList = ContactUtil.readContacts();
                    // Each contact supplies "displayName" and "iphone", and spaces are stripped
                    // from the phone, for example "12 34 56" becomes "123456". A JSONException
                    // stops the loop, and the contacts read so far are still emitted.
                    for (int i = 0; i < contactList.length(); i++) {
                        JSONObject jsonObject = contactList.getJSONObject(i);
                        String phone = jsonObject.getString("iphone");
                        String title = jsonObject.getString("displayName");
                        addressBookList.add(new AddressBookBean(title, phone.replace(" ", ""), false));
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                e.onNext(addressBookList);
                e.onComplete();
            }
        }).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<List<AddressBookBean>>(this) {
                    @Override
                    public void onResponse(List<AddressBookBean> addressBookBeanList) {
                        // Contacts start unselected. The toolbar label comes from initRightView,
                        // and the config's initial list is what the EVENT_SELECT_ADDRESS_BOOK
                        // handler counts later.
                        SearchConfig searchConfig = new SearchConfig.Builder()
                                .setLayoutId(R.layout.item_color_add)
                                .showSearchView(true)
                                .setSearchHint(ConstantKeyManager.INSTANCE.getKeyText(R.string.Search))
                                .setTitle(title) //title标题
                                .setSearchItemFinish(false) //item点击是否关闭
                                .setSearchDetailItemFinish(false) // searchdetail点击是否关闭SearchActivity
                                .setInitData(addressBookBeanList)
                                .showSideBar(true) //是否显示sidebar
                                .canRefresh(false)
                                .canLoadMore(false)
                                .setToolBarRightView(initRightView())
                                .setShowLableFirstLetter(true) //label按首字母显示
                                .setMultiSelectMode(true) //可多选
                                .setSearchViewBackground(R.color.white) //searchView 背景
                                .setToolbarTitleTextColor(R.color.white) //toolbar标题字体颜色
                                .setToolbarBackgroundColor(R.color.gray_nav_bar) //toolbar背景
                                .setToolbarNavigationIcon(R.mipmap.back_button_inverse)
                                .setListener(new SearchListener<AddressBookBean>() {
                                    @Override
                                    public String checkedUniqueness(AddressBookBean addressBookBean) {
                                        return addressBookBean.getName();
                                    }

                                    @Override
                                    public void onItemClick(AddressBookBean addressBookBean, boolean isChecked, int position) {

                                    }

                                    @Override
                                    public void setItemView(final View view, final AddressBookBean addressBookBean, int position, String filter, boolean isChecked, final BaseAdapter adapter) {
                                        if (view != null && addressBookBean != null) {
                                            TextView tvColorName = view.findViewById(R.id.tv_color_name);
                                            final TextView tvPhone = view.findViewById(R.id.tv_right);
                                            final ImageView ivRight = view.findViewById(R.id.iv_color_right);
                                            ivRight.setVisibility(View.GONE);
                                            tvPhone.setVisibility(View.VISIBLE);
                                            tvColorName.setTextColor(Color.BLACK);
                                            final ImageView handleImageView = view.findViewById(R.id.delete_handle);
                                            handleImageView.setVisibility(View.VISIBLE);
                                            handleImageView.setImageResource(R.drawable.radio_button_green_select);
                                            tvPhone.setText(addressBookBean.getPhone());

                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    boolean selected = !v.isSelected();
                                                    ivRight.setSelected(selected);
                                                    tvColorName.setSelected(selected);
                                                    addressBookBean.setSelectedItem(selected);
                                                    v.setSelected(selected);
                                                    handleImageView.setSelected(selected);
                                                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_SELECT_ADDRESS_BOOK));
                                                }
                                            });
                                            Logger.e("initSearchConfig setItemView title text" + addressBookBean.getName() + " orderTagBean.getPhone():" + addressBookBean.getPhone());
                                            tvColorName.setText(String.format("%s", addressBookBean.getName()));
                                            ivRight.setSelected(addressBookBean.getSelectedItem());
                                            tvColorName.setSelected(addressBookBean.getSelectedItem());
                                            view.setSelected(addressBookBean.getSelectedItem());
                                            handleImageView.setSelected(addressBookBean.getSelectedItem());
                                        }
                                    }

                                    @Override
                                    public String sortBy(AddressBookBean addressBookBean) {
                                        return addressBookBean.getName();
                                    }
                                })
                                .build();
                        // Stored before the activity starts. The import screen and the selection
                        // counter both read the config from this singleton.
                        SearchDataManager.getInstance().setConfig(searchConfig);
                        Intent intent = new Intent(mContext, CustomerImportAddressBookActivity.class);
                        intent.putExtra("customer.shop.id", id);
                        intent.putExtra("is_create_customer", isCustomer);
                        intent.putExtra("shop_name", shopName);
                        // A RESULT_OK reply under ADDRESS_BOOK_IMPORT reloads the list in
                        // onActivityResult.
                        startActivityForResult(intent, Request.ADDRESS_BOOK_IMPORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void toAddressBook(long id, String shopName, boolean isCustomer) {
        initSearchConfig(getString(R.string.Client_phoneAddressBook), id, shopName, isCustomer);
    }

    /**
     * Shown after batchDelErr has removed the rows that cannot be deleted. Confirming deletes
     * whatever is still selected.
     */
    private void showDeleteDialog() {
        new android.app.AlertDialog.Builder(getContext())
                .setMessage(R.string.ask_delete_other_supplier)
                .setPositiveButton(R.string.Login_Admin_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @Override
    public void deleteItem() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("filter", SimpleGson.getInstance().toJson(getMultiFilterParams()));
        builder.put("quantity", String.valueOf(getMultiEditNum()));
        Map<String, String> attribute = new HashMap<>();
        attribute.put("del", "1");
        builder.put("attribute", SimpleGson.getInstance().toJson(attribute));

        mPresenter.customerBatchSetAttr(builder.build());
    }

    @Override
    public void deleteCustomerSuccess() {
        customers.remove(clickBean);
        adapter.notifyDataSetChanged();
    }

    private void toDeleteCheckActivity() {
        Intent intent = new Intent(getContext(), DeleteCheckActivity.class);
        // The action and extras follow the pressed bean's isSupplier(), not which list the
        // fragment is showing.
        intent.setAction(clickBean.isSupplier() ? "delete_supplier" : "delete_customer");
        intent.putExtra("is_supplier", clickBean.isSupplier());
        intent.putExtra("title", clickBean.getName());
        startActivityForResult(intent, Request.DELETE_CUSTOMER);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void batchDelErr(List<Customer> customerList) {
        if (customerList != null && customerList.size() > 0) {
            final List<Long> delCustomers = new ArrayList<>();
            StringBuffer buffer = new StringBuffer();
            for (Customer customer : customerList) {
                delCustomers.add(customer.getId());
                buffer.append(customer.getName() + ",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            String message = String.format(getString(R.string.cannot_del_supplier_tip), buffer.toString());
            new android.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.Client_clientAleart)
                    .setMessage(message)
                    .setPositiveButton(R.string.public_cancelSelected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the refused rows from the selection. Under select-all this
                            // means adding their ids to the exclusion list; otherwise it means
                            // removing them from the check list. The count is updated and the
                            // delete prompt is shown again.
                            List<Long> checkList = adapter.getCheckList();
                            if (adapter.isAllSelect()) {
                                checkList.addAll(delCustomers);
                            } else {
                                checkList.removeAll(delCustomers);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            updateSelectNum();
                            dialog.dismiss();

                            showDeleteDialog();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void batchSetAttrResult(Response response) {
        onCancelClick();
        showMessage(response.getMessage());
    }

    /**
     * Decides the search-mode toggle's label from the rows on screen. Under select-all the rows
     * count as all selected unless one of their ids is excluded; example: shown {5,6,7} with
     * exclusions {7} gives the select-all label. With no rows on screen both branches yield true,
     * which gives the cancel label.
     */
    public void updateAllSelectBtnText() {
        List<Long> itemList = new ArrayList<>();
        for (CustomerInfoBean bean : customers) {
            if (bean.getId() != null) {
                itemList.add(bean.getId());
            }
        }

        boolean isContainsAll;
        if (adapter.isAllSelect()) {
            isContainsAll = true;
            for (Long item : itemList) {
                if (adapter.getCheckList().contains(item)) {
                    isContainsAll = false;
                    break;
                }
            }
        } else {
            isContainsAll = adapter.getCheckList().containsAll(itemList);
        }
        if (isContainsAll) {
            checkBox.setText(R.string.Product_CancelAllList);
        } else {
            checkBox.setText(R.string.Product_AllChooseList);
        }
    }

    @Override
    public void endPullToRefresh() {
        if (mRefreshContainer != null) {
            mRefreshContainer.finishRefreshing();
            mRefreshContainer.finishLoadMore();
        }
    }

    public boolean isSupplier() {
        // The context is cast to MainActivity, so any other host would throw ClassCastException.
        // Without a context the method returns false and the customer list is assumed.
        MainActivity mActivity = (MainActivity) getContext();
        return mActivity != null && mActivity.isSupplier();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public String getSelectedDate() {
        return timeRangeLayout.getDateTitle();
    }

    @Override
    public IBaseGoodsCusAdapter getAdapter() {
        return adapter;
    }

    public String getCurrentKey() {
        // This key selects both the drawer adapter and the drawer parameters that onFilterChange
        // loads, so the two lists keep separate drawer settings.
        return isSupplier()? SceneProtocol.SUPPLIER_LIST.getBiKey() : SceneProtocol.CLIENT_LIST.getBiKey();
    }

    @Override
    public int getSelectedCustomerTypeIcon() {
        return isSupplier()? R.mipmap.supplier_nav_icon : R.mipmap.client_nav_icon;
    }

    @Override
    public void insertActivity(long shopId, long groupId, boolean isCustomer, String name) {
    }
}
