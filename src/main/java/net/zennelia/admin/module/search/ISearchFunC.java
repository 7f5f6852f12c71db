/*
 * Describes one kind of search that the search screen can run. It carries the action name and
 * query params, the customer id and the paging state. It also sets the input hint, starts a search
 * through a SearchPresenter, and supplies the list's view holders, row binding and result
 * handling.
 */
package net.zennelia.admin.module.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.bean.ISearch;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISearchFunC{

    @NotNull
    String getAction();

    void setAction(@NotNull String action);

    @Nullable
    Map<String, String> getParams();

    void setParams(@Nullable Map<String, String> params);


    //客户的Id
    long getCustomerId();
    void setCustomerId(long id);


    void setHint(@NotNull EditText search);

    /**
     * Receives the presenter and a params map, both non-null, to issue this search type's request.
     */
    void onSearchClick(@NotNull SearchPresenter presenter, @NotNull Map<String, String> params);

    /**
     * Reports whether the last page has been reached.
     */
    boolean getLast();

    /**
     * pageIndex, nextIndex and setPageIndex together hold the paging position between requests.
     */
    int pageIndex();

    void nextIndex();

    void setPageIndex(int pageIndex);
    /**
     * Gives the implementation a container for its subscriptions.
     */
    void setDispose(@NotNull CompositeDisposable disposable);

    @NotNull
    RecyclerView.ViewHolder getHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent, int viewType);

    /**
     * data is the full result list; position indexes into it, and the click listener may be null.
     */
    void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, @NotNull List<ISearch> data, @Nullable SearchAdapter.OnItemClickListener onItemClickListener);

    /**
     * Merges a response into data and updates the adapter.
     */
    void searchResult(@NotNull Response response, @NotNull List<ISearch> data, @NotNull SearchAdapter adapter);
}
