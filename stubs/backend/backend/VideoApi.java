// Stands in for the video service (com.solriro.alivideo's RetrofitService) and the storage that the VOD upload client writes to.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Replies in the video module's envelope {"code", "result", "message"} (code 0 is success). Every
 * call carries the mask token in Authorization; an unknown one answers CODE_TOKEN_ERROR.
 *
 * Table "video": video_id, company_id, title, desc, cover_url, status ("Uploading", then "Normal"
 * once stored), bucket, object, security_token, size.
 */
public final class VideoApi implements Api {
    /** BaseResponse.CODE_TOKEN_ERROR of the video module. */
    public static final int CODE_TOKEN_ERROR = 9997;
    public static final int CODE_NOT_FOUND = 404;
    /** The storage's answer to a wrong or outdated security token. */
    public static final int STORAGE_ACCESS_DENIED = 403;

    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("video/upload/auth", request -> reply(() -> uploadAuth(request)));
        server.register("video/auth", request -> reply(() -> playAuth(request)));
        server.register("video/oss", this::storeObject);
    }

    /**
     * UpLoadMessage for a new video, or, with "vid", a fresh upload auth for that video. The
     * upload address names this server's storage route.
     */
    private JsonObject uploadAuth(Request request) {
        JsonObject company = companyOfMaskToken(request);
        long companyId = Json.number(company, "id", 0);
        JsonObject video;
        String vid = request.param("vid");
        if (vid != null && !vid.isEmpty()) {
            video = videoOfCompany(vid, companyId);
        } else {
            video = new JsonObject();
            video.addProperty("video_id", token(16));
            video.addProperty("company_id", companyId);
            video.addProperty("title", request.param("title", ""));
            video.addProperty("desc", request.param("desc", ""));
            video.addProperty("cover_url", request.param("cover_url", ""));
            video.addProperty("status", "Uploading");
            video.addProperty("bucket", "vod-" + companyId);
            store.table("video").insert(video);
            video.addProperty("object", "sv/" + Json.string(video, "video_id", "") + ".mp4");
        }
        video.addProperty("security_token", token(24));

        JsonObject address = new JsonObject();
        address.addProperty("Endpoint", request.baseUrl() + "video/oss");
        address.addProperty("Bucket", Json.string(video, "bucket", ""));
        address.addProperty("FileName", Json.string(video, "object", ""));
        JsonObject auth = new JsonObject();
        auth.addProperty("AccessKeyId", "STS." + token(8));
        auth.addProperty("AccessKeySecret", token(16));
        auth.addProperty("SecurityToken", Json.string(video, "security_token", ""));
        auth.addProperty("Expiration", "3600");

        JsonObject result = new JsonObject();
        result.addProperty("RequestId", token(8));
        result.addProperty("UploadAddress", base64(address));
        result.addProperty("UploadAuth", base64(auth));
        result.addProperty("VideoId", Json.string(video, "video_id", ""));
        return result;
    }

    /** PlayAuthBean for a stored video of the caller's company; one still uploading is not found. */
    private JsonObject playAuth(Request request) {
        JsonObject company = companyOfMaskToken(request);
        JsonObject video = videoOfCompany(request.require("video_id"), Json.number(company, "id", 0));
        if (!"Normal".equals(Json.string(video, "status", ""))) {
            throw new Failure(CODE_NOT_FOUND, "The video is not uploaded yet");
        }
        JsonObject grant = new JsonObject();
        grant.addProperty("VideoId", Json.string(video, "video_id", ""));
        grant.addProperty("Token", token(16));
        JsonObject meta = new JsonObject();
        meta.addProperty("Status", "Normal");
        meta.addProperty("VideoId", Json.string(video, "video_id", ""));
        meta.addProperty("Title", Json.string(video, "title", ""));
        meta.addProperty("Duration", 0);
        JsonObject result = new JsonObject();
        result.addProperty("RequestId", token(8));
        result.addProperty("PlayAuth", base64(grant));
        result.add("VideoMeta", meta);
        return result;
    }

    /**
     * The storage: the multipart file "file" goes to bucket/object when the security token is the
     * one last handed out for it. Answers {"err": 0} or a Failure.
     */
    private JsonObject storeObject(Request request) {
        JsonObject video = null;
        for (JsonObject row : store.table("video").where("object", request.require("object"))) {
            if (request.require("bucket").equals(Json.string(row, "bucket", ""))) {
                video = row;
            }
        }
        if (video == null) {
            throw new Failure(CODE_NOT_FOUND, "No such bucket or object");
        }
        if (!Json.string(video, "security_token", "").equals(request.header("x-oss-security-token"))) {
            throw new Failure(STORAGE_ACCESS_DENIED, "The security token is not valid");
        }
        Request.Part file = request.file("file");
        if (file == null || file.bytes.length == 0) {
            throw new Failure(Failure.BAD_REQUEST, "No file");
        }
        video.addProperty("size", file.bytes.length);
        video.addProperty("status", "Normal");
        return Json.ok();
    }

    private JsonObject companyOfMaskToken(Request request) {
        Long staffId = store.owner(Store.MASK_TOKEN, request.header("authorization"));
        JsonObject staff = staffId == null ? null : store.table("staff").get(staffId);
        if (staff == null) {
            throw new Failure(CODE_TOKEN_ERROR, "The mask token has expired");
        }
        return UserApi.companyOf(store, staff);
    }

    private JsonObject videoOfCompany(String videoId, long companyId) {
        for (JsonObject row : store.table("video").where("video_id", videoId)) {
            if (Json.number(row, "company_id", -1) == companyId) {
                return row;
            }
        }
        throw new Failure(CODE_NOT_FOUND, "No such video");
    }

    /** The video envelope around the result, or around a Failure's code and message. */
    private static JsonObject reply(java.util.function.Supplier<JsonObject> result) {
        JsonObject reply = new JsonObject();
        try {
            reply.add("result", result.get());
            reply.addProperty("code", 0);
            reply.addProperty("message", "");
        } catch (Failure failure) {
            reply.addProperty("code", failure.err);
            reply.addProperty("message", failure.getMessage());
        }
        return reply;
    }

    private String token(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static String base64(JsonObject json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
