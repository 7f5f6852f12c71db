/*
 * Shows Eye3D images in square cells and lets the user pick one. Binding sizes each cell to
 * itemWidth, loads the image and attaches a Fresco controller whose listener fits the image view
 * to the picture's aspect ratio once it loads. Clicking an unchecked item checks it, unchecks the
 * previously clicked one and redraws both rows. getChoosePhoto then reports the checked item to
 * the caller.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Eye3D;

public class Eye3DAdapter extends BasePageMRecyclerBaseAdapter<Eye3D, Eye3DAdapter.ViewHolder>{

    /**
     * Index of the item last selected by a click, or -1 before the first click. The next selection
     * uses it to uncheck that item.
     */
    private int lastPosition = -1;
    private int itemWidth;

    public Eye3DAdapter(Context context, List<Eye3D> list) {
        super(context, list);
        // Half the screen width after subtracting 30dp. For example, a 1080px screen where 30dp is
        // 90px gives (1080 - 90) / 2 = 495px per cell.
        itemWidth = (DensityUtil.getScreenW(context) - DensityUtil.dip2px(context, 30)) / 2;
    }

    @Override
    public ViewHolder getHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull Eye3D item, int position) {
        // On every bind, a new square LayoutParams of itemWidth on each side replaces the root's
        // params.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
        holder.root.setLayoutParams(params);
        holder.image.loadView(item.getUrl());
        setControllerListener(holder.image, item.getUrl());
        // Visibility is set in both branches, so a recycled row never keeps another item's check
        // mark.
        holder.checked.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_3d;
    }

    @Override
    public void onItemClick(@NonNull ViewHolder holder, @NonNull Eye3D item, int position) {
        super.onItemClick(holder, item, position);
        // Clicking an already checked item does nothing, so a selection cannot be toggled off by
        // clicking it again.
        if (!item.isChecked()) {
            item.setChecked(true);
            // The bounds check guards against a list that shrank since the last click. The old
            // item's flag is only cleared when its index is still valid.
            if (lastPosition != -1 && lastPosition < getList().size()) {
                getList().get(lastPosition).setChecked(false);
            }
            notifyItemChanged(lastPosition);
            notifyItemChanged(position);
            lastPosition = position;
        }
    }

    /**
     * Attaches a controller that resizes pictureImage to fit within an itemWidth square while
     * keeping the loaded picture's aspect ratio. A null uri returns early, so no controller is
     * attached and the view keeps its size.
     */
    private void setControllerListener(FrescoImageView pictureImage, String uri) {
        if (uri == null) {
            return;
        }
        // The params object is read now and changed later inside the callback. It is then set
        // again so the view lays itself out with the new size.
        ViewGroup.LayoutParams layoutParams = pictureImage.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                // The longer side becomes itemWidth and the other side is scaled to match. A
                // 600x800 picture with itemWidth 495 gets height 495 and width 495 * 600 / 800 =
                // 371.
                if (height > width) {
                    layoutParams.height = itemWidth;
                    layoutParams.width = (int) ((float) (itemWidth * width) / (float) height);
                } else {
                    layoutParams.width = itemWidth;
                    layoutParams.height = (int) ((float) (itemWidth * height) / (float) width);
                }
                pictureImage.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Failures are only printed; the view keeps its earlier size.
                throwable.printStackTrace();
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(uri)
                .build();
        pictureImage.setController(controller);
    }


    /**
     * Scans from the start and returns the first checked item. Returns null when the list is null
     * or nothing is checked.
     */
    public Eye3D getChoosePhoto() {
        if (getList() != null) {
            for (Eye3D photo : getList()) {
                if (photo.isChecked()) {
                    return photo;
                }
            }
        }
        return null;
    }

    public static class ViewHolder extends BaseRViewHolder {

        @BindView(R.id.root)
        public RelativeLayout root;
        @BindView(R.id.image)
        public FrescoImageView image;
        @BindView(R.id.checked)
        public ImageView checked;

        public ViewHolder(@NonNull View v) {
            super(v);
        }
    }
}
