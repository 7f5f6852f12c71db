// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry here serves.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
