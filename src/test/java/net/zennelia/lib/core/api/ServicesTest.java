package net.zennelia.lib.core.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import okhttp3.ResponseBody;

import backend.Failure;
import backend.Store;
import backend.UserApi;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.DrawerFilterBean;
import net.zennelia.lib.core.bean.DrawerResponse;
import net.zennelia.lib.core.bean.StaffCommissionResponse;
import net.zennelia.lib.core.bean.StartupResponse;

/**
 * One call of each service of this package, made through Zennelia against the stand-in as the
 * presenters make it, and the bean read back. AttributesService declares no call.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Store store;
    private long companyId;

    @Before
    public void setUp() {
        store = TestApp.store();
        JsonObject account = UserApi.addAccount(store, "+1-5550100", "secret");
        JsonObject company = UserApi.addCompany(store, account, "Shop", System.currentTimeMillis() / 1000 + 86400);
        companyId = company.get("id").getAsLong();
        long staffId = store.table("staff").first("company_id", companyId).get("id").getAsLong();
        // The login screens keep the company login here (setUserKey is the pre-migration store).
        DataCenterManager.INSTANCE.getUserDataObject().set("token", store.newToken(Store.USER_KEY, staffId));
        StartupResponse startup = Zennelia.getInstance().user()
                .startup(new ParamsBuilder().put("version", "2.65.8").put("project", "91").build()).blockingFirst();
        DataManager.getInstance().onStartup(startup.getVersion(), startup.getUserInfo());
    }

    private JsonObject storedCustomer(String name, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("type", type);
        row.addProperty("name", name);
        row.addProperty("debt", "0");
        row.addProperty("disable", 0);
        return store.table("customer").insert(row);
    }

    /** MainPresenter's company sync. */
    @Test
    public void accountReadsTheCompanyOfTheLogin() {
        CompanyInfoResponse response = Zennelia.getInstance().account()
                .syncCompanyInfo(new ParamsBuilder().build()).blockingFirst();
        assertEquals(String.valueOf(companyId), response.getCompanyInfo().getId());
        assertEquals("Shop", response.getCompanyInfo().getName());
    }

    /** AnalysisPresenter's notice: the stored staff commission setting. */
    @Test
    public void analysisReadsTheStoredStaffCommissionSetting() {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        JsonObject setting = new JsonObject();
        setting.addProperty("sale_rate", "5");
        row.add("setting", setting);
        store.table("staff_sale_config").insert(row);

        StaffCommissionResponse response = Zennelia.getInstance().analysis()
                .getTurnOverConfig(new ParamsBuilder().build()).blockingFirst();
        assertEquals(1, response.getList().size());
        assertEquals("sale_rate", response.getList().get(0).getCode());
        assertEquals("5", response.getList().get(0).getSetting());
    }

    /** CustomerInfoPresenter's attachments of a customer (object_type 2). */
    @Test
    public void attachmentListsTheImagesOfTheCustomer() {
        String customerId = storedCustomer("Anna Berg", "1").get("id").getAsString();
        for (String[] attachment : new String[][]{{customerId, "2", "front.jpg"}, {customerId, "3", "doc.jpg"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("object_id", attachment[0]);
            row.addProperty("object_type", attachment[1]);
            row.addProperty("type", "image");
            row.addProperty("image_name", attachment[2]);
            row.addProperty("sort", "0");
            store.table("attachment").insert(row);
        }

        AttachmentResponse response = Zennelia.getInstance().attachment().getAttachment(new ParamsBuilder()
                .put("object_id", customerId)
                .put("object_type", "2")
                .build()).blockingFirst();
        assertEquals(1, response.getList().size());
        assertEquals("front.jpg", response.getList().get(0).getImageName());
    }

    /** CustomerFragment's search box: the customers whose name holds the keyword. */
    @Test
    public void customerSearchFindsTheCustomersByKeyword() {
        storedCustomer("Anna Berg", "1");
        storedCustomer("Bert Lund", "1");
        storedCustomer("Anna Supplies", "2");

        CustomerListResponse response = Zennelia.getInstance().customer().search(new ParamsBuilder()
                .put("page", 1)
                .put("keyword", "Anna")
                .build()).blockingFirst();
        List<CustomerInfoBean> list = response.getList();
        assertEquals(1, list.size());
        assertEquals("Anna Berg", list.get(0).getName());
        assertEquals(1, response.getListNum());
    }

    /** The filter drawer's groups of a biKey. */
    @Test
    public void dataReadsTheDrawerGroupsOfTheBiKey() {
        JsonObject group = new JsonObject();
        group.addProperty("company_id", companyId);
        group.addProperty("bi_key", "goods_list");
        group.addProperty("selectKey", "season");
        group.addProperty("selectName", "Season");
        group.addProperty("selectSort", 1);
        group.addProperty("selectType", 3);
        JsonArray options = new JsonArray();
        JsonObject option = new JsonObject();
        option.addProperty("optionKey", "spring");
        option.addProperty("optionName", "Spring");
        options.add(option);
        group.add("options", options);
        store.table("drawer_filter").insert(group);

        DrawerResponse response = Zennelia.getInstance().data().getFilterList(new ParamsBuilder()
                .put("biKeys", "[\"goods_list\"]")
                .build()).blockingFirst();
        DrawerFilterBean season = response.getData().get("goods_list").getFilter().get("season");
        assertEquals("Season", season.getSelectName());
        assertEquals("Spring", season.getOptions().get(0).getOptionName());
    }

    /** StatementOrderPresenter's PDF download: the body is the stored file. */
    @Test
    public void fileDownLoadReturnsTheStoredPdf() throws Exception {
        byte[] pdf = "%PDF-1.4 statement 7".getBytes(StandardCharsets.US_ASCII);
        JsonObject file = new JsonObject();
        file.addProperty("name", "statement-7.pdf");
        file.addProperty("content_type", "application/pdf");
        file.addProperty("data", Base64.getEncoder().encodeToString(pdf));
        store.table("file").insert(file);

        // Read inside map, as the presenter saves it: blockingFirst cancels the call once it has the body.
        byte[] body = Zennelia.getInstance().fileDownLoad()
                .downloadFileWithDynamicUrlAsync(TestApp.backend().url() + "file/download?name=statement-7.pdf")
                .map(ResponseBody::bytes)
                .blockingFirst();
        assertArrayEquals(pdf, body);
    }

    /** An error reply reads into the asked bean with its code and message, which the presenters check and show. */
    @Test
    public void anErrorReplyComesBackAsTheBeanWithItsCodeAndMessage() {
        CustomerInfoResponse response = Zennelia.getInstance().customer()
                .get(new ParamsBuilder().put("id", 404).build()).blockingFirst();
        assertFalse(response.isSuccess());
        assertEquals(Failure.BAD_REQUEST, response.getCode());
        assertEquals("No such customer: 404", response.getMessage());
    }
}
