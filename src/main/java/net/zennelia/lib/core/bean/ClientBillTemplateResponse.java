/*
 * Keeps list as a raw JsonArray and converts it into ClientBillTemplate objects only when asked.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClientBillTemplateResponse extends Response {

    private JsonArray         list;

    /**
     * Each call builds a new Gson instance and a new list; a null array yields null.
     */
    public List<ClientBillTemplate> getTemplateList() {

        return new Gson().fromJson(list,new TypeToken<List<ClientBillTemplate>>(){}.getType());
    }

}
