package net.zennelia.admin.module.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Json;
import net.zennelia.admin.R;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.finance.order.transfer.TransferOrderSummaryActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.widget.daterangechooser.DateRangeData;
import net.zennelia.lib.core.bean.Order;

/**
 * A document opened from a list: its page comes from the backend, and the more menu acts on it
 * (remark, delete, print).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderPageTest {
    private JsonObject order;

    @Before
    public void setUp() {
        Books.loggedIn();
        order = Books.order("1024", 1, "Acme", "30", new long[]{1, 3, 0});
    }

    @Test
    public void theFinanceTabListsTheDocumentsUnderAMenuOfItsOwnTitles() {
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(2);
        FinanceFragment finance = (FinanceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinanceFragment).findFirst().get();
        OrderFragment orders = (OrderFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().get();
        Screens.waitFor(() -> orders.recyclerView.getAdapter() != null && orders.recyclerView.getAdapter().getItemCount() > 1);
        List<String> shown = Books.texts(main, orders.recyclerView);
        assertTrue(orders.recyclerView.getChildCount() > 1);
        for (int i = 0; i < orders.recyclerView.getChildCount(); i++) {
            assertTrue(orders.recyclerView.getChildAt(i).getHeight() > 0);
        }
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("1024")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Acme")));

        // The menu as it pops up: the titles in the order its rows show them
        finance.toolbar.mIvRight.performClick();
        Screens.waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        ListView rows = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) rows.getAdapter().getItem(i)).getTitle().toString());
        }
        assertEquals(List.of(TestApp.getContext().getString(R.string.Search), TestApp.getContext().getString(R.string.Order_print),
                TestApp.getContext().getString(R.string.Finance_batch)), titles);
    }

    @Test
    public void theTransferSummaryOpensSortedByItsFirstOrder() {
        // As the documents list's summary opens it when the filter picks sent transfers
        TransferOrderSummaryActivity summary = Screens.launch(new Intent(TestApp.getContext(), TransferOrderSummaryActivity.class)
                .putExtra(TransferOrderSummaryActivity.IS_TRANSFER_OUT, true)
                .putExtra(TransferOrderSummaryActivity.DATE_RANGE_USE_DATA, new DateRangeData(0, new Date(), new Date())));
        Screens.screenshot(summary, "transfer_summary");
        TextView sort = (TextView) summary.mSpinner.getSelectedView();
        assertTrue(sort.getHeight() > 0);
        assertEquals(TestApp.getContext().getString(R.string.Product_stockUp), sort.getText().toString());
    }

    private NWebActivity open() {
        NWebActivity page = Screens.launch(NWebActivity.viewOrder(TestApp.getContext(), new Order(Json.string(order, "id", ""), "1024")));
        // The more menu opens once the document's details have arrived
        Screens.waitFor(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof BottomSheet)) {
                page.mDKToolbar.mIvRight.performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof BottomSheet;
        });
        ShadowDialog.getLatestDialog().dismiss();
        return page;
    }

    private static void choose(NWebActivity page, int option) {
        page.onOptionClick(true, new Option("", 0, option));
        Screens.waitFor(() -> true);
    }

    @Test
    public void theDocumentPageLoadsAndTakesARemark() throws Exception {
        NWebActivity page = open();
        String loaded = shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(TestApp.backend().url() + "web/doc_detail?id=" + Json.string(order, "id", "")));
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("#1024"));
        }
        Screens.screenshot(page, "order_page");

        choose(page, Option.FUNCTION_REMARK);
        ((EditText) Books.dialog().findViewById(R.id.edit_text)).setText("Call before delivery");
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "Call before delivery".equals(Json.string(order, "remark", "")));
    }

    @Test
    public void sharingOffersTheDocumentsPageLink() {
        NWebActivity page = open();
        choose(page, Option.FUNCTION_SHARE_MORE);
        Intent chooser = Screens.nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1024 Acme") && text.endsWith("web/doc_detail?id=" + Json.string(order, "id", "")));
    }

    @Test
    public void deletingAfterTheCheckRemovesTheDocumentAndClosesThePage() {
        NWebActivity page = open();
        choose(page, Option.FUNCTION_DELETE);
        Intent check = Screens.nextStarted(page);
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("delete_order", check.getAction());
        Books.answer(page, check, Activity.RESULT_OK, null);
        Screens.waitFor(page::isFinishing);
        assertNotEquals(0, Json.number(order, "dtime", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void printingGoesToTheChosenCloudPrinter() {
        Books.printer("SN-1");
        NWebActivity page = open();
        choose(page, Option.FUNCTION_PRINT_ORDER);
        Intent chooser = Screens.nextStarted(page);
        assertEquals(PrinterActivity.class.getName(), chooser.getComponent().getClassName());
        Books.answer(page, chooser, Activity.RESULT_OK, new Intent().putExtra("printer_sn", "SN-1"));
        Screens.waitFor(() -> Books.store().table("print_job").size() == 1);
        JsonObject job = Books.store().table("print_job").all().get(0);
        assertEquals("SN-1", Json.string(job, "sn", ""));
        assertEquals(Json.string(order, "id", ""), Json.string(job, "object", ""));
        assertTrue(order.get("is_printed").getAsBoolean());
    }

    @Test
    public void aPrinterTheCompanyDoesNotHaveIsRefused() {
        Books.printer("SN-1");
        NWebActivity page = open();
        choose(page, Option.FUNCTION_PRINT_ORDER);
        Books.answer(page, Screens.nextStarted(page), Activity.RESULT_OK, new Intent().putExtra("printer_sn", "SN-9"));
        Screens.waitFor(() -> "Choose a cloud printer".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, Books.store().table("print_job").size());
    }

    @Test
    public void aDeletedDocumentHasNoMenu() {
        order.addProperty("dtime", 1);
        NWebActivity page = Screens.launch(NWebActivity.viewOrder(TestApp.getContext(), new Order(Json.string(order, "id", ""), "1024")));
        Screens.waitFor(() -> "The document does not exist".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        page.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(() -> true);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof BottomSheet));
    }
}
