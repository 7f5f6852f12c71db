package com.solriro.zennelia.common.gsonConverter;

import com.google.gson.Gson;

/**
 * Java 调用入口，与 GsonFactoryKotlin 创建相同配置的 Gson
 */
public class GsonFactory {

    public static Gson createGson() {
        return GsonFactoryKotlin.Companion.createGson();
    }

    public static Gson createGsonFixMap() {
        return GsonFactoryKotlin.Companion.createGsonFixMap();
    }

    public static Gson createGsonMapTypeOriginal() {
        return GsonFactoryKotlin.Companion.createGsonMapTypeOriginal();
    }
}
