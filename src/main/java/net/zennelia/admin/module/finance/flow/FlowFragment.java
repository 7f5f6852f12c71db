/*
 * Shows a paged list of financial flow records under a header holding a date range chooser, totals
 * and a detail button, and routes user actions to a presenter as RxJava events. Pull-to-refresh,
 * load-more, date changes, delete confirmations and printer choices are pushed onto
 * PublishSubjects that are exposed through the FlowView methods, and results come back through
 * render as a list, print or delete model. Request filters combine the drawer's stored parameters
 * for the bill-list scene with the date chooser's parameters. Multi-edit mode shows a bottom
 * selection bar and select-all checkbox, and batch delete sends the selection together with the
 * current filter. onCreateView must run before onViewCreated, because initHeader builds the header
 * that initView adds to the adapter.
 */
package net.zennelia.admin.module.finance.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.analysis.FlowSummaryActivity;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.BaseFinanceSubFragment;
import net.zennelia.admin.module.finance.contract.FlowContract;
import net.zennelia.admin.module.finance.flow.model.FlowDeleteModel;
import net.zennelia.admin.module.finance.flow.model.FlowListModel;
import net.zennelia.admin.module.finance.flow.model.FlowPrintModel;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.PrintResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Plays three roles at once: the FlowView for FlowPresenter, the row click listener for
 * FlowAdapter, and the listener for the header's DateRangeChooser. All three funnel into the same
 * subjects and the same render method.
 */
public class FlowFragment extends BaseFinanceSubFragment<FlowPresenter> implements FlowContract.FlowView, FlowAdapter.OnFinancialFlowClickListener, DateRangeChooseListener {

    @BindView(R.id.list) public RecyclerView recyclerView;
    @BindView(R.id.empty) public TextView empty;
    @BindView(R.id.refresh_layout) public RefreshContainer refreshLayout;

    /**
     * Taken from getTotalUnDeletePaymentNum on page 1 only. print() shows the "no print data"
     * dialog when this is zero or less.
     */
    public int listNum = 0;
    public DateRangeChooser dateRangeChooser;
    public TextView btnDetail, totalPrice, totalNum, filterTitle;
    public FlowAdapter adapter;
    public View header, headContent;
    /**
     * Passed to FlowAdapter when it is created. On page 1, render clears it, and every page's rows
     * are appended to it before the adapter is notified.
     */
    private List<FinancialFlow> flowList = new ArrayList<>();

    /**
     * PublishSubject delivers only to subscribers present at emission time, so events fired before
     * subscription are dropped. This one is fed by onRefresh and by onChange when the date range
     * changes.
     */
    public PublishSubject<Boolean> pullToRefreshObservable = PublishSubject.create();
    /**
     * Fed by the refresh layout's onLoadMore.
     */
    public PublishSubject<Boolean> loadingNextPageObservable = PublishSubject.create();
    /**
     * Emits the id of clickFlow once DeleteCheckActivity returns RESULT_OK.
     */
    public PublishSubject<Long> deleteObservable = PublishSubject.create();
    /**
     * Emits pairs of printer serial and print count. The serial may be null when no data came
     * back, and the count is 0 for the first request or nextNum from PrintDialog.
     */
    public PublishSubject<Tuple2<String, Integer>> printListObservable = PublishSubject.create();

    private boolean isMultiEditModeSearch;

    @BindView(R.id.layout_select_bottom) public FrameLayout bottomEditLayout;
    @BindView(R.id.tv_select_num) public TextView tvSelectNum;
    @BindView(R.id.checkBox) public CheckBox checkBox;

    private LongClickDialog longClickDialog;
    /**
     * Set by onFinancialFlowLongClick. After a successful delete, render marks this record with
     * setShow(0), and onFinancialFlowClick then refuses to open such rows.
     */
    public FinancialFlow clickFlow;
    private boolean headHide;
    private boolean floatShow;
    /**
     * Rebuilt on every long click, so it always holds exactly the single delete entry.
     */
    public ArrayList<LongClickData> longClickData = new ArrayList<>();

    public FlowFragment() {
    }

    @NotNull
    @Override
    public String getDeleteMark() {
        // Same action string that onFinancialFlowLongClick sets on the DeleteCheckActivity intent.
        return "delete_flow";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding() runs before initView, and initView in turn calls subEvent and may start a
        // refresh.
        mPresenter.binding();
        // initView relies on the header field, which initHeader has already filled during
        // onCreateView.
        initView();
        // Created after initView and used only when a row is long-clicked.
        longClickDialog = new LongClickDialog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The header is inflated with attachToRoot false, so it has no parent yet and the adapter
        // can add it later as its header row.
        initHeader(inflater, container);
        return contentView;
    }

    private BaseDrawerAdapter getCurrentAdapter() {
        // Assumes the host is MainActivity and looks up the drawer adapter by the bill-list scene
        // key. Callers check the result for null.
        return ((MainActivity) getActivity()).getAdapter(SceneProtocol.BILL_LIST.getBiKey());
    }

    private void initHeader(LayoutInflater inflater, ViewGroup container) {
        header = inflater.inflate(R.layout.header_flow_list, container, false);
        dateRangeChooser = header.findViewById(R.id.date_chooser);
        totalNum = header.findViewById(R.id.total_num);
        totalPrice = header.findViewById(R.id.total_price);
        btnDetail = header.findViewById(R.id.btn_detail);
        headContent = header.findViewById(R.id.head_content);
        filterTitle = header.findViewById(R.id.tv_filter_title);
        dateRangeChooser.setViewType(4);
        // With this fragment as listener, every range change reaches onChange and triggers a
        // refresh.
        dateRangeChooser.setOnDateRangeChooseListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flow;
    }

    public void initView() {
        refreshLayout.initFloatView();
        adapter = new FlowAdapter(getContext(), flowList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDivider(getContext(), 1));
        // The header becomes adapter position 0, which is why changeEditMode calls
        // notifyItemChanged(0) to redraw it.
        adapter.addHeader(header);
        refreshLayout.setRefreshStyle(100);
        refreshLayout.setTargetView(recyclerView);
        // Pull and load-more gestures are not handled here; they are forwarded as events to the
        // two subjects.
        refreshLayout.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pullToRefreshObservable.onNext(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingNextPageObservable.onNext(true);
            }
        });
        mPresenter.subEvent();

        BaseDrawerAdapter baseDrawerAdapter = getCurrentAdapter();
        // Refresh starts and the filter title is shown only when a drawer filter has been applied
        // before. onFilterChange uses the same check.
        if (baseDrawerAdapter != null && baseDrawerAdapter.getLastParams() != null) {
            refreshLayout.startRefresh();
            filterTitle.setText(baseDrawerAdapter.getTitle());
        }
        // Select-all flips the adapter's own state, and updateSelectNum then syncs the counter
        // text and the checkbox from the adapter. With an empty list, the adapter state is left
        // unchanged.
        checkBox.setOnClickListener(v -> {
            if (flowList.size() == 0) return;
            adapter.setAllSelect(!adapter.isAllSelect());
            updateSelectNum();
        });
    }

    @NotNull
    @Override
    public String title() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Nav_turnoverTitle);
    }

    @Override
    public void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // SearchActivity receives the action "flow.search". The drawer filter as JSON and its
        // title are added only when the host is a DrawerBaseActivity.
        intent.setAction("flow.search");
        if (getContext() instanceof DrawerBaseActivity) {
            DrawerBaseActivity drawerBaseActivity = (DrawerBaseActivity) getContext();
            intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(drawerBaseActivity.getCurrentParams()));
            intent.putExtra("search_filter_title", drawerBaseActivity.getShowTitle());
        }
        startActivity(intent);
    }

    @Override
    public void declaration() {

    }

    @Override
    public Observable<Boolean> loadingFirstPage() {
        // Emits a single true immediately, unlike the other triggers, which wait for user
        // gestures.
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> loadingNextPage() {
        return loadingNextPageObservable;
    }

    @Override
    public Observable<Boolean> pullToRefresh() {
        return pullToRefreshObservable;
    }

    @Override
    public int getResultSize() {
        // Returns 0 before initView has created the adapter.
        return (adapter != null) ? adapter.getFlowList().size() : 0;
    }

    @Override
    public void onBatchDeleteSuccess() {
        // Reloads through onFilterChange, which refreshes only when drawer params exist, then
        // broadcasts the success on RxBus for other listeners.
        onFilterChange();
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_BATCH_DELETE_SUCCESS));
    }

    @Override
    public void changeEditMode(boolean isMultiEditModeSearch) {
        this.isMultiEditModeSearch = isMultiEditModeSearch;
        // In edit mode the bottom bar is shown, while the header's totals and date chooser are
        // hidden and the filter title changes background.
        bottomEditLayout.setVisibility(isMultiEditModeSearch ? View.VISIBLE : View.GONE);

        changeFloatView(isMultiEditModeSearch);

        // The totals stay hidden in edit mode and while headHide is set.
        headContent.setVisibility(!isMultiEditModeSearch && !headHide ? View.VISIBLE : View.GONE);
        dateRangeChooser.setVisibility(!isMultiEditModeSearch ? View.VISIBLE : View.GONE);
        filterTitle.setBackgroundColor(getResources().getColor(isMultiEditModeSearch ? R.color.white_f5 : R.color.black_37));

        // change adapter
        adapter.notifyItemChanged(0);
        adapter.setMultiSelectMode(isMultiEditModeSearch);
        adapter.notifyDataSetChanged();

        // Leaving edit mode also clears all selections, so re-entering starts with nothing
        // checked.
        checkBox.setChecked(false);
        if (!isMultiEditModeSearch) {
            clearAdapterMultiSelect();
        }
    }

    @Override
    public int getMultiEditNum() {
        return adapter.getShowCheckNum();
    }

    // Remembers whether the float view was shown when entering multi-edit mode and restores it on exit
    private void changeFloatView(boolean multiEditMode) {
        // Example: entering with the float view shown sets floatShow true and hides it, and
        // leaving shows it again. If it was hidden on entry, floatShow is false and neither branch
        // runs.
        if (multiEditMode) {
            floatShow = refreshLayout.getFloatShow();
        }
        if (floatShow) {
            if (multiEditMode) {
                refreshLayout.hideFloatView();
            } else {
                refreshLayout.showFloatView();
            }
        }
    }

    private void clearAdapterMultiSelect() {
        adapter.setAllSelect(false);
        updateSelectNum();
    }

    @SuppressLint("StringFormatMatches")
    private void updateSelectNum() {
        // Both the count and the checkbox state are read from the adapter, so they stay consistent
        // with its selection.
        tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getShowCheckNum()));
        checkBox.setChecked(adapter.isAllSelect());
    }

    @Override
    public void batchDeleteClick(int mode) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // The drawer params for the bill-list scene form the base of the filter sent with the
        // delete.
        Map<String, String> paramMap = DrawerDataHandle.appendParamsStr(SceneProtocol.BILL_LIST.getBiKey());
        Map<String, Object> filterMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        // Applies the date chooser's parameters to the same map before it is copied into
        // filterMap.
        processDateParams(paramMap);
        filterMap.putAll(paramMap);
        // select_all is "1" or "0". ids keeps the adapter's check list as an object, so it is
        // serialised as JSON inside the filter string.
        filterMap.put("select_all", adapter.isAllSelect() ? "1" : "0");
        filterMap.put("ids", adapter.getCheckList());
        map.put("filter", GsonUtils.getInstance().beanToJson(filterMap));
        // Example: three rows checked gives quantity "3". The user key is sent alongside the
        // filter JSON.
        map.put("quantity", String.valueOf(adapter.getShowCheckNum()));
        map.put("key", DataManager.getInstance().getUserKey());
        paramsBuilder.append(map);
        mPresenter.batchOrderDelete(paramsBuilder);
    }

    @Override
    public Observable<Long> deleteFlow() {
        return deleteObservable;
    }

    @NotNull
    @Override
    public String getDeleteTip() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.format_flow_delete_tip);
    }

    @NotNull
    @Override
    public String getMCDeleteTip() {
        // Uses the same text key as getDeleteTip.
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.format_flow_delete_tip);
    }

    @Override
    public void render(FlowContract.FlowModel flowModel) {
        // Refresh and load-more indicators are stopped before any branch runs, so they also end on
        // loading states and errors.
        checkHead();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        if (flowModel instanceof FlowListModel) {

            FlowListModel flowListModel = (FlowListModel) flowModel;
            // While loading or after an error, the list is left untouched. The toast appears only
            // for loads not flagged as first-page or next-page.
            if (flowListModel.isLoading() || flowListModel.getLoadingError() != null) {
                if (!flowListModel.isLoadingFirstPage() && !flowListModel.isLoadingNextPage()) {
                    Toast.makeText(App.getContext(), flowListModel.getLoadingError().getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }

            empty.setVisibility(flowListModel.getData().isEmpty() ? View.VISIBLE : View.GONE);
            btnDetail.setVisibility(flowListModel.getData().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            // Load-more is switched off once the last page arrives.
            refreshLayout.setEnableLoadmore(!flowListModel.isLastPage());

            // Page 1 resets the totals, the print count and the list. Later pages only append, so
            // 20 rows on page 1 and 20 on page 2 leave 40 rows.
            if (flowListModel.getPageIndex() == 1) {
                listNum = flowListModel.getTotalUnDeletePaymentNum();
                totalNum.setText(String.valueOf(flowListModel.getTotalQuantity()));
                refreshLayout.setFloatNum(flowListModel.getTotalQuantity());
                headContent.setVisibility(headHide ? View.GONE : View.VISIBLE);
                totalPrice.setText(PrecisionStrategyHelper.bigDecimalToString(flowListModel.getTotalPrice(), PrecisionAndStrategy.getPRICE()));
                flowList.clear();
                adapter.setTotalUnPaySize(flowListModel.getTotalUnDeletePaymentNum());
            }
            // While select-all is on, newly loaded rows arrive pre-checked, so the selection
            // extends to pages loaded later.
            if (adapter.isAllSelect()) {
                for (FinancialFlow financialFlow : flowListModel.getData()) {
                    financialFlow.setChecked(true);
                }
            }
            flowList.addAll(flowListModel.getData());
            adapter.notifyDataSetChanged();
            // The detail button is disabled and its listener removed when the current page is
            // empty.
            if (flowListModel.getData().isEmpty()) {
                btnDetail.setOnClickListener(null);
            } else {
                btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the chooser's state and the current filter at click time, not when
                        // the listener was set.
                        String showTitle = ((MainActivity) getActivity()).getShowTitle();
                        Intent intent = new Intent(getContext(), FlowSummaryActivity.class);
                        intent.putExtra("params", SimpleGson.getInstance().toJson(getFilterParams()));
                        // When the chooser type is -1, the date title is passed as a separate
                        // extra. Otherwise it is appended to the title after a "·" separator.
                        if (dateRangeChooser.getType() == -1) {
                            intent.putExtra("title", showTitle);
                            intent.putExtra("title_2", dateRangeChooser.getDateTitle());
                        } else {
                            intent.putExtra("title", showTitle + "·" + dateRangeChooser.getDateTitle());
                        }
                        startActivity(intent);
                    }
                });
            }
        } else if (flowModel instanceof FlowPrintModel) {
            FlowPrintModel flowPrintModel = (FlowPrintModel) flowModel;

            // While printing, progress is shown. An error hides the progress and shows its message
            // as a toast.
            if (flowPrintModel.isLoading() || flowPrintModel.getLoadingError() != null) {
                if (flowPrintModel.isLoading()) {
                    showProgress(false);
                    return;
                }
                hideProgress();
                Toast.makeText(getContext(), flowPrintModel.getLoadingError().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            hideProgress();
            PrintResponse.Result result = flowPrintModel.getResult();

            // A null result or zero remaining print times means printing finished. Otherwise
            // PrintDialog offers the next batch and re-emits the same serial with nextNum.
            if (result == null || result.getNextPrintTimes() == 0) {
                Toast.makeText(getContext(), R.string.Client_print_printSuccess, Toast.LENGTH_SHORT).show();
            } else {
                new PrintDialog(getContext(), result.getNextPrintTimes(), result.getTime(), new PrintDialog.OnPrintNextListener() {
                    @Override
                    public void onNext(int nextNum) {
                        printListObservable.onNext(new Tuple2<>(flowPrintModel.getSn(), nextNum));
                    }
                }).show();
            }
        } else {
            // Any model that is neither a list nor a print model is treated as a delete result.
            FlowDeleteModel flowDeleteModel = (FlowDeleteModel) flowModel;

            if (flowDeleteModel.isLoading() || flowDeleteModel.getLoadingError() != null) {
                if (flowDeleteModel.isLoading()) {
                    showProgress(false);
                    return;
                }
                hideProgress();
                Toast.makeText(getContext(), flowDeleteModel.getLoadingError().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            hideProgress();
            adapter.notifyDataSetChanged();

            // The deleted record stays in the list but is marked with show 0, which blocks opening
            // its detail screen.
            clickFlow.setShow(0);
            adapter.notifyDataSetChanged();
        }
    }

    private void checkHead() {
        headHide = false;
    }

    @Override
    public Map<String, String> getFilterParams() {
        // The drawer params are copied into a new HashMap before the date parameters are applied
        // to them.
        Map<String, String> reqParams = DrawerDataHandle.appendParamsStr(SceneProtocol.BILL_LIST.getBiKey());
        return processDateParams(new HashMap<>(reqParams));
    }

    private Map<String, String> processDateParams(Map<String, String> paramMap) {
        return dateRangeChooser.getReqParams(paramMap);
    }

    @Override
    public void onFilterChange() {
        // Returns when the fragment is detached, since getCurrentAdapter needs the host activity.
        if (getActivity() == null) return;
        BaseDrawerAdapter baseDrawerAdapter = getCurrentAdapter();
        if (baseDrawerAdapter != null && baseDrawerAdapter.getLastParams() != null) {
            refreshLayout.startRefresh();
            filterTitle.setText(baseDrawerAdapter.getTitle());
        }
    }

    @Override
    public void onFinancialFlowClick(FinancialFlow financialFlow, boolean isMultiEdit) {
        if (isMultiEdit) {
            updateSelectNum();
        } else {
            // Records marked with show 0, such as ones deleted through render, are not opened.
            if (financialFlow.getShow() == 0) return;
            Intent intent = new Intent(getContext(), FlowDetailActivity.class);
            intent.putExtra("DOC_ID", financialFlow.getId());
            intent.putExtra("DOC_NUMBER", financialFlow.getNumber());
            // Request UPDATE: onActivityResult reloads the list when the detail screen returns
            // OK.
            startActivityForResult(intent, Request.UPDATE);
        }
    }

    @Override
    public void onFinancialFlowLongClick(View view, FinancialFlow financialFlow, int position) {
        // Kept so that onActivityResult for request DELETE_FLOW knows which flow to delete.
        clickFlow = financialFlow;
        longClickData.clear();
        // Only one option is offered, so the click handler ignores clickType.
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String clickType) {
                Intent intent = new Intent(getContext(), DeleteCheckActivity.class);
                intent.putExtra("title", financialFlow.getNumber());
                intent.setAction("delete_flow");
                // Request DELETE_FLOW: delete confirmation. An OK result emits clickFlow's id
                // on deleteObservable.
                startActivityForResult(intent, Request.DELETE_FLOW);
            }
        });
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void print() {
        if (getActivity() == null) return;
        // listNum comes from the last page-1 result. A positive value asks for confirmation before
        // choosing a printer.
        if (listNum > 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(String.format(getString(R.string.format_print_order_record), listNum))
                    .setNegativeButton(getString(R.string.Cancel), null)
                    .setPositiveButton(R.string.Option_nowPrint, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getContext(), PrinterActivity.class);
                            i.putExtra("print_type", "print_type_flow_batch");
                            // Request PRINTER_SN: printer selection. An OK result starts the
                            // batch print through printListObservable.
                            startActivityForResult(i, Request.PRINTER_SN);
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.System_noPrintData)
                    .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == Request.UPDATE) {
            refreshLayout.startRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == Request.PRINTER_SN) {
            // Without result data, the printer serial is null. The count 0 marks the first print
            // request.
            if (data == null) {
                printListObservable.onNext(new Tuple2<>(null, 0));
            } else {
                printListObservable.onNext(new Tuple2<>(data.getStringExtra("printer_sn"), 0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Request.DELETE_FLOW) {
            // Depends on clickFlow having been set by the preceding long click.
            deleteObservable.onNext(clickFlow.getId());
        }
    }

    @Override
    public Observable<Tuple2<String, Integer>> printList() {
        return printListObservable;
    }

    @Override
    public void onChange(int viewType, Date start, Date end) {
        // Every range change triggers a refresh, whatever the viewType. The new dates are read
        // from the chooser when the filter params are built.
        pullToRefreshObservable.onNext(true);
    }
}
