// Stands in for the attachment/* endpoints of the backend (net.zennelia.lib.core.api.AttachmentService): uploads and the attachments of customers, documents and goods (goods/add_attachment, get_attachment, del_attachment).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploaded files are "upload" rows (for, file_name, size); attachments are
 * "attachment" rows (company_id, object_id, object_type, type, access_type, image_name, sort,
 * ctime, utime, dtime).
 */
public final class AttachmentApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("attachment/upload", this::upload);
        server.register("attachment/add", this::add);
        server.register("attachment/get", this::get);
        server.register("attachment/del", this::del);
        server.register("goods/add_attachment", this::addGoodsAttachment);
        server.register("goods/get_attachment", request -> list(request, request.require("goods_id"), "goods"));
        server.register("goods/del_attachment", this::del);
    }

    /** A goods' attachment (goods_id): an image (image_name) or a video (vid), after those already there. */
    private JsonObject addGoodsAttachment(Request request) {
        long companyId = companyId(request);
        String goodsId = request.require("goods_id");
        JsonObject goods = store.table("goods").get(request.requireLong("goods_id"));
        if (goods == null || Json.number(goods, "company_id", -1) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such goods");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("object_id", goodsId);
        row.addProperty("object_type", "goods");
        row.addProperty("type", request.param("type", "image"));
        row.addProperty("access_type", request.param("access_type", "1"));
        row.addProperty("image_name", request.param("image_name", ""));
        row.addProperty("vid", request.param("vid", ""));
        row.addProperty("cover_url", "");
        row.addProperty("sort", String.valueOf(attachmentsOf(companyId, goodsId, "goods").size()));
        row.addProperty("ctime", String.valueOf(now));
        row.addProperty("utime", String.valueOf(now));
        row.addProperty("dtime", "0");
        store.table("attachment").insert(row);
        return Json.ok();
    }

    /**
     * Keeps the name and size of the "file" part. "key" is the company login for user images and
     * the account login otherwise.
     */
    private JsonObject upload(Request request) {
        String key = request.param("key");
        if (store.owner(Store.USER_KEY, key) == null && store.owner(Store.ACCOUNT_KEY, key) == null) {
            throw new Failure(Failure.INVALID_USER, "The login has expired");
        }
        Request.Part file = request.file("file");
        if (file == null) {
            throw new Failure(Failure.BAD_REQUEST, "Missing file");
        }
        JsonObject row = new JsonObject();
        row.addProperty("for", request.param("for", ""));
        row.addProperty("file_name", file.fileName);
        row.addProperty("size", file.bytes.length);
        store.table("upload").insert(row);
        return Json.ok();
    }

    /** One attachment for each name of image_names (a JSON array), after those already there. */
    private JsonObject add(Request request) {
        long companyId = companyId(request);
        JsonArray names = Json.parseArray(request.require("image_names"));
        if (names == null) {
            throw new Failure(Failure.BAD_REQUEST, "image_names is not a JSON array");
        }
        String objectId = request.require("object_id");
        String objectType = request.require("object_type");
        int sort = attachmentsOf(companyId, objectId, objectType).size();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement name : names) {
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("object_id", objectId);
            row.addProperty("object_type", objectType);
            row.addProperty("type", request.param("type", "image"));
            row.addProperty("access_type", request.param("access_type", "1"));
            row.addProperty("image_name", name.getAsString());
            row.addProperty("vid", "");
            row.addProperty("cover_url", "");
            row.addProperty("sort", String.valueOf(sort++));
            row.addProperty("ctime", String.valueOf(now));
            row.addProperty("utime", String.valueOf(now));
            row.addProperty("dtime", "0");
            store.table("attachment").insert(row);
        }
        return Json.ok();
    }

    /** AttachmentResponse: the object's attachments in their order. */
    private JsonObject get(Request request) {
        return list(request, request.require("object_id"), request.require("object_type"));
    }

    private JsonObject list(Request request, String objectId, String objectType) {
        JsonArray list = new JsonArray();
        for (JsonObject row : attachmentsOf(companyId(request), objectId, objectType)) {
            JsonObject attachment = Json.pick(row, "type", "access_type", "image_name", "vid", "cover_url", "sort", "ctime", "utime", "dtime");
            attachment.addProperty("id", String.valueOf(Json.number(row, "id", 0)));
            list.add(attachment);
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    private JsonObject del(Request request) {
        JsonObject row = store.table("attachment").get(request.requireLong("id"));
        if (row == null || Json.number(row, "company_id", -1) != companyId(request)) {
            throw new Failure(Failure.BAD_REQUEST, "No such attachment");
        }
        store.table("attachment").delete(Json.number(row, "id", 0));
        return Json.ok();
    }

    private List<JsonObject> attachmentsOf(long companyId, String objectId, String objectType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("attachment").where("object_id", objectId)) {
            if (Json.number(row, "company_id", -1) == companyId && objectType.equals(Json.string(row, "object_type", ""))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }
}
