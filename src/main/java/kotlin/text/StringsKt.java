/*
 * Gathers the kotlin.text string helpers in one class, so callers reach them as static calls on
 * StringsKt with the receiver passed as the first argument. Each method shown does no work of its
 * own: it passes its arguments unchanged to one part class and returns that result. Behaviour,
 * exceptions and null handling therefore all come from that part. Plain methods take explicit
 * arguments, while each $default overload hands its mask and marker on, leaving the part to fill
 * in omitted arguments. Because the class extends StringsKt___StringsKt, static members of that
 * part that are not redeclared here also resolve through StringsKt.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;
import kotlin.SinceKotlin;
import kotlin.internal.IntrinsicConstEvaluation;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Facade of the kotlin.text file parts; every member forwards to the part that implements it.
 * The {@code $default} members take the bit mask of omitted arguments and an unused marker.
 */
public final class StringsKt extends StringsKt___StringsKt {
    /**
     * The private constructor keeps the facade from being instantiated, since it carries only
     * static members.
     */
    private StringsKt() {}

    @NotNull
    public static StringBuilder append(@NotNull StringBuilder receiver, @NotNull String... value) {
        // The vararg array is forwarded as the same array, so the StringBuilder part receives
        // every value in the order given.
        return StringsKt__StringBuilderKt.append(receiver, value);
    }

    public static void appendElement(@NotNull Appendable receiver, Object element, @Nullable Function1 transform)
            throws IOException {
        // transform is nullable and is passed through as is. IOException from the Appendable
        // reaches the caller, because nothing here catches it and the method declares it.
        StringsKt__AppendableKt.appendElement(receiver, element, transform);
    }

    @kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "Use appendLine instead. Note that the new method always appends the line feed character '\\n' regardless of the system line separator.", replaceWith = @ReplaceWith(expression = "appendLine()", imports = {}))
    @NotNull
    public static Appendable appendln(@NotNull Appendable receiver) throws IOException {
        // Still callable, but Kotlin callers see a WARNING-level deprecation that offers
        // appendLine() as the replacement. The forwarding itself is the same as for any other
        // member.
        return StringsKt__StringBuilderJVMKt.appendln(receiver);
    }

    @SinceKotlin(version = "1.2")
    @NotNull
    public static List chunked(@NotNull CharSequence receiver, int size) {
        // The raw List return type means Java callers get elements as Object and must cast them.
        // size is passed through without a check here, so any range check happens in the part.
        return StringsKt___StringsKt.chunked(receiver, size);
    }

    public static boolean contains(@NotNull CharSequence receiver, @NotNull CharSequence other, boolean ignoreCase) {
        // In this form ignoreCase must be supplied, unlike the contains$default overloads below,
        // which let a caller omit it.
        return StringsKt__StringsKt.contains(receiver, other, ignoreCase);
    }

    /**
     * The two contains$default overloads differ only in a char versus a CharSequence second
     * argument, and both route to StringsKt__StringsKt.
     */
    public static boolean contains$default(CharSequence receiver, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.contains$default(receiver, c, ignoreCase, mask, marker);
    }

    public static boolean contains$default(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.contains$default(receiver, other, ignoreCase, mask, marker);
    }

    @NotNull
    public static String drop(@NotNull String receiver, int n) {
        return StringsKt___StringsKt.drop(receiver, n);
    }

    @NotNull
    public static String dropLast(@NotNull String receiver, int n) {
        return StringsKt___StringsKt.dropLast(receiver, n);
    }

    /**
     * endsWith for CharSequence receivers goes to the common part, while the String-receiver
     * overload below goes to the JVM part. The Java overload chosen at the call site therefore
     * decides which implementation runs.
     */
    public static boolean endsWith$default(CharSequence receiver, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.endsWith$default(receiver, c, ignoreCase, mask, marker);
    }

    public static boolean endsWith$default(CharSequence receiver, CharSequence suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.endsWith$default(receiver, suffix, ignoreCase, mask, marker);
    }

    public static boolean endsWith$default(String receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.endsWith$default(receiver, suffix, ignoreCase, mask, marker);
    }

    public static boolean equals(@Nullable String receiver, @Nullable String other, boolean ignoreCase) {
        // Both receiver and other are annotated nullable, so either may be null at this boundary.
        // How nulls compare is decided by the JVM part.
        return StringsKt__StringsJVMKt.equals(receiver, other, ignoreCase);
    }

    @NotNull
    public static IntRange getIndices(@NotNull CharSequence receiver) {
        return StringsKt__StringsKt.getIndices(receiver);
    }

    public static int getLastIndex(@NotNull CharSequence receiver) {
        return StringsKt__StringsKt.getLastIndex(receiver);
    }

    /**
     * startIndex and ignoreCase travel with the mask. This lets the part tell an explicitly passed
     * startIndex from an omitted one, even when both hold the same number.
     */
    public static int indexOf$default(CharSequence receiver, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.indexOf$default(receiver, c, startIndex, ignoreCase, mask, marker);
    }

    public static int indexOf$default(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.indexOf$default(receiver, string, startIndex, ignoreCase, mask, marker);
    }

    /**
     * isBlank is taken from the JVM part, not the common part that trim and contains use.
     */
    public static boolean isBlank(@NotNull CharSequence receiver) {
        return StringsKt__StringsJVMKt.isBlank(receiver);
    }

    /**
     * The return type is a primitive char, so no null result is possible. What an empty receiver
     * yields is therefore decided by the part, not signalled by null.
     */
    public static char last(@NotNull CharSequence receiver) {
        return StringsKt___StringsKt.last(receiver);
    }

    public static int lastIndexOf$default(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.lastIndexOf$default(receiver, string, startIndex, ignoreCase, mask, marker);
    }

    /**
     * Only the String overload of padStart is exposed here, and length and padChar pass through
     * unchecked.
     */
    @NotNull
    public static String padStart(@NotNull String receiver, int length, char padChar) {
        return StringsKt__StringsKt.padStart(receiver, length, padChar);
    }

    /**
     * Both offsets and length are passed as given, with ignoreCase explicit. Any bounds checking
     * lives in the JVM part.
     */
    public static boolean regionMatches(@NotNull String receiver, int thisOffset, @NotNull String other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt__StringsJVMKt.regionMatches(receiver, thisOffset, other, otherOffset, length, ignoreCase);
    }

    @NotNull
    public static String removePrefix(@NotNull String receiver, @NotNull CharSequence prefix) {
        return StringsKt__StringsKt.removePrefix(receiver, prefix);
    }

    /**
     * Accepts any CharSequence but returns String. n passes through without a check, so a negative
     * count is judged by the part.
     */
    @NotNull
    public static String repeat(@NotNull CharSequence receiver, int n) {
        return StringsKt__StringsJVMKt.repeat(receiver, n);
    }

    /**
     * The char and String replace overloads both route to the JVM part, and ignoreCase may be
     * omitted through the mask.
     */
    public static String replace$default(String receiver, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.replace$default(receiver, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String replace$default(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.replace$default(receiver, oldValue, newValue, ignoreCase, mask, marker);
    }

    /**
     * limit is a plain int next to the mask, so a caller can omit ignoreCase and limit
     * independently of each other. The array and char-array delimiter overloads share the same
     * routing.
     */
    public static List split$default(CharSequence receiver, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.split$default(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    public static List split$default(CharSequence receiver, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.split$default(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    public static boolean startsWith$default(CharSequence receiver, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.startsWith$default(receiver, c, ignoreCase, mask, marker);
    }

    public static boolean startsWith$default(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.startsWith$default(receiver, prefix, ignoreCase, mask, marker);
    }

    /**
     * In this form missingDelimiterValue is required, while the $default overloads of
     * substringAfter let it be omitted.
     */
    @NotNull
    public static String substringAfter(@NotNull String receiver, @NotNull String delimiter, @NotNull String missingDelimiterValue) {
        return StringsKt__StringsKt.substringAfter(receiver, delimiter, missingDelimiterValue);
    }

    public static String substringAfter$default(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.substringAfter$default(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String substringAfter$default(String receiver, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.substringAfter$default(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * substringAfterLast is exposed here with a char delimiter only.
     */
    @NotNull
    public static String substringAfterLast(@NotNull String receiver, char delimiter, @NotNull String missingDelimiterValue) {
        return StringsKt__StringsKt.substringAfterLast(receiver, delimiter, missingDelimiterValue);
    }

    public static String substringAfterLast$default(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.substringAfterLast$default(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String substringBefore$default(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.substringBefore$default(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String substringBefore$default(String receiver, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.substringBefore$default(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    @NotNull
    public static String substringBeforeLast(@NotNull String receiver, @NotNull String delimiter, @NotNull String missingDelimiterValue) {
        return StringsKt__StringsKt.substringBeforeLast(receiver, delimiter, missingDelimiterValue);
    }

    public static String substringBeforeLast$default(String receiver, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.substringBeforeLast$default(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * The boxed Integer is nullable by annotation. Java callers must check for null before
     * unboxing, or auto-unboxing throws a NullPointerException.
     */
    @SinceKotlin(version = "1.1")
    @Nullable
    public static Integer toIntOrNull(@NotNull String receiver) {
        return StringsKt__StringNumberConversionsKt.toIntOrNull(receiver);
    }

    /**
     * Same contract as toIntOrNull, but with a boxed Long from the same number-conversion part.
     */
    @SinceKotlin(version = "1.1")
    @Nullable
    public static Long toLongOrNull(@NotNull String receiver) {
        return StringsKt__StringNumberConversionsKt.toLongOrNull(receiver);
    }

    /**
     * Takes and returns CharSequence, so a String argument comes back typed as CharSequence. It
     * needs toString() or a cast before String-only APIs can use it.
     */
    @NotNull
    public static CharSequence trim(@NotNull CharSequence receiver) {
        return StringsKt__StringsKt.trim(receiver);
    }

    /**
     * trimIndent is the only member here that forwards to StringsKt__IndentKt.
     */
    @IntrinsicConstEvaluation
    @NotNull
    public static String trimIndent(@NotNull String receiver) {
        return StringsKt__IndentKt.trimIndent(receiver);
    }
}
