/*
 * Background job that runs one load of the given type and sends the outcome to the UI handler as a
 * message whose what is the type's id. A throwable is sent in place of a result.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Message;

import java.util.concurrent.Callable;

final class LoadTask implements Callable {

    protected UiHandler handler;
    protected LoadStrategy command;
    protected LoadType type;

    public LoadTask(UiHandler handler, LoadStrategy command, LoadType type)
    {
        this.handler = handler;
        this.command = command;
        this.type = type;
    }

    private Void loadInBackground()
    {
        Object res = null;
        try
        {
            LoadResult result = this.command.load(this.type);
            res = result;
            // A silent result sends no message at all.
            if (res != null && result.silent)
            {
                return null;
            }
        }
        catch (Throwable localThrowable)
        {
            res = localThrowable;
        }
        // A task cancelled with interruption, as the triggers do, skips the message.
        // Thread.interrupted also clears the flag.
        if (!Thread.interrupted())
        {
            Message.obtain(this.handler, this.type.getId(), res).sendToTarget();
        }
        return null;
    }

    @Override
    public final Object call()
    {
        return loadInBackground();
    }

}
