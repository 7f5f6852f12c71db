/*
 * Shows one customer or supplier, parsed from the "json" intent extra, as a header above a list of
 * sections, and routes taps on the list, toolbar, buttons and avatar to other screens. onCreate
 * parses the bean, builds the screen through initViews, and starts a refresh shortly after. The
 * presenter answers in customerGetDashborad, which swaps in the new bean and redraws. An avatar
 * picked by camera or gallery comes back through onActivityResult to uploadImage, which uploads it
 * through Flutter or UploadManager and then saves the file name through the presenter. Attachments
 * pass between the presenter and a Flutter method channel that onCreate registers.
 */
package net.zennelia.admin.module.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.floatBox.FloatBoxView;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.FileUtils;
import com.pellavo.lib.ui.widget.IconTextView;
import com.zhihu.matisse.Matisse;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.adapter.CustomerInfoSectionAdapter;
import net.zennelia.admin.module.customer.checkout.CheckoutActivity;
import net.zennelia.admin.module.customer.checkout.member.MemberSystemCheckoutActivity;
import net.zennelia.admin.module.customer.presenter.CustomerInfoPresenter;
import net.zennelia.admin.module.flutter.FlutterCashManager;
import net.zennelia.admin.module.flutter.base.NativePathHelper;
import net.zennelia.admin.module.flutter.methodHander.UpLoadImgListener;
import net.zennelia.admin.module.goods.ReplenishmentTypeActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.reservation.ReceiveHistoryActivity;
import net.zennelia.admin.module.reservation.ReservationHistoryActivity;
import net.zennelia.admin.module.reservation.ShippingHistoryActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.upload.UploadManager;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AnnexBean;
import net.zennelia.lib.core.bean.AttachmentBean;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Shop;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the CustomerInfoView for CustomerInfoPresenter, so its public callbacks run when
 * presenter calls finish. Nearly every method reads the customer field. If the json extra is empty
 * or does not parse, onCreate returns before initViews, before the refresh listener is set and
 * before the channel handler is bound, and customer stays null.
 */
public class CustomerInfoActivity extends MvpBaseActivity<CustomerInfoPresenter> implements AdapterView
    .OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, CustomerInfoPresenter.CustomerInfoView {
    /**
     * These four indexes match the order of the choices arrays built for showImageFunction:
     * camera, album, save, delete. The short-tap menu has only two entries, so SAVE_IMAGE and
     * DELETE_IMAGE can only be picked from the long-press menu.
     */
    private static final int DELETE_IMAGE = 3;
    private static final int FROM_CAMERA = 0;
    private static final int FROM_GALLERY = 1;
    private static final int SAVE_IMAGE = 2;
    /**
     * Request code passed to MatisseHelper.takePhoto by toCamera; onActivityResult loads and
     * uploads the first Uri returned for it.
     */
    private static final int REQUEST_TAKE_MATISSE = 11111;
    @BindView(R.id.img_mark)
    public ImageView imgMark;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.shop_id)
    public TextView shopId;
    // 授权id
    private String authId;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    /**
     * Read once in onCreate from plugin 165. When true and the record is a customer, the cash path
     * without Flutter opens MemberSystemCheckoutActivity; the flag is also passed to the adapter.
     */
    private boolean brandChainEnable;
    @BindView(R.id.btn_cash)
    public Button btnCash;
    @BindView(R.id.btn_statement)
    public AppCompatTextView btnStatement;
    @BindView(R.id.buhuobao_layout)
    public View buhuobaoLayout;
    /**
     * Set just before the authorization page opens. onResume then refreshes once and clears it, so
     * the data reloads on return whatever result code that page sets.
     */
    private boolean clickMask;
    @BindView(R.id.corner_view_client_group_id)
    public ABCDTextView clientGroupId;
    @BindView(R.id.tv_create_time)
    public TextView createTimeTextView;
    /**
     * The record behind the whole screen. customerGetDashborad replaces it; status, avatar and
     * point changes edit it in place.
     */
    private CustomerInfoBean customer;
    @BindView(R.id.float_box)
    public FloatBoxView floatBoxView;
    // 区分照相和图库返回的uri
    private boolean fromCamera;
    // 引导模式
    private int guideMode;
    @BindView(R.id.img_buhuobao)
    public ImageView imgBuhuobao;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.image)
    public FrescoImageView mImage;
    @BindView(R.id.swipe_layout)
    public RefreshContainer mRefreshContainer;
    @BindView(R.id.img_more)
    public IconTextView moreImg;
    /**
     * Created in onCreate and used only by onModifyClick to open the edit screen.
     */
    private PluginCheckHelper pluginCheckHelper;
    /**
     * Ordered Section codes shown by the adapter. setupDetail clears and refills this same list,
     * and the adapter is built only once, from this list.
     */
    private List<Integer> sections;
    @BindView(R.id.statement_space)
    public Space statementSpace;
    @BindView(R.id.text_currency)
    public TextView textCurrency;
    @BindView(R.id.vip)
    public TextView vip;
    @BindView(R.id.vip_type)
    public TextView vipType;
    /**
     * Set by setupDetail and read by initViews just after setupDetail has run, to decide whether
     * the statement button shows.
     */
    private boolean showStatement;
    private CustomerInfoSectionAdapter adapter;
    private boolean statementEnable;
    private boolean showSaleHistoryAndStatement;
    /**
     * Rebuilt from customer.getAddress_info() by initAddress before each screen or event that
     * receives the addresses.
     */
    private ArrayList<CustomerAddressUpload> addressList;

    /**
     * Saves the new file name on the customer through the presenter and records it on the local
     * bean. With Flutter it runs after the upload succeeds; with UploadManager it runs right after
     * the task is queued, without waiting for the upload.
     */
    private void afterUploadImg(String name) {
        mPresenter.updateCustomerPhoto(customer.getId(), customer.getAddress_id(), name);
        customer.setAvatar(name);
    }

    //附件
    private void attachmentClick() {
        // A null result makes getAttachMentSuccess open the attachment page instead of answering a
        // channel call.
        mPresenter.getAttachment(customer.getId().toString(), null);
    }

    private void changeStatus() {
        // When showDisable() is false, the change is confirmed first with the disable tip;
        // otherwise it is sent at once. Either way the presenter gets the current flag, and the
        // local flag flips only in onChangeStatusSuccess.
        if (!customer.showDisable()) {
            new AlertDialog.Builder(mContext)
                    .setMessage(getString(R.string.Product_disableGoodsTips))
                    .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.changeStatus(String.valueOf(customer.getId()), customer.showDisable());
                        }
                    })
                    .setNegativeButton(R.string.public_cancel, null)
                    .show();
        } else {
            mPresenter.changeStatus(String.valueOf(customer.getId()), customer.showDisable());
        }
    }

    private void deleteImage() {
        // On confirm, clears the avatar locally, blanks the image view and saves an empty name
        // through the presenter, then shows a success toast without waiting for the server.
        new AlertDialog.Builder(this).setTitle(R.string.Product_hotAleart).setMessage(R.string.public_delete_image_tip)
            .setNegativeButton(R.string.Cancel, null).setPositiveButton(R.string.Option_QR_sure,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customer.setAvatar("");
                    mImage.loadView("");
                    mPresenter.updateCustomerPhoto(customer.getId(), customer.getAddress_id(), "");
                    toast(R.string.public_delete_success);
                }
            }).show();
    }

    /**
     * Chooses among three checkout flows for the chosen shop id. With Flutter cash enabled, the
     * client and shop ids go as strings under "from_relation". Otherwise, with brandChainEnable
     * set and a customer record, MemberSystemCheckoutActivity opens. In every other case
     * CheckoutActivity gets the whole bean as JSON.
     */
    private void goCustomerCash(Long shopId) {
        if (DataManager.getInstance().isFlutterCashEnable()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("client_id", String.valueOf(customer.getId()));
            map.put("shop_id", String.valueOf(shopId));
            FlutterJumpHelper.jumpCash(mContext, FlutterCashManager.getFlutterDataModel("from_relation",
                null,
                map), null);
        } else {
            if (brandChainEnable && customer.isCustomer()) { // 加盟商收款
                // The amount passed is the negated debt: a debt of -150.00 passes 150.0, and a
                // debt of 80.00 passes -80.0.
                MemberSystemCheckoutActivity.getInstance(mContext, String.valueOf(shopId), customer.getId(),
                    customer.getName(),
                    customer.getDebt().negate().doubleValue());
            } else {
                Intent intent = new Intent(this, CheckoutActivity.class);
                intent.putExtra("json", SimpleGson.getInstance().toJson(customer));
                intent.putExtra("shop_id", String.valueOf(shopId));
                // The result comes back to onActivityResult under CASH_REQUEST, which offers to
                // print and then refreshes.
                startActivityForResult(intent, Request.CASH_REQUEST);
            }
        }
    }

    private void guideAuth() {
        // alwaysShow(true) means the guide appears on every call, not once per label. Since it
        // cannot be cancelled anywhere, it closes only through img_cancel or the fake highlight.
        // The highlight removes the guide and replays a click on buhuobaoLayout, which does
        // something only if setUpBuhuobaoLayout set a listener there.
        NewbieGuide.with(this).setLabel("guideAuth").alwaysShow(true)
            .addGuidePage(GuidePage.newInstance().addHighLight(buhuobaoLayout, HighLight.Shape.RECTANGLE, 0)
                .setLayoutRes(R.layout.layout_guide_client_auth, R.id.img_cancel).setEverywhereCancelable(false)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.findViewById(R.id.view_fake_hign_light).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.remove();
                                buhuobaoLayout.performClick();
                            }
                        });
                    }
                })).show();
    }

    /**
     * Turns the address_info JSON object into CustomerAddressUpload items, one per value; the keys
     * are ignored. A null customer leaves the list as it is, and a missing address_info gives a
     * new empty list. Each entry is read with get(...).getAsString() for id, default,
     * sync_invoice, company_name, phone and address.
     */
    private void initAddress() {
        if (customer == null) {
            return;
        }
        JsonElement address_info = customer.getAddress_info();
        if (address_info == null) {
            addressList = new ArrayList<>();
            return;
        } else if (addressList == null) {
            addressList = new ArrayList<>();
        }
        // Clearing first keeps repeated calls from piling up duplicate addresses.
        addressList.clear();
        // getAsJsonObject needs address_info to be a JSON object. Items are added in entrySet
        // order.
        for (Map.Entry<String, JsonElement> jsonElementEntry : address_info.getAsJsonObject().entrySet()) {
            CustomerAddressUpload customerAddressUpload = new CustomerAddressUpload();
            JsonObject addressJson = jsonElementEntry.getValue().getAsJsonObject();
            customerAddressUpload.setId(addressJson.get("id").getAsString());
            String defaultValue = addressJson.get("default").getAsString();
            // Only the exact string "1" counts as true: "1" gives true, while "0", "true" or ""
            // give false. The same holds for sync_invoice.
            customerAddressUpload.setDefault(defaultValue.equals("1"));
            String syncInvoice = addressJson.get("sync_invoice").getAsString();
            customerAddressUpload.setSyncInvoice(syncInvoice.equals("1"));
            customerAddressUpload.setCompany_name(addressJson.get("company_name").getAsString());
            customerAddressUpload.setPhone(addressJson.get("phone").getAsString());
            customerAddressUpload.setAddress(addressJson.get("address").getAsString());
            addressList.add(customerAddressUpload);
        }
    }

    private void initGuide() {
        switch (guideMode) {
            case 1:
                guideAuth();
                break;
            case 2:
                setCat5Guide();
                break;
        }
    }

    /**
     * Runs from onCreate and again after each refresh. setupDetail must run before the
     * showStatement check below, because it computes that field.
     */
    private void initViews() {
        setupToolBar();
        setupMask();
        setupDetail();
        // The statement button needs a saved id above zero as well as showStatement. An id of 0 or
        // below, or a null id, hides it.
        if (customer.getId() != null && customer.getId() > 0 && showStatement) {
            btnStatement.setVisibility(View.VISIBLE);
        } else {
            btnStatement.setVisibility(View.GONE);
        }
        if (customer.isSupplier()) {
            statementSpace.setVisibility(View.VISIBLE);
            btnCash.setText(R.string.Client_arrears_payMoney);
        } else {
            statementSpace.setVisibility(View.VISIBLE);
            btnCash.setText(R.string.Order_cash);
            // A manager without the client-cash permission sees the cash button disabled.
            // Suppliers skip this check and keep the enabled state the layout gives them.
            if (DataManager.getInstance().getEnvironment().isManager() && !ConfigCenterManager.INSTANCE.getPermission()
                .isAllowClientCash()) {
                btnCash.setEnabled(false);
            } else {
                btnCash.setEnabled(true);
            }
        }
        // With an avatar, a short tap opens the image browser on that one fixed Uri. Without an
        // avatar, it offers only camera and album, indexes 0 and 1.
        mImage.setOnClickListener(view -> {
            if (customer != null && !TextUtils.isEmpty(customer.getAvatar())) {
                ArrayList<String> pic = new ArrayList<>();
                String avatar = ZenneliaUtil.getFixedImageUri(customer.getAvatar(), false).toString();
                if (!avatar.isEmpty()) {
                    pic.add(avatar);
                }
                FlutterJumpHelper.jumpImageBrowser(mContext, pic, "", 0);
            } else {
                if (customer != null) {
                    showImageFunction(new CharSequence[]{getString(R.string.Camera),
                        getString(R.string.Product_albumsImport)});
                }
            }
        });
        // Long press offers all four actions. Returning true consumes the event, so the
        // short-click handler does not also run.
        mImage.setOnLongClickListener(v -> {
            if (customer != null) {
                showImageFunction(new CharSequence[]{getString(R.string.Camera),
                    getString(R.string.Product_albumsImport),
                    getString(R.string.Public_saveImage),
                    getString(R.string.delete_image)});
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Retail customers get no status toggle at all. For others, the third toolbar text, its
     * listener and the mark image are set again from showDisable() on each call, so
     * onChangeStatusSuccess can call this after flipping the flag.
     */
    private void refreshStatus() {
        if (customer.isRetailCustomer()) {
            return;
        }
        if (customer.showDisable()) {
            mDKToolbar.setRightThirdText(R.string.Product_stateUse);
        } else {
            mDKToolbar.setRightThirdText(R.string.Product_stopUse);
        }

        mDKToolbar.setRightThirdTextListener(v -> {
            changeStatus();
        });
        imgMark.setVisibility(customer.showDisable() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Highlights the toolbar's right text, the modify action. A tap on the fake highlight removes
     * the guide and calls onModifyClick before guideMode is reset, so that edit screen still
     * receives 2 and later edits receive 0.
     */
    private void setCat5Guide() {
        NewbieGuide.with(this).setLabel("setCat5Guide").alwaysShow(true)
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(mDKToolbar.getRightTextView(), HighLight.Shape.ROUND_RECTANGLE, 0)
                .setLayoutRes(R.layout.layout_guide_client_set_cat5_change, R.id.img_cancel)
                .setEverywhereCancelable(false).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.findViewById(R.id.view_fake_hign_light).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.remove();
                                onModifyClick();
                                guideMode = 0;
                            }
                        });
                    }
                })).show();
    }

    private void setCurrency() {
        textCurrency.setText(DataManager.getInstance().getEnvironment().getCurrencySymbol(customer.getCurrency()));
    }

    /**
     * Does nothing for unsaved records or suppliers, so the layout keeps its inflated state.
     * Foreign builds show only the premium state, with the layout disabled and the more icon
     * hidden. Otherwise, with the WX show feature on, a tap opens the WxShow page for the current
     * premium state; with it off, a tap opens the authorization page. Both pages report under
     * GUIDE_AUTH.
     */
    private void setUpBuhuobaoLayout(boolean isUnsaved) {
        if (!isUnsaved && !customer.isSupplier()) {
            if (AppTypeUtils.isForeign()) {
                buhuobaoLayout.setVisibility(View.VISIBLE);
                buhuobaoLayout.setEnabled(false);
                imgBuhuobao.setImageResource(customer.isPremium() ? R.mipmap.microstore : R.mipmap.microstore_disable);
                vipType.setText(customer.isPremium() ? R.string.micro_client_activated : R
                    .string.micro_client_unactivated);
                moreImg.setVisibility(View.GONE);
            } else {
                if (DataManager.getInstance().isRealWXshowEnable()) {
                    String baseDomain = DataManager.getInstance().getBaseDomain();
                    buhuobaoLayout.setVisibility(View.VISIBLE);
                    imgBuhuobao.setImageResource(customer.isPremium() ? R.mipmap.wechat_green_icon : R.mipmap
                        .wechat_grey_icon);
                    vipType.setText(R.string.Client_weixinHouse);
                    // Built once, when the listener is set; the customer id and premium flag are
                    // read again on each click.
                    String params = String.format("key=%s&lang=%s", DataManager.getInstance().getUserKey(), "chs");
                    buhuobaoLayout.setOnClickListener(v -> {
                        String url;
                        if (customer.isPremium()) {
                            // The parts are joined with no separator before "pluginsWeb", so
                            // baseDomain must end with a slash. With id 42 the path reads
                            // pluginsWeb/WxShowSet/42?key=...&lang=chs.
                            url = String.format("%spluginsWeb/WxShowSet/%s?%s", baseDomain, customer.getId(), params);
                        } else {
                            url = String.format("%spluginsWeb/WxShowOpen/%s?%s", baseDomain, customer.getId(), params);
                        }
                        Intent intent = NWebActivity.viewUrl(this, getString(R.string.Client_weixinHouse), url, "-1");
                        startActivityForResult(intent, Request.GUIDE_AUTH);
                    });
                } else {
                    buhuobaoLayout.setVisibility(View.VISIBLE);
                    imgBuhuobao.setImageResource(customer.isMaskAuth() ? R.mipmap.icon_author : R.mipmap.icon_unauthor);
                    vipType.setText(customer.isMaskAuth() ? R.string.client_features_authorized : R.string
                        .client_features_unauthorized);
                    buhuobaoLayout.setOnClickListener(v -> {
                        String key = DataManager.getInstance().getUserKey();
                        // The name and phone are URL-encoded. A null name becomes "", and
                        // auth_phone is used unless it is empty, in which case the plain phone is
                        // used.
                        String params = String.format("key=%s&lang=%s&client_id=%s&name=%s&phone=%s", key, "chs",
                            customer.getId(), Uri.encode(customer.getName() == null ? "" : customer.getName()), Uri.encode(TextUtils.isEmpty
                                (customer.getAuth_phone()) ? customer.getPhone() : customer.getAuth_phone()));
                        // The parameters are appended straight onto the replenishment auth URL, so
                        // that URL must already end where query text can follow.
                        String url = DataManager.getInstance().getReplenishmentAuthorUrl() + params;
                        clickMask = true;
                        startActivityForResult(ReplenishmentTypeActivity.viewUrl(this, url, 1, ""), Request.GUIDE_AUTH);
                    });
                }
            }
        }
    }

    private void setupDetail() {
        // An id of 0 or below marks a new, unsaved record; a null id counts as saved here.
        boolean isUnsaved = customer.getId() != null && customer.getId() <= 0; //新建未保存的客户
        vip.setText(customer.getVipString());
        if (customer.isSupplier()) {
            vip.setBackgroundResource(R.drawable.bg_supplier);
        } else {
            vip.setBackgroundResource(R.drawable.bg_vip);
        }
        createTimeTextView.setText(DateUtils.formatDate(customer.getCreateTime()));
        setUpBuhuobaoLayout(isUnsaved);
        textCurrency.setVisibility(TextUtils.isEmpty(customer.getCurrency()) ? View.GONE : View.VISIBLE);
        setCurrency();
        name.setText(customer.getName());
        shopId.setText(customer.getClientShopId());
        if (DataManager.getInstance().getEnvironment().isMoreShopClient()) {
            clientGroupId.setVisibility(View.VISIBLE);
            clientGroupId.setTag(customer.getClientShopId());
        }
        // The list is refilled in place so the adapter built on the first call keeps showing the
        // current sections.
        if (sections == null) {
            sections = new ArrayList<>();
        } else {
            sections.clear();
        }
        // Section order is fixed by the adds below. DEBT always comes first, then optional POINT
        // and RETURN_MANUAL_DEDUCTION, then the three history rows, then optional analysis,
        // statement, pre-sell or pre-buy, shipping or receive, and DETAIL last. For an unsaved
        // record this leaves DEBT, TRADE_HISTORY, CASH_HISTORY, GOODS_HISTORY, plus
        // REPLENISHMENT_ANALYSIS when its conditions hold.
        bottomLayout.setVisibility(isUnsaved ? View.GONE : View.VISIBLE);

        sections.add(Section.DEBT);
        if (!isUnsaved && DataManager.getInstance().isPluginEnable(224) && customer.isCustomer()) {
            sections.add(Section.POINT);
        }
        if (!isUnsaved && DataManager.getInstance().isPluginEnable(185)) {
            sections.add(Section.RETURN_MANUAL_DEDUCTION);
        }
        sections.add(Section.TRADE_HISTORY);
        sections.add(Section.CASH_HISTORY);
        sections.add(Section.GOODS_HISTORY);
        if (!TextUtils.isEmpty(customer.getRetail_purchaser_account()) && DataManager.getInstance().isPluginEnable
            (191)) {
            sections.add(Section.REPLENISHMENT_ANALYSIS);
        }
        // Needs a saved record and statementEnable, plus either purchaseEnable or a customer
        // record.
        showStatement = !isUnsaved && statementEnable && (DataManager.getInstance().getEnvironment().purchaseEnable() || customer.isCustomer());
        if (showStatement) {
            sections.add(Section.STATEMENT);
        }
        if (!isUnsaved) {
            boolean isOpenPreSell = false;
            boolean isOpenPreBuy = false;
            MutableStockPluginSetting stockSetting = PluginManager.getMutableStockPluginSetting();
            if (stockSetting != null) {
                stockSetting.isPartShippingEanble();
                isOpenPreSell = stockSetting.isPreSellDocEnable();
                isOpenPreBuy = stockSetting.isPreBuyDocEnable();
            }
            Integer type = customer.getType();
            // Type 1 adds pre-sell only when that document type is enabled, and type 2 adds
            // pre-buy likewise. Shipping or receive history below depends only on the type. A null
            // type adds none of these.
            if (isOpenPreSell && type != null && type == 1) {//类型：1客户 2供应商
                sections.add(Section.PRE_SELL_HISTORY);
            } else if (isOpenPreBuy && type != null && type == 2) {
                sections.add(Section.PRE_BUY_HISTORY);
            }
            if (type != null && type == 1) {
                sections.add(Section.SHIPPING_HISTORY);
            } else if (type != null && type == 2) {
                sections.add(Section.RECEIVE_HISTORY); //供应商
            }
        }
        // DETAIL is added only for saved records when the environment grants viewing client info.
        if (!isUnsaved && DataManager.getInstance().getEnvironment().getViewClientInfo()) {
            // 无查看客户资料权限时不显示资料
            sections.add(Section.DETAIL);
        }
        // Only the first call creates and attaches the adapter. Later calls rely on the refilled
        // sections list and on customerGetDashborad calling setData and notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CustomerInfoSectionAdapter(this, sections, customer, brandChainEnable);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        }
    }

    private void setupMask() {
        // The float box is hidden on every call, whatever the customer.
        floatBoxView.setVisibility(View.GONE);
    }

    private void setupToolBar() {
        // Modify shows only for non-retail records when the environment allows editing client
        // info. Attachment shows only with plugin 220 and a non-retail record. When a condition
        // fails, nothing is set here, so any earlier text and listener stay. refreshStatus runs
        // last.
        if (!customer.isRetailCustomer() && DataManager.getInstance().getEnvironment().getEditClientInfo()) {
            mDKToolbar.setRightText(R.string.Login_Apply_Modify);
            mDKToolbar.setRightTextListener(v -> onModifyClick());
        }
        if (DataManager.getInstance().isPluginEnable(220) && !customer.isRetailCustomer()) {
            mDKToolbar.setRightSecondText(R.string.Product_attachment);
            mDKToolbar.setRightSecondTextListener(v -> attachmentClick());
        }
        refreshStatus();
    }

    /**
     * The index tapped selects the action through the FROM_CAMERA to DELETE_IMAGE constants.
     * Indexes with no matching case do nothing.
     */
    private void showImageFunction(CharSequence[] choices) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(choices, (dialog, which) -> {
            switch (which) {
                case FROM_CAMERA:
                    toCamera();
                    break;
                case FROM_GALLERY:
                    toMatisse();
                    break;
                case SAVE_IMAGE:
                    ImageUtil.getInstance().saveImageNoChoose(this, customer.getAvatar(), null);
                    break;
                case DELETE_IMAGE:
                    deleteImage();
                    break;
                default:
                    break;
            }
        }).setNegativeButton(R.string.Cancel, null).show();
    }

    /**
     * Maps each of the four document-history sections to its activity and action string; any other
     * section leaves intent null and nothing starts. Each started screen gets the current address
     * list and the customer id.
     */
    private void startHistoryActivity(int section) {
        Intent intent = null;
        switch (section) {
            case Section.SHIPPING_HISTORY:
                intent = new Intent(this, ShippingHistoryActivity.class);
                intent.setAction("shipping.history");
                break;
            case Section.RECEIVE_HISTORY:
                intent = new Intent(this, ReceiveHistoryActivity.class);
                intent.setAction("receive.history");
                break;
            case Section.PRE_SELL_HISTORY:
                intent = new Intent(this, ReservationHistoryActivity.class);
                intent.setAction("pre.sell.history");
                break;
            case Section.PRE_BUY_HISTORY:
                intent = new Intent(this, ReservationHistoryActivity.class);
                intent.setAction("pre.buy.history");
                break;
            default:
                break;
        }
        if (intent != null) {
            // Rebuilds the addresses right before they are attached, so the extra matches the
            // latest bean.
            initAddress();
            intent.putParcelableArrayListExtra("addressList", addressList);
            intent.putExtra("customer_id", customer.getId());
            startActivity(intent);
        }
    }

    /**
     * The flag is set before the capture starts, so uploadImage later passes the right source to
     * UploadManager.
     */
    private void toCamera() {
        fromCamera = true;
        MatisseHelper.takePhoto(this, REQUEST_TAKE_MATISSE);
    }

    // 从图库选择头像
    private void toMatisse() {
        // Opens the gallery picker with request code 1.
        fromCamera = false;
        MatisseHelper.toMatisseWithBlack(this, 1);
    }

    /**
     * Handles the debt and three history sections; any other section returns before anything
     * starts. Each target gets customer_id, and all but the trade history also get is_supplier.
     * The shops in the customer's client group and the address list go out as a sticky event, not
     * as extras.
     */
    private void totalDeal(int section) {
        Intent intent = new Intent();
        intent.putExtra("customer_id", customer.getId());
        switch (section) {
            case Section.DEBT:
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.setAction("debt.history");
                intent.setClass(this, ShopSelectActivity.class);
                break;
            case Section.TRADE_HISTORY:
                intent.setAction("transaction.history");
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.putExtra("customer_name", customer.getName());
                intent.setClass(this, TradeHistoryActivity.class);
                break;
            case Section.CASH_HISTORY:
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.setAction("cash.history");
                intent.setClass(this, CashHistoryActivity.class);
                break;
            case Section.GOODS_HISTORY:
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.setAction("goods.history");
                intent.setClass(this, GoodsHistoryActivity.class);
                break;
            default:
                return;
        }
        List<Shop> list = new ArrayList<>();
        for (Shop shop : DataManager.getInstance().getShops()) {
            // Compares as text: a group id of 7 matches "7" but not "07".
            if (String.valueOf(shop.getClientGroupId()).equals(customer.getClientShopId())) {
                list.add(shop);
            }
        }
        intent.putExtra("customer.shop.id", customer.getClientShopId());
        initAddress();
        // 这里要发送address_info
        RxBus.getDefault().postSticky(new BaseEventSticky(Event.EVENT_TRADE_HISTORY_FILTER, Tuple2.create(addressList, list)));
        startActivity(intent);
    }

    /**
     * A null Uri is ignored. When the real path cannot be resolved, it falls back to the Matisse
     * capture path. The remote name is the md5 of the account key plus the current millis, then a
     * dot and the configured image format, e.g. <md5>.jpg when the format is "jpg".
     */
    private void uploadImage(Uri uri) {
        if (uri == null) {
            return;
        }
        String imagePath = FileUtil.getRealPathFromUri(mContext, uri);
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = FileUtil.getMatisseCaptureFilePath(mContext, uri);
        }
        String uploadName = FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) +
            "." + DataCenterManager.INSTANCE.getUploadFileObject().getImgFormat();
        // The Flutter path saves the name only after the upload succeeds. The UploadManager path
        // queues the task, starts the service and saves the name at once.
        if (DataManager.getInstance().getEnvironment().isNewImageUpload()) {
            uploadImgByFlutter(uploadName, imagePath);
        } else {
            UploadManager.getInstance().addUploadTaskByPath("image/*", imagePath, uploadName, fromCamera);
            UploadManager.getInstance().startService();
            afterUploadImg(uploadName);
        }
    }

    /**
     * 用 flutter 上传图片
     *
     * @param localPath 图片本地地址
     */
    private void uploadImgByFlutter(String remoteName, String localPath) {
        // One entry maps the remote file name to the local path, as uploadSync expects.
        HashMap<String, String> images = new HashMap<>();
        images.put(remoteName, localPath);

        FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().uploadSync(images, new UpLoadImgListener() {
            @Override
            public void error(@NotNull String error) {
                // On error the user only sees a toast; the name is not saved and the local preview
                // loaded earlier stays on screen.
                ToastUtils.showShort(error);
            }

            @Override
            public void success(@NotNull List<String> uploadFileNames) {
                // uploadFileNames is not used; the name chosen before the upload is the one saved.
                afterUploadImg(remoteName);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    //附件
    @Override
    public void addAttachMentSuccess(MethodChannel.Result result) {
        // After an attachment is added, the list is fetched again and sent back through the same
        // channel result, not opened as a page.
        mPresenter.getAttachment(customer.getId().toString(), result);
    }

    @Override
    public boolean useBindView() {
        // Returns false; onCreate calls ButterKnife.bind itself and keeps the unbinder in
        // mUnbinder.
        return false;
    }

    @Override
    public void customerGetDashborad(CustomerInfoResponse customerInfoResponse) {
        // 查看保存前是否为新建
        boolean isUnsaved = customer.getId() != null && customer.getId() <= 0;
        // The unsaved state comes from the old bean, read before it is replaced. The returned info
        // has no debt or negative-cashier values, so they are copied from the response below.
        customer = customerInfoResponse.getInfo();
        // inject Debt ,neagtive info
        customer.setDebt(customerInfoResponse.getDebt());
        customer.setNegative_cashier(customerInfoResponse.getNegative_cashier());
        // initViews rebuilds the toolbar, sections and buttons for the new bean; the adapter
        // already exists here because setupDetail created it.
        initViews();
        adapter.setData(customer);
        // initViews has already set this layout from the new bean. This second call uses the old
        // unsaved state, so after a first save (old id 0) it passes true and does nothing.
        setUpBuhuobaoLayout(isUnsaved);
        vip.setText(customer.getVipString());
        if (customer.isSupplier()) {
            vip.setBackgroundResource(R.drawable.bg_supplier);
        } else {
            vip.setBackgroundResource(R.drawable.bg_vip);
        }
        // The header loads the avatar through getFixedImageUri with true, while the image browser
        // uses false.
        mImage.loadView(ZenneliaUtil.getFixedImageUri(customer.getAvatar(), true));
        name.setText(customer.getName());
        shopId.setText(customer.getClientShopId());
        if (DataManager.getInstance().getEnvironment().isMoreShopClient()) {
            clientGroupId.setVisibility(View.VISIBLE);
            clientGroupId.setTag(customer.getClientShopId());
        }
        // Keeps addressList in step with the new address_info.
        initAddress();
        adapter.notifyDataSetChanged();
    }

    /**
     * Replies on the Flutter channel with code 1 when the returned id is empty and 0 otherwise,
     * echoing the id.
     */
    @Override
    public void delAttachMentSuccess(String id, MethodChannel.Result result) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", "".equals(id) ? 1 : 0);
        resultMap.put("id", id);
        result.success(resultMap);
    }

    @Override
    public void endPullToRefresh() {
        mRefreshContainer.finishRefreshing();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getAttachMentSuccess(AttachmentResponse attachmentsBeans, MethodChannel.Result result) {

        // Wraps the list in an AnnexBean with one "private" segment and the video and cover
        // options set to 0, then turns it into a map by writing JSON with Gson and reading it back
        // with fastjson.
        List<AttachmentBean> attachmentsBeanList = attachmentsBeans.getList();
        AnnexBean annexBean = new AnnexBean(attachmentsBeanList);
        ArrayList<AnnexBean.Segment> segments = new ArrayList<>();
        segments.add(new AnnexBean.Segment("private", getResources().getString(R.string.public_private)));
        annexBean.setSegments(segments).setShowChooseVideo(0).setShowTakeVideo(0).setShowCover(0);

        HashMap<String, Object> resultMap = JSON.parseObject(GsonUtils.getInstance().beanToJson(annexBean),
            HashMap.class);
        // A null result means the call came from the toolbar, so the attachment page opens.
        // Otherwise a channel call is answered with code 0 for a non-empty list or 1 for an empty
        // one, plus the list.
        if (result == null) {
            FlutterJumpHelper.jumpAnnex(this, resultMap);
        } else {
            HashMap<Object, Object> resultAnnexMap = new HashMap<>();
            resultAnnexMap.put("code", attachmentsBeanList.size() > 0 ? 0 : 1);
            resultAnnexMap.put("list", resultMap.get("list"));
            result.success(resultAnnexMap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 23:
                    onRefresh();
                    break;
                case Request.GUIDE_AUTH:
                    onRefresh();
                    break;
                case Request.POINT_HISTORY: //会员积分记录
                    // Takes the point from the returned "POINT" extra, falling back to the current
                    // value, and redraws at once before the refresh brings server data; data must
                    // be non-null here.
                    customer.setCurrentPoint(data.getIntExtra("POINT", customer.getCurrentPoint()));
                    adapter.notifyDataSetChanged();
                    onRefresh();
                    break;
                case REQUEST_TAKE_MATISSE:
                    List<Uri> obtainResult = Matisse.obtainResult(data);
                    // Only the first Uri is used. It is shown at once as a preview and then
                    // uploaded.
                    if (obtainResult != null && obtainResult.size() > 0) {
                        Uri uri = obtainResult.get(0);
                        mImage.loadView(uri);
                        uploadImage(uri);
                    }
                    break;
                case Request.CASH_REQUEST:
                    // The print offer is skipped when there is no returned data or the environment
                    // is Efolix. Either way the refresh below runs without waiting for the dialog.
                    if (data != null && !DataManager.getInstance().getEnvironment().isEfolix()) {
                        //付款后询问是否打印欠款记录
                        new AlertDialog.Builder(this)
                            .setMessage(R.string.Client_printArrearsHistory)
                            .setPositiveButton(R.string.Order_print, (dialog, which) -> {
                                // The intent returned by checkout is reused and pointed at
                                // PrinterActivity, so its extras go along to the printer screen.
                                data.setClass(this, PrinterActivity.class);
                                startActivityForResult(data, Request.PRINTER);
                            })
                            .setNegativeButton(R.string.Cancel, null)
                            .show();
                    }
                    onRefresh();
                    break;
                case Request.PRINTER:
                    if (data != null) {
                        // Starts printing with 0 as the repeat count; onPrintSuccess may then ask
                        // for more copies.
                        mPresenter.print(data.getStringExtra("printer_sn"), data.getStringExtra("DOC_ID"), 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.btn_cash)
    public void onCashClick() {
        // Keeps only the shops whose client group id equals the customer's client shop id, parsed
        // as a long, so that id must be numeric. With group ids 3, 5 and 3 and a customer in "3",
        // two shops remain and a picker is shown.
        String clientShopId = customer.getClientShopId();
        List<Shop> list = new ArrayList<>(DataManager.getInstance().getShops());
        for (Iterator<Shop> iterator = list.iterator(); iterator.hasNext(); ) {
            if (Long.valueOf(clientShopId).longValue() != iterator.next().getClientGroupId()) {
                iterator.remove();
            }
        }
        // With no matching shop, the environment's own shop id is used; with one, that shop's id
        // is used directly.
        if (list.size() == 0) {
            goCustomerCash(DataManager.getInstance().getEnvironment().getShopId());
        } else if (list.size() == 1) {
            goCustomerCash(list.get(0).getId());
        } else {
            int size = list.size();
            String[] shopStrings = new String[size];
            for (int i = 0; i < size; i++) {
                shopStrings[i] = list.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(shopStrings, (dialog, which) -> {
                goCustomerCash(list.get(which).getId());
                dialog.dismiss();
            }).setNegativeButton(R.string.Cancel, null).show();
        }
    }

    @Override
    public void onChangeStatusSuccess() {
        // Flips the local flag only after the server accepts the change, then redraws the toolbar
        // text and mark.
        customer.changeDisable();
        refreshStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // guide_mode is read before the json check, but initGuide runs only if the customer
        // parses.
        receiveEvent();
        pluginCheckHelper = new PluginCheckHelper();
        View view = getLayoutInflater().inflate(R.layout.item_customer_detail_head, list, false);
        ((ListView) findViewById(R.id.list)).addHeaderView(view);

        // The header is added before binding, and the remaining views are bound here.
        mUnbinder = ButterKnife.bind(this);
        String jsonString = getIntent().getStringExtra("json");
        // 接收引导模式的值
        guideMode = getIntent().getIntExtra("guide_mode", 0);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        customer = GsonUtils.getInstance().jsonToBean(jsonString, CustomerInfoBean.class);
        if (customer == null) {
            return;
        }
        // 接收返回的授权id
        authId = getIntent().getStringExtra("auth_id");
        // Plugin flags are read once here; setupDetail and goCustomerCash use these cached values.
        brandChainEnable = DataManager.getInstance().isPluginEnable(165);
        statementEnable = DataManager.getInstance().isPluginEnable(194);
        showSaleHistoryAndStatement = customer.isSupplier() && DataManager.getInstance().getEnvironment().isManager()
            && !DataManager.getInstance().getEnvironment().purchaseEnable();
        initViews();
        mRefreshContainer.setRefreshStyle(101);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                CustomerInfoActivity.this.onRefresh();
            }
        });
        // Starts the first refresh 100 ms later, which goes through the listener above to
        // onRefresh. mRefreshContainer is checked for null before use.
        mRefreshContainer.postDelayed(() -> {
            if (mRefreshContainer != null) {
                mRefreshContainer.startRefresh();
            }
        }, 100);

        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodHandler().bindAnnex(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                switch (call.method) {
                    // "bind" expects a map whose "url" value is a list of strings; "delete"
                    // expects a map with an "id". Each is forwarded to the presenter along with
                    // the channel result.
                    case "bind":
                        Map<?, ?> bindMap = (HashMap<String, Object>) call.arguments;
                        mPresenter.addAttachmentForPic(customer.getId().toString(), (List<String>) bindMap.get("url"), result);
                        break;
                    case "delete":
                        Map<?, ?> unbindMap = (HashMap<String, Object>) call.arguments;
                        mPresenter.delAttachMent(unbindMap.get("id").toString(), result);
                        break;
                }
            }
        });
        // Runs last, after the views the guides highlight are laid out and bound.
        initGuide();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so rows shift down by one. Tapping the first row gives
        // position 1, index 0, which is DEBT since it is always added first.
        int index = position - 1; // 扣除header位置
        if (index < 0) {
            return;
        }
        switch (adapter.getItem(index)) {
            case Section.STATEMENT:
                Intent intent = new Intent(this, StatementHistoryActivity.class);
                intent.putExtra("customer_id", customer.getId());
                // The client shop id is sent as a Long, so it must parse as one.
                intent.putExtra("customer_client_group_id", Long.valueOf(customer.getClientShopId()));
                initAddress();
                startActivity(intent);
                break;
            case Section.POINT:
                intent = new Intent(this, PointHistoryActivity.class);
                intent.putExtra("customer_id", customer.getId());
                // Opened for a result so that onActivityResult can update the point total it
                // returns.
                startActivityForResult(intent, Request.POINT_HISTORY);
                break;
            case Section.DETAIL:
                intent = new Intent(this, CustomerDetailActivity.class);
                intent.putExtra("customer_id", customer.getId());
                startActivity(intent);
                break;
            case Section.RETURN_MANUAL_DEDUCTION:
                intent = new Intent(this, ReturnOrderChooseActivity.class);
                intent.putExtra("customer_id", customer.getId());
                startActivityForResult(intent, Request.GUIDE_AUTH);
            case Section.DEBT:
            case Section.TRADE_HISTORY:
            case Section.CASH_HISTORY:
            case Section.GOODS_HISTORY:
                totalDeal(adapter.getItem(index));
                break;
            case Section.PRE_SELL_HISTORY:
            case Section.PRE_BUY_HISTORY:
            case Section.SHIPPING_HISTORY:
            case Section.RECEIVE_HISTORY:
                startHistoryActivity(adapter.getItem(index));
                break;
            case Section.REPLENISHMENT_ANALYSIS:
                NativePathHelper.Companion.toReplenishPalClientAnalysis(this, customer.getRetail_purchaser_account() + "/" + customer.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Fast double taps are dropped. The helper opens the edit screen with the auth id and current
     * guide mode, and the edit screen slides in from the bottom.
     */
    public void onModifyClick() {
        if (AndroidUtil.isFastDoubleClick()) return;
        pluginCheckHelper.toCustomerEdit(mContext, customer, authId, guideMode);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    @Override
    public void onPrintSuccess(String printerSn, String docId, PrintResponse.Result result) {
        // A null result or no more copies to print only shows a toast. Otherwise a PrintDialog
        // offers the next count, and the chosen value is sent back to the presenter for the same
        // printer and document.
        if (result == null || result.getNextPrintTimes() == 0) {
            Toast.makeText(CustomerInfoActivity.this, getString(R.string.Client_print_printSuccess), Toast
                .LENGTH_SHORT).show();
        } else {
            new PrintDialog(CustomerInfoActivity.this, result.getNextPrintTimes(),
                result.getTime(), nextTimes -> {
                mPresenter.print(printerSn, docId, nextTimes);
            }).show();
        }
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        // The edit-click event goes through the same path as the toolbar button, including the
        // double-click guard.
        if (code == Event.EVENT_CUSTOMER_EDIT_CLICK) {
            onModifyClick();
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing until the presenter and a customer with an id exist. The presenter answers
        // through customerGetDashborad and endPullToRefresh.
        if (mPresenter != null && customer != null && customer.getId() != null) {
            mPresenter.onRefresh(customer.getId());
        }
    }

    // 使用webView更新，返回需要刷新客户信息
    @Override
    public void onResume() {
        super.onResume();
        // One-shot: the flag is cleared so later resumes do not refresh again.
        if (clickMask) {
            onRefresh();
            clickMask = false;
        }
    }

    @OnClick(R.id.btn_statement)
    public void onStatementClick() {
        // Passes the customer id, name, supplier flag and client group id as extras. The group id
        // is parsed as a Long, so a non-numeric client shop id fails here.
        Intent intent = new Intent(this, CustomerStatementActivity.class);
        intent.putExtra("customer_id", customer.getId());
        intent.putExtra("customer_name", customer.getName());
        intent.putExtra("is_supplier", customer.isSupplier());
        intent.putExtra("customer_client_group_id", Long.valueOf(customer.getClientShopId()));
        initAddress();
        startActivity(intent);
    }

    @Override
    public void pullToRefresh() {
    }

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them together with 23
     * and REQUEST_TAKE_MATISSE, so each must stay distinct from those and from the gallery's 1.
     */
    private interface Request {
        int CASH_REQUEST = 37;
        int POINT_HISTORY = 57;
        int GUIDE_AUTH = 70;
        int PRINTER = 24;
    }

    /**
     * Section codes held in sections and returned by adapter.getItem. They identify rows, not
     * positions; display order comes only from the add order in setupDetail.
     */
    public interface Section {
        int CASH_HISTORY = 3;
        int DEBT = 0;
        int DETAIL = 6;
        int GOODS_HISTORY = 4;
        int POINT = 1;
        int REPLENISHMENT_ANALYSIS = 13;
        int RETURN_MANUAL_DEDUCTION = 12;
        int STATEMENT = 5;
        int TRADE_HISTORY = 2;
        int SHIPPING_HISTORY = 8;
        int RECEIVE_HISTORY = 9;
        int PRE_SELL_HISTORY = 10;
        int PRE_BUY_HISTORY = 11;
    }
}
