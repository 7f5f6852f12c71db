/*
 * Caches the child views of one customer row in a RecyclerView list. Each view is looked up once,
 * in the constructor, so binding code can set the name, level, debt, balance, day and the toggle
 * images without searching the row each time.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;

public class CustomerItemHolder extends RecyclerView.ViewHolder{

    public  ABCDTextView vip;
    public TextView name,summaryBalance,tvDay;
    public LinearLayout containerLayout,debtContainer;
    public ImageView  premium,switchImageView;
    public ImageView disableImageView;
    public RadioButton radio;
    public AppCompatTextView debt,currencyDebtTextView;

    /**
     * findViewById returns null for an id that is not in the inflated row layout, so a field stays
     * null when the layout lacks that view.
     */
    public CustomerItemHolder(View itemView) {
        super(itemView);
        vip = itemView.findViewById(R.id.vip);
        name = itemView.findViewById(R.id.name);
        premium = itemView.findViewById(R.id.img_premium);
        disableImageView = itemView.findViewById(R.id.img_disable);
        debt = itemView.findViewById(R.id.debt);
        radio = itemView.findViewById(R.id.radio);
        tvDay = itemView.findViewById(R.id.day);
        containerLayout = itemView.findViewById(R.id.layout_container);
        summaryBalance = itemView.findViewById(R.id.tv_summary_balance);
        debtContainer = itemView.findViewById(R.id.layout_debt_container);
        currencyDebtTextView = itemView.findViewById(R.id.tv_currency_debt);
        switchImageView = itemView.findViewById(R.id.img_switch);


    }
}
