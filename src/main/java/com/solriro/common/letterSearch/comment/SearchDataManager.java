/*
 * Process-wide holder, reached through getInstance, that lets screens share one SearchConfig, the
 * current item list and the initial list. It only stores references. freed drops all three, and
 * the getters then return null until the setters run again.
 */
package com.solriro.common.letterSearch.comment;

import java.util.ArrayList;
import java.util.List;

public class SearchDataManager<T> {
    private static SearchDataManager instance;
    private SearchConfig config;
    private List<T> mList = new ArrayList<>();
    private List<T> initList = new ArrayList<>();

    /**
     * Checks again inside the lock, so two threads racing past the first check create only one
     * instance.
     */
    public static SearchDataManager getInstance() {
        if (instance == null) {
            synchronized (SearchDataManager.class) {
                if (instance == null) {
                    instance = new SearchDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the lists before nulling them, which also empties any list object a caller passed to
     * setData or setInitList.
     */
    public void freed() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (initList != null) {
            initList.clear();
            initList = null;
        }
        config = null;
    }

    public SearchConfig getConfig() {
        return config;
    }

    public List<T> getData() {
        return mList;
    }

    public List<T> getInitList() {
        return initList;
    }

    public void setConfig(SearchConfig config) {
        this.config = config;
    }

    public void setData(List<T> data) {
        mList = data;
    }

    public void setInitList(List<T> list) {
        this.initList = list;
    }
}
