/*
 * Command that checks a precondition before sending its request. In doLoad, SUCCESS runs the
 * parent load at once, while null or FAIL schedules a null result on the main looper after 200 ms.
 * handleResult lets a subclass report the outcome later, where SUCCESS loads and FAIL posts null
 * right away.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Handler;
import android.os.Looper;

import com.baidu.tuanlib.service.request.Listener;

/**
 * 加载前需要先检查前置条件的命令
 */
public abstract class PreconditionCommand extends CachedDataCommand {

    public PreconditionCommand(Listener service, PageLoader pageProvider) {
        super(service, pageProvider, (byte) 0);
    }

    public final void handleResult(LoadType type, ResultType conditionState) {
        switch (conditionState)
        {
            case SUCCESS:
                super.doLoad(type);
                break;
            case FAIL:
                postResult(null);
                break;
            case ASYNC:
                throw new IllegalArgumentException("PreconnditionResult is wrong!");
            default:
                break;
        }
    }

    @Override
    protected final void doLoad(LoadType type) {
        ResultType conditionState = checkPrecondition();
        if (conditionState == null)
        {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoadRunnable(this), 200L);
        }
        else
        {
            switch (conditionState)
            {
                case SUCCESS:
                    super.doLoad(type);
                    break;
                case FAIL:
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryRunnable(this),
                            200L);
                    break;
                // ASYNC lands here, so doLoad neither loads nor posts, and the outcome is left to
                // a later handleResult call.
                default:
                    break;
            }
        }
    }

    public abstract ResultType checkPrecondition();
}
