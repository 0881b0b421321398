/*
 * Runs tasks on one shared pool of five threads and logs each task's class name first. The pool is
 * recreated when it is null or shut down, and both methods lock the class so that check and
 * replacement cannot interleave.
 */
package com.baidu.baidulife.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor2
{
    private static ExecutorService executor = Executors.newFixedThreadPool( 5 );

    private static synchronized void ensureExecutor()
    {
        if ( executor == null || executor.isShutdown() )
        {
            executor = Executors.newFixedThreadPool( 5 );
        }
    }

    public static synchronized void execute( Runnable runnable )
    {
        Logger2.log( "ThreadPool", "execute:" + runnable.getClass().getName() );
        ensureExecutor();
        executor.execute( runnable );
    }
}
