/*
 * Runs the list screens for reservation, receiving and shipping records, choosing its behaviour
 * from the intent action. onCreate reads the action, customer id and address list, picks an
 * IGoodsManage for the action and builds a header above a paged ListView. The header holds totals,
 * a sort spinner and one or two date range choosers. Filter callbacks, drawer closing, spinner or
 * date changes and filter-search events all call startRefresh. The refresh container's callbacks
 * then reset the page index and call the abstract refresh, or call loadMore until the last page.
 * Subclasses build requests with getParamsBuilds and pass responses to refresh(response) or
 * loadMoreList, which update the header totals and the list rows.
 */
package net.zennelia.admin.module.reservation;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.BaseReservationAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageData;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.config.SpannerData;
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.refreshLayout.RefreshUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

import org.jetbrains.annotations.Nullable;

/**
 * 描述：预定盘点收货发货历史记录等 基类
 */
public abstract class BaseReservationActivity<T extends IPresenter<?>> extends DrawerBaseActivity<T> implements
        ReservationPresenter.ReservationView, DateRangeChooseListener {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.refresh_container)
    public RefreshContainer mRefreshContainer;

    @BindView(R.id.list)
    public ListView list;

    public String action;

    public BaseReservationAdapter mAdapter;
    /**
     * Sort parameters sent with every request. Each spinner choice writes two entries, the order
     * key and the ascending key. An entry written for an earlier choice stays unless a later
     * choice uses the same key.
     */
    private HashMap<String, String> orderMap = new HashMap<>();
    public ViewHolder holder;
    /**
     * Spinner index of the current sort choice, starting at 0. isShowShippedPrice reads it to
     * decide which totals the header shows.
     */
    private int currentSpinnerPosition = 0;
    /**
     * Copied from the latest response. While true, pulling to load more only closes the indicator
     * and skips loadMore.
     */
    private boolean isLast;
    public GoodsManageData goodsManageData;
    private IGoodsManage mIGoodsManage;

    /**
     * When create reports that the filter is ready, this starts the first refresh. That refresh
     * runs onRefresh, which resets the pager and calls refresh().
     */
    public DrawerBaseActivity.OnGetFilterListener onGetFilterListener = new DrawerBaseActivity.OnGetFilterListener() {
        @Override
        public void onSuccess() {
            mRefreshContainer.startRefresh();
        }
    };

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters. customerId must be read before initDrawerLayout puts it in the
        // filter. mIGoodsManage and goodsManageData must exist before initView reads texts,
        // explanations and spinner data from them.
        receiveEvent();
        // Without the extra, customerId is -1, and initDrawerLayout then sends client_id as "-1".
        customerId = getIntent().getLongExtra("customer_id", -1);
        action = getIntent().getAction();
        // The factory result depends only on the action. Every later branch on IGoodsManage, such
        // as the second date chooser or the explanation icons, follows from this choice.
        mIGoodsManage = GoodsManageFactory.create(action);
        goodsManageData = mIGoodsManage.getManageInitData();
        ArrayList addressList = getIntent().getParcelableArrayListExtra("addressList");
        mIGoodsManage.setAddressList(addressList);
        initDrawerLayout();
        initView();
        // The scene key from getCurrentKey selects the filter set. The listener starts loading
        // once that filter is available.
        create(getCurrentKey(), onGetFilterListener);
    }

    private String getCurrentKey() {
        // action must be non-null, because a switch on a null String throws NullPointerException.
        // pre.sell.history uses CLIENT_PRESALE. Unlisted actions,
        // including every manage action, fall back to CLIENT_PRESALE.
        switch (action) {
            case "shipping.history":
                return SceneProtocol.PRODUCT_LIST_DELIVERY.getBiKey();
            case "pre.buy.history":
                return SceneProtocol.SUPPLIER_BOOKING.getBiKey();
            case "pre.sell.history":
                return SceneProtocol.CLIENT_PRESALE.getBiKey();
            case "receive.history":
                return SceneProtocol.PRODUCT_LIST_RECEIPT.getBiKey();
            default:
                return SceneProtocol.CLIENT_PRESALE.getBiKey();
        }
    }

    public long customerId;

    /**
     * Hides the bottom tab and sets a one-entry filter that carries the customer as client_id.
     */
    private void initDrawerLayout() {
        showBottomTab(false);
        Map<String, String> params = new HashMap<>(1);
        params.put("client_id", String.valueOf(customerId));

        setFilter(params);
    }

    private void initToolBar() {

        mDKToolbar.setTitle(title());
        // Left icon toggles the filter drawer, right icon closes the screen, and the second right
        // icon runs the subclass search.
        mDKToolbar.setLeftIconListener(v -> drawerStateChange());
        mDKToolbar.setRightIconListener(v -> finish());
        mDKToolbar.setRightSecondIconListener(v -> search());
    }

    public abstract void search();

    public abstract void loadMore();

    public abstract void refresh();

    private void initView() {
        mRefreshContainer.initFloatView();
        initToolBar();
        // The header is inflated with the list as parent but not attached, so list layout params
        // apply. It is added below as a header view, which shifts item positions by one.
        View headView = getLayoutInflater().inflate(R.layout.item_goods_list_time_select_header, list, false);
        TextView totalTvLeft = headView.findViewById(R.id.tv_left);
        TextView totalTvCenter = headView.findViewById(R.id.tv_center);
        TextView totalTvRight = headView.findViewById(R.id.tv_right);
        // The totals captions start from the default total text. The spinner listener may later
        // replace them with the entry for the selected index.
        totalTvLeft.setText(goodsManageData.getTotalText().getTotalLeftText());
        totalTvCenter.setText(goodsManageData.getTotalText().getTotalCenterText());
        totalTvRight.setText(goodsManageData.getTotalText().getTotalRightText());
        ImageView imgLeft = headView.findViewById(R.id.img_left);
        ImageView imgCenter = headView.findViewById(R.id.img_center);
        ImageView imgRight = headView.findViewById(R.id.img_right);
        // An explanation icon is shown only for a column whose explanation text is non-empty, and
        // tapping it opens a popup with that text. With no title explanation, all three icons keep
        // their layout visibility.
        if (mIGoodsManage.getTitleExplain() != null) {

            if (!mIGoodsManage.getTitleExplain().getTotalLeftText().isEmpty()) {
                imgLeft.setVisibility(View.VISIBLE);
                imgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExplain(v, mIGoodsManage.getTitleExplain().getTotalLeftText());
                    }
                });
            }
            if (!mIGoodsManage.getTitleExplain().getTotalCenterText().isEmpty()) {
                imgCenter.setVisibility(View.VISIBLE);
                imgCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExplain(v, mIGoodsManage.getTitleExplain().getTotalCenterText());
                    }
                });
            }
            if (!mIGoodsManage.getTitleExplain().getTotalRightText().isEmpty()) {
                imgRight.setVisibility(View.VISIBLE);
                imgRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExplain(v, mIGoodsManage.getTitleExplain().getTotalRightText());
                    }
                });
            }
        }
        list.addHeaderView(headView);
        List<ReservationInfo> reservationInfos = new ArrayList<>();
        // The adapter gets the action so rows can be shown per screen type. This same list object
        // is read by the item click listener.
        mAdapter = new BaseReservationAdapter(reservationInfos, mContext, action);

        list.setAdapter(mAdapter);
        // The holder binds to the same header view, so its views are the header's spinner,
        // choosers and total fields.
        holder = new ViewHolder(headView);
        holder.tvFilterTitle.setText(getShowTitle());
        mRefreshContainer.setRefreshStyle(100);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                super.onLoadMore(refreshlayout);
                // After the last page has arrived, load-more requests just close the loading
                // indicator.
                if (!isLast) {
                    loadMore();
                } else {
                    mRefreshContainer.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                super.onRefresh(refreshlayout);
                if (mRefreshContainer != null) {
                    // Resets the page index before refresh() runs, so getParamsBuilds then asks
                    // for the first page and loadMoreList treats the reply as page one.
                    mRefreshContainer.getRefreshConfig().resetPagerIndex();
                }
                refresh();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0) {
                    itemClick(reservationInfos.get(position - 1));
                }
            }
        });

        // Both choosers report changes to onChange, which refreshes the list. The second chooser
        // is shown and wired only when the manager asks for it; otherwise it keeps its layout
        // state and is skipped in getParamsBuilds.
        holder.dateRangeChooser.setViewType(7);
        holder.dateRangeChooser.setOnDateRangeChooseListener(this);
        holder.dateRangeChooser.setSelecteTimeText(goodsManageData.getAllTimeText());
        if (mIGoodsManage.showSecondDateChoose()) {
            holder.secondDateRangeChooser.setVisibility(View.VISIBLE);
            holder.secondDateRangeChooser.setViewType(16);
            holder.secondDateRangeChooser.setOnDateRangeChooseListener(this);
            holder.secondDateRangeChooser.setSelecteTimeText(mIGoodsManage.getAllTimeText2());
        }
        List<String> spannerStrList = goodsManageData.getSpannerStrList();
        List<SpannerData> spannerArray = goodsManageData.getSpannerArray();
        // Captured once for the listener. Spinner labels come from spannerStrList, but sort data
        // comes from spannerArray, so a label index beyond spannerArray is ignored.
        int spannerArraySize = spannerArray.size();
        holder.spinner.setAdapter(
                new ArrayAdapter<String>(mContext, R.layout.tiem_spinner, R.id.text, spannerStrList));

        // Drops the spinner's dropdown 56dp below its anchor. The dp value is converted to pixels
        // with the current display metrics.
        holder.spinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                56.0f, getResources().getDisplayMetrics()));
        holder.spinner.setSelection(0);
        // Seeds the sort map with the first entry so a request sent before any selection event
        // still carries a sort order. An empty spannerArray would fail here.
        orderMap.put(spannerArray.get(0).getOrder(), spannerArray.get(0).getOrderValue());
        orderMap.put(spannerArray.get(0).getIsasc(), spannerArray.get(0).getIsascValue());

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= spannerArraySize) return;
                currentSpinnerPosition = position;
                mAdapter.setCurrentSpinnerPosition(position);
                // When per-option total captions exist, the list is indexed by spinner position,
                // so it needs at least as many entries as there are spinner options.
                if (goodsManageData.getTotalTextList() != null && !goodsManageData.getTotalTextList().isEmpty()) {

                    totalTvLeft.setText(goodsManageData.getTotalTextList().get(position).getTotalLeftText());
                    totalTvCenter.setText(goodsManageData.getTotalTextList().get(position).getTotalCenterText());
                    totalTvRight.setText(goodsManageData.getTotalTextList().get(position).getTotalRightText());
                }
                orderMap.put(spannerArray.get(position).getOrder(), spannerArray.get(position).getOrderValue());
                orderMap.put(spannerArray.get(position).getIsasc(), spannerArray.get(position).getIsascValue());
                // A new sort choice reloads from the first page, since startRefresh leads to
                // onRefresh.
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * True only in a non-foreign build, for part.shipping.manage or shipping.history, with spinner
     * index 4 or 5. For example, shipping.history with index 5 gives true, while index 3 or
     * pre.sell.manage gives false.
     */
    private boolean isShowShippedPrice() {
        if (AppTypeUtils.isForeign()) return false;
        if ("part.shipping.manage".equals(action) || "shipping.history".equals(action)) {
            return currentSpinnerPosition == 4 || currentSpinnerPosition == 5;
        }
        return false;
    }

    /**
     * Shows the text in a popup anchored below the tapped icon. A background drawable is set
     * together with outside touch so that a touch outside the popup can dismiss it.
     */
    private void showExplain(View v, String content) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_explain, null);
        TextView text = contentView.findViewById(R.id.text);
        text.setText(content);
        PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAsDropDown(v);

    }

    public abstract void itemClick(ReservationInfo info);

    public String title() {
        return goodsManageData.getTitle();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_content_history;
    }


    @Override
    public void drawerClosed() {
        // Refreshes only when the drawer holds filter parameters, updating the filter title first
        // so it matches the request that follows.
        if (isParamsFilter()) {
            holder.tvFilterTitle.setText(getShowTitle());
            mRefreshContainer.startRefresh();
        }
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void endPullToRefresh() {
        // Stops both indicators, because the same end callback follows either a refresh or a
        // load-more request.
        finishRefreshing();
        finishLoadMore();
    }

    public void finishLoadMore() {
        mRefreshContainer.finishLoadmore();
    }

    public void finishRefreshing() {
        mRefreshContainer.finishRefreshing();
    }

    /**
     * Both date choosers share this callback, and the type and dates are ignored. The new range is
     * read later through getReqParams in getParamsBuilds.
     */
    @Override
    public void onChange(int type, @Nullable Date startTime, @Nullable Date endTime) {
        mRefreshContainer.startRefresh();
    }

    public HashMap<String, String> getOrderMap() {
        return orderMap;
    }


    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        if (code == Event.EVENT_FILTER_SEARCH_REFRESH) {
            mRefreshContainer.startRefresh();
        }
    }

    /**
     * Holds the header's views. ButterKnife.bind in the constructor fills the fields through the
     * generated binding class, and an unreachable id there makes construction fail.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_filter_title)
        public TextView tvFilterTitle;
        @BindView(R.id.spinner)
        public AppCompatSpinner spinner;
        @BindView(R.id.spinner_layout)
        public FrameLayout spinnerLayout;


        @BindView(R.id.tv_sold)
        public TextView tvSold;
        @BindView(R.id.tv_unsold)
        public TextView tvUnsold;
        @BindView(R.id.tv_reservation)
        public TextView tvReservation;
        @BindView(R.id.dateRange_chooser)
        public DateRangeChooser dateRangeChooser;
        @BindView(R.id.dateRange_chooser_second)
        public DateRangeChooser secondDateRangeChooser;
        @BindView(R.id.tv_left)
        public TextView tvLeft;
        @BindView(R.id.tv_center)
        public TextView tvCenter;
        @BindView(R.id.tv_right)
        public TextView tvRight;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds one page request. It combines the drawer filter, the sort map, a fixed page_num of
     * 80, goods_id "all", the first date range and, when shown, the second range under the
     * shipping keys. The page number comes last, from the container's pager index.
     */
    public ParamsBuilder getParamsBuilds() {
        ParamsBuilder paramsBuilds = new ParamsBuilder();
        paramsBuilds.append(getCurrentParams());
        paramsBuilds.append(getOrderMap());
        paramsBuilds.put("page_num", 80);
        paramsBuilds.put("goods_id", "all");
        holder.dateRangeChooser.getReqParams(paramsBuilds);
        if (mIGoodsManage.showSecondDateChoose()) {
            holder.secondDateRangeChooser.getReqParams(paramsBuilds,"shipping_type","shipping_sday","shipping_eday");
        }
        paramsBuilds.put("page", mRefreshContainer.getRefreshConfig().getPagerIndex());
        return paramsBuilds;
    }

    public String getTimeFormat() {
        return holder.dateRangeChooser.getDateTitle();
    }

    public void loadMoreList(ReservationGoodsResponse response) {
        // Header totals are written only when the pager index is 1, so later pages leave the
        // totals from the first page as they are.
        if (mRefreshContainer.getRefreshConfig().getPagerIndex() == 1) {
            holder.tvSold.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            holder.tvUnsold.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getUnshippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            // Actions not listed here leave the reservation total unchanged.
            switch (action) {
                case "pre.buy.manage":
                case "pre.buy.history":
                case "pre.sell.manage":
                case "pre.sell.history":
                    holder.tvReservation.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    break;
                case "receive.history":
                case "shipping.history":
                case "part.receiving.manage":
                case "part.shipping.manage":
                    holder.tvReservation.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    break;

            }

        }
        // Stored before the rows are appended, so the next load-more check sees whether this page
        // was the last.
        isLast = response.isLast();
        RefreshUtils.loadMoreListView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, mAdapter.getList(),
                response.getList(), mAdapter);
    }

    /**
     * Handles a first-page reply. It sets the floating count, rewrites all header totals and
     * replaces the list rows through RefreshUtils.refreshListView.
     */
    public void refresh(ReservationGoodsResponse response) {
        mRefreshContainer.setFloatNum(response.getList_num());
        holder.tvSold.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        // In shipped-price mode the unshipped field is blanked, and the reservation field below
        // shows the shipped price total with price precision instead of a quantity.
        if (isShowShippedPrice()) {
            holder.tvUnsold.setText("");
        } else {
            holder.tvUnsold.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getUnshippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        }

        switch (action) {
            case "pre.buy.manage":
            case "pre.buy.history":
            case "pre.sell.manage":
            case "pre.sell.history":
                holder.tvReservation.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "receive.history":
            case "shipping.history":
            case "part.receiving.manage":
            case "part.shipping.manage":
                if (isShowShippedPrice()) {
                    holder.tvReservation.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getShippedPriceTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
                } else {
                    holder.tvReservation.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                }
                break;
        }

        // For selling and shipping actions the unshipped total turns orange when it parses above
        // zero and black otherwise. For example, "3.5" gives orange and "0" gives black. Buying
        // and receiving actions always use black, and unlisted actions keep their current colour.
        switch (action) {
            case "shipping.history"://发货单历史
            case "pre.sell.manage"://预售单管理
            case "pre.sell.history"://预售单历史
            case "part.shipping.manage"://部分发货在途单
                if (BigDecimalUtils.stringToDoubleNoLimit(response.getTotal().getUnshippedQuantityTotal(), 0) > 0) {
                    holder.tvUnsold.setTextColor(ResourceUtil.getColor(R.color.orange));
                } else {
                    holder.tvUnsold.setTextColor(ResourceUtil.getColor(R.color.black));
                }
                break;
            case "pre.buy.history":
            case "pre.buy.manage":
            case "receive.history":
            case "part.receiving.manage":
                holder.tvUnsold.setTextColor(ResourceUtil.getColor(R.color.black));
                break;
        }

        // Records whether this first page is also the last, so onLoadMore stops requesting more.
        isLast = response.isLast();
        RefreshUtils.refreshListView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, mAdapter.getList(),
                response.getList(), mAdapter);
    }


}
