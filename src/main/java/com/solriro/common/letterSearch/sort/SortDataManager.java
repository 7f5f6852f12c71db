/*
 * A process-wide holder that passes data between a caller and the reorder activity. The caller
 * stores a SortConfig before launching the activity. The activity reads the config, stores the
 * reordered list on back press, and then frees the config when it finishes.
 */
package com.solriro.common.letterSearch.sort;

import java.util.ArrayList;
import java.util.List;

public class SortDataManager<T> {
    private SortConfig config;
    private List<T> sortList;
    private static SortDataManager instance;

    public static SortDataManager getInstance() {
        if (instance == null) {
            synchronized (SortDataManager.class) {
                if (instance == null) {
                    // The instance is created lazily on first call; the second null check inside
                    // the lock stops two threads from each creating one.
                    instance = new SortDataManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(SortConfig config) {
        this.config = config;
    }

    public SortConfig getConfig() {
        return config;
    }

    public void setSortData(List<T> data) {
        if (sortList == null) {
            sortList = new ArrayList<>();
        }
        sortList = data;
    }

    public List<T> getSortList() {
        return sortList;
    }

    /**
     * Drops the stored result, so getSortList returns null until setSortData is called again.
     */
    public void clearList(){
        if(sortList!=null){
            sortList=null;
        }
    }

    public void freed() {
        config = null;
    }
}
