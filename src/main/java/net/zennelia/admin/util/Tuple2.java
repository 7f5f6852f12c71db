package net.zennelia.admin.util;

import java.io.Serializable;

/**
 * 两个数据返回类。可放入 Intent，此时两个值也须可序列化。
 */
public class Tuple2<T1, T2> implements Serializable {

    public T1 _1;

    public T2 _2;

    public Tuple2(T1 t1, T2 t2) {
        this._1 = t1;
        this._2 = t2;
    }

    public static <T1, T2> Tuple2<T1, T2> create(T1 t1, T2 t2) {
        return new Tuple2<>(t1, t2);
    }

    /**
     * 返回一个新的 Tuple2，本对象不变
     */
    public <A, B> Tuple2<A, B> replace(A a, B b) {
        return new Tuple2<>(a, b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tuple2 d = (Tuple2) o;

        if (_1 != null ? !_1.equals(d._1) : d._1 != null) return false;
        return _2 != null ? _2.equals(d._2) : d._2 == null;
    }

    @Override
    public int hashCode() {
        int result = _1 != null ? _1.hashCode() : 0;
        result = 31 * result + (_2 != null ? _2.hashCode() : 0);
        return result;
    }
}
