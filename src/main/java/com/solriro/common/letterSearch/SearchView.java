/*
 * Callback for a view that receives loaded or searched data and a last-page signal.
 */
package com.solriro.common.letterSearch;

import com.zennelia.base.BaseView;

import java.util.List;

public interface SearchView<T> extends BaseView {

    void onGetDataSuccess(List<T> dataList, boolean isSearch);

    void isLastPage();
}
