/*
 * Delivers results posted by BaseFragment back to it: what 0 goes to onSuccess and any other value
 * to onError, with arg1 as the code and obj as the data. Messages are dropped when getOwner
 * returns null or taskCancelled is set. Outside a TitleBarFragment, they are also dropped while
 * the fragment is detached or being removed.
 */
package com.baidu.baidulife.base;

import android.os.Message;

import com.baidu.baidulife.view.OwnerHandler;

final class FragmentHandler extends OwnerHandler {
    private FragmentHandler(BaseFragment fragment) {
        super(fragment);
    }

    FragmentHandler(BaseFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            BaseFragment fragment = (BaseFragment) getOwner();
            if (fragment != null && !fragment.taskCancelled) {
                boolean titleBarValid;
                if (fragment instanceof TitleBarFragment) {
                    titleBarValid = true;
                } else {
                    boolean valid = !fragment.isDetached() && !fragment.isRemoving();
                    titleBarValid = valid;
                }
                if (titleBarValid) {
                    switch (msg.what) {
                        case 0:
                            fragment.onSuccess(msg.arg1, msg.obj);
                            break;
                        default:
                            fragment.onError(msg.arg1, msg.obj);
                            break;
                    }
                }
            }
        }
    }
}
