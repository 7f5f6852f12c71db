/*
 * Lists summary sections, each a name with a price and an optional nested list of child name and
 * price lines. getView reuses a recycled item_summary row through its SectionHolder tag and resets
 * the section's clickability, arrow and background. It then rebuilds the child lines from nothing
 * on every call. Each child is inflated from item_summary_sub into the holder's LinearLayout, so
 * every bind creates one new view per child.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellavo.lib.logger.Logger;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.analysis.FlowSummaryActivity;
import net.zennelia.lib.core.bean.FlowSummary;

public class FlowSummaryAdapter extends BaseAdapter {
    public List<FlowSummary.ListDTO> data;
    public LayoutInflater inflater;
    public FlowSummaryActivity.OnSectionClickListener listener;

    public FlowSummaryAdapter(Context context, List<FlowSummary.ListDTO> data, FlowSummaryActivity.OnSectionClickListener l) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.listener = l;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FlowSummary.ListDTO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_summary, parent, false);
            convertView.setTag(new SectionHolder(convertView));
        }
        SectionHolder holder = (SectionHolder) convertView.getTag();
        FlowSummary.ListDTO item = getItem(position);

        // These three resets run on every bind so a recycled row starts plain. A colour of 0 is
        // fully transparent.
        holder.section.setClickable(false);
        holder.arrow.setVisibility(View.GONE);
        holder.section.setBackgroundColor(0);

        // A colon is appended, so a name "Cash" is shown as "Cash:".
        holder.title.setText(item.getName() + ":");
        holder.value.setText(item.getPrice());

        Logger.i(item.toString());


        List<FlowSummary.ListDTO.ChildrenDTO> children = item.getChildren();
        // Old child lines are removed before the null check so both branches start with an empty
        // container. Without this step, a recycled row would keep the previous section's children.
        holder.list.removeAllViews();
        // A null list hides the divider and the container. An empty, non-null list keeps both
        // visible but adds no lines.
        if (null == children) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.list.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.list.setVisibility(View.VISIBLE);
            for (FlowSummary.ListDTO.ChildrenDTO child : children) {
                // Inflating with the container as parent but without attaching uses the
                // LinearLayout's layout params, and addView then attaches the view.
                // item_summary_sub must contain text1 and text2, or findViewById returns null and
                // setText fails.
                View sub = inflater.inflate(R.layout.item_summary_sub, holder.list, false);
                TextView title = sub.findViewById(R.id.text1);
                TextView value = sub.findViewById(R.id.text2);
                title.setText(child.getName() + ":");
                value.setText(child.getPrice());
                holder.list.addView(sub);
            }
        }
        return convertView;
    }

    public static class SectionHolder {
        @BindView(R.id.section)
        public View section;
        @BindView(R.id.arrow)
        public View arrow;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.value)
        public TextView value;
        @BindView(R.id.bottom_line)
        public View bottomLine;
        @BindView(R.id.list)
        public LinearLayout list;

        public SectionHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
