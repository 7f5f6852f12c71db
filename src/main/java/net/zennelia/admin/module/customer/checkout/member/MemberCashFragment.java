/*
 * Shows the payment-method list for a member checkout and keeps the host
 * MemberSystemCheckoutActivity's amounts in step with what the user enters. Tapping a row opens a
 * keypad whose value goes through setPayment. That method writes the value to the activity,
 * redraws the list and labels, and asks the presenter for a recharge rule for the new total. A
 * drop-price dialog stores its amount in toZeroPrice and writes it to the last pay slot. When the
 * session enables aggregate payment, the PayManager singleton is configured and payView starts
 * payments or refunds whose results update the session.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.common.gmbase.objects.rule.RechargeAmountRule;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.pay.PayCashConfig;
import com.solriro.zennelia.pay.PayCommonConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener;
import com.solriro.zennelia.pay.utils.IPUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ZenneliaInterceptor;
import net.zennelia.admin.core.EnableHelper;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.ToZeroViewHolder;
import net.zennelia.admin.module.customer.adapter.CheckoutAdapter;
import net.zennelia.admin.module.customer.checkout.CheckoutSession;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.AggregatePayView;
import net.zennelia.admin.widget.keybaord.PopKeyBoardWindow;
import net.zennelia.admin.widget.recharge.RechargeGiveLayout;
import net.zennelia.admin.widget.recharge.RechargeGiveLayoutListener;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;

/**
 * 此界面当收银方式选择会员系统时 选择收银方式列表
 */
public class MemberCashFragment extends MvpBaseFragment<MemberSystemCashPresenter> implements AdapterView.OnItemClickListener, MemberSystemCashView {

  @BindView(R.id.tv_to_zero_price)
  public TextView toZero;
  @BindView(R.id.customer_unpaid_amount)
  public TextView mUnpaidAmount;
  @BindView(R.id.aggregate_pay)
  public AggregatePayView payView;
  @BindView(R.id.aggregate_pay_layout)
  public RelativeLayout payLayout;
  @BindView(R.id.lv)
  public ListView lv;
  @BindView(R.id.tozero_layout)
  public View toZeroLayout;

  @BindView(R.id.label_to_zero)
  public TextView labelToZero;
  @BindView(R.id.total_cashier)
  public TextView totalCashier;
  @BindView(R.id.tv_total)
  public TextView tvTotal;
  @BindView(R.id.layout_recharge_give)
  public RechargeGiveLayout rechargeGiveLayout;

  private CheckoutAdapter adapter;
  /**
   * Amount subtracted from the activity's mMoney for every displayed total. It is set only by the
   * drop-price dialog and read by setPayment, updateAggregateView and refreshBottomShow.
   */
  public BigDecimal toZeroPrice = BigDecimal.ZERO;
  /**
   * Cast from the context in onViewCreated. Almost every method here reads its session and
   * amounts, so the fragment must be hosted by a MemberSystemCheckoutActivity.
   */
  private MemberSystemCheckoutActivity checkOutActivity;
  /**
   * Option index chosen in the drop-price dialog. It is kept across dialogs so showPriceToZero can
   * hand it back to the next holder, and it starts at 7.
   */
  private int index = 7;

  /**
   * One position indexes both the session's payments list and its pays list, so the two lists must
   * share order and length. A nonzero current price is set as text and hint and fully selected, so
   * typing replaces it.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    final Payment payment = checkOutActivity.mSession.getPayments().get(position);
    final Pay pay = checkOutActivity.mSession.getPays().get(position);
    final BigDecimal price = pay.price;
    final PopKeyBoardWindow window = new PopKeyBoardWindow(mContext);
    window.getMoneyView().setTitle(payment.getName());

    EditText editText = window.getMoneyView().getEditText();
    if (price.compareTo(BigDecimal.ZERO) != 0) {
      editText.setHint(price.toString());
      editText.setText(price.toString());
      editText.setSelection(0, price.toString().length());
    }
    window.getMoneyView().setOnConfirmListener(v -> {
      String input = editText.getText().toString();
      CharSequence hint = editText.getHint();

      // The hint counts only when it is nonempty and made of digits alone. For example, a hint of
      // "50" gives 50, while "12.50" contains a dot and gives 0.
      double hintPrice = !TextUtils.isEmpty(hint) && TextUtils.isDigitsOnly(hint) ? Double.valueOf(hint.toString()) : 0;

      // An empty input reapplies the hint price only when that price is nonzero; otherwise the
      // payment is left as it was.
      if (input.isEmpty()) {

        if (hintPrice != 0) {
          setPayment(position, new BigDecimal(editText.getHint().toString()));
        }
      } else {


        // Input starting with a dot is parsed with a leading zero.
        if (input.startsWith(".")) {
          try {
            setPayment(position, new BigDecimal("0" + input));
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          // Text that does not parse makes BigDecimal throw. The exception is printed and the
          // payment is left unchanged, but the window below still closes.
          try {
            setPayment(position, new BigDecimal(input));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
      window.dismiss();
    });
    window.show(checkOutActivity.mDKToolbar);
  }

  @SuppressLint("CheckResult")
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The cast throws ClassCastException if the context is some other type. It must come first,
    // because the two init calls and the adapter all read checkOutActivity.
    checkOutActivity = (MemberSystemCheckoutActivity) getContext();
    initAggregate();
    initAggregateCashConfig();
    // The adapter is built from the same payments and pays lists that onItemClick indexes by
    // position.
    adapter = new CheckoutAdapter(mContext, checkOutActivity.mSession.getPayments(), checkOutActivity.mSession.getPays());
    lv.setAdapter(adapter);
    lv.setOnItemClickListener(this);

    labelToZero.setText(getString(R.string.order_dropPrice) + ":");

    // Taps within 500 ms of the last handled one are dropped, and the dialog opens only while
    // mDebt is above zero.
    RxView.clicks(toZeroLayout)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(v -> {
          if (checkOutActivity.mDebt.compareTo(BigDecimal.ZERO) > 0) {
            showPriceToZero();
          }
        });
    // The total starts at zero and the unpaid label at mUnPaid until the first payment is set.
    totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, new PrecisionAndStrategy(1, 13)));
    mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid, new PrecisionAndStrategy(1, 13)));
    initRechargeVGiveMoney();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_cash_member_system;
  }

  /**
   * Applies the dialog's choice. The holder's price is the amount kept, so the drop is mDebt minus
   * that price. For example, mDebt 103.50 and a price of 100 give toZeroPrice 3.50, which is shown
   * as -3.50 and written to the last pay slot.
   */
  private void onConfirm(ToZeroViewHolder holder) {
    index = holder.getSelectedIndex();
    BigDecimal toZeroPrice = holder.getPrice();
    this.toZeroPrice = checkOutActivity.mDebt.subtract(toZeroPrice);
    toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(this.toZeroPrice, new PrecisionAndStrategy(1, 13)));
    setPayment(checkOutActivity.mSession.getPays().size() - 1, this.toZeroPrice);
  }

  /**
   * Hands the amount to the activity first, so mUnPaid is read only after the activity has taken
   * it. The shown total is mMoney minus toZeroPrice; for example, 200 minus 3.50 shows 196.50.
   * That same figure is used to request the give-money rule.
   */
  private void setPayment(int position, BigDecimal money) {
    checkOutActivity.setPayment(position, money);
    adapter.notifyDataSetChanged();
    BigDecimal sub = BigDecimalUtils.safeSubtract(checkOutActivity.mMoney, toZeroPrice);
    totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(sub, new PrecisionAndStrategy(1, 13)));
    mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid, new PrecisionAndStrategy(1, 13)));

    // 赠送金额提示信息
    getRuleByAmount(sub);
  }


  /**
   * Opens the drop-price dialog with mDebt at two decimals as the original price. The positive
   * button passes the holder to onConfirm.
   */
  private void showPriceToZero() {
    View view = View.inflate(getContext(), R.layout.alert_price_to_zero, null);
    final ToZeroViewHolder holder = new ToZeroViewHolder(view);
    holder.setPrice(checkOutActivity.mDebt.setScale(2));// 此处设置原价
    final AlertDialog dialog = new AlertDialog.Builder(getContext())
        .setView(view)
        .setNegativeButton(R.string.Cancel, null)
        .setPositiveButton(R.string.Option_QR_sure, (dialog1, which) -> onConfirm(holder)).show();
    // The edit button replaces the dialog with a keypad. The number typed there is the drop
    // itself, not the kept price as in onConfirm.
    holder.setOnEditClickListener(v -> {
      dialog.dismiss();
      PopKeyBoardWindow window = new PopKeyBoardWindow(mContext);
      window.getMoneyView().setTitle(getString(R.string.Client_customDropMoney));

      window.getKeyboardView().setMinusDotVisibility(false, true);
      EditText editText = window.getMoneyView().getEditText();
      window.getMoneyView().setOnConfirmListener(v1 -> {
        BigDecimal money = BigDecimal.ZERO;
        // Text that does not parse leaves money at zero, which sets the drop to zero.
        try {
          money = new BigDecimal(editText.getText().toString());
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        // The drop is capped at the absolute debt. For example, 150 typed against an mDebt of 120
        // becomes 120.
        if (money.compareTo(checkOutActivity.mDebt.abs()) > 0) {
          money = checkOutActivity.mDebt.abs();
        }
        toZeroPrice = money;
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(money, new PrecisionAndStrategy(1, 13)));
        setPayment(checkOutActivity.mSession.getPays().size() - 1, money);
        window.dismiss();
      });
      window.show(checkOutActivity.mDKToolbar);
    });
    // index still holds the choice from the last onConfirm, or 7 before any, and it is passed to
    // the new holder here.
    holder.scissorsAnimate(7, index);
    holder.updateView();
    holder.btnClear.performClick();
  }


  /**
   * Does nothing unless the session enables aggregate payment, in which case PayManager is never
   * configured from here. initAggregate hides payView in that same case.
   */
  private void initAggregateCashConfig() {
    if (!checkOutActivity.mSession.aggregateEnable()) {
      return;
    }

    int color = ResourceUtil.getColor(R.color.gray_nav_bar);
    PayCommonConfig payCommonConfig = new PayCommonConfig.Builder()
        .setToolBarDrawable(new ColorDrawable(color))
        .setToolBarTitleTextColor(ResourceUtil.getColor(R.color.white))
        .setInterceptor(new ZenneliaInterceptor())
        .setLeftBackIconRes(R.mipmap.toolbar_ic_back)
        .create();

    // payType stays 3 when the session has both or neither of aggregate types 3 (hasWeChat) and 2
    // (hasAliPay). Having only type 3 gives 1, and having only type 2 gives 2.
    int payType = 3;
    boolean hasWeChat = checkOutActivity.mSession.hasAggregateByType(3);
    boolean hasAliPay = checkOutActivity.mSession.hasAggregateByType(2);
    if (hasWeChat && !hasAliPay) {
      payType = 1;
    } else if (hasAliPay && !hasWeChat) {
      payType = 2;
    }

    PayCashConfig payCashConfig = new PayCashConfig.Builder()
        .setDefParams(new ParamsBuilder().build())
        .setUrl(DataManager.getInstance().getBaseDomain())
        .setEnableEdit(true)
        .setEnableScan(true)
        .setDefParams((HashMap<String, String>) new ParamsBuilder().build())
        .setPayType(payType)
        .setAggregatePayResultListener(new AggregatePayResultListener() {
          @Override
          public void onFailed(int code, String msg) {
            toast(msg);
          }

          @Override
          public void onSuccess(PayBaseResponse<AggregatePay> payBaseResponse) {
            dealPaySuccess(payBaseResponse.getResult());
          }
        })
        .setAggregatePayCodeResultListener(new AggregatePayCodeResultListener() {
          @Override
          public void onFailed(int code, String msg) {
            toast(msg);
          }

          @Override
          public void onSuccess(PayBaseResponse<AggregatePay> payBaseResponse) {
            dealPaySuccess(payBaseResponse.getResult());
          }
        })
        .setRefundResultListener(new RefundResultListener() {
          @Override
          public void onFailed(int code, String msg) {
            // A refund failure with an empty message shows no toast.
            if (!TextUtils.isEmpty(msg)) {
              toast(msg);
            }
          }

          @Override
          public void onSuccess(PayBaseResponse payBaseResponse) {
            // A refund success clears the stored refund pay and the aggregate amounts, so payView
            // goes back to zero and can start a new payment.
            checkOutActivity.mSession.setRefundPay(null);
            checkOutActivity.mSession.clearAggregatePayMoney();
            updateAggregateView();
          }
        })
        .setStatisticsListener(new StatisticsListener() {
          @Override
          public void scan() {
            FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack("action.cash.get_qrcode_by_scanner");
          }
        }).create();

    // The common config is applied to the instance returned by init, and the cash config is set on
    // the same singleton right after.
    PayManager.getInstance()
        .init(App.getContext(), 1)
        .setPayCommonConfig(payCommonConfig);
    PayManager.getInstance().setPayCashConfig(payCashConfig);
  }

  /**
   * Records a completed aggregate payment in the session and redraws. A pay type of 1 is resolved
   * by payment id: -11 gives 2 and any other id gives 3. The pay is then stored as the refund
   * target.
   */
  private void dealPaySuccess(AggregatePay aggregatePay) {
    if (aggregatePay.getPayType() == 1) {
      aggregatePay.setPayType(aggregatePay.getPayment_id() == -11 ? 2 : 3);
    }
    checkOutActivity.mSession.setRefundPay(aggregatePay);
    checkOutActivity.mSession.setAggregateMoneyByType(aggregatePay.getPayType(), aggregatePay.getPayMoney(), aggregatePay.getId
        ());
    updateAggregateView();
  }

  /**
   * Draws payView from the session, shows it only when aggregate payment is enabled, and wires its
   * refund and pay taps.
   */
  @SuppressLint("CheckResult")
  private void initAggregate() {
    updateAggregateView();
    boolean aggregateEnable = checkOutActivity.mSession.aggregateEnable();
    payView.setVisibility(aggregateEnable ? View.VISIBLE : View.GONE);
    // After confirmation, refunds the stored refund pay by its id. It calls
    // getRefundPay().getId(), so it relies on dealPaySuccess having stored a pay.
    payView.setonRefundClickListener(v -> {
      new AlertDialog.Builder(mContext).setTitle(R.string.Product_hotAleart).setMessage(R.string.Client_refudCashier_des).setNegativeButton(R.string.Cancel, null).setPositiveButton(R.string.Option_QR_sure,
          (d, which) -> {
            RefundPayRequest request = new RefundPayRequest();
            request.setPhone(DataManager.getInstance().getEnvironment().company_account);
            request.setPay_id(String.valueOf(checkOutActivity.mSession.getRefundPay().getId()));
            PayManager.getInstance().startRefund(checkOutActivity, request);
          }).show();
    });
    // Taps are throttled to one per 300 ms. A new payment starts only while the aggregate paid
    // amount is zero. Both requests carry the customer id and mode batch_pay, and the QR request
    // also carries the device IP as merchant host.
    RxView.clicks(payView)
        .throttleFirst(300, TimeUnit.MILLISECONDS)
        .subscribe(o -> {
          if (checkOutActivity.mSession.getAggregatePayed().compareTo(BigDecimal.ZERO) != 0) {
            return;// 已有聚合支付金额时不再发起支付
          }
          AggregatePayRequest request = new AggregatePayRequest();
          request.setClient_id(String.valueOf(checkOutActivity.mCustomer.getId()));
          request.setMode("batch_pay");

          QrCodeContentRequest contentRequest = new QrCodeContentRequest();
          contentRequest.setClientId(String.valueOf(checkOutActivity.mCustomer.getId()));
          contentRequest.setMode("batch_pay");
          contentRequest.setMerchant_host(IPUtils.getIpAddress(mContext));

          PayManager.getInstance().startPay(checkOutActivity, request, contentRequest);
        });
  }

  /**
   * Refreshes the paid amount and the refund and type buttons from the session, then updates the
   * activity. It also requests the rule for mMoney minus toZeroPrice. It runs at start, after each
   * aggregate payment and after a refund.
   */
  private void updateAggregateView() {
    payView.setPayMoney(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mSession.getAggregatePayed(), new PrecisionAndStrategy(1, 13)));
    payView.setRefundVisibility(checkOutActivity.mSession.refundEnable() ? View.VISIBLE : View.GONE);
    payView.setAlipayVisibility(checkOutActivity.mSession.aliPayEnable() ? View.VISIBLE : View.GONE);
    payView.setWechatVisibility(checkOutActivity.mSession.wechatEnable() ? View.VISIBLE : View.GONE);
    checkOutActivity.updateUI();
    getRuleByAmount(BigDecimalUtils.safeSubtract(checkOutActivity.mMoney, toZeroPrice));
  }

  /**
   * Only an amount above zero reaches the presenter. Zero or less resets the give-money layout;
   * for example, a 200 total with a 200 drop gives 0 and a reset.
   */
  private void getRuleByAmount(BigDecimal money) {
    if (BigDecimalUtils.moreThanZero(money)) {
      mPresenter.getRuleByAmount(money);
    } else {
      rechargeGiveLayout.reset();
    }
  }

  /**
   * The presenter's answer for the queried amount. A null rule id becomes "0" before the layout
   * sees the rule. The session singleton and the bottom total are updated only while give money is
   * enabled, using the layout's current checked state.
   */
  @Override
  public void onGetRechargeAmountRule(BigDecimal orderMoney, RechargeAmountRule rechargeAmountRule) {
    if (rechargeAmountRule.getId() == null) {
      rechargeAmountRule.setId("0");
    }
    rechargeGiveLayout.setCustomer(checkOutActivity.mCustomer);
    rechargeGiveLayout.setRechargeAmountRule(orderMoney, rechargeAmountRule);
    if (EnableHelper.INSTANCE.isGiveMoneyEnable()) {
      CheckoutSession.getInstance().setRechargeAmountRule(rechargeAmountRule);
      refreshBottomShow(rechargeGiveLayout.isGiveMoneyChecked());
      checkOutActivity.updateUI();
    }
  }

  /**
   * 初始化赠送金额操作提示
   */
  private void initRechargeVGiveMoney() {
    // The layout is made visible and given a listener only when give money is enabled; otherwise
    // no callbacks reach this fragment.
    if (EnableHelper.INSTANCE.isGiveMoneyEnable()) {
      rechargeGiveLayout.setVisibility(View.VISIBLE);
      rechargeGiveLayout.setListener(new RechargeGiveLayoutListener() {
        @Override
        public void onGiveMoneyChecked(boolean isCheckGiveMoney) {
          refreshBottomShow(isCheckGiveMoney);
          checkOutActivity.updateUI();
        }

        @Override
        public void onCouponClick() {
          FlutterJumpHelper.jumpPresentCoupon(mContext, CheckoutSession.getInstance().getRechargeAmountRule());
        }

        // Setting a give amount refreshes the total as if give money were checked.
        @Override
        public void onGiveMoneySet() {
          refreshBottomShow(true);
          checkOutActivity.updateUI();
        }
      });
    }
  }

  /**
   * 刷新购物车总收银金额
   *
   * @param isCheckGiveMoney 是否选择赠送金额
   */
  private void refreshBottomShow(boolean isCheckGiveMoney) {
    // The base is mMoney minus toZeroPrice. With give money checked, the session's give money is
    // added and the label changes; for example, 196.50 plus 20 shows 216.50.
    BigDecimal money = BigDecimalUtils.safeSubtract(checkOutActivity.mMoney, toZeroPrice);
    if (isCheckGiveMoney) {
      money = BigDecimalUtils.safeAdd(money, CheckoutSession.getInstance().getGiveMoney());
      tvTotal.setText(R.string.total_recharge_with_give_money);
    } else {
      tvTotal.setText(R.string.Customer_current_recharge);
    }
    totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(money, new PrecisionAndStrategy(1, 13), true));
  }
}
