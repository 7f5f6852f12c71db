/*
 * Bottom-anchored dialog that builds a grid of action options for an order and passes taps to the
 * supplied listener through OptionAdapter. The two-argument constructor gives a fixed menu of
 * remark, delete, print and multi-share; the three-argument one derives the menu from the order's
 * type, lock, payment and reservation state, plugin switches, configuration permissions and
 * whether the build is foreign. onCreate binds the RecyclerView and reads the edit-order
 * permission before initViews runs, because initViews uses both. Options appear in the grid in the
 * order they are added, so their position follows the sequence of checks in initViews.
 */
package net.zennelia.admin.module.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelia.multilanguage.manager.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.EnableHelper;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.module.more.adapter.OptionAdapter;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.OrderBean;

public class BottomSheet extends Dialog {
    @BindView(R.id.rv_option)
    public RecyclerView rvOption;
    private OnOptionClickListener listener;
    private List<Option> options;
    /**
     * Null in the statement-order mode; in order mode a null order leaves the option grid without
     * an adapter.
     */
    private OrderBean order;

    /**
     * True only after the two-argument constructor; it selects the fixed four-option menu and the
     * order is never read.
     */
    private boolean fromStatementOrder;
    /**
     * Set from the allow-edit-order permission in onCreate; false until then.
     */
    private boolean editDocEnable;

    public BottomSheet(Context context, OnOptionClickListener listener) {
        super(context, R.style.BottomSheet);
        this.listener = listener;
        this.fromStatementOrder = true;
    }

    public BottomSheet(Context context, OnOptionClickListener listener, OrderBean order) {
        super(context, R.style.BottomSheet);
        this.listener = listener;
        this.order = order;
    }

    /**
     * Rebuilds the option list from scratch, then attaches a grid layout and adapter to rvOption,
     * which must already be bound. With a null order in order mode it returns early, before
     * anything is attached to rvOption.
     */
    private void initViews() {
        options = new ArrayList<>();

        if (fromStatementOrder) {
            options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_modifyRemark), R.mipmap.order_remark, Option.FUNCTION_REMARK));
            options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Login_Admin_delete), R.mipmap.order_delete, Option.FUNCTION_DELETE));
            options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_printOrder), R.mipmap.order_print, Option.FUNCTION_PRINT_ORDER));
            options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_multiShareOrder), R.mipmap.order_share, Option.FUNCTION_SHARE_ORDER));

        } else {
            if (order == null) {
                return;
            }
            // A reserve id of 0 or -1 means no link; any other value counts as associated, which
            // adds the cancel-relation option and blocks editing.
            boolean associated = order.getReserveId() != 0 && order.getReserveId() != -1;
            boolean hasOBDoc = DataManager.getInstance().isPluginEnable(165);
            // Advance-type orders get a complete or cancel-complete entry; the label depends on
            // whether the customer type is 1 or anything else, and once the reservation is
            // complete the associate entry is no longer offered.
            if (order.typeIsAdvance()) {
                String text = ConstantKeyManager.INSTANCE.getKeyText(order.isReserveComplete() ? R.string.order_cancelComplete : order.getCustomer().getType() == 1 ? R.string.order_completeReserveSale : R.string.order_completeReservePurchase);
                options.add(new Option(text, R.mipmap.order_complete, Option.FUNCTION_COMPLETE));

                if (!order.isReserveComplete()) {
                    String s = ConstantKeyManager.INSTANCE.getKeyText(order.getCustomer().getType() == 1 ? R.string.order_option_associate_preorder : R.string.order_option_associate_bookorder);
                    // Customer type 1 maps to the pre-sell ship function, every other type to the
                    // pre-buy receive function.
                    options.add(new Option(s, R.mipmap.order_relevance, order.getCustomer().getType() == 1 ? Option.FUNCTION_PRE_SELL_ORDER_SHIP : Option.FUNCTION_PRE_BUY_ORDER_RECEIVE));
                }
            }

            String vipSystemEditDoc = DataManager.getInstance().getEnvironment().getVipSystemEditDoc();
            boolean  isHardDocIncomeExpend = order.typeIsCash();
            // Only the sign of totalAmount matters below, where it chooses payment or cashier
            // wording.
            double totalAmount = NumberFormatUtils.strToDou(order.getTotalPrice());
            double paidAmount = NumberFormatUtils.strToDou(order.getPaidPrice());
            // Editable only when the edit-doc setting is not "2", the order is not cash-type, it
            // is neither pay-locked nor past its edit window, checkAdvance passes, it is neither
            // inventory-type nor associated, and the setting is not "3" on a default-type order.
            // Example: setting "3" with an unlocked default-type order gives false.
            boolean isHardDocCanEdit = (!(TextUtils.equals("2",vipSystemEditDoc) || (isHardDocIncomeExpend))) && (
                    ((!order.isPayLock() && !order.isEditTimeOut()) && order.checkAdvance()) &&
                            !order.typeIsInventory() && !associated && !(TextUtils.equals("3", vipSystemEditDoc) && order.typeIsDefault()));

            long customerId = order.getCustomer().getId();
            boolean isGeneralCustomer = customerId != 0 && customerId < -19;

            //收款、付款
            if (isHardDocCanEdit&&DataManager.getInstance().isPluginEnable(156)&&!order.typeIsTransfer()&&
                    DataManager.getInstance().getEnvironment().isAllowOrderCash()){
                // Reached only when the order is editable, plugin 156 is enabled, the order is not
                // a transfer and the environment allows order cash.
                String edit;
                boolean hasPayment = order.hasPosPayment();
                // For type 2 a non-negative total reads as payment and a negative one as cashier;
                // type 6 does the same unless isCustomer, where it flips; every other type reads
                // non-negative as cashier. An existing POS payment swaps in the edit wording, e.g.
                // type 2, total 50 with a POS payment gives order_editPayment.
                switch (order.getType()) {
                    case 2:
                        if (totalAmount >= 0) {
                            edit = getContext().getString(hasPayment?R.string.order_editPayment:R.string.public_Payment);
                        } else {
                            edit = getContext().getString(hasPayment?R.string.order_EditCashier:R.string.public_cashier);
                        }
                        break;
                    case 6:
                        if (order.isCustomer()){
                            if (totalAmount >= 0) {
                                edit = getContext().getString(hasPayment?R.string.order_EditCashier:R.string.public_cashier);
                            } else {
                                edit = getContext().getString(hasPayment?R.string.order_editPayment:R.string.public_Payment);
                            }
                        }else {if (totalAmount >= 0) {
                            edit = getContext().getString(hasPayment?R.string.order_editPayment:R.string.public_Payment);
                        } else {
                            edit = getContext().getString(hasPayment?R.string.order_EditCashier:R.string.public_cashier);
                        }
                        }
                        break;
                    default:
                        if (totalAmount >= 0) {
                            edit = getContext().getString(hasPayment?R.string.order_EditCashier:R.string.public_cashier);
                        } else {
                            edit = getContext().getString(hasPayment?R.string.order_editPayment:R.string.public_Payment);
                        }
                        break;
                }
                options.add(new Option(edit, R.mipmap.order_cash, Option.FUNCTION_PAY));
            }


            // Non-advance orders get a receive or ship status entry, except cash and inventory
            // types and pay-locked transfers; purchases and transfers use the receive-goods label,
            // all other types the deliver label.
            if (!order.typeIsAdvance()) {
                if (!isHardDocIncomeExpend && !order.typeIsInventory() && !(order.typeIsTransfer() && order.isPayLock())){
                    boolean isDeliver = (order.typeIsPurchase()||order.typeIsTransfer());
                    String text2 = getContext().getString( isDeliver? R.string.Order_getGoodsState : R.string.Order_deliverGoodsState);
                    options.add(new Option(text2, R.mipmap.order_ship, Option.FUNCTION_ORDER_STATUS));
                }
            }

            MutableStockPluginSetting setting = PluginManager.getMutableStockPluginSetting();
            // The edit entry needs the editable checks above, the permission read in onCreate,
            // and, when a mutable-stock setting exists, its approval for this order; a null
            // setting adds no limit.
            boolean hasEditRoleToModify = isHardDocCanEdit && editDocEnable;
            hasEditRoleToModify = hasEditRoleToModify && (setting == null || setting.isEditOder(order));
            if (hasEditRoleToModify){
                // The declaration state must allow editing: no declaration is shown, or it is
                // shown and editable, or the reservation is complete and shipping. Even then the
                // entry is added only when document prices may be shown.
                if ((order.isShowDeclaration() && order.isDeclarationEditable()) || (!order.isShowDeclaration()) || (order.isReserveComplete() && order.isShipping())) {

                    boolean is = ConfigCenterManager.INSTANCE.getPermission().isShowDocPrice();

                    if (is) {
                        options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_modifyOrder),R.mipmap.order_edit, Option.FUNCTION_EDIT));
                    }
                }
            }

            // The tag entry needs plugin 124 enabled and excludes cash and inventory orders.
            if (DataManager.getInstance().isPluginEnable(124) && !isHardDocIncomeExpend && !order.typeIsInventory()) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_setLabel), R.mipmap.order_tag, Option.FUNCTION_TAG));
            }

            if (!order.typeIsInventory()) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_modifyRemark), R.mipmap.order_remark, Option.FUNCTION_REMARK));
            }

            // Cash orders never get the create-time entry; other orders also need the modify and
            // update-create-time permissions and a non-inventory type.
            if (!isHardDocIncomeExpend) {
                ConfigCenterManager manager = ConfigCenterManager.INSTANCE;
                if (manager.getPermission().isModifyEnable() && manager.getPermission().isUpdateDocCTimeEnable() && !order.typeIsInventory()) {
                    options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_modifyAllocTime), R.mipmap.order_create_time, Option.FUNCTION_CREATE_TIME));
                }
            }


            if (associated) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_cancelRelation), R.mipmap.order_cancel_relevance, Option.FUNCTION_CANCEL_RELEVANCE));
            }

            // The domestic build offers the WX share entry here plus a multi-share entry further
            // down; the foreign build offers only the generic share entry, and only when plugin
            // 196 is enabled.
            boolean canShareFile = EnableHelper.INSTANCE.isSupportShare(order);

            if (canShareFile) {
                if (!AppTypeUtils.isForeign()) {
                    options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_WXShareOrder), R.mipmap.order_share_wx, Option.FUNCTION_SHARE));
                } else if (AppTypeUtils.isForeign() && DataManager.getInstance().isPluginEnable(196)) {
                    options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_shareOrder), R.mipmap.order_share, Option.FUNCTION_SHARE_MORE));
                }
            }
            if (EnableHelper.INSTANCE.isSupportSharePdf(order)) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.share_order_pdf), R.mipmap.share_order_pdf, Option.FUNCTION_SHARE_PDF));
            }
            if (EnableHelper.INSTANCE.isSupportOrderShareExcel(order)) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.share_excel), R.mipmap.share_order_excel, Option.FUNCTION_SHARE_EXCEL));
            }

            // Delete is offered only for non-inventory orders without a shown declaration that
            // pass isNotBefore.
            if (!order.typeIsInventory() && !order.isShowDeclaration() && order.isNotBefore()) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Login_Admin_delete), R.mipmap.order_delete, Option.FUNCTION_DELETE));
            }

            // With the show_print_mark user setting on and the order already printed, the print
            // entry uses the printed label; foreign builds show printing only for order types that
            // PrintTypeHelper.printMCEnable accepts.
            boolean dk_printed_conf = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_print_mark");
            if (!AppTypeUtils.isForeign() || (AppTypeUtils.isForeign() && PrintTypeHelper.printMCEnable(order.getType()))) {
                String order_title = (dk_printed_conf && order.isPrinted()) ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_printedOrder) : ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_printOrder);
                options.add(new Option(order_title, R.mipmap.order_print, Option.FUNCTION_PRINT_ORDER));
            }

            // The logistics print entry is limited to default-type orders.
            if (order.typeIsDefault()) {
                String print_stocker = ConstantKeyManager.INSTANCE.getKeyText(R.string.print_logistics_order);
                options.add(new Option(print_stocker, R.mipmap.order_stiker_logistics, Option.FUNCTION_STIKER_LOGISTICS));
            }

            if (EnableHelper.INSTANCE.isSupportShareLongPic(order)) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.share_long_pic), R.mipmap.order_share_long_pic, Option.FUNCTION_SHARE_LONG_PIC));
            }

            // Uses the same share check as the WX entry above, so on the domestic build both
            // entries appear together or not at all.
            if (!AppTypeUtils.isForeign() && canShareFile) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_multiShareOrder), R.mipmap.order_share, Option.FUNCTION_SHARE_MORE));
            }

            if (EnableHelper.INSTANCE.isSupportAddAttachment(order.getType())) {
                options.add(new Option(LanguageManager.getString("order_add_image_attachment"), R.mipmap.order_acttchment, Option.FUNCTION_ATTCHMENT));
            }
            if (EnableHelper.INSTANCE.isSupportSharePickList(order)) {
                options.add(new Option(ConstantKeyManager.INSTANCE.getKeyText(R.string.share_picking_list), R.mipmap.share_picking_list, Option.FUNCTION_SHARE_PICKING_LIST));
            }
        }

        int spanCount;
        //国外4列，国内5列
        if (AppTypeUtils.isForeign()) {
            spanCount = 4;
        } else {
            spanCount = 5;
        }
        // Options fill rows left to right; e.g. 12 options in 5 columns make three rows, the last
        // holding two.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        rvOption.setLayoutManager(layoutManager);

        // The adapter receives this dialog along with the option list and the click listener.
        OptionAdapter mAdapter = new OptionAdapter(getContext(), options, listener, this);
        rvOption.setAdapter(mAdapter);
    }

    /**
     * Order matters: the content view must be set before ButterKnife.bind finds rv_option, and
     * editDocEnable must be read before initViews consults it. The window is stretched to full
     * width and pinned to the bottom edge; a null window just skips that styling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_sheet);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        ButterKnife.bind(this);

        editDocEnable = ConfigCenterManager.INSTANCE.getPermission().isAllowEditOrder();

        initViews();
    }

    public interface OnOptionClickListener {
        void onOptionClick(boolean isOrder, Option option);
    }
}
