/*
 * Response carrying three raw collections: attribute aliases as a list of maps, categories grouped
 * into lists under string keys, and a nested attr_map. The getters return them unchanged.
 */
package net.zennelia.lib.core.bean;

import java.util.List;
import java.util.Map;

public class CategoriesResponse extends Response {

    public List<Map<String, String>>        attr_alias;
    public Map<String, List<Category>>      list;

    public Map<String, Map<String, String>> attr_map;
    public List<Map<String, String>> getAttrAlias() {
        return attr_alias;
    }

    public Map<String, Map<String, String>> getAttrMap() {
        return attr_map;
    }

    public Map<String, List<Category>> getList() {
        return list;
    }
}
