package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.security.SecurityValidateDialog;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.bean.CustomerFilter;
import net.zennelia.admin.module.customer.checkout.BusinessDataUtil;
import net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.customer.checkout.UnPaidAdapter;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.intent.CustomerCreateIntentData;
import net.zennelia.lib.core.bean.UnPaidOrder;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Customer jobs: adding a customer (and the required name), the points, debt and goods histories
 * of a card, and how chosen unpaid orders share the money collected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerJobsTest {
    private Application app;
    private Store store;
    private LoggedIn login;
    private long companyId;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.shop();
        companyId = login.companyId;
    }

    private JsonObject storedCustomer(String name) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("type", "1");
        row.addProperty("name", name);
        row.addProperty("debt", "0");
        row.addProperty("disable", 0);
        return store.table("customer").insert(row);
    }

    /** A payment flow of the customer. */
    private JsonObject storedPayment(JsonObject customer, String number, String price, long ctime) {
        JsonObject pay = new JsonObject();
        pay.addProperty("company_id", companyId);
        pay.addProperty("client_id", id(customer));
        pay.addProperty("number", number);
        pay.addProperty("price", price);
        pay.addProperty("payment_name", "Cash");
        pay.addProperty("ctime", ctime);
        pay.addProperty("show", 1);
        return store.table("payment").insert(pay);
    }

    /** The company's payment ways of these names, in their order. */
    private void storedPaymentWays(String... names) {
        for (String name : names) {
            JsonObject way = new JsonObject();
            way.addProperty("company_id", companyId);
            way.addProperty("name", name);
            store.table("payment_way").insert(way);
        }
    }

    /** An order of the customer: lines are {goods_id, quantity, price}. */
    private JsonObject storedOrder(JsonObject customer, String number, long ctime, String total, String paid, long[]... lines) {
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("number", number);
        order.addProperty("type", 1);
        order.addProperty("client_id", customer.get("id").getAsLong());
        order.addProperty("client_name", customer.get("name").getAsString());
        order.addProperty("shop_id", 1);
        order.addProperty("ctime", ctime);
        order.addProperty("total_price", total);
        order.addProperty("paid_price", paid);
        JsonArray goods = new JsonArray();
        for (long[] line : lines) {
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", line[0]);
            row.addProperty("item_ref", "A-" + line[0]);
            row.addProperty("name", "Shirt " + line[0]);
            row.addProperty("quantity", line[1]);
            row.addProperty("price", line[2]);
            goods.add(row);
        }
        order.add("goods", goods);
        return store.table("order").insert(order);
    }

    private static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    /** The texts of the rows the list draws, after laying the window out at a phone's size. */
    private static List<String> drawnRows(Activity activity, String screen, RecyclerView list) {
        Screens.screenshot(activity, screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(row.getHeight() > 0);
            StringBuilder text = new StringBuilder();
            texts(row, text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    /** Whether the two drawn views share a line on the screen. */
    private static boolean onOneLine(View a, View b) {
        int[] at = new int[2], bt = new int[2];
        a.getLocationInWindow(at);
        b.getLocationInWindow(bt);
        return a.getHeight() > 0 && b.getHeight() > 0 && at[1] < bt[1] + b.getHeight() && bt[1] < at[1] + a.getHeight();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theCustomersTabShowsTheStoredCustomers() {
        storedCustomer("Ann");
        storedCustomer("Bob");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        Screens.waitFor(() -> customers.list.getAdapter() != null && customers.list.getAdapter().getItemCount() >= 2);
        List<String> rows = drawnRows(main, "customers", customers.list);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Ann")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Bob")));
        // The sort is in the header above the first row; a row's level mark is a small badge
        int[] head = new int[2], first = new int[2];
        customers.head.getLocationInWindow(head);
        customers.list.getChildAt(0).getLocationInWindow(first);
        assertTrue(customers.spinner.isShown() && head[1] + customers.head.getHeight() <= first[1]);
        // The list takes the page from the toolbar down; the scrolled-away header's summary is not drawn yet
        int[] bar = new int[2], list = new int[2];
        customers.toolbar.getLocationInWindow(bar);
        customers.list.getLocationInWindow(list);
        assertTrue(list[1] == bar[1] + customers.toolbar.getHeight() && customers.list.getHeight() > 1920 * 3 / 4 && !customers.miniLayout.isShown());
        for (int i = 0; i < customers.list.getChildCount(); i++) {
            View vip = customers.list.getChildAt(i).findViewById(R.id.vip);
            assertTrue(!vip.isShown() || vip.getWidth() < customers.list.getWidth() / 4);
        }
        // The sort's caption and the count read as words
        StringBuilder page = new StringBuilder();
        texts(customers.getView(), page);
        assertTrue(page.toString(), page.toString().contains("Created") && page.toString().contains("Rows in total: 2"));
    }

    @Test
    public void theDebtSortKeptFromLastTimeOpensAnEmptyCustomerList() {
        // the debt sort (the fifth) was picked last time; the company has no customers yet
        DataManager.getInstance().setClientSpinnerType(4);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        Screens.waitFor(() -> customers.list.getAdapter() != null && !refreshing(customers));
        assertEquals(CustomerFilter.Companion.getDEBT_MOST().getName(), customers.spinner.getSelectedItem());
        assertEquals(0, customers.list.getAdapter().getItemCount());
    }

    @Test
    public void theSortsByDaysShowTheDaysOfEachCustomer() {
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 86400 - 60;
        storedOrder(storedCustomer("Ann"), "S1", threeDaysAgo, "50", "10");
        storedCustomer("Bob");
        storedCustomer("Cy");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        Screens.waitFor(() -> customers.list.getAdapter() != null && customers.list.getAdapter().getItemCount() == 4 && !refreshing(customers));
        // Owing the longest, then longest since the last purchase: Ann's row reads her 3 days
        for (String sort : new String[]{"Owing the longest", "Longest since the last purchase"}) {
            for (int i = 0; i < customers.spinner.getCount(); i++) {
                if (sort.equals(customers.spinner.getItemAtPosition(i))) {
                    customers.spinner.setSelection(i);
                }
            }
            Screens.waitFor(() -> {
                List<String> rows = drawnRows(main, "customers_days", customers.list);
                return rows.size() > 2 && rows.stream().anyMatch(r -> r.startsWith("A Ann") && (r + " ").contains(" 3 "));
            });
            // the days (and their caption in the header row) stand apart from the amounts
            for (int i = 0; i < customers.list.getChildCount(); i++) {
                View row = customers.list.getChildAt(i);
                assertTrue(row.findViewById(R.id.day).getLeft() > row.findViewById(R.id.layout_debt_container).getRight());
            }
        }
    }

    @Test
    public void enablingTwoPickedSuppliersAsksAboutTwoAndEnablesThem() {
        login.plugin(134, null);
        List<JsonObject> stopped = new ArrayList<>();
        for (String name : new String[]{"Ada", "Ben", "Cal"}) {
            JsonObject supplier = storedCustomer(name);
            supplier.addProperty("type", "2");
            supplier.addProperty("disable", 1);
            stopped.add(supplier);
        }
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(1);
        Screens.waitFor(() -> main.mCTVTabs.getChildCount() == 2 && main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CustomerFragment && ((CustomerFragment) f).list.getAdapter() != null && !refreshing((CustomerFragment) f)));
        // The drawer's supplier tab turns the page to the suppliers
        main.getDrawer().openDrawer(androidx.core.view.GravityCompat.START, false);
        main.mCTVTabs.getChildAt(1).performClick();
        main.getDrawer().closeDrawer(androidx.core.view.GravityCompat.START, false);
        CustomerFragment suppliers = (CustomerFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerFragment).findFirst().get();
        Screens.waitFor(() -> suppliers.isSupplier() && suppliers.list.getAdapter() != null && suppliers.list.getAdapter().getItemCount() == 4);

        suppliers.btnMultiSelect.performClick();
        suppliers.list.getChildAt(1).performClick();
        suppliers.list.getChildAt(2).performClick();
        // tapped again until the question shows (a tap within 500 ms of the last one is dropped)
        Screens.waitFor(() -> suppliers.btnDisabled.performClick() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set 2 suppliers to active?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the list shows the newest first: Cal and Ben are enabled, Ada stays stopped
        Screens.waitFor(() -> "0".equals(stopped.get(2).get("disable").getAsString()) && "0".equals(stopped.get(1).get("disable").getAsString()));
        assertEquals("1", stopped.get(0).get("disable").getAsString());
    }

    @Test
    public void theSupplierTabTappedWhileTheCustomersLoadShowsTheSuppliers() {
        login.plugin(134, null);
        for (String name : new String[]{"Helmi", "Eero", "Aino"}) storedCustomer(name);
        storedCustomer("Maker").addProperty("type", "2");
        storedCustomer("Weaver").addProperty("type", "2");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment tab = customersTab(main);
        Screens.waitFor(() -> main.mCTVTabs.getChildCount() == 2 && tab.list.getAdapter() != null && tab.list.getAdapter().getItemCount() > 0 && !refreshing(tab));
        // another sort reloads the customers; the backend (held on its store) answers only once the drawer's supplier tab was tapped
        synchronized (store) {
            tab.spinner.setSelection(1);
            Screens.waitFor(() -> refreshing(tab));
            main.getDrawer().openDrawer(androidx.core.view.GravityCompat.START, false);
            main.mCTVTabs.getChildAt(1).performClick();
            main.getDrawer().closeDrawer(androidx.core.view.GravityCompat.START, false);
            Screens.waitFor(() -> !main.getWindow().getDecorView().isLayoutRequested());
        }
        Screens.waitFor(() -> !refreshing(tab) && tab.getArrayList().stream().anyMatch(c -> "Maker".equals(c.getName())));
        List<String> rows = drawnRows(main, "suppliers_after_loading", tab.list);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Maker")) && rows.stream().anyMatch(r -> r.contains("Weaver")));
        assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.contains("Helmi") || r.contains("Eero") || r.contains("Aino")));
    }

    @Test
    public void twoCustomersInUseEditedTogetherShowTheirNewLevel() throws ReflectiveOperationException {
        // The drawer's state group: the batch offers Edit for the customers in use
        JsonObject group = new JsonObject();
        group.addProperty("company_id", companyId);
        group.addProperty("bi_key", net.zennelia.admin.module.drawer.data.SceneProtocol.CLIENT_LIST.getBiKey());
        group.addProperty("selectKey", "client_status");
        group.addProperty("selectName", "State");
        group.addProperty("selectType", 3);
        group.add("options", com.google.gson.JsonParser.parseString("[{\"optionKey\":\"disable=0\",\"optionName\":\"In use\"}]"));
        store.table("drawer_filter").insert(group);
        JsonObject ann = storedCustomer("Ann"), bob = storedCustomer("Bob"), cy = storedCustomer("Cy");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        Screens.waitFor(() -> customers.list.getAdapter() != null && customers.list.getAdapter().getItemCount() == 4 && !refreshing(customers));
        main.getDrawer().openDrawer(androidx.core.view.GravityCompat.START, false);
        Screens.waitFor(() -> main.drawerRV.findViewHolderForAdapterPosition(0) != null);
        main.drawerRV.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.waitFor(() -> main.drawerRV.findViewHolderForAdapterPosition(2) != null);
        main.drawerRV.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_item).performClick();
        main.getDrawer().closeDrawer(androidx.core.view.GravityCompat.START, false);
        Screens.waitFor(() -> !refreshing(customers) && customers.list.getAdapter().getItemCount() == 4);

        customers.btnMultiSelect.performClick();
        customers.list.getChildAt(1).performClick();
        customers.list.getChildAt(2).performClick();
        // Edit answers once the taps are past the app's double-tap guard
        Screens.waitFor(() -> customers.btnEdit.performClick() && org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent toEdit = Screens.nextStarted(main);
        CustomerMultiEditActivity edit = Screens.launch(toEdit);
        List<String> rows = drawnRows(edit, "customer_multi_edit", edit.list);
        assertEquals("Edit 2 selected", edit.mDKToolbar.mTvTitle.getText().toString());
        assertTrue(rows.toString(), rows.get(1).startsWith("Customer level") && rows.get(rows.size() - 1).equals("Debt limit"));
        View level = edit.list.getChildAt(1), limit = edit.list.getChildAt(rows.size() - 1);
        level.findViewById(R.id.cb_enable).performClick();
        level.findViewById(R.id.level_b).performClick();
        limit.findViewById(R.id.cb_enable).performClick();
        ((TextView) limit.findViewById(R.id.et_value)).setText("500");
        edit.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(edit::isFinishing);
        assertEquals("500", cy.get("debt_limit").getAsString());
        assertFalse(ann.has("vip"));
        // back on the list after more than a tap's guard (a result within it leaves the batch open)
        pastDoubleTap();
        org.robolectric.Shadows.shadowOf(main).receiveResult(toEdit, org.robolectric.Shadows.shadowOf(edit).getResultCode(), null);
        // the list is loaded again: Cy and Bob show level B, Ann stays A
        Screens.waitFor(() -> customers.list.getChildCount() == 4 && drawnRows(main, "customers_edited", customers.list).subList(1, 4).equals(List.of("B Cy", "B Bob", "A Ann")));
    }

    @Test
    public void tradeHistoryShowsTheOrdersOfTheCustomer() {
        JsonObject customer = storedCustomer("Ann");
        storedOrder(customer, "S1", System.currentTimeMillis() / 1000, "70", "0");
        // a sale return, its amount stored positive
        storedOrder(customer, "R1", System.currentTimeMillis() / 1000, "10", "0").addProperty("type", 3);
        TradeHistoryActivity history = Screens.launch(new Intent(app, TradeHistoryActivity.class).setAction("transaction.history")
                .putExtra("customer_id", id(customer)).putExtra("customer_name", "Ann"));
        Screens.waitFor(() -> history.recyclerView.getAdapter().getItemCount() > 1);
        List<String> rows = drawnRows(history, "trade_history", history.recyclerView);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("S1")));
        // the head's turnover takes the return off
        assertEquals("60", ((TextView) history.findViewById(R.id.value3)).getText().toString());
        // The toolbar draws the drawer's icon at its left end and the close icon at its right end
        DKToolbar toolbar = history.mDKToolbar;
        assertTrue(toolbar.mIvLeft.isShown() && toolbar.mIvLeft.getWidth() > 0 && toolbar.mIvRight.isShown() && toolbar.mIvRight.getWidth() > 0);
        // The batch bar is drawn once the more menu's batch is chosen
        View[] bar = {history.checkBox, history.cancelButton, history.deleteButton};
        assertFalse(bar[0].isShown() || bar[1].isShown() || bar[2].isShown());
        history.mDKToolbar.mIvRightSecond.performClick();
        Screens.waitFor(() -> org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow() != null);
        ListView menu = (ListView) org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_batch) {
                menu.performItemClick(null, i, 0);
            }
        }
        drawnRows(history, "trade_history_batch", history.recyclerView);
        for (View shown : bar) {
            assertTrue(shown.isShown() && shown.getHeight() > 0);
        }
        // The head's detail button reads its word and opens the complete statistics
        TextView detail = history.findViewById(R.id.btn_detail);
        assertEquals("Detail", detail.getText().toString());
        assertTrue(detail.isShown() && detail.getHeight() > 0);
        detail.performClick();
        assertEquals("/complete_statistics", Screens.nextStarted(history).getStringExtra(com.idlefish.flutterboost.containers.FlutterBoostActivity.EXTRA_URL));
        toolbar.mIvRight.performClick();
        assertTrue(history.isFinishing());
    }

    /** The phone's address book: two contacts, as the contacts provider answers for them. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                cursor.addRow(new Object[]{"1", "Eve"});
                cursor.addRow(new Object[]{"2", "Fay"});
            } else {
                boolean eve = "1".equals(args[0]);
                cursor.addRow(new Object[]{eve ? "Eve" : "Fay", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
                cursor.addRow(new Object[]{eve ? "555 0199" : "555 0188", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importingCustomersListsTheContactsOfThePhone() {
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(AddressBook.class).create(contacts);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        customers.toAddressBook(1, "Shop", true);
        Activity picker = Screens.launch(Screens.nextStarted(main));
        ListView list = picker.findViewById(R.id.lv);
        Screens.screenshot(picker, "address_book");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).getHeight() > 0);
            texts(list.getChildAt(i), shown);
        }
        assertTrue(shown.toString(), shown.toString().contains("Eve 5550199"));
        // Both picked, imported, and listed on the customers tab
        for (int i = 0; i < 2; i++) {
            ((View) list.getChildAt(i).findViewById(R.id.tv_color_name).getParent()).performClick();
        }
        ArrayList<View> importing = new ArrayList<>();
        Screens.waitFor(() -> {
            picker.getWindow().getDecorView().findViewsWithText(importing, "(2)", View.FIND_VIEWS_WITH_TEXT);
            return !importing.isEmpty();
        });
        importing.get(0).performClick();
        CustomerImportActivity imported = Screens.launch(Screens.nextStarted(picker));
        imported.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(imported::isFinishing);
        customers.onRefresh();
        Screens.waitFor(() -> customers.list.getAdapter().getItemCount() == 3);
        Screens.screenshot(main, "customers_imported");
        StringBuilder listed = new StringBuilder();
        texts(customers.list, listed);
        assertTrue(listed.toString(), listed.toString().contains("Eve") && listed.toString().contains("Fay"));
    }

    @Test
    public void aCustomerStartedFromACompanyLookupPicksItsCountryThenQueries() {
        // plugin 235 starts new customers abroad from a company lookup
        JsonObject germany = new JsonObject();
        germany.addProperty("key", "DE");
        germany.addProperty("name", "Germany");
        germany.addProperty("area_code", "49");
        store.table("country").insert(germany);
        login.plugin(235, null);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        customers.createClient(1, 1, "", true, false);
        QueryCompanyInfoActivity query = Screens.launch(Screens.nextStarted(main));
        // the country row shows and opens the country list; the picked country is shown
        assertTrue(query.countryLayout.isShown() && query.countryLayout.getHeight() > 0);
        query.countryLayout.performClick();
        net.zennelia.admin.module.account.CountrySelectActivity select = Screens.launch(Screens.nextStarted(query));
        TextView name = select.listView.getChildAt(0).findViewById(R.id.item_title);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            select.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + name.getHeight() / 2f, 0));
        }
        Screens.waitFor(() -> "Germany".contentEquals(query.countryTextView.getText()));
        assertEquals("Skip", query.mDKToolbar.getMTvRight().getText().toString());
        query.vatCode.setText("DE123");
        query.queryButton.performClick();
        // the request's progress dialog shows first, with no message: wait for the answer's
        TextView[] message = new TextView[1];
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (message[0] = ShadowDialog.getLatestDialog().findViewById(android.R.id.message)) != null && message[0].length() > 0);
        assertEquals("No company found", message[0].getText().toString());
    }

    @Test
    public void aCompanyFoundWithNoStreetGivesTheNewCustomerItsCityAndPostCodeAsAddress() {
        // the register knows the company's city and post code, not its street
        JsonObject address = new JsonObject();
        address.addProperty("street", "");
        address.addProperty("city", "Berlin");
        address.addProperty("postCode", "10115");
        JsonObject company = new JsonObject();
        company.addProperty("country", "DE");
        JsonArray vat = new JsonArray();
        vat.add("DE456");
        company.add("vatNumbers", vat);
        company.addProperty("name", "Acme GmbH");
        company.add("address", address);
        company.addProperty("tax_number_status", true);
        store.table("micro_company").insert(company);
        QueryCompanyInfoActivity query = Screens.launch(new Intent(app, QueryCompanyInfoActivity.class));
        // the country as the country list hands it back
        net.zennelia.admin.util.rxBus.RxBus.getDefault().post(new net.zennelia.admin.util.rxBus.BaseEvent<>(30003,
                new com.solriro.common.gmbase.bean.CountryAreaBean(1, "DE", "Germany", "49")));
        Screens.waitFor(() -> "Germany".contentEquals(query.countryTextView.getText()));
        query.vatCode.setText("DE456");
        query.queryButton.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof net.zennelia.admin.module.customer.dialog.MicroDialog);
        ((net.zennelia.admin.module.customer.dialog.MicroDialog) ShadowDialog.getLatestDialog()).getUserCompanyInfoButton().performClick();
        CustomerEditActivity edit = Screens.launch(Screens.nextStarted(query));
        RecyclerView form = edit.findViewById(R.id.list);
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Berlin，10115", field(edit, edit.getString(R.string.Login_Apply_address)).getText().toString());
    }

    @Test
    public void addingACustomerStoresIt() throws ReflectiveOperationException {
        Intent intent = new Intent(app, CustomerEditActivity.class)
                .putExtra("customer_create_intent_data", new CustomerCreateIntentData("receipt", "Ann", "5550123", null, null, null));
        CustomerEditActivity edit = Screens.launch(intent);
        // The form shows the name and the phone it was opened with
        List<String> rows = drawnRows(edit, "customer_edit", edit.findViewById(R.id.list));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.endsWith(" Ann")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith(app.getString(R.string.Client_info_phone)) && r.endsWith(" 5550123")));
        View phone = edit.findViewById(R.id.tv_area);
        assertTrue(onOneLine(((View) phone.getParent()).findViewById(R.id.text1), phone) && onOneLine(phone, ((View) phone.getParent()).findViewById(R.id.text2)));
        // The two tabs show their names whole, side by side on the screen
        for (int i = 0; i < edit.tabs.getChildCount(); i++) {
            TextView tab = (TextView) edit.tabs.getChildAt(i);
            assertTrue(tab.getText() + "", tab.getLayout().getEllipsisCount(0) == 0 && tab.getRight() <= 1080);
        }
        // Two addresses added on the address page, the debt limit left empty
        edit.tabs.getChildAt(1).performClick();
        for (String receiver : new String[]{"Ann", "Bob"}) {
            Screens.waitFor(() -> {
                addressPage(edit).btnAdd.performClick();
                return org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null;
            });
            CustomerAddAddressActivity add = Screens.launch(Screens.nextStarted(edit));
            add.etReceiver.setText(receiver);
            add.etAddress.setText(receiver + " Street 1");
            // the first is the invoice address (else the form adds one of its own)
            add.syncInvoiceSwitch.setChecked(receiver.equals("Ann"));
            add.onBackPressed();
        }
        Screens.waitFor(() -> addressPage(edit).addressList.size() == 2);
        edit.onSaveClick();
        Screens.waitFor(() -> store.table("customer").size() == 1);
        JsonObject row = store.table("customer").all().get(0);
        assertEquals("Ann", row.get("name").getAsString());
        assertEquals("1", row.get("type").getAsString());
        assertTrue(row.get("ctime").getAsLong() > System.currentTimeMillis() / 1000 - 60);

        // Reopened from its card: both addresses, no debt limit; one deleted and 480 set
        CustomerEditActivity again = reopened(row, 2);
        assertEquals("", debtLimit(again).getText().toString());
        debtLimit(again).setText("480");
        TextView delete = addressPage(again).mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete);
        // the row's delete button has a face to tap
        assertEquals(app.getString(R.string.Delete), delete.getText().toString());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        pastDoubleTap();
        again.onSaveClick();
        Screens.waitFor(again::isFinishing);
        CustomerEditActivity last = reopened(row, 1);
        assertEquals("480.00", debtLimit(last).getText().toString());
        List<String> shown = drawnRows(last, "customer_addresses", addressPage(last).mRecyclerView);
        assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).contains("Bob Street 1"));
    }

    @Test
    public void aCustomerWithNoLimitOpenedAfterOneOf640ShowsNoneAndKeepsNone() throws ReflectiveOperationException {
        JsonObject ann = storedCustomer("Ann");
        ann.addProperty("debt_limit", "640");
        JsonObject bo = storedCustomer("Bo");
        CustomerEditActivity first = reopened(ann, 0);
        assertEquals("640.00", debtLimit(first).getText().toString());
        first.finish();
        CustomerEditActivity second = reopened(bo, 0);
        assertEquals("", debtLimit(second).getText().toString());
        pastDoubleTap();
        second.onSaveClick();
        Screens.waitFor(second::isFinishing);
        // saved as no limit (-1), not as Ann's
        assertEquals(0, new java.math.BigDecimal(bo.get("debt_limit").getAsString()).compareTo(java.math.BigDecimal.ONE.negate()));
    }

    @Test
    public void aDefaultDiscountSavedOnTheEditorReopensWithIt() throws ReflectiveOperationException {
        JsonObject ann = storedCustomer("Ann");
        String caption = net.zennelia.admin.core.ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_defaultSale);
        CustomerEditActivity edit = reopened(ann, 0);
        field(edit, caption).setText("15");
        pastDoubleTap();
        edit.onSaveClick();
        Screens.waitFor(edit::isFinishing);
        // kept as the factor sent (15 off: 0.85), then shown again from the card's and the form's answers
        assertEquals("0.85", ann.has("discount") ? ann.get("discount").getAsString() : "");
        assertEquals("15", field(reopened(ann, 0), caption).getText().toString());
    }

    @Test
    public void aNonDefaultAddressEditedOnTheAddressPageShowsItsNewPhoneInItsRow() throws ReflectiveOperationException {
        JsonObject ann = storedCustomer("Ann");
        JsonObject addresses = new JsonObject();
        for (String[] address : new String[][]{{"1", "5550101", "1 Main Road"}, {"0", "5550202", "2 Side Street"}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id(store.table("client_address").insert(new JsonObject())));
            entry.addProperty("default", address[0]);
            entry.addProperty("company_name", "Ann");
            entry.addProperty("phone", address[1]);
            entry.addProperty("address", address[2]);
            addresses.add(entry.get("id").getAsString(), entry);
        }
        ann.add("address_info", addresses);
        CustomerEditActivity edit = reopened(ann, 2);
        RecyclerView list = addressPage(edit).mRecyclerView;
        List<String> rows = drawnRows(edit, "customer_addresses_before", list);
        list.getChildAt(rows.indexOf(rows.stream().filter(r -> r.contains("2 Side Street")).findFirst().get())).performClick();
        CustomerEditAddressActivity change = Screens.launch(Screens.nextStarted(edit));
        // the empty country picker reads what it picks
        assertEquals(app.getString(R.string.Client_country), String.valueOf(change.etCountry.getHint()));
        change.etPhone.setText("5550303");
        change.onBackPressed();
        Screens.waitFor(change::isFinishing);
        List<String> shown = drawnRows(edit, "customer_addresses_edited", list);
        assertTrue(shown.toString(), shown.stream().anyMatch(r -> r.contains("5550303") && r.contains("2 Side Street")));
    }

    private static CusEditAddressFragment addressPage(CustomerEditActivity edit) {
        return (CusEditAddressFragment) edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CusEditAddressFragment).findFirst().get();
    }

    /** The customer's edit form opened from its card, loaded, on its address page listing count addresses. */
    private CustomerEditActivity reopened(JsonObject row, int count) throws ReflectiveOperationException {
        pastDoubleTap();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host, GsonUtils.getInstance().jsonToBean(row.toString(), CustomerInfoBean.class), "", 0);
        CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> card.shopId.getText().length() > 0);
        card.onModifyClick();
        CustomerEditActivity edit = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> edit.mDKToolbar.mIvRight.isEnabled() && addressPage(edit).addressList.size() == count);
        edit.tabs.getChildAt(1).performClick();
        return edit;
    }

    /** The debt limit field of the edit form's base page. */
    private static TextView debtLimit(CustomerEditActivity edit) {
        return field(edit, edit.getString(R.string.Option_beyondArrearsShort));
    }

    /** The field of the edit form's base page under this caption. */
    private static TextView field(CustomerEditActivity edit, String caption) {
        RecyclerView form = edit.findViewById(R.id.list);
        Screens.screenshot(edit, "customer_edit_limit");
        for (int i = 0; i < form.getChildCount(); i++) {
            TextView title = form.getChildAt(i).findViewById(R.id.text1);
            if (title != null && caption.contentEquals(title.getText())) {
                return form.getChildAt(i).findViewById(R.id.text2);
            }
        }
        throw new AssertionError("no row " + caption);
    }

    /** The main screen's customers tab, turned to once its tabs are there. */
    private static CustomerFragment customersTab(MainActivity main) {
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(1);
        return (CustomerFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerFragment).findFirst().get();
    }

    /** Whether the tab's list is still loading. */
    private static boolean refreshing(CustomerFragment tab) {
        try {
            java.lang.reflect.Field field = com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout.class.getDeclaredField("isRefreshing");
            field.setAccessible(true);
            return field.getBoolean(tab.mRefreshContainer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits out the app's double-tap guard (AndroidUtil.isFastDoubleClick lets a tap through 500 ms after the last one). */
    private static void pastDoubleTap() throws ReflectiveOperationException {
        java.lang.reflect.Field last = net.zennelia.admin.util.AndroidUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        long at = last.getLong(null);
        Screens.waitFor(() -> System.currentTimeMillis() - at > 500);
    }

    @Test
    public void aCustomerAddedFromTheTabKeepsItsShopAndLevel() throws ReflectiveOperationException {
        // the levels' plugin puts the level row on the form; a customer category (as category settings keep it) its category row
        login.plugin(135, null);
        JsonObject category = new JsonObject();
        category.addProperty("company_id", companyId);
        category.addProperty("type", "client_cat1");
        category.addProperty("name", "Wholesale");
        store.table("attr").insert(category);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        // and one added before to the shop whose group is 8
        storedCustomer("Bob").addProperty("client_group_id", "8");
        // "new customer" in the add menu of the shop whose customer group is 7
        customers.onGroupSuccess(0, 7, "North", 1, "Shop");
        CustomerEditActivity edit = Screens.launch(Screens.nextStarted(main));
        RecyclerView form = edit.findViewById(R.id.list);
        Screens.screenshot(edit, "customer_add");
        View type = form.getChildAt(0); // the type picker: its caption and value on one line
        assertTrue(((TextView) type.findViewById(R.id.tv_content)).getLineCount() == 1 && type.findViewById(R.id.tv_content).getTop() < type.findViewById(R.id.text1).getBottom());
        // The form is longer than the screen: each row scrolled to, as a user does
        for (int i = 0; i < form.getAdapter().getItemCount(); i++) {
            int position = i;
            form.scrollToPosition(position);
            Screens.waitFor(() -> form.findViewHolderForAdapterPosition(position) != null);
            View row = form.findViewHolderForAdapterPosition(position).itemView;
            TextView title = row.findViewById(R.id.text1), field = row.findViewById(R.id.text2);
            assertFalse(field != null && "Text2".contentEquals(String.valueOf(field.getHint())));
            if (title != null && app.getString(R.string.Name).contentEquals(title.getText())) {
                ((TextView) row.findViewById(R.id.text2)).setText("Ann");
            }
            if (row.findViewById(R.id.level_b) != null) {
                // the level row reads its caption, then the choices on the same line (no field of its own)
                assertTrue(title.isShown() && title.length() > 0 && !field.isShown() && onOneLine(title, row.findViewById(R.id.level_d)));
                row.findViewById(R.id.level_b).performClick();
            }
            if (Integer.valueOf(4).equals(row.getTag())) {
                row.performClick();
                Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
                ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                choices.performItemClick(choices.getChildAt(0), 0, 0);
            }
        }
        edit.onSaveClick();
        Screens.waitFor(edit::isFinishing);
        JsonObject row = store.table("customer").all().get(1);
        assertEquals("Ann 7 2", row.get("name").getAsString() + " " + row.get("client_group_id").getAsString() + " " + row.get("vip").getAsString());

        // Each card shows its customer's shop (the list's rows carry none)
        customers.onRefresh();
        Screens.waitFor(() -> customers.list.getAdapter().getItemCount() == 3);
        for (int i = 1; i <= 2; i++) {
            customers.list.findViewHolderForAdapterPosition(i).itemView.performClick();
            CustomerInfoActivity card = Screens.launch(Screens.nextStarted(main));
            String shop = card.name.getText().toString().equals("Ann") ? "7" : "8";
            Screens.waitFor(() -> shop.contentEquals(card.shopId.getText()));
            if (shop.equals("7")) {
                // and its editor reopens with the category chosen
                pastDoubleTap();
                card.onModifyClick();
                RecyclerView again = Screens.<CustomerEditActivity>launch(Screens.nextStarted(card)).findViewById(R.id.list);
                StringBuilder shown = new StringBuilder();
                texts(again, shown);
                assertTrue(shown.toString(), shown.toString().contains("Wholesale"));
            }
            card.finish();
        }
    }

    @Test
    public void aCustomerWithoutANameIsRefused() {
        CustomerEditActivity edit = Screens.launch(new Intent(app, CustomerEditActivity.class));
        edit.onSaveClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(0, store.table("customer").size());
    }

    @Test
    public void theCustomerCardShowsTheNameTheDebtRowAndTheCashButton() {
        JsonObject customer = storedCustomer("Ann");
        storedOrder(customer, "S1", System.currentTimeMillis() / 1000, "100", "40");
        storedPayment(customer, "P1", "40", System.currentTimeMillis() / 1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host,
                GsonUtils.getInstance().jsonToBean(customer.toString(), CustomerInfoBean.class), "", 0);

        CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        // The debt row shows the debt that the card loaded: 100 ordered, 40 paid
        TextView[] debt = new TextView[1];
        Screens.waitFor(() -> {
            for (int i = 0; i < card.list.getChildCount(); i++) {
                TextView value = card.list.getChildAt(i).findViewById(R.id.value);
                if (value != null && "60.00".contentEquals(value.getText())) {
                    debt[0] = value;
                }
            }
            return debt[0] != null;
        });
        // At phone size the header, the debt row and the bottom buttons are all on the screen
        Screens.screenshot(card, "customer_info");
        assertEquals("Ann", card.name.getText().toString());
        // The level is a small badge beside the name
        assertTrue(card.vip.isShown() && card.vip.getWidth() < card.list.getWidth() / 10);
        int[] at = new int[2];
        for (View shown : new View[]{card.name, debt[0], card.btnCash}) {
            shown.getLocationInWindow(at);
            assertTrue(shown.isShown() && shown.getHeight() > 0 && at[1] + shown.getHeight() <= 1920);
        }
        // A row's title and value share its line
        View title = ((View) debt[0].getParent()).findViewById(R.id.title);
        int[] titleAt = new int[2];
        title.getLocationInWindow(titleAt);
        debt[0].getLocationInWindow(at);
        assertTrue(titleAt[1] < at[1] + debt[0].getHeight() && at[1] < titleAt[1] + title.getHeight());
        // and ends with its arrow, drawn beside the value on the screen
        View arrow = ((View) debt[0].getParent()).findViewById(R.id.arrow);
        assertTrue(arrow.getBackground() != null && arrow.getWidth() > 0 && arrow.getLeft() >= debt[0].getRight() && arrow.getRight() <= card.list.getWidth());
        assertEquals("Debt:", ((TextView) title).getText().toString());
        // The history rows' icons are marks, not words run into their titles ('Ic list')
        for (int i = 0; i < card.list.getChildCount(); i++) {
            TextView icon = card.list.getChildAt(i).findViewById(R.id.icon);
            assertTrue(icon == null || !icon.isShown() || icon.getText().length() <= 1);
        }
        // The details row opens the customer's details under their title, whose back arrow closes them
        View details = cardRow(card, R.string.Client_detailedInformation);
        card.list.performItemClick(details, card.list.getPositionForView(details), 0);
        CustomerDetailActivity info = Screens.launch(Screens.nextStarted(card));
        DKToolbar bar = info.findViewById(R.id.dk_toolbar);
        Screens.screenshot(info, "customer_details");
        assertTrue(bar.mTvTitle.isShown() && app.getString(R.string.Client_detailedInformation).contentEquals(bar.mTvTitle.getText()) && bar.mIvLeft.getWidth() > 0);
        bar.mIvLeft.performClick();
        assertTrue(info.isFinishing());
        // The toolbar's back arrow is drawn and closes the card
        assertTrue(card.mDKToolbar.mIvLeft.isShown() && card.mDKToolbar.mIvLeft.getWidth() > 0);
        card.mDKToolbar.mIvLeft.performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void anAddressAddedOnTheSuppliersEditIsStoredAndShownInItsDetails() throws Exception {
        JsonObject maker = storedCustomer("Maker");
        maker.addProperty("type", "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host, GsonUtils.getInstance().jsonToBean(maker.toString(), CustomerInfoBean.class), "", 0);
        CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        card.onModifyClick();
        CustomerEditActivity edit = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> edit.mDKToolbar.mIvRight.isEnabled());
        // the four custom categories read alike
        StringBuilder form = new StringBuilder();
        Screens.screenshot(edit, "supplier_edit");
        texts(edit.findViewById(R.id.list), form);
        assertTrue(form.toString(), form.toString().contains("Custom category 1 Custom category 2 Custom category 3 Custom category 4"));
        edit.mViewPager.setCurrentItem(1, false);
        edit.findViewById(R.id.btn_add).performClick();
        CustomerAddAddressActivity add = Screens.launch(Screens.nextStarted(edit));
        Screens.screenshot(add, "customer_add_address");
        // the form names its job, and the contacts button has a face to tap
        assertEquals(app.getString(R.string.customer_add_address), add.mDKToolbar.mTvTitle.getText().toString());
        assertTrue(add.choose.isShown() && add.choose.getWidth() > 0 && add.choose.getHeight() > 0);
        // so has the country picker
        assertEquals(app.getString(R.string.Client_country), String.valueOf(add.etCountry.getHint()));
        add.etReceiver.setText("Ada Stone");
        add.etPhone.setText("5550111");
        add.etAddress.setText("5 Mill Lane");
        add.mDKToolbar.mIvLeft.performClick();
        Screens.waitFor(add::isFinishing);
        // the address reaches the form's list (an event on the main thread) before the save
        Screens.waitFor(() -> {
            StringBuilder shown = new StringBuilder();
            texts(edit.getWindow().getDecorView(), shown);
            return shown.toString().contains("5 Mill Lane");
        });
        pastDoubleTap();
        edit.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(() -> maker.has("address_info"));
        assertTrue(maker.get("address_info").toString(), maker.get("address_info").toString().contains("5 Mill Lane"));

        CustomerDetailActivity details = Screens.launch(new Intent(app, CustomerDetailActivity.class).putExtra("customer_id", id(maker)));
        Screens.waitFor(() -> details.mRecyclerView.getAdapter() != null);
        // the address rows close the list
        details.mRecyclerView.scrollToPosition(details.mRecyclerView.getAdapter().getItemCount() - 1);
        StringBuilder shown = new StringBuilder();
        Screens.screenshot(details, "customer_details_address");
        texts(details.mRecyclerView, shown);
        assertTrue(shown.toString(), shown.toString().contains("Ada Stone"));
    }

    /** The picker's drawn row of the supplier named name. */
    private static View supplierRow(SupplierSelectActivity picker, String name) {
        ListView rows = picker.findViewById(R.id.lv);
        Screens.waitFor(() -> rows.getChildCount() == 2);
        Screens.screenshot(picker, "supplier_picker");
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_color_name)).getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theSupplierPickedForGoodsIsMarkedBesideItsNameWhenThePickerOpensAgain() {
        storedCustomer("Maker").addProperty("type", "2");
        storedCustomer("Weaver").addProperty("type", "2");
        net.zennelia.admin.module.goods.GoodsEditActivity goods = Screens.launch(new Intent(app, net.zennelia.admin.module.goods.GoodsEditActivity.class)
                .putExtra("goods_group_id", 1L).putExtra("shop_id", 1L).putExtra("goods_action", net.zennelia.admin.module.goods.GoodsEditActivity.ACTION_CREATE));
        goods.onSupplierClick();
        Intent toPicker = Screens.nextStarted(goods);
        SupplierSelectActivity picker = Screens.launch(toPicker);
        supplierRow(picker, "Maker").findViewById(R.id.item_content).performClick();
        assertTrue(picker.isFinishing());
        org.robolectric.Shadows.shadowOf(goods).receiveResult(toPicker, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent());

        goods.onSupplierClick();
        SupplierSelectActivity again = Screens.launch(Screens.nextStarted(goods));
        View chosen = supplierRow(again, "Maker");
        View mark = chosen.findViewById(R.id.iv_color_right), name = chosen.findViewById(R.id.tv_color_name);
        int[] markAt = new int[2], nameAt = new int[2];
        mark.getLocationInWindow(markAt);
        name.getLocationInWindow(nameAt);
        assertTrue(mark.isShown() && mark.getHeight() > 0 && markAt[1] < nameAt[1] + name.getHeight() && nameAt[1] < markAt[1] + mark.getHeight());
        assertFalse(supplierRow(again, "Weaver").findViewById(R.id.iv_color_right).isShown());
    }

    @Test
    public void pointHistoryShowsTheStoredChangesAndTheCurrentPoints() {
        JsonObject customer = storedCustomer("Ann");
        customer.addProperty("current_point", 30);
        for (String value : new String[]{"+50", "-20"}) {
            JsonObject change = new JsonObject();
            change.addProperty("company_id", companyId);
            change.addProperty("client_id", String.valueOf(id(customer)));
            change.addProperty("type", 2);
            change.addProperty("type_name", "edit");
            change.addProperty("value", value);
            change.addProperty("ctime", System.currentTimeMillis() / 1000);
            store.table("point_history").insert(change);
        }
        PointHistoryActivity points = Screens.launch(new Intent(app, PointHistoryActivity.class).putExtra("customer_id", id(customer)));
        ListView list = points.findViewById(R.id.list);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        TextView summary = points.findViewById(R.id.tv_summary);
        assertEquals(app.getString(R.string.customer_current_point, "30"), summary.getText().toString());

        // The toolbar's back arrow, at its left end, returns the points to the card
        View back = ((DKToolbar) points.findViewById(R.id.dk_toolbar)).mIvLeft;
        Screens.screenshot(points, "point_history");
        int[] at = new int[2];
        back.getLocationInWindow(at);
        assertTrue(back.isShown() && back.getWidth() > 0 && at[0] < 540);
        back.performClick();
        assertTrue(points.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(points).getResultIntent();
        assertEquals(30, result.getIntExtra("POINT", 0));
    }

    /** The card's drawn row titled title, or null. */
    private static View cardRow(CustomerInfoActivity card, int title) {
        for (int i = 0; i < card.list.getChildCount(); i++) {
            TextView shown = card.list.getChildAt(i).findViewById(R.id.title);
            if (shown != null && card.getString(title).contentEquals(shown.getText())) {
                return card.list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pointsAddedAndTakenOffOnTheCardShowInItsPointsRow() {
        login.plugin(224, null);
        JsonObject customer = storedCustomer("Ann");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host, GsonUtils.getInstance().jsonToBean(customer.toString(), CustomerInfoBean.class), "", 0);
        CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> cardRow(card, R.string.Client_integar) != null);
        View points = cardRow(card, R.string.Client_integar);
        card.list.performItemClick(points, card.list.getPositionForView(points), 0);
        Intent toHistory = Screens.nextStarted(card);
        PointHistoryActivity history = Screens.launch(toHistory);
        ListView changes = history.findViewById(R.id.list);
        for (String value : new String[]{"+25", "-10"}) {
            ((DKToolbar) history.findViewById(R.id.dk_toolbar)).mTvRight.performClick();
            Intent toEdit = Screens.nextStarted(history);
            EditPointActivity edit = Screens.launch(toEdit);
            (value.startsWith("-") ? edit.btnMins : edit.btnPlus).performClick();
            // saved without a number: the screen says nothing changes and sends nothing
            edit.onSaveClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing() && !edit.isFinishing());
            edit.etNum.setText(value.substring(1));
            // each figure reads on its caption's line, after it: the points now and after the change
            List<String> figures = new ArrayList<>();
            for (TextView figure : List.of(edit.tvCurrentPoint, edit.tvAfterPoint)) {
                TextView caption = (TextView) ((ViewGroup) figure.getParent()).getChildAt(0);
                assertTrue(caption.isShown() && caption.getRight() <= figure.getLeft() && caption.getTop() == figure.getTop());
                figures.add(caption.getText() + figure.getText().toString());
            }
            assertEquals(value.equals("+25") ? List.of("Current points: 0", "Points after: 25") : List.of("Current points: 25", "Points after: 15"), figures);
            edit.onSaveClick();
            Screens.waitFor(edit::isFinishing);
            org.robolectric.Shadows.shadowOf(history).receiveResult(toEdit, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(edit).getResultIntent());
            // the history lists the stored change
            Screens.waitFor(() -> changes.getAdapter().getCount() == store.table("point_history").size());
        }
        assertEquals(2, changes.getAdapter().getCount());
        // each change shows its kind
        assertEquals("edit", ((TextView) changes.getAdapter().getView(0, null, changes).findViewById(R.id.text1)).getText().toString());
        history.finish();
        org.robolectric.Shadows.shadowOf(card).receiveResult(toHistory, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(history).getResultIntent());
        // the row shows the points stored: 25 - 10
        Screens.waitFor(() -> cardRow(card, R.string.Client_integar) != null
                && "15.00".contentEquals(((TextView) cardRow(card, R.string.Client_integar).findViewById(R.id.value)).getText()));
        Screens.screenshot(card, "customer_info_points");
    }

    @Test
    public void debtDetailSumsTheOrdersAndPaymentsOfTheCustomerAsTheCardAndTheDebtHistoryDo() {
        JsonObject customer = storedCustomer("Ann");
        long now = System.currentTimeMillis() / 1000;
        storedOrder(customer, "S1", now - 60, "100", "0");
        storedOrder(customer, "S2", now - 30, "50", "0");
        storedPayment(customer, "P1", "40", now);

        DebtDetailActivity detail = Screens.launch(new Intent(app, DebtDetailActivity.class).putExtra("customer_id", id(customer)));
        ListView list = detail.findViewById(R.id.list);
        Screens.waitFor(() -> list.getAdapter().getCount() == 3);
        TextView summary = detail.findViewById(R.id.tv_summary);
        assertEquals(app.getString(R.string.customer_debt_detail_total, "0", "150", "40", "110"), summary.getText().toString());
        // Each bill's date reads as in the app's other lists (today: its time), not in seconds
        Screens.screenshot(detail, "debt_detail");
        List<String> days = new ArrayList<>();
        for (long time : new long[]{now - 60, now - 30, now}) {
            days.add(DateUtils.getTodayInterval(time * 1000L, AppTypeUtils.isForeign()));
        }
        for (int i = 0; i < 3; i++) {
            String date = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text2)).getText().toString();
            assertTrue(date, days.stream().anyMatch(date::startsWith));
        }

        // The payment tied to no order lowers the debt on the card and its debt history too
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host, GsonUtils.getInstance().jsonToBean(customer.toString(), CustomerInfoBean.class), "", 0);
        CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> java.util.stream.IntStream.range(0, card.list.getChildCount()).mapToObj(i -> card.list.getChildAt(i).findViewById(R.id.value))
                .anyMatch(value -> value != null && "110.00".contentEquals(((TextView) value).getText())));
        CustomerDebtHistoryActivity history = Screens.launch(new Intent(app, CustomerDebtHistoryActivity.class).putExtra("customer_id", id(customer)));
        Screens.waitFor(() -> history.tvDebt.getText().toString().startsWith("110"));

        // S2 deleted from the debt history (long press, the delete check): the header, the card and the list count S1 less P1
        Screens.screenshot(history, "debt_history_delete");
        View s2 = java.util.stream.IntStream.range(0, history.list.getChildCount()).mapToObj(history.list::getChildAt)
                .filter(r -> { StringBuilder t = new StringBuilder(); texts(r, t); return t.toString().contains("#S2"); }).findFirst().get();
        s2.performLongClick();
        ListView menu = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        menu.performItemClick(null, 0, 0);
        org.robolectric.Shadows.shadowOf(history).receiveResult(Screens.nextStarted(history), Activity.RESULT_OK, null);
        Screens.waitFor(() -> store.table("order").all().get(1).has("dtime"));
        history.onRefresh();
        Screens.waitFor(() -> history.tvDebt.getText().toString().startsWith("60"));
        card.onRefresh();
        Screens.waitFor(() -> java.util.stream.IntStream.range(0, card.list.getChildCount()).mapToObj(i -> card.list.getChildAt(i).findViewById(R.id.value))
                .anyMatch(value -> value != null && "60.00".contentEquals(((TextView) value).getText())));
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        CustomerFragment customers = customersTab(main);
        // a sort chosen while the tab still loads is dropped (the refresh under way is not started again)
        Screens.waitFor(() -> customers.list.getAdapter() != null && customers.list.getAdapter().getItemCount() >= 2 && !refreshing(customers));
        customers.spinner.setSelection(((android.widget.ArrayAdapter) customers.spinner.getAdapter()).getPosition(CustomerFilter.Companion.getDEBT_MOST().getName()));
        Screens.waitFor(() -> customers.list.getAdapter().getItemCount() == 3);
        List<String> rows = drawnRows(main, "customers_debt", customers.list);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Ann") && r.contains("60.00")));
        // the total row's debt is its tap target: a tap joins its two figures (owed 60.00, held 0.00) into one
        View owed = customers.list.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout_debt_container);
        assertTrue(owed.isShown() && owed.getHeight() > 0 && customers.list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_summary_balance).isShown());
        owed.performClick();
        Screens.waitFor(() -> !customers.list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_summary_balance).isShown());
    }

    /** The texts of the debt history's rows, after laying its window out at a phone's size. */
    private static List<String> debtRows(CustomerDebtHistoryActivity history) {
        Screens.screenshot(history, "debt_history_rows");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < history.list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(history.list.getChildAt(i), text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    @Test
    public void aDocumentDeletedFromTheDebtHistoryTakesItsOwnRowNotThatOfThePaymentSharingItsId() {
        JsonObject customer = storedCustomer("Ann");
        long now = System.currentTimeMillis() / 1000;
        JsonObject s1 = storedOrder(customer, "S1", now - 60, "100", "0");
        storedOrder(customer, "S2", now - 30, "50", "0");
        JsonObject p1 = storedPayment(customer, "P1", "40", now);
        // documents and payment records count their ids apart: S1 and P1 share one
        assertEquals(id(s1), id(p1));
        DataManager.getInstance().setSecurityPassword("123456");

        // Card, its debt row, the shop step (one shop: passed through), the debt history
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host, GsonUtils.getInstance().jsonToBean(customer.toString(), CustomerInfoBean.class), "", 0);
        CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        View[] debt = new View[1];
        Screens.waitFor(() -> (debt[0] = java.util.stream.IntStream.range(0, card.list.getChildCount()).mapToObj(card.list::getChildAt)
                .filter(r -> r.findViewById(R.id.value) != null && "110.00".contentEquals(((TextView) r.findViewById(R.id.value)).getText())).findFirst().orElse(null)) != null);
        card.list.performItemClick(debt[0], card.list.getPositionForView(debt[0]), 0);
        Activity shops = Screens.launch(Screens.nextStarted(card));
        CustomerDebtHistoryActivity history = Screens.launch(Screens.nextStarted(shops));
        CustomerBillsTest.waitForRows(history, 3);
        List<String> rows = debtRows(history);
        assertTrue(rows.toString(), rows.size() == 3 && rows.stream().anyMatch(r -> r.contains("#S1")) && rows.stream().anyMatch(r -> r.contains("#P1")));

        // long press S1, Delete, the check's notice and the security password
        history.list.getChildAt(rows.indexOf(rows.stream().filter(r -> r.contains("#S1")).findFirst().get())).performLongClick();
        ListView menu = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        menu.performItemClick(null, 0, 0);
        Intent toCheck = Screens.nextStarted(history);
        Activity check = Screens.launch(toCheck);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecurityValidateDialog);
        SecurityValidateDialog password = (SecurityValidateDialog) ShadowDialog.getLatestDialog();
        password.editText.setText("123456");
        password.btnConfirm.performClick();
        Screens.waitFor(check::isFinishing);
        org.robolectric.Shadows.shadowOf(history).receiveResult(toCheck, org.robolectric.Shadows.shadowOf(check).getResultCode(), null);
        Screens.waitFor(() -> s1.has("dtime") && history.list.getAdapter().getCount() == 2);

        // S1's row is gone; S2 and the payment P1 stay
        rows = debtRows(history);
        assertTrue(rows.toString(), rows.size() == 2 && rows.stream().noneMatch(r -> r.contains("#S1"))
                && rows.stream().anyMatch(r -> r.contains("#S2")) && rows.stream().anyMatch(r -> r.contains("#P1")));
    }

    @Test
    public void theInitialDebtIsSetFromTheDebtHistoryOfAllShops() {
        JsonObject customer = storedCustomer("Ann");
        login.plugin(193, null);
        CustomerDebtHistoryActivity history = Screens.launch(new Intent(app, CustomerDebtHistoryActivity.class)
                .putExtra("customer_id", id(customer)).putExtra("shop_id", 0L));
        Screens.waitFor(() -> history.tvDebt.getText().length() > 0);
        Screens.screenshot(history, "debt_history");
        assertTrue(history.tvInitialDebt.isShown());
        assertTrue(history.mDKToolbar.getRightTextView().getText().length() > 0);
        history.tvInitialDebt.performClick();

        UpdateInitialDebtActivity edit = Screens.launch(Screens.nextStarted(history));
        Screens.screenshot(edit, "initial_debt");
        assertEquals(app.getString(R.string.Client_clietnPreDebt), edit.mDKToolbar.mTvTitle.getText().toString());
        TextView save = edit.mDKToolbar.getRightTextView();
        assertTrue(save.isShown() && save.getText().length() > 0);
        edit.etInitialDebt.setText("80");
        save.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> customer.has("pre_debt") && "80".equals(customer.get("pre_debt").getAsString()));
    }

    @Test
    public void goodsHistoryListsTheGoodsOfTheCustomersOrdersAndOpensTheirDetail() {
        JsonObject customer = storedCustomer("Ann");
        long now = System.currentTimeMillis() / 1000;
        storedOrder(customer, "S1", now, "70", "0", new long[]{7, 2, 10}, new long[]{8, 1, 50});
        storedOrder(customer, "S2", now, "30", "0", new long[]{7, 3, 10});

        GoodsHistoryActivity history = Screens.launch(new Intent(app, GoodsHistoryActivity.class)
                .putExtra("customer_id", id(customer)).putExtra("shop_id", 0L));
        ListView list = history.findViewById(R.id.list);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        TextView summary = history.findViewById(R.id.tv_summary);
        assertEquals(app.getString(R.string.customer_goods_history_total, "2", "6", "100"), summary.getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = Screens.nextStarted(history);
        assertEquals(GoodsHistoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getBundleExtra("goods_info").getString("goods_id"));
        assertEquals(id(customer), next.getBundleExtra("goods_info").getLong("client_id"));
    }

    private static UnPaidOrder unpaid(String id, double total, double paid) {
        UnPaidOrder order = GsonUtils.getInstance().jsonToBean(
                "{\"id\":\"" + id + "\",\"total_price\":" + total + ",\"paid_price\":" + paid + ",\"number\":\"S" + id + "\",\"ctime\":1700000000}",
                UnPaidOrder.class);
        return order;
    }

    @Test
    public void collectedMoneyIsSharedOverTheChosenOrdersUntilItRunsOut() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<UnPaidOrder> orders = new ArrayList<>();
        orders.add(unpaid("1", 60, 0));
        orders.add(unpaid("2", 70, 10));
        orders.add(unpaid("3", 20, 0));
        List<UnPaidAdapter.UnPaidItem> items = BusinessDataUtil.getUnPaidItem(new ArrayList<>(), orders, true);
        UnPaidAdapter adapter = new UnPaidAdapter(items, host);
        adapter.setMoney(new BigDecimal("100"));
        int[] clicks = new int[1];
        adapter.setTypeAndListener(true, () -> clicks[0]++);
        ListView list = new ListView(host);
        list.setAdapter(adapter);

        // items: one date header, then the three orders
        adapter.getView(1, null, list).performClick();
        adapter.getView(2, null, list).performClick();
        assertEquals(0, new BigDecimal("100").compareTo(adapter.mMoneyConsumed));
        assertEquals(0, BigDecimal.ZERO.compareTo(adapter.mMoneyRemain));
        assertEquals(40.0, orders.get(1).getCurrentPaid(), 0.001);
        assertEquals("[1,2]", adapter.getChooseIds());

        // nothing is left for the third order
        adapter.getView(3, null, list).performClick();
        assertFalse(orders.get(2).isChecked());

        // unchecking gives the share back, and the money is shared again: order 2 is paid its whole 60
        adapter.getView(1, null, list).performClick();
        assertEquals(0, new BigDecimal("60").compareTo(adapter.mMoneyConsumed));
        assertEquals(60.0, orders.get(1).getCurrentPaid(), 0.001);
        assertEquals(0.0, orders.get(0).getPaid_price(), 0.001);
        assertEquals(3, clicks[0]);
    }

    @Test
    public void withoutMoneyChoosingAnOrderCountsWhatItStillOwes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<UnPaidOrder> orders = new ArrayList<>();
        orders.add(unpaid("1", 60, 15));
        List<UnPaidAdapter.UnPaidItem> items = BusinessDataUtil.getUnPaidItem(new ArrayList<>(), orders, true);
        UnPaidAdapter adapter = new UnPaidAdapter(items, host);
        adapter.setTypeAndListener(false, () -> { });
        adapter.getView(1, null, new ListView(host)).performClick();
        assertEquals(0, new BigDecimal("45").compareTo(adapter.mMoneyConsumed));
        assertEquals(15.0, orders.get(0).getPaid_price(), 0.001);
    }

    @Test
    public void settlingChosenBillsShowsThePaymentMethodsAndTheTotals() {
        JsonObject customer = storedCustomer("Ann");
        storedPaymentWays("Cash", "Card");
        // The payment methods come with the start-up data
        login.started();
        // What the checkout's bill page hands over for two chosen orders
        Intent intent = new Intent(app, ChooseBillCashActivity.class)
                .putExtra("TOTAL_DEBT", "130")
                .putExtra("ORDER_IDS", "[1,2]")
                .putExtra("customer_id", id(customer))
                .putExtra("shop_id", "1");
        ChooseBillCashActivity cash = Screens.launch(intent);
        Screens.screenshot(cash, "choose_bill_cash");
        assertEquals(2, cash.lv.getChildCount());
        View card = cash.lv.getChildAt(1);
        assertTrue(card.getHeight() > 0);
        assertEquals("Card", ((TextView) card.findViewById(R.id.tv_payment_name)).getText().toString());
        assertEquals("130.00", cash.billDebtPrice.getText().toString());
        // titled for its job; each total follows its caption on its line
        assertEquals("Settle bills", cash.mDKToolbar.mTvTitle.getText().toString());
        assertTrue(onOneLine(cash.tvTotal, cash.totalCashier) && cash.tvTotal.getRight() <= cash.totalCashier.getLeft());
        // The totals under the list stay on the phone's screen
        int[] at = new int[2];
        cash.totalCashier.getLocationInWindow(at);
        assertTrue(cash.totalCashier.getHeight() > 0 && at[1] + cash.totalCashier.getHeight() <= 1920);
    }

    @Test
    public void billsSettledInTwoWaysAreListedInTheCashHistoryUnderTheCustomersName() {
        JsonObject customer = storedCustomer("Ann");
        JsonObject order = storedOrder(customer, "S1", System.currentTimeMillis() / 1000, "100", "0");
        storedPaymentWays("Cash", "Card");
        login.started();
        ChooseBillCashActivity cash = Screens.launch(new Intent(app, ChooseBillCashActivity.class).putExtra("TOTAL_DEBT", "100")
                .putExtra("ORDER_IDS", "[" + id(order) + "]").putExtra("customer_id", id(customer)).putExtra("shop_id", "1").putExtra("TAG", "").putExtra("REMARK", ""));
        for (String price : new String[]{"60", "40"}) {
            // the submit stays off until the ways' amounts make up the debt
            assertFalse(cash.mDKToolbar.getMTvRight().isEnabled());
            cash.onItemClick(cash.lv, null, price.equals("60") ? 0 : 1, 0);
            net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
            keys.getMoneyView().getEditText().setText(price);
            keys.getMoneyView().confirm.performClick();
        }
        cash.mDKToolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(cash::isFinishing);
        assertEquals(2, store.table("payment").size());

        CashHistoryActivity history = Screens.launch(new Intent(app, CashHistoryActivity.class).setAction("cash.history").putExtra("customer_id", id(customer)));
        ListView flows = history.findViewById(R.id.list);
        Screens.waitFor(() -> flows.getAdapter().getCount() - flows.getHeaderViewsCount() - flows.getFooterViewsCount() == 2);
        Screens.screenshot(history, "cash_history");
        StringBuilder shown = new StringBuilder();
        texts(flows, shown);
        assertTrue(shown.toString(), shown.toString().contains("Cash(Ann)") && shown.toString().contains("Card(Ann)"));
        // paid for the chosen bill: document settlement, nothing merged
        assertEquals("0.00 100.00", ((TextView) history.findViewById(R.id.value2)).getText() + " " + ((TextView) history.findViewById(R.id.value3)).getText());
    }

    @Test
    public void theSetLevelGuideOnTheCardOpensTheEditorFromItsHighlight() throws ReflectiveOperationException {
        storedCustomer("Ann");
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = home.get();
        CustomerFragment customers = customersTab(main);
        Screens.waitFor(() -> customers.list.getAdapter() != null && customers.list.getAdapter().getItemCount() == 2 && !refreshing(customers));
        // The guide's link reaches the home screen: the customers tab waits for a customer to be picked
        home.newIntent(new Intent(app, MainActivity.class).putExtra("replenishmentPro", "client/set_cat5_guide"));
        // the screen takes it 200 ms later
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Screens.waitFor(() -> customers.guideMode == 2);
        customers.list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toCard = Screens.nextStarted(main);
        assertEquals(2, toCard.getIntExtra("guide_mode", 0));
        CustomerInfoActivity card = Screens.launch(toCard);
        // The guide lies over the card, its highlight's stand-in captioned
        ViewGroup decor = (ViewGroup) card.getWindow().getDecorView();
        View[] guide = new View[1];
        Screens.waitFor(() -> (guide[0] = guideOver(decor)) != null);
        TextView fake = guide[0].findViewById(R.id.view_fake_hign_light);
        Screens.screenshot(card, "customer_set_cat5_guide");
        assertTrue(fake.isShown() && fake.getWidth() > 0 && app.getString(R.string.guide_edit_customer).contentEquals(fake.getText()));
        pastDoubleTap();
        fake.performClick();
        // The guide is gone and the editor opens in the guide's mode
        assertEquals(null, guideOver(decor));
        Intent toEdit = Screens.nextStarted(card);
        assertEquals(CustomerEditActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals(2, toEdit.getIntExtra("guide_mode", 0));
    }

    /** The newbie guide laid over the window, if one is. */
    private static View guideOver(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().equals("com.app.hubert.guide.core.GuideLayout")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }
}
