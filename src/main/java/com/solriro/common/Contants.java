/*
 * Holds two URL constants for the usage agreement and the privacy agreement. They are declared
 * twice: as interface fields, and as static fields on a nested Companion class reached through the
 * COMPANION field. Both copies hold identical strings, so a change must be made in both places.
 */
package com.solriro.common;

import org.jetbrains.annotations.NotNull;

public interface Contants {

    /**
     * 使用协议链接
     */
    @NotNull
    String URL_SERVER = "http://api.app.example/userAgreement.html";

    /**
     * 隐私协议链接
     */
    @NotNull
    String URL_PIVACY = "http://api.app.example/privacy.html";

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {

        /**
         * 使用协议链接
         */
        @NotNull
        public static final String URL_SERVER = "http://api.app.example/userAgreement.html";

        /**
         * 隐私协议链接
         */
        @NotNull
        public static final String URL_PIVACY = "http://api.app.example/privacy.html";

        /**
         * Single shared instance; the private constructor below means no other instance can be
         * created.
         */
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
