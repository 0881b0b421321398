/*
 * Loader activity that places its loaded content in the container with id frame_root.
 */
package com.baidu.baidulife.app;

import com.baidu.baidulife.R;
import com.baidu.tuanlib.loader.LoaderActivity;

public class TGLoaderActivity extends LoaderActivity
{
    @Override
    protected final int getContainerId()
    {
        return R.id.frame_root;
    }
}
