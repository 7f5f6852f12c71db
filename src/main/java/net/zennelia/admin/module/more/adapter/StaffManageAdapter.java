/*
 * Shows a list that mixes plain strings and Staff entries. Strings become grey rows with larger
 * text and no arrow. Each Staff row shows the name, a bound label when the staff is in use, and an
 * enabled state taken from getEditAble. Only taps on Staff rows reach the listener.
 */
package net.zennelia.admin.module.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.lib.core.bean.Staff;

public class StaffManageAdapter extends MRecyclerBaseAdapter<Object, StaffManageAdapter.StaffManageViewHolder> {

    public OnStaffClickListener listener;

    public StaffManageAdapter(Context context, List<Object> data, OnStaffClickListener listener) {
        super(context, data);
        this.listener = listener;
    }

    /**
     * Type 0 marks a String entry and 1 everything else. RecyclerView reuses a holder only for
     * rows of the same type, so settings made in one branch of getItemView, such as the hidden
     * arrow, never carry over to the other kind of row.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = getList().get(position);
        if (o instanceof String)
            return 0;
        return 1;
    }

    @Override
    public StaffManageViewHolder getHolder(View v) {
        return new StaffManageViewHolder(v);
    }

    @Override
    public void getItemView(StaffManageViewHolder holder, Object item, int position) {
        if (getItemViewType(position) == 0) {
            String text = (String) item;
            holder.text.setEnabled(true);
            holder.text.setText(text);
            holder.text.setTextSize(20);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(Color.rgb(245, 245, 245));
        } else {
            // Any entry that is not a String must be a Staff, or this cast throws.
            Staff staff = (Staff) item;
            holder.text.setText(staff.getName());
            holder.text.setTextSize(16);
            // The empty string clears a label left from an earlier bind of a staff that was in
            // use.
            holder.text1.setText(staff.isUsed() ? mContext.getString(R.string.Option_staff_binded) : "");
            holder.itemView.setBackgroundResource(R.drawable.default_selector);
            holder.text.setEnabled(staff.getEditAble());
            holder.text1.setEnabled(staff.getEditAble());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_simple_list_3;
    }

    @Override
    public void onItemClick(StaffManageViewHolder holder, Object item, int position) {
        // Taps on string rows pass through here without calling the listener.
        if (listener != null && item instanceof Staff)
            listener.onStaffClick((Staff) item);
    }

    public static class StaffManageViewHolder extends BaseRViewHolder {

        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.text1)
        public TextView text1;
        @BindView(R.id.arrow)
        public View arrow;

        public StaffManageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnStaffClickListener {
        void onStaffClick(Staff staff);
    }
}
