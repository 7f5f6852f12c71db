package net.zennelia.admin.module.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.solriro.zennelia.common.utils.ClipboardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import dev.fluttercommunity.plus.connectivity.ConnectivityPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.reactivex.disposables.Disposable;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.flutter.activity.FlutterMarkerFragment;
import net.zennelia.admin.module.flutter.activity.FlutterReportFragment;
import net.zennelia.admin.module.flutter.activity.FlutterToolsActivity;
import net.zennelia.admin.module.flutter.activity.MoreFragmentFresh;
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity;
import net.zennelia.admin.module.flutter.bean.Coordinate;
import net.zennelia.admin.module.flutter.methodHander.OnGetCoordinateListener;
import net.zennelia.admin.module.flutter.methodHander.TaskListener;
import net.zennelia.admin.module.flutter.methodHander.UpLoadImgListener;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.goods.helper.ProductHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.security.SecurityActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.flutterplugin.gmwebviewplugin.GmWebviewPlugin;

/**
 * Flutter hosting: the calls a Flutter page makes on the app's channels (sent through the stand-in
 * engine's messenger), the native routes its pushes open, and the Flutter pages native code opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlutterJobsTest {
    private Application app;
    private Store store;
    private JsonObject company;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        company = LoggedIn.company("Shop", 1).company;
    }

    /** A call that a page on FlutterBoost's engine makes on channel; the answers are collected. */
    private static List<Object> fromDart(String channel, String method, Object arguments) {
        return fromDart(FlutterBoost.instance().getEngine(), channel, method, arguments);
    }

    private static List<Object> fromDart(FlutterEngine engine, String channel, String method, Object arguments) {
        List<Object> answers = new ArrayList<>();
        engine.getDartExecutor().handleMessageFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        return answers;
    }

    private static Map<String, Object> plugin(int id, int status) {
        Map<String, Object> plugin = new HashMap<>();
        plugin.put("plugins_id", id);
        plugin.put("status", status);
        return plugin;
    }

    /**
     * The server-address page, opened from the developer tools (More → /developer) through
     * FlutterJumpHelper, as the top activity.
     */
    private FlutterContainerActivity flutterPage() {
        FlutterToolsActivity tools = Screens.launch(new Intent(app, FlutterToolsActivity.class));
        RecyclerView rows = tools.findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearlayout).performClick();
        return Screens.launch(started());
    }

    /** The next activity the app asked Android to start. */
    private Intent started() {
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void dataSyncFillsTheDataCenterAndThePluginArrayGatesPlugins() {
        assertFalse(DataManager.getInstance().isPluginEnable(158));
        Map<String, Object> plugins = new HashMap<>();
        plugins.put("data", List.of(plugin(158, 1), plugin(136, 0)));
        assertEquals(List.of("1"), fromDart("com.solriro.flutter/dataSync", "plugin_array", plugins));
        assertTrue(DataManager.getInstance().isPluginEnable(158));
        // A plugin the company has but switched off stays closed, as does one it never had.
        assertFalse(DataManager.getInstance().isPluginEnable(136));
        assertFalse(DataManager.getInstance().isPluginEnable(175));

        Map<String, Object> app = new HashMap<>();
        app.put("data", Map.of("server_env", "test"));
        fromDart("com.solriro.flutter/dataSync", "app_data_object", app);
        assertEquals("test", DataCenterManager.INSTANCE.getAppDataObject().get("server_env"));
    }

    @Test
    public void theSystemChannelAnswersThePageWithTheAppsData() {
        assertEquals(List.of(DataManager.getInstance().getBaseDomain()), fromDart("com.solriro.flutter/system", "getBaseUrl", null));
        Map<?, ?> user = (Map<?, ?>) fromDart("com.solriro.flutter/system", "userData", null).get(0);
        assertEquals(DataCenterManager.INSTANCE.getUserDataObject().get("token"), user.get("token"));
        // A call the app does not know is refused, not swallowed.
        assertEquals(List.of("notImplemented"), fromDart("com.solriro.flutter/system", "noSuchCall", null));
    }

    @Test
    public void theServerAddressCallSwitchesTheBackendAddress() {
        String origin = TestApp.backend().url().replace("127.0.0.1", "localhost").replaceAll("/$", "");
        Map<String, Object> domains = new HashMap<>();
        domains.put("data", Map.of("origin", origin));
        fromDart("com.solriro.flutter/dataSync", "server_domain_object", domains);

        assertEquals(List.of(""), fromDart("com.solriro.flutter/system", "updateServerAddress", null));
        assertEquals(origin + "/", DataManager.getInstance().getBaseDomain());
        // The screens holding the old login are told to drop it.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "net.zennelia.action.INVALID_ZENNELIA".equals(i.getAction())));
    }

    @Test
    public void theMorePageTellsWhereASettingsItemSits() {
        FlutterBoost.instance().getEngine().getDartExecutor().setDartMethodCallHandler("com.solriro.flutter/more",
                (call, result) -> result.success("scanning".equals(call.argument("action"))
                        ? Map.of("width", 80, "height", 40, "x", 10, "y", 120) : Map.of()));
        List<Object> seen = new ArrayList<>();
        OnGetCoordinateListener listener = new OnGetCoordinateListener() {
            @Override
            public void getCoordinateSuccess(Coordinate coordinate) {
                seen.add(coordinate);
            }

            @Override
            public void getCoordinateNone() {
                seen.add("none");
            }

            @Override
            public void getCoordinateNotReady() {
                seen.add("not ready");
            }
        };
        FlutterMethodHandlerHelper.INSTANCE.getFlutterMoreMethodCallHandler().getSettingCoordinate("scanning", listener);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterMoreMethodCallHandler().getSettingCoordinate("nothing", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        Coordinate item = (Coordinate) seen.get(0);
        assertEquals(120f, item.getY(), 0f);
        assertEquals(80f, item.getWidth(), 0f);
        assertEquals("none", seen.get(1));
    }

    @Test
    public void theSearchPageDeletesACustomerOnceTheDeleteIsConfirmed() {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", company.get("id").getAsLong());
        row.addProperty("type", "2");
        row.addProperty("name", "Ann");
        String id = store.table("customer").insert(row).get("id").getAsString();
        FlutterContainerActivity page = flutterPage();
        Map<String, Object> gesture = new HashMap<>();
        gesture.put("action", "delete");
        gesture.put("id", id);
        gesture.put("clientType", "2");
        gesture.put("name", "Ann");
        List<Object> answers = fromDart("com.solriro.flutter/search", "gesture", gesture);

        ShadowActivity.IntentForResult confirm = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(DeleteCheckActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals("delete_customer", confirm.intent.getAction());
        assertEquals("Ann", confirm.intent.getStringExtra("title"));
        assertTrue(confirm.intent.getBooleanExtra("is_supplier", false));
        // Nothing is deleted nor answered before the user confirms.
        assertEquals(1, store.table("customer").size());
        assertTrue(answers.isEmpty());

        shadowOf(page).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        Screens.waitFor(() -> !answers.isEmpty());
        assertEquals(0, store.table("customer").size());
        assertEquals(Map.of("action", "delete", "id", id), answers.get(0));
    }

    @Test
    public void nativeDataChangesAndDataCenterStepsReachTheApp() {
        List<MethodCall> toDart = new ArrayList<>();
        FlutterBoost.instance().getEngine().getDartExecutor().setDartMethodCallHandler("com.solriro.flutter/dataSync",
                (call, result) -> {
                    toDart.add(call);
                    result.success(null);
                });
        // A value the app writes natively is handed to Flutter's data center.
        DataCenterManager.INSTANCE.getUserSettingObject().set("font_scale", "1.2");
        Screens.waitFor(() -> !toDart.isEmpty());
        assertEquals("user_setting_object", toDart.get(0).method);
        assertEquals(Map.of("font_scale", "1.2"), toDart.get(0).arguments);

        // Flutter's data-center progress reaches the screens as RxBus events.
        List<Object> events = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(BaseEvent.class)
                .subscribe(event -> events.add(event.getEventCode() + ":" + event.getData()));
        assertEquals(List.of(""), fromDart("com.solriro.flutter/dataCenterUi", "retry", new HashMap<>(Map.of("taskId", 9))));
        subscription.dispose();
        assertTrue(events.contains("200042:9"));
    }

    @Test
    public void aFlutterPagePrintsItsDocumentOnTheChosenCloudPrinter() {
        long companyId = company.get("id").getAsLong();
        JsonObject printer = new JsonObject();
        printer.addProperty("company_id", companyId);
        printer.addProperty("sn", "SN-1");
        printer.addProperty("available", true);
        store.table("printer").insert(printer);
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("dtime", 0);
        String docId = store.table("order").insert(order).get("id").getAsString();

        FlutterContainerActivity page = flutterPage();
        Map<String, Object> doc = new HashMap<>();
        doc.put("docId", docId);
        doc.put("docType", "1");
        assertEquals(List.of("1"), fromDart("com.solriro.flutter/system", "printOrder", doc));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PrinterActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("printer_sn", "SN-1"));
        Screens.waitFor(() -> store.table("print_job").size() == 1);
        JsonObject job = store.table("print_job").all().get(0);
        assertEquals("SN-1", job.get("sn").getAsString());
        assertEquals(docId, job.get("object").getAsString());
    }

    @Test
    public void thePrinterPickedForThePageIsAnsweredOnce() {
        FlutterContainerActivity page = flutterPage();
        List<Object> answers = fromDart("com.solriro.flutter/system", "getPrintSn", null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PrinterActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("printer_sn", "SN-1"));
        assertEquals(List.of("SN-1"), answers);
        // A later print's chooser is left with back: the call already answered is not answered again.
        Map<String, Object> doc = new HashMap<>();
        doc.put("docId", "1");
        doc.put("docType", "1");
        fromDart("com.solriro.flutter/system", "printOrder", doc);
        ShadowActivity.IntentForResult again = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("SN-1"), answers);
    }

    @Test
    public void agreeingToThePrivacyTermsWithNoArgumentsIsAnswered() {
        assertEquals(List.of("1"), fromDart("com.solriro.flutter/system", "clickAgree", null));
    }

    @Test
    public void nativeRoutesOpenTheScreensTheyName() {
        flutterPage();
        FlutterBoost.instance().getPlugin().pushNativeRoute("/security", new HashMap<>());
        assertEquals(SecurityActivity.class.getName(), started().getComponent().getClassName());

        FlutterBoost.instance().getPlugin().pushNativeRoute("/stock_analysis", new HashMap<>());
        Intent shops = started();
        assertEquals(ShopSelectActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals("profitability.analysis", shops.getAction());

        Map<String, Object> client = new HashMap<>();
        client.put("client_id", 7);
        client.put("name", "Ann");
        FlutterBoost.instance().getPlugin().pushNativeRoute("/client_detail", client);
        Intent card = started();
        assertEquals(CustomerInfoActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getStringExtra("json").contains("\"id\":7"));

        // A route no native screen takes opens as a Flutter page.
        FlutterBoost.instance().getPlugin().pushFlutterRoute("/order_list", "u1", new HashMap<>());
        Intent flutter = started();
        assertEquals(FlutterContainerActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("/order_list", flutter.getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }

    @Test
    public void flutterJumpHelperOpensTheFlutterPageOnTheSharedEngine() {
        FlutterContainerActivity page = flutterPage();
        assertEquals("/server-address", page.getUrl());
        assertTrue(page.getFlutterEngine() == FlutterBoost.instance().getEngine());
        // Once the page is in front, its calls reach handlers holding it: "back" closes it.
        fromDart("com.solriro.flutter/system", "back", null);
        assertTrue(page.isFinishing());
    }

    /** The page's own side of channel: records each call and answers it with answer. */
    private static List<MethodCall> page(String channel, Object answer) {
        List<MethodCall> calls = new ArrayList<>();
        FlutterBoost.instance().getEngine().getDartExecutor().setDartMethodCallHandler(channel, (call, result) -> {
            calls.add(call);
            if (answer instanceof String && ((String) answer).startsWith("error ")) {
                result.error(((String) answer).substring(6), null, null);
            } else {
                result.success(answer);
            }
        });
        return calls;
    }

    @Test
    public void theBaseChannelAsksThePageForGroupsAndTellsItTheLogin() {
        List<MethodCall> calls = page("com.solriro.flutter/base", List.of(Map.of("id", 1, "name", "Tops")));
        List<Object> groups = new ArrayList<>();
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().getGroupInfo("goods_group", new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                groups.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("getGroupInfo", calls.get(0).method);
        assertEquals(Map.of("type", "goods_group"), calls.get(0).arguments);
        assertEquals(List.of(List.of(Map.of("id", 1, "name", "Tops"))), groups);
        // The login state goes over as 1 or 0.
        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.notifyFlutterLoginStatus(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("userValidity", calls.get(1).method);
        assertEquals(Map.of("login", 0), calls.get(1).arguments);
    }

    @Test
    public void theCreateChannelPrintsTheGoodsBarcodeOnTheChosenPrinter() {
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", company.get("id").getAsLong());
        goods.addProperty("name", "Shirt");
        goods.addProperty("item_ref", "A1");
        String goodsId = store.table("goods").insert(goods).get("id").getAsString();

        FlutterContainerActivity page = flutterPage();
        Map<String, Object> args = new HashMap<>();
        args.put("goods_id", goodsId);
        args.put("is_print_barcode_separator", "1");
        List<Object> answers = fromDart("com.solriro.flutter/create", "printBarCodeBySkuOne", args);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PrinterActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals("print_goods_barcode", chooser.intent.getStringExtra("print_type"));
        assertTrue(answers.isEmpty());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("printer_sn", "SN-2").putExtra("print_type", "print_goods_barcode"));
        Screens.waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("1"), answers);
        JsonObject job = store.table("print_job").all().get(0);
        assertEquals("SN-2", job.get("sn").getAsString());
        assertEquals("single", job.get("print_num_type").getAsString());
        assertEquals(1, job.get("count").getAsLong());
        // A call the create channel does not know is refused.
        assertEquals(List.of("notImplemented"), fromDart("com.solriro.flutter/create", "noSuchCall", null));
    }

    @Test
    public void theImageChannelHandsUploadsToThePageAndPassesOnItsAnswer() {
        List<MethodCall> calls = page("com.solriro.flutter/image", "[\"c1.jpg\"]");
        List<Object> seen = new ArrayList<>();
        UpLoadImgListener listener = new UpLoadImgListener() {
            @Override
            public void success(List<String> list) {
                seen.add(list);
            }

            @Override
            public void error(String msg) {
                seen.add("error " + msg);
            }
        };
        FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().uploadSync(Map.of("c1.jpg", "/tmp/c1.jpg"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("uploadSync", calls.get(0).method);
        assertEquals(Map.of("c1.jpg", "/tmp/c1.jpg"), calls.get(0).arguments);
        assertEquals(List.of("c1.jpg"), seen.get(0));
        // A failed upload reaches the caller with the page's error code only.
        page("com.solriro.flutter/image", "error upload_failed");
        FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().uploadSync(Map.of("c2.jpg", "/tmp/c2.jpg"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error upload_failed", seen.get(1));
        // The page's own calls on this channel are refused.
        assertEquals(List.of("notImplemented"), fromDart("com.solriro.flutter/image", "upload", null));
    }

    @Test
    public void dataIncreaseUpdatesReachThePageOnTheMainThreadFromAnyThread() throws Exception {
        List<MethodCall> calls = page("com.solriro.flutter/dataIncreaseUpdate", null);
        Thread worker = new Thread(() -> FlutterMethodHandlerHelper.flutterDataIncreaseUpdateMethodCallHandler
                .saveData("goods", Map.of("id", "5", "name", "Shirt")));
        worker.start();
        worker.join();
        Screens.waitFor(() -> !calls.isEmpty());
        assertEquals("goods", calls.get(0).method);
        assertEquals(Map.of("id", "5", "name", "Shirt"), calls.get(0).arguments);
    }

    @Test
    public void aStaffLogoutTriggersThePage() {
        List<MethodCall> calls = page("com.solriro.flutter/trigger", null);
        DataManager.getInstance().onLogout(false);
        Screens.waitFor(() -> !calls.isEmpty());
        assertEquals("staff_logout", calls.get(0).method);
        assertEquals("", DataCenterManager.INSTANCE.getUserDataObject().get("token"));
        // The page's own calls on this channel are refused.
        assertEquals(List.of("notImplemented"), fromDart("com.solriro.flutter/trigger", "staff_login", null));
    }

    @Test
    public void aPluginChangeRunsThePagesDownloadTaskAndReportsItsOutcome() {
        List<MethodCall> calls = page("com.solriro.flutter/triggerTask", true);
        DataManager.getInstance().savePluginChange(null);
        Screens.waitFor(() -> !calls.isEmpty());
        assertEquals("runTaskByKey", calls.get(0).method);
        assertEquals(Map.of("taskKey", "plugin_array", "taskType", "download"), calls.get(0).arguments);

        List<String> steps = new ArrayList<>();
        TaskListener listener = new TaskListener() {
            @Override
            public void onTaskProgressing() {
                steps.add("progressing");
            }

            @Override
            public void onTaskSuccess() {
                steps.add("success");
            }

            @Override
            public void onTaskFailed() {
                steps.add("failed");
            }
        };
        FlutterMethodHandlerHelper.flutterTaskTriggerMethodCallHandler.runTaskByKey("plugin_array", listener);
        Screens.waitFor(() -> steps.size() == 2);
        page("com.solriro.flutter/triggerTask", "error busy");
        FlutterMethodHandlerHelper.flutterTaskTriggerMethodCallHandler.runTaskByKey("plugin_array", listener);
        Screens.waitFor(() -> steps.size() == 4);
        assertEquals(List.of("progressing", "success", "progressing", "failed"), steps);
    }

    @Test
    public void theAnnexChannelDeletesACustomersAttachment() {
        long companyId = company.get("id").getAsLong();
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("type", "2");
        row.addProperty("name", "Ann");
        String customerId = store.table("customer").insert(row).get("id").getAsString();
        JsonObject attachment = new JsonObject();
        attachment.addProperty("company_id", companyId);
        attachment.addProperty("object_id", customerId);
        attachment.addProperty("object_type", "2");
        attachment.addProperty("type", "image");
        attachment.addProperty("image_name", "front.jpg");
        attachment.addProperty("sort", "0");
        attachment.addProperty("dtime", "0");
        String attachmentId = store.table("attachment").insert(attachment).get("id").getAsString();

        Screens.launch(new Intent(app, CustomerInfoActivity.class)
                .putExtra("json", "{\"id\":" + customerId + ",\"name\":\"Ann\",\"type\":2}"));
        List<Object> answers = fromDart("com.solriro.flutter/annex", "delete", new HashMap<>(Map.of("id", attachmentId)));
        Screens.waitFor(() -> !answers.isEmpty());
        assertEquals(Map.of("code", 0, "id", attachmentId), answers.get(0));
        assertEquals(0, store.table("attachment").size());
    }

    @Test
    public void offlineTheAnnexChannelAnswersACustomersDeleteWithAnError() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", company.get("id").getAsLong());
        row.addProperty("type", "2");
        row.addProperty("name", "Ann");
        String customerId = store.table("customer").insert(row).get("id").getAsString();
        Screens.launch(new Intent(app, CustomerInfoActivity.class)
                .putExtra("json", "{\"id\":" + customerId + ",\"name\":\"Ann\",\"type\":2}"));
        // The phone goes offline while the annex page deletes an attachment
        int port = TestApp.backend().port();
        TestApp.backend().stop();
        try {
            List<Object> answers = fromDart("com.solriro.flutter/annex", "delete", new HashMap<>(Map.of("id", "1")));
            Screens.waitFor(() -> !answers.isEmpty());
            assertEquals(List.of("error exception"), answers);
        } finally {
            TestApp.backend().start(port);
        }
    }

    @Test
    public void aFlutterPageSharesThroughTheSystemChooser() {
        FlutterContainerActivity page = flutterPage();
        Map<String, Object> share = new HashMap<>();
        share.put("title", "Order 12");
        share.put("url", "https://example.invalid/o/12");
        assertEquals(List.of("1"), fromDart("com.solriro.flutter/system", "system/appShare", share));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Order 12\nhttps://example.invalid/o/12", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCopiedImportPasswordLeadsFromTheFlutterPageToTheStreamImport() throws Exception {
        JsonObject command = new JsonObject();
        command.addProperty("code", "GM4711");
        command.addProperty("action", "import_receipt_order");
        command.addProperty("data", "https://example.invalid/import/4711");
        store.table("command").insert(command);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "GM4711"));
        // The start-up data as MainPresenter loads it on launch, with the user info's web pages.
        StartupResponse startup = Zennelia.getInstance().user()
                .startup(new ParamsBuilder().put("version", "2.65.8").put("project", "91").build()).blockingFirst();
        DataManager.getInstance().onStartup(startup.getVersion(), startup.getUserInfo());

        FlutterContainerActivity page = flutterPage();
        page.onWindowFocusChanged(true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without the stream-import plugin the import opens as a Flutter page; the password is used up.
        Intent next = started();
        assertEquals(FlutterContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/stream_import", next.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        // on the user info's import page (web_url import_purchase)
        String host = String.valueOf(((Map<?, ?>) next.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM)).get("host"));
        try (java.io.InputStream in = new java.net.URL(host).openStream()) {
            assertTrue(host, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<title>Import purchase</title>"));
        }
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCopiedImportPasswordOnANativeScreenIsUsedUpByTheStreamImportPlugin() {
        JsonObject command = new JsonObject();
        command.addProperty("code", "GM4712");
        command.addProperty("action", "import_receipt_order");
        command.addProperty("data", "https://example.invalid/import/4712");
        store.table("command").insert(command);
        fromDart("com.solriro.flutter/dataSync", "plugin_array", new HashMap<>(Map.of("data", List.of(plugin(236, 1)))));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "GM4712"));
        StartupResponse startup = Zennelia.getInstance().user()
                .startup(new ParamsBuilder().put("version", "2.65.8").put("project", "91").build()).blockingFirst();
        DataManager.getInstance().onStartup(startup.getVersion(), startup.getUserInfo());

        FlutterToolsActivity tools = Screens.launch(new Intent(app, FlutterToolsActivity.class));
        tools.onWindowFocusChanged(true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("/stream_import", started().getStringExtra(FlutterBoostActivity.EXTRA_URL));
        // Used up, so coming back to the screen does not ask again
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anExpiredImportPasswordIsReportedOnTheFlutterPage() {
        JsonObject command = new JsonObject();
        command.addProperty("code", "GM0815");
        command.addProperty("action", "import_receipt_order");
        command.addProperty("data", "https://example.invalid/import/815");
        command.addProperty("expire", System.currentTimeMillis() / 1000 - 60);
        store.table("command").insert(command);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "GM0815"));

        FlutterContainerActivity page = flutterPage();
        page.onWindowFocusChanged(true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.password_expired_copy_it_again), message.getText().toString());
        // An expired password stays on the clipboard for the user to replace.
        assertEquals("GM0815", ClipboardUtils.getText(app).toString());
    }

    @Test
    public void theDeveloperToolsStartTheH5ZipUpdate() {
        FlutterToolsActivity tools = Screens.launch(new Intent(app, FlutterToolsActivity.class));
        RecyclerView rows = tools.findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linearlayout).performClick();
        // The forced update carries no version: the service fetches its own package (download and
        // unzip are tested in H5UpdateTest).
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(net.zennelia.admin.h5update.UpdateService.class.getName(), update.getComponent().getClassName());
        assertFalse(update.hasExtra("version"));
    }

    @Test
    public void eachDeveloperToolsRowOpensWhatItNamesWhenTapped() {
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlutterBoost.instance().getPlugin().pushNativeRoute("/developer", new HashMap<>());
        FlutterToolsActivity tools = Screens.launch(Screens.nextStarted(more));
        Screens.screenshot(tools, "developer_tools");
        RecyclerView rows = tools.findViewById(R.id.recyclerview);

        tap(row(rows, "Switch server"));
        assertEquals("/server-address", started().getStringExtra(FlutterBoostActivity.EXTRA_URL));
        tap(row(rows, "Version info"));
        ArrayList<View> version = new ArrayList<>();
        Screens.waitFor(() -> {
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(version, "version: 2.65.8", View.FIND_VIEWS_WITH_TEXT);
            }
            return !version.isEmpty();
        });
        ShadowDialog.getLatestDialog().dismiss();
        tap(row(rows, "Update H5"));
        Screens.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(net.zennelia.admin.h5update.UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The developer tools' row whose title reads title. */
    private static TextView row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(R.id.title);
            if (title.contentEquals(shown.getText())) {
                return shown;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A tap on the view's middle, given to its window as a finger's. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    @Test
    public void theCreatePagesSaveSkuRebuildsTheSkusWithTheGoodsPrices() {
        ProductHelper.INSTANCE.setOriginGoodsBean(new Gson().fromJson("{\"price\":\"12\",\"sku\":["
                + "{\"color_id\":1,\"price\":\"10\",\"price_1\":\"9\",\"pre_buy\":\"3\",\"num\":\"2\"},"
                + "{\"color_id\":2,\"price\":\"11\"}]}", GoodsBean.class));
        // Flutter's await ends only once the SKUs are rebuilt.
        assertEquals(Collections.singletonList(null), fromDart("com.solriro.flutter/create", "saveSku", null));
        JsonArray sku = ProductHelper.INSTANCE.getSku();
        assertEquals(2, sku.size());
        JsonObject first = sku.get(0).getAsJsonObject();
        // The goods price overrides each SKU's; a price the goods leaves empty stays the SKU's own.
        assertEquals("12", first.get("price").getAsString());
        assertEquals("9", first.get("price_1").getAsString());
        // Pre-sale and quantity fields are not kept; the order is.
        assertFalse(first.has("pre_buy"));
        assertFalse(first.has("num"));
        assertEquals(1, sku.get(1).getAsJsonObject().get("order_by").getAsInt());
        // The goods being edited is process-wide; leave none behind.
        ProductHelper.INSTANCE.reset();
        ProductHelper.INSTANCE.setOriginGoodsBean(null);
    }

    private <T> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The main screen, opened with the company's bottom menu of those codes. */
    private MainActivity mainWithBottomMenu(String... codes) {
        JsonArray menu = new JsonArray();
        for (String code : codes) {
            JsonObject item = new JsonObject();
            item.addProperty("code", code);
            menu.add(item);
        }
        JsonObject config = new JsonObject();
        config.add("bottom_menu", menu);
        company.add("app_config", config);
        return Screens.launch(new Intent(app, MainActivity.class));
    }

    @Test
    public void theReportMarketingAndMoreTabsRunTheirFlutterPages() {
        MainActivity main = mainWithBottomMenu("goods", "report", "marketing", "more");
        Screens.waitFor(() -> main.tabs.getTabCount() == 4 && tab(main, FlutterMarkerFragment.class) != null);

        FlutterEngine report = tab(main, FlutterReportFragment.class).flutterEngine;
        assertEquals("report", report.getDartExecutor().getEntrypoint().dartEntrypointFunctionName);
        assertTrue(report.getPlugins().has(GmWebviewPlugin.class));
        FlutterEngine marketing = tab(main, FlutterMarkerFragment.class).flutterEngine;
        assertEquals("marketing", marketing.getDartExecutor().getEntrypoint().dartEntrypointFunctionName);
        // The marketing page shows no web view; it carries the network-state plugin instead.
        assertTrue(marketing.getPlugins().has(ConnectivityPlugin.class));
        // Each tab's own page reaches the app's handlers on its engine.
        assertEquals(List.of(DataManager.getInstance().getBaseDomain()), fromDart(report, "com.solriro.flutter/system", "getBaseUrl", null));
        assertEquals(List.of("1"), fromDart(marketing, "com.solriro.flutter/dataSync", "user_setting_object", new HashMap<>()));
        // The More tab shows the "/more" page on FlutterBoost's engine.
        MoreFragmentFresh more = tab(main, MoreFragmentFresh.class);
        Screens.waitFor(() -> more.fragment != null && more.fragment.isAdded());
        assertEquals("/more", more.fragment.getUrl());
    }

    @Test
    public void theReportPagesWebViewAnswersItsBackForwardReloadAndUserAgentCalls() {
        MainActivity main = mainWithBottomMenu("goods", "report");
        Screens.waitFor(() -> main.tabs.getTabCount() == 2 && tab(main, FlutterReportFragment.class) != null);
        main.tabs.getTabAt(1).select();
        FlutterEngine report = tab(main, FlutterReportFragment.class).flutterEngine;
        Screens.waitFor(() -> report.getActivityControlSurface().getAttachedActivity() == main);

        // The report page shows a web view and awaits each call it makes on the view's channel
        assertNotNull(report.getPlatformViewsController().createView(main, "net.zennelia.net/webview", 3, new HashMap<>()));
        for (String method : new String[]{"goBack", "goForward", "reload"}) {
            assertEquals(method, 1, fromDart(report, "net.zennelia.net/webview_3", method, null).size());
        }
        assertEquals(1, fromDart(report, "net.zennelia.net/webview_3", "userAgent", "Report").size());
    }
}
