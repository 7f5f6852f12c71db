/*
 * Settles what a customer or supplier owes. It reads the customer from the "json" extra, shows the
 * name, settle state and debt, and hosts three pages in a view pager: 0 for cash entry, 1 for
 * choosing a cash type, 2 for picking bills. Payment amounts live in the shared CheckoutSession.
 * The public methods at the end are the entry points for outside changes, and each one recomputes
 * mMoney, the unpaid remainder and the toolbar button. The toolbar's right button runs cash().
 * That either submits batch payments through the presenter after a confirmation or opens a
 * bill-choosing screen. Both routes end in sendResult, which returns DOC_ID and closes the screen.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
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
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.Tag;
import net.zennelia.admin.module.customer.checkout.flow.FlowBelongStaffActivity;
import net.zennelia.admin.module.customer.presenter.CheckoutPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.SpanUtils;
import net.zennelia.admin.util.Tuple2;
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

public class CheckoutActivity extends MvpBaseActivity<CheckoutPresenter> implements CheckoutPresenter.CheckoutView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.customer_name)
    public TextView mName;
    @BindView(R.id.order_remark)
    public StateButton mOrderRemark;
    @BindView(R.id.order_tag)
    public StateButton mOrderTag;
    @BindView(R.id.custome_recharge_switch)
    public SwitchCompat mSwitch;
    @BindView(R.id.custome_recharge_title)
    public TextView mSwitchTitle;
    @BindView(R.id.viewpager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.customer_amount)
    public TextView mAmount;
    @BindView(R.id.layout_flow_belong_staff)
    public OrderCommonItemLayout flowBelongStaffLayout;
    /**
     * Singleton shared with other screens; holds the payment list, the to-zero pay and the amounts
     * entered per payment.
     */
    public CheckoutSession mSession;
    public CustomerInfoBean mCustomer;
    /**
     * Copied from mSession.getPayed() in updateCash; it is never edited here directly.
     */
    public BigDecimal mMoney = BigDecimal.ZERO;// 本次收款的金额
    public BigDecimal mDebt = BigDecimal.ZERO;// 欠款
    /**
     * Set in doSetDebtInformation as mDebt minus mMoney. It decides the settled or unsettled
     * label.
     */
    public BigDecimal mUnPaid = BigDecimal.ZERO;// 剩余欠款
    public boolean isSupply;
    /**
     * Created lazily in mOrderTagClicked and kept across dialog openings, so earlier picks are
     * shown checked again.
     */
    public boolean[] selected;// 流水标签的选中情况
    /**
     * Mirrors the manual-entry switch. It changes the button text, the page shown and the rule for
     * enabling the button.
     */
    private boolean mSwitchEnable = false; //是否选择手工录入
    private AlertDialog dialog;
    private BaseFragmentPagerAdapter fragmentPagerAdapter;// 初始的碎片适配器
    /**
     * Holds the chosen tag ids as "#id#id#", or "" when none is chosen. It is sent with both
     * payment routes.
     */
    private String tag = "";
    private String remark = "";
    private String mShopId;
    private FlowBelongStaff flowBelongStaff;
    /**
     * Set by chooseFlowBelongStaff. When true, a staff pick that comes back successfully continues
     * straight into cash().
     */
    private boolean isWantToPlaceOrder;

    //region override
    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        // Without the json extra, setup stops here: no customer, session, click handlers or pages
        // are set up.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        mCustomer = SimpleGson.getInstance().fromJson(json, CustomerInfoBean.class);
        mShopId = getIntent().getStringExtra("shop_id");
        isSupply = mCustomer.isSupplier();
        mSession = CheckoutSession.getInstance();
        remark = "";
        // The order-tag button is shown only when plugin 182 is enabled.
        if (!DataManager.getInstance().isPluginEnable(182)) {
            mOrderTag.setVisibility(View.GONE);
        }
        setTitleBar(0);
        setButtonText();
        // Shows the debt and wires the manual-entry switch before any page exists. The switch
        // listener checks fragmentPagerAdapter for null for this reason.
        setDebt();
        // Customers wait for the aggregate-pay result before the pages are built (see
        // getAggregatePayResult). Suppliers get a session list built from null and their pages
        // right away.
        if (!isSupply) {
            mPresenter.getAggrePay();
        } else {
            mSession.initSupportPaymentList(null);
            initAdapter();
        }
        initClick();
        initFlowBelongStaff();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases PayManager's singleton when the screen is destroyed.
        PayManager.getInstance().release();
    }
    //endregion

    @Override
    public void onGetCustomerSuccess(CustomerInfoBean customerInfoBean) {
        // Stores the fresh customer and re-renders from it.
        mCustomer = customerInfoBean;
        setDebt();
    }

    @Override
    public void onSuccess(String docId) {
        // The toast text depends on whether the party is a supplier.
        Toast.makeText(this, isSupply ? R.string.checkout_success_pay : R.string.checkout_success, Toast.LENGTH_LONG).show();
        sendResult(docId);
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    @Override
    public void getAggregatePayResult(List<AggregatePayBean.Result.PaymentWay> paymentWays) {
        // The session's payment list is filled before initAdapter creates the pages that read it.
        mSession.initSupportPaymentList(paymentWays);
        initAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // CHOOSE_PAY_ORDER is used by both bill pages started in cash(). Their result
                // closes this screen, passing on the returned DOC_ID or "" when there is none.
                case Request.CHOOSE_PAY_ORDER:
                    if (data.hasExtra("DOC_ID")) {
                        sendResult(data.getStringExtra("DOC_ID"));
                    } else {
                        sendResult("");
                    }
                    break;
                // SET_FLOW_BELONG_STAFF is the staff picker.
                case Request.SET_FLOW_BELONG_STAFF:
                    if (data != null && data.hasExtra("FLOW_BELONG_STAFF")) {
                        // The picker's result replaces the blank placeholder staff set in
                        // initFlowBelongStaff.
                        flowBelongStaff = (FlowBelongStaff) data.getSerializableExtra("FLOW_BELONG_STAFF");

                        if (!TextUtils.isEmpty(flowBelongStaff.getName())) {
                            flowBelongStaffLayout.setContent(flowBelongStaff.getName());
                        }
                        // Only a picker opened from cash() resumes the submission. A picker opened
                        // by tapping the row just updates the row.
                        if (isWantToPlaceOrder) {
                            cash();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按钮的相关操作
     */
    private void initClick() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        // Clicks go through RxViewUtils with a 500 ms argument, so repeated taps are reduced to
        // one dialog.
        RxViewUtils.clicks(mOrderRemark, 500L).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                // The dialog starts with the current remark. Only the positive button saves the
                // edit and recolours the button. Cancel keeps the old remark.
                RemarkLayout layout = new RemarkLayout(mContext);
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
                        })
                        .show();
                // The keyboard is raised after a delay so the dialog's edit text can take focus.
                // The dismiss listener hides it again.
                AndroidUtil.showKeyBoardWidthDelay(layout.getEditText());
            }
        });
        RxViewUtils.clicks(mOrderTag, 500L).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                mOrderTagClicked();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
            @Override
            public void onClick(View v) {
                cash();
            }
        });
    }

    /**
     * 初始化流水归属员工
     */
    private void initFlowBelongStaff() {
        // A blank placeholder ("" id and name), so cash() and chooseFlowBelongStaff can read it
        // before any staff is picked.
        flowBelongStaff = new FlowBelongStaff("", "");
        // Plugin 222 gates both this row and the staff check in cash().
        if (DataManager.getInstance().isPluginEnable(222)) {
            flowBelongStaffLayout.setVisibility(View.VISIBLE);
            flowBelongStaffLayout.setLeftImageSrc(R.mipmap.img_staff)
                    .setTitle(getResources().getString(R.string.cash_ownership))
                    .setMoreVisible(View.VISIBLE)
                    .setContent(flowBelongStaff.getName())
                    .setOnOrderCommonItemClickListener(new OnOrderCommonItemClickListener() {
                        @Override
                        public void onItemClick() {
                            chooseFlowBelongStaff(false);
                        }
                    });
        } else {
            flowBelongStaffLayout.setVisibility(View.GONE);
        }
    }

    private void mOrderTagClicked() {
        // Only tags with a description appear in the dialog. shownTags is filled in the same order
        // as names, so dialog row i is shownTags.get(i).
        final List<Tag> tags = DataManager.getInstance().getOrderTags();
        final List<String> names = new ArrayList<>();
        final List<Tag> shownTags = new ArrayList<>();
        if (selected == null) {
            // Sized to every tag, including the skipped ones, so it can be longer than names. Only
            // the first names.size() entries count when the id string is built.
            selected = new boolean[tags.size()];
        }
        for (Tag tag : tags) {
            if (tag != null && !TextUtils.isEmpty(tag.getDesc())) {
                names.add(tag.getDesc());
                shownTags.add(tag);
            }
        }
        // The item listener is null: nothing changes until the positive button, which reads the
        // checked rows from the dialog's list view.
        dialog = new AlertDialog.Builder(mContext).setTitle(R.string.CashTag_turnoverTag)
                .setMultiChoiceItems(names.toArray(new String[names.size()]), selected, null)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        SparseBooleanArray checkedArray = CheckoutActivity.this.dialog.getListView().getCheckedItemPositions();
                        // 将所有元素置false
                        for (int i = 0; i < selected.length; i++) {
                            selected[i] = false;
                        }
                        for (int i = 0; i < checkedArray.size(); i++) {
                            selected[checkedArray.keyAt(i)] = checkedArray.get(checkedArray.keyAt(i));
                        }
                        // For example, checked tags with ids 3 and 7 give "#3#7#". No checks leave
                        // just "#", which the next step turns into "".
                        StringBuilder tagIds = new StringBuilder("#");
                        for (int i = 0; i < names.size(); i++) {
                            if (selected[i]) {
                                tagIds.append(shownTags.get(i).getId()).append("#");
                            }
                        }
                        // 没有选中任何标签时置空
                        tag = TextUtils.equals(tagIds.toString(), "#") ? "" : tagIds.toString();
                        resetButtonColor(TextUtils.isEmpty(tag), mOrderTag);
                    }
                }).show();
    }

    /**
     * 根据是否有内容设置按钮颜色
     */
    private void resetButtonColor(boolean isEmpty, StateButton button) {
        // Yellow marks a button whose remark or tag is filled in; gray marks an empty one.
        if (!isEmpty) {
            button.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            button.setNormalTextColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            button.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow200));
            button.setPressedTextColor(ContextCompat.getColor(mContext, R.color.material_yellow200));
        } else {
            button.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            button.setNormalTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            button.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.light_gray));
            button.setPressedTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }
    }

    /**
     * Acts on the current page. Page 1 does nothing here, and its button is hidden by
     * setButtonText.
     */
    private void cash() {
        int position = viewPager.getCurrentItem();
        Intent intent = new Intent(mContext, ChooseBillActivity.class);
        Intent flowIntent = new Intent(mContext, ChooseBillCashActivity.class);
        if (position == 0) {
            // A zero total never submits or opens anything. A negative total can still take the
            // direct route below.
            if (mMoney.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            BigDecimal toZeroMoney = mSession.getToZeroPay().price;
            if (!mSwitchEnable) {
                // 没有勾选手工录入，确认后直接提交
                if (DataManager.getInstance().isPluginEnable(222)
                        && !flowBelongStaff.hasChooseStaff()
                        && mSession.hasPayment()) {
                    chooseFlowBelongStaff(true);
                    return;
                }
                // The message shows the total minus the to-zero price, plus the to-zero price
                // negated. For mMoney 100 and a to-zero price of 2, it shows 98 and -2, formatted
                // with the price precision.
                new AlertDialog.Builder(mContext).setMessage(String.format(getString(R.string.bill_cash_and_go_on),
                        PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeSubtract(mMoney, toZeroMoney), PrecisionAndStrategy.getPRICE()), "-" + PrecisionStrategyHelper.bigDecimalToString(toZeroMoney, PrecisionAndStrategy.getPRICE())))
                        .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Submits the merged session payments with the tag, the remark and
                                // the staff id, which is "" if no staff was picked.
                                mPresenter.batchPayments(mShopId, String.valueOf(mCustomer.getId()), mSession.getMergePays(), tag, remark, flowBelongStaff.getId());
                            }
                        }).setNegativeButton(R.string.Cancel, null).show();
                return;
            }
            // Manual entry needs a positive total. This is the same rule updateCash uses to enable
            // the button when the switch is on.
            if (mMoney.compareTo(BigDecimal.ZERO) <= 0) {
                // 收款金额不大于0时不进入手工录入
                return;
            }
            // 勾选了手工录入，进入选择账单页面
            intent.putExtra("customer_id", mCustomer.getId());
            intent.putExtra("shop_id", mShopId);
            intent.putExtra("CHOOSE_PAY_ORDER", mMoney.toString());
            // PAYMENTS is added only when the session has a pay list. The to-zero amount, tag and
            // remark are always sent.
            if (mSession.getPays() != null) {// 还有付款方式
                intent.putExtra("PAYMENTS", mPresenter.getPayData(mSession.getMergePays()));
            }
            intent.putExtra("TO_ZERO", toZeroMoney.toString());
            intent.putExtra("TAG", tag);
            intent.putExtra("REMARK", remark);
            startActivityForResult(intent, Request.CHOOSE_PAY_ORDER);
        } else if (position == 2) {
            // 账单页面
            Fragment frag = fragmentPagerAdapter.getItem(2);
            if (frag instanceof ChooseBillFragment) {
                Tuple2<String, String> datas = ((ChooseBillFragment) frag).getChooseData();
                flowIntent.putExtra("TOTAL_DEBT", datas._1);
                flowIntent.putExtra("ORDER_IDS", datas._2);
            }
            flowIntent.putExtra("is_supplier", isSupply);
            flowIntent.putExtra("customer_id", mCustomer.getId());
            flowIntent.putExtra("shop_id", mShopId);
            flowIntent.putExtra("TAG", tag);
            flowIntent.putExtra("REMARK", remark);
            startActivityForResult(flowIntent, Request.CHOOSE_PAY_ORDER);
        }
    }

    private void chooseFlowBelongStaff(boolean isWantToPlaceOrder) {
        // Stored so onActivityResult knows whether to resume cash() once a staff member is picked.
        this.isWantToPlaceOrder = isWantToPlaceOrder;
        Intent intent = new Intent(mContext, FlowBelongStaffActivity.class);
        intent.putExtra("STAFF_ID", flowBelongStaff.getId());
        intent.putExtra("shop_id", mShopId);
        startActivityForResult(intent, Request.SET_FLOW_BELONG_STAFF);
    }

    /**
     * 返回结果并关闭页面
     */
    private void sendResult(String docId) {
        Intent intent = new Intent();
        intent.putExtra("DOC_ID", docId);
        // When the activity is hosted inside a parent activity, the result is set on the parent
        // instead.
        if (getParent() == null) {
            setResult(RESULT_OK, intent);
        } else {
            getParent().setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void setTitleBar(int position) {
        // Page 1 and page 2 have their own titles. Any other page uses the supplier or customer
        // cash title.
        int resId = position == 1 ? R.string.Option_money_handsReverseEntry :
                position == 2 ? R.string.Cash_nextReverseEntry :
                        isSupply ? R.string.Client_arrears_payMoney : R.string.Order_cash;
        mDKToolbar.setTitle(getString(resId));
        setButtonText();
    }

    private void setButtonText() {
        if (mSwitchEnable) {
            // 手动录入状态的确定按钮
            mDKToolbar.setRightText(getString(R.string.Option_nextStep));
        } else {
            mDKToolbar.setRightText(getString(R.string.Option_QR_sure));
        }
        // Page 1 hides the right button but keeps its space (INVISIBLE). Pages 0 and 2 show it.
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            // 第0个页面对应的按钮是可见的
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        } else if (position == 1) {
            // 第1个页面，对应的按钮是隐藏的
            mDKToolbar.getMTvRight().setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置欠款相关的信息
     */
    private void setDebt() {
        // 初始化欠款
        mDebt = mCustomer.getDebt();
        doSetDebtInformation();
        // Only a positive debt attaches the listener. With no debt the switch stays disabled and
        // has no listener.
        if (mDebt.compareTo(BigDecimal.ZERO) > 0) {
            // 客户有欠款
            showSwitch(true);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mSwitchEnable = isChecked;
                    // 关闭手工录入时刷新账单页面
                    if (!isChecked && fragmentPagerAdapter != null) {
                        // Turning manual entry off refreshes the bill page.
                        Fragment frag = fragmentPagerAdapter.getItem(2);
                        if (frag instanceof ChooseBillFragment) {
                            ((ChooseBillFragment) frag).updateUI();
                        }
                    }
                    // Switching moves the pager between page 0 and page 1, then refreshes the
                    // title, the button's enabled state and the button text in that order.
                    viewPager.setCurrentItem(isChecked ? 1 : 0);
                    setTitleBar(viewPager.getCurrentItem());
                    updateCash();
                    setButtonText();
                }
            });
        } else {
            // 没有欠款
            showSwitch(false);
        }
    }

    /**
     * 选择碎片的初始化
     */
    private void initAdapter() {
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getFragments(), null);
        viewPager.setAdapter(fragmentPagerAdapter);
        // 不销毁页面
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * 显示客户名称、结清状态和欠款金额
     */
    private void doSetDebtInformation() {
        // For example, a debt of 300 with 120 entered leaves 180 (unsettled, dark red). A debt of
        // 100 with 100 entered leaves 0 (settled).
        mUnPaid = mDebt.subtract(mMoney);// 本次选择付款后还剩余的欠款
        String supplierLabel = "";
        String settleLabel;
        int textColor;
        if (isSupply) {
            supplierLabel = "(" + getString(R.string.Client_supplierClient) + ")";
        }
        textColor = ContextCompat.getColor(this, R.color.tag_1);
        if (mUnPaid.compareTo(BigDecimal.ZERO) <= 0) {
            // 付款完毕
            settleLabel = "(" + getString(R.string.Option_money_settle) + ")";
            textColor = ContextCompat.getColor(this, R.color.tag_1);
        } else {
            settleLabel = "(" + getString(R.string.Option_money_noSettle) + ")";
            textColor = ContextCompat.getColor(this, R.color.dark_red);
        }
        String text = getString(R.string.checkout_customer) + mCustomer.getName() + supplierLabel + settleLabel;
        // Only the settle label is coloured, not the whole line.
        mName.setText(SpanUtils.setForeground(text, settleLabel, textColor));
        // This shows the customer's full debt, not mUnPaid.
        mAmount.setText(PrecisionStrategyHelper.bigDecimalToString(mCustomer.getDebt(), PrecisionAndStrategy.getPRICE()));
    }

    private void showSwitch(boolean hasDebt) {
        mSwitchTitle.setTextColor(ContextCompat.getColor(this, hasDebt ? R.color.black : R.color.grayAF));
        // The switch is disabled first and enabled only when there is debt and the environment
        // allows hands reverse entry. The title colour depends on the debt alone.
        mSwitch.setEnabled(false);
        if (hasDebt && DataManager.getInstance().getEnvironment().isHandsReverseEntryEnable()) {
            mSwitch.setEnabled(true);
        }
    }

    /**
     * 更新按钮状态
     */
    private void updateCash() {
        mMoney = mSession.getPayed();
        boolean isEnable; // true可点击
        if(mSwitchEnable){
            // For example, a total of -50 enables the button normally but disables it in manual
            // mode.
            isEnable = mMoney.compareTo(BigDecimal.ZERO) > 0;
        }else {
            isEnable = mMoney.compareTo(BigDecimal.ZERO) != 0;
        }
        mDKToolbar.setRightTextEnable(isEnable);
    }

    /**
     * 获取碎片
     */
    private List<? extends Fragment> getFragments() {
        // The order fixes the indices 0, 1 and 2 that cash, setTitleBar, setButtonText and
        // changeCurrentItem check.
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(new CashFragment());
        fragments.add(new ChooseCashTypeFragment());
        fragments.add(new ChooseBillFragment());
        return fragments;
    }

    public void updateUI() {
        // updateCash must run first, because doSetDebtInformation computes mUnPaid from the mMoney
        // it refreshes.
        updateCash();
        setButtonText();
        doSetDebtInformation();
    }

    /**
     * 切换页面
     */
    public void changeCurrentItem(int position) {
        // Moving to the bill page zeroes every session payment and refreshes the cash page, so
        // amounts entered on page 0 do not carry over.
        if (position == 2) {
            // 切换到账单页面时清空各付款方式的金额
            for (Pay pay : mSession.getPays()) {
                pay.setPrice(BigDecimal.ZERO);
            }
            Fragment frag = fragmentPagerAdapter.getItem(0);
            if (frag instanceof CashFragment) {
                ((CashFragment) frag).updateUI();
            }
        }
        viewPager.setCurrentItem(position);
        setTitleBar(position);
        updateCash();
    }

    /**
     * 账单的选择状态改变
     */
    public void chooseBill(boolean enable) {
        // Sets the button directly, without the amount rules in updateCash.
        mDKToolbar.setRightTextEnable(enable);
    }

    public void setPayment(int payMethodId, BigDecimal money) {
        // payMethodId is used as a position in the session's pay list, then the total, button and
        // debt labels are refreshed.
        mSession.getPays().get(payMethodId).setPrice(money);
        updateUI();
    }

    public void onBackClick() {
        // Closes without setting a result.
        finish();
    }
}
