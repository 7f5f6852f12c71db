/*
 * Dialog anchored at the bottom of the screen that shows grouped buttons in a table, one section
 * per map key, and lets the user toggle each button between selected (blue) and unselected, while
 * gray buttons ignore clicks. setButtons loads the sections and counts the selected units into
 * tBlueCount. DialogDataSource lays out each section's units buttonRow per row, and handleTextView
 * binds each button and its click handler. Unit clicks and the per-section select-all headers
 * update the wrapper states, tBlueCount, the Done label and the header icon, which is tracked
 * through weak references in imageMap. Callers read results back through getButtons or
 * getButtonWrappers by type.
 */
package com.zennelia.moudle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.application.StringConverter;
import com.zennelia.moudle.product.R;
import com.zennelia.moudle.widget.tableview.GMIndexPath;
import com.zennelia.moudle.widget.tableview.GMTableView;
import com.zennelia.moudle.widget.tableview.GMTableViewCell;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSource;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSourceHeaderEx;
import com.solriro.common.widget.StateButton;
import com.solriro.zennelia.common.utils.DensityUtil;
import com.solriro.zennelia.common.utils.ToastUtils;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * S is the section key type shown in headers; V is the data carried by each button.
 */
public class AttributeSelectorDialog<S, V> extends Dialog {
    /**
     * Sentinel section key: a section keyed by this exact object, compared by identity, gets a
     * blank header instead of a titled one.
     */
    public static final Object EMPTY_GROUP = new Serializable() {};
    /**
     * Header view type returned for EMPTY_GROUP sections; every other section uses type 0.
     */
    private static final int NO_HEADER = -1;
    /**
     * Default limit, which in effect places no cap on how many units may be selected across all
     * sections.
     */
    public static final int MAX_SELECT_COUNT = Integer.MAX_VALUE;

    /**
     * 每一行显示按钮个数
     */
    private int buttonRow = 5;

    /**
     * 按钮分组
     */
    private List<TransformSection> sections = new ArrayList<>();

    /**
     * Maps a section index to that section's select-all icon. The reference is weak so that a
     * header view dropped by the table is not kept alive, and it is refreshed on every header
     * bind.
     */
    private Map<Integer, Reference<ImageView>> imageMap = new HashMap<>();

    private GMTableView tableView;
    private Context context;
    private StringConverter sectionNameConverter;
    private LinearLayout operationLayout;
    private StringConverter unitNameConverter;
    private TextView tvTitle;
    private StateButton btnCompleted;
    /**
     * Number of blue units across all sections. It is reset in setButtons and kept in step by unit
     * and select-all clicks, and it drives the Done label and the selection limit.
     */
    private int tBlueCount;
    /**
     * Screen size in pixels, read once in init; the height sizes the dialog and the width sizes
     * the buttons.
     */
    private int windowHeight;
    private int windowWidth;
    private LayoutInflater inflater;
    /**
     * Upper bound on tBlueCount, checked before a unit turns blue.
     */
    private int maxSelectCount;

    public AttributeSelectorDialog(@NonNull Context context) {
        this(context, R.style.option_dialog);
    }

    public AttributeSelectorDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.maxSelectCount = MAX_SELECT_COUNT;
        // This is set before init(). Field initializers such as buttonRow and sections have
        // already run, so init can use them.
        this.batchOperationEnable = true;
        init();
    }

    /**
     * 绑定数据
     */
    private void bindingData() {
        // Only creates the data source. The table reads sections live, so later setButtons calls
        // show only after notifyDataSetChanged.
        tableView.setDataSource(new DialogDataSource());
    }

    /**
     * 获取改组被选中的按钮个数
     */
    private int getBlueCount(int sectionIndex) {
        // Linear scan of one section; it runs on every click, so its cost grows with the section
        // size.
        int count = 0;
        for (ButtonWrapper<V> wrapper : sections.get(sectionIndex).getUnits()) {
            if (wrapper.isBlue()) {
                count++;
            }
        }
        return count;
    }

    private int getDefaultCount(int sectionIndex) {
        // Counts units in the unselected state; only the header uses it, to decide on its checked
        // icon.
        int count = 0;
        for (ButtonWrapper<V> wrapper : sections.get(sectionIndex).getUnits()) {
            if (wrapper.isDefault()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取置灰数量
     */
    private int getGrayCount(int sectionIndex) {
        // Gray units cannot be toggled, so callers subtract this count from the section size to
        // get the number of selectable units.
        int count = 0;
        for (ButtonWrapper<V> wrapper : sections.get(sectionIndex).getUnits()) {
            if (wrapper.isGray()) {
                count++;
            }
        }
        return count;
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        // With 5 buttons per row the width factor is 1 - 6 * 0.05 = 0.7, so on a 1080 px screen
        // each button is 1080 * 0.7 / 5 = 151 px wide with a 54 px gap. The factor stays positive
        // only while buttonRow is 18 or less.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (windowWidth * (1 - (buttonRow + 1) * 0.05) / buttonRow), DensityUtil.dip2px(context, 26));

        // Each button gets its 5% gap on the left only; the space left over after the last button
        // serves as the right edge.
        params.setMargins((int) (windowWidth * 0.05), 0, 0, 0);
        return params;
    }

    /**
     * 获取当前窗口高度
     */
    private void getWindowHeight() {
        // Reads the display metrics through WindowManager. This must run before matchDialog and
        // before any button layout, because both use these sizes.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowHeight = outMetrics.heightPixels;
        windowWidth = outMetrics.widthPixels;
    }

    /**
     * 处理子项布局
     */
    private void handleTextView(TextView textView, int sectionIndex, int unitIndex) {
        // Binds a newly created button to unit unitIndex of section sectionIndex: its label, its
        // style by state, and a click handler that updates state in place without redrawing the
        // table.
        List<ButtonWrapper<V>> buttonWrappers = sections.get(sectionIndex).getUnits();
        final ButtonWrapper<V> wrapperUnit = buttonWrappers.get(unitIndex);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(getLayoutParams());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Without a unitNameConverter the label is data.toString().
        textView.setText(unitNameConverter == null ? wrapperUnit.data.toString() : unitNameConverter.toString(wrapperUnit.data));
        // A unit that matches none of the three states keeps the TextView's default look.
        if (wrapperUnit.isBlue()) {
            textViewToBlue(textView);
        } else if (wrapperUnit.isDefault()) {
            textViewToWhite(textView);
        } else if (wrapperUnit.isGray()) {
            textViewToGray(textView);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 如果当前为选中，切换为未选中，tBlue-1
                 */
                if (wrapperUnit.isBlue()) {
                    textViewToWhite(textView);
                    wrapperUnit.setButtonDefault();
                    /**
                     * 如果为未选中，切换为选中，tBlue+ 1
                     */
                } else if (wrapperUnit.isDefault()) {
                    // The limit check uses the running total across all sections. For example,
                    // with maxSelectCount 3 and 3 units already blue, a click shows a toast and
                    // leaves this unit unselected.
                    if (tBlueCount + 1 > maxSelectCount) {
                        ToastUtils.showShort(getContext(),
                                String.format(context.getString(R.string.only_select_most), maxSelectCount));
                        return;
                    }
                    textViewToBlue(textView);
                    wrapperUnit.setButtonBlue();
                } else {
                    // Gray units, or any other state, ignore the click and leave the counters
                    // untouched.
                    return;
                }

                // Recomputes the header icon state after the toggle: all blue when the blue count
                // equals the size minus the gray count, partial when some but not all are blue.
                // For example, 6 units with 1 gray and 2 blue gives 2 of 5, which is partial.
                boolean allBlue = judgeIsBlueAll(sectionIndex);
                int blueCount = getBlueCount(sectionIndex);
                int grayCount = getGrayCount(sectionIndex);
                boolean hasBlue = blueCount > 0 && blueCount < buttonWrappers.size() - grayCount;

                // The header may be off screen or its view recycled; a missing or cleared
                // reference simply skips the icon update.
                Reference<ImageView> imageViewReference = imageMap.get(sectionIndex);
                if (imageViewReference != null) {
                    ImageView imageView = imageViewReference.get();

                    if (imageView != null) {
                        if (allBlue) {
                            imageView.setImageResource(R.mipmap.icon_checked_small);
                        } else if (hasBlue) {
                            imageView.setImageResource(R.mipmap.icon_part_checked);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_unchecked_small);
                        }
                    }
                }
                // Reads the new state, so a unit that just turned blue adds one and a unit that
                // just turned default subtracts one.
                tBlueCount = wrapperUnit.isBlue() ? tBlueCount + 1 : tBlueCount - 1;
                btnCompleted.setText(context.getString(R.string.Done) + "(" + tBlueCount + ")");
            }
        });
    }

    private void init() {
        // Order matters: sizes come first, then views, then the window layout and the data source,
        // because each step uses fields set by the step before.
        inflater = LayoutInflater.from(context);
        //获取当前窗口高度
        getWindowHeight();
        //初始化布局
        initView();
        //设置布局
        matchDialog();
        //绑定数据
        bindingData();
    }

    private void initView() {
        // Inflated without a parent; setContentView attaches it to the dialog.
        View contentView = inflater.inflate(R.layout.multiple_group_dialog, null);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        operationLayout = contentView.findViewById(R.id.option_list);
        tableView = contentView.findViewById(R.id.tableView);
        tableView.setDynamicHeaderEnabled(false);
        tableView.removeDefaultItemDecoration();
        // Replaces the table's default divider with a 10dp bottom gap under every item.
        tableView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, DensityUtil.dip2px(context, 10));
            }
        });
        btnCompleted = contentView.findViewById(R.id.bt_completed);
        setContentView(contentView);
    }

    /**
     * 判断该组是否全部选中
     */
    private boolean judgeIsBlueAll(int sectionIndex) {
        // True when every non-gray unit is blue. An empty section or an all-gray section also
        // counts as all blue, since 0 equals 0.
        List<ButtonWrapper<V>> buttonWrappers = sections.get(sectionIndex).getUnits();
        int grayCount = getGrayCount(sectionIndex);
        int blueCount = getBlueCount(sectionIndex);

        return blueCount == buttonWrappers.size() - grayCount;
    }

    /**
     * 设置dialog布局
     */
    private void matchDialog() {
        // Places the dialog at the bottom, full width, at three quarters of the screen height.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The integer division runs first; for example, a height of 1920 gives 1920 / 4 * 3 = 1440
        // px.
        lp.height = windowHeight / 4 * 3;
        window.setAttributes(lp);
    }

    private void textViewToBlue(TextView textView) {
        textView.setBackgroundResource(R.drawable.multiple_dialog_text_bule_bg);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void textViewToGray(TextView textView) {
        textView.setBackgroundResource(R.drawable.multiple_dialog_text_gray_bg);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void textViewToWhite(TextView textView) {
        textView.setBackgroundResource(R.drawable.multiple_dialog_text_white_bg);
        textView.setTextColor(Color.parseColor("#979797"));
    }

    /**
     * Connects sections to the table: one table section per TransformSection, rows of buttonRow
     * buttons, and a header with a select-all control unless the section is EMPTY_GROUP.
     */
    public class DialogDataSource extends GMTableViewDataSource implements GMTableViewDataSourceHeaderEx {

        /**
         * Private, so only bindingData creates it.
         */
        private DialogDataSource() {}

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            // renderForRowAtIndexPath casts the cell's itemView to LinearLayout, so this layout's
            // root must be a LinearLayout.
            return new GMTableViewCell(inflater.inflate(R.layout.goup_dialog_cell_item, null));
        }

        @Override
        public View headerForRowAtIndexPath(GMTableView tableView, int viewType) {
            // EMPTY_GROUP sections get a bare transparent View; renderForHeaderAtIndexPath leaves
            // it unbound because it is not a ViewGroup.
            if (viewType == NO_HEADER) {
                View v = new View(AttributeSelectorDialog.this.getContext());
                v.setBackgroundColor(Color.TRANSPARENT);
                return v;
            } else {
                return inflater.inflate(R.layout.group_header, null);
            }
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            List<ButtonWrapper<V>> buttonWrappers = sections.get(section).getUnits();
            int count = buttonWrappers.size();
            // Ceiling division: 12 units at 5 per row give 3 rows, 10 units give 2, and an empty
            // section gives 0. buttonRow must be positive.
            boolean noRemainder = (count % buttonRow) == 0;
            return noRemainder ? count / buttonRow : count / buttonRow + 1;
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return sections.size();
        }

        @Override
        public void renderForHeaderAtIndexPath(View view, final int section) {
            if (view instanceof ViewGroup) {
                TextView textView = view.findViewById(R.id.group_header_title);
                final ImageView imageView = view.findViewById(R.id.iv_choice_all);
                final LinearLayout llChoiceAll = view.findViewById(R.id.ll_choice_all);
                TransformSection subTree = sections.get(section);

                final List<ButtonWrapper<V>> buttonWrappers = subTree.getUnits();
                S data = subTree.getData();

                // Without a sectionNameConverter the title is data.toString().
                textView.setText(sectionNameConverter == null ? data.toString() : sectionNameConverter.toString(data));

                // With batch operation off, the select-all control is hidden and the method
                // returns before the icon is registered in imageMap.
                if (!batchOperationEnable) {
                    llChoiceAll.setVisibility(View.GONE);
                    return;
                }

                llChoiceAll.setVisibility(View.VISIBLE);
                // Header views are recycled across sections, so any entry already pointing at this
                // ImageView is dropped before the view is stored under the new section.
                Iterator<Reference<ImageView>> iterator = imageMap.values().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().get() == imageView) {
                        iterator.remove();
                    }
                }
                imageMap.put(section, new WeakReference<ImageView>(imageView));

                int grayCount = getGrayCount(section);

                int defaultCount = getDefaultCount(section);
                int blueCount = getBlueCount(section);


                // The icon shows checked when no unit is in the unselected state, partial when
                // some but not all selectable units are blue, and unchecked otherwise.
                boolean isChoiceAll = defaultCount == 0;
                boolean hasBlue = blueCount > 0 && blueCount < buttonWrappers.size() - grayCount;

                if (isChoiceAll) {
                    imageView.setImageResource(R.mipmap.icon_checked_small);
                } else if (hasBlue) {
                    imageView.setImageResource(R.mipmap.icon_part_checked);
                } else {
                    imageView.setImageResource(R.mipmap.icon_unchecked_small);
                }

                llChoiceAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If every selectable unit is blue, all of them are deselected; otherwise
                        // every unselected unit is selected. Gray units are skipped either way,
                        // and tBlueCount moves by one per change. For example, 4 units with 1 gray
                        // and 1 blue selects the other 2 and adds 2.
                        if (judgeIsBlueAll(section)) {
                            for (ButtonWrapper<V> wrapper : buttonWrappers) {
                                if (!wrapper.isGray() && !wrapper.isDefault()) {
                                    wrapper.setButtonDefault();
                                    tBlueCount--;
                                }
                            }
                        } else {
                            for (ButtonWrapper<V> wrapper : buttonWrappers) {
                                if (!wrapper.isGray() && !wrapper.isBlue()) {
                                    wrapper.setButtonBlue();
                                    tBlueCount++;
                                }
                            }
                        }
                        btnCompleted.setText(context.getString(R.string.Done) + "(" + tBlueCount + ")");
                        // A full refresh redraws the buttons and rebinds this header, which
                        // recomputes the icon.
                        tableView.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath, int position) {
            // Cells are recycled, so the old buttons are removed and new TextViews are built on
            // every bind.
            LinearLayout layout = (LinearLayout) cell.itemView;
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            layout.removeAllViews();

            List<ButtonWrapper<V>> buttonWrappers = sections.get(indexPath.section).getUnits();

            // Row r shows units from r * buttonRow onward. For example, with 5 per row and 12
            // units, row 2 holds only units 10 and 11.
            int minUnitIndex = indexPath.row * buttonRow;

            for (int columnIndex = 0; columnIndex < buttonRow; columnIndex++) {
                int unitIndex = minUnitIndex + columnIndex;
                if (unitIndex < buttonWrappers.size()) {
                    TextView textView = new TextView(context);
                    layout.addView(textView);
                    handleTextView(textView, indexPath.section, unitIndex);
                }
            }
        }

        @Override
        public int viewTypeForHeaderAtSection(int section) {
            // The comparison is by identity, so only the EMPTY_GROUP object itself selects
            // NO_HEADER.
            return sections.get(section).getData() == EMPTY_GROUP ? NO_HEADER : 0;
        }
    }

    /**
     * Appends a text action to the option row with a 10dp left margin. The click listener is
     * attached only when it is non-null, and the method returns this for chaining.
     */
    public AttributeSelectorDialog addOptionData(final OperationProduce operationProduce) {
        TextView textView = new TextView(context, null);
        textView.setText(operationProduce.operationName());
        if (operationProduce.onClickListener() != null) {
            textView.setOnClickListener(operationProduce.onClickListener());
        }
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.product_primary_normal));
        operationLayout.addView(textView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
        textView.setLayoutParams(params);
        return this;
    }

    /**
     * Collects, across all sections in section order, the wrappers that isTypeEquals accepts for
     * the given types; a wrapper found in two sections appears twice.
     */
    public List<ButtonWrapper<V>> getButtonWrappers(int... types) {
        List<ButtonWrapper<V>> result = new ArrayList<>();
        for (TransformSection section : sections) {
            for (ButtonWrapper<V> buttonWrapper : section.getUnits()) {
                if (buttonWrapper.isTypeEquals(types)) {
                    result.add(buttonWrapper);
                }
            }
        }
        return result;
    }

    /**
     * Works like getButtonWrappers but skips wrappers already in the result by equals, using a
     * linear contains check for each match.
     */
    public List<ButtonWrapper<V>> getButtonWrappersNotRepeat(int... types) {
        List<ButtonWrapper<V>> result = new ArrayList<>();
        for (TransformSection section : sections) {
            for (ButtonWrapper<V> buttonWrapper : section.getUnits()) {
                if (buttonWrapper.isTypeEquals(types)) {
                    if (!result.contains(buttonWrapper)) {
                        result.add(buttonWrapper);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the data of each matching wrapper, keeping duplicates.
     */
    public List<V> getButtons(int... types) {
        List<V> result = new ArrayList<>();
        for (TransformSection section : sections) {
            for (ButtonWrapper<V> buttonWrapper : section.getUnits()) {
                if (buttonWrapper.isTypeEquals(types)) {
                    result.add(buttonWrapper.data);
                }
            }
        }

        return result;
    }

    /**
     * Removes duplicates by the data's equals, so the same value found in two sections is returned
     * once.
     */
    public List<V> getButtonsNotRepeat(int... types) {
        List<V> result = new ArrayList<>();
        for (TransformSection section : sections) {
            for (ButtonWrapper<V> buttonWrapper : section.getUnits()) {
                if (buttonWrapper.isTypeEquals(types)) {
                    if (result.contains(buttonWrapper.data)) {
                        continue;
                    }
                    result.add(buttonWrapper.data);
                }
            }
        }

        return result;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /**
     * Returns the live list; changes to it reach the table after notifyDataSetChanged.
     */
    public List<TransformSection> getSections() {
        return sections;
    }

    /**
     * Controls the per-section select-all control. It is read on each header bind, so a change
     * shows after the next refresh.
     */
    private boolean batchOperationEnable;

    public boolean isBatchOperationEnable() {
        return batchOperationEnable;
    }

    public void notifyDataSetChanged() {
        tableView.notifyDataSetChanged();
    }

    public AttributeSelectorDialog setAttributeTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public void setBatchOperationEnable(boolean batchOperationEnable) {
        this.batchOperationEnable = batchOperationEnable;
    }

    public AttributeSelectorDialog setBtnCompletedListener(View.OnClickListener listener) {
        btnCompleted.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes effect on the next layout pass. It must be positive, because row counts are computed
     * by dividing by it.
     */
    public AttributeSelectorDialog setButtonRow(int buttonRow) {
        this.buttonRow = buttonRow;
        return this;
    }

    /**
     * Stores each map value list without copying it, so the caller's lists see the state changes
     * made in the dialog. Section order follows the map's iteration order, and the table is not
     * refreshed here.
     */
    public AttributeSelectorDialog setButtons(Map<S, List<ButtonWrapper<V>>> map) {
        //重置已选中个数
        tBlueCount = 0;
        this.sections.clear();
        for (Map.Entry<S, List<ButtonWrapper<V>>> entry : map.entrySet()) {
            S data = entry.getKey();
            List<ButtonWrapper<V>> buttonWrappers = entry.getValue();
            TransformSection subTree = new TransformSection(data, buttonWrappers);
            this.sections.add(subTree);
            for (ButtonWrapper<V> b : buttonWrappers) {
                // Recounts selections from the incoming states, so the limit and the Done label
                // start from what was passed in.
                if (b.isBlue()) {
                    tBlueCount++;
                }
            }
        }
        //设置已选中个数
        btnCompleted.setText(context.getString(R.string.Done) + "(" + tBlueCount + ")");

        return this;
    }

    /**
     * Checked only when a single unit is clicked to blue; selections that already exist are left
     * as they are.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public AttributeSelectorDialog setSectionNameConverter(StringConverter sectionNameConverter) {
        this.sectionNameConverter = sectionNameConverter;
        return this;
    }

    public AttributeSelectorDialog setUnitNameConverter(StringConverter unitNameConverter) {
        this.unitNameConverter = unitNameConverter;
        return this;
    }

    public interface OperationProduce {
        String operationName();

        View.OnClickListener onClickListener();
    }

    /**
     * Pairs a section key with its button list; getUnits returns the list itself.
     */
    public class TransformSection {
        // data 数据对象
        public S data;
        // 条目
        public List<ButtonWrapper<V>> buttons;

        public TransformSection(S data, List<ButtonWrapper<V>> units) {
            this.data = data;
            this.buttons = units;
        }

        public S getData() {
            return data;
        }

        public List<ButtonWrapper<V>> getUnits() {
            return buttons;
        }

        public void setData(S data) {
            this.data = data;
        }

        public void setUnits(List<ButtonWrapper<V>> units) {
            this.buttons = units;
        }
    }
}
