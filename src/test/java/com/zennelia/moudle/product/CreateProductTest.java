package com.zennelia.moudle.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.zennelia.ProductConfig;
import com.zennelia.ProductManager;
import com.zennelia.application.BatchActionType;
import com.zennelia.application.BatchActionTypesKt;
import com.zennelia.application.CreateProductSession;
import com.zennelia.application.TemplateSelectSession;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.Mark;
import com.zennelia.domain.response.ProductCreateResponse;
import com.zennelia.domain.response.TemplateSelectResponse;
import com.zennelia.moudle.product.create.ProductAttributeFactoryKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

/**
 * The 1688 goods form through ProductManager, CreateProductSession and ProductServiceImpl against the
 * backend stand-in, and the batch edit rules of the goods table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateProductTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(0);
        Store store = backend.store();
        JsonObject staff = new JsonObject();
        staff.addProperty("name", "owner");
        long staffId = store.table("staff").insert(staff).get("id").getAsLong();
        Map<String, String> defParams = new HashMap<>();
        defParams.put("key", store.newToken(Store.USER_KEY, staffId));
        JsonObject attr = new JsonObject();
        attr.addProperty("category_id", "501");
        attr.addProperty("page", 1);
        attr.addProperty("item", "{\"name\":\"Title\",\"column\":\"subject\",\"required\":false,\"isSKUAttribute\":false,\"element\":[]}");
        store.table("goods_1688_attr").insert(attr);
        ProductManager.INSTANCE.init(new ProductConfig.Builder().baseUrl(backend.url()).defParams(defParams)
                .categoryId("501").productId("").goodsId("").build(), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CreateProductSession.getInstance().clear();
        backend.stop();
    }

    @Test
    public void draftIsKeptThenGoodsAddedFromIt() {
        CreateProductSession session = CreateProductSession.getInstance();
        List<ProductAttribute> attributes = session.getProductAttributes(session.loadAttributes().blockingFirst());
        BaseResponse<?> saved = session.saveSketch(attributes).blockingFirst();
        assertTrue(saved.isSuccess());
        assertEquals(1, backend.store().table("goods_1688_draft").where("category_id", "501").size());

        ProductCreateResponse created = session.addProduct(attributes).blockingFirst();
        assertTrue(created.isSuccess());
        JsonObject goods = backend.store().table("goods_1688").get(created.getGoods_id());
        assertNotNull(goods);
        assertEquals("on_shelf", goods.get("status").getAsString());
        // Adding the goods uses up its draft
        assertNull(backend.store().table("goods_1688_draft").first("category_id", "501"));
    }

    @Test
    public void unknownDetailTemplateIsRefusedAndEmptyListIsLast() {
        TemplateSelectResponse page = TemplateSelectSession.INSTANCE.getGoodsDetailTemplate("2", "1", "20").blockingFirst();
        assertTrue(page.isLast());
        assertTrue(page.getList().isEmpty());
        BaseResponse<Object> chosen = TemplateSelectSession.INSTANCE.saveGoodsTemplate("99", "2").blockingFirst();
        assertFalse(chosen.isSuccess());
    }

    @Test
    public void batchEditComputesPricesExactlyAndKeepsValueOnZeroDivisor() {
        assertEquals(BatchActionType.DIVIDE, BatchActionTypesKt.getActionTypeByCode(4));
        assertEquals("12.50", ProductAttributeFactoryKt.getValueUpdateByAction(Mark.PriceBatchOperation, BatchActionType.PLUS, "10.00", "2.5"));
        assertEquals("3.33", ProductAttributeFactoryKt.getValueUpdateByAction(Mark.PriceBatchOperation, BatchActionType.DIVIDE, "10.00", "3"));
        assertEquals("10.00", ProductAttributeFactoryKt.getValueUpdateByAction(Mark.PriceBatchOperation, BatchActionType.DIVIDE, "10.00", "0"));
        assertEquals("8", ProductAttributeFactoryKt.getValueUpdateByAction(Mark.SaleNumBatchOperation, BatchActionType.MINUS, "10", "2"));
    }
}
