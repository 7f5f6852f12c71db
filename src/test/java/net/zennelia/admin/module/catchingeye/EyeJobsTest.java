package net.zennelia.admin.module.catchingeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennelia.moudle.template.TemplateSelectActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;

import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.cameralibrary.JCameraView;
import net.zennelia.admin.cameralibrary.listener.ErrorListener;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.catchingeye.web.ChooseTemplateActivity;
import net.zennelia.admin.module.catchingeye.web.TemplateIntroductionActivity;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.setting.CategoryAdd1688Activity;
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.CategoriesResponse;

/**
 * 1688 recognition jobs: goods from a photo behind the purchase gate, managing the recognised goods,
 * and the recognition history and bill.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyeJobsTest {
    private Application app;
    private Store store;
    private long companyId;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        companyId = LoggedIn.shop().companyId;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The template page is an X5 web page that Robolectric does not run: picking "basic" there calls this. */
    private static void pickBasicTemplate(ChooseTemplateActivity choose) throws Exception {
        DataManager.getInstance().setEyeTemplateType("basic");
        Method check = ChooseTemplateActivity.class.getDeclaredMethod("check1688Permission");
        check.setAccessible(true);
        check.invoke(choose);
    }

    @Test
    public void unboughtRecognitionIsStoppedAtTheGate() throws Exception {
        ChooseTemplateActivity choose = Screens.launch(new Intent(app, ChooseTemplateActivity.class));
        pickBasicTemplate(choose);
        // Not bought: the check fails and the screen asks for the authorisation page instead.
        Screens.waitFor(() -> choose.webView.getUrl() != null && choose.webView.getUrl().contains("identify_auth_page"));
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertFalse(choose.isFinishing());
        assertFalse(DataManager.getInstance().getEyePermissionStates("basic"));
    }

    @Test
    public void photoIsRecognisedAndOpensTheGoodsEditor() throws Exception {
        JsonObject auth = new JsonObject();
        auth.addProperty("company_id", companyId);
        auth.addProperty("image_version", "basic");
        auth.addProperty("expire", System.currentTimeMillis() / 1000 + 86400);
        auth.addProperty("fee", "0.5");
        store.table("stc_1688_auth").insert(auth);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFAA3322);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        JsonObject known = new JsonObject();
        known.addProperty("image_md5", md5(photo));
        known.addProperty("recogniseID", "R-9");
        known.addProperty("articleNumber", "ART-77");
        known.addProperty("categoryID", "10166");
        known.addProperty("fullName", "Dresses");
        known.add("attributes", JsonParser.parseString("[{\"attributeID\":100,\"attributeName\":\"Colour\",\"value\":\"Red\"}]"));
        known.add("attr_map", JsonParser.parseString("{\"color\":\"100\"}"));
        store.table("stc_1688_catalog").insert(known);

        EyeCatchingActivity eye = Screens.launch(new Intent(app, EyeCatchingActivity.class));
        eye.findViewById(R.id.to_eye).performClick();
        Intent intro = Screens.nextStarted(eye);
        assertEquals(TemplateIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        TemplateIntroductionActivity introduction = Screens.launch(intro);
        // The introduction's button and its "don't show again" box are drawn with their words
        assertTrue(introduction.chooseTemp.isShown() && introduction.chooseTemp.getHeight() > 0);
        assertEquals(app.getString(R.string.eye_choose_template), introduction.chooseTemp.getText().toString());
        assertEquals(app.getString(R.string.eye_intro_hide), introduction.checkbox.getText().toString());
        introduction.findViewById(R.id.choose_temp).performClick();
        ChooseTemplateActivity choose = Screens.launch(Screens.nextStarted(introduction));
        pickBasicTemplate(choose);
        Intent photoScreen = Screens.nextStarted(choose);
        assertEquals(PhotoIdentificationActivity.class.getName(), photoScreen.getComponent().getClassName());
        assertTrue(DataManager.getInstance().getEyePermissionStates("basic"));

        PhotoIdentificationActivity identification = Screens.launch(photoScreen);
        // The tip shown on the first visit has its picture; a tap on the picture closes the tip
        Dialog tip = ShadowDialog.getLatestDialog();
        View tipPicture = tip.findViewById(R.id.image);
        assertTrue(tip.isShowing() && tipPicture.isShown() && tipPicture.getHeight() > 0);
        tipPicture.performClick();
        assertFalse(tip.isShowing());
        // No camera under Robolectric: the crop screen's result is what the app gets after a picture.
        // A photo of nothing known first: the sheet says so, and the photo is taken again
        File other = new File(app.getCacheDir(), "other.jpg");
        try (FileOutputStream out = new FileOutputStream(other)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        identification.onActivityResult(1002, 1003, new Intent().putExtra("extra_result_crop", other.getAbsolutePath()));
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.start_eye).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.eye_not_recognised)));
        ShadowDialog.getLatestDialog().findViewById(R.id.re_identification).performClick();
        identification.onActivityResult(1002, 1003, new Intent().putExtra("extra_result_crop", photo.getAbsolutePath()));
        Dialog preview = ShadowDialog.getLatestDialog();
        // The photo's frame takes the sheet's free height
        assertTrue(preview.findViewById(R.id.image_layout).getHeight() > 0);
        preview.findViewById(R.id.start_eye).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != preview && ShadowDialog.getLatestDialog().isShowing());
        // Each recognised attribute reads on one line: its name, then its value
        RecyclerView attributes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        View colour = rowOf(attributes, "Colour").findViewById(R.id.attribute_name), red = rowOf(attributes, "Colour").findViewById(R.id.attribute);
        assertTrue(colour.getRight() <= red.getLeft() && colour.getTop() == red.getTop());
        ShadowDialog.getLatestDialog().findViewById(R.id.create_goods).performClick();
        Intent edit = Screens.nextStarted(identification);
        assertEquals(GoodsEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Red", store.table("color").first("company_id", companyId).get("name").getAsString());
        assertEquals(1, store.table("stc_1688_record").where("company_id", companyId).size());

        GoodsEditActivity editor = Screens.launch(edit);
        Screens.screenshot(editor, "eye_editor");
        assertNotNull("the editor shows the recognised article number", findText(editor.getWindow().getDecorView(), "ART-77"));
    }

    @Test
    public void aRecognitionWithoutDataStillOpensTheGoodsEditor() throws Exception {
        PhotoIdentificationActivity identification = Screens.launch(new Intent(app, PhotoIdentificationActivity.class));
        File photo = new File(app.getCacheDir(), "plain.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        identification.onActivityResult(1002, 1003, new Intent().putExtra("extra_result_crop", photo.getAbsolutePath()));
        // The backend answers the recognition as done but with no data, which PhotoPresenter hands on as null
        identification.eyeSuccess(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_goods).performClick();
        Intent edit = Screens.nextStarted(identification);
        assertEquals(GoodsEditActivity.class.getName(), edit.getComponent().getClassName());
        assertFalse(Screens.launch(edit).isFinishing());
    }

    @Test
    public void aCameraThatFailsToOpenIsToldAndTheScreenCloses() throws Exception {
        PhotoIdentificationActivity identification = Screens.launch(new Intent(app, PhotoIdentificationActivity.class));
        Field field = JCameraView.class.getDeclaredField("errorListener");
        field.setAccessible(true);
        ErrorListener listener = (ErrorListener) field.get(identification.jCameraView);
        // The camera library opens the camera on a thread of its own and reports its failure there
        Thread opener = new Thread(listener::onError);
        opener.setDaemon(true);
        opener.start();
        Screens.waitFor(identification::isFinishing);
        assertEquals(app.getString(R.string.Option_turnCameraAleart), ShadowToast.getTextOfLatestToast());
    }

    private JsonObject recognisedGoods(String itemRef, int shelves) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("name", "Dress " + itemRef);
        row.addProperty("item_ref", itemRef);
        row.addProperty("cat_name", "Dresses");
        row.addProperty("price_1", "12.00");
        row.addProperty("shelves_1688", shelves);
        return store.table("stc_1688_goods").insert(row);
    }

    @Test
    public void theBought3DModelsAreListedAndTheBuyLinkOpensItsPage() {
        JsonObject auth = new JsonObject();
        auth.addProperty("company_id", companyId);
        auth.addProperty("image_version", "3D");
        auth.addProperty("expire", System.currentTimeMillis() / 1000 + 86400);
        store.table("stc_1688_auth").insert(auth);
        for (String model : new String[]{"M-1", "M-2"}) {
            JsonObject row = new JsonObject();
            row.addProperty("model_id", model);
            row.addProperty("model_url", "http://127.0.0.1/" + model + ".png");
            store.table("stc_1688_catalog").insert(row);
        }
        PhotoIdentificationActivity models = Screens.launch(new Intent(app, PhotoIdentificationActivity.class)
                .putExtra(PhotoIdentificationActivity.FROM_3D, true));
        Screens.waitFor(() -> models.recyclerView.getAdapter() != null && models.recyclerView.getAdapter().getItemCount() == 2);
        // The toolbar's back button and the start button are drawn, the start button with its text
        Screens.screenshot(models, "eye_3d_models");
        // Each model's cell shows a picture while its model loads
        com.facebook.drawee.view.SimpleDraweeView model = layout(models.recyclerView).getChildAt(0).findViewById(R.id.image);
        assertTrue(model.getHeight() > 0 && model.getHierarchy().hasPlaceholderImage());
        for (View shown : new View[]{models.icBack, models.tips, models.startEye}) {
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        }
        assertEquals(app.getString(R.string.eye_start), models.startEye.getText().toString());

        ChooseTemplateActivity choose = Screens.launch(new Intent(app, ChooseTemplateActivity.class));
        // The template page's "buy" link (1688PurchaseTemplate) asks for the buy page
        choose.mPresenter.get1688PurchaseUrl();
        Intent page = Screens.nextStarted(choose);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().toString().contains("buy_1688_plan?company_id=" + companyId));
    }

    @Test
    public void recognisedGoodsAreRemovedOrPutOnShelf() {
        JsonObject shelved = recognisedGoods("S-1", 1);
        JsonObject waiting = recognisedGoods("W-1", 0);
        EyeCatchingActivity eye = Screens.launch(new Intent(app, EyeCatchingActivity.class));
        Fragment base = eye.getSupportFragmentManager().getFragments().get(0);
        EyeGoodsFragment all = (EyeGoodsFragment) base.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = all.recyclerView;
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2 && layout(list).getChildCount() == 2);
        // The three filters lie side by side with All chosen; a row's shelf mark is as wide as its text
        View allGoods = base.getView().findViewById(R.id.rb_all), shelved1 = base.getView().findViewById(R.id.rb_shelf);
        assertTrue(((android.widget.RadioButton) allGoods).isChecked() && shelved1.getTop() == allGoods.getTop());
        View mark = rowOf(list, "S-1").findViewById(R.id.status);
        assertTrue(mark.getWidth() > 0 && mark.getWidth() < list.getWidth() / 2);
        // The screen is named; the filters carry no radio circle; a row's picture sits left of its name
        assertEquals(app.getString(R.string.eye_title), eye.toolbar.mTvTitle.getText().toString());
        assertNull(((android.widget.RadioButton) allGoods).getButtonDrawable());
        View picture = rowOf(list, "W-1").findViewById(R.id.image), name = rowOf(list, "W-1").findViewById(R.id.item_ref);
        View texts = (View) name.getParent();
        assertTrue(picture.getRight() <= texts.getLeft() && texts.getTop() < picture.getBottom());
        // Each filter lists its own goods
        EyeGoodsBaseFragment filters = (EyeGoodsBaseFragment) base;
        filters.rbNoShelf.performClick();
        RecyclerView waitingList = ((EyeGoodsFragment) base.getChildFragmentManager().getFragments().get(1)).recyclerView;
        Screens.waitFor(() -> filters.viewPager.getCurrentItem() == 1 && layout(waitingList).getChildCount() == 1);
        rowOf(waitingList, "W-1");
        filters.rbShelf.performClick();
        RecyclerView shelvedList = ((EyeGoodsFragment) base.getChildFragmentManager().getFragments().get(2)).recyclerView;
        Screens.waitFor(() -> filters.viewPager.getCurrentItem() == 2 && layout(shelvedList).getChildCount() == 1);
        rowOf(shelvedList, "S-1");
        filters.rbAll.performClick();

        // Putting unshelved goods on shelf opens the 1688 form for that goods.
        rowOf(list, "W-1").performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent form = Screens.nextStarted(eye);
        assertEquals(CategoryAdd1688Activity.class.getName(), form.getComponent().getClassName());
        CategoryAddConfig config = form.getParcelableExtra("category_1688_data");
        assertEquals(waiting.get("id").getAsString(), config.getGoodsId());

        // Long press on shelved goods offers removal; confirming removes it on the backend.
        rowOf(list, "S-1").performLongClick();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> store.table("stc_1688_goods").get(shelved.get("id").getAsLong()) == null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void afterARemovalTheLastRecognisedGoodsStillOpensItsOwnForm() {
        JsonObject shelved = recognisedGoods("S-1", 1);
        recognisedGoods("W-1", 0);
        JsonObject last = recognisedGoods("W-2", 0);
        EyeCatchingActivity eye = Screens.launch(new Intent(app, EyeCatchingActivity.class));
        Fragment base = eye.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((EyeGoodsFragment) base.getChildFragmentManager().getFragments().get(0)).recyclerView;
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3 && layout(list).getChildCount() == 3);
        rowOf(list, "S-1").performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> store.table("stc_1688_goods").get(shelved.get("id").getAsLong()) == null && layout(list).getChildCount() == 2);
        rowOf(list, "W-2").performClick();
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CategoryAddConfig config = Screens.nextStarted(eye).getParcelableExtra("category_1688_data");
        assertEquals(last.get("id").getAsString(), config.getGoodsId());
    }

    @Test
    public void historyAndBillListTheStoredRecognitions() {
        for (String time : new String[]{"2026-03-04 09:05:00", "2026-04-01 10:00:00"}) {
            JsonObject record = new JsonObject();
            record.addProperty("company_id", companyId);
            record.addProperty("ctime", time);
            record.addProperty("fee", 0.5);
            record.addProperty("isPay", 1);
            store.table("stc_1688_record").insert(record);
        }
        EyeCatchingActivity eye = Screens.launch(new Intent(app, EyeCatchingActivity.class));
        eye.viewpager.setCurrentItem(1);
        EyeHistoryFragment history = (EyeHistoryFragment) eye.getSupportFragmentManager().getFragments().get(1);
        Screens.waitFor(() -> history.recyclerView.getAdapter().getItemCount() == 2);
        eye.viewpager.setCurrentItem(2);
        EyeBillFragment bill = (EyeBillFragment) eye.getSupportFragmentManager().getFragments().get(2);
        Screens.waitFor(() -> bill.recyclerView.getAdapter().getItemCount() == 2 && layout(bill.recyclerView).getChildCount() == 2);
        View newest = bill.recyclerView.getChildAt(0);
        assertNotNull(findText(newest, "2026年4月"));
        assertNotNull(findText(newest, "0.5"));
        assertNotNull(findText(newest, app.getString(R.string.Client_trade_payed)));
        // The fee and its paid mark read on the month's line
        View fee = newest.findViewById(R.id.price), paid = newest.findViewById(R.id.status);
        assertTrue(fee.getRight() <= paid.getLeft() && ((View) newest.findViewById(R.id.time).getParent()).getTop() < fee.getBottom());
    }

    private void category1688(String id, long parent, boolean leaf, long... children) {
        JsonObject row = new JsonObject();
        row.addProperty("categoryId", id);
        row.addProperty("name", "Cat " + id);
        row.addProperty("fullName", "Cat " + id);
        JsonArray parents = new JsonArray();
        parents.add(parent);
        row.add("parentIds", parents);
        JsonArray childIds = new JsonArray();
        for (long child : children) {
            childIds.add(child);
        }
        row.add("childIds", childIds);
        row.addProperty("isLeaf", leaf);
        store.table("category_1688").insert(row);
    }

    /** The 1688 leaf "Cat 1008" under 10166, and the company's 1688 category linked to it, synced as GoodsEditPresenter syncs them. */
    private void dressesLinkedTo1688() {
        category1688("10166", 0, false, 1008);
        category1688("1008", 10166, true);
        JsonObject dresses = new JsonObject();
        dresses.addProperty("company_id", companyId);
        dresses.addProperty("type", "m_category");
        dresses.addProperty("name", "Dresses");
        dresses.addProperty("categoryId", "1008");
        store.table("attr").insert(dresses);
        CategoriesResponse synced = Zennelia.getInstance().user()
                .syncCategories(new ParamsBuilder().put("type", "[\"m_category\"]").build()).blockingFirst();
        DataManager.getInstance().onCategoriesSync(synced.getAttrMap(), synced.getList(), synced.getAttrAlias());
    }

    @Test
    public void categoryLinkedTo1688OpensTheTemplateChoiceOfTheProductModule() {
        dressesLinkedTo1688();
        JsonObject template = new JsonObject();
        template.addProperty("title", "Plain");
        template.addProperty("image_version", "standard");
        template.addProperty("previewImageUrl", DataManager.getInstance().getBaseDomain() + "template/plain.html");
        store.table("goods_detail_template").insert(template);
        JsonObject attr = new JsonObject();
        attr.addProperty("category_id", "1008");
        attr.addProperty("page", 1);
        attr.addProperty("item", "{\"name\":\"Title\",\"column\":\"subject\",\"required\":false,\"isSKUAttribute\":false,"
                + "\"element\":[{\"name\":\"Title\",\"attrValues\":[],\"units\":[],\"selectValue\":\"Red dress\"}]}");
        store.table("goods_1688_attr").insert(attr);
        JsonObject online = new JsonObject();
        online.addProperty("category_id", "1008");
        online.addProperty("page", 1);
        online.addProperty("item", "{\"name\":\"Online trade\",\"column\":\"supportOnlineTradeCopy\",\"isSKUAttribute\":false,"
                + "\"element\":[{\"name\":\"Online trade\",\"units\":[],\"attrValues\":[{\"valueID\":1,\"value\":\"Yes\"},{\"valueID\":2,\"value\":\"No\"}]}]}");
        store.table("goods_1688_attr").insert(online);
        Category local = DataManager.getInstance().getCategories("m_category").get(0);

        // Recognised goods put on shelf: the config as EyeGoodsFragment.shelfGoods builds it
        String goodsId = recognisedGoods("W-2", 0).get("id").getAsString();
        CategoryAdd1688Activity select = Screens.launch(new Intent(app, CategoryAdd1688Activity.class)
                .putExtra("category_1688_data", new CategoryAddConfig(CategoryAddConfig.RADIO_SELECT,
                        Collections.singletonList(local), goodsId, 2, "", goodsId)));
        // The leaf linked to the local category comes back ticked
        Screens.waitFor(() -> select.mTvSubItemHint.getText().toString().endsWith(":Cat 1008"));
        select.mDKToolbar.getRightTextView().performClick();
        Intent next = Screens.nextStarted(select);
        assertEquals(TemplateSelectActivity.class.getName(), next.getComponent().getClassName());

        // The product module runs on the config that the category screen set up
        TemplateSelectActivity templates = Screens.launch(next);
        Screens.waitFor(() -> templates.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("1008", com.zennelia.ProductManager.INSTANCE.getConfig().getCategoryId());
        layout(templates.recyclerView).getChildAt(0).performClick();
        Intent previewIntent = Screens.nextStarted(templates);
        assertEquals(com.zennelia.moudle.template.TemplatePreviewActivity.class.getName(),
                previewIntent.getComponent().getClassName());
        com.zennelia.moudle.template.TemplatePreviewActivity preview = Screens.launch(previewIntent);
        preview.findViewById(R.id.toolbar_right_btn).performClick();
        Screens.waitFor(preview::isFinishing);
        String templateId = template.get("id").getAsString();
        JsonObject choice = store.table("goods_template_choice").first("goods_id", goodsId);
        assertEquals(templateId, choice.get("template_id").getAsString());

        // The chosen template comes back to the category screen, which opens the goods form with it
        shadowOf(templates).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        Intent create = Screens.nextStarted(select);
        assertEquals(com.zennelia.moudle.product.create.CreateProductActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(templateId, create.getStringExtra("template_id"));

        // The goods form of the category: a draft kept, then the goods added through ProductServiceImpl
        com.zennelia.moudle.product.create.CreateProductActivity form = Screens.launch(create);
        ViewGroup fields = form.findViewById(com.zennelia.moudle.product.R.id.ll_create_attrs);
        Screens.waitFor(() -> fields.getChildCount() == 2);
        form.findViewById(com.zennelia.moudle.product.R.id.tv_create_draft).performClick();
        Screens.waitFor(() -> store.table("goods_1688_draft").first("goods_id", goodsId) != null);
        // The required online trade choice is asked for before anything is added
        form.findViewById(com.zennelia.moudle.product.R.id.tv_create_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Online trade"));
        assertEquals(0, store.table("goods_1688").size());
        ViewGroup choices = fields.getChildAt(1).findViewById(com.zennelia.moudle.product.R.id.ll_container);
        ((RadioGroup) choices.getChildAt(0)).check(1);
        form.findViewById(com.zennelia.moudle.product.R.id.tv_create_submit).performClick();
        Screens.waitFor(form::isFinishing);
        assertEquals("1008", store.table("goods_1688").all().get(0).get("category_id").getAsString());
        assertEquals("1", store.table("goods_1688").all().get(0).get("supportOnlineTradeCopy").getAsString());
        assertNull(store.table("goods_1688_draft").first("goods_id", goodsId));
        // Done, the category screen goes back to the recognised goods
        assertEquals(EyeCatchingActivity.class.getName(), Screens.nextStarted(select).getComponent().getClassName());
    }

    /** A 1688 form row of the category: one element named name whose values are picked from a list. */
    private void formRow(int page, String column, long attrId, String name, String... values) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"attributeID\":").append(attrId).append(",\"valueID\":").append(attrId * 10 + i)
                    .append(",\"attributeName\":\"").append(name).append("\",\"value\":\"").append(values[i]).append("\"}");
        }
        JsonObject row = new JsonObject();
        row.addProperty("category_id", "1008");
        row.addProperty("page", page);
        row.addProperty("item", "{\"name\":\"" + name + "\",\"column\":\"" + column + "\",\"element\":[{\"attrID\":" + attrId
                + ",\"name\":\"" + name + "\",\"required\":true,\"inputType\":1,\"units\":[],\"attrValues\":[" + list + "]}]}");
        store.table("goods_1688_attr").insert(row);
    }

    /** Taps the form's row, picks the value in the list it opens, and hands the list's end back to the form. */
    private static void pick(com.zennelia.moudle.product.create.CreateProductActivity form, View row, String value) {
        row.performClick();
        Intent started = Screens.nextStarted(form);
        com.zennelia.moudle.product.create.AttrSecondActivity picker = Screens.launch(started);
        // its title above the list, beside a drawn back mark
        View window = picker.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        assertTrue(picker.toolbarLeft.getDrawable() != null && picker.toolbarLeft.getHeight() > 0 && picker.toolbarTitle.getBottom() <= picker.recyclerView.getTop());
        Screens.waitFor(() -> layout(picker.recyclerView).getChildCount() > 0);
        rowOf(picker.recyclerView, value).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void recognisedGoodsPutAwayThroughThe1688FormsPickersListsAsPutAway() {
        dressesLinkedTo1688();
        formRow(1, "attributes", 3, "Material", "Cotton", "Linen");
        formRow(2, "unitCopy", 4, "Unit", "Piece", "Box");
        formRow(3, "sendGoodsAddressId", 5, "Shipping address", "Hangzhou", "Ningbo");
        JsonObject waiting = recognisedGoods("W-3", 0);
        waiting.addProperty("goods_from", 1);   // a basic template: no template choice

        // Recognised goods → Put away → the 1688 category → Next
        EyeCatchingActivity eye = Screens.launch(new Intent(app, EyeCatchingActivity.class));
        Fragment base = eye.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((EyeGoodsFragment) base.getChildFragmentManager().getFragments().get(0)).recyclerView;
        Screens.waitFor(() -> layout(list).getChildCount() == 1);
        rowOf(list, "W-3").performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CategoryAdd1688Activity select = Screens.launch(Screens.nextStarted(eye));
        RecyclerView tree = (RecyclerView) select.viewGroup.getChildAt(0);
        Screens.waitFor(() -> layout(tree).getChildCount() == 1);
        tree.getChildAt(0).findViewById(R.id.container).performClick();   // expands Cat 10166
        Screens.waitFor(() -> layout(tree).getChildCount() == 2);
        rowOf(tree, "Cat 1008").findViewById(R.id.container).performClick();
        assertTrue(select.mTvSubItemHint.getText().toString().endsWith(":Cat 1008"));
        select.mDKToolbar.getRightTextView().performClick();
        com.zennelia.moudle.product.create.CreateProductActivity form = Screens.launch(Screens.nextStarted(select));

        // Each picker row opens its list, and the pick shows on the row
        ViewGroup fields = form.findViewById(com.zennelia.moudle.product.R.id.ll_create_attrs);
        Screens.waitFor(() -> fields.getChildCount() == 3);
        RecyclerView material = fields.getChildAt(0).findViewById(com.zennelia.moudle.product.R.id.recyclerView);
        pick(form, layout(material).getChildAt(0), "Linen");
        assertNotNull(findText(layout(material), "Linen"));
        pick(form, fields.getChildAt(1).findViewById(com.zennelia.moudle.product.R.id.rl_content_one), "Box");
        assertNotNull(findText(fields.getChildAt(1), "Box"));
        pick(form, fields.getChildAt(2), "Ningbo");
        assertNotNull(findText(fields.getChildAt(2), "Ningbo"));

        // Submit adds the goods with the picks, and the recognised goods lists as put away
        form.findViewById(com.zennelia.moudle.product.R.id.tv_create_submit).performClick();
        Screens.waitFor(form::isFinishing);
        JsonObject goods = store.table("goods_1688").all().get(0);
        assertTrue(goods.get("attributes").getAsString().contains("\"valueID\":31"));
        assertEquals("41", JsonParser.parseString(goods.get("saleInfo").getAsString()).getAsJsonObject().get("unitCopy").getAsString());
        assertEquals("51", JsonParser.parseString(goods.get("shippingInfo").getAsString()).getAsJsonObject().get("sendGoodsAddressId").getAsString());
        EyeCatchingActivity again = Screens.launch(Screens.nextStarted(select));
        EyeGoodsBaseFragment filters = (EyeGoodsBaseFragment) again.getSupportFragmentManager().getFragments().get(0);
        filters.rbShelf.performClick();
        RecyclerView shelved = ((EyeGoodsFragment) filters.getChildFragmentManager().getFragments().get(2)).recyclerView;
        Screens.waitFor(() -> filters.viewPager.getCurrentItem() == 2 && layout(shelved).getChildCount() == 1);
        rowOf(shelved, "W-3").performClick();   // opens the detail page of the added goods
        net.zennelia.admin.module.web.NWebActivity detail = Screens.launch(Screens.nextStarted(again));
        assertEquals("Picture and text details", detail.mDKToolbar.mTvTitle.getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) detail.webView.getView()).getLastLoadedUrl()
                .contains("product_id=" + goods.get("id").getAsLong() + "&"));
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
