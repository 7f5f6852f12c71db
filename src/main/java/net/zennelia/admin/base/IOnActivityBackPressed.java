package net.zennelia.admin.base;

/**
 * BaseFragment returns false. CommonActivity only forwards the call to BaseCameraFragment.
 */
public interface IOnActivityBackPressed {

    /**
     * returns false in the default implementation. If overridden and returns true, can be considered
     * as "has consumed back press event".
     */
    public boolean onActivityBackPressed();
}
