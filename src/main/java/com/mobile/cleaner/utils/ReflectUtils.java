/*
 * Looks up a method by class name and method name through reflection. Class.forName loads and
 * initializes the class, and getMethod finds public methods only, inherited ones included.
 */
package com.mobile.cleaner.utils;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 反射
 * </pre>
 */
public class ReflectUtils {
    /**
     * 通过反射获得对应类型的方法
     */
    public static Method getMethod2(String className, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException, ClassNotFoundException {
        Class<?> clazz = Class.forName(className);
        return clazz.getMethod(methodName, parameterTypes);
    }
}
