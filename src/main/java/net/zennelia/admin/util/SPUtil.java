/*
 * Reads and writes one named private SharedPreferences file: scalars go in natively, other values
 * as text via toString, and setObject/getObject round-trip Serializable objects as Base64 of Java
 * serialization. All writes go through a single editor created in the constructor and are
 * committed synchronously.
 */
package net.zennelia.admin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 操作SharedPreferences类
 */

public class SPUtil {

    private Context context;
    private String name;

    private final SharedPreferences sp;
    /**
     * Shared by every write method; each call stages its change and commits, so staged edits are
     * not kept between calls.
     */
    private final SharedPreferences.Editor editor;

    public SPUtil(Context context, String name) {
        this.context = context;
        this.name = name;
        sp = this.context.getSharedPreferences(this.name,
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Removes every key in the file; the context argument is not used.
     */
    public void clear(Context context) {
        this.editor.clear();
        this.editor.commit();
    }

    /**
     * The stored type is chosen by the default's runtime type; a default of any other type, or
     * null, returns null without reading.
     */
    public Object get(String key, Object defValue) {
        if (defValue instanceof String)
            return this.sp.getString(key, (String) defValue);
        if (defValue instanceof Integer)
            return Integer.valueOf(this.sp.getInt(key,
                    ((Integer) defValue).intValue()));
        if (defValue instanceof Boolean)
            return Boolean.valueOf(this.sp.getBoolean(key,
                    ((Boolean) defValue).booleanValue()));
        if (defValue instanceof Float)
            return Float.valueOf(this.sp.getFloat(key,
                    ((Float) defValue).floatValue()));
        if (defValue instanceof Long) {
            return Long.valueOf(this.sp.getLong(key,
                    ((Long) defValue).longValue()));
        }
        return null;
    }

    /**
     * 读取以Base64存储的序列化对象
     *
     * @param type 对象类型
     */
    public <T> T getObject(String key, Class<T> type) {
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        // Without the key, or when reading fails, the method returns null.
        if (sp.contains(key)) {
            //有旧的缓存
            String userBase64 = sp.getString(key, null);
            //读取字节
            byte[] base64 = Base64.decode(userBase64, Base64.DEFAULT);
            //封装到字节流
            bais = new ByteArrayInputStream(base64);
            // type is only used for the generic return; the cast is unchecked, so a mismatch
            // surfaces as ClassCastException at the caller.
            try {
                //再次封装
                ois = new ObjectInputStream(bais);
                //读取对象
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();

                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    /**
     * Returns the commit result. object must not be null: null matches no instanceof test and
     * reaches toString.
     */
    public boolean put(String key, Object object) {
        if ((object instanceof String))
            this.editor.putString(key, (String) object);
        else if ((object instanceof Integer))
            this.editor.putInt(key, ((Integer) object).intValue());
        else if ((object instanceof Boolean))
            this.editor.putBoolean(key, ((Boolean) object).booleanValue());
        else if ((object instanceof Float))
            this.editor.putFloat(key, ((Float) object).floatValue());
        else if ((object instanceof Long))
            this.editor.putLong(key, ((Long) object).longValue());
        else {
            // Such values come back from get only as the String they became, for example a List
            // stored as "[a, b]".
            this.editor.putString(key, object.toString());
        }
        return this.editor.commit();
    }

    public boolean remove(String key) {
        this.editor.remove(key);
        return this.editor.commit();
    }

    /**
     * 将对象序列化后以Base64存储
     */
    public void setObject(String key, Object object) {
        // object must be Serializable, as must everything it references; otherwise writeObject
        // throws NotSerializableException, an IOException, which is printed and nothing is stored.
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        //首先将对象转为转节流
        bos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(bos);
            //写对象
            oos.writeObject(object);
            //写入数据到字节流
            byte[] user = bos.toByteArray();
            //进一步封装
            String userBase64 = new String(Base64.encode(user, Base64.DEFAULT));

            // Base64.DEFAULT inserts line breaks, which Base64.decode in getObject accepts.
            editor.putString(key, userBase64);
            // The commit result is not returned to the caller.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();

                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
