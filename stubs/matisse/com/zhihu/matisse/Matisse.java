// Stand-in for Matisse (com.zhihu.matisse), the image picker, which no registry here serves.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * Entry point: from(...).choose(...)...forResult(code). The picked images come back in the result
 * Intent, read with obtainResult.
 */
public final class Matisse {

    private final Activity activity;
    @Nullable
    private final Fragment fragment;

    private Matisse(Activity activity, @Nullable Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.requireActivity(), fragment);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    @Nullable
    Fragment getFragment() {
        return fragment;
    }
}
