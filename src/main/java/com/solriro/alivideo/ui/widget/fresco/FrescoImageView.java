/*
 * A SimpleDraweeView that implements IFresco by forwarding every interface call to an IFrescoImpl
 * bound to this view, created in each constructor. The helper holds the request settings, such as
 * resize options, and builds and installs the Fresco controller on this view. Settings therefore
 * apply only to requests built after they are set, so setResizeOptions must be called before a
 * load method.
 */
package com.solriro.alivideo.ui.widget.fresco;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solriro.alivideo.R;

public class FrescoImageView extends SimpleDraweeView implements IFresco {

    /**
     * Created by every constructor through initFrescoImageView; all IFresco methods go through it.
     */
    private IFrescoImpl impl;

    public FrescoImageView(Context context) {
        super(context);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFrescoImageView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initFrescoImageView();
    }

    private void initFrescoImageView() {
        // Passing this lets the helper's controller and hierarchy changes act on this view.
        impl = new IFrescoImpl(this);
    }


    @Override
    public ImageRequest getImageRequest(Uri uri) {
        return impl.getImageRequest(uri);
    }


    @Override
    public ImageRequest getImageRequest(String url) {
        return impl.getImageRequest(url);
    }


    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        return impl.getImageRequestBuilder(uri);
    }


    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return impl.getImageRequestBuilder(url);
    }

    @Override
    public void loadView(Uri uri) {
        impl.loadView(uri);
    }

    @Override
    public void loadView(Uri uri, int lodingResId) {
        impl.loadView(uri, lodingResId);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        impl.loadView(imageRequest);
    }

    @Override
    public void loadView(String url) {
        impl.loadView(url);
        // Only this overload sets a failure image; the others leave whatever failure image the
        // hierarchy already has.
        getHierarchy().setFailureImage(R.mipmap.img_error, ScalingUtils.ScaleType.FIT_CENTER);
    }

    @Override
    public void loadView(String url, int lodingResId) {
        impl.loadView(url, lodingResId);
    }

    @Override
    public void loadView(String url, String smallImageUrl) {
        impl.loadView(url, smallImageUrl);
    }

    @Override
    public void loadView(String url, String smallImageUrl, int lodingResId) {
        impl.loadView(url, smallImageUrl, lodingResId);
    }

    @Override
    public void setCircle(int overlayColor) {
        impl.setCircle(overlayColor);
    }

    @Override
    public void setController(ImageRequest request, ImageRequest smallImageRequest) {
        impl.setController(request, smallImageRequest);
    }

    @Override
    public void setCornerRadius(float radius) {
        impl.setCornerRadius(radius);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, overlayColor);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        impl.setCornerRadius(radius, overlayColor);
    }


    /**
     * 影响图片的宽高设置 ,在不设置情况下,则采用默认的图片大小
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setResizeOptions(int width, int height) {
        // Width and height are doubled: 100 x 50 becomes ResizeOptions(200, 100). This only
        // affects requests built after the call, because the builder reads the stored options each
        // time.
        impl.setResizeOptions(new ResizeOptions(width * 2, height * 2));
    }

}
