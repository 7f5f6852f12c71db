package net.zennelia.admin.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.solriro.common.datepicker.DatePickerDialog;
import com.solriro.common.datepicker.DateProperty;
import com.solriro.zennelia.common.utils.DateUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.selderix.mcxd.ui.widget.webview.BackForwardLayout;
import net.selderix.mcxd.ui.widget.webview.BackForwardListener;
import net.zennelia.admin.BuildConfig;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.flutter.FlutterCashManager;
import net.zennelia.admin.module.flutter.FlutterCashMode;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolOnlinePayActivity;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AnnexBean;
import net.zennelia.lib.core.bean.AttachmentBean;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderBean;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ShareUrlResponse;
import net.zennelia.lib.core.bean.WebUrl;

/**
 * App 内网页：普通网页（viewUrl / viewFullUrl / viewMask / viewUrlWithoutAppBar）与单据详情页（viewOrder）。
 * 单据页右上角的更多按钮打开 BottomSheet，各项操作经 WebPresenter 完成后刷新网页。
 * 网页通过 "native-asyn::操作::参数…" 形式的链接回调原生。
 */
public class NWebActivity extends MvpBaseActivity<WebPresenter> implements WebPresenter.WebView, BottomSheet.OnOptionClickListener {
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String DOC_ID = "DOC_ID";
    public static final String DOC_NUMBER = "DOC_NUMBER";
    public static final String DOC_TYPE = "DOC_TYPE";
    public static final String MASK = "mask";
    public static final String SHOW_NAVBAR = "show_navbar";
    public static final String HIDE_APP_BAR = "hide_app_bar";
    public static final String AUTO_READ_CLIPBOARD = "auto_read_clipboard";
    /**
     * type 为 "1" 的链接原样加载，其余的补上 key、版本、语言等参数
     */
    public static final String TYPE_FULL_URL = "1";

    private static final int REQUEST_PRINT = 24;
    private static final int REQUEST_PRINT_LOGISTICS = 26;
    private static final int REQUEST_DELETE = 25;
    private static final int REQUEST_PAY = 51;

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.root)
    public LinearLayout root;
    @BindView(R.id.layout_back_forward)
    public BackForwardLayout backForwardLayout;

    private String orderId;
    private String orderNumber;
    private boolean isKcb;
    private OrderBean orderDetail;

    public static Intent viewUrl(Context context, String title, String url) {
        return viewUrl(context, title, url, null);
    }

    public static Intent viewUrl(Context context, String title, String url, String type) {
        return viewUrl(context, title, url, type, false);
    }

    /**
     * showBottomNavbar 显示底部的前进后退栏
     */
    public static Intent viewUrl(Context context, String title, String url, String type, boolean showBottomNavbar) {
        Intent intent = new Intent(context, NWebActivity.class);
        intent.putExtra(TITLE, title);
        intent.setData(Uri.parse(url == null ? "" : url));
        intent.putExtra(TYPE, type);
        intent.putExtra(SHOW_NAVBAR, showBottomNavbar);
        return intent;
    }

    /**
     * 完整链接，原样加载
     */
    public static Intent viewFullUrl(Context context, String url, boolean autoReadClipboard) {
        Intent intent = viewUrl(context, "", url, TYPE_FULL_URL);
        intent.putExtra(AUTO_READ_CLIPBOARD, autoReadClipboard);
        return intent;
    }

    /**
     * 无标题栏的网页（Flutter 路由 /native_webview、/auto_webview）
     */
    public static Intent viewUrlWithoutAppBar(Context context, String url, boolean showBottomNavbar, boolean autoReadClipboard) {
        Intent intent = viewUrl(context, "", url, TYPE_FULL_URL, showBottomNavbar);
        intent.putExtra(HIDE_APP_BAR, true);
        intent.putExtra(AUTO_READ_CLIPBOARD, autoReadClipboard);
        return intent;
    }

    /**
     * 合围页面：带上 mask token 和页面参数
     */
    public static Intent viewMask(Context context, String url, String maskJson) {
        Intent intent = viewUrl(context, "", url, null);
        intent.putExtra(MASK, maskJson);
        return intent;
    }

    public static Intent viewOrder(Context context, Order order) {
        Intent intent = viewOrder(context, order.getId(), order.getNumber());
        intent.putExtra(DOC_TYPE, order.getType());
        return intent;
    }

    public static Intent viewOrder(Context context, String orderId, String orderNumber) {
        Intent intent = new Intent(context, NWebActivity.class);
        intent.putExtra(DOC_ID, orderId);
        intent.putExtra(DOC_NUMBER, orderNumber);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nweb;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isNeedAutoReadClipBoard = getIntent().getBooleanExtra(AUTO_READ_CLIPBOARD, true);
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(DOC_ID);
        orderNumber = getIntent().getStringExtra(DOC_NUMBER);
        // 库存单（类型 8）走库存单详情接口
        isKcb = getIntent().getIntExtra(DOC_TYPE, 0) == 8;
        initToolbar();
        initWebView();
        receiveEvent();
        if (isOrder()) {
            bindAnnex();
            webView.loadUrl(appendParams(orderUrl()));
            requestOrderDetail();
        } else {
            loadPage();
        }
    }

    private boolean isOrder() {
        return !TextUtils.isEmpty(orderId);
    }

    private void initToolbar() {
        if (getIntent().getBooleanExtra(HIDE_APP_BAR, false)) {
            mDKToolbar.setVisibility(View.GONE);
        }
        if (isOrder()) {
            mDKToolbar.setTitle(String.format("#%s", orderNumber == null ? "" : orderNumber));
            mDKToolbar.setRightIconMoreResource();
            mDKToolbar.setRightIconListener(v -> {
                if (orderDetail != null) {
                    new BottomSheet(this, this, orderDetail).show();
                }
            });
        } else {
            String title = getIntent().getStringExtra(TITLE);
            mDKToolbar.setTitle(title == null ? "" : title);
        }
        backForwardLayout.setVisibility(getIntent().getBooleanExtra(SHOW_NAVBAR, false) ? View.VISIBLE : View.GONE);
        backForwardLayout.setBackForwardListener(new BackForwardListener() {
            @Override
            public void onLeftClick() {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }

            @Override
            public void onRightClick() {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString(settings.getUserAgentString() + " Android Zennelia Admin v" + BuildConfig.VERSION_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("native-asyn") || url.startsWith("obj-c")) {
                    dealNativeCall(url);
                    return true;
                }
                if (url.startsWith("http") || url.startsWith("file")) {
                    view.loadUrl(url);
                } else {
                    // tel:、mailto: 等交给系统
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传入标题时使用网页标题
                if (!isOrder() && TextUtils.isEmpty(getIntent().getStringExtra(TITLE)) && title != null) {
                    mDKToolbar.setTitle(title);
                }
            }
        });
        // 长按图片保存并分享
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                mPresenter.downPic(result.getExtra());
                return true;
            }
            return false;
        });
    }

    private void loadPage() {
        Uri data = getIntent().getData();
        String url = data == null ? "" : data.toString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String mask = getIntent().getStringExtra(MASK);
        if (mask != null) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("mask_token", nonNull(DataManager.getInstance().getMaskToken()))
                    .appendQueryParameter("params", mask)
                    .build().toString();
        }
        if (!TYPE_FULL_URL.equals(getIntent().getStringExtra(TYPE))) {
            url = appendParams(url);
        }
        webView.loadUrl(url);
    }

    /**
     * 单据详情页链接：doc_detail 的 id_type 为 "1" 时以参数 id 传单据 id，否则放在路径里
     */
    private String orderUrl() {
        WebUrl webUrl = DataManager.getInstance().getEnvironment().getWebUrl();
        if (webUrl == null || webUrl.getDocDetail() == null) {
            return "";
        }
        if ("1".equals(webUrl.getDocDetail().getId_type())) {
            return Uri.parse(webUrl.getDocDetailUrl()).buildUpon().appendQueryParameter("id", orderId).build().toString();
        }
        return String.format(webUrl.getDocDetailUrl(), orderId);
    }

    /**
     * 补上 key（链接里没有时）、版本、项目、接口地址和语言
     */
    private String appendParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter("key"))) {
            builder.appendQueryParameter("key", nonNull(DataManager.getInstance().getUserKey()));
        }
        builder.appendQueryParameter("version", BuildConfig.VERSION_NAME);
        builder.appendQueryParameter("project", "91");
        builder.appendQueryParameter("host", nonNull(DataManager.getInstance().getBaseDomainWithOutSeparator()));
        String lang = DataCenterManager.INSTANCE.getAppDataObject().get("language_key");
        if (!TextUtils.isEmpty(lang)) {
            builder.appendQueryParameter("lang", lang);
        }
        return builder.build().toString();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 网页回调：native-asyn::system::close、native-asyn::client::客户id、native-asyn::pay::web|market|replenishment::json::备注
     */
    private void dealNativeCall(String url) {
        String[] split = url.split("::");
        if (url.startsWith("obj-c")) {
            if (split.length > 1 && "closeWindows".equals(split[1])) {
                finish();
            }
            return;
        }
        if (split.length < 2) {
            return;
        }
        String arg1 = split.length > 2 ? Uri.decode(split[2]) : "";
        String arg2 = split.length > 3 ? Uri.decode(split[3]) : "";
        String arg3 = split.length > 4 ? Uri.decode(split[4]) : "";
        switch (split[1]) {
            case "system":
                if ("close".equals(arg1)) {
                    finish();
                } else if ("reload".equals(arg1)) {
                    reload();
                }
                break;
            case "client":
                try {
                    mPresenter.getClientDetail(Long.parseLong(arg1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case "pay":
                switch (arg1) {
                    case "web":
                        OnlinePayActivity.openFromWeb(this, arg2, arg3);
                        break;
                    case "market":
                        OnlinePayActivity.openFromMarket(this, arg2);
                        break;
                    case "replenishment":
                        ReplenishmentToolOnlinePayActivity.openFromMarket(this, arg2);
                        break;
                }
                break;
        }
    }

    /**
     * 单据附件页（Flutter）的增删回调
     */
    @SuppressWarnings("unchecked")
    private void bindAnnex() {
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodHandler().bindAnnex(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                switch (call.method) {
                    case "bind":
                        Map<?, ?> bindMap = (HashMap<String, Object>) call.arguments;
                        mPresenter.addAttachmentForPic(orderId, (List<String>) bindMap.get("url"), result);
                        break;
                    case "delete":
                        Map<?, ?> unbindMap = (HashMap<String, Object>) call.arguments;
                        mPresenter.delAttachMent(unbindMap.get("id").toString(), result);
                        break;
                }
            }
        });
    }

    @Override
    public void onOptionClick(boolean isOrder, Option option) {
        if (orderDetail == null) {
            return;
        }
        long id = Long.parseLong(orderDetail.getId());
        switch (option.getItemId()) {
            case Option.FUNCTION_PAY://收款、付款
                FlutterJumpHelper.jumpCash(this, FlutterCashManager.getFlutterDataModel(FlutterCashMode.FROM_UPDATE_ORDER, orderDetail, null), REQUEST_PAY);
                break;
            case Option.FUNCTION_PRINT_ORDER://打印
                choosePrinter(false);
                break;
            case Option.FUNCTION_REMARK://备注
                setRemark();
                break;
            case Option.FUNCTION_SHARE://微信分享
                mPresenter.getShareUrl(id, "");
                break;
            case Option.FUNCTION_ORDER_STATUS://发货/收货状态
                setShippingStatus();
                break;
            case Option.FUNCTION_CREATE_TIME://开单时间
                setCreateTime();
                break;
            case Option.FUNCTION_CANCEL_RELEVANCE://取消关联
                mPresenter.unReserve(id);
                break;
            case Option.FUNCTION_TAG://标签
                setTag();
                break;
            case Option.FUNCTION_COMPLETE://完成/取消完成预订单
                mPresenter.reserveComplete(id, orderDetail.isReserveComplete(), false);
                break;
            case Option.FUNCTION_DELETE://删除
                Intent intent = new Intent(this, DeleteCheckActivity.class);
                intent.putExtra("title", orderNumber);
                intent.setAction("delete_order");
                startActivityForResult(intent, REQUEST_DELETE);
                break;
            case Option.FUNCTION_STIKER_LOGISTICS://物流单
                mPresenter.requestPrinterInfo(0);
                break;
            case Option.FUNCTION_SHARE_MORE://分享
                mPresenter.getShareUrl(id, "native");
                break;
            case Option.FUNCTION_ATTCHMENT://附件
                mPresenter.getAttachment(orderId, null);
                break;
            case Option.FUNCTION_SHARE_LONG_PIC://长图
                mPresenter.getLongPicShareUrl(id);
                break;
            case Option.FUNCTION_SHARE_PDF://PDF
                mPresenter.getPdfUrl(id);
                break;
            case Option.FUNCTION_SHARE_EXCEL://Excel
                FlutterJumpHelper.jumpOrderShareExcel(this, orderNumber, orderId, "doc");
                break;
            case Option.FUNCTION_SHARE_PICKING_LIST://配货单
                mPresenter.getPickingListUrl(id);
                break;
        }
    }

    private void choosePrinter(boolean longClick) {
        Intent intent = new Intent(this, PrinterActivity.class);
        intent.putExtra(PrinterActivity.LONG_CLICK, longClick);
        startActivityForResult(intent, REQUEST_PRINT);
    }

    private DatePickerDialog datePickerDialog;

    /**
     * 选中的日期（区间起点）即单据的新日期
     */
    public DatePickerDialog.OnDateChoiceListener dateChoiceListener = new DatePickerDialog.OnDateChoiceListener() {
        @Override
        public void dateChoice(DateProperty dateProperty) {
            datePickerDialog.dismiss();
            mPresenter.setCreateTime(orderDetail, DateUtils.formatDate(dateProperty.getStartDate(), false));
        }
    };

    private void setCreateTime() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setListener(dateChoiceListener);
        }
        datePickerDialog.setProperty(new DateProperty(new Date(orderDetail.getCtime() * 1000L), null));
        datePickerDialog.setRecentType(4);
        datePickerDialog.show();
    }

    private void setRemark() {
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setSelectAllOnFocus(true);
        editText.setText(orderDetail.getRemark());
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this).setView(view).setMessage(R.string.Order_set_orderRemark)
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> mPresenter.setRemark(orderDetail, editText.getText().toString()))
                .setNegativeButton(R.string.Cancel, null).show();
    }

    /**
     * 标签取自插件 124 的设置（id → 名称），已选标签以 "#3#7#" 的形式保存
     */
    private void setTag() {
        Plugin plugin = DataManager.getInstance().getPlugin(124);
        if (plugin == null || plugin.getSetting() == null || !plugin.getSetting().isJsonObject()) {
            return;
        }
        JsonObject setting = plugin.getSetting().getAsJsonObject();
        List<String> existTags = Arrays.asList(orderDetail.getTag().split("#"));
        final List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : setting.entrySet()) {
            String name = entry.getValue().getAsString();
            if (!TextUtils.isEmpty(name)) {
                ids.add(entry.getKey());
                names.add(name);
            }
        }
        final boolean[] checked = new boolean[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            checked[i] = existTags.contains(ids.get(i));
        }
        new AlertDialog.Builder(this).setTitle(R.string.choose_tag)
                .setMultiChoiceItems(names.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                    StringBuilder tags = new StringBuilder("#");
                    for (int i = 0; i < ids.size(); i++) {
                        if (checked[i]) {
                            tags.append(ids.get(i)).append("#");
                        }
                    }
                    mPresenter.setTag(orderDetail, tags.length() == 1 ? "" : tags.toString());
                })
                .setNegativeButton(R.string.Cancel, null).show();
    }

    /**
     * 全部发货（"2"）或未发货（"0"）
     */
    private void setShippingStatus() {
        String[] items = {getString(R.string.Order_allShipped), getString(R.string.Order_unShipped)};
        new AlertDialog.Builder(this)
                .setTitle(orderDetail.typeIsPurchase() || orderDetail.typeIsTransfer() ? R.string.Order_getGoodsState : R.string.Order_deliverGoodsState)
                .setItems(items, (dialog, which) -> mPresenter.shipStatus(Long.parseLong(orderDetail.getId()), which == 0 ? "2" : "0", true))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PRINT:
                if (orderDetail != null) {
                    mPresenter.print(Long.parseLong(orderDetail.getId()), orderDetail.getType(), data == null ? null : data.getStringExtra("printer_sn"), 0);
                }
                break;
            case REQUEST_PRINT_LOGISTICS:
                if (orderDetail != null) {
                    mPresenter.printLogisticsOrder(Long.parseLong(orderDetail.getId()), data == null ? null : data.getStringExtra("printer_sn"), false, 0, null);
                }
                break;
            case REQUEST_DELETE:
                mPresenter.delete(Long.parseLong(orderId));
                break;
            case REQUEST_PAY:
                reload();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        root.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void reserveComplete(String result) {
        toast(result);
        reload();
        requestOrderDetail();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void printLogistics(boolean isReselect, String message) {
        if (isReselect) {
            toPrintOrderPA();
        } else {
            toast(message);
        }
    }

    @Override
    public void printLogisticsErr() {
        showDialogMessage(getString(R.string.print_logistics_order));
    }

    @Override
    public void onDetailLoad(OrderBean detail) {
        orderDetail = detail;
    }

    @Override
    public void shareBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mPresenter.nativeShareBitmap(this, bitmap);
        }
    }

    @Override
    public void onGetLongImageUrl(String longImageUrl) {
        mPresenter.downPic(longImageUrl);
    }

    @Override
    public void addAttachMentSuccess(MethodChannel.Result result) {
        mPresenter.getAttachment(orderId, result);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getAttachMentSuccess(AttachmentResponse attachmentResponse, MethodChannel.Result result) {
        List<AttachmentBean> list = attachmentResponse.getList();
        AnnexBean annexBean = new AnnexBean(list);
        ArrayList<AnnexBean.Segment> segments = new ArrayList<>();
        segments.add(new AnnexBean.Segment("private", getResources().getString(R.string.public_private)));
        annexBean.setSegments(segments).setShowChooseVideo(0).setShowTakeVideo(0).setShowCover(0);
        HashMap<String, Object> resultMap = JSON.parseObject(GsonUtils.getInstance().beanToJson(annexBean), HashMap.class);
        // result 为空时由更多菜单发起，打开附件页；否则回复 Flutter
        if (result == null) {
            FlutterJumpHelper.jumpAnnex(this, resultMap);
        } else {
            HashMap<Object, Object> resultAnnexMap = new HashMap<>();
            resultAnnexMap.put("code", list.size() > 0 ? 0 : 1);
            resultAnnexMap.put("list", resultMap.get("list"));
            result.success(resultAnnexMap);
        }
    }

    @Override
    public void delAttachMentSuccess(String id, MethodChannel.Result result) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", "".equals(id) ? 1 : 0);
        resultMap.put("id", id);
        result.success(resultMap);
        reload();
    }

    @Override
    public void getClientDetailSuccess(CustomerInfoBean customer) {
        Intent intent = new Intent(this, CustomerInfoActivity.class);
        intent.putExtra("json", GsonUtils.getInstance().beanToJson(customer));
        startActivity(intent);
    }

    @Override
    public void requestOrderDetail() {
        if (isOrder()) {
            mPresenter.get(Long.parseLong(orderId), isKcb);
        }
    }

    @Override
    public void orderPrintShippingOrderSuccess(PrintResponse.Result result) {
        if (result == null || result.getNextPrintTimes() == 0) {
            toast(R.string.Client_print_printSuccess);
        } else {
            new PrintDialog(this, result.getNextPrintTimes(), result.getTime(), times -> mPresenter.printShippingOrderNext(times)).show();
        }
    }

    @Override
    public void printShippingOrderErr() {
        choosePrinter(true);
    }

    @Override
    public void onPrintOrderErr() {
        choosePrinter(true);
    }

    @Override
    public void onPrintSuccess(long id, int type, String sn, PrintResponse.Result result) {
        if (result == null || result.getNextPrintTimes() == 0) {
            toast(R.string.Client_print_printSuccess);
        } else {
            new PrintDialog(this, result.getNextPrintTimes(), result.getTime(), times -> mPresenter.print(id, type, sn, times)).show();
        }
        reload();
    }

    @Override
    public void alertNoNeedle() {
        new AlertDialog.Builder(this).setMessage(R.string.no_needle_printer)
                .setPositiveButton(R.string.public_Iknow, null).show();
    }

    @Override
    public void toPrintOrderPA() {
        Intent intent = new Intent(this, PrinterActivity.class);
        intent.putExtra(PrinterActivity.PRINT_TYPE, PrinterActivity.TYPE_LOGISTICS);
        startActivityForResult(intent, REQUEST_PRINT_LOGISTICS);
    }

    /**
     * "native" 用系统分享，其余（wechat、mini_program）用微信分享
     */
    @Override
    public void share(ShareUrlResponse response, String type) {
        if ("native".equals(type)) {
            mPresenter.nativeShare(this, response, false);
        } else {
            mPresenter.share(response, Long.parseLong(orderId));
        }
    }

    @Override
    public void onOrderDelete() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetPdfUrl(String savingUrl) {
        FileUtil.shareFile(this, savingUrl, "application/pdf");
    }

}
