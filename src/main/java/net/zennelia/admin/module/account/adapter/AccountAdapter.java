/*
 * Shows admin accounts in a list, one row per AdminAccount, with each row inflated from
 * item_manager_list through MBaseAdapter. getHolder wraps a row in a ViewHolder, and getItemView
 * fills that holder with the role name, the staff name and an action label whose text and colour
 * depend on isUsed().
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.lib.core.bean.AdminAccount;

public class AccountAdapter extends MBaseAdapter<AdminAccount, AccountAdapter.ViewHolder> {

    public AccountAdapter(List<AdminAccount> mlist, Context context) {
        super(mlist, context, R.layout.item_manager_list);
    }

    @Override
    public ViewHolder getHolder(View v, int type) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, AdminAccount object) {
        holder.tvRoleName.setText(object.roleName);
        holder.tvName.setText(object.staffName);
        // In-use accounts get a grey delete label and the icon's layout color. Others get a blue
        // login label and a blue icon.
        if(object.isUsed()){
            int color = mContext.getResources().getColor(R.color.gray_9b);
            holder.tvAction.setText(R.string.Login_Admin_deleteBinded);
            holder.tvAction.setTextColor(color);
            holder.icon.setTextColor(holder.iconDefaultColor);
        }else{
            int color = mContext.getResources().getColor(R.color.blue_normal);
            holder.tvAction.setText(R.string.Login_login);
            holder.tvAction.setTextColor(color);
            holder.icon.setTextColor(color);
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.et_name)
        public TextView tvName;

        @BindView(R.id.tv_action)
        public TextView tvAction;

        @BindView(R.id.tv_role_name)
        public TextView tvRoleName;

        @BindView(R.id.img_icon)
        public TextView icon;

        /**
         * Text colours of the icon as the layout defines them, read once per holder.
         */
        private final ColorStateList iconDefaultColor;

        public ViewHolder(View view) {
            super(view);
            // This is read at construction, before any bind recolours the icon. A recycled row
            // that was painted blue for an unused account can then get its original colour back
            // when it later shows an in-use one.
            iconDefaultColor = ((TextView) view.findViewById(R.id.img_icon)).getTextColors();
        }
    }
}
