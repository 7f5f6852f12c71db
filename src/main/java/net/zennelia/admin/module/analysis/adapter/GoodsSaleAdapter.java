/*
 * Builds one ViewPager page per shop that shows how a goods item did at that shop. instantiateItem
 * inflates the page and, based on from and the goods' chart flags, fills a color pie chart, a size
 * pie chart or a list of records. showColorChart picks the JSON chart data for the mode and takes
 * the shop's part of it. It turns that part into pie entries, draws them with setupChart, then
 * lists the same entries under the chart. The segment text and the clicks on the segment and
 * detail labels all go through the host GoodsAnalysisActivity, so the context passed in must be
 * that activity.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.lib.core.bean.GoodsAnalysisInfoBean;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.Shop;

public class GoodsSaleAdapter extends PagerAdapter {

    private Context mContext;
    private List<Shop> mShops;
    private GoodsBean mGoods;
    private List<GoodsAnalysisInfoBean> mInfo;
    /**
     * Same object as mContext, cast once so the chart labels can call back into the activity.
     */
    private GoodsAnalysisActivity mGoodsAnalysisActivity;
    /**
     * Mode read by instantiateItem and showColorChart: 0 uses the sale chart lists and sale detail
     * callback, 1 the purchase ones, and 2 fills only the color area with client chart data.
     */
    private int from;

    /**
     * Leaves from at 0. Throws ClassCastException unless context is a GoodsAnalysisActivity.
     */
    public GoodsSaleAdapter(Context context, List<Shop> shops, GoodsBean goods,
                            List<GoodsAnalysisInfoBean> infoData) {
        mContext = context;
        mShops = shops;
        mGoods = goods;
        mInfo = infoData;
        mGoodsAnalysisActivity = (GoodsAnalysisActivity) context;
    }

    public GoodsSaleAdapter(Context context, List<Shop> shops, GoodsBean goods,
                            List<GoodsAnalysisInfoBean> infoData, int from) {
        mContext = context;
        mShops = shops;
        mGoods = goods;
        mInfo = infoData;
        mGoodsAnalysisActivity = (GoodsAnalysisActivity) context;
        this.from = from;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object handed back is the page view that instantiateItem returned, so it can be
        // removed as is.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per shop, in list order.
        return mShops.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Shop shop = mShops.get(position);

        // Inflated without a parent and then added to the container by hand, since PagerAdapter
        // expects the page to be attached before it is returned.
        View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.page_adapter_goods_sale, null);

        View colorChartContent = layout.findViewById(R.id.colorChartContent);
        // In this mode only the color area is filled, and the goods' chart flags, the size area
        // and the record list are all skipped.
        if (from == 2) { //客户详情

            showColorChart(colorChartContent, shop, true);

            container.addView(layout);
            return layout;
        }

        boolean colorChartShow = mGoods.isColorChartShow();
        if (colorChartShow) {
            showColorChart(colorChartContent, shop, true);
        }

        //size
        boolean sizeChartShow = mGoods.isSizeChartShow();
        View sizeChartContent = layout.findViewById(R.id.sizeChartContent);
        if (sizeChartShow) {
            // The spacer between the two charts appears only if the color block ended up visible,
            // which showColorChart decides from whether this shop has data.
            if (colorChartContent.getVisibility() == View.VISIBLE) {
                layout.findViewById(R.id.space_middle).setVisibility(View.VISIBLE);
            }
            showColorChart(sizeChartContent, shop, false);
        }


        //info

        if (!colorChartShow && !sizeChartShow) {
            // With neither chart requested, the page shows a header and this shop's record list
            // instead.
            layout.findViewById(R.id.head).setVisibility(View.VISIBLE);
            // Copied so the filtering below does not remove records from mInfo, which every page
            // shares.
            final List<GoodsAnalysisInfoBean> array = new ArrayList<>();
            if (mInfo != null) {
                for (GoodsAnalysisInfoBean info : mInfo) {
                    array.add(info);
                }
            }

            // A shop id of 0 skips the filter, so every record stays. Otherwise records whose
            // shopId parses to another id are dropped: for shop 12, a record with "12" stays and
            // one with "7" goes.
            if (shop.getId() != 0) {
                for (Iterator<GoodsAnalysisInfoBean> each = array.iterator(); each.hasNext(); ) {
                    if (NumberFormatUtils.strToLong(each.next().getShopId()) != shop.getId()) {
                        each.remove();
                    }
                }
            }

            if (array.size() > 0) {
                ListView listView = layout.findViewById(R.id.listView);
                listView.setVisibility(View.VISIBLE);
                InfoAdapter adapter = new InfoAdapter(array, mContext);
                listView.setAdapter(adapter);
                listView.setDividerHeight(0);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent;
                        // Position indexes the filtered copy, which is the same list the
                        // InfoAdapter shows.
                        GoodsAnalysisInfoBean bean = array.get(position);
                        //统一跳转到单据详情
                        Order order = new Order(bean.getDocId());
                        intent = NWebActivity.viewOrder(mContext, order);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Reached when no record matched this shop or mInfo was null.
                layout.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
            }


        }


        container.addView(layout);
        return layout;
    }


    /**
     * Slice colors for setupChart. MPAndroidChart picks a color by entry index modulo the array
     * size, so entries past the fifteenth reuse colors from the start.
     */
    public static final int[] colorTemplate = new int[]{
            Color.rgb(74, 119, 208), Color.rgb(142, 188, 224), Color.rgb(72, 165, 230),
            Color.rgb(239, 66, 122), Color.rgb(110, 110, 138),
            Color.rgb(157, 205, 246), Color.rgb(98, 125, 208), Color.rgb(123, 107, 214),
            Color.rgb(91, 89, 165), Color.rgb(251, 86, 150),
            Color.rgb(143, 142, 181), Color.rgb(237, 198, 212), Color.rgb(250, 150, 187),
            Color.rgb(134, 175, 191), Color.rgb(155, 155, 155)
    };


    /**
     * Fills one chart block, color or size, for a shop, and hides the whole block whenever there
     * is nothing to draw.
     */
    private void showColorChart(View layout, final Shop shop, boolean isColorData) {

        // The segment text and its click both go to the activity, which keeps the current segment.
        TextView tv_segment = layout.findViewById(R.id.segment);
        tv_segment.setText(mGoodsAnalysisActivity.getSegment());
        tv_segment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsAnalysisActivity.onSegmentClick();
            }
        });

        TextView detail = layout.findViewById(R.id.detail);
        detail.setText(R.string.Product_detailData);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A from value other than 0, 1 or 2 makes this label do nothing.
                if (from == 0) {
                    mGoodsAnalysisActivity.onGoodsSaleDetailClick();
                } else if (from == 1) {
                    mGoodsAnalysisActivity.onGoodPurchaseClick();
                } else if (from == 2) {
                    //客户详情
                    mGoodsAnalysisActivity.onCustomerDetailClick();
                }
            }
        });

        // Customer detail (from 2) comes in as color data and reads the client grades per shop.
        PieChart mChart = layout.findViewById(R.id.pieChart);
        JsonElement needParseObject = null;
        // Mode 2 turns the client chart bean into JSON so it can share the parsing below. In size
        // mode there is no mode 2 source, so needParseObject stays null and the block is hidden.
        if (isColorData) {
            if (from == 0) {
                needParseObject = mGoods.getColorChartList();
            } else if (from == 1) {
                needParseObject = mGoods.getPurchaseColorChartList();
            } else if (from == 2) {
                needParseObject = GsonUtils.getInstance().beanToJsonObject(mGoods.getClientChartList());
            }

        } else {
            if (from == 0) {
                needParseObject = mGoods.getSizeChartListBean();
            } else if (from == 1) {
                needParseObject = mGoods.getPurchaseSizeChartList();
            }
        }
        // The data must be a JSON object keyed by shop id; anything else hides the block.
        if (needParseObject == null || !needParseObject.isJsonObject()) {
            layout.setVisibility(View.GONE);
        } else {
            // The shop id is looked up as a string key, so id 12 reads the member "12".
            needParseObject = needParseObject.getAsJsonObject().get(String.valueOf(shop.getId()));
            if (needParseObject != null && needParseObject.isJsonObject()) {
                ArrayList<PieEntry> values = new ArrayList<>();
                // abs_total_num is passed on to the item list as the total. The loop skips both
                // total keys so they never become slices.
                int totalNum = needParseObject.getAsJsonObject().get("abs_total_num").getAsInt();
                for (Map.Entry<String, JsonElement> entry : needParseObject.getAsJsonObject().entrySet()) {
                    if (entry.getKey().equals("total_num") || entry.getKey().equals("abs_total_num")) {
                        continue;
                    }
                    int count = entry.getValue().getAsInt();
                    // Slice size is the absolute count, so negative counts still draw, and the
                    // signed count is kept as the entry data. Example:
                    // {"total_num":3,"abs_total_num":7,"Red":5,"Blue":-2} gives slices Red 5 and
                    // Blue 2 (data -2), with totalNum 7.
                    values.add(new PieEntry(Math.abs(count), entry.getKey(), count));
                }
                setupChart(mChart, values, mGoodsAnalysisActivity.getSegment(), ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_noTransactionRecords));

                // setupChart sets no data when there are no entries. An empty chart here means the
                // shop's object held only the totals, so the block is hidden.
                if (!mChart.isEmpty()) {
                    IPieDataSet pieDataSet = mChart.getData().getDataSet();

                    // Entries are read back from the chart's data set so the list keeps the slice
                    // order. The data set itself also goes to ItemContentAdapter, together with
                    // totalNum and the mode.
                    ArrayList<PieEntry> list = new ArrayList<>();

                    for (int i = 0; i < pieDataSet.getEntryCount(); i++) {
                        list.add(pieDataSet.getEntryForIndex(i));
                    }

                    RecyclerView rv = layout.findViewById(R.id.itemContentRV);
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    // The RecyclerView belongs to a freshly inflated page, so the divider is added
                    // only once.
                    rv.addItemDecoration(new LineDivider(mContext, 1));
                    ItemContentAdapter adapter = new ItemContentAdapter(mContext, list, pieDataSet, totalNum, isColorData, from);
                    rv.setAdapter(adapter);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            } else {
                layout.setVisibility(View.GONE);

            }
        }

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so identity is enough.
        return view == object;
    }


    /**
     * Styles a donut chart with the given text in the center, no legend, no entry labels and no
     * drawn values, then loads the entries and animates. With percent values on, each slice counts
     * as a share of the sum of all entries.
     */
    public void setupChart(PieChart chart, ArrayList<PieEntry> values, String text, String no_data_text) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);

        chart.setCenterText(text);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(128);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);

        PieDataSet dataSet = new PieDataSet(values, "");

        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5.f);

        dataSet.setColors(colorTemplate);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        // With no entries the chart keeps no data and shows no_data_text in gray, which callers
        // detect with isEmpty.
        if (dataSet.getEntryCount() > 0) {
            chart.setData(data);
        }
        // undo all highlights
        chart.highlightValues(null);

        chart.setDrawEntryLabels(false);
        chart.setNoDataText(no_data_text);
        chart.setNoDataTextColor(Color.rgb(155, 155, 155));
        chart.invalidate();
        // Plays on every page build, over 1400 ms.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);

        chart.setEntryLabelTextSize(12f);
    }
}
