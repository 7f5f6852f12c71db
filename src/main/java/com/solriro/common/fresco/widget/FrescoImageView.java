/*
 * An image view that keeps its Fresco loading and rounding logic in an IFrescoImpl created by
 * every constructor, and forwards each IFresco call to it. Rounding and resize settings change the
 * view's hierarchy or the impl's state, so they must be set before a load to affect it.
 * lazyLoadView adds a per-view memory of the last url so that rebinding the same url does nothing.
 * setResizeOptions doubles the given size before the impl uses it for every request built
 * afterwards.
 */
package com.solriro.common.fresco.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 1、可以设置请求resize等
 * 2、添加圆角支持
 */
public class FrescoImageView extends SimpleDraweeView implements IFresco {

    /**
     * Delegate that builds requests and controllers for this view; it is created once per instance
     * in initFrescoImageView.
     */
    private IFrescoImpl impl;
    /**
     * Last url passed to lazyLoadView; only that method reads or writes it, so the other loadView
     * overloads never reset it.
     */
    private String oldUrl = "";

    public FrescoImageView(Context context) {
        super(context);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrescoImageView();
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    /**
     * Called from every constructor so impl is never null once the view exists.
     */
    private void initFrescoImageView() {
        impl = new IFrescoImpl(this);
    }

    @Override
    public ImageRequest getImageRequest(String url) {
        return impl.getImageRequest(url);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        return impl.getImageRequestBuilder(uri);
    }

    /**
     * Loads the url with the given corner radius, skipping the load when the url is unchanged.
     */
    public void lazyLoadView(String url, float cornerRadius) {
        // An empty or null oldUrl never matches, so the first call always loads; storing a null
        // url also lets the next call load again.
        if (!TextUtils.isEmpty(oldUrl)) {
            if (oldUrl.equals(url)) {
                return;
            }
        }
        oldUrl = url;
        // Rounding is applied to the hierarchy before the controller is set, so the new image is
        // drawn with this radius.
        impl.setCornerRadius(cornerRadius);
        impl.loadView(url);
    }

    @Override
    public void loadView(String url, String lowResUrl, @DrawableRes int placeholderResId) {
        impl.loadView(url, lowResUrl, placeholderResId);
    }

    @Override
    public void setCircle(int overlayColor) {
        impl.setCircle(overlayColor);
    }

    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
        impl.setController(request, lowResRequest);
    }

    @Override
    public void setCornerRadius(float radius) {
        impl.setCornerRadius(radius);
    }

    /**
     * The size is doubled, so (100, 50) stores ResizeOptions(200, 100); it only affects requests
     * built after this call, so call it before loadView.
     */
    public void setResizeOptions(int w, int h) {
        impl.setResizeOptions(new ResizeOptions(w * 2, h * 2));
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
    public void loadView(String url, String lowResUrl) {
        impl.loadView(url, lowResUrl);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        impl.setCornerRadius(radius, overlayColor);
    }

    @Override
    public void loadView(String url, @DrawableRes int placeholderResId) {
        impl.loadView(url, placeholderResId);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        impl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, overlayColor);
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
    public void loadView(Uri uri, @DrawableRes int placeholderResId) {
        impl.loadView(uri, placeholderResId);
    }

    @Override
    public void loadView(Uri uri) {
        impl.loadView(uri);
    }

    @Override
    public void loadView(ImageRequest request) {
        impl.loadView(request);
    }
}
