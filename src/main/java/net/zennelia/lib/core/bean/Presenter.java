/*
 * A generic contract that binds a presenter to a view of type V through attach and detach.
 */
package net.zennelia.lib.core.bean;

public interface Presenter<V> {

    void attach(V view);

    void detach();
}
