package net.zennelia.admin.module.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Json;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.declaration.DeclarationDetailActivity;
import net.zennelia.admin.module.declaration.DeclarationDetailFragment;
import net.zennelia.admin.module.declaration.DeclarationGoodFragment;
import net.zennelia.admin.module.declaration.GenerateDeclarationActivity;
import net.zennelia.admin.module.declaration.SupplierDeclarationActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Supplier declarations: the chosen customer documents are ordered from the goods' suppliers as
 * pre-buy documents; declarations are listed, opened and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeclarationTest {
    private static final long SUPPLIER = 77;
    private JsonObject first;
    private JsonObject second;

    @Before
    public void setUp() {
        Books.loggedIn();
        // goods 1 comes from the supplier, goods 2 from nobody
        first = Books.order("1001", 1, "Acme", "30", new long[]{1, 3, SUPPLIER}, new long[]{2, 1, 0});
        second = Books.order("1002", 1, "Bolt", "20", new long[]{1, 2, SUPPLIER});
    }

    /** As the document list's declaration menu opens it, with the list's filter. */
    private static GenerateDeclarationActivity generate() {
        Intent intent = new Intent(TestApp.getContext(), GenerateDeclarationActivity.class);
        // OrderFragment.declaration() hands over a ParamsBuilder's map: the shared request fields and the filter
        intent.putExtra("params", Json.GSON.toJson(new ParamsBuilder().put("bi_key", "document_list").put("type", "today").build()));
        intent.putExtra("title", "Sale documents·Today");
        GenerateDeclarationActivity generate = Screens.launch(intent);
        Screens.waitFor(() -> generate.adapter.getItemCount() == 2);
        return generate;
    }

    private JsonObject declareBoth() {
        GenerateDeclarationActivity generate = generate();
        Books.tap(generate.checkBox);
        assertTrue(generate.toolbar.mTvRight.isEnabled());
        Books.tap(generate.toolbar.mTvRight);
        Screens.waitFor(() -> Books.store().table("declaration").size() == 1);
        return Books.store().table("declaration").all().get(0);
    }

    @Test
    public void chosenDocumentsAreOrderedFromTheirSupplier() {
        GenerateDeclarationActivity generate = generate();
        // each document's tick carries no text of its own
        assertTrue(!Books.texts(generate, generate.recyclerView).contains("Radio"));
        // a document reads on one line: its tick, then its number level with its time
        View row = generate.recyclerView.getChildAt(0);
        int[] tick = new int[2], number = new int[2];
        row.findViewById(R.id.radio).getLocationInWindow(tick);
        row.findViewById(R.id.order_id).getLocationInWindow(number);
        assertTrue(sameLine(row, R.id.order_id, R.id.time) && tick[0] + row.findViewById(R.id.radio).getWidth() <= number[0]);
        // a tap on the tick picks the document
        touch(row, row.findViewById(R.id.radio));
        Screens.waitFor(() -> generate.toolbar.mTvRight.isEnabled());
        Books.tap(generate.checkBox);
        Books.tap(generate.toolbar.mTvRight);
        Intent next = Screens.nextStarted(generate);
        assertEquals("/supplier_declaration", next.getStringExtra("url"));
        assertTrue(generate.isFinishing());

        JsonObject declaration = Books.store().table("declaration").all().get(0);
        assertEquals("5", Json.string(declaration, "quantity", ""));
        assertEquals(2, Json.number(first, "declaration_status", 0));
        assertEquals(2, Json.number(second, "declaration_status", 0));
        long reserveId = declaration.getAsJsonArray("created_reserve_doc").get(0).getAsLong();
        JsonObject reserve = Books.store().table("order").get(reserveId);
        assertEquals(6, Json.number(reserve, "type", 0));
        assertEquals(SUPPLIER, Json.number(reserve, "client_id", 0));
        assertEquals(1, declaration.getAsJsonArray("unowned_goods").size());
    }

    @Test
    public void theFinanceMenusDeclarationAsksForADocumentTypeFilterFirst() {
        Books.plugin(210, null);
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        FinanceFragment finance = Books.finance(main);
        Screens.waitFor(() -> finance.toolbar.mIvRight.isShown());
        finance.toolbar.mIvRight.performClick();
        Screens.waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        ListView rows = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        int last = rows.getAdapter().getCount() - 1;
        assertEquals(main.getString(R.string.order_supplierDeclaration), ((MenuItem) rows.getAdapter().getItem(last)).getTitle().toString());
        // no document type filtered yet: the dialog names the filter that declarations need
        rows.performItemClick(null, last, 0);
        Screens.waitFor(() -> Books.dialog() != null);
        assertEquals("To use supplier declarations, first filter the documents to Sale, Presale or Return",
                ((android.widget.TextView) Books.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aListThatChangedMeanwhileIsNotDeclared() {
        GenerateDeclarationActivity generate = generate();
        Books.order("1003", 1, "Cole", "10", new long[]{1, 1, SUPPLIER});
        Books.tap(generate.checkBox);
        Books.tap(generate.toolbar.mTvRight);
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The list has changed"));
        assertEquals(0, Books.store().table("declaration").size());
        assertEquals(0, Json.number(first, "declaration_status", 0));
    }

    @Test
    public void declarationsAreListedAndDeletedFromTheList() {
        declareBoth();
        // More → /supplier_form opens the list
        SupplierDeclarationActivity list = Screens.launch(new Intent(TestApp.getContext(), SupplierDeclarationActivity.class));
        Screens.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        List<String> texts = Books.texts(list, list.recyclerView);
        assertTrue(texts.toString(), texts.contains("5"));
        assertTrue(sameLine(list.recyclerView.getChildAt(0), R.id.order_id, R.id.time));
        // the list is named and has a way back
        DKToolbar toolbar = list.findViewById(R.id.toolbar);
        assertEquals(list.getString(R.string.order_supplierDeclaration), toolbar.mTvTitle.getText().toString());

        list.recyclerView.getChildAt(0).performLongClick();
        Screens.waitFor(() -> Books.dialog() != null);
        Books.dialog().getListView().performItemClick(null, 0, 0);
        Screens.waitFor(() -> Books.dialog() != null && Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 0);
        assertEquals(0, Books.store().table("declaration").size());
        assertEquals(0, Json.number(first, "declaration_status", 0));
    }

    @Test
    public void aDeclarationShowsItsGoodsAndDocumentsAndIsDeletedFromItsPage() {
        // the goods from nobody was sold with its photo
        first.getAsJsonArray("goods").get(1).getAsJsonObject().addProperty("img", "goods/2.jpg");
        // another from nobody, sold on a line without a photo: its stored photo shows
        JsonObject stored = new JsonObject();
        stored.addProperty("company_id", Books.companyId);
        stored.addProperty("item_ref", "A-3");
        stored.addProperty("img", "goods/3.jpg");
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", Json.number(Books.store().table("goods").insert(stored), "id", 0));
        line.addProperty("item_ref", "A-3");
        line.addProperty("quantity", "1");
        second.getAsJsonArray("goods").add(line);
        JsonObject declaration = declareBoth();
        Intent intent = new Intent(TestApp.getContext(), DeclarationDetailActivity.class);
        intent.putExtra("DOC_ID", Json.string(declaration, "id", ""));
        DeclarationDetailActivity detail = Screens.launch(intent);
        Screens.waitFor(() -> detail.getFragments().size() == 3);
        // the three pages' segments name them, the created pre-buy documents chosen
        assertEquals(List.of("No supplier", "Pre-buy docs", "Source docs"), Books.texts(detail, detail.segGroup));
        assertTrue(detail.rbCenter.isChecked());
        // the segments carry no radio circle; a pre-buy document reads on one line, a goods with its picture
        assertNull(detail.rbLeft.getButtonDrawable());
        Books.texts(detail, detail.segGroup);
        assertTrue(sameLine(((DeclarationDetailFragment) detail.getFragments().get(1)).recyclerView.getChildAt(0), R.id.order_id, R.id.time));
        // its mark reads as a word, not as its key
        assertEquals("Pre-buy", ((android.widget.TextView) ((DeclarationDetailFragment) detail.getFragments().get(1)).recyclerView.getChildAt(0).findViewById(R.id.reserve_mark)).getText().toString());
        androidx.recyclerview.widget.RecyclerView unowned = ((DeclarationGoodFragment) detail.getFragments().get(0)).recyclerView;
        assertEquals(2, unowned.getChildCount());
        for (int i = 0; i < 2; i++) {
            View goods = unowned.getChildAt(i);
            assertTrue(goods.findViewById(R.id.image).getHeight() > 0 && sameLine(goods, R.id.item_ref, R.id.tv_num));
            // a goods shows the placeholder picture while its photo loads: A-2 its line's, A-3 its stored one
            com.facebook.drawee.view.SimpleDraweeView image = goods.findViewById(R.id.image);
            assertTrue(image.getHierarchy().hasPlaceholderImage());
            String photo = "/goods/" + ((android.widget.TextView) goods.findViewById(R.id.item_ref)).getText().toString().substring(2) + ".jpg";
            assertTrue(String.valueOf(image.getController()), String.valueOf(image.getController()).contains(photo));
        }

        Books.tap(detail.toolbar.mTvRight);
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(detail::isFinishing);
        long reserveId = declaration.getAsJsonArray("created_reserve_doc").get(0).getAsLong();
        assertNotEquals(0, Json.number(Books.store().table("order").get(reserveId), "dtime", 0));
        assertEquals(0, Json.number(second, "declaration_status", 0));
    }

    private static boolean sameLine(View row, int first, int second) {
        int[] a = new int[2], b = new int[2];
        row.findViewById(first).getLocationInWindow(a);
        row.findViewById(second).getLocationInWindow(b);
        return row.findViewById(first).getHeight() > 0 && Math.abs(a[1] - b[1]) < row.findViewById(first).getHeight();
    }

    /** A finger's tap on the view, given to the row as the screen gives it. */
    private static void touch(View row, View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    @Test
    public void aDeclarationWhoseGoodsArrivedStays() {
        JsonObject declaration = declareBoth();
        long reserveId = declaration.getAsJsonArray("created_reserve_doc").get(0).getAsLong();
        Books.store().table("order").get(reserveId).addProperty("shipping_status", 1);
        Intent intent = new Intent(TestApp.getContext(), DeclarationDetailActivity.class);
        intent.putExtra("DOC_ID", Json.string(declaration, "id", ""));
        DeclarationDetailActivity detail = Screens.launch(intent);
        Screens.waitFor(() -> detail.getFragments().size() == 3);
        Books.tap(detail.toolbar.mTvRight);
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("has received goods"));
        assertEquals(1, Books.store().table("declaration").size());
    }
}
