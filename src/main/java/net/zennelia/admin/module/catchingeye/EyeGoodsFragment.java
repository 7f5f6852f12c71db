/*
 * Shows one page of goods filtered by type, loaded 20 at a time through the presenter with
 * pull-to-refresh and automatic load-more. Results return through loadGoodSuccess, where
 * RefreshUtils merges them into sourceDataList, the list given to the adapter. Deleting a row
 * tells the presenter and removes it locally at once. The shelf action stores the id in goodId and
 * opens CategoryAdd1688Activity, and the later shelf or off-shelf callbacks use goodId to remove
 * or update that row according to this page's type. After each refresh the all-goods page also
 * posts on the bus whether it found any goods.
 */
package net.zennelia.admin.module.catchingeye;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.catchingeye.adapter.EyeGoodsAdapter;
import net.zennelia.admin.module.catchingeye.presenter.EyeGoodsPresenter;
import net.zennelia.admin.module.more.view.EyeGoodsView;
import net.zennelia.admin.module.setting.CategoryAdd1688Activity;
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.admin.widget.refreshLayout.LoadingMoreView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshConfig;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.refreshLayout.RefreshUtils;
import net.zennelia.lib.core.bean.BatchAttr;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.EyeGood;

public class EyeGoodsFragment extends MvpBaseFragment<EyeGoodsPresenter> implements EyeGoodsView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Used as page types, and 0 and 1 also as the shelf values passed to updateById; -1 is also
     * the fallback when the argument is missing.
     */
    public static final int EYE_ALL = -1;
    public static final int EYE_NO_SHELF = 0;
    public static final int EYE_SHELF = 1;
    public static final String TYPE = "type";
    private int type;
    @BindView(R.id.refresh_container)
    public RefreshContainer refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eye_goods;
    }

    /**
     * Id of the row whose shelf action ran last; the shelf and off-shelf callbacks act on it, so a
     * newer action replaces it.
     */
    private long goodId;
    private EyeGoodsAdapter adapter;
    /**
     * Given to the adapter at construction; deleteById and updateById change it in place and then
     * notify the adapter by position.
     */
    private List<EyeGood> sourceDataList = new ArrayList<>();
    private void initRecyclerView() {
        adapter = new EyeGoodsAdapter(getContext(), sourceDataList);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.line)));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new EyeGoodsAdapter.OnItemListener() {
            @Override
            public void delete(long id) {
                // The row goes at once, without waiting for the server's answer.
                mPresenter.delete(id);
                deleteById(id);
            }

            @Override
            public void shelf(boolean b,long id) {
                goodId = id;
                int position = getPositionById(id);
                // -1 means the id is no longer in the list, so nothing opens.
                if (position != -1) {
                    shelfGoods(sourceDataList.get(position));
                }
            }
        });
    }

    private RefreshConfig refreshConfig;
    private void initRefresh() {
        // Pages of 20 rows, counting from page 1.
        refreshConfig = RefreshConfig.newBuilder().pagerSize(20).pagerIndex(1).build();
        refreshLayout.setHeaderView(new ProgressLayout(mContext));
        refreshLayout.setBottomView(new LoadingMoreView(mContext));
        refreshLayout.setTargetView(recyclerView);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Asks for the page index currently held in refreshConfig; onRefresh resets it.
                mPresenter.loadGoods(type, refreshConfig.getPagerIndex(),refreshConfig.getPagerSize());
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resets the stored index so later load-more calls count from the start again.
                refreshConfig.resetPagerIndex();
                mPresenter.loadGoods(type, 1,refreshConfig.getPagerSize() );
            }
        });

    }

    public static EyeGoodsFragment newInstance(int type) {
       Bundle bundle = new Bundle();
       // Stored in the arguments so the type is there again when the fragment is recreated.
       bundle.putInt(TYPE, type);
       EyeGoodsFragment fragment = new EyeGoodsFragment();
       fragment.setArguments(bundle);
       return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
         // A missing key gives -1, EYE_ALL; with no arguments at all, type keeps its default 0,
         // EYE_NO_SHELF.
         type = getArguments().getInt(TYPE, -1);
        }
        initRecyclerView();
        initRefresh();
        // Starts the first load as soon as the view exists.
        refreshLayout.startRefresh();
    }


    @Override
    public void loadGoodSuccess(List<EyeGood> goodList, boolean isRefresh) {
        if (isRefresh) {
            RefreshUtils.refreshRecyclerView(refreshConfig, refreshLayout, sourceDataList, goodList, adapter);

            // Only the all-goods page reports. For example, an empty or null first page posts
            // false, and EyeGoodsBaseFragment then shows its empty view.
            if (type == EYE_ALL) {
                RxBus.getDefault().post(new BaseEvent<Boolean>(Event.EVENT_EYE_FIRST_QUEST, goodList != null && goodList.size() > 0));
            }

        } else {
            RefreshUtils.loadMoreRecyclerView(refreshConfig, refreshLayout, sourceDataList, goodList, adapter);
        }

    }

    @Override
    public void loadGoodFailed() {
        // Both are ended since the failure callback does not say which kind of load failed.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    public void refresh(int type) {
        // Example: refresh(1) reloads only the page of type 1; refresh(-1), or any value other
        // than 0 and 1, reloads every page.
        if ( type == EYE_SHELF || type == EYE_NO_SHELF) {
            if (this.type == type ) {
                refreshLayout.startRefresh();
            }
        } else {
            refreshLayout.startRefresh();
        }
    }

    private int getPositionById(long id) {
        if (sourceDataList != null && sourceDataList.size() > 0) {
            // Linear scan; the first row with a matching id wins.
            for (int i = 0; i < sourceDataList.size(); i++) {
                EyeGood eyeGood = sourceDataList.get(i);
                if (eyeGood.getId() == id) {
                    return i;
                }
            }
        }
        // Also returned for an empty list.
        return  -1;
    }

    private void deleteById(long id) {
        int position = getPositionById(id);
        if (position != -1 ) {
            // Example: with 5 rows, removing index 1 leaves 4, and the range below covers the 3
            // rows that moved up.
            sourceDataList.remove(position);
            adapter.notifyItemRemoved(position);
            // The rows below are bound again, as their clicks read the position they were bound at.
            adapter.notifyItemRangeChanged(position, sourceDataList.size() - position);
        }

    }
    private void updateById(int shelvesNum,long id) {
        int position = getPositionById(id);
        if (position != -1 ) {
            EyeGood eyeGood = sourceDataList.get(position);
            // shelvesNum is EYE_SHELF or EYE_NO_SHELF as passed by the success callbacks.
            eyeGood.setShelves_1688(shelvesNum);
            adapter.notifyItemChanged(position);
        }

    }
    private void shelfGoods(EyeGood good) {
        Intent intent = new Intent(getContext(), CategoryAdd1688Activity.class);
        CategoryAddConfig config = new CategoryAddConfig();
        config.setSelectMode(1);
        // Uses -1L as the id with the good's category name; the category id is filled from the
        // good's category info only when that info exists.
        Category category = new Category(-1L, good.getCat_name());
        BatchAttr cat_info = good.getM_cat_info();
        if (cat_info != null) {
            // The map value must be a String, or the cast throws ClassCastException.
            category.setCategoryId((String)cat_info.getDesc().get("1688"));
        }

        // Product id and goods id are both the good's id as text.
        config.setProductId(String.valueOf(good.getId()));
        ArrayList<Category> categories = new ArrayList<>();
        categories.add(category);

        config.setList(categories);
        config.setGoodsFrom(good.getGoods_from());
        config.setGoodsId(String.valueOf(good.getId()));

        intent.putExtra("category_1688_data", config);
        getContext().startActivity(intent);
        // The slide-in transition needs an Activity context; otherwise the default animation
        // stays.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_stay);
        }

    }

    @Override
    public void offShelfSuccess() {
        // The shelved page drops the row, the all page marks it 0, and the unshelved page leaves
        // its list alone.
        if (type == EYE_SHELF) {
            deleteById(goodId);
        }
        if (type == EYE_ALL) {
            updateById(EYE_NO_SHELF, goodId);
        }

    }

    @Override
    public void offShelfFailed() {
        // Only a dialog; the list is left as it was.
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.downing_fail )
                .setNegativeButton(R.string.Public_okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void shelfSuccess() {
        // Mirror of offShelfSuccess: the unshelved page drops the row and the all page marks it 1,
        // before the success dialog.
        if (type == EYE_NO_SHELF) {
            deleteById(goodId);
        }
        if (type == EYE_ALL) {
            updateById(EYE_SHELF, goodId);
        }

        new AlertDialog.Builder(mContext)
                .setTitle(R.string.upload_success)
                .setMessage(R.string.product_upload_1688)
                .setPositiveButton(R.string.Public_okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void shelfFailed(String msg) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.incomplete_information)
                .setMessage(TextUtils.isEmpty(msg) ? getString(R.string.please_add_product_information) : msg)
                .setPositiveButton(getString(R.string.Public_okay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK also shows a short toast before the dialog closes.
                        ToastUtils.showShort(mContext, getString(R.string.edit_information));
                        dialog.dismiss();
                    }
                })
                .show();

    }
}
