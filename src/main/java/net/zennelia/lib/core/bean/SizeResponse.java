/*
 * Adds sizes as a nested list of string rows; the list is null until assigned.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class SizeResponse extends Response {
    public List<List<String>> list;

    public List<List<String>> getSizes() {
        return list;
    }


}
