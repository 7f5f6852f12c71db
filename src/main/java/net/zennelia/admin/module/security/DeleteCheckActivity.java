/*
 * Runs as a transparent screen with no layout that gates a delete named by the intent action. It
 * sets RESULT_OK only when every check passes; otherwise it just finishes, so the caller learns
 * the outcome only from the result code. onCreate reads the action and extras, then control runs
 * checkForPower, checkForNotice and checkForPassword in that order. Each step either shows a
 * non-cancelable dialog whose buttons continue the chain, or ends the screen. Demo accounts,
 * environment type 0 and actions without delete permission stop at the first step with a message.
 */
package net.zennelia.admin.module.security;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.DataManager;

public class DeleteCheckActivity extends BaseActivity {

    /**
     * Holds the item name. In batch mode it is instead formatted into a count phrase by getNotice.
     */
    private String title;
    private boolean fromBatch;
    /**
     * Chooses supplier or client wording in getNotice, separately from the action.
     */
    private boolean isSupplier;
    public String action;

    /**
     * Maps the action to its permission flag. delete_payment_terms is always allowed and any
     * unlisted action is refused. A null action makes the string switch throw
     * NullPointerException.
     */
    private boolean checkDeleteEnable() {
        boolean enable;
        switch (action) {
            case "delete_order":
                enable = ConfigCenterManager.INSTANCE.getPermission().isDeleteOrderEnable();
                break;
            case "delete_goods":
                enable = ConfigCenterManager.INSTANCE.getPermission().isDeleteGoodsEnable();
                break;
            case "delete_customer":
                enable = ConfigCenterManager.INSTANCE.getPermission().isDeleteCustomerEnable();
                break;
            case "delete_supplier":
                enable = ConfigCenterManager.INSTANCE.getPermission().isDeleteSupplierEnable();
                break;
            case "delete_payment_terms":
                enable = true;
                break;
            // Flow and cash-history deletes share the payment permission.
            case "delete_flow":
            case "delete_cash_history":
                enable = ConfigCenterManager.INSTANCE.getPermission().isDeletePaymentEnable();
                break;
            default:
                enable = false;
                break;
        }

        return enable;
    }

    /**
     * 检查提醒
     */
    private void checkForNotice() {
        // When DataManager.checkForNotice returns false for this action, a warning built by
        // getNotice is shown. Its positive button, labelled with the cancel text, ends the screen,
        // and its negative button, labelled with the delete text, continues to the password check.
        // Otherwise the warning is skipped.
        if (!DataManager.getInstance().checkForNotice(action)) {
            AlertDialog dialog = new AlertDialog.Builder(this).
                    setTitle(R.string.Client_clientAleart).
                    setMessage(getNotice(action)).
                    setPositiveButton(R.string.Option_pay_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton(R.string.Login_Admin_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkForPassword();
                        }
                    }).setCancelable(false)
                    .show();
            // Button colours are set after show(), because AlertDialog creates its buttons only
            // once it is shown.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.dark_red));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.primaryBlue));
        } else {
            checkForPassword();
        }
    }

    /**
     * 首先是判断密码问题
     */
    private void checkForPassword() {
        // With no password stored, both choices finish without RESULT_OK, so the delete never
        // proceeds; one of them first opens SecurityActivity.
        if (DataManager.getInstance().isSecurityPasswordEmpty()) {//密码为空

            new AlertDialog.Builder(this).
                    setMessage(R.string.Option_setPsw_setAleart1).
                    setPositiveButton(getString(R.string.Option_setPsw_nowGo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(DeleteCheckActivity.this, SecurityActivity.class));
                            finish();
                        }
                    }).setNegativeButton(getString(R.string.Option_setPsw_late), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setCancelable(false).show();
        }//密码不为空
        else {
            // The lock is looked up by the intent action, the same value held in the action field.
            if (DataManager.getInstance().isLock(getIntent().getAction())) {//如果打开了锁定
                new SecurityValidateDialog(this, new SecurityValidateDialog.Listener() {
                    @Override
                    public void pass() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void fail() {
                        finish();
                    }
                }).show();

            } else {
                // No lock is set for this action, so the delete is approved without asking for the
                // password.
                setResult(RESULT_OK);

                finish();
            }
        }

    }

    private void checkForPower() {

        // Demo accounts always stop here. The OK button has no listener, so pressing it just
        // dismisses the dialog, and the dismiss listener then finishes the screen.
        if (DataManager.getInstance().getEnvironment().isDemoAccount()) {
            new AlertDialog.Builder(this)
                    .setMessage(getIsDemoErrorNotice(action))
                    .setPositiveButton(R.string.Option_QR_sure, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    }).show();
            return;
        }

        // Environment type 0 is refused before the permission flags are read, because || stops at
        // the first true operand.
        if (DataManager.getInstance().getEnvironment().getType() == 0 || !checkDeleteEnable()) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage(getErrorNotice(action));
            ab.setPositiveButton(R.string.public_Iknow, null);
            ab.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            }).show();
        } else {
            checkForNotice();
        }
    }

    /**
     * Unlisted actions get an empty message. delete_payment_terms reaches this only when the
     * environment type is 0.
     */
    private String getErrorNotice(String action) {
        String notice = "";
        switch (action) {
            case "delete_order":
                notice = getString(R.string.Option_sorryOrderAleart);
                break;
            case "delete_goods":
                notice = getString(R.string.Option_sorryProductAleart);
                break;
            case "delete_customer":
                notice = getString(R.string.Option_sorryClientAleart);
                break;
            case "delete_supplier":
                notice = getString(R.string.Option_sorrySupplierAleart);
                break;
            case "delete_flow":
            case "delete_cash_history":
                notice = getString(R.string.Option_sorryTurnoverAleart);
                break;
        }
        return notice;
    }

    /**
     * Every action gets the same demo-account text.
     */
    private String getIsDemoErrorNotice(String action) {
        return getString(R.string.System_experiencementTips);
    }

    /**
     * Builds the warning from the about_to_delete prefix, then the item part, then an
     * action-specific tail for non-foreign builds. For a single goods item with title "Pen", that
     * is the prefix, the Stock text, "Pen", then the goods tip. In batch mode the item part is
     * public_several_goods formatted with title.
     */
    @SuppressLint("StringFormatInvalid")
    private String getNotice(String action) {
        boolean foreign = AppTypeUtils.isForeign();
        StringBuffer sb = new StringBuffer(getString(R.string.about_to_delete));

        switch (action) {
            case "delete_flow":
            case "delete_cash_history":
                if (fromBatch) {
                    sb.append(String.format(getString(R.string.public_several_flow), title));
                } else {
                    sb.append(getString(R.string.Nav_turnoverTitle));
                    sb.append(title);
                }
                if (!foreign) sb.append(getString(R.string.public_delete_flow_tip));//国外版取消尾巴
                break;//删除收款记录
            case "delete_goods":
                if (fromBatch) {
                    sb.append(String.format(getString(R.string.public_several_goods), title));
                } else {
                    sb.append(getString(R.string.Stock));
                    sb.append(title);
                }
                if (!foreign) sb.append(getString(R.string.public_delete_goods_or_customer_tip));//国外取消尾巴
                break;   //删除库存
            case "delete_customer":
            case "delete_supplier":
                if (fromBatch) {
                    // Customer and supplier actions share this branch; the wording follows the
                    // is_supplier extra, not which of the two actions was given.
                    sb.append(String.format(getString(isSupplier ? R.string.public_several_supplier : R.string.public_several_client), title));
                } else {
                    sb.append(getString(isSupplier ? R.string.Client_supplierClient : R.string.Client));
                    sb.append(title);
                }
                if (!foreign) sb.append(getString(R.string.public_delete_goods_or_customer_tip));//国外取消尾巴

                break;//删除客户
            case "delete_order":
                if (fromBatch) {
                    sb.append(String.format(getString(R.string.public_several_order), title));
                } else {
                    sb.append(getString(R.string.Order_bills));
                    sb.append(title);
                }
                if (!foreign) sb.append(getString(R.string.public_delete_order_tip));//国外取消尾巴

                break;//删除订单
        }

        return sb.toString();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 instead of a layout id; everything this screen shows is built as dialogs.
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Every path out of this screen ends here, so each exit fades out, matching the fade-in
        // set in onCreate.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added to the window, so it comes
        // before super.onCreate.
        overridePendingTransition(R.anim.fade_in, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Portrait is locked on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The action and extras are read before checkForPower, because every check and message
        // depends on them.
        action = getIntent().getAction();
        title = getIntent().getStringExtra("title");
        fromBatch = getIntent().getBooleanExtra("BATCH", false);  //添加批量操作
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);

        checkForPower();

    }
}
