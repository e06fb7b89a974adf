/*
 * Looks up and calls methods by reflection, turning every failure into null.
 */
package com.quatenex.appupdate.crash;

import java.lang.reflect.Method;

/**
 * Reflection helpers that answer null instead of throwing.
 */
class ReflectUtils {

    static Method getMethod(String className, String name, Class<?>... parameterTypes) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(name, parameterTypes);
            // getDeclaredMethod finds only methods declared in that class, not inherited ones;
            // setAccessible allows private ones to be called.
            m.setAccessible(true);
            return m;
        } catch (Throwable e) {
            return null;
        }
    }

    static Object invoke(Object receiver, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // A null result is ambiguous: a failed lookup, a thrown error and a void or
            // null-returning method all look the same.
            return method.invoke(receiver, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
