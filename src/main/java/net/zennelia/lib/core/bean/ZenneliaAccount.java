/*
 * Account profile deserialized by Gson. It holds identity fields, lists of admin, group and
 * company accounts, industry and sale-type lists, and trial information. getHeadImageUrl builds
 * the head image URL by joining two fields. getIndustries reshapes industryList into an id-to-name
 * object on each call.
 */
package net.zennelia.lib.core.bean;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ZenneliaAccount {
    public long id;
    public String img;
    public String pic_url;
    public String nickname;
    public String email;
    public String phone;
    public int status;
    @SerializedName("industry_list")
    private List<Industry> industryList = new ArrayList<>();

    @SerializedName("sale_type_list")
    private List<Industry> saleTypeList = new ArrayList<>();
    public List<AdminAccountGroup> user_login;
    public List<AdminAccount> staff;
    public List<CompanyAccount> user;
    /**
     * Raw object from the "industry" key, separate from the object that getIndustries builds out
     * of industryList.
     */
    public JsonObject industry;
    public JsonObject apply;
    public ExperienceShop experience_shop;
    public int try_day;

    @NonNull
    public List<AdminAccount> getAdminAccounts() {
        return staff;
    }

    @NonNull
    public List<AdminAccountGroup> getAdminAccountGroup() {
        return user_login;
    }

    public List<CompanyAccount> getCompanyAccount() {
        return user;
    }

    public long getId() {
        return id;
    }

    /**
     * Joins pic_url and img with no separator, so pic_url must end where img begins. For example,
     * "img/" and "a.png" give "img/a.png".
     */
    public String getHeadImageUrl() {
        return pic_url + img;
    }

    public String getHeadImageName() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public ExperienceShop getExperienceShop() {
        return experience_shop;
    }

    public int getTryDay() {
        return try_day;
    }

    public JsonObject getApply() {
        return apply;
    }

    public List<Industry> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<Industry> industryList) {
        this.industryList = industryList;
    }

    public List<Industry> getSaleTypeList() {
        return saleTypeList;
    }

    public void setSaleTypeList(List<Industry> saleTypeList) {
        this.saleTypeList = saleTypeList;
    }

    /**
     * An inner, non-static class, so each Industry belongs to an enclosing ZenneliaAccount
     * instance.
     */
    public class Industry {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Flattens industryList into one object that maps id to name. A repeated id keeps the last
     * name, because addProperty overwrites it.
     */
    private JsonObject translateIndustListToIndustries() {
        JsonObject jsonObj = new JsonObject();
        for (Industry item : industryList) {
            jsonObj.addProperty(item.id, item.name);
        }
        return jsonObj;
    }

    /**
     * Rebuilds the object on every call, so the result is a snapshot. Editing it does not change
     * industryList, and later list changes need another call.
     */
    public JsonObject getIndustries() {
        return translateIndustListToIndustries();
    }
}
