/*
 * Shows company accounts as rows that cannot be clicked, each labelled with a localized prefix
 * plus its 1-based position and the account's user name.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.lib.core.bean.CompanyAccount;

public class UserDetailsAdapter extends MBaseAdapter<CompanyAccount, UserDetailsAdapter.ViewHolder> {

    public UserDetailsAdapter(List<CompanyAccount> list, Context context) {
        super(list, context, R.layout.item_bind_account_list);

    }

    @Override
    public UserDetailsAdapter.ViewHolder getHolder(View v, int position) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, CompanyAccount item) {
        // The number comes from indexOf, the first position whose element equals this item, plus
        // one; for the third account the label is the prefix string followed by 3.
        holder.index.setText(mContext.getString(R.string.account_index) + (list.indexOf(item) + 1));
        holder.name.setText(item.userName);
    }

    /**
     * Returning false here and from isEnabled marks every row as disabled, so list rows are not
     * clickable or selectable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }


    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_index)
        public TextView index;
        @BindView(R.id.tv_account_name)
        public TextView name;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
