/*
 * Shares one static Gson instance for JSON conversion.
 */
package net.zennelia.admin.util;

import com.google.gson.Gson;

public class SimpleGson
{
    private static final Gson gson = new Gson();

    public static Gson getInstance()
    {
        return gson;
    }

    /**
     * Returns whatever Gson.fromJson gives, such as null for empty input; malformed JSON throws
     * JsonSyntaxException.
     */
    public static <T> T gsonToBean(String gsonString, Class<T> cls)
    {
        Gson gson = getInstance();
        T t = null;
        if (gson != null)
        {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    public static String obj2Json(Object obj)
    {
        Gson gson = getInstance();
        return gson.toJson(obj);
    }
}
