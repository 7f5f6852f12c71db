package net.zennelia.admin.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as Android runs it, for every test and the start (robolectric.properties' shadows):
 * Robolectric's ShadowTabHost keeps its own tabs, has a tab widget before setup(), doesn't show
 * the first tab on addTab and calls the listener again for the tab already shown. Shadowing no
 * method leaves TabHost and its TabSpec to their own code.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
