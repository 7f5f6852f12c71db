/*
 * Shows a paged, sortable list of goods with a sticky header, pull-to-refresh and load-more, and
 * drives a presenter that fetches and changes goods. Filter maps passed to onFilterChange or
 * filterStockWarning go through resetParams, which refills the shared params map and picks a sort
 * spinner. The spinner choice is turned by switchSpinnerName into "order"/"isasc" entries and
 * column labels, and a refresh then asks the presenter, whose onLoad/onMore callbacks fill the
 * array the adapter renders. Multi-select keeps checked ids in the adapter and merges them with
 * params into the filter sent for batch print, disable and delete. Long-press menus, bus events
 * and activity results lead to presenter calls, refreshes or navigation.
 */
package net.zennelia.admin.module.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.goods.adapter.GoodsAdapter;
import net.zennelia.admin.module.goods.presenter.GoodsPresenter;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.print.PrintOrderHelper;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.stikky.StikkyHeaderRecyclerView;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.TotalBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 商品管理
 */
public class GoodsFragment extends BaseGoodsCusFragment<GoodsPresenter> implements GoodsPresenter.GoodsView, GoodsAdapter.OnGoodsClickListener, DateRangeChooseListener {


    /**
     * Renders array, and also owns the checked-id list and the select-all flag that the selection
     * count and the batch filters read.
     */
    private GoodsAdapter adapter;
    /**
     * Rows the adapter shows: after a full load an optional TotalBean summary sits at index 0,
     * followed by GoodsBean items, so code that walks it checks instanceof before casting.
     */
    private List<Object> array;
    /**
     * Goods last long-pressed; the delete flow reads it again in onActivityResult after
     * DeleteCheckActivity returns, and onDeleteGoodsSuccess removes it from array.
     */
    private GoodsBean clickBean;
    /**
     * Taken from the total of the last load made outside search mode; with select-all on, the
     * selection count is this total minus the unchecked ids.
     */
    private int totalNum;//筛选后商品总数
    private long goodsGroupId;
    /**
     * Kept in a field so that onActivityResult can pass a REQUEST_CODE_PRINT_SN result back to the
     * helper that started the print flow.
     */
    private PrintOrderHelper printOrderHelper;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Labels behind spinnerAdapter; a spinner position indexes this list, so its order must match
     * the adapter's entries.
     */
    private ArrayList<String> spinnerList;
    /**
     * Labels behind spinnerDisableAdapter, used in place of spinnerList while
     * MainHelper.isGoodDisable() is true.
     */
    private ArrayList<String> spinnerDisableList;
    private ArrayAdapter<String> spinnerDisableAdapter;
    /**
     * Set by onLoad and onMore; when true, a load-more gesture only stops the refresh animations
     * and sends no request.
     */
    private boolean isLast;
    /**
     * sku维度展示
     */
    private boolean isSkuDimensions;
    /**
     * Rows a long-press action applies to: cleared on each long press, filled in SKU mode with
     * every row whose id equals the pressed goods' id, then the pressed bean is added; presenter
     * calls and onDeleteGoodsSuccess work on it.
     */
    private List<GoodsBean> skuDimensionsGoods = new ArrayList<>();
    /**
     * Assigned in onAttach, which runs before onViewCreated passes it to the sticky-header
     * builder, so the builder receives the animator already set.
     */
    public HeaderAnimator headerAnimator;
    /**
     * Built in onViewCreated around the list and head; reset after every full load so the header
     * goes back to its starting state.
     */
    public StikkyHeaderRecyclerView stikkyHeaderRecyclerView; //顶部分隔条
    /**
     * Header pinned above the list; also used as the view whose postDelayed runs the delayed
     * scroll-and-multi-edit step for batch events.
     */
    @BindView(R.id.head)
    public LinearLayout head;

    @BindView(R.id.recycler_view)
    public RecyclerView list;

    /**
     * Column heading whose text, visibility and gravity switchSpinnerName sets for each sort
     * choice.
     */
    @BindView(R.id.sales_label)
    public TextView salesLabel;
    /**
     * Third column heading, made visible only by the two purchase-sale-stock sorts and hidden
     * again by each spinner change handler.
     */
    @BindView(R.id.label_3)
    public TextView label3TextView;
    /**
     * Stock column heading; setStockLabel and several sort branches rewrite its text, and the
     * total-sale sort hides it.
     */
    @BindView(R.id.stock_label)
    public TextView stockLabel;

    /**
     * Shows the selected count computed in updateSelectNum.
     */
    @BindView(R.id.tv_select_num)
    public TextView tvSelectNum;


    /**
     * Created once in onViewCreated and reused for every long press.
     */
    private LongClickDialog longClickDialog;
    /**
     * Menu entries rebuilt on each long press; their keys are the cases option dispatches on.
     */
    public ArrayList<LongClickData> longClickData = new ArrayList<>();
    /**
     * When set through setFromBatch, the next onLoad clicks the multi-select button and clears the
     * flag, so batch mode opens once after fresh data arrives.
     */
    private boolean fromBatch;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static GoodsFragment newInstance() {
        Bundle args = new Bundle();
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void pullToRefresh() {

    }

    /**
     * Returns early until the views exist, since every step touches them; refreshes titles, the
     * mini tab and the toolbar, then replays the scroll handler with offset 0 to recompute header
     * state.
     */
    @Override
    public void syncState() {
        if (!isInitViewCreate) return;
        syncToolbar(titleStr, sub,isSkuDimensions);//设置商品和商户的标题
        refreshMiniTab();
        setupToolBar();

        onScroll(0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    /**
     * Only resynchronises the toolbar and header; data is loaded through the refresh path, not
     * here.
     */
    @Override
    public void lazyLoad() {
        syncState();
    }

    /**
     * Runs the long-press action named by key on the given goods and returns true when the key is
     * known, false otherwise. recommend, downShelf and stop_use hand skuDimensionsGoods to the
     * presenter so SKU-mode rows sharing the id change together; delete only opens the check
     * screen, and the real delete happens in onActivityResult.
     */
    private boolean option(String key, GoodsBean goods) {
        switch (key) {
            case "copy":
                new PluginCheckHelper().onGoodCopyClick(mContext, goods.getId(), "goods_list", goods.isMixedColor());
                return true;
            case "recommend":
                mPresenter.hot(goods,skuDimensionsGoods);
                return true;

            case "downShelf":
                mPresenter.status(goods,skuDimensionsGoods);
                return true;
            case "stop_use":
                // The menu labels this entry "stop use" when showDisable() is false, so only
                // disabling asks for confirmation; re-enabling goes straight to the presenter.
                if (!goods.showDisable()) {

                    new AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.Product_disableGoodsTips))
                            .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.disable(goods, skuDimensionsGoods);

                                }

                            }).setNegativeButton(R.string.public_cancel, null).show();
                } else {
                    mPresenter.disable(goods, skuDimensionsGoods);
                }
                return true;
            case "delete":
                // The check screen is titled with the item reference; only a RESULT_OK for
                // REQUEST_CODE_DELETE makes onActivityResult delete clickBean.
                Intent deleteIntent = new Intent(getContext(), DeleteCheckActivity.class);
                deleteIntent.putExtra("title", goods.getItemRef());
                deleteIntent.setAction("delete_goods");
                startActivityForResult(deleteIntent, REQUEST_CODE_DELETE);

                return true;

        }
        return false;
    }



    @Override
    public void onRefresh() {
        // Does nothing before the refresh container and presenter are set up.
        if (mRefreshContainer == null || mPresenter == null) return;
        //加载数据
        if (params == null || params.size() == 0) {
            // With no filter yet, seeds params with the default in-stock scene filter; resetParams
            // also adds the current sort keys and stores the SKU flag taken from MainHelper.
            resetParams(DrawerDataHandle.appendParamsStr(
                    SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey()),MainHelper.isSkuDimensions());
        }
        // The presenter answers through onLoad and endPullToRefresh.
        mPresenter.filter(params, isSkuDimensions);


    }

    @Override
    public void endPullToRefresh() {
        // Stops both the pull header and the load-more footer, as either may be running.
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadMore();
    }

    /**
     * Removes the deleted goods from the list without reloading: in SKU mode every row gathered in
     * skuDimensionsGoods, otherwise just clickBean; the floating count drops by one, e.g. 40
     * becomes 39.
     */
    @Override
    public void onDeleteGoodsSuccess() {
        if (isSkuDimensions) {
            array.removeAll(skuDimensionsGoods);
        } else {
            array.remove(clickBean);
        }
        mRefreshContainer.setFloatNum(--totalNum);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list contents after a full load or search, shows the summary row for sales-type
     * sorts, updates counters and the tab dot, and opens batch mode if it was requested.
     */
    @Override
    public void onLoad(List<GoodsBean> list, boolean isLast, TotalBean summary, int total, Map<String, String> param) {
        this.isLast = isLast;
        mRefreshContainer.setFloatNum(total);

        // Emptied in place instead of assigning a new list because the adapter holds this same
        // list instance; a new list would not be seen.
        while (array.size() > 0) {
            array.remove(0);
        }

        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).synGoodsFragmentToolBar();
        }
        // The current position is looked up in spinnerList and compared with the sales-type
        // labels; only those sorts, outside search mode, get a summary row.
        int selectedPosition = spinner.getSelectedItemPosition();
        String selectedName = spinnerList.get(selectedPosition);
        if ((getString(R.string.Product_bestNumberSale).equals(selectedName)
                || getString(R.string.Product_bestTotalSale).equals(selectedName)
                || getString(R.string.Product_returnMost).equals(selectedName)
                || getString(R.string.purchase_sale_stock_sale).equals(selectedName)
                || getString(R.string.purchase_sale_stock_purchase).equals(selectedName)
        ) && !isMultiEditModeSearch) {
            // The summary is flagged as a total row and carries the sort position so the adapter
            // can tell which figure it shows.
            summary.setTotalMark(true);
            summary.setTotalMarkType(selectedPosition);
            array.add(summary);
        }


        // A null page leaves only the summary row, if any.
        if (list != null) {
            array.addAll(list);

        }

        adapter.resetShowGroupId();
        adapter.notifyDataSetChanged();

        // In search mode totalNum keeps the pre-search total, so the select-all count still refers
        // to the full filtered set.
        if (!isMultiEditModeSearch) {
            totalNum = total;
        }

        stikkyHeaderRecyclerView.reset();

        ((MainActivity) getActivity()).tabDotRefresh(param);

        updateSelectNum();

        // Clicking here, after the rows are in place, enters batch mode on the fresh list; the
        // flag is cleared so later loads do not repeat it.
        if (fromBatch) {
            btnMultiSelect.performClick();
            fromBatch = false;
        }
    }



    /**
     * Appends a page after load-more, skipping any bean already in array by equals, so overlapping
     * pages do not show the same goods twice.
     */
    @Override
    public void onMore(List<GoodsBean> list, boolean isLast) {
        this.isLast = isLast;
        for (GoodsBean goodsBean : list) {
            if (!array.contains(goodsBean)) {
                array.add(goodsBean);
            }
        }
        adapter.notifyDataSetChanged();


    }

    /**
     * Ignored on a fast double click or with nothing selected; otherwise asks for the print mode.
     */
    @OnClick(R.id.btn_batch_print)
    @SuppressLint("StringFormatMatches")
    public void onPrintCodeClick() {
        if (AndroidUtil.isFastDoubleClick()) return;

        int checkedCount = getMultiEditNum();
        if (checkedCount == 0) return;

        String[] menuList = new String[]{getString(R.string.print_barcode_according_to_commodity_quantity), getString(R.string.print_a_bar_code_for_each_item)};
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.public_selectPrintMode))
                .setItems(menuList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 prints by goods quantity and item 1 prints one barcode per item,
                        // so which == 1 maps to the single mode.
                        printGoodsBarcode(which == 1);
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();



    }

    /**
     * Builds the print request from the same filter JSON (params plus select-all flag and ids) and
     * selected count as the batch disable and delete requests, adds print_num_type, and registers
     * onCancelClick as the print listener before choosing a printer through this fragment.
     */
    private void printGoodsBarcode(boolean oneBarcode){
        Map<String,String> params = new HashMap<>();
        params.put("filter",GsonUtils.getInstance().beanToJson(getMultiFilterParams()));
        params.put("quantity",String.valueOf(getMultiEditNum()));
        params.put("print_num_type",oneBarcode?"single":"multi");
        printOrderHelper = new PrintOrderHelper()
                .setContext(mContext)
                .setPrintType("print_goods_barcode")
                .setPrintExtraMap(params)
                .setPrintListener(this::onCancelClick);
        printOrderHelper.chooseSn(this);
    }


    @Override
    public void createClient(long supplierId, long shopId, String name, boolean isCreateDuiApp, boolean autoCreateOrder) {

    }

    /**
     * Opens goods creation for the given group. With the Flutter custom-attribute flag the Flutter
     * screen is used and the name is dropped when createDuiAPP is true; otherwise
     * GoodsEditActivity starts with REQUEST_CODE_EDIT, so an OK result later refreshes the list.
     */
    @Override
    public void insertActivity(long goodsGroupId, long shopId, boolean createDuiAPP, String name) {
        this.goodsGroupId = goodsGroupId;

        if (DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeProduct()) {
            if (createDuiAPP){
                name = null;
            }
            FlutterJumpHelper.jumpGoodsCreate(mContext, goodsGroupId,name,101);
        }else {
            Intent intent = new Intent(getActivity(), GoodsEditActivity.class);
            intent.putExtra("goods_group_id", goodsGroupId);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("goods_action", "action_create");
            startActivityForResult(intent, REQUEST_CODE_EDIT);
            // Replaces the default open animation with a slide-in from the bottom.
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        }

    }


    @Override
    public void toAddressBook(long customerId, String name, boolean actionInsert) {

    }

    @Override
    public String getSelectedDate() {
        // Returns the title text of the date range picker, which reflects the chosen range.
        return timeRangeLayout.getDateTitle();
    }




    /**
     * Ignored on a fast double click or empty selection; the confirmation names the selected count
     * and the action, which is "enable" while the list shows disabled goods and "disable"
     * otherwise.
     */
    @OnClick({R.id.btn_disable})
    @SuppressLint("StringFormatMatches")
    public void onDisableClick() {
        if (AndroidUtil.isFastDoubleClick()) return;
        int checkedCount = getMultiEditNum();
        if (checkedCount == 0) return;

        MainActivity activity = (MainActivity) getActivity();
        // The dialog needs the hosting activity, so nothing is shown once the fragment is
        // detached.
        if (activity == null) return;

        boolean isDisable = MainHelper.isGoodDisable();



        String message = String.format(getString(R.string.format_goods_modify),
                getMultiEditNum(), getString(isDisable ? R.string.Product_stateUse : R.string.Product_stopUse));

        new AlertDialog.Builder(activity)
                .setTitle(R.string.Client_clientAleart)
                .setMessage(message)
                .setNegativeButton(getString(R.string.Cancel), null)
                .setPositiveButton(getString(R.string.Option_QR_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        batchSetGoodsDisable();
                    }
                })
                .show();

    }


    /**
     * Sends one batch attribute change for the current selection: disable "0" while viewing
     * disabled goods (re-enable), "1" otherwise; the result arrives in batchSetAttrResult.
     */
    private void batchSetGoodsDisable(){
        MainActivity activity = (MainActivity) getActivity();

        boolean isDisable = MainHelper.isGoodDisable();
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("filter", GsonUtils.getInstance().beanToJson(getMultiFilterParams()));
        paramsBuilder.put("quantity", String.valueOf(getMultiEditNum()));
        //勾选为停用即取反加停用,勾选为可用


        Map<String,String> map = new HashMap<>();
        map.put("disable",isDisable?"0":"1");
        paramsBuilder.put("attribute",GsonUtils.getInstance().beanToJson(map));
        mPresenter.goodsBatchSetAttr(paramsBuilder.build());

    }

    private void hideMultiEditButton(Map<String, String> map, boolean hide) {
        if (hide) {
            btnMultiSelect.setVisibility(View.GONE);
        } else if (params.get("order") != null && (params.get("order").equals("stock_warn")
                || params.get("order").equals("zero_price_in") || params.get("order").equals("zero_price_1"))) {
            btnMultiSelect.setVisibility(View.GONE);
        } else {
            btnMultiSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void batchSetAttrResult(Response response) {
        // Leaves multi-select whatever the outcome, then shows the server message.
        onCancelClick();
        showMessage(response.getMessage());
    }

    /**
     * Switches into keyword search inside multi-select: the check box loses its box and becomes a
     * text toggle, pull-to-refresh is turned off, and the list starts empty.
     */
    public void startMultiEditSearch() {
        checkBox.setButtonDrawable(null);
        checkBox.setText(getString(R.string.Product_AllChooseList));
        mRefreshContainer.setEnableRefresh(false);
        isMultiEditModeSearch = true;
        btnCancelSearch.setVisibility(View.VISIBLE);

        // A new list replaces array here, so the adapter is re-pointed with setData before the
        // redraw.
        array = new ArrayList<>();
        adapter.setData(array);
        adapter.notifyDataSetChanged();

        updateSelectNum();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Event subscription starts before the views below are wired, so onReceiveEvent may run
        // while they are still being set up.
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);

        mRefreshContainer.setTargetView(list);

        // Both label lists must exist before the adapters and setSpinnerSelection, which bounds
        // the saved position by their sizes.
        spinnerList = getSpinnerList();
        spinnerDisableList = getSpinnerDisableList();
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.tiem_spinner, R.id.text, spinnerList);
        spinnerDisableAdapter = new ArrayAdapter<>(getContext(), R.layout.tiem_spinner, R.id.text, spinnerDisableList);
        spinner.setAdapter(spinnerAdapter);
        //设置默认排序方式
        setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType(
                MainHelper.isGoodDisable() ? "disable" : "goods_list"),
                MainHelper.isGoodDisable());

        // Drops the spinner dropdown 56dp below the spinner, converted to pixels for the current
        // screen density.
        spinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        // On each choice, the matching change handler writes the sort keys into params, the
        // position is saved under the active list's key, and startRefresh reaches onRefresh
        // through the refresh listener.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (MainHelper.isGoodDisable()) {
                    onDisableSpinnerChange();
                }else {
                    onSpinnerChange();
                }
                DataManager.getInstance().setGoodsSpinnerType(position,
                        MainHelper.isGoodDisable() ? "disable" : "goods_list");

                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Pins head above the list with the animator from onAttach; the header collapses to no
        // less than 28dp.
        stikkyHeaderRecyclerView = (StikkyHeaderRecyclerView) StikkyHeaderBuilder.stickTo(list).setHeader(head).animator(headerAnimator).minHeightHeader((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics())).build();
        list.addItemDecoration(new LineDivider(getContext(), 1));
        // The same list instance is handed to the adapter, which is why later full loads clear it
        // in place.
        array = new ArrayList<>();
        adapter = new GoodsAdapter(getContext(), array, this);
        list.setAdapter(adapter);

        mRefreshContainer.setRefreshStyle(100);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                GoodsFragment.this.onRefresh();
            }

            // Load-more stops when the last page has arrived, pages the keyword search in search
            // mode, and otherwise pages the filtered list with the SKU flag.
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (isLast) {
                    endPullToRefresh();
                } else if (isMultiEditModeSearch) {
                    mPresenter.searchMore(params);
                } else {
                    mPresenter.more(params, isSkuDimensions);
                }
            }
        });

        timeRangeLayout.setViewType(1);
        timeRangeLayout.setOnDateRangeChooseListener(this);

        // In search mode the box toggles only the visible goods: if every visible id is already
        // checked the check list is cleared, otherwise it is replaced by the visible ids; e.g.
        // visible A,B with A checked becomes A,B, and a second tap empties it. Outside search mode
        // it sets the adapter's select-all flag.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isMultiEditModeSearch) {
                if (array.size() == 0) return;
                List<String> checkList = new ArrayList<>();
                for (Object obj : array) {
                    if (obj instanceof GoodsBean) {
                        checkList.add(((GoodsBean) obj).getId());
                    }
                }
                if (adapter.getCheckList().containsAll(checkList)) {
                    adapter.getCheckList().clear();
                } else {
                    adapter.getCheckList().clear();
                    adapter.getCheckList().addAll(checkList);
                }
                adapter.notifyDataSetChanged();

            } else {
                adapter.setAllSelect(isChecked);
            }
            updateSelectNum();
        });

        // Gaining focus stops any refresh animation and enters search mode; losing focus only
        // hides the keyboard. Nothing runs once the activity is finishing.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (getActivity() == null || getActivity().isFinishing()) return;

            btnCancelSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            if (hasFocus) {
                endPullToRefresh();

                startMultiEditSearch();

            } else {
                AndroidUtil.hideKeyBoard(etSearch);

            }

        });

        // Send, Done or an Enter key-down only hide the keyboard and consume the event; the search
        // itself is started by the text watcher.
        etSearch.setOnEditorActionListener((v, actionId, event) ->
        {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())
            ) {
                //隐藏输入法
                AndroidUtil.hideKeyBoard(etSearch);

                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each non-blank change stores the trimmed text as "keyword" in the shared params and
            // searches; blank text leaves params and results as they were.
            @Override
            public void afterTextChanged(Editable s) {
                String searchStr = s.toString().trim();
                if (searchStr.equals("")) return;
                params.put("keyword", s.toString().trim());
                mPresenter.search(params);
            }
        });

        // Cancelling ends search mode through endMultiEditSearch.
        btnCancelSearch.setOnClickListener(v -> endMultiEditSearch());

        syncState();
    }

    /**
     * 设置商品排序方式选择项
     */
    private ArrayList<String> getSpinnerList() {
        String[] strings;
        if (!ConfigCenterManager.INSTANCE.getPermission().isViewGoodsTradeRecordEnable()) {//没有查看交易数据权限的处理
            strings = new String[]{
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_itemA_Z),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_itemZ_A)
            };
        }else {
            strings = new String[]{
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_itemA_Z),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_itemZ_A),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_bestNumberSale),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_bestTotalSale),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.purchase_sale_stock_sale),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.purchase_sale_stock_purchase),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_worstSelling)
            };
        }

        ArrayList<String> spinnerList = new ArrayList<>();
        Collections.addAll(spinnerList, strings);

        MutableStockPluginSetting setting = PluginManager.getMutableStockPluginSetting();
        if (setting != null && setting.isPartShippingEanble()) {
            spinnerList.add(getString(R.string.Product_instoreStockNumberMost));// 门店存货最多 门店存货最少
            spinnerList.add(getString(R.string.Product_storeLeast));
            spinnerList.add(getString(R.string.Product_saleableMost));//可售最多
            spinnerList.add(getString(R.string.Product_canSaleLeast)); //可售最少
        } else {
            spinnerList.add(getString(R.string.Product_stockUp));// 月存货最多 日存货最多
            spinnerList.add(getString(R.string.Product_stockLeast));// 月存货最少 日存货最少
        }
        spinnerList.add(getString(R.string.Product_returnMost));

        return spinnerList;
    }

    //获取已停用商品spinner
    private ArrayList<String> getSpinnerDisableList(){
        ArrayList<String> spinnerList = new ArrayList<>();
        spinnerList.add(getString(R.string.Product_newClient));
        spinnerList.add(getString(R.string.Product_lastUpdated));
        MutableStockPluginSetting setting = PluginManager.getMutableStockPluginSetting();
        if (setting != null && setting.isPartShippingEanble()) {
            spinnerList.add(getString(R.string.Product_instoreStockNumberMost));// 门店存货最多 门店存货最少
            spinnerList.add(getString(R.string.Product_storeLeast));
        }else {
            spinnerList.add(getString(R.string.Product_stockUp));// 月存货最多 日存货最多
            spinnerList.add(getString(R.string.Product_stockLeast));// 月存货最少 日存货最少
        }
        return spinnerList;
    }

    /**
     * Replaces the filter in params and sets up the spinner for the new mode; does nothing before
     * params and the spinner layout exist. In disabled mode the disabled list and its sort apply;
     * when MainHelper.isChooseAnyCustom() is true the spinner is hidden and no change handler
     * runs, so no sort keys are added; otherwise the full list's sort is applied. The SKU flag is
     * stored last.
     */
    private void resetParams(Map<String, String> map, boolean isSkuDimensions) {
        if (params == null || spinnerLayout == null) return;
        params.clear();
        params.putAll(map);
        //筛选项中有已停用商品
        if (MainHelper.isGoodDisable()) {
            spinner.setAdapter(spinnerDisableAdapter);
            setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType("disable"), true);
            spinnerLayout.setVisibility(View.VISIBLE);
            onDisableSpinnerChange();
        } else if (MainHelper.isChooseAnyCustom()) {
            spinner.setAdapter(spinnerAdapter);
            spinnerLayout.setVisibility(View.GONE);
            setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType("goods_list"),false);
        } else {
            spinner.setAdapter(spinnerAdapter);
            spinnerLayout.setVisibility(View.VISIBLE);
            setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType("goods_list"),false);
            onSpinnerChange();
        }
        this.isSkuDimensions = isSkuDimensions;
    }

    /**
     * Falls back to position 0 when the saved position is past the end of the list, e.g. a saved
     * 10 with a 9-entry list; the bound is checked only from above.
     */
    private void setSpinnerSelection(int lastSelectPosition,boolean isDisable) {
        if (isDisable) {
            if (lastSelectPosition > spinnerDisableList.size() - 1)    lastSelectPosition = 0;
        }else {
            if (lastSelectPosition > spinnerList.size() - 1) lastSelectPosition = 0;
        }
        spinner.setSelection(lastSelectPosition);
    }

    /**
     * Public entry point that forwards straight to syncToolbar.
     */
    public void onlySyncToolbar(String titleStr, String sub, boolean isSkuDimensions) {
        syncToolbar(titleStr, sub, isSkuDimensions);
    }

    /**
     * Skipped until the views exist. The multi-select button is hidden in SKU mode, where rows are
     * not selected one by one.
     */
    @Override
    public void syncToolbar(String titleStr, String sub,boolean isSkuDimensions) {
        if (!isInitViewCreate) return;

        this.mTitle.setText(titleStr);
        this.miniTitle.setText(titleStr);

        if (!TextUtils.isEmpty(sub)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(sub);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        thirdTitle.setText("");

        btnInsert.setVisibility(View.VISIBLE);
        if (isSkuDimensions) {
            btnMultiSelect.setVisibility(View.GONE);
        } else {
            btnMultiSelect.setVisibility(View.VISIBLE);
        }
        btnSearch.setVisibility(View.VISIBLE);

    }

    /**
     * Applies the given filter and reloads at once.
     */
    public void filterStockWarning(Map<String, String> params,boolean isSkuDimensions) {
        resetParams(params,isSkuDimensions);
        onRefresh();
    }
    /**
     * 筛选回调
     */
    public void onFilterChange(Map<String, String> map, boolean isSkuDimensions) {
        resetParams(map, isSkuDimensions);
        onRefresh();
    }


    /**
     * Any new date range is pushed to the filter state and reloaded; the index and dates are not
     * read here.
     */
    @Override
    public void onChange(int i, @Nullable Date startDate, @Nullable Date endDate) {
        notifyTimeRangeChange();

        onRefresh();
    }

    @Override
    public IBaseGoodsCusAdapter getAdapter() {
        return adapter;
    }


    /**
     * With select-all on, the check list holds excluded ids, so the count is the total minus them,
     * e.g. 50 - 3 = 47; otherwise it is the number of checked ids.
     */
    @Override
    public int getMultiEditNum() {
        return adapter.isAllSelect() ? totalNum - adapter.getCheckList().size()
                : adapter.getCheckList().size();
    }

    /**
     * Copies the current filter and adds select_all and ids so the server can rebuild the
     * selection: either the listed ids, or everything matching the filter except them.
     */
    @Override
    public Map<String, Object> getMultiFilterParams()
    {
        Map<String, Object> tmpParams = new HashMap<>();
        tmpParams.putAll(params);
        tmpParams.put("select_all", adapter.isAllSelect());
        tmpParams.put("ids", adapter.getCheckList());
        return new HashMap<>(tmpParams);
    }

    /**
     * Uses the same count rule as getMultiEditNum; in search mode also updates the check box text.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void updateSelectNum() {
        if (adapter.isAllSelect()) {//全选
            tvSelectNum.setText(String.format(getString(R.string.format_models), totalNum - adapter.getCheckList().size()));

        } else {
            tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getCheckList().size()));

        }
        if (isMultiEditModeSearch) {
            updateAllSelectBtnText();
        }
    }

    /**
     * Decides whether every visible goods is selected. With select-all on, the check list holds
     * exclusions, so the answer is yes when none of the visible ids is in it; otherwise every
     * visible id must be checked. With no visible goods containsAll is true, so the box reads
     * "cancel all".
     */
    public void updateAllSelectBtnText() {
        List<String> checkList = new ArrayList<>();
        for (Object obj : array) {
            if (obj instanceof GoodsBean) {
                checkList.add(((GoodsBean) obj).getId());
            }
        }
        boolean isContainsAll = false;
        if (adapter.isAllSelect()) {
            isContainsAll = true;
            for (String contains : checkList) {
                if (adapter.getCheckList().contains(contains)) {
                    isContainsAll = false;
                    break;
                }
            }
        } else {
            isContainsAll = adapter.getCheckList().containsAll(checkList);
        }
        if (isContainsAll) {
            checkBox.setText(R.string.Product_CancelAllList);
        } else {
            checkBox.setText(R.string.Product_AllChooseList);
        }
    }

    @Override
    public boolean isSelectAll() {
        return adapter.isAllSelect();
    }

    @Override
    public boolean isHideSelectAllCheckBox() {
        return MainHelper.hideSelectAllCheckBox();

    }

    @Override
    public List<String> getCheckedList() {
        return adapter.getCheckList();
    }

    @Override
    public List<Object> getArrayList() {
        return array;
    }

    @Override
    public int getSelectedCustomerTypeIcon() {
        return R.mipmap.goods;
    }

    /**
     * Title of the in-stock scene's drawer adapter; empty when the activity or that adapter is not
     * available.
     */
    @Override
    public String getMultiEditModeSubTitle() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return "";

        BaseDrawerAdapter baseDrawerAdapter = activity.getAdapter(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey());
        if (baseDrawerAdapter == null) return "";
        return baseDrawerAdapter.getTitle();
    }


    /**
     * Opens the image browser at index 0; an empty url gives an empty image list.
     */
    @Override
    public void onImageClick(String url, FrescoImageView view, String name) {
        ArrayList<String> imgLst = new ArrayList<>();
        if (!url.isEmpty()) {
            imgLst.add(ZenneliaUtil.getFixedImageUri(url, false).toString());
        }
        FlutterJumpHelper.jumpImageBrowser(mContext, imgLst, name, 0);

    }

    @Override
    public void onImageLongClick(String url, FrescoImageView view) {
        ImageUtil.getInstance().longClick(getContext(), url);
    }


    /**
     * In multi-select a tap only recounts the selection; otherwise it opens the goods through the
     * plugin helper in the current guide mode and then ends the guide.
     */
    @Override
    public void onGoodsClick(GoodsBean goods) {
        if (isMultiEditMode) {
            updateSelectNum();
        } else {
            new PluginCheckHelper().onGoodClick(mContext, goods, goods.isGoodsFromTheMask(),guideMode);
            cancelGuide();
        }
    }

    /**
     * Rebuilds the menu for the pressed goods with labels that reflect its current state;
     * recommend and shelf entries appear only when plugin 128 is enabled.
     */
    @Override
    public void onGoodsLongClick(View view, GoodsBean goodsBean, int groupId) {
        clickBean = goodsBean;
        skuDimensionsGoods.clear();
        longClickData.clear();
        longClickData.add(new LongClickData("copy", getString(R.string.order_copyOrder)));
        if (DataManager.getInstance().isPluginEnable(128)) {
            longClickData.add(new LongClickData("recommend",getString(goodsBean.showHot()?R.string.cancel_recommend:R.string.recommend)));
            longClickData.add(new LongClickData("downShelf",getString(goodsBean.showUnshelf()?R.string.Product_putaway:R.string.Product_downShelf)));
        }
        longClickData.add(new LongClickData("stop_use",getString(goodsBean.showDisable()?R.string.Product_stateUse:R.string.Product_stopUse)));
        longClickData.add(new LongClickData("delete",getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String which) {

                // Rows are gathered when a menu entry is picked, so the scan sees array as it is
                // at that moment.
                if (isSkuDimensions) {
                    for (Object goods : array) {
                        if (goods instanceof GoodsBean) {
                            GoodsBean goodsBean1 = (GoodsBean) goods;
                            if (goodsBean.getId().equals(goodsBean1.getId())) {
                                skuDimensionsGoods.add(goodsBean1);
                            }
                        }
                    }
                }
                skuDimensionsGoods.add(goodsBean);
                option(which, goodsBean);
            }
        });

    }


    @Override
    public void onChangeSuccess() {
        adapter.notifyDataSetChanged();
    }


    /**
     * The header animator is fed goodsListOffset from the base class rather than the offset
     * argument.
     */
    @Override
    public void onScroll(int offset) {
        super.onScroll(offset);

        getHeaderAnimatorForGoods().onScroll(goodsListOffset);
    }

    /**
     * Gets the animator here, before onViewCreated builds the sticky header with it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        headerAnimator = getHeaderAnimatorForGoods();
    }

    /**
     * Opens the search screen with the current filter minus the time range, the sort params and
     * the drawer subtitle, all serialised as JSON.
     */
    @Override
    public void onSearchClickHandle() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.setAction("goods.search");
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getParamsExcludeTime()));
        intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(getSortParam()));
        intent.putExtra("search_filter_title", getMultiEditModeSubTitle());
        startActivity(intent);

    }

    @Override
    public void onReceiveEvent(int eventCode, @NonNull BaseEvent<Object> event) {
        super.onReceiveEvent(eventCode, event);
        switch (eventCode) {

            case 189:
                // The event data is read as a map whose goods_group_id, id and name values are
                // converted through toString; a missing key makes these calls throw.
                HashMap<Object, Object> data = (HashMap<Object, Object>) event.getData();
                // In copy mode, only the "goods_list" group tag copies the product, with or
                // without the option step depending on isOnlyMixedColor; otherwise a new goods is
                // created in the chosen group.
                if (DataManager.getInstance().isCopyProduct()) {
                    if ("goods_list".equals(DataManager.getInstance().getGroupSelectTag())) {
                        if (DataManager.getInstance().isOnlyMixedColor())
                            new PluginCheckHelper().gotoCopyProductWithoutOption(mContext, DataManager.getInstance().getCopyProductId(), Long.parseLong(data.get("goods_group_id").toString()), data.get("name").toString(), false);
                        else
                            new PluginCheckHelper().gotoCopyProduct(mContext, DataManager.getInstance().getCopyProductId(), Long.parseLong(data.get("goods_group_id").toString()), data.get("name").toString());
                    }
                } else {
                    insertActivity(Long.parseLong(data.get("goods_group_id").toString()), Long.parseLong(data.get("id").toString()), false, data.get("name").toString());
                }
                break;
            case Event.EVENT_PRODUCT_BATCH_SET:
                //300ms之后上滑并进入批量操作模式
                head.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.scrollToPosition(0);
                        onMultiEditClick();
                    }
                }, 300);

                break;

            case Event.EVENT_CREATE_PRODUCT_SUCCESS:
                // Created or edited goods are shown by reloading the whole list.
                mRefreshContainer.startRefresh();

                break;
            case Event.EVENT_EDIT_PRODUCT_SUCCESS:
                mRefreshContainer.startRefresh();

                break;
            case Event.EVENT_GOODS_BATCH_EDIT_SUCCESS:
                // A finished batch edit leaves multi-select.
                onCancelClick();
                break;
            case Event.EVENT_PRODUCT_SET_CAT5_GUIDE:

                guideMode = 3;
                showGuide();


                break;
            case Event.EVENT_GOODS_FRAGMENT_SPINNER_UPDATE:
                // Rebuilds the sort labels, which depend on permission and plugin settings,
                // restores the saved position bounded by the new list, and updates the stock
                // heading. Skipped before the view is created.
                if (spinnerAdapter != null) {
                    spinnerAdapter.clear();
                    spinnerAdapter.addAll(getSpinnerList());
                    spinnerAdapter.notifyDataSetChanged();
                    setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType(
                            MainHelper.isGoodDisable() ? "disable" : "goods_list"),
                            MainHelper.isGoodDisable());
                    setStockLabel();
                }

                break;

        }

    }

    /**
     * Names the stock column "in-store stock" when the mutable-stock setting enables part
     * shipping, plain stock otherwise.
     */
    private void setStockLabel(){
        //是否开启分仓功能
        MutableStockPluginSetting setting = PluginManager.getMutableStockPluginSetting();
        if (setting != null && setting.isPartShippingEanble()) {
            stockLabel.setText(R.string.Product_instoreStockNumber);
        } else {
            stockLabel.setText(R.string.Product_stock);
        }
    }

    /**
     * Requests batch mode on the next full load; see onLoad.
     */
    public void setFromBatch(boolean fromBatch) {
        this.fromBatch = fromBatch;
    }

    /**
     * Maps a sort label to its "order"/"isasc" entries (isasc "1" ascending, "0" descending) and
     * shows the headings and date range that sort needs. Branches only turn columns on; the change
     * handlers reset them first. A label that matches no branch leaves params unchanged.
     */
    private void switchSpinnerName(String selectedName){
        if (getString(R.string.Product_newClient).equals(selectedName)) {
            params.put("order", "id");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.GONE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.doc_ctime);
            adapter.setShowCreateTime(true);
        } else if (getString(R.string.Product_lastUpdated).equals(selectedName)) {
            // "Last updated" removes both keys, so the request carries no explicit order.
            params.remove("order");
            params.remove("isasc");
            timeRangeLayout.setVisibility(View.GONE);
            salesLabel.setVisibility(View.GONE);
            setStockLabel();
        } else if (getString(R.string.Product_itemA_Z).equals(selectedName)) {
            params.put("order", "item_ref");
            params.put("isasc", "1");
            timeRangeLayout.setVisibility(View.GONE);
            salesLabel.setVisibility(View.GONE);
        } else if (getString(R.string.Product_itemZ_A).equals(selectedName)) {
            params.put("order", "item_ref");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.GONE);
            salesLabel.setVisibility(View.GONE);
        } else if (getString(R.string.Product_bestNumberSale).equals(selectedName)) {
            // Sales-based sorts show the date range, since their figures depend on the chosen
            // period.
            params.put("order", "sales");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Sales);
        }
        else if (getString(R.string.purchase_sale_stock_sale).equals(selectedName)) {
            params.put("order", "purchase_sale_stock_sale");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Sales);
            label3TextView.setVisibility(View.VISIBLE);
            label3TextView.setText(R.string.Product_purchaseNumber);
            // Tells the adapter to show the purchase figure in the third column.
            adapter.setShowPurchase(true);
        }
        else if (getString(R.string.purchase_sale_stock_purchase).equals(selectedName)) {
            params.put("order", "purchase_sale_stock_purchase");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Sales);
            label3TextView.setVisibility(View.VISIBLE);
            label3TextView.setText(R.string.Product_purchaseNumber);
            adapter.setShowPurchase(true);
        }
        else if (getString(R.string.Product_bestTotalSale).equals(selectedName)) {
            params.put("order", "sales_price");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.product_totalSale);
            // Total-sale rows show the sales figure right-aligned and hide stock, both in the
            // heading and in the adapter.
            salesLabel.setGravity(Gravity.RIGHT);
            stockLabel.setVisibility(View.GONE);
            adapter.setHideStock(true);
        } else if (getString(R.string.Product_worstSelling).equals(selectedName)) {
            params.put("order", "sales");
            params.put("isasc", "1");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Sales);
        }
        else if (getString(R.string.Product_instoreStockNumberMost).equals(selectedName)) {
            params.put("order", "store_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_instoreStockNumber);
        } else if (getString(R.string.Product_storeLeast).equals(selectedName)) {
            params.put("order", "store_stock");
            params.put("isasc", "1");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_instoreStockNumber);
        } else if (getString(R.string.Product_saleableMost).equals(selectedName)) {
            params.put("order", "stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            // Builds the heading by joining the "saleable" and "stock" strings.
            stockLabel.setText(getString(R.string.Product_canSale) + getString(R.string.Product_stock));
        } else if (getString(R.string.Product_canSaleLeast).equals(selectedName)) {
            params.put("order", "stock");
            params.put("isasc", "1");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(getString(R.string.Product_canSale) + getString(R.string.Product_stock));
        }else if (getString(R.string.sold_stock_max).equals(selectedName)) {
            params.put("order", "sold_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.sold_stock);
        } else if (getString(R.string.onway_stock_max).equals(selectedName)) {
            params.put("order", "onway_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_onwayStockNumber);
        } else if (getString(R.string.Product_presaleMost).equals(selectedName)) {
            params.put("order", "pre_sell_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_presaleNumber);
        } else if (getString(R.string.Sort_bookMax).equals(selectedName)) {
            params.put("order", "pre_buy_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Option_Book_book);
        }
        else if (getString(R.string.Product_stockUp).equals(selectedName)) {
            params.put("order", "stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
        } else if (getString(R.string.Product_stockLeast).equals(selectedName)) {
            params.put("order", "stock");
            params.put("isasc", "1");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
        } else if (getString(R.string.Product_returnMost).equals(selectedName)) {
            params.put("order", "return");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Refund_quantity);
        }
    }

    /**
     * Same as onSpinnerChange but reads the label from the disabled-goods list; any exception
     * thrown inside ends the method silently.
     */
    private void onDisableSpinnerChange(){
        try {
            if (spinner == null) return;

            // Clears every column option that a sort branch may turn on, so switchSpinnerName
            // starts from the defaults.
            adapter.setHideStock(false).setShowCreateTime(false).setShowPurchase(false);
            stockLabel.setVisibility(View.VISIBLE);
            salesLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            label3TextView.setVisibility(View.GONE);

            setStockLabel();

            //获取当前选择
            int selectedPosition = spinner.getSelectedItemPosition();
            String selectedName = spinnerDisableList.get(selectedPosition);
            switchSpinnerName(selectedName);
            notifyTimeRangeChange();
        } catch (Exception e) {
        }
    }

    /**
     * Resets columns to the defaults, applies the sort for the selected full-list label, and
     * pushes the time range into the filter state; does nothing before the spinner exists.
     */
    private void onSpinnerChange() {
        if (spinner == null) return;
        adapter.setHideStock(false).setShowCreateTime(false).setShowPurchase(false);
        stockLabel.setVisibility(View.VISIBLE);
        salesLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        label3TextView.setVisibility(View.GONE);

        setStockLabel();

        //获取当前选择
        int selectedPosition = spinner.getSelectedItemPosition();
        // Position and list must match; the spinner holds spinnerAdapter whenever this handler
        // runs from the item listener.
        String selectedName = spinnerList.get(selectedPosition);
        switchSpinnerName(selectedName);
        notifyTimeRangeChange();
    }

    // requestCode
    private static final int REQUEST_CODE_DELETE = 35;
    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT = 34;
    private static final int REQUEST_CODE_PRINT_SN = 24;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("GoodsFragment onActivityResult: requestCode " + requestCode + " resultCode " + resultCode);
        // Cancelled or failed results are ignored, so a backed-out delete check leaves the goods
        // in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_DELETE:
                // The delete check passed, so the goods stored at long-press time is deleted; the
                // list updates in onDeleteGoodsSuccess.
                mPresenter.delete(clickBean);
                break;
            case REQUEST_CODE_EDIT:
                mRefreshContainer.startRefresh();
                break;
            case REQUEST_CODE_PRINT_SN:
                if (printOrderHelper != null) {
                    printOrderHelper.handleActivityResult(data);
                }
                break;
        }

    }


    /**
     * Batch-deletes the selection by sending attribute del=1 with the same filter and quantity as
     * the other batch actions; the attribute map is serialised with SimpleGson here.
     */
    @Override
    public void deleteItem() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("filter", GsonUtils.getInstance().beanToJson(getMultiFilterParams()));
        paramsBuilder.put("quantity", String.valueOf(getMultiEditNum()));

        Map<String,String> map = new HashMap<>();
        map.put("del","1");
        paramsBuilder.put("attribute", SimpleGson.getInstance().toJson(map));
        mPresenter.goodsBatchSetAttr(paramsBuilder.build());
    }
}
