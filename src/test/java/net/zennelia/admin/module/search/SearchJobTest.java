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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** Searching the goods and the documents, as their list screens open the search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobTest {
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

    static SearchActivity search(String action, String keyword) {
        SearchActivity search = Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class).setAction(action));
        search.etSearch.setText(keyword);
        search.onEditorAction(search.etSearch, EditorInfo.IME_ACTION_SEARCH, null);
        return search;
    }

    static View firstRow(SearchActivity search) {
        Screens.screenshot(search, "search_" + search.getIntent().getAction());
        return search.list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aGoodsSearchListsTheMatchingGoodsAndOpensOne() {
        JsonObject shirt = row("goods", "item_ref", "SH-1");
        row("goods", "item_ref", "TR-9");
        SearchActivity search = search("goods.search", "sh");
        Screens.waitFor(() -> search.list.getAdapter() != null && search.list.getAdapter().getItemCount() == 1);
        // the mode switch names the mode a tap turns to; a goods without picture shows the placeholder
        assertEquals(app.getString(R.string.Product_search_fintStopUse), search.tvSearchMode.getText().toString());
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) firstRow(search).findViewById(R.id.image)).getHierarchy().hasPlaceholderImage());
        firstRow(search).performClick();
        Intent next = Screens.nextStarted(search);
        assertEquals(GoodsAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getData().getQuery().contains("\"" + Json.number(shirt, "id", 0) + "\""));
    }

    @Test
    public void aGoodsRowShowsItsPriceToThePricesDecimals() {
        Zennelia.getInstance().goods().add(new ParamsBuilder().put("item_ref", "SH-1").put("price", "12.5").build()).blockingFirst();
        SearchActivity search = search("goods.search", "sh");
        Screens.waitFor(() -> search.list.getAdapter() != null && search.list.getAdapter().getItemCount() == 1);
        assertEquals("12.50", ((android.widget.TextView) firstRow(search).findViewById(R.id.tv_1)).getText().toString());
    }

    /** The goods numbers the list shows, once each row is laid out. */
    private static List<String> shown(SearchActivity search) {
        List<String> refs = new ArrayList<>();
        for (int i = 0; search.list.getAdapter() != null && i < search.list.getAdapter().getItemCount(); i++) {
            if (search.list.findViewHolderForAdapterPosition(i) == null) return null;
            refs.add(((android.widget.TextView) search.list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_ref)).getText().toString());
        }
        refs.sort(null);
        return refs;
    }

    @Test
    public void findDisabledListsOnlyTheDisabledGoodsAndTheNormalSearchTheOthers() {
        // Goods added and the "-2" ones disabled with the requests the goods screens send
        for (String ref : new String[] {"SH-1", "SH-2", "TR-1", "TR-2"}) {
            String id = Zennelia.getInstance().goods().add(new ParamsBuilder().put("item_ref", ref).build()).blockingFirst().getId();
            if (ref.endsWith("2")) Zennelia.getInstance().goods().disable(new ParamsBuilder().put("id", id).put("disable", 1).build()).blockingFirst();
        }
        SearchActivity search = search("goods.search", "sh");
        Screens.waitFor(() -> Arrays.asList("SH-1").equals(shown(search)));
        search.etSearch.setText("");
        search.onEditorAction(search.etSearch, EditorInfo.IME_ACTION_SEARCH, null);
        Screens.waitFor(() -> Arrays.asList("SH-1", "TR-1").equals(shown(search)));
        search.tvSearchMode.performClick();
        assertEquals(app.getString(R.string.search_able), search.tvSearchMode.getText().toString());
        Screens.waitFor(() -> Arrays.asList("SH-2", "TR-2").equals(shown(search)));
        search.etSearch.setText("sh");
        search.onEditorAction(search.etSearch, EditorInfo.IME_ACTION_SEARCH, null);
        Screens.waitFor(() -> Arrays.asList("SH-2").equals(shown(search)));
        Screens.screenshot(search, "search_disabled_goods");
    }

    @Test
    public void aDocumentSearchFindsTheNumberAndOpensTheDocument() {
        row("order", "number", "XS-2031").addProperty("client_name", "Maple");
        row("order", "number", "XS-4410").addProperty("client_name", "Birch");
        SearchActivity search = search("order.search", "maple");
        Screens.waitFor(() -> search.list.getAdapter() != null && search.list.getAdapter().getItemCount() == 1);
        // a found document shows no batch tick
        assertTrue(!firstRow(search).findViewById(R.id.radio).isShown());
        firstRow(search).performClick();
        Intent next = Screens.nextStarted(search);
        assertEquals(NWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCustomerSearchFindsTheNameWhateverItsCase() {
        row("customer", "name", "Maple Ltd");
        row("customer", "name", "Birch");
        SearchActivity search = search("customer.search", "maple");
        Screens.waitFor(() -> search.list.getAdapter() != null && search.list.getAdapter().getItemCount() == 1);
        assertEquals("Maple Ltd", ((android.widget.TextView) firstRow(search).findViewById(R.id.name)).getText().toString());
        // a found customer shows no batch tick, and an enabled one no disabled mark nor premium badge
        assertTrue(!firstRow(search).findViewById(R.id.radio).isShown());
        assertTrue(!firstRow(search).findViewById(R.id.img_disable).isShown() && !firstRow(search).findViewById(R.id.img_premium).isShown());
    }

    @Test
    public void nothingFoundSaysSo() {
        row("goods", "item_ref", "SH-1");
        SearchActivity search = search("goods.search", "zz");
        // The empty view shows the search tip until the answer turns it into "none found"
        Screens.waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE
                && app.getString(R.string.Search_none_tips).equals(search.tvEmpty.getText().toString()));
        assertEquals(0, search.list.getAdapter().getItemCount());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }
}
