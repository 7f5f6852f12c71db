/*
 * A zoomable Fresco image view that combines an Attacher, which handles scale, taps and the draw
 * matrix, with an IFrescoPhotoImpl, which builds requests and controllers. Scale and tap calls go
 * to the attacher, and load and rounding calls go to the impl. The impl attaches a controller
 * listener that turns the zoom matrix on and passes the image size to the attacher when an image
 * is set, and turns the matrix off when loading fails. onDraw applies the attacher's matrix only
 * while that flag is on. init creates both helpers and is called again on attach, so a view that
 * is detached and then reattached gets a working attacher again.
 */
package com.solriro.common.fresco.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.relex.photodraweeview.Attacher;
import me.relex.photodraweeview.IAttacher;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnScaleChangeListener;
import me.relex.photodraweeview.OnViewTapListener;

/**
 * PhotoDraweeView
 */
public class FrescoPhotoView extends SimpleDraweeView implements IAttacher, IFresco {

    /**
     * Zoom and gesture helper; it is created in init and recreated there if it no longer holds a
     * drawee view.
     */
    private Attacher mAttacher;
    /**
     * Loader given the listener below, so every controller it builds reports image events back to
     * this view.
     */
    private IFrescoPhotoImpl mImpl;
    /**
     * whether enable drawee matrix
     */
    private boolean mEnableDraweeMatrix = true;

    /**
     * This field is initialised before any constructor body runs, so it is already non-null when
     * init passes it to IFrescoPhotoImpl.
     */
    private BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // After a failure the drawee shows its failure or placeholder drawable without the
            // zoom transform.
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onFinalImageSet(
                String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            mEnableDraweeMatrix = true;
            // Each final or intermediate image resets the attacher to the new size, e.g. a
            // 1080x720 image calls update(1080, 720).
            if (imageInfo != null) {
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
            mEnableDraweeMatrix = true;
            if (imageInfo != null) {
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }
    };

    public FrescoPhotoView(Context context) {
        super(context);
        init();
    }

    public FrescoPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public FrescoPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    public FrescoPhotoView(Context context, GenericDraweeHierarchy genericDraweeHierarchy) {
        super(context, genericDraweeHierarchy);
        init();
    }

    /**
     * Idempotent: each helper is only created when it is missing, so repeated calls from the
     * constructor and onAttachedToWindow do not replace a working attacher or impl.
     */
    public void init() {
        if (mAttacher == null || mAttacher.getDraweeView() == null)
            mAttacher = new Attacher(this);
        if (mImpl == null)
            mImpl = new IFrescoPhotoImpl(this,listener);
    }

    public boolean isEnableDraweeMatrix() {
        return mEnableDraweeMatrix;
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        this.mEnableDraweeMatrix = enableDraweeMatrix;
    }

    @Override
    public void loadView(String url, String lowResUrl, int placeholderResId) {
        mImpl.loadView(url, lowResUrl, placeholderResId);
    }

    @Override
    public float getMaximumScale() {
        return mAttacher.getMaximumScale();
    }

    @Override
    public float getMediumScale() {
        return mAttacher.getMediumScale();
    }

    @Override
    public float getMinimumScale() {
        return mAttacher.getMinimumScale();
    }

    @Override
    public OnPhotoTapListener getOnPhotoTapListener() {
        return mAttacher.getOnPhotoTapListener();
    }

    @Override
    public OnViewTapListener getOnViewTapListener() {
        return mAttacher.getOnViewTapListener();
    }

    @Override
    public float getScale() {
        return mAttacher.getScale();
    }

    @Override
    public void onAttachedToWindow() {
        // Runs before the superclass attach so the attacher exists before the drawee controller is
        // reattached.
        init();
        super.onAttachedToWindow();
    }

    /**
     * Calls the attacher's non-public onDetachedFromWindow through reflection.
     */
    @Override
    public void onDetachedFromWindow() {
        // Failures to find or invoke the method are only printed; super.onDetachedFromWindow still
        // runs in every case.
        Class<? extends Attacher> attacher = mAttacher.getClass();
        try {
            Method onDetachedFromWindow = attacher.getDeclaredMethod("onDetachedFromWindow");
            try {
                onDetachedFromWindow.setAccessible(true);
                onDetachedFromWindow.invoke(mAttacher);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // The canvas is saved before the matrix is concatenated and restored afterwards, so the
        // zoom transform does not carry over to later drawing on the same canvas.
        int saveCount = canvas.save();
        // When the flag is off, for example after a failed load, the drawable is drawn at its
        // plain layout position.
        if (mEnableDraweeMatrix) {
            canvas.concat(mAttacher.getDrawMatrix());
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        mAttacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    @Override
    public void setCircle(int overlayColor) {
        mImpl.setCircle(overlayColor);
    }

    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
        // The matrix stays off from the moment a new controller is set until the listener reports
        // an image, so a stale zoom is not applied to the placeholder.
        mEnableDraweeMatrix = false;
        mImpl.setController(request, lowResRequest);
    }

    @Override
    public void setCornerRadius(float radius) {
        mImpl.setCornerRadius(radius);
    }

    @Override
    public void setMaximumScale(float maximumScale) {
        mAttacher.setMaximumScale(maximumScale);
    }

    @Override
    public void setMediumScale(float mediumScale) {
        mAttacher.setMediumScale(mediumScale);
    }

    @Override
    public void setMinimumScale(float minimumScale) {
        mAttacher.setMinimumScale(minimumScale);
    }

    @Override
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        mAttacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    /**
     * Long clicks are registered on the attacher instead of through View's own long-click
     * handling.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        mAttacher.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        mAttacher.setOnPhotoTapListener(onPhotoTapListener);
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        mAttacher.setOnScaleChangeListener(onScaleChangeListener);
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        mAttacher.setOnViewTapListener(onViewTapListener);
    }

    @Override
    public void setOrientation(int orientation) {
        mAttacher.setOrientation(orientation);
    }

    @Override
    public void setScale(float scale) {
        mAttacher.setScale(scale);
    }

    @Override
    public void setZoomTransitionDuration(long milliseconds) {
        mAttacher.setZoomTransitionDuration(milliseconds);
    }

    /**
     * Lets the attacher recompute its base matrix from the loaded image's pixel size; the
     * controller listener calls it for every image it receives.
     */
    @Override
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mAttacher.update(imageInfoWidth, imageInfoHeight);
    }

    @Override
    public ImageRequest getImageRequest(String url) {
        return mImpl.getImageRequest(url);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        return mImpl.getImageRequestBuilder(uri);
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        return mImpl.getImageRequest(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return mImpl.getImageRequestBuilder(url);
    }

    @Override
    public void loadView(String url, String lowResUrl) {
        mImpl.loadView(url, lowResUrl);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        mImpl.setCornerRadius(radius, overlayColor);
    }

    @Override
    public void setScale(float scale, boolean animate) {
        mAttacher.setScale(scale, animate);
    }

    @Override
    public void loadView(String url, int placeholderResId) {
        mImpl.loadView(url, placeholderResId);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, overlayColor);
    }

    @Override
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        mAttacher.setScale(scale, focalX, focalY, animate);
    }

    @Override
    public void loadView(String url) {
        mImpl.loadView(url);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void loadView(Uri uri, int placeholderResId) {
        mImpl.loadView(uri, placeholderResId);
    }

    @Override
    public void loadView(Uri uri) {
        mImpl.loadView(uri);
    }

    @Override
    public void loadView(ImageRequest request) {
        mImpl.loadView(request);
    }

}
