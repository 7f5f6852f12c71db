/*
 * Shows a titled grid of tappable attribute buttons, one per ButtonWrapper, under a small TextView
 * that holds the title. Callers set the span count, an optional StringConverter and a click
 * listener, then pass the list to setButtonWrappers. That method copies the list, refreshes the
 * RecyclerView adapter and sizes the grid from its row count, since every cell has a fixed height.
 * The adapter reads the shared buttonWrappers list, spanCount, converter and listener when it
 * binds, so changes to them show on the next bind.
 */
package com.zennelia.moudle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.application.StringConverter;
import com.zennelia.moudle.product.R;
import com.solriro.zennelia.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性显示和编辑，如颜色和尺码属性。
 *
 * @param <T> 数据类型泛型
 */
public class AttributeShowView<T> extends LinearLayout {
    private static final int ITEM_HEIGHT = 26;
    private static final int ITEM_GAP = 10;
    /**
     * Backing list for the adapter; setButtonWrappers and clearData change its contents in place,
     * so the adapter always reads this same list object.
     */
    private List<ButtonWrapper<T>> buttonWrappers = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private RecyclerView.LayoutParams layoutParams;
    private RecyclerView recyclerView;
    private Adapter adapter;
    private OnButtonWrapperClickListener onButtonWrapperClickListener;
    /**
     * Column count used for the height math and the item width, kept in step with
     * gridLayoutManager by setSpanCount. It starts at 3 to match the manager's initial span, and
     * it must be above zero because setButtonWrappers divides by it.
     */
    private int spanCount = 3;
    private LayoutInflater inflater;
    /**
     * Full display width in pixels, read once at construction rather than taken from this view's
     * measured width; every cell width is derived from it.
     */
    private final int windowWidth;
    private StringConverter stringConverter;
    private TextView textView;

    public AttributeShowView(@NonNull Context context) {
        this(context, null);
    }

    public AttributeShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeShowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowWidth = outMetrics.widthPixels;
        initView();
    }


    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        final int ITEM_PADDING = DensityUtil.dip2px(getContext(), ITEM_GAP);
        textView.setTextSize(12);
        params.setMargins(ITEM_PADDING, ITEM_PADDING, 0, ITEM_PADDING);
        textView.setLayoutParams(params);
        recyclerView = new RecyclerView(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        // Each cell gets only a bottom offset of one gap, which is why setButtonWrappers adds one
        // gap per row to the height.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public int gap = DensityUtil.dip2px(getContext(), ITEM_GAP);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, gap);
            }
        });
        addView(textView);
        addView(recyclerView);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // This empties the backing list and notifies the adapter. The height set earlier stays
        // until setButtonWrappers is called.
        buttonWrappers.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取制定类型的ButtonWrapper集合。如果参数为空，不会参数过滤，返回全部列表。
     *
     * @param types 类型参数，可以为空。
     * @return 指定类型的ButtonWrapper集合
     */
    public List<ButtonWrapper<T>> getButtonWrappers(@ButtonWrapper.ButtonType int... types) {
        List<ButtonWrapper<T>> list = new ArrayList<ButtonWrapper<T>>();
        // Returns a new list holding the same wrapper objects, so changing a returned wrapper's
        // type changes how it is drawn on the next bind. With no types given, isTypeEquals matches
        // nothing and the result is empty.
        for (ButtonWrapper<T> wrapper : buttonWrappers) {
            if (wrapper.isTypeEquals(types))
                list.add(wrapper);
        }
        return list;
    }

    /**
     * 设置ButtonWrapper集合，并刷新显示
     *
     * @param wrappers ButtonWrapper集合
     */
    public void setButtonWrappers(List<ButtonWrapper<T>> wrappers) {
        buttonWrappers.clear();
        // Only the references are copied, so later edits to the caller's list show only after
        // another call.
        buttonWrappers.addAll(wrappers);
        adapter.notifyDataSetChanged();

        // Row count is n / spanCount rounded up, and the height is rows times the cell height plus
        // rows times the gap. Example: 7 buttons in 3 columns give 2 full rows plus 1 partial row,
        // so 3 × 26 + 3 × 10 units, each converted by dip2px. An empty list gives a height of 0.
        int partialRow = wrappers.size() % spanCount != 0 ? 1 : 0;
        int height = (wrappers.size() / spanCount + partialRow) * DensityUtil.dip2px(getContext(), ITEM_HEIGHT);

        int rows = (wrappers.size() % spanCount == 0 ? 0 : 1) + (wrappers.size() / spanCount);

        height = height + rows * DensityUtil.dip2px(getContext(), ITEM_GAP);

        // A fixed height replaces the MATCH_PARENT set in initView, so the grid takes exactly the
        // space of its rows inside this vertical layout.
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 按钮点击事件监听器
     */
    public interface OnButtonWrapperClickListener {
        void onClick(ButtonWrapper wrapper);
    }

    /**
     * 设置按钮点击事件监听器
     *
     * @param onButtonWrapperClickListener 点击事件监听器
     */
    public void setOnButtonWrapperClickListener(OnButtonWrapperClickListener onButtonWrapperClickListener) {
        this.onButtonWrapperClickListener = onButtonWrapperClickListener;
    }


    /**
     * 设置网格布局每行的个数3-颜色尺码，5-面额
     *
     * @param spanCount 列数
     */
    public void setSpanCount(int spanCount) {
        // Call this before setButtonWrappers so the height and the widths use the new count;
        // holders created earlier keep the layout file chosen for the old count.
        this.spanCount = spanCount;
        gridLayoutManager.setSpanCount(spanCount);
    }

    /**
     * 设置泛型数据到字符串的转换器
     *
     * @param stringConverter 泛型数据到字符串的转换器
     */
    public void setStringConverter(StringConverter stringConverter) {
        this.stringConverter = stringConverter;
    }

    /**
     * 设置显示属性标题，如"货号"、"颜色"、"尺码"、"面额"。
     *
     * @param title 属性标题
     */
    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private static final String ADD = "+";

        private Adapter() {
        }

        @Override
        public int getItemCount() {
            return buttonWrappers.size();
        }

        private void handleTextView(TextView tv, String text, int drawableId, int color) {
            tv.setText(text);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setBackgroundResource(drawableId);
            tv.setTextColor(color);
            tv.setLayoutParams(getLayoutParams());
        }

        @NonNull
        private LayoutParams getLayoutParams() {
			final int windowSize = DensityUtil.dip2px(getContext(), 20);
            // Width is the display width less 20 units, scaled by 1 − (spanCount + 1) × 0.05 and
            // split over the columns. Example: a 1080 px display where 20 units = 60 px, with 3
            // columns, gives 1020 × 0.8 / 3 = 272 px. The left margin is one gap.
            LayoutParams params = new LayoutParams((int) ((windowWidth - windowSize) * (1 - (spanCount + 1) * 0.05) / spanCount),
                    DensityUtil.dip2px(getContext(), ITEM_HEIGHT));
            params.setMargins(DensityUtil.dip2px(getContext(), ITEM_GAP), 0, 0, 0);
            return params;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Gray, blue and default buttons show the converter's text for data, or the wrapper's
            // own toString when no converter is set; the plus button always shows "+". Any other
            // type value, such as one set through setType, throws IllegalArgumentException.
            ButtonWrapper wrapper = buttonWrappers.get(position);
            switch (wrapper.getType()) {
                case ButtonWrapper.BUTTON_GRAY:
                    String grayText = stringConverter != null ? stringConverter.toString(wrapper.data)
                            : wrapper.toString();
                    handleTextView(holder.textView, grayText, R.drawable.multiple_dialog_text_gray_bg, Color.parseColor("#ffffff"));
                    break;
                case ButtonWrapper.BUTTON_BLUE:
                    String blueText = stringConverter != null ? stringConverter.toString(wrapper.data)
                            : wrapper.toString();
                    handleTextView(holder.textView, blueText, R.drawable.multiple_dialog_text_bule_bg, Color.parseColor("#ffffff"));
                    break;
                case ButtonWrapper.BUTTON_PLUS:
                    handleTextView(holder.textView, ADD, R.drawable.multiple_dialog_text_white_bg1, ContextCompat.getColor(getContext(), R.color.blueFF));
                    break;
                case ButtonWrapper.BUTTON_DEFAULT: // 默认白底灰字
                    String defaultText = stringConverter != null ? stringConverter.toString(wrapper.data)
                            : wrapper.toString();
                    handleTextView(holder.textView, defaultText, R.drawable.multiple_dialog_text_white_bg, Color.parseColor("#979797"));
                    break;
                default:
                    throw new IllegalArgumentException("button type is illegal");
            }
            // The listener field is read at tap time, so a listener set after binding still
            // receives the wrapper captured here.
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonWrapperClickListener != null)
                        onButtonWrapperClickListener.onClick(wrapper);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only a span count of exactly 3 picks unit_item3; every other count, 5 included, uses
            // unit_item5, and both layouts must contain tv_unit.
            final View convertView = spanCount == ButtonWrapper.BUTTON_THREE ?
                    inflater.inflate(R.layout.unit_item3, parent, false)
                    : inflater.inflate(R.layout.unit_item5, parent, false);
            return new ViewHolder(convertView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_unit);
        }
    }


}
