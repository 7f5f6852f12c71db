package net.zennelia.admin.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** Searching the reserved and the shipping goods, as their manage screens open the search (a JVM of its own: the search screen keeps state between tests). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReserveSearchJobTest {
    private Application app;
    private Store store;
    private long companyId;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        companyId = LoggedIn.company("North", 1).companyId;
    }

    private JsonObject row(String table, String field, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty(field, value);
        return store.table(table).insert(row);
    }

    @Test
    public void aPreSellSearchListsTheMatchingReservedGoods() {
        storedDocument(6, "SH-1", "4");
        storedDocument(6, "TR-9", "2");
        SearchActivity search = SearchJobTest.search("pre.sell.manage", "sh");
        Screens.waitFor(() -> search.list.getAdapter() != null && search.list.getAdapter().getItemCount() == 1);
        assertTrue(SearchJobTest.firstRow(search).getHeight() > 0);
        // each total's caption stands over its column of the rows
        View row = SearchJobTest.firstRow(search);
        assertEquals(centre(row.findViewById(R.id.tv_left)), centre(search.mTvLeft));
        assertEquals(centre(row.findViewById(R.id.tv_right)), centre(search.mTvRight));
    }

    @Test
    public void aShippingSearchOpensTheMatchingGoodsDetail() {
        storedDocument(1, "SH-1", "4");
        storedDocument(1, "TR-9", "2");
        SearchActivity search = SearchJobTest.search("part.shipping.manage", "sh");
        Screens.waitFor(() -> search.list.getAdapter() != null && search.list.getAdapter().getItemCount() == 1);
        SearchJobTest.firstRow(search).performClick();
        Intent next = Screens.nextStarted(search);
        assertEquals(net.zennelia.admin.module.reservation.ShippingGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SH-1", next.getStringExtra("title"));
    }

    private static int centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] + view.getWidth() / 2;
    }

    /** A document of the type with one line of its own goods. */
    private void storedDocument(int type, String itemRef, String quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", String.valueOf(itemRef.hashCode() & 0xffff));
        line.addProperty("item_ref", itemRef);
        line.addProperty("quantity", quantity);
        com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
        lines.add(line);
        JsonObject order = row("order", "number", "D-" + itemRef);
        order.addProperty("type", type);
        order.addProperty("client_type", 1);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.add("goods", lines);
    }

}
