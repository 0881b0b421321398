/*
 * Holds a context weakly, plus an optional LoadingTextState, and builds a tips view factory on
 * demand. The constructor used sets factoryType: 0 builds a LoadingStateView, and 1 builds a
 * LoadingTextView with the provider.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class TipsViewFactoryBuilder {

    private WeakReference contextRef;
    private int factoryType;
    private LoadingTextState provider;

    public TipsViewFactoryBuilder(Context context)
    {
        contextRef = new WeakReference(context);
        factoryType = 0;
    }

    public TipsViewFactoryBuilder(Context context, LoadingTextState provider) {
        contextRef = new WeakReference(context);
        factoryType = 1;
        this.provider = provider;
    }

    public TipsViewFactory createFactory()
    {
        // A LoadingTextView is stored in a LoadingStateView variable, so it must be a subtype of
        // it.
        LoadingStateView factory = null;
        if (contextRef == null)
        {
            return factory;
        }
        else
        {
            // Any factoryType other than 1 falls back to the plain loading state view.
            switch (factoryType)
            {
                case 1:
                    factory = new LoadingTextView((Context) contextRef.get(), provider);
                    break;
                default:
                    factory = new LoadingStateView((Context) contextRef.get());
                    break;

            }
        }

        return factory;

    }
}
