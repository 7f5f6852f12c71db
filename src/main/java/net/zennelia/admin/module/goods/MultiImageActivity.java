/*
 * Shows an editable grid of up to 25 image URIs and returns the final list to whoever opened the
 * activity. onCreate seeds imageList and deleteImgList from intent extras and gives imageList to
 * the adapter. The toolbar's right action opens a dialog that leads to either the camera (Matisse)
 * or the album picker (ImageSelectHelper), and both feed onPhotoReceiver through onActivityResult.
 * The replace and fromCamera flags are set just before a source is opened and read when its result
 * arrives. Pressing back posts both lists on the RxBus as an EVENT_SKU_IMAGE_URLS event.
 */
package net.zennelia.admin.module.goods;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.ImageSelectHelper;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.goods.adapter.MultiRecyclerAdapter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.SpacingDecoration;
import net.zennelia.admin.widget.fresco.listener.FrescoRecyclerScrollListener;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * @class describe 图片选择页面
 */
public class MultiImageActivity extends BaseActivity {
    /**
     * Built in onCreate around imageList itself, so items added to imageList show up after
     * notifyDataSetChanged.
     */
    public MultiRecyclerAdapter adapter;
    /**
     * Backing list of the grid, capped at 25 entries in onPhotoReceiver, and the first element of
     * the tuple posted on back.
     */
    public ArrayList<Uri> imageList;
    /**
     * Collects every URI that came from the camera, plus any passed in through
     * "extra_result_selection_delete". It is posted alongside imageList.
     */
    public ArrayList<Uri> deleteImgList;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private ImageSelectHelper imageSelectHelper;
    /**
     * Set by takePhoto or selectAlbum. When true, only the first received URI is passed to
     * adapter.setReplaceItem and nothing is appended.
     */
    private boolean replace;
    /**
     * True only while the last source opened was the camera, so that camera results are also
     * recorded in deleteImgList.
     */
    private boolean fromCamera;

    private GridLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_image;
    }

    /**
     * Returns the recycler's on-screen x and its on-screen y minus the scrolled distance, giving
     * where the top of the grid content would sit if it were not scrolled.
     */
    public Tuple2<Integer, Integer> getRecyclerPositionOnScreen() {
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        int scrollY = getScrollYDistance();
        return new Tuple2<>(location[0], location[1] - scrollY);
    }

    /**
     * Estimates the vertical scroll from the first visible cell: full rows above it times the cell
     * height, plus how far that cell is pushed above the top. Example: position 7, height 200, top
     * -50 gives 7 / 3 = 2 rows, so 2 * 200 + 50 = 450. The 3 matches the grid span count set in
     * onCreate, and a visible child is needed for getHeight.
     */
    private int getScrollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) / 3 * itemHeight - firstVisiableChildView.getTop();
    }

    private void initToolBar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiImageActivity.this.onBackPressed();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddImageDialog();
            }
        });
    }

    /**
     * Single entry point for new images from both sources. Null or empty input is ignored.
     */
    private void onPhotoReceiver(List<Uri> paths) {
        if (paths != null && !paths.isEmpty()) {
            if (fromCamera) {
                deleteImgList.addAll(paths);
            }
            if (replace) {
                adapter.setReplaceItem(paths.get(0));
            } else {
                for (Uri path : paths) {
                    // Extra URIs beyond the 25th are dropped silently rather than rejected as a
                    // batch.
                    if (imageList.size() < 25) {
                        imageList.add(path);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showAddImageDialog() {
        new AlertDialog.Builder(mContext).setItems(new CharSequence[]{
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Camera), ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_albumsImport)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera and any other item is the album. Both append (replace
                // false), and the album path passes a limit of 25.
                if (which == 0) {
                    takePhoto(false);
                } else {
                    selectAlbum(false, 25);
                }
            }
        }).show();
    }

    /**
     * Starts the multi-album selection and registers the listener. Single-file and multi results
     * both end in onPhotoReceiver, while cancel, camera and failure callbacks are ignored.
     */
    private void toMatisse() {
        imageSelectHelper.selectMultiAlbum(mContext);
        imageSelectHelper.setOnHandleImageListener(new ImageSelectHelper.OnHandleImageListener() {
            @Override
            public void handleSelectAlbum(File file) {
                List<Uri> list = new ArrayList<>();
                list.add(Uri.fromFile(file));
                onPhotoReceiver(list);
            }


            @Override
            public void onActionCancel() {
            }

            @Override
            public void handleTakePhoto(File file) {
            }

            @Override
            public void handleSelectMultiAlbum(List<Uri> images) {
                onPhotoReceiver(images);
            }

            @Override
            public void onFailedMessage(String message) {

            }
        });
    }

    /**
     * Clears fromCamera and stores replace before the permission request, so the flags are ready
     * when the picker result comes back. The picker opens only once both storage permissions are
     * granted, and denial does nothing.
     */
    public void selectAlbum(boolean replace, int max) {
        fromCamera = false;
        this.replace = replace;
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, getString(R.string.public_permission_storage),
                new PermissionAskListener() {
                    @Override
                    public void doAfterGrand(@NonNull String... permission) {
                        toMatisse();
                    }

                    @Override
                    public void doAfterDenied(@NonNull String... permission) {

                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public void takePhoto(boolean replace) {
        fromCamera = true;
        this.replace = replace;
        // Request code 11111 is the one onActivityResult checks for camera results.
        MatisseHelper.takePhoto(this, 11111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera request is handled here, and its URIs are read through Matisse.
        if (requestCode == 11111 && resultCode == RESULT_OK) {
            List<Uri> opResult = Matisse.obtainResult(data);
            if (opResult != null && !opResult.isEmpty()) {
                onPhotoReceiver(opResult);
            }
        }
        // Every result, including the camera one already handled, is also passed to the helper so
        // it can deliver album results to its listener.
        if (imageSelectHelper != null) {
            imageSelectHelper.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so the event carries the lists as they stand when the
        // screen closes.
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_SKU_IMAGE_URLS, new Tuple2<>(imageList, deleteImgList)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        imageSelectHelper = new ImageSelectHelper(this);
        imageList = new ArrayList<>();
        deleteImgList = new ArrayList<>();
        ArrayList<Uri> products = null;
        ArrayList<Uri> deleteList = null;
        // Both extras are read only when "extra_result_selection" is present, and either may still
        // be null.
        if (getIntent().hasExtra("extra_result_selection")) {
            products = getIntent().getParcelableArrayListExtra("extra_result_selection");
            deleteList = getIntent().getParcelableArrayListExtra("extra_result_selection_delete");
        }
        if (products != null) {
            imageList.addAll(products);
        }
        if (deleteList != null) {
            deleteImgList.addAll(deleteList);
        }
        adapter = new MultiRecyclerAdapter(mContext, imageList);
        recyclerView.setOnScrollListener(new FrescoRecyclerScrollListener());
        // Three columns. getScrollYDistance relies on this count.
        layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Half a dip converted to pixels, used as both horizontal and vertical spacing between
        // cells.
        int dividerWidth = (int) AndroidUtil.dip2px(App.getContext(), 0.5f);
        recyclerView.addItemDecoration(
                new SpacingDecoration(dividerWidth, dividerWidth, ContextCompat.getColor(mContext, R.color.line)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
