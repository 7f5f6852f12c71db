package net.zennelia.admin.util.rxUtil;

import io.reactivex.Observable;

/**
 * 这里扩充了Observable
 */
public abstract class RxObservable<T> extends Observable<T> {

}
