/*
 * An image view built on Fresco's SimpleDraweeView that forwards every loading, request-building
 * and corner-shaping call of IFresco to a single IFrescoImpl helper made from this view. Each
 * constructor ends by creating that helper, so it exists before any method can be called. The view
 * itself adds only two behaviours: lazyLoadView skips a URL it has already loaded, and
 * setResizeOptions writes a doubled target size into the helper.
 */
package net.zennelia.admin.widget.fresco.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageView extends SimpleDraweeView implements IFresco{

    /**
     * Helper behind every delegating method; it is assigned only in initFrescoImageView.
     */
    private IFrescoImpl impl;


    public FrescoImageView(Context context) {
        super(context);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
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

    /**
     * Shared by all five constructors; a new constructor must call it too, or each delegating
     * method would dereference a null helper.
     */
    private void initFrescoImageView() {
        impl = new IFrescoImpl(this);
    }

    /**
     * From here on, each interface method passes its arguments unchanged to the helper and returns
     * whatever the helper returns.
     */
    @Override
    public ImageRequest getImageRequest(String url) {
        return impl.getImageRequest(url);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        return impl.getImageRequestBuilder(uri);
    }


    /**
     * URL of the last load started by lazyLoadView; the other load methods do not update it.
     */
    private String oldUrl="";

    // url 与上次相同时不重复加载
    public void lazyLoadView(String url, float corneRadius) {
        // Loads when nothing is remembered or the URL differs, so a second call with the same URL
        // does nothing, even with a new radius. An empty URL is stored but still counts as nothing
        // remembered, so it is loaded again on every call.
        if (TextUtils.isEmpty(oldUrl) || !oldUrl.equals(url)) {
            oldUrl = url;
            // The corner radius is handed over before the load call.
            impl.setCornerRadius(corneRadius);
            impl.loadView(url);
        }
    }

    /**
     * 加载图片
     */
    @Override
    public void loadView(String resUrl, String localUrl, int width) {
        impl.loadView(resUrl, localUrl, width);
    }

    /**
     * 圆形
     */
    @Override
    public void setCircle(int _borderWidthInDip) {
        impl.setCircle(_borderWidthInDip);
    }

    /**
     * 加载图片
     */
    @Override
    public void setController(ImageRequest fullRequest, ImageRequest lowRequest) {
        impl.setController(fullRequest, lowRequest);
    }

    /**
     * 圆角
     */
    @Override
    public void setCornerRadius(float radius) {
        impl.setCornerRadius(radius);
    }

    /**
     * 设置缩放尺寸，宽高各按两倍传入
     * @param width 宽度
     * @param height 高度
     */
    public void setResizeOptions(int width, int height) {
        // Doubles both sides, e.g. 150 by 100 becomes 300 by 200, and writes the helper's field
        // directly instead of calling a method.
        impl.resizeOptions = new ResizeOptions(width*2, height*2);
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        return impl.getImageRequest(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return impl.getImageRequestBuilder(url);
    }

    @Override
    public void loadView(String url, String dafaultPath) {
        impl.loadView(url, dafaultPath);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        impl.setCornerRadius(radius, overlayColor);
    }

    @Override
    public void loadView(String url, int isLoadding) {
        impl.loadView(url, isLoadding);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, overlayColor);
    }

    /**
     * Not declared in IFresco, so loading with an explicit scale type is reachable only through
     * this class's own type.
     */
    public void loadView(Uri imageUri, ScalingUtils.ScaleType actualImageScaleType) {
        impl.loadView(imageUri, actualImageScaleType);
    }

    @Override
    public void loadView(String url) {
        impl.loadView(url);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void loadView(Uri url, int isLoading) {
        impl.loadView(url, isLoading);
    }

    @Override
    public void loadView(Uri imageUri, Uri placeholderImageUri) {
        impl.loadView(imageUri, placeholderImageUri);
    }

    @Override
    public void loadView(Uri url) {
        impl.loadView(url);
    }

    @Override
    public void loadView(ImageRequest fullRequest) {
        impl.loadView(fullRequest);
    }

}
