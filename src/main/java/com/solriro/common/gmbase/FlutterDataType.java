/*
 * Defines the string keys that tag each kind of data exchanged with the Flutter side, such as
 * language, app, user, permission, country, plugin and server-domain data. The annotation is kept
 * only in source, so it works as a compile-time marker for String values that must be one of these
 * keys and adds nothing at run time. A nested Companion holder repeats every key with the same
 * value and exposes one shared instance, so callers can reach a key through either the annotation
 * type or the holder. The two sets of constants must be edited together.
 */
package com.solriro.common.gmbase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Flutter 混合开发交互的数据类型
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface FlutterDataType {
    /**
     * Every key here ends in _object or _array, and the Companion below holds an identical copy of
     * each one.
     */
    @NotNull String LANGUAGE = "language_object";
    @NotNull String LANGUAGE_REPLACE = "language_replace_rule_object";
    @NotNull String LANGUAGE_TYPE = "language_type_array";
    @NotNull String APP_DATA = "app_data_object";
    @NotNull String USER_DATA = "user_data_object";

    @NotNull String USER_PERMISSION_ARRAY = "user_permission_array";

    /**
     * Kept alongside the array key; the Companion marks this object form as deprecated in favour
     * of USER_PERMISSION_ARRAY.
     */
    @NotNull String USER_PERMISSION_OBJECT = "user_permission_object";

    @NotNull String DOC_SALE_CONFIG_ARRAY = "doc_sale_config_array";

    @NotNull String UPLOAD_FILE_OBJECT = "upload_file_object";

    @NotNull String APP_TASK = "app_task_array";

    /**
     * 国家的静态数据
     */
    @NotNull String COUNTRY_ARRAY = "country_array";

    /**
     * 用户相关设置的数据
     */
    @NotNull String USER_SETTING_OBJECT = "user_setting_object";

    /**
     * 规则相关设置的数据
     */
    @NotNull String RULE_CONFIG_OBJECT = "rule_config_object";

    /**
     * 动态H5配置数据
     */
    @NotNull String H5_CONFIG_ARRAY = "h5_config_array";

    /**
     * 动态属性配置数据
     */
    @NotNull String ATTRIBUTE_CONFIG_ARRAY = "attribute_config_array";

    /**
     * 插件段数据
     */
    @NotNull String PLUGIN_ARRAY = "plugin_array";

    /**
     * 服务域名
     */
    @NotNull String SERVER_DOMAIN = "server_domain_object";

    /**
     * Fields in an annotation type are implicitly public static final, so this is a constant
     * reference to the single Companion created below.
     */
    @NotNull Companion COMPANION = Companion.$$INSTANCE;

    final class Companion {
        @NotNull public static final String LANGUAGE = "language_object";
        @NotNull public static final String LANGUAGE_REPLACE = "language_replace_rule_object";
        @NotNull public static final String LANGUAGE_TYPE = "language_type_array";
        @NotNull public static final String APP_DATA = "app_data_object";
        @NotNull public static final String USER_DATA = "user_data_object";
        @NotNull public static final String USER_PERMISSION_ARRAY = "user_permission_array";
        @NotNull public static final String USER_PERMISSION_OBJECT = "user_permission_object";
        @NotNull public static final String DOC_SALE_CONFIG_ARRAY = "doc_sale_config_array";
        @NotNull public static final String UPLOAD_FILE_OBJECT = "upload_file_object";
        @NotNull public static final String APP_TASK = "app_task_array";
        @NotNull public static final String COUNTRY_ARRAY = "country_array";
        @NotNull public static final String USER_SETTING_OBJECT = "user_setting_object";
        @NotNull public static final String RULE_CONFIG_OBJECT = "rule_config_object";
        @NotNull public static final String H5_CONFIG_ARRAY = "h5_config_array";
        @NotNull public static final String ATTRIBUTE_CONFIG_ARRAY = "attribute_config_array";
        @NotNull public static final String PLUGIN_ARRAY = "plugin_array";
        @NotNull public static final String SERVER_DOMAIN = "server_domain_object";

        /**
         * The only instance; the private constructor below prevents any other from being made.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Empty marker method that carries only the deprecation notice for USER_PERMISSION_OBJECT,
         * pointing to USER_PERMISSION_ARRAY; calling it does nothing.
         */
        @kotlin.Deprecated(message = "use USER_PERMISSION_ARRAY")
        public static void getUSER_PERMISSION_OBJECT$annotations() {
        }
    }
}
