/*
 * Static helpers for building strings from fixed pieces, plus a few one-call wrappers for Parcel,
 * RemoteException and map handling; none keep state.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import b.f.a.e;

import c.d.b.a.b.l.d;
import c.d.b.a.c.a_2;
import c.d.b.a.e.a.o42;

import java.util.LinkedHashMap;

public class StringUtilKt {

    /**
     * String.valueOf turns null into "null", so lengthOffset(null, 2) returns 6.
     */
    public static int lengthOffset(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }

    /**
     * message and cause go to d.b; the returned exception is built with neither of them.
     */
    public static RemoteException toRemoteException(String message, Throwable cause) {
        d.b(message, cause);
        return new RemoteException();
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not use it again.
     */
    public static a_2 readBinderInterface(Parcel in) {
        a_2 result = a_2.a_3.a(in.readStrongBinder());
        in.recycle();
        return result;
    }

    /**
     * capacity only sizes the builder up front; joinWithInt(8, "id", 42) gives "id42".
     */
    public static String joinWithInt(int capacity, String part1, int part2) {
        return new StringBuilder(capacity).append(part1).append(part2).toString();
    }

    public static String joinMixed(int capacity, String part1, int part2, String part3, int part4) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String joinTwo(int capacity, String part1, String part2) {
        return new StringBuilder(capacity).append(part1).append(part2).toString();
    }

    public static String joinThree(int capacity, String part1, String part2, String part3) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).toString();
    }

    /**
     * Concatenation prints a null value as "null".
     */
    public static String concatWithObject(String prefix, e value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The caller's builder is changed in place, and its full contents are returned as a string.
     */
    public static String appendIntAndString(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    /**
     * Returns the builder itself so the caller can keep appending.
     */
    public static StringBuilder newBuilderFour(int capacity, String part1, String part2,
            String part3, String part4) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Only binder is stored, under str; a repeated str replaces the value but keeps its first
     * position in the map.
     */
    public static void checkAndPut(String value, String message, o42 object, String objectMessage,
            LinkedHashMap map, String str, o42 binder) {
        d.a(value, message);
        d.a(object, objectMessage);
        map.put(str, binder);

    }
}
