/*
 * Holds five values of independent generic types, fixed at construction through the constructor or
 * the static create factory. Two tuples are equal when every slot is equal, with nulls matching
 * nulls, and hashCode agrees with that equality.
 */
package net.zennelia.admin.util;

/**
 * 多个数据返回类
 */

public class Tuple5<T1,T2,T3,T4,T5> {

    public final T1 _1;

    public final T2 _2;

    public final T3 _3;

    public final T4 _4 ;

    public final T5 _5 ;

    public Tuple5(T1 t1, T2 t2,T3 t3,T4 t4, T5 t5) {
        this._1 = t1;
        this._2 = t2;
        this._3 = t3;
        this._4 = t4;
        this._5 = t5;
    }

    public static final <T1, T2 ,T3 ,T4 ,T5> Tuple5<T1, T2,T3,T4,T5> create(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) {
        return new Tuple5<>(t1, t2,t3,t4,t5);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // plain Tuple5.
        if (o == null || getClass() != o.getClass()) return false;

        Tuple5 d = (Tuple5) o;

        // A null slot matches only another null slot.
        if (_1 != null ? !_1.equals(d._1) : d._1 != null) return false;
        if (_2 != null ? !_2.equals(d._2) : d._2 != null) return false;
        if (_3 != null ? !_3.equals(d._3) : d._3 != null) return false;
        if (_4 != null ? !_4.equals(d._4) : d._4 != null) return false;
        return _5 != null ? _5.equals(d._5) : d._5 == null;

    }

    @Override
    public int hashCode() {
        // With null slots counting as 0, an all-null tuple hashes to 0.
        int result = _1 != null ? _1.hashCode() : 0;
        result = 31 * result + (_2 != null ? _2.hashCode() : 0);
        result = 31 * result + (_3 != null ? _3.hashCode() : 0);
        result = 31 * result + (_4 != null ? _4.hashCode() : 0);
        result = 31 * result + (_5 != null ? _5.hashCode() : 0);
        return result;
    }
}
