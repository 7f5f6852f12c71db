/*
 * Grid adapter for a list of image URIs, three cells across the screen, with the image at index 0
 * marked as the cover. Tapping a cell opens a dialog with five choices: view all images, move this
 * one to the front, retake it, re-pick it from the album, or delete it. Retake and re-pick only
 * record the tapped position and call into the hosting MultiImageActivity. setReplaceItem later
 * writes a URI back at that recorded position.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.FileUtils;
import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.goods.MultiImageActivity;
import net.zennelia.admin.module.image.ImageBean;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.SpanUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class MultiRecyclerAdapter extends MRecyclerBaseAdapter<Uri, MultiRecyclerAdapter.ViewHolder> {

    /**
     * Index that the next setReplaceItem call overwrites; the retake and re-pick actions set it,
     * and it is 0 until then.
     */
    private int replacePosition;
    /**
     * Screen width in pixels, read once at construction; each cell is one third of it.
     */
    private int windowWidth;

    public MultiRecyclerAdapter(Context context, List<Uri> data) {
        super(context, data);
        windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setReplaceItem(Uri uri) {
        // Skips the write when the list has shrunk to the recorded position or below, for example
        // after a delete leaves 2 items while replacePosition is 2, so set does not throw.
        if (getList().size() > replacePosition) {
            getList().set(replacePosition, uri);
            notifyItemChanged(replacePosition);
        }
    }

    @Override
    public ViewHolder getHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, final Uri item, final int position) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.itemImage.getLayoutParams();
        // On a screen 1080 px wide, each cell is 360 px wide and 360 px tall less one dp in
        // pixels.
        lp.height = windowWidth / 3 - DensityUtil.dip2px(mContext, 1);
        lp.width = windowWidth / 3;
        holder.itemImage.setLayoutParams(lp);
        // Only index 0 shows the cover label, so moving an item to the front makes it the cover.
        holder.itemCover.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The decode size is the cell width converted to dp, used for both dimensions.
        holder.itemImage.setResizeOptions(DensityUtil.px2dip(mContext, windowWidth / 3), DensityUtil.px2dip(mContext, windowWidth / 3));
        L.e("加载的图片地址：" + item.toString());
        holder.itemImage.loadView(item, R.mipmap.ic_default);
    }

    @Override
    public void onItemClick(final ViewHolder holder, final Uri item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Menu indexes 0 to 4 must stay in step with the switch cases below.
        CharSequence[] items = new CharSequence[5];
        ConstantKeyManager mConstantKeyManager = ConstantKeyManager.INSTANCE;
        items[0] = mConstantKeyManager.getKeyText(R.string.look);
        items[1] = mConstantKeyManager.getKeyText(R.string.set_cover);
        items[2] = mConstantKeyManager.getKeyText(R.string.Camera);
        items[3] = mConstantKeyManager.getKeyText(R.string.choose_album);
        items[4] = SpanUtils.setForeground(mConstantKeyManager.getKeyText(R.string.Login_Admin_delete), mConstantKeyManager.getKeyText(R.string.Login_Admin_delete), Color.RED);
        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0://查看大图
                    List<String> data = new ArrayList<>();
                    // Builds one viewable path per image. URIs starting with http are used as they
                    // are; others use the resolved local path, falling back to the capture file
                    // path when that lookup is empty.
                    for (Uri uri : getList()) {
                        //尝试获取当前图片在本地的绝对路径
                        String path = FileUtils.getRealPathFromUri(mContext, uri);
                        if (uri.toString().startsWith("http")) {
                            path = uri.toString();
                        } else {
                            if (TextUtils.isEmpty(path)) {
                                path = FileUtils.getMatisseCaptureFilePath(mContext, uri);
                            }
                        }
                        data.add(path);
                    }
                    List<ImageBean> beans = new ArrayList<>();
                    int size = windowWidth / 3;
                    Tuple2<Integer, Integer> point = ((MultiImageActivity) mContext).getRecyclerPositionOnScreen();
                    for (int i = 0; i < data.size(); i++) {
                        ImageBean bean = new ImageBean();
                        bean.left = i % 3 * size;
                        bean.top = point._2 + i / 3 * size;
                        bean.height = size;
                        bean.width = size;
                        beans.add(bean);
                    }
                    FlutterJumpHelper.jumpImageBrowser(mContext, data, "", position);
                    break;
                case 1://设为封面
                    // Removing and then inserting at 0 shifts every item that came before the old
                    // position, so the whole list is refreshed rather than one row.
                    getList().remove(position);
                    getList().add(0, item);
                    notifyDataSetChanged();
                    break;
                case 2://重新拍摄
                    // Stored before the activity call so that a later setReplaceItem targets this
                    // cell; mContext must be a MultiImageActivity, or the cast throws
                    // ClassCastException.
                    replacePosition = position;
                    ((MultiImageActivity) mContext).takePhoto(true);
                    break;
                case 3://重新选择
                    replacePosition = position;
                    ((MultiImageActivity) mContext).selectAlbum(true, 1);
                    break;
                case 4: //删除单张图片
                    // Deleting shifts all later positions, so every row rebinds and the new first
                    // item gets the cover label.
                    getList().remove(position);
                    notifyDataSetChanged();
                    break;
            }
        }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_multi_image;
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        public FrescoImageView itemImage;
        @BindView(R.id.item_cover)
        public TextView itemCover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
