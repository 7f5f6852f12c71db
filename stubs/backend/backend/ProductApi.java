// Stands in for the backend's 1688 product-creation endpoints (goods/get_1688_goods_template, save_1688_draft, add_1688_goods, detail templates).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table "goods_1688_attr" (category_id, page 1 basic / 2 sale / 3 shipping, item = one AttributeItem as
 * JSON text) holds the attribute form of each 1688 category; "goods_1688_draft" (category_id, goods_id,
 * the sent fields) the drafts; "goods_1688" the added goods; "goods_detail_template" (title,
 * previewImageUrl, editTime, vendor, image_version) the detail-page templates and
 * "goods_template_choice" (goods_id, template_id, image_version) the template each goods uses; the
 * 1688 recognition gate reads "stc_1688_auth".
 */
public final class ProductApi implements Api {
    private static final Set<String> NOT_FIELDS = Set.of("category_id", "goods_id", "id");
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("goods/get_1688_goods_template", this::goodsTemplate);
        server.register("goods/save_1688_draft", this::saveDraft);
        server.register("goods/add_1688_goods", this::addGoods);
        server.register("goods/get_goods_detail_template", this::detailTemplates);
        server.register("goods/confirm_choose_goods_template", this::chooseTemplate);
        server.register("goods/check_1688_stc_auth_status", this::authStatus);
    }

    /**
     * EyePermissionResponse: "success" with the 1688 id when table "stc_1688_auth" (company_id,
     * image_version, ali_id, expire, fee) holds a purchase of the company for the image version;
     * otherwise err 6302 (not bought) or 6310 (expired, as stored), which the app answers with its
     * authorisation page.
     */
    private JsonObject authStatus(Request request) {
        JsonObject auth = authorisation(store, UserApi.loggedInStaff(store, request), request.param("image_version", ""));
        JsonObject reply = Json.ok();
        reply.addProperty("status", "success");
        reply.addProperty("aliId", Json.string(auth, "ali_id", ""));
        return reply;
    }

    /** The staff's company's unexpired recognition purchase of the image version, or the failure. */
    static JsonObject authorisation(Store store, JsonObject staff, String version) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject expired = null;
        for (JsonObject auth : store.table("stc_1688_auth").where("company_id", Json.number(staff, "company_id", 0))) {
            if (version.equals(Json.string(auth, "image_version", ""))) {
                if (Json.number(auth, "expire", 0) > now) {
                    return auth;
                }
                expired = auth;
            }
        }
        throw expired != null ? new Failure(6310, "The recognition plan has expired")
                : new Failure(6302, "The recognition plan is not bought");
    }

    /** ProductAttributeResponse: the category's attribute form by page, and as bean the goods' or draft's fields. */
    private JsonObject goodsTemplate(Request request) {
        UserApi.loggedInStaff(store, request);
        String categoryId = request.require("category_id");
        String goodsId = request.param("goods_id", "");
        JsonObject data = new JsonObject();
        String[] pages = {"basicInfo", "saleInfo", "shippingInfo"};
        for (int page = 1; page <= 3; page++) {
            JsonArray items = new JsonArray();
            for (JsonObject row : store.table("goods_1688_attr").where("category_id", categoryId)) {
                if (Json.number(row, "page", 0) == page) {
                    items.add(JsonParser.parseString(Json.string(row, "item", "{}")));
                }
            }
            data.add(pages[page - 1], items);
        }
        JsonObject bean = new JsonObject();
        JsonObject source = draft(categoryId, goodsId);
        if (source == null && !goodsId.isEmpty()) {
            source = store.table("goods_1688").first("id", goodsId);
        }
        if (source != null) {
            for (Map.Entry<String, JsonElement> field : source.entrySet()) {
                if (!NOT_FIELDS.contains(field.getKey())) {
                    bean.add(field.getKey(), field.getValue().deepCopy());
                }
            }
        }
        // The sale and shipping fields are objects of their own (sent back as JSON text), new goods' empty
        for (String info : new String[]{"saleInfo", "shippingInfo"}) {
            bean.add(info, bean.has(info) ? JsonParser.parseString(bean.get(info).getAsString()) : new JsonObject());
        }
        bean.addProperty("descriptionUrl", request.baseUrl() + "goods/detail_page?goods_id=" + goodsId);
        data.add("bean", bean);
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /** Keeps every sent field of the draft of this category and goods, replacing the earlier draft. */
    private JsonObject saveDraft(Request request) {
        UserApi.loggedInStaff(store, request);
        String categoryId = request.require("category_id");
        String goodsId = request.param("goods_id", "");
        JsonObject old = draft(categoryId, goodsId);
        if (old != null) {
            store.table("goods_1688_draft").delete(Json.number(old, "id", 0));
        }
        JsonObject row = fields(request);
        row.addProperty("category_id", categoryId);
        row.addProperty("goods_id", goodsId);
        store.table("goods_1688_draft").insert(row);
        JsonObject reply = Json.ok();
        reply.add("data", new JsonObject());
        return reply;
    }

    /**
     * ProductCreateResponse: the goods is stored on shelf with the sent fields and its draft is dropped;
     * the company's recognised goods that goods_id names (stc_1688_goods) is then put away (shelves_1688 1)
     * as that goods (product_id).
     */
    private JsonObject addGoods(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        String categoryId = request.require("category_id");
        String goodsId = request.param("goods_id", "");
        JsonObject row = fields(request);
        row.addProperty("category_id", categoryId);
        row.addProperty("status", "on_shelf");
        JsonObject goods = store.table("goods_1688").insert(row);
        JsonObject old = draft(categoryId, goodsId);
        if (old != null) {
            store.table("goods_1688_draft").delete(Json.number(old, "id", 0));
        }
        JsonObject recognised = store.table("stc_1688_goods").first("id", goodsId);
        if (recognised != null && Json.number(recognised, "company_id", 0) == Json.number(staff, "company_id", 0)) {
            recognised.addProperty("shelves_1688", 1);
            recognised.addProperty("product_id", String.valueOf(Json.number(goods, "id", 0)));
        }
        JsonObject reply = Json.ok();
        reply.addProperty("goods_id", Json.number(goods, "id", 0));
        return reply;
    }

    /** TemplateSelectResponse: one page (pageNo from 1, pageSize) of the templates of the image version. */
    private JsonObject detailTemplates(Request request) {
        UserApi.loggedInStaff(store, request);
        String version = request.param("image_version", "");
        List<JsonObject> rows = version.isEmpty() ? store.table("goods_detail_template").all()
                : store.table("goods_detail_template").where("image_version", version);
        int pageNo = Math.max(1, Integer.parseInt(request.param("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(request.param("pageSize", "20")));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            JsonObject item = Json.pick(row, "id", "title", "previewImageUrl", "editTime", "vendor");
            item.addProperty("id", Json.string(row, "id", ""));
            item.addProperty("selected", false);
            list.add(item);
        }
        JsonObject reply = Json.ok();
        reply.addProperty("list_num", String.valueOf(rows.size()));
        reply.addProperty("is_last", to >= rows.size() ? "1" : "0");
        reply.add("list", list);
        return reply;
    }

    /** Stores the template chosen for the goods (descriptionTemplateId), replacing the earlier choice. */
    private JsonObject chooseTemplate(Request request) {
        UserApi.loggedInStaff(store, request);
        String templateId = request.require("descriptionTemplateId");
        if (store.table("goods_detail_template").first("id", templateId) == null) {
            throw new Failure(Failure.BAD_REQUEST, "Unknown template");
        }
        String goodsId = request.param("goods_id", "");
        for (JsonObject old : store.table("goods_template_choice").where("goods_id", goodsId)) {
            store.table("goods_template_choice").delete(Json.number(old, "id", 0));
        }
        JsonObject row = new JsonObject();
        row.addProperty("goods_id", goodsId);
        row.addProperty("template_id", templateId);
        row.addProperty("image_version", request.param("image_version", ""));
        store.table("goods_template_choice").insert(row);
        return Json.ok();
    }

    private JsonObject draft(String categoryId, String goodsId) {
        for (JsonObject row : store.table("goods_1688_draft").where("category_id", categoryId)) {
            if (goodsId.equals(Json.string(row, "goods_id", ""))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject fields(Request request) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> param : request.params().entrySet()) {
            if (!NOT_FIELDS.contains(param.getKey())) {
                row.addProperty(param.getKey(), param.getValue());
            }
        }
        return row;
    }
}
