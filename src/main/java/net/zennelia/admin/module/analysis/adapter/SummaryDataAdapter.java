/*
 * Shows a summary as a list of sections, one per element of a JsonArray. Each element holds
 * "title", "value" and an optional "data" object. getView fills the section header and then
 * rebuilds the sub-rows from "data". Primitive entries become label/value rows, and "pay" or
 * "ship" objects become progress rows. Entries are sorted first, with the ordering chosen by the
 * title. Sections titled with the financial flow, daily expenses or profit text are clickable and
 * report to the OnSectionClickListener, and flow and daily-expense sub-rows also report their key.
 * Titles are compared for exact equality with localized texts from ConstantKeyManager, so the
 * incoming titles must match those texts.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pellavo.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;

public class SummaryDataAdapter extends BaseAdapter {

    /**
     * Public and read on every getCount and getItem call. Each element must be a JSON object, or
     * getItem throws.
     */
    public JsonArray data;
    public LayoutInflater inflater;
    /**
     * May be null. Every click handler checks for null, so clicks are then ignored.
     */
    public SummaryActivity.OnSectionClickListener listener;

    public SummaryDataAdapter(Context context, JsonArray data, SummaryActivity.OnSectionClickListener listener) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JsonObject getItem(int position) {
        return data.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A section row is inflated only when no recycled view is offered. Its SectionHolder is
        // stored in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_summary, parent, false);
            convertView.setTag(new SectionHolder(convertView));
        }

        SectionHolder holder = (SectionHolder) convertView.getTag();
        JsonObject obj = getItem(position);
        // Declared final so the click listeners and the comparator below can capture it.
        final String title = obj.get("title").getAsString();


        // Only these three titles make the whole section clickable. onClick compares the title
        // again to choose which listener method to call.
        if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))
                || title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses_Colon))
                || title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.public_profitAndTip))) {
            holder.section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))) {
                            // Section-level clicks pass null, which tells them apart from sub-row
                            // clicks that pass a key.
                            listener.onFlowClick(null);
                        } else if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses_Colon))) {
                            listener.onDailyClick(null);
                        } else if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.public_profitAndTip))) {
                            listener.onProfitsClick(null);
                        }
                    }
                }
            });
            // The arrow is set visible only when AppTypeUtils.isForeign() returns false.
            if(!AppTypeUtils.isForeign())holder.arrow.setVisibility(View.VISIBLE);
            holder.section.setBackgroundResource(R.drawable.default_selector);
        } else {
            // The listener from an earlier clickable use of a recycled row is not removed. Making
            // the section non-clickable is what stops that listener firing on touch.
            holder.section.setClickable(false);
            holder.arrow.setVisibility(View.GONE);
            // A fully transparent colour replaces the selector background that clickable sections
            // use.
            holder.section.setBackgroundColor(0x00000000);
        }
        holder.title.setText(title);
        holder.value.setText(obj.get("value").getAsString());

        // Logs each section's raw JSON on every bind.
        Logger.i(obj.toString());

        JsonElement dataObj = obj.get("data");
        // Sub-rows are rebuilt from scratch on each bind, so a recycled section never shows the
        // previous section's rows.
        holder.list.removeAllViews();
        if (dataObj == null) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.list.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.list.setVisibility(View.VISIBLE);

            JsonObject subData = dataObj.getAsJsonObject();
            // The entries are copied into a list so they can be sorted without changing the
            // JsonObject.
            ArrayList<Map.Entry<String, JsonElement>> entries = new ArrayList<Map.Entry<String, JsonElement>>();

            for (Map.Entry<String, JsonElement> e : subData.entrySet()) {
                entries.add(e);
            }

            // In the total_num section, all-digit keys sort by number in descending order, so "12"
            // comes before "3", and a non-digit key is placed after digit keys. In other sections,
            // primitive values come before nested objects, and a key containing "%" is moved ahead
            // of other primitive entries. The remaining primitives sort by value in descending
            // order, for example 8.5 before 2.
            Collections.sort(entries, new Comparator<Map.Entry<String, JsonElement>>() {
                @Override
                public int compare(Map.Entry<String, JsonElement> o1, Map.Entry<String, JsonElement> o2) {
                    if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.total_num))) {
                        if (TextUtils.isDigitsOnly(o2.getKey()) && TextUtils.isDigitsOnly(o1.getKey())) {
                            return Integer.parseInt(o2.getKey()) - Integer.parseInt(o1.getKey());
                        } else if (!TextUtils.isDigitsOnly(o1.getKey())) {
                            return 1;
                        } else if (!TextUtils.isDigitsOnly(o2.getKey())) {
                            return -1;
                        }
                    } else {
                        if (o1.getValue() instanceof JsonPrimitive && o2.getValue() instanceof JsonPrimitive) {
                            if(o1.getKey().contains("%")){
                                return -1;
                            }else if(o2.getKey().contains("%")){
                                return 1;
                            }else{
                                return Double.compare(o2.getValue().getAsDouble(), o1.getValue().getAsDouble());
                            }
                        } else if (o1.getValue() instanceof JsonPrimitive) {
                            return -1;
                        } else if (o2.getValue() instanceof JsonPrimitive) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });

            // size counts down as entries are visited and reaches 0 on the final entry. It counts
            // nested objects as well as primitives.
            int size = entries.size();

            for (Map.Entry<String, JsonElement> e : entries) {
                size--;
                if (e.getValue() instanceof JsonPrimitive) {
                    JsonPrimitive value = (JsonPrimitive) e.getValue();
                    View item = inflater.inflate(R.layout.item_summary_sub, holder.list, false);

                    TextView text1 = item.findViewById(R.id.text1);
                    TextView text2 = item.findViewById(R.id.text2);
                    View arrow = item.findViewById(R.id.arrow);
                    // In the total_num section, a digit key such as "3" is shown as "x3". Other
                    // keys are shown as they are.
                    if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.total_num))) {
                        if (TextUtils.isDigitsOnly(e.getKey())) {
                            text1.setText(String.format("x%s", e.getKey()));
                        } else {
                            text1.setText(e.getKey());
                        }
                    } else {
                        text1.setText(e.getKey());
                    }
                    // A key containing "%" has "%" stripped from its value, so "12.5%" becomes
                    // "12.5". Titles containing the number text show the raw value. An all-digit
                    // value such as "1500" is formatted with the PRICE precision, and anything
                    // else is shown as given.
                    String text = "";
                    if(e.getKey().contains("%")){
                        text = value.getAsString().replace("%", "");
                    }else if(title.contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.number))){
                        text = value.getAsString();
                    }else if(TextUtils.isDigitsOnly(value.getAsString())){
                        text = PrecisionStrategyHelper.bigDecimalToString(e.getValue().getAsBigDecimal(), PrecisionAndStrategy.getPRICE());
                    }else{
                        text = value.getAsString();
                    }
                    text2.setText(text);
                    // Only flow and daily-expense sub-rows get the arrow and their own click
                    // handler. Sub-rows of every other section hide the arrow.
                    if (!title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))
                            && !title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses_Colon))) {
                        arrow.setVisibility(View.GONE);
                    } else {
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))) {
                                        // The key is passed with colons removed, so "Cash:"
                                        // becomes "Cash".
                                        listener.onFlowClick(e.getKey().replace(":", ""));
                                    } else {
                                        listener.onDailyClick(e.getKey().replace(":", ""));
                                    }
                                }
                            }
                        });
                        arrow.setVisibility(View.VISIBLE);
                    }

                    // Hides the divider only under the final entry overall. A primitive row
                    // followed by pay or ship rows keeps its divider.
                    if (size == 0) {
                        item.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                    }

                    holder.list.addView(item);
                } else if (e.getKey().equals("pay") || e.getKey().equals("ship")) {
                    JsonObject progress = (JsonObject) e.getValue();
                    View item = inflater.inflate(R.layout.item_summary_progress, holder.list, false);

                    TextView title1 = item.findViewById(R.id.title1);
                    TextView title2 = item.findViewById(R.id.title2);
                    ProgressBar progressBar = item.findViewById(R.id.progress);

                    if (e.getKey().equals("pay")) {
                        int paid = progress.get("paid").getAsInt();
                        int unpaid = progress.get("unpaid").getAsInt();
                        title1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_paid) + " " + String.valueOf(paid));
                        // Order_unpaid is used as a format string with the count as its argument.
                        // The paid label instead joins the count after a space.
                        title2.setText(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unpaid), String.valueOf(unpaid)));
                        // The bar's maximum is the sum of both counts. For example, paid 3 and
                        // unpaid 1 give max 4 and progress 3, a three-quarter bar.
                        progressBar.setMax(paid + unpaid);
                        progressBar.setProgress(paid);
                    } else if (e.getKey().equals("ship")) {
                        int ship = progress.get("delivery").getAsInt();
                        int unship = progress.get("unfilled").getAsInt();
                        // The shipped and unshipped labels join their counts directly, with no
                        // separator.
                        title1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_shipped) + String.valueOf(ship));
                        title2.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShipped) + String.valueOf(unship));
                        progressBar.setMax(unship + ship);
                        progressBar.setProgress(ship);
                    }

                    holder.list.addView(item);
                }
            }
        }

        return convertView;
    }

    /**
     * Views of one summary section, filled by SummaryDataAdapter$SectionHolder_ViewBinding through
     * ButterKnife.bind.
     */
    public static class SectionHolder {
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.arrow)
        public View arrow;

        @BindView(R.id.value)
        public TextView value;
        @BindView(R.id.bottom_line)
        public View bottomLine;
        @BindView(R.id.list)
        public LinearLayout list;
        @BindView(R.id.section)
        public View section;

        public SectionHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
