// Stands in for the backend's database: named tables of JSON rows and the login tokens, all in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Shared by every area. A table is created on first use; each row is a JsonObject whose "id" the
 * table assigns (1, 2, 3, ... per table). Rows are live: changing one changes the stored data.
 * BackendServer runs one request at a time while holding this store's lock, and every method here
 * takes the same lock, so a test may read or fill the store while the server runs.
 *
 * Tables used so far (fields as the app's beans name them; the *_id fields hold row ids):
 * account (phone, password, name), company (name, account, type, type_name, created, expire,
 * info), staff (company_id, account_id, name, account, role, group_id, main_account, shop_id,
 * used, permissions), shop (company_id, name, warehouse_id, type, status), warehouse
 * (company_id, name), attr (company_id, type, name, sort_order), attr_alias (company_id, attr,
 * alias), size_group (company_id, sizes), app_version (project, version, desc, url, force),
 * goods (company_id, stock, stock_warn_list), h5_config (code, name, url, desc, url_mode), country
 * (key, name, area_code), maintenance (title, content, code: while a row is there every endpoint
 * answers it, see BackendServer).
 */
public final class Store {
    /** Token kinds: the account login ("account_key"), the company login ("key") and the mask token. */
    public static final String ACCOUNT_KEY = "account";
    public static final String USER_KEY = "user";
    public static final String MASK_TOKEN = "mask";

    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Map<String, Long>> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** What fills the data the backend holds from its start (its shipped files, such as the language file). */
    private final List<Consumer<Store>> shipped = new ArrayList<>();

    /**
     * Forgets every table and token: each test starts from the backend as it starts, empty but
     * for its shipped data.
     */
    public synchronized void clear() {
        tables.clear();
        tokens.clear();
        for (Consumer<Store> fill : shipped) {
            fill.accept(this);
        }
    }

    /** Data the backend holds from its start: filled now, and again after each clear. */
    public synchronized void ship(Consumer<Store> fill) {
        shipped.add(fill);
        fill.accept(this);
    }

    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name, Table::new);
    }

    /** A new random token of the kind for the owner's row id. */
    public synchronized String newToken(String kind, long ownerId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.computeIfAbsent(kind, k -> new HashMap<>()).put(token.toString(), ownerId);
        return token.toString();
    }

    /** The row id that the token was given for, or null for an unknown or empty token. */
    public synchronized Long owner(String kind, String token) {
        Map<String, Long> ofKind = tokens.get(kind);
        return ofKind == null || token == null ? null : ofKind.get(token);
    }

    public synchronized void dropToken(String kind, String token) {
        Map<String, Long> ofKind = tokens.get(kind);
        if (ofKind != null) {
            ofKind.remove(token);
        }
    }

    public final class Table {
        private final String name;
        private final Map<Long, JsonObject> rows = new LinkedHashMap<>();
        private long lastId;

        private Table(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }

        /** Stores the row under a new id, which is also put into the row; returns the row. */
        public JsonObject insert(JsonObject row) {
            synchronized (Store.this) {
                long id = ++lastId;
                row.addProperty("id", id);
                rows.put(id, row);
                return row;
            }
        }

        public JsonObject get(long id) {
            synchronized (Store.this) {
                return rows.get(id);
            }
        }

        public List<JsonObject> all() {
            synchronized (Store.this) {
                return new ArrayList<>(rows.values());
            }
        }

        /** Rows whose field has the value, compared as text (so 5 matches "5"). */
        public List<JsonObject> where(String field, Object value) {
            synchronized (Store.this) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject row : rows.values()) {
                    if (matches(row, field, value)) {
                        found.add(row);
                    }
                }
                return found;
            }
        }

        public JsonObject first(String field, Object value) {
            List<JsonObject> found = where(field, value);
            return found.isEmpty() ? null : found.get(0);
        }

        public boolean delete(long id) {
            synchronized (Store.this) {
                return rows.remove(id) != null;
            }
        }

        public int size() {
            synchronized (Store.this) {
                return rows.size();
            }
        }

        private boolean matches(JsonObject row, String field, Object value) {
            JsonElement element = row.get(field);
            if (element == null || element.isJsonNull()) {
                return value == null;
            }
            return value != null && element.isJsonPrimitive() && element.getAsString().equals(String.valueOf(value));
        }
    }
}
