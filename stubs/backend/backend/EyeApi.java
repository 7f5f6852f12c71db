// Stands in for the backend's 1688 photo recognition endpoints (goods/identify_by_1688_stc, recognised goods, records, the plan's buy page, 3D models).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Table "stc_1688_catalog" (image_md5 or model_id, recogniseID, articleNumber, categoryID, fullName,
 * attributes, attr_map) holds what 1688 recognises in a photo; "stc_1688_record" (company_id, ctime,
 * fee, isPay) each recognition charged; "stc_1688_goods" (company_id, name, item_ref, cat_name,
 * price_1, shelves_1688 ...) the company's recognised goods. Recognition needs the purchase that
 * check_1688_stc_auth_status reads. "category_1688" (categoryId, name, fullName, parentIds, childIds,
 * isLeaf) is the 1688 category tree.
 */
public final class EyeApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("goods/identify_by_1688_stc", this::identify);
        server.register("goods/get_identify_auth_url", this::authUrl);
        server.register("attribute/batch_add_attr", this::batchAddAttr);
        server.register("goods/get_1688_stc_goods", this::goods);
        server.register("goods/set_1688_goods_off_shelf", request -> shelve(request, 0));
        server.register("goods/re_shelves_1688_goods", request -> shelve(request, 1));
        server.register("goods/remove_1688_goods", this::remove);
        server.register("goods/get_1688_stc_record", this::records);
        server.register("goods/get_1688_category_v2", this::categories);
        server.register("goods/get_1688_common_res", this::purchaseUrl);
        server.register("goods/get_1688_3d_models", this::models);
    }

    /** EyePurchaseUrlResponse: the page where the company buys a recognition plan (what check_1688_stc_auth_status then reads). */
    private JsonObject purchaseUrl(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonObject data = new JsonObject();
        data.addProperty("purchase_url", request.baseUrl() + "goods/buy_1688_plan?company_id=" + Json.number(staff, "company_id", 0));
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /** Eye3DResponse: the catalog's 3D models (model_id, model_url) to recognise from, for a company with the image version bought. */
    private JsonObject models(Request request) {
        ProductApi.authorisation(store, UserApi.loggedInStaff(store, request), request.param("image_version", ""));
        JsonArray models = new JsonArray();
        for (JsonObject row : store.table("stc_1688_catalog").all()) {
            if (row.has("model_id")) {
                JsonObject model = new JsonObject();
                model.addProperty("id", Json.string(row, "model_id", ""));
                model.addProperty("url", Json.string(row, "model_url", ""));
                models.add(model);
            }
        }
        JsonObject data = new JsonObject();
        data.add("product3DModels", models);
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /**
     * IdentificationResponse: the catalog entry of the uploaded photo ("file", by its md5) or of the
     * 3D model ("model_id"); each recognition is recorded at the fee of the purchase.
     */
    private JsonObject identify(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonObject auth = ProductApi.authorisation(store, staff, request.param("image_version", ""));
        Request.Part file = request.file("file");
        JsonObject found = file != null ? store.table("stc_1688_catalog").first("image_md5", md5(file.bytes))
                : store.table("stc_1688_catalog").first("model_id", request.require("model_id"));
        if (found == null) {
            throw new Failure(Failure.BAD_REQUEST, "Nothing recognised in the photo");
        }
        JsonObject record = new JsonObject();
        record.addProperty("company_id", Json.number(staff, "company_id", 0));
        record.addProperty("originCompanyId", Json.number(staff, "company_id", 0));
        record.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("fee", Double.parseDouble(Json.string(auth, "fee", "0")));
        record.addProperty("isPay", 0);
        store.table("stc_1688_record").insert(record);
        JsonObject reply = Json.ok();
        reply.add("data", Json.pick(found, "recogniseID", "articleNumber", "categoryID", "fullName", "attributes", "attr_map"));
        return reply;
    }

    /** EyeAuthUrlResponse: the page where the company authorises the image version. */
    private JsonObject authUrl(Request request) {
        UserApi.loggedInStaff(store, request);
        JsonObject reply = Json.ok();
        reply.addProperty("auth_url", request.baseUrl() + "goods/identify_auth_page?image_version="
                + request.param("image_version", ""));
        return reply;
    }

    /**
     * EyeBatchAttrResponse: for each sent attribute (name, type) the id of the company's colour or
     * attribute of that name, added when missing, in the sent order.
     */
    private JsonObject batchAddAttr(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonArray attributes = Json.parseArray(request.require("attributes"));
        if (attributes == null) {
            throw new Failure(Failure.BAD_REQUEST, "attributes is not a JSON array");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement element : attributes) {
            JsonObject attribute = element.getAsJsonObject();
            String type = Json.string(attribute, "type", "");
            String name = Json.string(attribute, "name", "");
            Store.Table table = store.table("color".equals(type) ? "color" : "attr");
            JsonObject row = null;
            for (JsonObject existing : table.where("company_id", companyId)) {
                if (name.equals(Json.string(existing, "name", "")) && ("color".equals(type)
                        || type.equals(Json.string(existing, "type", "")))) {
                    row = existing;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("company_id", companyId);
                row.addProperty("type", type);
                row.addProperty("name", name);
                row = table.insert(row);
            }
            ids.add(Json.string(row, "id", ""));
        }
        JsonObject reply = Json.ok();
        reply.add("attr_ids", ids);
        return reply;
    }

    /** EyeGoodsResponse: one page (page from 1, page_num) of the recognised goods, by shelves_1688 when sent. */
    private JsonObject goods(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        List<JsonObject> rows = store.table("stc_1688_goods").where("company_id", companyId);
        String shelves = request.param("shelves_1688");
        if (shelves != null) {
            rows.removeIf(row -> !shelves.equals(Json.string(row, "shelves_1688", "0")));
        }
        int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
        int size = Math.max(1, Integer.parseInt(request.param("page_num", "20")));
        int from = Math.min(rows.size(), (page - 1) * size);
        JsonObject reply = Json.ok();
        reply.add("list", Json.array(rows.subList(from, Math.min(rows.size(), from + size))));
        return reply;
    }

    /** Sets shelves_1688 on the company's recognised goods listed in "goods_id" (a JSON array). */
    private JsonObject shelve(Request request, int shelves) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonArray ids = Json.parseArray(request.require("goods_id"));
        if (ids == null) {
            throw new Failure(Failure.BAD_REQUEST, "goods_id is not a JSON array");
        }
        for (JsonElement id : ids) {
            owned(companyId, id.getAsLong()).addProperty("shelves_1688", shelves);
        }
        return Json.ok();
    }

    private JsonObject remove(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        long id = request.requireLong("goods_id");
        owned(companyId, id);
        store.table("stc_1688_goods").delete(id);
        return Json.ok();
    }

    /** EyeHistoryResponse: the company's recognitions, newest first. */
    private JsonObject records(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        List<JsonObject> rows = store.table("stc_1688_record").where("company_id", companyId);
        rows.sort((a, b) -> Long.compare(Json.number(b, "id", 0), Json.number(a, "id", 0)));
        JsonObject reply = Json.ok();
        reply.add("data", Json.array(rows));
        return reply;
    }

    /** Category1688V2Response: the 1688 category "category_id" and every category below it, as flat rows. */
    private JsonObject categories(Request request) {
        UserApi.loggedInStaff(store, request);
        JsonArray data = new JsonArray();
        java.util.Deque<String> ids = new java.util.ArrayDeque<>();
        ids.add(request.require("category_id"));
        while (!ids.isEmpty()) {
            JsonObject row = store.table("category_1688").first("categoryId", ids.poll());
            if (row != null) {
                data.add(Json.pick(row, "categoryId", "name", "fullName", "parentIds", "childIds", "isLeaf"));
                for (JsonElement child : row.has("childIds") ? row.getAsJsonArray("childIds") : new JsonArray()) {
                    ids.add(child.getAsString());
                }
            }
        }
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    private JsonObject owned(long companyId, long id) {
        JsonObject row = store.table("stc_1688_goods").get(id);
        if (row == null || Json.number(row, "company_id", 0) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such goods");
        }
        return row;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
