/*
 * Response subclass holding a list of EyeGood entries, reachable both as a public field and
 * through accessors.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class EyeGoodsResponse extends Response {
    public List<EyeGood> list;

    public List<EyeGood> getList() {
        return this.list;
    }

    public void setList(List<EyeGood> list) {
        this.list = list;
    }
}
