/*
 * Lets the user pick a print mode and reports the choice, with a shop id, through
 * PrintModeClickListener. show lists four modes for a sale order (order, waybill, picking list,
 * invoice) and two otherwise (order, picking list), and maps the tapped index to a PrintTypeHelper
 * constant. With more than one shop, the dialog gets a tappable title showing the selected shop.
 * Tapping that title dismisses the dialog and opens selectShop, whose choice updates selectShopId
 * and calls show again. selectShopId starts at the environment's current shop and is kept across
 * these reopenings, so the listener receives the latest choice.
 */
package net.zennelia.admin.module.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.lib.core.bean.Shop;

public class OrderPrintModeDialog {
    /**
     * Receives the PrintTypeHelper mode and the shop id selected when the mode was tapped.
     */
    public interface PrintModeClickListener{
        void printMode(int mode, long shopId);
    }
    private PrintModeClickListener listener;
    private Context context;
    /**
     * The most recently shown mode dialog, kept so the title click can close it before the shop
     * list opens.
     */
    private AlertDialog dialog;
    private boolean isSaleOrder = true;
    private long shopId;
    /**
     * Starts equal to shopId and changes only in selectShop; show and the listener read it.
     */
    private long selectShopId;

    public OrderPrintModeDialog(Context context ,boolean isSaleOrder, PrintModeClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.isSaleOrder = isSaleOrder;
        shopId = DataManager.getInstance().getEnvironment().getShopId();
        selectShopId = shopId;
    }

    private String getResourceString(int id){
        return context.getResources().getString(id);
    }

    /**
     * Linear search by id; when no shop matches it returns an empty string, so the title is left
     * blank.
     */
    private String getSelectShopName(List<Shop> shops) {
        for (Shop shop : shops) {
            if (selectShopId == shop.getId()) {
                return shop.getName();
            }
        }
        return "";
    }


    /**
     * Names are added in the same order as shops, so the tapped index maps straight back through
     * shops.get(which). Cancel closes the list without changing selectShopId and does not reopen
     * the mode dialog.
     */
    public void selectShop(){
        final List<Shop> shops = DataManager.getInstance().getShops();
        List<String> shopNames = new ArrayList<>();
        for (Shop shop : shops) {
            shopNames.add(shop.getName());
        }
        String[] strings = new String[shopNames.size()];
        // The array is presized, so toArray fills it and returns the same array.
        strings = shopNames.toArray(strings);
        new AlertDialog.Builder(context).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Shop shop = shops.get(which);
                selectShopId = shop.getId();
                show();
            }
        }).setPositiveButton(R.string.public_cancel, null).show();
    }
    // 点击标题
    public View.OnClickListener titleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing first keeps the mode dialog from staying open under the shop list; show
            // rebuilds it after a shop is chosen.
            if (dialog!=null){
                dialog.dismiss();
            }
            selectShop();
        }
    };

    public void show(){
        List<Shop> shops = DataManager.getInstance().getShops();
        // A null list or a single shop skips the shop title entirely.
        boolean isMultiShop = shops!=null && shops.size() > 1;
        String[] saleColums = {getResourceString(R.string.Order),
                getResourceString(R.string.Order_waybill),
                getResourceString(R.string.Order_picking),
                getResourceString(R.string.Order_invoice)};
        String[] orderColums = {getResourceString(R.string.Order),
                getResourceString(R.string.Order_picking)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(isSaleOrder ? saleColums : orderColums, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each switch index must match the position in its column array. For non-sale
                // orders, index 1 is the picking list rather than the waybill, so reordering
                // either array means changing the matching switch. An index with no case sends
                // nothing.
                if(isSaleOrder){
                    switch (which){
                        case 0:
                            listener.printMode(PrintTypeHelper.SALEORDER,selectShopId);
                            break;
                        case 1:
                            listener.printMode(PrintTypeHelper.WAYBILL,selectShopId);
                            break;
                        case 2:
                            listener.printMode(PrintTypeHelper.PICKINGLIST,selectShopId);
                            break;
                        case 3:
                            listener.printMode(PrintTypeHelper.INVOICE,selectShopId);
                            break;
                    }
                }else {
                    switch (which){
                        case 0:
                            listener.printMode(PrintTypeHelper.SALEORDER,selectShopId);
                            break;
                        case 1:
                            listener.printMode(PrintTypeHelper.PICKINGLIST,selectShopId);
                            break;
                    }
                }
            }
        }).setPositiveButton(R.string.public_cancel,null);
        if (isMultiShop){
            String title = getSelectShopName(shops);
            View view = View.inflate(context, R.layout.dialog_customer_title, null);
            TextView shopName = view.findViewById(R.id.tv_name);
            shopName.setText(title);
            shopName.setOnClickListener(titleListener);
            builder.setCustomTitle(view);
        }
        // builder.show() creates and displays the dialog and returns it; it is stored for
        // titleListener to dismiss.
        dialog = builder.show();
    }

}
