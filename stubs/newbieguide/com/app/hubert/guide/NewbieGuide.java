// Stands in for NewbieGuide (com.github.huburt-Hu:NewbieGuide): the entry that starts a guide over an activity.
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * NewbieGuide.with(activity or fragment).setLabel(..).addGuidePage(..).show(): the guide's pages are
 * laid one after the other over the activity's window.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** A fragment's guide covers the window of the activity that holds it. */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
