/*
 * Plain mutable holder for one attribute: its name, its type string and a map of its values.
 */
package net.zennelia.lib.core.bean;

import java.util.Map;

/**
 * Description: 属于一种属性 ，例如 类型  或者  品牌
 */


public class BatchAttr {
    private String name; // 名称
    private String type; // 属性类型
    private Map<String, String> desc; // 属性值 数组

    public BatchAttr() {
    }

    /**
     * Neither constructor sets desc, so getDesc returns null until setDesc is called.
     */
    public BatchAttr(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public Map<String, String> getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setDesc(Map<String, String> desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
