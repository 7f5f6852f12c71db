/*
 * Wraps one list item with the display name and sort letters that PinyinComparator orders by, plus
 * per-item flags for checked, editable and visible state. Items start editable, visible and
 * unchecked, and each field changes only through its setter.
 */
package com.solriro.common.letterSearch.comment;

public class SortModel<T> {

    private String name;
    /**
     * Must be non-null before sorting with PinyinComparator, which calls equals on it.
     */
    private String sortLetters;
    private boolean canModify = true;
    private boolean checked;
    private boolean showItem = true;

    private T data;


    public T getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShowItem() {
        return showItem;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowItem(boolean showItem) {
        this.showItem = showItem;
    }

    public void setSortLetters(String sortStr) {
        this.sortLetters = sortStr;
    }
}
