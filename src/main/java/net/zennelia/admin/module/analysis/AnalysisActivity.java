/*
 * Shows one of four analysis tables, picked by the launching intent's action: staff performance
 * over a date range, real-time staff performance, stock analysis grouped by one goods dimension,
 * and a drill-down stock view filtered by ids from earlier screens. At start-up the intent is
 * read, the toolbar, time picker, table and chart are wired, and the presenter is asked for data.
 * Results come back through the view callbacks and fill the shared list `data`. The table adapter
 * and the chart adapter are both built on that same list. Header clicks sort `data` in place, and
 * row clicks start a new instance of this activity for the drill-down view, carrying the filter
 * ids gathered so far.
 */
package net.zennelia.admin.module.analysis;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennelia.multilanguage.utils.MenuStringSetHelper;
import com.zennelia.utils.BigDecimalUtil;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.AnalysisHelper;
import net.zennelia.admin.module.analysis.adapter.AnalysisChartAdapter;
import net.zennelia.admin.module.analysis.adapter.AnalysisTableAdapter;
import net.zennelia.admin.module.analysis.presenter.AnalysisPresenter;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.FixMultiViewPager;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.tablefixhead.TableFixHeaders;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.StaffCommissionResponse;
import net.zennelia.lib.core.bean.StaffSetting;
import net.zennelia.lib.core.bean.StockInfo;
import net.zennelia.lib.core.bean.StockInfoResponse;
import net.zennelia.lib.core.bean.Turnover;
import net.zennelia.lib.core.bean.TurnoverResponse;

/**
 * Implements three callbacks. The time picker's selection reloads data for the new range. The
 * presenter's view callbacks deliver the turnover, stock and notice results. The page-change
 * listener keeps the indicator radio buttons matched to the chart page.
 */
public class AnalysisActivity extends MvpBaseActivity<AnalysisPresenter> implements
        TimePickerView.OnTimeSelectListener, AnalysisPresenter.AnalysisView,
        ViewPager.OnPageChangeListener {
    /**
     * Column headings for the staff performance table. The first entry is the name column. The
     * comparator in onHeadClick numbers the body columns after it from 0 to 9. The texts are
     * resolved once, when the class is initialized.
     */
    public static final String[] HEAD_STAFF = {
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_name),/*名称*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_Turnover),/*营业额*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_TurnoverBasic),/*保底提成(营业额)*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_TurnoverExceed),/*超出提成(营业额)*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_byThePiece),/*按件算提成*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bills)+ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts) ,
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Nav_turnoverTitle)+ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts) ,
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_orderNumber),/*订单数*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_saleNumber),/*销售货品数*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderPrice),/*客单价*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderNumber)/*客单件*/
    };

    /**
     * Headings for the real-time view: the staff list without the three commission columns, eight
     * entries in all. The seven body columns after the name match cases 0 to 6 of the real-time
     * comparator in onHeadClick.
     */
    public static final String[] HEAD_STAFF1 = {
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_name),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_Turnover),/*营业额*/
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bills)+ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts) ,
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Nav_turnoverTitle)+ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts) ,
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_orderNumber),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_saleNumber),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderPrice),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderNumber),
    };

    /**
     * Candidate headings for both stock views. filterStock keeps only those whose value is
     * non-null in the first loaded row. onHeadClick picks its sort field by comparing heading
     * text, so the sort follows each heading's text and not its position.
     */
    public static final String[] HEAD_PROFITABILITY = {
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_name),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockTotal),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.positive_num),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.position_stock_value),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.negative_num),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockMoney),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockAprice),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_purchaseNumber),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Return_factory_quantity),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleGoodsNumber),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_returnGoodsNumber),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleMoneyTotal),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_profit)
    };

    /**
     * Role values passed to the presenter. staffPerformanceRefresh sends them as the "object"
     * parameter.
     */
    private static final String SELLER = "seller";
    private static final String STAFF = "staff";
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.time_picker)
    public TimePickerView timePicker;
    @BindView(R.id.search)
    public EditText mSearch;
    @BindView(R.id.table)
    public TableFixHeaders table;
    @BindView(R.id.pages)
    public FixMultiViewPager pages;
    @BindView(R.id.indicator)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rl_search)
    public RelativeLayout mRLSearch;

    /**
     * Dimension keys for stock grouping. Each index lines up with the same index in categories,
     * and selectPosition points into both. initData replaces this array for foreign stock analysis
     * (adding "package") and for the drill-down view (taking it from the intent).
     */
    private String[] GOODS_KEYS = {"category","brand", "year", "season"};

    /**
     * Headings currently shown by the table. The array stays empty until setupTable runs, and the
     * stock comparator reads it to map a clicked column to a field.
     */
    public String[] headStrs = new String[0];
    private String action;
    private long shopId;
    /**
     * Staff views start in seller mode. The toolbar menus switch it between SELLER and STAFF and
     * then reload.
     */
    private String role = SELLER;
    private AnalysisTableAdapter tableAdapter;
    /**
     * The same list object is handed to both the table adapter and the chart adapter. Every update
     * changes it in place, with clear, addAll, add, remove, sort and reverse, and never assigns a
     * new list.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * Snapshot of the last loaded stock rows, including the leading total row. The search box
     * filters from it, and clearing the search restores data from it.
     */
    private List<Object> originData = new ArrayList<>();
    private AnalysisChartAdapter analysisChartAdapter;
    /**
     * Display labels for the dimensions, each the "by" text plus the alias for the key at the same
     * index in GOODS_KEYS. initData or setupToolBar fills it.
     */
    private String[] categories = new String[GOODS_KEYS.length];
    /**
     * Index of the chosen grouping dimension, taken from the order of the popup menu item. The
     * stock request and the chart label both read it.
     */
    private int selectPosition;
    private GestureDetector gestureDetector;
    private BundleData bundleData;
    /**
     * True while the search box holds text. When it is set, row 0 is an ordinary filtered row
     * rather than the total row, which changes how onHeadClick and toMultiDemensionActivity treat
     * it.
     */
    private boolean isSearchMode = false;


    /**
     * Sends the reload to the loader that matches the action. Staff performance also asks for the
     * commission settings, which obtainNoticeMsgSuccess turns into the table notice. Any other
     * action does nothing.
     */
    private void dataRefresh() {
        if (TextUtils.equals("staffModify.performance", action)) {
            staffPerformanceRefresh();
            mPresenter.obtainNoticeMsg();
        } else if (TextUtils.equals("profitability.analysis", action)) {
            stockAnalysisRefresh();
        } else if(TextUtils.equals("real.time.sales.staff.performance", action)) {
            realTimeSalesPerformanceReportRefresh();
        } else if(TextUtils.equals("multiple.dimensions.analysis", action)) {
            stockMultiDimensionAnalysisRefresh();
        }
    }

    /**
     * Keeps a heading only when the getter behind it returns non-null on the first row of data.
     * Example: if that row's getInNumReturn() is null, the return-to-factory heading is dropped.
     * For stock analysis the first row is the total row added in goodsStockInfoResult.
     */
    private String[] filterStock(String[] headStrs) {
        List<String> heads = new ArrayList<>();
        try {
            // On the first setupTable call the list is still empty, so get(0) throws. The catch
            // below then returns every heading unchanged.
            StockInfo stockInfo = (StockInfo) data.get(0);
            for (String key : headStrs) {
                if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_name).equals(key) && stockInfo.getName() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockTotal).equals(key) && stockInfo.getNum() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.positive_num).equals(key) && stockInfo.getPositiveNum() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.position_stock_value).equals(key) && stockInfo.getPositive_stock_value() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.negative_num).equals(key) && stockInfo.getNegativeNum() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockMoney).equals(key) && stockInfo.getValue() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockAprice).equals(key) && stockInfo.getSaleValue() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_purchaseNumber).equals(key) && stockInfo.getInNum() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Return_factory_quantity).equals(key) && stockInfo.getInNumReturn() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleGoodsNumber).equals(key) && stockInfo.getOutNum() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_returnGoodsNumber).equals(key) && stockInfo.getOutNumReturn() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleMoneyTotal).equals(key) && stockInfo.getTurnover() != null) {
                    heads.add(key);
                } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_profit).equals(key) && stockInfo.getProfit() != null) {
                    heads.add(key);
                }
            }
        } catch (Exception e) {
            L.e("过滤标题处理异常:" + e.getMessage());
            // When reading the first row fails, the caller gets the full unfiltered heading set
            // instead of an empty table header.
            return headStrs;
        }
        return heads.toArray(new String[heads.size()]);
    }

    /**
     * Builds the title view for the drill-down dialog. toMultiDemensionActivity calls this once
     * per dialog, so each dialog gets its own view. The top margin of 30 is in raw pixels.
     */
    private View getCustomTitleView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 0);
        TextView textView = new TextView(mContext);
        textView.setText(R.string.continue_subdivision);
        textView.setTextColor(ResourceUtil.getColor(R.color.gray_9b));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Returns the labels of every dimension except `category`, in GOODS_KEYS order.
     * getNewCategorysKey(category, "") skips the same entry over the same array, so the labels and
     * keys line up by index. Example: with keys {category, brand, year, season} and "brand", the
     * labels for category, year and season come back. In a drill-down screen nextKey is not in
     * GOODS_KEYS, so every label is returned.
     */
    private String[] getNewCategorys(String category) {
        List<String> newCategories = new ArrayList<>();
        for (int i = 0; i < GOODS_KEYS.length; i++) {
            if (!GOODS_KEYS[i].equals(category)) {
                newCategories.add(categories[i]);
            }
        }
        return newCategories.toArray(new String[newCategories.size()]);
    }

    /**
     * Keeps the keys matching neither argument, in order. Example: over {category, brand, year,
     * season}, type "category" with skipType "year" gives {brand, season}. The result becomes the
     * child screen's GOODS_KEYS, so each drill-down step removes the dimensions already used.
     */
    private String[] getNewCategorysKey(String type, String skipType) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < GOODS_KEYS.length; i++) {
            if (!TextUtils.equals(GOODS_KEYS[i], type) && !TextUtils.equals(GOODS_KEYS[i], skipType)) {
                keys.add(GOODS_KEYS[i]);
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Supplies the notice text given to the table at setup. The drill-down view gets no notice
     * text.
     */
    private String getNotice() {
        if (TextUtils.equals("real.time.sales.staff.performance", action)) {
            return getString(R.string.Option_sheet_statisticssAchievementCishu);
        } else if (TextUtils.equals("staffModify.performance", action)) {
            // The last line's two placeholders are filled with empty text here.
            // obtainNoticeMsgSuccess later rebuilds the same text with the price type and order
            // range from the loaded settings.
            String text = String.format(getString(R.string.notice_staff_performance), DateUtils.getTodayInterval(getTodayZero().getTimeInMillis(), AppTypeUtils.isForeign(), true))
                    + "\n" + getString(R.string.notice_staff_performance1) + "\n" + getString(R.string.notice_staff_performance2) + "\n" +
                    String.format(getString(R.string.notice_staff_performance3), "", "");
            return text;
        } else if (TextUtils.equals("profitability.analysis", action)) {
            return getString(R.string.Option_sheet_statisticssStockCishu);
        } else {
            return "";
        }
    }

    /**
     * Supplies the start of today, as milliseconds, for the "today" interval shown in the staff
     * notice.
     */
    private Calendar getTodayZero() {
        Calendar todayZero = Calendar.getInstance();
        todayZero.set(Calendar.HOUR_OF_DAY, 0);
        todayZero.set(Calendar.MINUTE, 0);
        todayZero.set(Calendar.SECOND, 0);
        return todayZero;
    }

    /**
     * Must run before any setup step, because each of them reads action, GOODS_KEYS or categories.
     * A shop_id of -1 means no shop was given, and the staff and stock loaders then leave shop_id
     * out of the request. For an action outside the four, the method only records an error and
     * returns, and setupTable later throws.
     */
    private void initData() {
        shopId = getIntent().getLongExtra("shop_id", -1L);
        action = getIntent().getAction();
        if (!TextUtils.equals("staffModify.performance", action)
                && !TextUtils.equals("profitability.analysis", action)
                && !TextUtils.equals("real.time.sales.staff.performance", action)
                && !TextUtils.equals("multiple.dimensions.analysis", action)
        ) {
            CrashReportUtil.recErrorMsg("action is not staff performance or analysis or real time sales");
            return;
        }

        switch (action) {
            case "profitability.analysis":
                // Foreign builds add the "package" dimension, and the label array is rebuilt to
                // match the new length. Other builds keep the four default keys.
                if(AppTypeUtils.isForeign()) {
                    GOODS_KEYS = new String[]{"category", "brand", "year", "season", "package"};
                    categories = new String[GOODS_KEYS.length];
                    for (int i = 0; i < GOODS_KEYS.length; i++) {
                        categories[i] = getString(R.string.DRC_by) + DataManager.getInstance().getAlias(GOODS_KEYS[i]);
                    }
                }
                break;

            case "multiple.dimensions.analysis":
                shopId = getIntent().getLongExtra("shop_id", -1L);
                // The drill-down keys arrive as the String[] that the parent put under
                // "extra_goods_keys", with the dimensions already used removed. The labels are
                // then rebuilt to match them.
                GOODS_KEYS = (String[]) getIntent().getCharSequenceArrayExtra("extra_goods_keys");
                categories = new String[GOODS_KEYS.length];
                for (int i = 0; i < GOODS_KEYS.length; i++) {
                    categories[i] = getString(R.string.DRC_by) + DataManager.getInstance().getAlias(GOODS_KEYS[i]);
                }
                break;
            default:break;
        }
    }


    /**
     * Only the two stock views get a search box. Text changes are delivered after a pause of 800,
     * in the unit that RxViewUtils uses, and refilter data from originData each time.
     */
    private void initProfitabilityAnaysis() {

        if(TextUtils.equals(action, "profitability.analysis") || TextUtils.equals(action, "multiple.dimensions.analysis")) {
            //搜索框输入变化监听
            RxViewUtils.textChanges(mSearch, 800)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new OnRxViewCallback<CharSequence>() {
                        @Override
                        public void onResponse(CharSequence str) {
                            try {
                                // data is rebuilt from originData on every change, so each search
                                // starts from the full loaded set and not from an earlier filtered
                                // result.
                                data.clear();
                                if (TextUtils.isEmpty(str)) {
                                    isSearchMode = false;
                                    data.addAll(originData);
                                    // In the drill-down view the picker and chart are already
                                    // hidden, so only stock analysis toggles them for search mode.
                                    if(!TextUtils.equals("multiple.dimensions.analysis", action)) {
                                        timePicker.setVisibility(View.VISIBLE);
                                        pages.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    isSearchMode = true;
                                    if(!TextUtils.equals("multiple.dimensions.analysis", action)) {
                                        timePicker.setVisibility(View.GONE);
                                        pages.setVisibility(View.GONE);
                                    }
                                    // originData holds only StockInfo here, because
                                    // goodsStockInfoResult is its only filler. The match is a
                                    // case-sensitive substring of the name, so the total row named
                                    // "All" can match too.
                                    for (StockInfo info : (List<StockInfo>) (List<?>) originData) {
                                        if (info.getName().contains(str)) {
                                            data.add(info);
                                        }
                                    }
                                }
                                // Resets the chart to column 0. The drill-down view passes no
                                // category label.
                                notifyViewRefresh(isMultipleDimensionsAnalysis() ? "" : categories[selectPosition]);
                            } catch (Exception e) {
                                CrashReportUtil.recErrorMsg(e);
                            }
                        }
                    });
        }
    }

    private boolean isProfitabilityAnalysis() {
        return TextUtils.equals("profitability.analysis", action);
    }

    private boolean isMultipleDimensionsAnalysis() {
        return TextUtils.equals("multiple.dimensions.analysis", action);
    }

    /**
     * Redraws the table, scrolls to the top only when there are rows, and resets the chart to
     * column 0 with the given label.
     */
    private void notifyViewRefresh(String column) {
        tableAdapter.notifyDataSetChanged();
        if(!data.isEmpty()) {
            table.scrollTo(0, 0);
        }
        analysisChartAdapter.reset(0, column);
    }

    /**
     * The real-time report sends only shop and role; the time picker is hidden for this view and
     * no date range is passed.
     */
    private void realTimeSalesPerformanceReportRefresh() {
        mPresenter.realTimeSalesPerformanceReportRefresh(shopId, role);
    }

    /**
     * The chart adapter is always created over the shared list, because onHeadClick and
     * notifyViewRefresh call it. The drill-down view hides the pager and returns before attaching
     * the adapter, so the adapter exists there but no pages are shown.
     */
    private void setupChart() {
        analysisChartAdapter = new AnalysisChartAdapter(getSupportFragmentManager(), data, action);
        if (TextUtils.equals("staffModify.performance", action)) {
            analysisChartAdapter.setDays(timePicker.getDiff());
        } else if(TextUtils.equals("multiple.dimensions.analysis", action)) {
            pages.setVisibility(View.GONE);
            return;
        }
        pages.setAdapter(analysisChartAdapter);
        pages.addOnPageChangeListener(this);
    }

    /**
     * Runs from afterOnCreate and again from goodsStockInfoResult. The second run lets filterStock
     * see the loaded rows. Each run builds a new BundleData, a new table adapter, a new gesture
     * detector and a new touch listener, and the new adapter starts with the current notice text.
     */
    private void setupTable() {
        if (TextUtils.equals("staffModify.performance", action)) {
            headStrs = HEAD_STAFF;
        } else if (TextUtils.equals("real.time.sales.staff.performance", action)) {
            headStrs = HEAD_STAFF1;
        } else if (TextUtils.equals("profitability.analysis", action) ) {
            // For the stock views, headings are trimmed to the fields present in the first row; on
            // the first call the list is empty and all headings are kept.
            headStrs = filterStock(HEAD_PROFITABILITY);
        } else if (TextUtils.equals("multiple.dimensions.analysis", action)) {
            headStrs = filterStock(HEAD_PROFITABILITY);
        } else {
            throw new RuntimeException("AnalysisActivity setupTable is error");
        }
        bundleData = new BundleData(headStrs, action, getNotice());
        tableAdapter = new AnalysisTableAdapter(this, data, bundleData);
        table.setAdapter(tableAdapter);
        // Clicks on the first column and on other body cells both start the drill-down; head
        // clicks sort.
        tableAdapter.setListener(new OnTableHeadClickListener() {
            @Override
            public void onHeadClick(int column) {
                AnalysisActivity.this.onHeadClick(column);
            }

            @Override
            public void onFirstBodyClick(int row) {
                AnalysisActivity.this.toMultiDemensionActivity(row);
            }

            @Override
            public void onBodyClick(int row) {
                AnalysisActivity.this.toMultiDemensionActivity(row);
            }
        });
        // A double tap on the table flips between portrait and landscape. onConfigurationChanged
        // then shows or hides the surrounding views for the new orientation.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return true;
            }
        });

        // Returning the detector's result consumes the touch only when it recognises a gesture, so
        // the double tap is eaten while other touches go on to the table.
        table.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

    }

    /**
     * Only staff performance and stock analysis use the picker; the real-time and drill-down views
     * hide it, and the drill-down view takes its dates from the intent instead.
     */
    private void setupTimePicker() {
        if (action.equals("staffModify.performance")) {
            Calendar endTime = Calendar.getInstance();
            Calendar lastTime = Calendar.getInstance();
            Calendar startTime = Calendar.getInstance();
            // Yesterday is computed on a lenient Calendar. On 1 January, DAY_OF_YEAR 1 - 1 = 0
            // rolls back to 31 December of the previous year. The earliest day is 31 days before
            // today.
            lastTime.set(Calendar.DAY_OF_YEAR, endTime.get(Calendar.DAY_OF_YEAR) - 1);
            startTime.add(Calendar.DAY_OF_YEAR, -31);
            timePicker.timeInit(startTime, lastTime, lastTime);
            timePicker.setListener(this);
        } else if (TextUtils.equals("profitability.analysis", action)) {
            Calendar endTime = Calendar.getInstance();
            Calendar startTime = Calendar.getInstance();
            // Stock analysis lets the user pick from one year ago up to now.
            startTime.set(Calendar.YEAR, startTime.get(Calendar.YEAR) - 1);
            timePicker.timeInit(startTime, endTime);
            timePicker.setMaxSpan(1, 1);
            timePicker.setListener(this);
        } else if (TextUtils.equals("real.time.sales.staff.performance", action)) {
            timePicker.setVisibility(View.GONE);
        } else if (TextUtils.equals("multiple.dimensions.analysis", action)) {
            timePicker.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the toolbar per action. The two staff views get a "more" menu for switching role, and
     * the staff view also links to the commission settings and the real-time view. Stock analysis
     * gets a dimension picker. The drill-down view shows a two-line title.
     */
    private void setupToolBar() {
        switch (action) {
            case "staffModify.performance":
                mDKToolbar.setTitle(getString(R.string.turnover_seller));
                mDKToolbar.setRightIconVisible(true);
                mDKToolbar.setRightIconResource(R.mipmap.ic_more);
                mDKToolbar.setRightIconListener(view -> {
                    PopupMenu popupMenu = new PopupMenu(AnalysisActivity.this, view, Gravity.BOTTOM);
                    popupMenu.getMenu().add(Menu.NONE, 0, 0, getResources().getString(R.string.turnover_switch));
                    popupMenu.getMenu().add(Menu.NONE, 1, 1, getResources().getString(R.string.turnover_setting));
                    popupMenu.getMenu().add(Menu.NONE, 2, 2, getResources().getString(R.string.turnover_current));
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        switch (menuItem.getItemId()) {
                            case 0:
                                final String[] items = {getResources().getString(R.string.turnover_by_seller),
                                        getResources().getString(R.string.turnover_by_staff)};
                                // Picking either item sets the role and title and then reloads.
                                // The cancel button closes the dialog without a reload.
                                new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                role = SELLER;
                                                mDKToolbar.setTitle(getString(R.string.turnover_seller));
                                                break;
                                            case 1:
                                                role = STAFF;
                                                mDKToolbar.setTitle(getString(R.string.turnover_staff));
                                                break;
                                            default:
                                                break;
                                        }
                                        staffPerformanceRefresh();
                                    }
                                }).setPositiveButton(R.string.public_cancel, null).show();
                                break;
                            case 1:
                                startActivity(new Intent(AnalysisActivity.this, StaffCommissionActivity.class));
                                break;
                            case 2:
                                // Opens the real-time view as a new instance of this activity for
                                // the same shop.
                                Intent intent = new Intent(AnalysisActivity.this, AnalysisActivity.class);
                                intent.putExtra("shop_id", shopId);
                                intent.setAction("real.time.sales.staff.performance");
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        return true;
                    });
                    popupMenu.show();
                });
                break;
            case "real.time.sales.staff.performance":
                mDKToolbar.setTitle(getString(R.string.turnover_seller_current));
                mDKToolbar.setRightIconVisible(true);
                mDKToolbar.setRightIconResource(R.mipmap.ic_more);
                mDKToolbar.setRightIconListener(view -> {
                    PopupMenu popupMenu = new PopupMenu(AnalysisActivity.this, view, Gravity.BOTTOM);
                    popupMenu.getMenu().add(Menu.NONE, 0, 0, getResources().getString(R.string.turnover_switch));
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        switch (menuItem.getItemId()) {
                            case 0:
                                final String[] items = {getResources().getString(R.string.turnover_seller_current),
                                        getResources().getString(R.string.turnover_staff_current)};
                                // Same role switch as the staff view, except that it reloads the
                                // real-time report.
                                new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                role = SELLER;
                                                mDKToolbar.setTitle(getString(R.string.turnover_seller_current));
                                                break;
                                            case 1:
                                                role = STAFF;
                                                mDKToolbar.setTitle(getString(R.string.turnover_staff_current));
                                                break;
                                            default:
                                                break;
                                        }
                                        realTimeSalesPerformanceReportRefresh();
                                    }
                                }).setPositiveButton(R.string.public_cancel, null).show();
                                break;
                            case 1:
                                startActivity(new Intent(AnalysisActivity.this, StaffCommissionActivity.class));
                                break;
                            case 2:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    });
                    popupMenu.show();
                });
                break;
            case "profitability.analysis":
                mDKToolbar.setTitle(getString(R.string.Option_stock_stockAnalysis));
                // Labels are rebuilt here from the current GOODS_KEYS, which for foreign builds
                // already includes "package".
                for(int i = 0; i < GOODS_KEYS.length; i ++) {
                    categories[i] = getString(R.string.DRC_by) + DataManager.getInstance().getAlias(GOODS_KEYS[i]);
                }
                selectPosition = 0;
                mDKToolbar.setRightText(categories[selectPosition]);
                mDKToolbar.setRightTextListener(view -> {
                    PopupMenu popupMenu = new PopupMenu(AnalysisActivity.this, view, Gravity.BOTTOM);
                    for(int i = 0; i < categories.length; i++) {
                        // Every item gets id 0, so the item's order i is what tells them apart.
                        // The listener reads it back with getOrder() as the new selectPosition.
                        popupMenu.getMenu().add(Menu.NONE, 0, i, categories[i]);
                    }
                    MenuStringSetHelper.setStringByArray(popupMenu.getMenu(), categories);
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        selectPosition = menuItem.getOrder();
                        mDKToolbar.setRightText(categories[selectPosition]);
                        //修改分类, 搜索条件重置
                        mSearch.setText("");
                        // Clearing the search also fires the debounced text listener, which takes
                        // the view out of search mode and restores the previous originData until
                        // the new result replaces it.
                        dataRefresh();
                        return true;
                    });
                    popupMenu.show();
                });
                break;
            case "multiple.dimensions.analysis":
                // The title is the parent row's name chain on the first line and the chosen
                // dimension's label on the second.
                mDKToolbar.setTitle(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("title_2"));
                break;
            default:break;
        }
    }

    /**
     * shop_id is sent only when one was given, and the date range only when both picker ends are
     * formatted. Without them the request carries only the role.
     */
    private void staffPerformanceRefresh() {
        ParamsBuilder builder = new ParamsBuilder();
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        if (timePicker.getFormatStartTime() != null && timePicker.getFormatEndTime() != null) {
            builder.put("eday", timePicker.getFormatEndTime());
            builder.put("sday", timePicker.getFormatStartTime());
        }
        builder.put("object", role);
        mPresenter.reportTurnover(builder.build());
    }

    /**
     * The request asks for the selected dimension (the "type") with negative set to 1, for the
     * picker's range.
     */
    private void stockAnalysisRefresh() {
        ParamsBuilder builder = new ParamsBuilder();
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        builder.put("negative", 1);
        builder.put("type", GOODS_KEYS[selectPosition]);
        if (timePicker.getFormatStartTime() != null && timePicker.getFormatEndTime() != null) {
            builder.put("eday", timePicker.getFormatEndTime());
            builder.put("sday", timePicker.getFormatStartTime());
        }

        mPresenter.goodsStockInfo(builder.build());
    }

    /**
     * 按上一页传入的筛选条件加载多维度分析数据
     */
    private void stockMultiDimensionAnalysisRefresh() {
        // Unlike the other loaders, shop_id is always sent, even when it is -1. The grouping and
        // every filter come from the intent built by the parent screen. Each id extra is added
        // only when the parent set it.
        ParamsBuilder builder = new ParamsBuilder();
        Intent intent = getIntent();
        builder.put("shop_id", shopId);
        builder.put("negative", 1);
        builder.put("type", intent.getStringExtra("nextKey"));
        if(intent.getStringExtra("extra_cat_id") != null) {
            builder.put("cat_id", intent.getStringExtra("extra_cat_id"));
        }
        if(intent.getStringExtra("extra_package_id") != null) {
            builder.put("package_id", intent.getStringExtra("extra_package_id"));
        }
        if(intent.getStringExtra("extra_brand_id") != null) {
            builder.put("brand_id", intent.getStringExtra("extra_brand_id"));
        }
        if(intent.getStringExtra("extra_season_id") != null) {
            builder.put("season_id", intent.getStringExtra("extra_season_id"));
        }
        if(intent.getStringExtra("extra_year_id") != null) {
            builder.put("year_id", intent.getStringExtra("extra_year_id"));
        }
        if(intent.getStringExtra("eday") != null) {
            builder.put("eday", intent.getStringExtra("eday"));
        }
        if(intent.getStringExtra("sday") != null) {
            builder.put("sday", intent.getStringExtra("sday"));
        }
        mPresenter.goodsStockInfo(builder.build());
    }

    /**
     * Offers a dialog of the dimensions not used yet and opens a child drill-down screen for the
     * tapped row. Row 0 is skipped outside search mode because it is the total row. The drill-down
     * view has no total row, so its row 0 is a real row.
     */
    private void toMultiDemensionActivity(int row) {
        //跳转到各个分类的多维度分析
        if (row == 0 && !isSearchMode
                && !TextUtils.equals("multiple.dimensions.analysis", action)) {
            return;
        }
        // With no dimensions left, there is nothing to drill into.
        if(GOODS_KEYS.length == 0) {
            return;
        }
        Object obj = data.get(row);
        final View customTitleView = getCustomTitleView();
        if ("profitability.analysis".equals(action) && obj instanceof StockInfo) {
            final StockInfo stockInfo = (StockInfo) obj;
            // Example: grouped by brand, a tap offers category, year and season. Picking year
            // passes brand_id = this row's id, nextKey "year" and keys {category, season}. The
            // child then requests type=year filtered by that brand.
            final String[] keys = getNewCategorysKey(GOODS_KEYS[selectPosition], "");
            final String[] keyValues = getNewCategorys(GOODS_KEYS[selectPosition]);
            new androidx.appcompat.app.AlertDialog.Builder(mContext)
                    .setCustomTitle(customTitleView)
                    .setItems(keyValues, (dialog, which) -> {
                        String key = keys[which];
                        String subTitle = keyValues[which];
                        String stockName = stockInfo.getName();
                        Intent intent = new Intent();
                        intent.setClass(AnalysisActivity.this, AnalysisActivity.class);
                        intent.setAction("multiple.dimensions.analysis");
                        intent.putExtra("title", stockName);
                        intent.putExtra("title_2", subTitle);
                        String extraCatID = getIntent().getStringExtra("extra_cat_id");
                        // Each id extra is inherited from the parent when present. Otherwise it is
                        // filled with the tapped row's id only if the current grouping is that
                        // dimension. So one id is added at each level, and all earlier ones are
                        // kept.
                        intent.putExtra("extra_cat_id", (extraCatID == null && TextUtils.equals(GOODS_KEYS[selectPosition], "category")) ? stockInfo.getId() :extraCatID);
                        String extraPackageID = getIntent().getStringExtra("extra_package_id");
                        intent.putExtra("extra_package_id", (extraPackageID == null && TextUtils.equals(GOODS_KEYS[selectPosition], "package")) ? stockInfo.getId() :extraPackageID);
                        String extraBrandID = getIntent().getStringExtra("extra_brand_id");
                        intent.putExtra("extra_brand_id", (extraBrandID == null && TextUtils.equals(GOODS_KEYS[selectPosition], "brand")) ? stockInfo.getId() :extraBrandID);
                        String extraYearID = getIntent().getStringExtra("extra_year_id");
                        intent.putExtra("extra_year_id", (extraYearID == null && TextUtils.equals(GOODS_KEYS[selectPosition], "year")) ? stockInfo.getId() :extraYearID);
                        String extraSeasonID = getIntent().getStringExtra("extra_season_id");
                        intent.putExtra("extra_season_id", (extraSeasonID == null && TextUtils.equals(GOODS_KEYS[selectPosition], "season")) ? stockInfo.getId() :extraSeasonID);

                        intent.putExtra("nextKey", key);
                        intent.putExtra("extra_goods_keys", getNewCategorysKey(GOODS_KEYS[selectPosition], key));
                        // The child has no time picker, so the stock range chosen here travels
                        // with the intent.
                        intent.putExtra("eday", timePicker.getFormatEndTime());
                        intent.putExtra("sday", timePicker.getFormatStartTime());
                        intent.putExtra("shop_id", shopId);
                        startActivity(intent);
                    }).show();
        } else if (TextUtils.equals("multiple.dimensions.analysis", action) && obj instanceof StockInfo) {
            final StockInfo stockInfo = (StockInfo) obj;
            final Intent multipleDF = getIntent();
            // Here nextKey is absent from GOODS_KEYS, so the dialog lists every remaining key.
            // Example: keys {category, season} under nextKey "year". Picking season passes
            // year_id, nextKey "season" and keys {category}.
            final String[] keys = getNewCategorysKey(multipleDF.getStringExtra("nextKey"), "");
            final String[] keyValues = getNewCategorys(multipleDF.getStringExtra("nextKey"));
            new androidx.appcompat.app.AlertDialog.Builder(mContext)
                    .setCustomTitle(customTitleView)
                    .setItems(keyValues, (dialog, which) -> {
                        String key = keys[which];
                        String subTitle = keyValues[which];
                        String stockName = stockInfo.getName();
                        Intent intent = new Intent();
                        intent.setClass(AnalysisActivity.this, AnalysisActivity.class);
                        intent.setAction("multiple.dimensions.analysis");
                        String title = multipleDF.getStringExtra("title");
                        // Grows the breadcrumb title, for example "Brand A · 2023". If the parent
                        // had no title, the child's first line is empty.
                        intent.putExtra("title", title == null ? "" : title + " · " + stockName);
                        intent.putExtra("title_2", subTitle);
                        String extraCatID = multipleDF.getStringExtra("extra_cat_id");
                        intent.putExtra("extra_cat_id", (extraCatID == null && TextUtils.equals(multipleDF.getStringExtra("nextKey"), "category")) ? stockInfo.getId() :extraCatID);
                        String extraPackageID = multipleDF.getStringExtra("extra_package_id");
                        intent.putExtra("extra_package_id", (extraPackageID == null && TextUtils.equals(multipleDF.getStringExtra("nextKey"), "package")) ? stockInfo.getId() :extraPackageID);
                        String extraBrandID = multipleDF.getStringExtra("extra_brand_id");
                        intent.putExtra("extra_brand_id", (extraBrandID == null && TextUtils.equals(multipleDF.getStringExtra("nextKey"), "brand")) ? stockInfo.getId() :extraBrandID);
                        String extraYearID = multipleDF.getStringExtra("extra_year_id");
                        intent.putExtra("extra_year_id", (extraYearID == null && TextUtils.equals(multipleDF.getStringExtra("nextKey"), "year")) ? stockInfo.getId() :extraYearID);
                        String extraSeasonID = multipleDF.getStringExtra("extra_season_id");
                        intent.putExtra("extra_season_id", (extraSeasonID == null && TextUtils.equals(multipleDF.getStringExtra("nextKey"), "season")) ? stockInfo.getId() :extraSeasonID);

                        intent.putExtra("nextKey", key);
                        // The parent's date range is forwarded unchanged, so every level of the
                        // drill-down covers the same period.
                        intent.putExtra("extra_goods_keys", getNewCategorysKey(multipleDF.getStringExtra("nextKey"), key));
                        intent.putExtra("eday", multipleDF.getStringExtra("eday"));
                        intent.putExtra("sday", multipleDF.getStringExtra("sday"));
                        intent.putExtra("shop_id", shopId);
                        startActivity(intent);
                    }).show();
        }
    }

    /**
     * The order matters. initData sets action and GOODS_KEYS, which every later step reads.
     * setupToolBar fills categories. Both adapters must exist before dataRefresh, because the
     * result callbacks call them.
     */
    @Override
    public void afterOnCreate(Bundle savedInstanceState) {
        receiveEvent();
        initData();
        initProfitabilityAnaysis();
        setupToolBar();
        setupTimePicker();
        setupTable();
        setupChart();
        dataRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis;
    }

    @OnClick(R.id.iv_search_clear)
    public void deleteSearchContent(View view){
        mSearch.setText("");
    }

    @Override
    public void goodsStockInfoResult(StockInfoResponse result) {
        tableAdapter.initHeadSortStatus();
        data.clear();
        List<StockInfo> list = result.getList();
        for (int i = 0; i < list.size(); i++) {
            StockInfo stockInfo = list.get(i);
            // The tag records the row's original response position before sorting. For example,
            // the third item gets "3".
            stockInfo.setTag(String.valueOf(i+1));
        }

        data.addAll(list);

        // The count is taken before the total row is added, so the search box shows from six data
        // rows up.
        mRLSearch.setVisibility(data.size()>5?View.VISIBLE:View.GONE);
        //按库存总数降序排序
        Collections.sort(data, (o1, o2) -> TableSortHelper.sort(((StockInfo)o2).getNum(),
                ((StockInfo)o1).getNum()));
        if(!TextUtils.equals("multiple.dimensions.analysis", action)) {
            StockInfo stockInfo = result.getTotal();
            if (stockInfo != null) {
                stockInfo.setName(getString(R.string.All));
                // Tag -1 marks the total row apart from the numbered data rows.
                stockInfo.setTag(String.valueOf(-1));
                data.add(0, stockInfo);
            }
        }
        originData.clear();
        originData.addAll(data);
        // The table is rebuilt here so that filterStock sees the first loaded row.
        setupTable();
        if(isMultipleDimensionsAnalysis()) {
            notifyViewRefresh("");
        } else {
            notifyViewRefresh(categories[selectPosition]);
        }
        initIndicator();
    }

    /**
     * Rebuilds one radio button per chart page, with ids 0 to count-1 so that onPageSelected can
     * check the button by page index. With fewer than two pages the group is hidden. The
     * drill-down view keeps whatever visibility the group already has.
     */
    public void initIndicator(){

        mRadioGroup.clearCheck();
        mRadioGroup.removeAllViews();
        int pageCount = analysisChartAdapter.getCount();
        if(pageCount < 2){
            mRadioGroup.setVisibility(View.GONE);
            return;
        }

        if(TextUtils.equals("real.time.sales.staff.performance",action)||
                TextUtils.equals("staffModify.performance", action)){
            mRadioGroup.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals("profitability.analysis",action)){
            mRadioGroup.setVisibility(View.GONE);
        }
        for(int i = 0;i< pageCount; i++){
            RadioButton indicator = new RadioButton(mContext);
            // 4 dp in pixels; at density 2.0 this is 8 px of side padding.
            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP , 4, getResources().getDisplayMetrics());
            indicator.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            indicator.setButtonDrawable(R.drawable.round_indicator_selector);
            indicator.setPadding(padding, 0, padding, 0);
            indicator.setId(i);
            indicator.setClickable(false);
            mRadioGroup.addView(indicator);
        }

        // Selects the button for the page already showing, because rebuilding cleared the check.
        mRadioGroup.check(pages.getCurrentItem());
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void obtainNoticeMsgSuccess(StaffCommissionResponse response) {

        List<StaffSetting> settings = response.getList();

        String turnTypeCurr = "";
        String orderRangeCurr = "";

        if(settings != null) {
            for (StaffSetting setting : settings) {
                for (Map.Entry<String, String> item : setting.getOption().entrySet()) {
                    if (!item.getKey().equals(setting.getSetting())) {
                        continue;
                    }
                    if (setting.getCode().equals("turnover_basic_price")) {
                        //保底价格
                        turnTypeCurr = item.getKey();
                    }
                    if (setting.getCode().equals("turnover_doc_range")) {
                        //订单范围
                        orderRangeCurr = item.getKey();
                    }
                }
            }
        }

        StringBuilder msg = new StringBuilder(String.format(getString(R.string.notice_staff_performance),
                DateUtils.getTodayInterval(getTodayZero().getTimeInMillis(), AppTypeUtils.isForeign(), true)))
                .append("\n").append(getString(R.string.notice_staff_performance1))
                .append("\n").append(getString(R.string.notice_staff_performance2))
                .append("\n").append(String.format(getString(R.string.notice_staff_performance3),
                        AnalysisHelper.INSTANCE.getPriceType(mContext,turnTypeCurr),
                        AnalysisHelper.INSTANCE.getOrderType(mContext,orderRangeCurr)));

        if(tableAdapter != null) {
            tableAdapter.setNotice(msg.toString());
            tableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape leaves only the table and search row on screen; the double-tap handler in
        // setupTable switches into it.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDKToolbar.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
            pages.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDKToolbar.setVisibility(View.VISIBLE);
            // In portrait the picker comes back only for the two views that use it, and the chart
            // pager for every view except the drill-down. initIndicator then decides whether the
            // indicator shows.
            if(TextUtils.equals("staffModify.performance", action)||
                    TextUtils.equals("profitability.analysis", action)){
                timePicker.setVisibility(View.VISIBLE);
            }else{
                timePicker.setVisibility(View.GONE);
            }
            if(TextUtils.equals("multiple.dimensions.analysis", action)) {
                pages.setVisibility(View.GONE);
            } else {
                pages.setVisibility(View.VISIBLE);
            }
            initIndicator();
        }
        //切换屏幕，重置到顶部
        if(!data.isEmpty()) {
            table.scrollTo(0, 0);
        }
    }

    /**
     * afterOnCreate runs only after super.onCreate has returned, so whatever the base class
     * prepares in onCreate is in place first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    /**
     * Sorts the table by the clicked body column. A click on the column the chart adapter reports
     * as current reverses the list. Any other column sorts it highest first. The chart is then
     * told which column is active. In stock views, outside search mode, the total row is kept at
     * the top.
     */
    public void onHeadClick(int column) {

        if (isProfitabilityAnalysis() || isMultipleDimensionsAnalysis()) {
            Object _obj = null;
            /**非搜索模式需要将第一条统计数据暂时移除,排序完在添加回来*/
            if(!isMultipleDimensionsAnalysis() && !isSearchMode) {
                // Outside search mode, row 0 of stock analysis is the total row, so it is removed
                // before sorting and added back afterwards.
                _obj = data.get(0);
                data.remove(_obj);
            }
            // A second click on the same column just reverses the list, switching between
            // descending and ascending order.
            if(column == analysisChartAdapter.getColumn()) {
                Collections.reverse(data);
            } else {
                try {
                    Comparator comparator = (Comparator<StockInfo>) (o1, o2) -> {
                        // Body column indexes skip the name heading, hence the +1. Example:
                        // headStrs {name, stock total, positive, ...} with column 0 sorts by
                        // getNum(). Only o1's value is null-checked.
                        String heads = headStrs[column + 1];
                        //按所选列降序排序
                        if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockTotal).equals(heads) && o1.getNum() != null) {
                            return TableSortHelper.sort(o2.getNum(),
                                    o1.getNum());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.positive_num).equals(heads) && o1.getPositiveNum() != null) {
                            return TableSortHelper.sort(o2.getPositiveNum(),
                                    o1.getPositiveNum());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.position_stock_value).equals(heads) && o1.getPositive_stock_value() != null) {
                            return TableSortHelper.sort(o2.getPositive_stock_value(),
                                    o1.getPositive_stock_value());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.negative_num).equals(heads) && o1.getNegativeNum() != null) {
                            return TableSortHelper.sort(o2.getNegativeNum(),
                                    o1.getNegativeNum());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockMoney).equals(heads) && o1.getValue() != null) {
                            return TableSortHelper.sort(o2.getValue(),
                                    o1.getValue());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockAprice).equals(heads) && o1.getSaleValue() != null) {
                            return TableSortHelper.sort(o2.getSaleValue(),
                                    o1.getSaleValue());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_purchaseNumber).equals(heads) && o1.getInNum() != null) {
                            return TableSortHelper.sort(o2.getInNum(),
                                    o1.getInNum());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Return_factory_quantity).equals(heads) && o1.getInNumReturn() != null) {
                            return TableSortHelper.sort(o2.getInNumReturn(),
                                    o1.getInNumReturn());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleGoodsNumber).equals(heads) && o1.getOutNum() != null) {
                            return TableSortHelper.sort(o2.getOutNum(),
                                    o1.getOutNum());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_returnGoodsNumber).equals(heads) && o1.getOutNumReturn() != null) {
                            return TableSortHelper.sort(o2.getOutNumReturn(),
                                    o1.getOutNumReturn());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleMoneyTotal).equals(heads) && o1.getTurnover() != null) {
                            return TableSortHelper.sort(o2.getTurnover(),
                                    o1.getTurnover());
                        } else if (ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_profit).equals(heads) && o1.getProfit() != null) {
                            return TableSortHelper.sort(o2.getProfit(),
                                    o1.getProfit());
                        } else {
                            // An unmatched heading, or a null value on o1, puts o1 after o2.
                            return 1;
                        }
                    };
                    Collections.sort(data, comparator);
                } catch(Exception e){
                    L.e("排序错误: "+e.getMessage());
                }
            }

            // Puts the removed total row back at the top, whatever the new order.
            if(!isMultipleDimensionsAnalysis() && !isSearchMode) {
                data.add(0, _obj);
            }

            // The drill-down chart gets no category label; stock analysis passes the label of the
            // current grouping.
            if(isMultipleDimensionsAnalysis()) {
                tableAdapter.notifyDataSetChanged();
                analysisChartAdapter.reset(column, "");
            } else {
                tableAdapter.notifyDataSetChanged();
                analysisChartAdapter.reset(column, categories[selectPosition]);
            }
        } else if("staffModify.performance".equals(action) || "real.time.sales.staff.performance".equals(action)) {
            if(column == analysisChartAdapter.getColumn()) {
                Collections.reverse(data);
            } else {
                if("real.time.sales.staff.performance".equals(action)) {
                    // Cases 0 to 6 match HEAD_STAFF1's body columns after the name. Any other
                    // column returns 0, and because Collections.sort is stable, the rows then keep
                    // their current order.
                    Comparator comparator = (Comparator<Turnover>) (o1, o2) -> {
                        switch (column) {
                            case 0:
                                return TableSortHelper.sort(o2.getOrder_price(),
                                        o1.getOrder_price());
                            case 1:
                                return TableSortHelper.sort(o2.getDoc_income(),
                                        o1.getDoc_income());
                            case 2:
                                return TableSortHelper.sort(o2.getPayment_income(),
                                        o1.getPayment_income());
                            case 3:
                                return TableSortHelper.sort(o2.getDocument_sum(),
                                        o1.getDocument_sum());
                            case 4:
                                return TableSortHelper.sort(o2.getGoods_quantity(),
                                        o1.getGoods_quantity());
                            case 5:
                                return TableSortHelper.sort(o2.getPer_price(),
                                        o1.getPer_price());
                            case 6:
                                return TableSortHelper.sort(o2.getPer_num(),
                                        o1.getPer_num());
                        }
                        return 0;
                    };
                    Collections.sort(data, comparator);
                } else {
                    // Cases 0 to 9 are body column numbers of the staff table. Reordering
                    // HEAD_STAFF changes which header each case sorts under.
                    Comparator comparator = (Comparator<Turnover>) (o1, o2) -> {
                        switch (column) {
                            case 0:
                                return TableSortHelper.sort(o2.getOrder_price(),
                                        o1.getOrder_price());
                            case 1:
                                return TableSortHelper.sort(o2.getTurnover_basic(),
                                        o1.getTurnover_basic());
                            case 2:
                                return TableSortHelper.sort(o2.getTurnover_exceed(),
                                        o1.getTurnover_exceed());
                            case 3:
                                return TableSortHelper.sort(o2.getTurnover_piece(),
                                        o1.getTurnover_piece());
                            case 4:
                                return TableSortHelper.sort(o2.getDoc_income(),
                                        o1.getDoc_income());
                            case 5:
                                return TableSortHelper.sort(o2.getPayment_income(),
                                        o1.getPayment_income());
                            case 6:
                                return TableSortHelper.sort(o2.getDocument_sum(),
                                        o1.getDocument_sum());
                            case 7:
                                return TableSortHelper.sort(o2.getGoods_quantity(),
                                        o1.getGoods_quantity());
                            case 8:
                                return TableSortHelper.sort(o2.getPer_price(),
                                        o1.getPer_price());
                            case 9:
                                return TableSortHelper.sort(o2.getPer_num(),
                                        o1.getPer_num());
                        }
                        return 0;
                    };
                    Collections.sort(data, comparator);
                }
            }
            // For the staff views the chart adapter records the clicked column. In the real-time
            // view the chart pager also moves to the page with the same index as the clicked
            // column.
            tableAdapter.notifyDataSetChanged();
            if("real.time.sales.staff.performance".equals(action)) {
                //销售图表联动
                pages.setCurrentItem(column);
            }
            analysisChartAdapter.setColumn(column);
        }
    }
    /**
     * ViewPager
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Each radio button's id equals its page index, as set in initIndicator.
     */
    @Override
    public void onPageSelected(int position) {
        mRadioGroup.check(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A staff-turnover update event refetches the commission settings, so the notice shows the
     * current price type and order range.
     */
    @Override
    public void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        if (Event.EVENT_STAFF_TURNOVER_UPDATE == code) {
            mPresenter.obtainNoticeMsg();
        }
    }

    /**
     * Staff performance first gives the chart the new span in days, then data is reloaded for the
     * picked range.
     */
    @Override
    public void onTimeSelect(Calendar start, Calendar end) {
        if (action.equals("staffModify.performance")) {
            analysisChartAdapter.setDays(timePicker.getDiff());
        }
        dataRefresh();
    }

    /**
     * Fills the staff table from the values of the response map, tagging them 1, 2, 3 in the order
     * the map returns them. The rows are then sorted by order price, highest first. The table is
     * not rebuilt, so the headings set in afterOnCreate stay.
     */
    @Override
    public void reportTurnoverResult(TurnoverResponse response) {
        tableAdapter.initHeadSortStatus();
        data.clear();
        Collection<Turnover> turnovers = response.getData().values();
        int index = 0;
        for (Turnover turnover : turnovers) {
            turnover.setTag(String.valueOf(++index));
        }
        data.addAll(turnovers);
        //根据第一列数据降序重新排列
        Collections.sort(data, (o1, o2) -> {
            if (o1 instanceof Turnover && o2 instanceof Turnover) {
                Turnover t1 = (Turnover) o1;
                Turnover t2 = (Turnover) o2;
                // The BigDecimal difference is cut to an int, so prices less than 1 apart compare
                // as equal. Example: 10.8 against 10.2 gives 0.6, which becomes 0, and the two
                // rows keep their map order. Prices are converted with BigDecimal.ZERO passed as
                // the fallback value.
                BigDecimal sub = BigDecimalUtil.safeSubtract(PrecisionStrategyHelper.stringToBigDecimal(t2.getOrder_price(), BigDecimal.ZERO),
                        PrecisionStrategyHelper.stringToBigDecimal(t1.getOrder_price(), BigDecimal.ZERO));
                return sub.intValue();
            } else {
                return 0;
            }
        });
        tableAdapter.notifyDataSetChanged();
        if(!data.isEmpty()) {
            table.scrollTo(0, 0);
        }
        analysisChartAdapter.notifyDataSetChanged();
        initIndicator();
    }

    /**
     * Callbacks the table adapter raises. The column given to onHeadClick counts body columns
     * only, with the name column excluded, and the row indexes count positions in data.
     */
    public interface OnTableHeadClickListener {

        /**
         * 头部点击
         * @param column 下标
         */
        public void onHeadClick(int column);


        /**
         * Row index into data for a tap on the first body column; this activity treats it the same
         * as onBodyClick.
         */
        public void onFirstBodyClick(int row);

        /**
         * item点击
         * @param row
         */
        public void onBodyClick(int row);
    }
}
