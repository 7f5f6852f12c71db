/*
 * Product category model that Gson can fill and Android can pass through a Parcel; categories sort
 * by sort_order. categoryId is kept alongside desc, a JSON element that may hold the id under the
 * "1688" key. getCategoryId reads that key and caches the result, while setCategoryId writes both
 * places. writeToParcel and the Parcel constructor must list the same fields in the same order, or
 * values land in the wrong fields. desc and goods_num are not parceled, so a copy read from a
 * Parcel relies on categoryId alone.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 商品分类
 */

public class Category implements Comparable<Category>, Parcelable {
    public long   id;
    public String name;
    public int    num;

    public String img;
    public String alias;

    public int sort_order;

    public int    enable_num;

    public String goods_num;

    /**
     * Starts as "" rather than null, and getCategoryId treats empty as unset.
     */
    public String categoryId = "";

    //1688分类
    public JsonElement desc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSortOrder() {
        return sort_order;
    }

    public void setSortOrder(int sort_order) {
        this.sort_order = sort_order;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getImg() {
        return img;
    }

    public int getEnableNum() {
        return enable_num;
    }

    public int getNum() {
        return num;
    }

    /**
     * True when num is positive; 0 or a negative value gives false.
     */
    public boolean isUsed() {
        return num > 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Category() {
    }

    public Category(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Ascending by sort_order: a category with 1 sorts before one with 5, since 1 - 5 is negative.
     */
    @Override
    public int compareTo(@NonNull Category another) {
        return this.sort_order - another.sort_order;
    }

    /**
     * Hashes id only, folding its high 32 bits into the low ones by XOR. equals also requires
     * equal ids, so equal categories always get equal hashes.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Equal only when id, name and sort_order all match. This object's name is dereferenced, so it
     * must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Category
                && id == ((Category) obj).id
                && name.equals((((Category) obj).getName()))
                && sort_order == ((Category) obj).sort_order;
    }

    /**
     * Reads id, name, num, img, sort_order, enable_num, alias, categoryId, system and auth, in
     * exactly the order writeToParcel writes them.
     */
    public Category(Parcel in) {
        id = in.readLong();
        name = in.readString();
        num = in.readInt();
        img = in.readString();
        sort_order = in.readInt();
        enable_num = in.readInt();
        alias = in.readString();
        categoryId = in.readString();
        system = in.readInt();
        auth = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeInt(num);
        out.writeString(img);
        out.writeInt(sort_order);
        out.writeInt(enable_num);
        out.writeString(alias);
        out.writeString(categoryId);
        out.writeInt(system);
        out.writeInt(auth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns name alone, which is null when unset.
     */
    @Override
    public String toString() {
        return name;
    }

    public int system;

    /**
     * Only system == 1 returns true.
     */
    public boolean isSystem() {
        return 1 == system;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getCategoryId() {
        // A non-empty categoryId wins. The field starts empty, so desc is consulted until an id
        // has been set or cached.
        if (!TextUtils.isEmpty(categoryId)) {
            return categoryId;
        }
        // Falls back to desc only when it is a JSON object whose "1688" entry is a primitive. The
        // string form is cached in categoryId, so later calls skip the lookup; for example, desc
        // {"1688":123} gives "123". Any other case returns "" without caching.
        if(null != desc && desc.isJsonObject()) {
            final JsonElement element = desc.getAsJsonObject().get("1688");
            if(null != element && element.isJsonPrimitive()) {
                categoryId = element.getAsString();
                return categoryId;
            }
        }
        return "";
    }

    /**
     * Writes the id into categoryId and into a fresh desc object that holds only the "1688" key,
     * which replaces any earlier desc content.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;

        //赋值 1688的类目id
        JsonObject object = new JsonObject();
        object.addProperty("1688",categoryId);
        this.desc = object;
    }

    /**
     * Defaults to -1, which isUnAuth treats like any non-zero value.
     */
    public int auth = -1;

    /**
     * True only when auth is exactly 0; the default -1 gives false.
     */
    public boolean isUnAuth() {
        return 0 == auth;
    }

    public JsonElement getDesc() {
        return desc;
    }
}
