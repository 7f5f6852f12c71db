package net.zennelia.admin.module.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.Json;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.analysis.FlowActivity;
import net.zennelia.admin.module.analysis.FlowSummaryActivity;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.finance.flow.FlowFragment;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.GsonUtils;

/** The summary of the flows that the flow list's filter selects, per payment way. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowSummaryTest {

    @Before
    public void setUp() {
        Books.loggedIn();
    }

    /** As the flow list's summary button opens it, with the list's filter. */
    private static FlowSummaryActivity open(String params) {
        Intent intent = new Intent(TestApp.getContext(), FlowSummaryActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("title", "All shops·Today");
        FlowSummaryActivity summary = Screens.launch(intent);
        Screens.waitFor(() -> summary.list.getAdapter().getCount() > 0);
        return summary;
    }

    private static List<String> rows(FlowSummaryActivity summary) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < summary.list.getAdapter().getCount(); i++) {
            View row = summary.list.getAdapter().getView(i, null, summary.list);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.value)).getText());
        }
        return rows;
    }

    @Test
    public void theFlowTabOfFinanceListsTheFlows() {
        Books.flow("F-1", "120", 1, "Cash", "Acme");
        TestApp.store().table("payment").first("number", "F-1").addProperty("tag", "#3#7#");
        // the cashier's payment of a document with no customer
        JsonObject way = new JsonObject();
        way.addProperty("company_id", Books.companyId);
        way.addProperty("name", "Card");
        JsonObject walkIn = Books.order("1026", 1, "", "20", new long[]{2, 1, 0});
        walkIn.remove("client_name");
        Zennelia.getInstance().order().cash(new ParamsBuilder().put("id", Json.string(walkIn, "id", "")).put("pos_payment",
                "[{\"payment_id\":" + Json.number(TestApp.store().table("payment_way").insert(way), "id", 0) + ",\"price\":\"20\"}]").build()).blockingFirst();
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        FinanceFragment finance = Books.finance(main);
        assertEquals("Flows", String.valueOf(finance.slidingTab.getTabAt(1).getText()));
        finance.pages.setCurrentItem(1);
        FlowFragment flows = (FlowFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlowFragment).findFirst().get();
        Screens.waitFor(() -> flows.recyclerView.getAdapter() != null && flows.recyclerView.getAdapter().getItemCount() > 1);
        List<String> shown = Books.texts(main, flows.recyclerView);
        assertTrue(flows.recyclerView.getChildCount() > 1);
        for (int i = 0; i < flows.recyclerView.getChildCount(); i++) {
            assertTrue(flows.recyclerView.getChildAt(i).getHeight() > 0);
        }
        assertTrue(shown.toString(), shown.contains("#F-1") && shown.contains("Card()"));
        // a flow's number and time read on one line
        int[] number = new int[2];
        int[] time = new int[2];
        flows.recyclerView.getChildAt(1).findViewById(R.id.flow_id).getLocationInWindow(number);
        flows.recyclerView.getChildAt(1).findViewById(R.id.time).getLocationInWindow(time);
        assertEquals(number[1], time[1]);
        // the header: the date presets beside the custom date, then the count, total and detail on one line
        View head = flows.recyclerView.getChildAt(0);
        assertEquals(middle(head.findViewById(R.id.time_range_1)), middle(head.findViewById(R.id.time_range_0)), 1);
        assertEquals(middle(flows.totalNum), middle(flows.btnDetail), 1);
        assertEquals("Detail", flows.btnDetail.getText().toString());
        // the count and the detail button keep clear of the screen's edges
        int[] count = new int[2];
        flows.totalNum.getLocationInWindow(count);
        assertTrue(count[0] >= 8 * main.getResources().getDisplayMetrics().density);
        // the select-all bar waits for batch mode
        assertTrue(!flows.checkBox.isShown());
        // The tagged flow draws the marks of its tags 3 and 7 on the screen, and no others
        int tagged = 0;
        for (int i = 0; i < flows.recyclerView.getChildCount(); i++) {
            View row = flows.recyclerView.getChildAt(i);
            if (row.findViewById(R.id.flow_id) != null && "#F-1".contentEquals(((TextView) row.findViewById(R.id.flow_id)).getText())) {
                ViewGroup marks = row.findViewById(R.id.tags);
                assertEquals(15, marks.getChildCount());
                tagged++;
                for (int mark = 0; mark < 15; mark++) {
                    assertEquals(mark == 2 || mark == 6, marks.getChildAt(mark).getGlobalVisibleRect(new Rect()));
                }
            }
        }
        assertEquals(1, tagged);
    }

    @Test
    public void afterAFlowIsDeletedFromTheListTheNextPageStillLoads() {
        for (int i = 0; i < 21; i++) {
            Books.flow("F-" + i, "1", 1, "Cash", "Acme");
        }
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        FinanceFragment finance = Books.finance(main);
        finance.pages.setCurrentItem(1);
        FlowFragment flows = (FlowFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlowFragment).findFirst().get();
        Screens.waitFor(() -> flows.recyclerView.getAdapter() != null && flows.recyclerView.getAdapter().getItemCount() == 21);
        // a long press offers the delete, which the check confirms
        flows.recyclerView.getChildAt(1).performLongClick();
        ((ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Books.answer(main, Screens.nextStarted(main), Activity.RESULT_OK, null);
        Screens.waitFor(() -> flows.clickFlow.getShow() == 0);
        // scrolled to the end, the second page comes under the first
        flows.recyclerView.scrollBy(0, 5000);
        flows.refreshLayout.startLoadMore();
        Screens.waitFor(() -> flows.recyclerView.getAdapter().getItemCount() == 22);
    }

    private static int middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() / 2;
    }

    @Test
    public void theFlowsAreSummedPerPaymentWay() throws Exception {
        Books.flow("F-1", "120", 1, "Cash", "Acme");
        Books.flow("F-2", "30.5", 1, "Cash", "Bolt");
        Books.flow("F-3", "50.00", 2, "Card", "Acme");
        FlowSummaryActivity summary = open("{\"type\":\"today\"}");
        assertEquals("All shops·Today", summary.mDKToolbar.mTvTitle.getText().toString());
        // the total first, then the payment ways in the backend's order, every sum with two decimals
        List<String> rows = rows(summary);
        assertEquals(3, rows.size());
        assertEquals("Total: 200.50", rows.get(0));
        assertEquals(Set.of("Cash: 150.50", "Card: 50.00"), Set.copyOf(rows.subList(1, rows.size())));
        View cash = summary.list.getAdapter().getView(rows.indexOf("Cash: 150.50"), null, summary.list);
        android.widget.LinearLayout clients = cash.findViewById(R.id.list);
        List<String> shares = new ArrayList<>();
        for (int i = 0; i < clients.getChildCount(); i++) {
            shares.add(((TextView) clients.getChildAt(i).findViewById(R.id.text1)).getText() + " " + ((TextView) clients.getChildAt(i).findViewById(R.id.text2)).getText());
        }
        assertEquals(Set.of("Acme: 120.00", "Bolt: 30.50"), Set.copyOf(shares));
        Screens.screenshot(summary, "flow_summary");
    }

    @Test
    public void theOrderSummarySumsTheDocumentsAndPrintsTheJournalOfItsFlows() {
        Books.order("1024", 1, "Acme", "30", new long[]{1, 3, 0}, new long[]{2, 2, 0});
        Books.flow("F-1", "120", 1, "Cash", "Acme");
        Books.flow("F-2", "30", 2, "Card", "Bolt");
        Books.printer("SN-1");
        // As the documents list's summary builds it, with the list's filter
        String params = GsonUtils.getInstance().beanToJson(new ParamsBuilder().put("type", "today").build());
        SummaryActivity summary = Screens.launch(new Intent(TestApp.getContext(), SummaryActivity.class)
                .putExtra("params", params).putExtra("title", "All shops·Today"));
        Screens.waitFor(() -> summary.list.getAdapter() != null && summary.list.getAdapter().getCount() == 4);
        List<String> shown = Books.texts(summary, summary.list);
        assertTrue(shown.toString(), shown.containsAll(List.of("5", "150.0", "Cash", "Card")));
        // the flow section opens the payment records, which print as a journal on the chosen printer
        // the flow section's head, its title and figure on one line, is what a finger taps
        View section = summary.list.getChildAt(1).findViewById(R.id.section);
        assertTrue(section.getHeight() > 0);
        assertEquals(section.findViewById(R.id.title).getTop(), section.findViewById(R.id.value).getTop());
        Books.tap(section);
        FlowActivity records = Screens.launch(Screens.nextStarted(summary));
        Screens.waitFor(() -> {
            // (its scroll may ask for page 1 before its first load does: a doubled list is pulled down, as a user would)
            if (records.list.getAdapter().getCount() > 3 && !records.swipeLayout.isRefreshing()) records.onRefresh();
            return records.list.getAdapter().getCount() == 3 && !records.swipeLayout.isRefreshing();
        });
        // a record's time and payment way read on one line
        // the header names its two amounts: document payments and merged payments
        Screens.waitFor(() -> Books.texts(records, records.list).containsAll(List.of(TestApp.getContext().getString(R.string.Client_arrears_documentArrears), "150.00",
                TestApp.getContext().getString(R.string.Client_arrears_mergeArrears), "0.00")));
        View record = records.list.getChildAt(1);
        assertEquals(record.findViewById(R.id.time).getTop(), record.findViewById(R.id.pay_name).getTop());
        records.onPrintClick();
        Books.answer(records, Screens.nextStarted(records), Activity.RESULT_OK, new Intent().putExtra("printer_sn", "SN-1"));
        Screens.waitFor(() -> Books.store().table("print_job").size() == 1);
        assertEquals("journal", Json.string(Books.store().table("print_job").all().get(0), "kind", ""));
    }

    @Test
    public void deletedAndOlderFlowsAreLeftOut() {
        Books.flow("F-1", "120", 1, "Cash", "Acme");
        Books.flow("F-2", "30", 1, "Cash", "Bolt").addProperty("show", 0);
        Books.flow("F-3", "50", 2, "Card", "Acme").addProperty("ctime", System.currentTimeMillis() / 1000 - 3 * 86400);
        assertEquals(List.of("Total: 120.00", "Cash: 120.00"), rows(open("{\"type\":\"today\"}")));
    }
}
