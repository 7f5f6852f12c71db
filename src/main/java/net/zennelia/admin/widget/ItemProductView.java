/*
 * Shows one product row, with an image, a code and up to four weighted text cells, inside a
 * FrameLayout. init inflates the layout and binds the fields through ItemProductView_ViewBinding.
 * Callers then pass a Builder to setBuilder and call updateData, which copies its texts, color
 * resource ids, weights and visibilities onto the views. Cell sizes use layout params built for
 * the orientation of mTvRight's parent, which is read once in init. When the image URL resolves,
 * tapping the image opens an image browser with that URI.
 */
package net.zennelia.admin.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class ItemProductView extends FrameLayout {

    @BindView(R.id.image)
    public FrescoImageView mImage;
    @BindView(R.id.shop_id)
    public ABCDTextView mShopId;
    @BindView(R.id.item_ref)
    public TextView mItemRef;
    @BindView(R.id.space)
    public Space mSpace;
    @BindView(R.id.tv_left)
    public TextView mTvLeft;
    @BindView(R.id.tv_center)
    public TextView mTvCenter;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_more)
    public TextView mTvMore;


    private Builder builder;
    private int orientation;


    public ItemProductView(@NonNull Context context) {
        this(context, null);
    }

    public ItemProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated into this view, so the inflated root is this. The binding must
        // happen first, because the next line reads mTvRight.
        ButterKnife.bind(this, View.inflate(context, R.layout.item_reservation_goods_widget, this));

        // tv_right's parent must be a LinearLayout. Every weighted cell later gets params built
        // for this single orientation.
        orientation = ((LinearLayout) mTvRight.getParent()).getOrientation();

    }

    public FrescoImageView getmImage() {
        return mImage;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Does nothing until setBuilder has been called. Calling it again re-applies the current
     * Builder, including any changes made to it since.
     */
    public void updateData() {
        if (builder == null) {
            return;
        }
        mTvLeft.setText(builder.leftText);
        // Builder colors are resource ids, and they are resolved to color values only here.
        mTvLeft.setTextColor(getResources().getColor(builder.leftColor));
        mTvLeft.setLayoutParams(getLayoutParams(builder.leftWeight));
        mTvCenter.setText(builder.centerText);
        // centerText defaults to null. Null or non-numeric text is caught and leaves data at 0.
        // "5" gets centerColor, while "0", "-2", "abc" or null get defaultColor.
        double data = 0;
        try {
            data = Double.valueOf(builder.centerText);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        if (data > 0) {
            mTvCenter.setTextColor(getResources().getColor(builder.centerColor));
        } else {
            mTvCenter.setTextColor(getResources().getColor(builder.defaultColor));
        }
        mTvCenter.setLayoutParams(getLayoutParams(builder.centerWeight));
        mTvRight.setText(builder.rightText);
        mTvRight.setTextColor(getResources().getColor(builder.rightColor));
        mTvRight.setLayoutParams(getLayoutParams(builder.rightWeight));
        mSpace.setVisibility(builder.spaceVisibility);
        mSpace.setLayoutParams(getLayoutParams(builder.spaceWeight));
        mTvMore.setLayoutParams(getLayoutParams(builder.moreWeight));
        mTvMore.setText(builder.moreText);
        mTvMore.setVisibility(builder.moreVisibility);
        // Passing false gives the URI that decides whether there is an image and that is sent to
        // the browser. The URI actually displayed is built again with true.
        Uri imageUri = ZenneliaUtil.getFixedImageUri(builder.imageUrl, false);
        if (imageUri != null) {
            mImage.setImageURI(ZenneliaUtil.getFixedImageUri(builder.imageUrl, true));
            RxViewUtils.clicks(mImage).subscribe(new OnRxViewCallback<Object>() {
                @Override
                public void onResponse(Object value) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(imageUri.toString());
                    // The view's context is cast to Activity, so this view must live in an
                    // Activity context for the tap to work.
                    FlutterJumpHelper.jumpImageBrowser((Activity) ItemProductView.this.getContext(), arrayList, "", 0);
                }
            });
        } else {
            // With no usable URL, the image is cleared and its click listener removed, so a reused
            // row does not open an earlier product's picture.
            mImage.setImageURI("");
            mImage.setOnClickListener(null);
        }
        mItemRef.setText(builder.titleCode);

    }


    /**
     * The size along the parent's axis is set to 0 so the weight alone decides it. If all cells
     * shared a horizontal parent and kept the default weights, with space and more GONE, left,
     * center and right would each take a third of the width.
     */
    private LinearLayout.LayoutParams getLayoutParams(float weight) {
        if (orientation == LinearLayout.HORIZONTAL) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        } else {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
        }
    }

    /**
     * Holds the values updateData shows, with chaining setters. The defaults are empty texts,
     * black colors, weight 1, space and more GONE, and a null centerText.
     */
    public static final class Builder {
        private String leftText = "";
        private int leftColor = R.color.black;
        private int leftVisibility = View.VISIBLE;
        private int leftWeight = 1;

        private String centerText;
        private int centerColor = R.color.black;
        private int centerVisibility = View.VISIBLE;
        private int centerWeight = 1;
        private String rightText = "";
        private int rightColor = R.color.black;
        private int rightVisibility = View.VISIBLE;
        private int rightWeight = 1;
        private String imageUrl = "";
        private int spaceVisibility = View.GONE;
        private String titleCode = "";
        private float spaceWeight = 1;
        private String moreText = "";
        private int moreVisibility = View.GONE;
        private int moreWeight = 1;
        /**
         * Used instead of centerColor when centerText is not a positive number.
         */
        private int defaultColor = R.color.black;

        public Builder() {
        }

        public Builder setCenterColor(int centerColor) {
            this.centerColor = centerColor;
            return this;
        }

        public Builder setCenterText(String centerText) {
            this.centerText = centerText;
            return this;
        }

        public Builder setCenterWeight(int centerWeight) {
            this.centerWeight = centerWeight;
            return this;
        }

        public Builder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setLeftWeight(int leftWeight) {
            this.leftWeight = leftWeight;
            return this;
        }

        public Builder setMoreText(String moreText) {
            this.moreText = moreText;
            return this;
        }

        public Builder setMoreVisibility(int moreVisibility) {
            this.moreVisibility = moreVisibility;
            return this;
        }

        public Builder setMoreWeight(int moreWeight) {
            this.moreWeight = moreWeight;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightWeight(int rightWeight) {
            this.rightWeight = rightWeight;
            return this;
        }

        public Builder setSpaceVisibility(int spaceVisibility) {
            this.spaceVisibility = spaceVisibility;
            return this;
        }

        public Builder setSpaceWeight(float spaceWeight) {
            this.spaceWeight = spaceWeight;
            return this;
        }

        public Builder setTitleCode(String titleCode) {
            this.titleCode = titleCode;
            return this;
        }


    }
}
