/*
 * Runs a paged keyword search over one kind of record, chosen by the intent action, and lets the
 * user act on results by long press. The action picks an ISearchFunC from SearchFactory, which
 * keeps the page index, builds the request and fills the shared dataList. Every trigger first
 * resets or advances that page index and then calls onSearchClick, which merges the keyword, page,
 * filter and sort maps. Triggers are the keyboard search key, debounced typing, the retry button,
 * the mode toggle, the filter checkbox and load-more. The presenter answers through searchResult,
 * searchError and the *Result callbacks. A delete sets clickIsearch, opens DeleteCheckActivity,
 * and sends the delete request only when onActivityResult gets RESULT_OK.
 */
package net.zennelia.admin.module.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.L;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellavo.lib.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.TotalTitleData;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SystemUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.SmoothCheckBox;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.ISearch;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

public class SearchActivity extends MvpBaseActivity<SearchPresenter> implements TextView.OnEditorActionListener, SearchAdapter.OnItemClickListener, SearchPresenter.SearchView, IOnItemLongClickListener<ISearch> {
    /**
     * Request codes for DeleteCheckActivity, sent by deleteItem and matched in onActivityResult;
     * order deletes use the literal code 25 in both places instead of a constant.
     */
    public static final int                   GOODS_REQUEST    = 35;
    public static final int                   CUSTOMER_REQUEST = 32;
    public static final int                   FLOW_REQUEST     = 69;
    @BindView(R.id.list)
    public              RecyclerView          list;
    @BindView(R.id.empty_view_content)
    public              LinearLayout          emptyView;
    @BindView(R.id.ll_reservation_tip)
    public              LinearLayout          llReservationTip;
    @BindView(R.id.et_search)
    public              EditText              etSearch;
    @BindView(R.id.empty_tv)
    public              TextView              tvEmpty;
    @BindView(R.id.btn_retry)
    public              Button                btRetry;
    @BindView(R.id.tv_search_mode)
    public              TextView              tvSearchMode;
    @BindView(R.id.refresh_container)
    public              RefreshContainer      mRefreshContainer;
    @BindView(R.id.tv_left)
    public              TextView              mTvLeft;

    @BindView(R.id.tv_center)
    public TextView mTvCenter;

    @BindView(R.id.tv_right)
    public TextView mTvRight;

    @BindView(R.id.cb_filter)
    public  SmoothCheckBox cbFilter;
    @BindView(R.id.filter_layout)
    public  RelativeLayout filterLayout;
    @BindView(R.id.tv_filter_desc)
    public  TextView       tvFilterDesc;
    @BindView(R.id.filter_cb_layout)
    public  LinearLayout   filterCbLayout;
    /**
     * Filled from the "search_filter_title" extra; showFilterLayout shows the filter row only when
     * this is non-empty and history SKU mode is off.
     */
    private String         filterTitle;

    private String                 action;
    /**
     * The same list instance goes to the adapter and to searchObject.searchResult, which fills it;
     * onActivityResult removes deleted items from it directly before redrawing.
     */
    private List<ISearch>          dataList;
    private SearchAdapter          adapter;
    /**
     * Assigned only by the sticky reservation filter event. searchObject gets the reference held
     * when setParams runs in onCreate, so a later reassignment does not reach it.
     */
    private Map<String, String>    mParams;
    private ISearchFunC            searchObject;
    /**
     * Flipped by the search-mode toggle and sent as "1" or "0", but only when searchObject is a
     * GoodsISearch.
     */
    private boolean                disable                 = false;
    private boolean                isSupplier;
    /**
     * Stays -1 when the intent has no "customer_id" extra, and is copied onto searchObject before
     * every search.
     */
    private long                   customerId;
    private boolean                isHistoryGoodSkuSearch  = false;
    private LongClickDialog        longClickDialog;
    /**
     * The item last long-pressed, read again when DeleteCheckActivity returns, so onActivityResult
     * always acts on whichever item was pressed most recently.
     */
    private ISearch                clickIsearch;
    public  ArrayList<LongClickData> longClickData = new ArrayList<>();
    /**
     * Parsed from JSON extras and null when the extra is missing or empty. Filter params are
     * appended only while the remembered-filter preference is on; sort params are appended
     * whenever non-empty.
     */
    private Map<String, String> filterParams;
    private Map<String, String> searchSortParams;
    private Disposable          searchDisposable;

    @Override
    public void onReceiveStickyEvent(int eventCode, BaseEventSticky event) {
        super.onReceiveStickyEvent(eventCode, event);
        // Unchecked cast: the event data for this code is taken to be a string map.
        if (eventCode == Event.EVENT_RESERVATION_FILTER_PARAMS) {
            mParams = (Map<String, String>) event.getData();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.e("onEditorAction actionId:" + actionId);
        // 输入法键盘判断
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchObject.setPageIndex(1);
            onSearchClick();
            SystemUtils.hideKeyBoard(etSearch);
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            SystemUtils.hideKeyBoard(etSearch);
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribes to events before searchObject exists; mParams only holds what has arrived by
        // the time setParams runs below.
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);

        action = getIntent().getAction();
        // Null means an unknown action. onCreate then returns before any listener, adapter or
        // dataList is set up, so the screen stays inert.
        searchObject = new SearchFactory().getSearchFunC(action);
        if (searchObject == null) {//未知的请求action
            return;
        }

        initFilterParams();
        initFilterLayout();

        searchObject.setAction(action);
        searchObject.setParams(mParams);
        // Created for every action, but the totals texts are only used when searchObject is a
        // BaseGoodsManageISearch.
        TotalTitleData titleData = GoodsManageFactory.create(action).getManagerTotalContent();

        searchObject.setDispose(getSubscriptions());
        searchObject.setHint(etSearch);
        customerId = getIntent().getLongExtra("customer_id", -1);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);
        etSearch.setOnEditorActionListener(this);
        mRefreshContainer.setRefreshStyle(100);
        // Load-more advances the page only while getLast reports more pages; otherwise it just
        // closes the load-more indicator. Refresh restarts at page 1, though pull-to-refresh is
        // switched off later in onCreate.
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                super.onLoadMore(layout);
                if (!searchObject.getLast()) {
                    searchObject.nextIndex();
                    onSearchClick();
                } else {
                    mRefreshContainer.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                super.onRefresh(layout);
                searchObject.setPageIndex(1);
                onSearchClick();
            }
        });
        if (searchObject instanceof BaseGoodsManageISearch) {
            llReservationTip.setVisibility(View.VISIBLE);
            mTvLeft.setText(titleData.getTotalLeftText());
            mTvCenter.setText(titleData.getTotalCenterText());
            mTvRight.setText(titleData.getTotalRightText());
        }
        if (searchObject instanceof HistoryGoodsISearch) {
            // Prices are hidden when the environment reports purchasing disabled.
            boolean hidePrice = !DataManager.getInstance().getEnvironment().purchaseEnable();
            ((HistoryGoodsISearch) searchObject).isHidePrice(hidePrice, this);
            // The optional "json" extra is parsed into a string map of extra request params; the
            // supplier flag is set only when that extra is non-empty.
            String json = getIntent().getStringExtra("json");
            if (!TextUtils.isEmpty(json)) {
                Map<String, String> params = (Map<String, String>) GsonUtils.getInstance().jsonToBean(json, new TypeToken<HashMap<String, String>>(){
                }.getType());
                ((HistoryGoodsISearch) searchObject).setExtraParam(params);
                ((HistoryGoodsISearch) searchObject).setSupplier(isSupplier);

            }
        }
        // The enabled/disabled mode toggle is offered only for goods searches, matching the
        // "disable" param added in onSearchClick.
        if (searchObject instanceof GoodsISearch) {
            tvSearchMode.setVisibility(View.VISIBLE);
        }
        list.addItemDecoration(new LineDivider(this, LinearLayout.VERTICAL));
        mRefreshContainer.setTargetView(list);
        // debounce results are delivered on the main thread, so onSearchClick runs there.
        // Only the last edit within 300 ms searches, and blank or
        // whitespace-only text starts no search, so clearing the box leaves the old results.
        searchDisposable = RxTextView.afterTextChangeEvents(etSearch)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    String keyWord = event.editable().toString();
                    if(!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(keyWord.trim())) {
                        searchObject.setPageIndex(1);
                        onSearchClick();
                    }
                });
        dataList = new ArrayList<>();
        // The adapter gets this activity for item clicks and long clicks, plus searchObject, and
        // shares dataList with it.
        adapter = new SearchAdapter(this, dataList, action, this, searchObject);
        list.setAdapter(adapter);
        mRefreshContainer.setEnableRefresh(false);
        // throttleFirst lets the first tap through and drops taps for the next 500 ms; taps at 0,
        // 200 and 600 ms fire searches at 0 and 600 only.
        RxView.clicks(btRetry).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                searchObject.setPageIndex(1);
                onSearchClick();
            }
        });
        RxView.clicks(tvSearchMode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The label switches between two strings so it tracks the new mode, and the list
                // reloads from page 1 under that mode.
                disable = !disable;
                tvSearchMode.setText((disable) ? R.string.search_able : R.string.Product_search_fintStopUse);
                searchObject.setPageIndex(1);
                onSearchClick();
            }
        });
        emptyView.setVisibility(View.GONE);
        etSearch.requestFocus();
    }

    /**
     * The checkbox mirrors the filter preference stored in DataManager. Tapping the surrounding
     * layout inverts the stored value, not the box state, and every change is saved before any
     * re-search.
     */
    private void initFilterLayout() {
        cbFilter.setEnableStroke(true);
        cbFilter.setBackgroundUnCheckedColor(getResources().getColor(R.color.grayEA));
        cbFilter.setMinScale(1f);
        cbFilter.setBackgroundCheckedColor(getResources().getColor(R.color.primaryBlue));
        showFilterLayout();
        // Set before the change listener is attached below, so this initial state neither rewrites
        // the preference nor starts a search.
        cbFilter.setChecked(DataManager.getInstance().getRememberSearchFilter());
        filterCbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbFilter.setChecked(!DataManager.getInstance().getRememberSearchFilter());
            }
        });
        cbFilter.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void OnCheckChange(SmoothCheckBox checkBox, boolean isChecked) {
                DataManager.getInstance().setRememberSearchFilter(isChecked);
                // Only a non-blank keyword re-runs the search, so toggling on an empty box just
                // stores the preference.
                if(etSearch != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    searchObject.setPageIndex(1);
                    onSearchClick();
                }
            }
        });
    }

    /**
     * Reads three optional extras; empty or missing JSON leaves the matching map null, which
     * getParam treats as "no params".
     */
    private void initFilterParams() {
        String params = getIntent().getStringExtra("search_filter_params");
        if(!TextUtils.isEmpty(params)){
            filterParams = (Map<String, String>) GsonUtils.getInstance().jsonToBean(params, new TypeToken<HashMap<String, String>>(){}.getType());
        }

        this.filterTitle = getIntent().getStringExtra("search_filter_title");

        String sort = getIntent().getStringExtra("search_sort_params");
        if(!TextUtils.isEmpty(sort)){
            searchSortParams = (Map<String, String>) GsonUtils.getInstance().jsonToBean(sort, new TypeToken<HashMap<String, String>>(){}.getType());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the debounced text stream so no search fires after the activity is gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        this.onBackPressed();
    }

    /**
     * Builds a fresh param map on each call. The page comes from searchObject, so every caller
     * sets or advances the page index first.
     */
    private void onSearchClick() {
        Map<String, String> param = getParam();
        if (searchObject instanceof GoodsISearch) {
            param.put("disable", disable ? "1" : "0");
        }
        searchObject.setCustomerId(customerId);
        searchObject.onSearchClick(mPresenter, param);
    }

    @Override
    public void searchError() {//搜索出错也要显示空按钮
        runOnUiThread(() -> {
            tvEmpty.setText(R.string.Search_tips);
            emptyView.setVisibility(View.VISIBLE);
        });

    }

    @Override
    public void searchResult(Response response) {
        searchObject.searchResult(response, dataList, adapter);
        if (adapter.getItemCount() == 0) {
            tvEmpty.setText(R.string.Search_none_tips);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pullToRefresh() {
        //ban , no to pull to fresh

    }

    @Override
    public void endPullToRefresh() {
        hideRefresh();
    }

    /**
     * Closes both indicators, since a request may have come from either refresh or load-more.
     */
    public void hideRefresh() {
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadmore();
    }

    /**
     * The keyword is sent untrimmed, and page_num is fixed at 80. For keyword "tea" on page 2 with
     * a stored filter {"store":"3"} and the preference on, the map holds keyword=tea, page=2,
     * page_num=80, store=3, plus any sort params.
     */
    public Map<String, String> getParam() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        if (etSearch != null) {
            paramsBuilder.put("keyword", etSearch.getText().toString());
        }
        paramsBuilder.put("page", searchObject.pageIndex());
        paramsBuilder.put("page_num", 80);
        if(DataManager.getInstance().getRememberSearchFilter()) {
            if (filterParams != null && filterParams.size() > 0) {
                paramsBuilder.append(filterParams);
            }
        }
        if(searchSortParams != null && searchSortParams.size() > 0){
            paramsBuilder.append(searchSortParams);
        }
        return paramsBuilder.build();
    }

    @Override
    public void disableResult(Response response) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hotResult(Response response) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void statusResult(Response response) {
        adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the clicked item is removed from dataList first, so the row disappears
        // before the server answers. The request code then picks which delete call to send.
        if (resultCode == Activity.RESULT_OK) {
            dataList.remove(clickIsearch);
            switch (requestCode) {
                // The code deleteItem uses for orders.
                case 25:
                    deleteOrder(clickIsearch);
                    break;
                case CUSTOMER_REQUEST:
                    deleteCustomer(clickIsearch);
                    break;
                case GOODS_REQUEST:
                    deleteGoods(clickIsearch);
                    break;
                case FLOW_REQUEST:
                    deleteFlow(clickIsearch);
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends nothing unless the item really is a FinancialFlow.
     */
    private void deleteFlow(Object clickIsearch) {
        if (clickIsearch instanceof FinancialFlow) {
            FinancialFlow financialFlow = (FinancialFlow) clickIsearch;
            long id = financialFlow.getId();
            Map<String, String> params = new ParamsBuilder().put("id", id).build();
            mPresenter.deleteFlow(params);
        }
    }

    /**
     * Returns the parsed map itself, which is null when no filter extra was given.
     */
    public Map<String, String> getFilterParams() {
        return filterParams;
    }

    /**
     * Entering history SKU mode hides the filter row; leaving it shows the row again if a title
     * exists.
     */
    public void changeHistoryGoodMode(boolean enterHisotrySku) {
        isHistoryGoodSkuSearch = enterHisotrySku;
        showFilterLayout();
    }

    private void showFilterLayout() {
        // Posted to the UI thread so it can also run from changeHistoryGoodMode callers off the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(filterTitle) && !isHistoryGoodSkuSearch){
                    filterLayout.setVisibility(View.VISIBLE);
                    tvFilterDesc.setText(filterTitle);
                }else{
                    filterLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onILongClick(View v, ISearch iSearch, int position) {
        clickIsearch = iSearch;
        longClickData.clear();
        switch (action) {
            case "goods.search":
                GoodsBean goodsBean = (GoodsBean) iSearch;
                // Recommend and shelf entries depend on this plugin check; each label flips to the
                // opposite of the goods' current state.
                if (DataManager.getInstance().isPluginEnable(128)) {
                    longClickData.add(new LongClickData("recommend", getString(goodsBean.showHot() ? R.string.cancel_recommend : R.string.recommend)));
                    longClickData.add(new LongClickData("downShelf", getString(goodsBean.showUnshelf() ? R.string.Product_putaway : R.string.Product_downShelf)));
                }
                longClickData.add(new LongClickData("stop_use", getString(goodsBean.showDisable() ? R.string.Product_stateUse : R.string.Product_stopUse)));
                longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                break;
            case "order.search":
                Order order = (Order) iSearch;
                // Orders can be deleted only when the type is not 8 and the order is not
                // completely declared.
                if (order.getType() != 8
                        && !order.isCompletelyDeclaration()) {
                    longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                }
                break;
            case "customer.search":
                longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                break;
            case "flow.search":
                if (iSearch instanceof FinancialFlow) {
                    FinancialFlow financialFlow = (FinancialFlow) iSearch;
                    // A flow can be deleted only when getShow is non-zero and its id is neither
                    // -11 nor -12.
                    if (financialFlow.getShow() != 0 && financialFlow.getId() != -11L
                            && financialFlow.getId() != -12L) {
                        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                    }
                }
                break;
        }

        longClickDialog.showDialog(v, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String key) {
                // Each key casts iSearch to the type its action implies; any failure is caught and
                // only logged, so a bad cast closes the menu without acting.
                try {
                    switch (key) {
                        case "recommend"://推荐
                            hot((GoodsBean) iSearch);
                            break;
                        case "downShelf":
                            status((GoodsBean) iSearch);
                            break;
                        case "stop_use":
                            final GoodsBean goods = (GoodsBean) iSearch;
                            // Only disabling asks for confirmation; re-enabling a disabled goods
                            // runs at once.
                            if (!goods.showDisable()) {
                                new AlertDialog.Builder(mContext)
                                        .setMessage(getString(R.string.Product_disableGoodsTips))
                                        .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                disable(goods);
                                            }
                                        })
                                        .setNegativeButton(R.string.public_cancel, null)
                                        .show();
                            } else {
                                disable(goods);
                            }
                            break;
                        case "delete"://删除
                            deleteItem(iSearch);
                            break;
                    }
                } catch (Exception e) {
                    L.e("长按操作出错"+e.getMessage());
                }
            }
        });
    }

    /**
     * The action sets the confirmation screen's mode and a title to show; the request code comes
     * back in onActivityResult. Customer deletes also pass is_supplier.
     */
    private void deleteItem(ISearch iSearch) {
        Intent i = new Intent(this, DeleteCheckActivity.class);
        switch (action) {
            case "goods.search":
                GoodsBean goods = (GoodsBean) iSearch;
                i.putExtra("title", goods.getItemRef());
                i.setAction("delete_goods");
                startActivityForResult(i, GOODS_REQUEST);
                break;
            case "order.search":
                Order order = (Order) iSearch;
                i.putExtra("title", order.getNumber());
                i.setAction("delete_order");
                startActivityForResult(i, 25);
                break;
            case "customer.search":
                CustomerInfoBean customerInfoBean = (CustomerInfoBean) iSearch;
                i.putExtra("title", customerInfoBean.getName());
                i.putExtra("is_supplier", customerInfoBean.isSupplier());
                i.setAction("delete_customer");
                startActivityForResult(i, CUSTOMER_REQUEST);
                break;
            case "flow.search":
                FinancialFlow financialFlow = (FinancialFlow) iSearch;
                i.putExtra("title", financialFlow.getNumber());
                i.setAction("delete_flow");
                startActivityForResult(i, FLOW_REQUEST);
                break;
        }
    }

    private void status(GoodsBean goodsBean) {
        // Toggles the shelf state: a goods currently shown as off shelf is sent status 1, any
        // other goods status 2.
        int status = goodsBean.showUnshelf() ? 1 : 2;
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("id", goodsBean.getId());
        paramsBuilder.put("status", status);
        goodsBean.setStatus(String.valueOf(status));
        // Runs after setStatus, so it reads the updated bean. When that still shows off shelf, hot
        // is cleared on the local bean only; it is not sent in the request.
        if (goodsBean.showUnshelf()) {
            goodsBean.setHot("0");
        }
        mPresenter.status(paramsBuilder.build());
    }

    private void disable(GoodsBean goodsBean) {
        // Toggles the flag: a disabled goods is sent 0, an enabled one 1. The bean is updated
        // before the request, so disableResult only redraws.
        int disable = goodsBean.showDisable() ? 0 : 1;
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("id", goodsBean.getId());
        paramsBuilder.put("disable", disable);
        goodsBean.setDisable(String.valueOf(disable));
        mPresenter.disable(paramsBuilder.build());
    }

    private void hot(GoodsBean goodsBean) {
        int hot = goodsBean.showHot() ? 0 : 1;
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("id", goodsBean.getId());
        paramsBuilder.put("hot", hot);
        goodsBean.setHot(String.valueOf(hot));
        // Runs after setHot, so it reads the new value. Recommending a goods that was not hot
        // gives hot=1, and status=1 is then sent and set locally as well.
        if (goodsBean.showHot()) {
            paramsBuilder.put("status", 1);
            goodsBean.setStatus("1");
        }
        mPresenter.hot(paramsBuilder.build());

    }

    private void deleteGoods(Object object) {
        GoodsBean goods = (GoodsBean) object;
        Map<String, String> params = new ParamsBuilder().put("id", goods.getId()).build();
        mPresenter.deleteGoods(params);

    }

    private void deleteOrder(Object object) {
        Order order = (Order) object;
        // Order deletes also send restore=1 alongside the id.
        Map<String, String> params = new ParamsBuilder().put("restore", 1).put("id", order.getId()).build();
        mPresenter.deleteOrder(params);
    }

    private void deleteCustomer(Object object) {
        CustomerInfoBean customerInfoBean = (CustomerInfoBean) object;
        // Customers are keyed by "cid" rather than "id", and the boxed id is unboxed with
        // longValue().
        Map<String, String> params = new ParamsBuilder().put("cid", customerInfoBean.getId().longValue()).build();
        mPresenter.deleteCustomer(params);
    }
}
