/*
 * Feeds an AdapterView with CompanyAccount rows, each showing a username, a type and a state that
 * vary by subclass: admin account, experience shop or account group. getView inflates a row only
 * when no recycled view is passed in, and keeps the row's ViewHolder in the view's tag. It then
 * fills the text and attaches click and long-press handlers, which report the item and its
 * position to the listener taken from the Context.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.CompanyAccount;
import net.zennelia.lib.core.bean.ExperienceShop;

public class AccountCenterAdapter extends BaseAdapter {

    private List<CompanyAccount> users;
    private LayoutInflater layoutInflater;

    private IOnItemClickListener listener;

    public AccountCenterAdapter(List<CompanyAccount> users, Context context) {
        this.users = users;
        layoutInflater = LayoutInflater.from(context);
        // The Context must implement IOnItemClickListener; any other Context makes this cast throw
        // ClassCastException during construction.
        listener = (IOnItemClickListener) context;

    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_account_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled convertView skip the ID lookups on
            // later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CompanyAccount object = users.get(position);

        // This is the default type text. The checks below replace it for the three known
        // subclasses, so a row for any other CompanyAccount shows this label.
        viewHolder.tvAccountType.setText(R.string.Login_Apply_admin);

        if (object instanceof AdminAccount) {
            AdminAccount user = (AdminAccount) object;
            viewHolder.tvAccountUsername.setText(user.userName);
            viewHolder.tvAccountState.setText(user.staffName);
            viewHolder.tvAccountType.setText(user.roleName);
        }

        if (object instanceof ExperienceShop) {
            ExperienceShop shop = (ExperienceShop) object;
            viewHolder.tvAccountUsername.setText(shop.userName);
            viewHolder.tvAccountState.setText(shop.staffName);
            viewHolder.tvAccountType.setText(shop.roleName);
        }

        // These checks are separate ifs, not else-ifs. An account group shows the not_logined
        // string where the other types show a staff name.
        if (object instanceof AdminAccountGroup) {
            AdminAccountGroup shop = (AdminAccountGroup) object;
            viewHolder.tvAccountUsername.setText(shop.userName);
            viewHolder.tvAccountState.setText(R.string.not_logined);
            viewHolder.tvAccountType.setText(shop.roleName);
        }

        // Both handlers are set on every call, replacing the ones from the row's previous use. A
        // click on a recycled view therefore reports this call's item and position, which the
        // handlers capture as final values.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onILongClick(v, object, position);
                }
                // Returning true consumes the long press, so onIClick does not follow when
                // the press ends.
                return true;
            }
        });


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIClick(v, object, position);
                }
            }
        });


        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.tv_account_username)
        public TextView tvAccountUsername;
        @BindView(R.id.tv_account_type)
        public TextView tvAccountType;
        @BindView(R.id.tv_account_state)
        public TextView tvAccountState;

        /**
         * ButterKnife fills the three annotated fields from the row; a missing ID throws here.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public CompanyAccount getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

}
