/*
 * Shows one financial flow record and lets the user delete it, retag it, edit its remark, change
 * its payment time, refund it, or go on to settle its unpaid balance. The presenter reads user
 * actions from the Observables this activity returns, which the PublishSubject fields feed. It
 * pushes state back through render, which rebuilds the list adapter each time data arrives.
 * Screens opened for a result report back through onActivityResult, which either emits the delete
 * or calls binding again. The needRefresh flag decides whether finish reports RESULT_OK to the
 * caller.
 */
package net.zennelia.admin.module.finance.flow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennelia.utils.BigDecimalUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.datepicker.DatePickerDialog;
import com.solriro.common.datepicker.DateProperty;
import com.solriro.common.gmbase.bean.Plugin;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.pay.PayCashConfig;
import com.solriro.zennelia.pay.PayCommonConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ZenneliaInterceptor;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.checkout.ChooseBillActivity;
import net.zennelia.admin.module.finance.contract.FlowDetailContract;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.FlowBottomSheet;
import net.zennelia.admin.module.more.Option;
import net.zennelia.admin.module.search.abcdsearch.ChooseDataActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.util.SpanUtils;
import net.zennelia.admin.util.StringConverter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.OrderTagBean;

public class FlowDetailActivity extends MvpBaseActivity<FlowDetailPresenter> implements FlowDetailContract.FlowDetailView,
        BottomSheet.OnOptionClickListener, FlowDetailAdapter.OnNotDestroyMoneyListener  {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_head_title)
    public TextView tvHeadTitle;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.checkout_recharge)
    public TextView mCheckoutRecharge;//结算充值
    /**
     * Read only in finish. It is set true after a tag change, a confirmed delete or a successful
     * refund, so the calling screen gets RESULT_OK.
     */
    public boolean needRefresh = false;
    /**
     * Built by setTag and handed to the tag selection screen through SearchConfig. That screen
     * toggles these same bean objects, so onReceiveEvent reads the user's choice from this list
     * and needs setTag to have run first.
     */
    private ArrayList<OrderTagBean> orderTagBeans;
    /**
     * These subjects reach the presenter through setTagAction, setRemarkAction and deleteAction. A
     * PublishSubject does not replay, so anything emitted before the presenter subscribes is lost.
     */
    public PublishSubject<Tuple2<String, String>> setTagObservable = PublishSubject.create();
    public PublishSubject<Tuple2<String, String>> setRemarkObservable = PublishSubject.create();
    public PublishSubject<String> deleteObservable = PublishSubject.create();
    /**
     * flowId is the DOC_ID long extra as a string, so a missing extra gives "-1".
     */
    public String flowId, flowNumber;
    private boolean showFunctionBar;
    public FlowDetailAdapter adapter;
    /**
     * Holds the data from the last successful render. It stays null until then, which is why the
     * date listener, updatePaymentTime and refundFlow check it.
     */
    public FinancialFlow flow;
    private DatePickerDialog datePickerDialog;


    /**
     * Dismisses the picker first, then sends the flow id and the chosen start date, formatted by
     * DateUtils, to the presenter. After the presenter reports success, updatePaymentSuccess
     * reloads the screen.
     */
    public DatePickerDialog.OnDateChoiceListener dateChoiceListener = new DatePickerDialog.OnDateChoiceListener() {
        @Override
        public void dateChoice(DateProperty dateProperty) {
            datePickerDialog.dismiss();
            if (flow == null) {
                return;
            }
            mPresenter.hTime(flow.getId(), DateUtils.formatDate(dateProperty.getStartDate(),false));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before binding, because loadingFirstData emits the flowId that
        // initView reads from the intent.
        initView();
        mPresenter.binding();
    }

    private void initView() {
        flowId = String.valueOf(getIntent().getLongExtra("DOC_ID", -1));
        flowNumber = getIntent().getStringExtra("DOC_NUMBER");
        showFunctionBar = getIntent().getBooleanExtra("FLOW_FUNCTION_BAR", true);

        mDKToolbar.setTitle(String.format("#%s", flowNumber));
        // The FLOW_FUNCTION_BAR extra defaults to true and only controls whether the more icon is
        // shown. The click listener below is attached either way.
        if (showFunctionBar) {
            mDKToolbar.setRightIconMoreResource();
        }
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreMenuClick();
            }
        });
    }

    /**
     * Builds the option sheet with this activity as its option listener. The refund entry is added
     * only for the payment ids checked below. Before the first load the adapter is null, so the
     * sheet opens without it.
     */
    public void onMoreMenuClick(){
        FlowBottomSheet bottomSheet = new FlowBottomSheet(this,this);
        FlowDetailAdapter adapter = this.adapter;
        if(adapter != null){
            FinancialFlow data = adapter.getData();
            if(data != null && data.getPayment_id() == -11 || data.getPayment_id() == -12){
                bottomSheet.showRefund(data.getPayment_id());
            }
        }
        bottomSheet.show();
    }

    /**
     * Request code DELETE_FLOW is matched in onActivityResult. The delete is emitted only when the
     * check screen returns RESULT_OK.
     */
    private void deleteOrder() {
        Intent intent = new Intent(this, DeleteCheckActivity.class);
        // The flow id goes in as the "title" extra, and the "delete_flow" action marks the kind of
        // check the screen should run.
        intent.putExtra("title", flowId);
        intent.setAction("delete_flow");
        startActivityForResult(intent, Request.DELETE_FLOW);
    }

    @Override
    public void render(FlowDetailContract.FlowDetailModel model) {
        receiveEvent();

        if(model.isDelete()){
            finish();
            return;
        }

        if (model.isLoading() || model.getLoadingError() != null) {
            if (model.isLoading()) {
                showProgress(true);
            } else {
                hideProgress();
                toast(model.getLoadingError().getMessage());
            }
        } else {
            flow = model.getData();
            // A show value of 0 reveals the header with the expired message. Nothing here hides
            // the header again. The same value also keeps the checkout button hidden in
            // notDestroyMoneyCallback.
            if (flow.getShow() == 0) {
                tvHeadTitle.setVisibility(View.VISIBLE);
                tvHeadTitle.setText(flow.getExpired_msg());
            }

            FinancialFlow financialFlow = model.getData();
            // A new adapter and layout manager are created on every data render, so each reload
            // replaces the whole list.
            adapter = new FlowDetailAdapter(FlowDetailActivity.this, financialFlow,null);
            list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            list.setAdapter(adapter);

            // Runs after the adapter is set, and may show or hide the checkout button from the
            // unpaid balance.
            showCheckoutRecharge(financialFlow);
            hideProgress();
        }
    }

    @Override
    public Observable<String> loadingFirstData() {
        // Emits the current flowId once, as the id for the presenter's first load.
        return Observable.just(flowId);
    }

    @Override
    public Observable<String> deleteAction() {
        return deleteObservable;
    }

    @Override
    public Observable<Tuple2<String, String>> setTagAction() {
        return setTagObservable;
    }

    @Override
    public Observable<Tuple2<String, String>> setRemarkAction() {
        return setRemarkObservable;
    }


    private void setTag() {
        orderTagBeans = new ArrayList<>();
        // Tag selection opens only when the plugin with this id exists and is enabled. Otherwise
        // nothing happens and orderTagBeans stays an empty list.
        Plugin plugin = DataManager.getInstance().getPlugin(182);
        if (plugin != null && plugin.isEnable()) {
            JsonObject jsonObject = plugin.getSetting().getAsJsonObject();
            // Splits the flow's stored tag string on "#". For example, "#3#7#" gives ["", "3",
            // "7"], because split drops trailing empty strings. The pieces are compared as strings
            // against the setting keys.
            List<String> existTags = Arrays.asList(flow.getTag().split("#"));
            for (Map.Entry<String, JsonElement> option : jsonObject.entrySet()) {
                String text = option.getValue().getAsString();
                Integer key = -1;
                // Each setting entry maps a key to tag text. A key that does not parse as an
                // integer leaves key at -1, and the check below skips that entry, just as it skips
                // empty text.
                try {
                    key = Integer.valueOf(option.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(text) && key != -1) {
                    OrderTagBean orderTagBean = new OrderTagBean();
                    orderTagBean.setName(text);
                    orderTagBean.setId(key);
                    if (existTags.contains(option.getKey())) {
                        orderTagBean.setSelected(true);
                    }
                    orderTagBeans.add(orderTagBean);
                }
            }
            // The config must be stored in the SearchDataManager singleton before
            // ChooseDataActivity starts, because that screen is given no other data through the
            // intent.
            initSearchConfig(orderTagBeans, ConstantKeyManager.INSTANCE.getKeyText(R.string.choose_tag));
            startActivity(new Intent(mContext, ChooseDataActivity.class));
        }
    }

    private void setRemark() {
        // Opens a dialog prefilled with the current remark. Confirming emits the flow id and the
        // edited text, including empty text, on setRemarkObservable. Cancel emits nothing.
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View alertView = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = alertView.findViewById(R.id.edit_text);
        editText.setSelectAllOnFocus(true);
        String remark = flow.getRemark();
        if (remark != null) {
            editText.setText(remark);
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this)
                .setView(alertView)
                .setMessage(R.string.Order_set_orderRemark)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setRemarkObservable.onNext(new Tuple2<>(flowId, editText.getText().toString()));
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
        // The keyboard request is delayed 100 ms so it runs after the dialog's window has been
        // shown and the field can take focus.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    @Override
    public void onOptionClick(boolean isSelected, Option option) {
        // Dispatches on the sheet's item id. Ids not listed here are ignored.
        switch (option.getItemId()) {
            case 13:
                deleteOrder();
                break;
            case 10:
                setTag();
                break;
            case 5:
                setRemark();
                break;
            case 19:
                updatePaymentTime();
                break;
            case 2:
                refundFlow();
                break;
        }
    }

    @Override
    public void onReceiveEvent(int code, BaseEvent event) {
        // Joins the selected tag ids into the "#id#" form that setTag splits. For example,
        // selected ids 3 and 7 give "#3#7#". With nothing selected only the leading "#" remains,
        // so its length is 1 and an empty string is sent. The ids follow the order of
        // orderTagBeans.
        if (code == Event.EVENT_FINISH_ORDER_TAG_SELECT) {
            StringBuilder tagIDs = new StringBuilder("#");
            for (int i = 0; i < orderTagBeans.size(); i++) {
                OrderTagBean orderTagBean = orderTagBeans.get(i);
                if (orderTagBean.getSelected()) {
                    tagIDs.append(orderTagBean.getId()).append("#");
                }
            }
            if (tagIDs.length() == 1) {
                setTagObservable.onNext(new Tuple2<>(flowId, ""));
            } else {
                setTagObservable.onNext(new Tuple2<>(flowId, tagIDs.toString()));
            }
            // Marks the caller for a reload even though the presenter's result is not awaited
            // here.
            needRefresh = true;
        }
    }

    /**
     * 将搜索项转换为显示文本
     */
    public StringConverter stringConverter = new StringConverter() {
        // Returns the name for tag beans and strings unchanged. Any other value, null included,
        // gives "".
        @Override
        public String toString(Object value) {
            String valueStr = "";
            if (value instanceof String) {
                valueStr = (String) value;
            } else if (value instanceof OrderTagBean) {
                valueStr = ((OrderTagBean) value).getName();
            }
            return valueStr;
        }
    };

    /**
     * 初始化选择标签页面数据
     */
    private void initSearchConfig(List<OrderTagBean> data, String title) {
        // Sets up a multi-select list with a search box and no side bar, refresh or paging. Both
        // finish flags are false, so tapping items does not close the screen.
        SearchConfig<Object> config = new SearchConfig.Builder<>()
                .setLayoutId(R.layout.item_tags)
                .showSearchView(true)
                .setSearchHint(ConstantKeyManager.INSTANCE.getKeyText(R.string.Search))
                .setTitle(title)
                .setRightTitle(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_QR_sure))
                .setSearchItemFinish(false)
                .setSearchDetailItemFinish(false)
                .setInitData(data)
                .showSideBar(false)
                .canRefresh(false)
                .canLoadMore(false)
                .setShowLableFirstLetter(false)
                .setMultiSelectMode(true).setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarBackgroundColor(R.color.gray_nav_bar)
                .setToolbarNavigationIcon(R.mipmap.back_button_inverse)
                .setToolbarRightTitleTextColor(Color.WHITE)
                .setDefaultComparator(new Comparator<SortModel>() {
                    @Override
                    public int compare(SortModel o1, SortModel o2) {
                        // Orders items by ascending tag id. Any pair that is not two tag beans
                        // compares as equal.
                        Object firstData = o1.getData();
                        Object secondData = o2.getData();
                        if (firstData instanceof OrderTagBean && secondData instanceof OrderTagBean) {
                            return (int) (((OrderTagBean) firstData).getId() - ((OrderTagBean) secondData).getId());
                        } else {
                            return 0;
                        }
                    }
                })

                .setListener(new SearchListener<Object>() {
                    @Override
                    public String sortBy(Object object) {
                        if (object instanceof OrderTagBean) {
                            return String.valueOf(((OrderTagBean) object).getName());
                        } else {
                            return "";
                        }
                    }

                    @Override
                    public String checkedUniqueness(Object object) {
                        // Returns the same empty string for every item.
                        return "";
                    }

                    @Override
                    public void setItemView(View view, Object object, int position, String currentKey, boolean showSearchDetailItem, BaseAdapter adapter) {
                        if (view != null && object != null && object instanceof OrderTagBean) {
                            final OrderTagBean orderTagBean = (OrderTagBean) object;
                            TextView tvTag = view.findViewById(R.id.tv_tag);
                            ImageView icon = view.findViewById(R.id.icon);

                            // Tapping a row flips both the view's selected state and the shared
                            // bean's flag. onReceiveEvent later collects the choice from those
                            // bean flags.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean selected = !v.isSelected();
                                    v.setSelected(selected);
                                    orderTagBean.setSelected(selected);
                                }
                            });

                            icon.setVisibility(View.VISIBLE);
                            // Normal rows show the name, the selection state and a tag-colour
                            // icon. Search-result rows show only the text, with currentKey
                            // highlighted in a foreground colour.
                            if (!showSearchDetailItem) {
                                tvTag.setText(orderTagBean.getName());
                                view.setSelected(orderTagBean.getSelected());
                                int tagColor = ZenneliaUtil.getTagColor(orderTagBean.getId());
                                icon.setImageDrawable(ResourceUtil.getDrawable(view.getContext(), tagColor));
                            } else {
                                tvTag.setText(SpanUtils.setForeground(stringConverter.toString(object),
                                        currentKey, ResourceUtil.getColor(mContext, R.color.alipay_background)));
                            }
                        }
                    }

                    @Override
                    public void onItemClick(Object object, boolean isChecked, int type) {
                    }
                })
                .build();

        SearchDataManager.getInstance().setConfig(config);
    }

    public void refundSuccess() {
        // needRefresh must be set before finish, since finish picks the result code from it.
        needRefresh = true;
        finish();
    }

    /**
     * Configures the PayManager singleton before a refund. It sets common settings (a white
     * toolbar and the app interceptor) and cash settings (the base domain, default params, a flow
     * type and the refund callbacks). On failure the callback toasts the message; on success it
     * finishes through refundSuccess and then toasts.
     */
    private void initPaySetting() {
        PayCommonConfig commonConfig = new PayCommonConfig.Builder()
                .setToolBarDrawable(new ColorDrawable(Color.WHITE))
                .setInterceptor(new ZenneliaInterceptor())
                .create();
        PayCashConfig payCashConfig = new PayCashConfig.Builder()
                .setDefParams(new ParamsBuilder().build())
                .setUrl(DataManager.getInstance().getBaseDomain())
                .setFlowType(11)
                .setRefundResultListener(new RefundResultListener() {
                    @Override
                    public void onFailed(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onSuccess(PayBaseResponse response) {
                        refundSuccess();
                        toast(response.getMessage());
                    }
                })
                .create();
        PayManager.getInstance().init(getApplicationContext(), 1)
                .setPayCommonConfig(commonConfig);
        PayManager.getInstance().setPayCashConfig(payCashConfig);
    }

    private void refundFlow() {
        // Nothing happens before a flow has loaded. The company account is read when the dialog is
        // built, and confirming sends it as the phone, with the flow id as the pay id.
        if (flow != null) {
            final RefundFlowDialogFragment refundFlowDialogFragment = RefundFlowDialogFragment.newInstance(flow.getId());
            final String phoneNum = DataManager.getInstance().getEnvironment().company_account;
            refundFlowDialogFragment.setOnClickListener(new RefundFlowDialogFragment.OnDialogClickListener() {
                @Override
                public void onConfrimClicked() {
                    initPaySetting();
                    RefundPayRequest refundPayRequest = new RefundPayRequest();
                    refundPayRequest.setPay_id(String.valueOf(flow.getId()));
                    refundPayRequest.setPhone(phoneNum);
                    PayManager.getInstance().init(getApplicationContext(), 1);
                    PayManager.getInstance().startRefund(FlowDetailActivity.this, refundPayRequest);
                }
            });
            refundFlowDialogFragment.show(getSupportFragmentManager(), "missiles");
        }
    }


    private void updatePaymentTime(){
        // ctime is in seconds and is multiplied as a long into milliseconds, so 1700000000 becomes
        // 1700000000000. With no flow or a ctime of 0 the picker defaults to the current time.
        if(flow != null && flow.getCtime()!=0){
            showDateDialog(new Date(flow.getCtime()*1000L));
        }else {
            showDateDialog(new Date());
        }
    }

    @Override
    public void notDestroyMoneyCallback(BigDecimal result, long flowId, long clientId) {
        // The button appears only for a positive amount, a loaded flow and a show value other than
        // 0. A zero or negative amount hides it. The flow id, the amount as a string and the
        // client id are stored as view tags, and onClick reads them back.
        if (result.compareTo(BigDecimal.ZERO) > 0 && flow != null && flow.getShow() != 0) {
            mCheckoutRecharge.setVisibility(View.VISIBLE);
            mCheckoutRecharge.invalidate();
            mCheckoutRecharge.setTag(R.id.tag_flow_id, flowId);
            mCheckoutRecharge.setTag(R.id.tag_not_destroy_money, result.toString());
            mCheckoutRecharge.setTag(R.id.tag_client_id, clientId);
        } else {
            mCheckoutRecharge.setVisibility(View.GONE);
        }

    }

    /**
     * 显示充值结算
     */
    private void showCheckoutRecharge(FinancialFlow financialFlow) {
        // Applies only to batch-pay flows that allow checkout. The unpaid amount is price minus
        // used_price, rounded by the price precision strategy, so 100.00 − 30.50 gives 69.50. When
        // the condition fails, the button keeps whatever visibility it had.
        if (financialFlow.isBatchPay() && financialFlow.isShowCheckoutRecharge()) {
            BigDecimal order_price;
            BigDecimal used_price = financialFlow.getUsed_price();
            order_price = BigDecimalUtil.safeSubtract(financialFlow.getPrice(), used_price);
            notDestroyMoneyCallback(PrecisionStrategyHelper.bigDecimalToBigDecimal(
                    order_price, PrecisionAndStrategy.getPRICE()),
                    financialFlow.getId(), financialFlow.getClient_id());
        }
    }

    @OnClick(R.id.checkout_recharge)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkout_recharge:
                // These casts read the tags written by notDestroyMoneyCallback; the long values
                // come back boxed and are unboxed here.
                long flow_id = (long) view.getTag(R.id.tag_flow_id);
                String unpaid_money = (String) view.getTag(R.id.tag_not_destroy_money);
                long customer_id = (long) view.getTag(R.id.tag_client_id);
                Intent intent = new Intent(mContext, ChooseBillActivity.class);
                intent.putExtra("flow_id", flow_id);
                intent.putExtra("unpaid_money", unpaid_money);
                intent.putExtra("customer_id", customer_id);
                // Request code CHOOSE_PAY_ORDER reloads the flow when ChooseBillActivity returns
                // RESULT_OK.
                startActivityForResult(intent, Request.CHOOSE_PAY_ORDER);
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Releases the PayManager singleton that initPaySetting configured, before the activity is
        // torn down.
        PayManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Reports RESULT_OK only when an action changed the flow, so the caller can decide whether
        // to reload.
        setResult(needRefresh ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. After code DELETE_FLOW the presenter handles
        // the delete, and its deleted model finishes this screen through render.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request.DELETE_FLOW:
                    deleteObservable.onNext(flowId);
                    // Set here because the presenter's deleted model will finish this screen, and
                    // finish must already report RESULT_OK.
                    needRefresh = true;
                    break;
                case Request.CHOOSE_PAY_ORDER:
                    mPresenter.binding();
                    break;
                default:
                    break;
            }
        }
    }

    private void initDateDialog() {
        // Created once and reused. Each show only replaces the default date.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(mContext);
            datePickerDialog.setListener(dateChoiceListener);
        }
    }

    private void showDateDialog(Date defaultDate) {
        initDateDialog();
        // The default date is the start and there is no end date.
        datePickerDialog.setProperty(new DateProperty(defaultDate, null));
        datePickerDialog.setRecentType(4);
        datePickerDialog.show();
    }

    @Override
    public void updatePaymentSuccess() {
        // Reloads the flow so the list shows the new payment time.
        mPresenter.binding();
    }
}
