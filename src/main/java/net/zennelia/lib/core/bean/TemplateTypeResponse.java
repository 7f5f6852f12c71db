/*
 * Response holding TemplateType entries in a private list with a getter and a setter; getList
 * returns null until the list is set.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class TemplateTypeResponse extends Response {

    private List<TemplateType> list;

    public List<TemplateType> getList() {
        return list;
    }

    public void setList(List<TemplateType> list) {
        this.list = list;
    }
}
