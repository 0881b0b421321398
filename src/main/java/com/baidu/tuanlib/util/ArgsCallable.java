package com.baidu.tuanlib.util;

import java.util.concurrent.Callable;

/**
 * <code>ArgsCallable</code>, a callable that carries its arguments in {@link #args}
 * 
 * @param <T>
 *            result type of call method
 */
abstract class ArgsCallable<T> implements Callable<T> {
    /**
     * Not set here, so code in this package fills it before call() runs.
     */
    Object[] args;
}
