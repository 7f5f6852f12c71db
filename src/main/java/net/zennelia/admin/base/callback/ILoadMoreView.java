package net.zennelia.admin.base.callback;

/**
 * For views that load more data and are told when loading finishes.
 */
public interface ILoadMoreView {
    /***
     * load more
     */
    void loadMore();


    /*** load more complete*/
    void endLoadMore();

}
