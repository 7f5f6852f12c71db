/*
 * Response mapping string keys to Turnover rows; getData returns the map held in the list field.
 */
package net.zennelia.lib.core.bean;

import java.util.Map;

public class TurnoverResponse extends Response {

    public Map<String, Turnover> list;

    public Map<String, Turnover> getData() {
        return list;
    }
}
