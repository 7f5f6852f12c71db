/*
 * Runs checkout for one member customer. It loads the customer by id, shows the amount still
 * unpaid, and lets the user add a remark, order tags and the staff member the revenue belongs to
 * before sending the entered payments. The customer id from the intent goes to
 * CheckoutPresenter.refreshCustomer. onGetCustomerSuccess stores the customer, derives mDebt, then
 * requests aggregate payment ways, whose result rebuilds the pager. Payment lines, merged pays,
 * gift money and the to-zero price live in the shared CheckoutSession, which onSuccess clears.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.pay.PayManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.EnableHelper;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.Tag;
import net.zennelia.admin.module.customer.checkout.CheckoutSession;
import net.zennelia.admin.module.customer.checkout.flow.FlowBelongStaffActivity;
import net.zennelia.admin.module.customer.presenter.CheckoutPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.RemarkLayout;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.common.OnOrderCommonItemClickListener;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.FlowBelongStaff;
import net.zennelia.lib.core.bean.Pay;

/**
 * 会员专用收银界面
 */
public class MemberSystemCheckoutActivity extends MvpBaseActivity<CheckoutPresenter> implements CheckoutPresenter.CheckoutView {

    /**
     * Intent extra keys filled by getInstance; initIntentData reads back SHOP_ID and CUSTOMER_ID,
     * and SHOP_ID is also handed to the staff chooser.
     */
    public static final String SHOP_ID = "shop_id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CUSTOMER_DEBT = "customer_debt";

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.customer_name)
    public TextView mName;

    //未付金额
    @BindView(R.id.customer_amount)
    public TextView mAmount;

    @BindView(R.id.order_remark)
    public StateButton mOrderRemark;

    @BindView(R.id.order_tag)
    public StateButton mOrderTag;

    @BindView(R.id.viewpager)
    public NoScrollViewPager viewPager;

    @BindView(R.id.layout_flow_belong_staff)
    public OrderCommonItemLayout flowBelongStaffLayout;
    /*--------------赠送金额模块----------------*/
    @BindView(R.id.layout_give_money)
    public LinearLayout giveMoneyLayout;

    @BindView(R.id.tv_give_money_amount)
    public TextView giveMoneymountTextView;

    @BindView(R.id.tv_balance_label)
    public TextView balanceLabelTextView;

    @BindView(R.id.tv_check_activity)
    public TextView checkActivityTextView;
    /**
     * Checked state of the order-tag dialog, indexed by position; created on the first open and
     * kept, so the dialog reopens with the last choice.
     */
    public boolean[] selected;
    /**
     * Kept so the positive-button listener can read the checked positions from this dialog's
     * ListView.
     */
    private AlertDialog dialog;
    private BaseFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Shared CheckoutSession singleton holding the payment lines, merged pays, gift money and
     * to-zero price for this checkout.
     */
    public CheckoutSession mSession;

    public CustomerInfoBean mCustomer;

    public BigDecimal mMoney = BigDecimal.ZERO;//收到金额
    //未付欠账金额计算 = 未付金额+收款金额
    public BigDecimal mDebt = BigDecimal.ZERO;//欠账
    public BigDecimal mUnPaid = BigDecimal.ZERO;

    private String mShopId;

    /**
     * Starts as an empty staff ("", "") and is replaced by the chooser's result; its id is sent
     * with batchPayments.
     */
    private FlowBelongStaff flowBelongStaff;

    /**
     * True when the staff chooser was opened from cash(), so the result handler resumes the
     * checkout after the pick.
     */
    private boolean isWantToPlaceOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout_member_system;
    }

    /**
     * tag holds the chosen order-tag ids as "#id#...#" or is empty, and remark holds the text from
     * the remark dialog; both are sent with batchPayments and decide the button colours.
     */
    private String tag = "";
    private String remark = "";

    /**
     * Only an Activity context uses startActivityForResult with Request.CASH, so only such a
     * caller receives the DOC_ID result that sendResult sets.
     */
    public static void getInstance(Context context, String shopId, long customerId, String customerName, double customerDebt) {
        Intent intent = new Intent(context, MemberSystemCheckoutActivity.class);
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(CUSTOMER_ID, customerId);
        intent.putExtra(CUSTOMER_NAME, customerName);
        intent.putExtra(CUSTOMER_DEBT, customerDebt);
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, Request.CASH);
        else
            context.startActivity(intent);
    }

    /**
     * A single MemberCashFragment is the pager's only page.
     */
    private List<? extends Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(new MemberCashFragment());
        return fragments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        mSession = CheckoutSession.getInstance();
        remark = "";
        if (!DataManager.getInstance().isPluginEnable(182)) {
            mOrderTag.setVisibility(View.GONE);
        }
        setButtonText();

        // The payment list starts without aggregate payment ways; getAggregatePayResult calls this
        // again with the fetched ways and then sets a new adapter.
        mSession.initSupportPaymentList(null);
        initAdapter();
        initClick();
        initFlowBelongStaff();
    }

    private void initIntentData() {
        if (getIntent() != null) {
            mShopId = getIntent().getStringExtra(SHOP_ID);
            // A missing customer id becomes 0 and is still sent to refreshCustomer.
            long customerId = getIntent().getLongExtra(CUSTOMER_ID, 0);

            mPresenter.refreshCustomer(customerId);
        }
    }

    private void doSetDebtInformation() {
        // mDebt holds the debt negated (see setDebt). For example, a debt of 80 gives -80, and 30
        // received makes mUnPaid -50, which falls into the <= 0 branch below.
        mUnPaid = mDebt.add(mMoney);

        // settle label and colour are resolved but not displayed
        int textColor = ContextCompat.getColor(this, R.color.tag_1);
        String settleText;

        if (mUnPaid.compareTo(BigDecimal.ZERO) <= 0) {
            settleText = getString(R.string.Option_money_settle);
            textColor = ContextCompat.getColor(this, R.color.tag_1);
        } else {
            settleText = getString(R.string.Option_money_noSettle);
            textColor = ContextCompat.getColor(this, R.color.dark_red);
        }

        if (mCustomer != null)
            mName.setText(mCustomer.getName());

        mAmount.setText(PrecisionStrategyHelper.bigDecimalToString(mUnPaid, new PrecisionAndStrategy(1, 13)));

        // Refreshed here because the gift total depends on the loaded customer; this method runs
        // after each customer load (setDebt) and each payment change (updateUI).
        initGiveMoney();
    }

    private void initAdapter() {
        // Builds a new adapter and fragment list on each call; this runs from onCreate and again
        // from getAggregatePayResult.
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getFragments(), null);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
    }

    private void initClick() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        // Opens an editor pre-filled with the current remark. Only the positive button stores the
        // edited text and recolours the button, while any kind of dismissal hides the keyboard.
        RxViewUtils.clicks(mOrderRemark, 500)
                .subscribe(new OnRxViewCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        final RemarkLayout layout = new RemarkLayout(mContext);
                        layout.setContent(remark);
                        layout.setHeadVisibility(View.GONE);
                        new AlertDialog.Builder(mContext)
                                .setView(layout)
                                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        remark = layout.getContent();
                                        resetButtonColor(TextUtils.isEmpty(remark), mOrderRemark);
                                    }
                                })
                                .setNegativeButton(R.string.Cancel, null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        AndroidUtil.hideKeyBoard(layout.getEditText());
                                    }
                                }).show();
                        AndroidUtil.showKeyBoardWidthDelay(layout.getEditText());
                    }
                });

        RxViewUtils.clicks(mOrderTag, 500)
                .subscribe(new OnRxViewCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        mOrderTagClicked();
                    }
                });

        // The toolbar's right text is the confirm action; updateCash enables it only while mMoney
        // is non-zero.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
            @Override
            public void onClick(View v) {
                cash();
            }
        });
    }

    /**
     * The staff row is shown only when plugin 222 is enabled, which is the same check cash() uses
     * to require a staff pick; tapping the row opens the chooser without resuming checkout.
     */
    private void initFlowBelongStaff(){
        flowBelongStaff = new FlowBelongStaff("","");
        if(DataManager.getInstance().isPluginEnable(222)){
            flowBelongStaffLayout.setVisibility(View.VISIBLE);
            flowBelongStaffLayout.setLeftImageSrc(R.mipmap.img_staff)
                    .setTitle(getResources().getString(R.string.cash_ownership))
                    .setMoreVisible(View.VISIBLE)
                    .setContent(flowBelongStaff.getName())
                    .setOnOrderCommonItemClickListener(new OnOrderCommonItemClickListener() {
                        @Override
                        public void onItemClick() {
                            // 去选择流水隶属员工
                            chooseFlowBelongStaff(false);
                        }
                    });
        }else{
            flowBelongStaffLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化赠送金额，仅仅针对会员收银
     */
    private void initGiveMoney() {
        // Requires both the gift-money switch and a loaded customer, and otherwise hides the
        // section. The total is the recharge amount plus the session's gift money, e.g. "200" and
        // 20 give 220, shown at price precision.
        if (EnableHelper.INSTANCE.isGiveMoneyEnable() && mCustomer != null) {
            balanceLabelTextView.setText(R.string.principal_balance);
            giveMoneyLayout.setVisibility(View.VISIBLE);
            BigDecimal amountTotal = BigDecimalUtils.safeAdd(BigDecimalUtils.stringToBigdecimal(mCustomer.getRechargeAmount()), mSession.getGiveMoney());

            giveMoneymountTextView.setText(PrecisionStrategyHelper.bigDecimalToString(amountTotal, PrecisionAndStrategy.getPRICE()));
            checkActivityTextView.setText(mContext.getString(R.string.check_activity)+">");
            checkActivityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new RechargeGiveMoneyDialogFragment().show(getSupportFragmentManager(), "RechargeGiveMoneyDialogFragment");
                }
            });
            return;
        }

        giveMoneyLayout.setVisibility(View.GONE);
    }

    private void cash() {
        // Without a loaded customer there is no id to pay against, so only a data-error toast is
        // shown.
        if (mCustomer == null) {
            Toast.makeText(this, R.string.data_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // When plugin 222 is on, payments are entered and no staff is chosen yet, checkout pauses
        // for the staff chooser; onActivityResult calls cash() again once a staff comes back.
        if (DataManager.getInstance().isPluginEnable(222) && !flowBelongStaff.hasChooseStaff() && mSession.hasPayment()) {
            // 需要选择流水隶属员工
            chooseFlowBelongStaff(true);
            return;
        }

        // A zero mMoney does nothing here, matching the disabled confirm text. Otherwise the
        // message shows the paid amount minus the to-zero price, and that price as a negative
        // figure: mMoney 100.50 with a to-zero price of 0.50 gives 100.00 and -0.50 before
        // formatting.
        if (mMoney.compareTo(BigDecimal.ZERO) != 0) {
            final BigDecimal toZeroPrice = mSession.getToZeroPay().price;
            //付现提示
            String msg = String.format(getString(R.string.bill_cash_and_go_on),
                    PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeSubtract(mMoney,toZeroPrice),
                            new PrecisionAndStrategy(1, 13)),
                    "-"+ PrecisionStrategyHelper.bigDecimalToString(toZeroPrice,new PrecisionAndStrategy(1, 13)));
            new AlertDialog.Builder(mContext)
                    .setMessage(msg)
                    .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                        // Sends the merged session pays with the customer id, tag string, remark
                        // and staff id; nothing is sent if the dialog is cancelled.
                        mPresenter.batchPayments(mShopId, String.valueOf(mCustomer.getId()), mSession.getMergePays(), tag, remark, flowBelongStaff.getId());
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }
    }

    private void chooseFlowBelongStaff(boolean wantToPlaceOrder) {
        isWantToPlaceOrder = wantToPlaceOrder;

        Intent intent = new Intent(mContext,FlowBelongStaffActivity.class);
        // The current staff id (empty at first) and the shop id are passed on to the chooser.
        intent.putExtra("STAFF_ID",flowBelongStaff.getId());
        intent.putExtra(SHOP_ID,mShopId);
        // Request code SET_FLOW_BELONG_STAFF is matched in onActivityResult.
        startActivityForResult(intent, Request.SET_FLOW_BELONG_STAFF);
    }

    private void mOrderTagClicked() {
        final List<Tag> tags = DataManager.getInstance().getOrderTags();
        final List<String> names = new ArrayList<>();
        final List<Tag> shownTags = new ArrayList<>();
        // Allocated only on the first open, so later opens reuse the previous checks.
        if (selected == null)
            selected = new boolean[tags.size()];
        // Only tags with a non-empty description are offered; shownTags keeps them in the same
        // order as names, so each checked position maps back to its tag.
        for (Tag tag : tags)
            if (tag != null && !TextUtils.isEmpty(tag.getDesc())) {
                names.add(tag.getDesc());
                shownTags.add(tag);
            }

        dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.CashTag_turnoverTag)
                .setMultiChoiceItems(names.toArray(new String[names.size()]), selected, null)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked state is read from the dialog's ListView, since
                        // setMultiChoiceItems was given no listener.
                        SparseBooleanArray checkedItemPositions = MemberSystemCheckoutActivity.this.dialog.getListView().getCheckedItemPositions();
                        for (int i = 0; i < selected.length; i++)
                            selected[i] = false;
                        for (int i = 0; i < checkedItemPositions.size(); i++)
                            selected[checkedItemPositions.keyAt(i)] = checkedItemPositions.get(checkedItemPositions.keyAt(i));
                        // Each checked shown tag's id is appended, so ids 3 and 7 give "#3#7#";
                        // with none checked only "#" remains and tag becomes empty.
                        StringBuilder tagsId = new StringBuilder("#");
                        for (int i = 0; i < names.size(); i++)
                            if (selected[i])
                                tagsId.append(shownTags.get(i).getId()).append("#");
                        tag = TextUtils.equals(tagsId.toString(), "#") ? "" : tagsId.toString();
                        resetButtonColor(TextUtils.isEmpty(tag), mOrderTag);
                    }
                }).show();
    }

    // 恢复按钮的颜色
    private void resetButtonColor(boolean isEmpty, StateButton btn) {
        // Yellow marks a button whose value is set and gray one left empty; used for both the
        // remark button and the tag button.
        if (!isEmpty) {
            btn.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            btn.setNormalTextColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            btn.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow200));
            btn.setPressedTextColor(ContextCompat.getColor(mContext, R.color.material_yellow200));
        } else {
            btn.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            btn.setNormalTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            btn.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.light_gray));
            btn.setPressedTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled chooser keeps the previous staff and
        // does not resume checkout.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // A result for code 56 carries an optional DOC_ID, which is forwarded to the
                // caller before this screen closes.
                case 56:
                    String docId = "";
                    if (data.hasExtra("DOC_ID"))
                        docId = data.getStringExtra("DOC_ID");
                    sendResult(docId);
                    break;
                case Request.SET_FLOW_BELONG_STAFF:
                    if(data != null && data.hasExtra("FLOW_BELONG_STAFF")){
                        flowBelongStaff = (FlowBelongStaff)data.getSerializableExtra("FLOW_BELONG_STAFF");
                        // An empty name leaves the row text unchanged, though the returned staff
                        // still replaces flowBelongStaff; checkout resumes only if the pick was
                        // started from cash().
                        if(!TextUtils.isEmpty(flowBelongStaff.getName())){
                            flowBelongStaffLayout.setContent(flowBelongStaff.getName());
                        }
                        if(isWantToPlaceOrder){
                            // 如果是点击确定收款，则选员工后继续收款
                            cash();
                        }
                    }
                    break;
            }
        }
    }

    private void sendResult(String docId) {
        Intent intent = new Intent();
        intent.putExtra("DOC_ID", docId);
        // When this activity is hosted inside a parent activity, the result goes to the parent,
        // otherwise to this activity; either way the screen finishes.
        if (getParent() == null)
            setResult(RESULT_OK, intent);
        else
            getParent().setResult(RESULT_OK, intent);
        finish();
    }

    public void onBackClick() {
        finish();
    }

    /**
     * Order matters: updateCash refreshes mMoney first, and doSetDebtInformation then uses it for
     * the unpaid sum.
     */
    public void updateUI() {
        updateCash();
        setButtonText();
        doSetDebtInformation();
    }

    @Override
    public void onGetCustomerSuccess(CustomerInfoBean data) {
        mCustomer = data;
        // setDebt fills mDebt and redraws the figures before the aggregate payment ways are
        // requested.
        setDebt();
        mPresenter.getAggrePay();
    }

    private void setDebt() {
        if (mCustomer != null) {
            if(EnableHelper.INSTANCE.isGiveMoneyEnable()) {
                // With gift money enabled, the negated balance amount is the starting figure,
                // otherwise the negated customer debt; both feed mUnPaid through
                // doSetDebtInformation.
                mDebt = BigDecimalUtils.stringToBigdecimal(mCustomer.getBalanceAmount()).negate();
            }else{
                mDebt = mCustomer.getDebt().negate();
            }
            doSetDebtInformation();
        }
    }

    private void updateCash() {
        mMoney = mSession.getPayed();
        // compareTo is used, so 0 and 0.00 both count as zero and disable the confirm text.
        mDKToolbar.setRightTextEnable(mMoney.compareTo(BigDecimal.ZERO) != 0);
    }


    private void setButtonText() {

        mDKToolbar.setRightText(getString(R.string.Option_QR_sure));
        // The confirm text is visible on pages 0 and 2, and on page 1 it is hidden but still takes
        // up its space.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        } else if (currentItem == 1) {
            mDKToolbar.getMTvRight().setVisibility(View.INVISIBLE);
        } else if (currentItem == 2) {
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        }
    }

    /**
     * index must be a valid position in the session's pays, and that entry is cast to Pay; the new
     * price reaches mMoney and the unpaid label through updateUI.
     */
    public void setPayment(int index, BigDecimal price) {
        ((Pay) mSession.getPays().get(index)).setPrice(price);
        updateUI();
    }

    @Override
    public void onSuccess(String docId) {
        // Clears the shared session before returning, so the next checkout starts empty.
        CheckoutSession.getInstance().clear();
        Toast.makeText(this, R.string.checkout_success, Toast.LENGTH_LONG).show();
        sendResult(docId);
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(MemberSystemCheckoutActivity.this);
    }

    @Override
    public void getAggregatePayResult(final List<AggregatePayBean.Result.PaymentWay> data) {
        // Replaces the session's payment list with the fetched ways, then sets a fresh adapter and
        // fragment so the page shows that list.
        mSession.initSupportPaymentList(data);
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The PayManager singleton is released on each destroy of this activity.
        PayManager.getInstance().release();
    }
}
