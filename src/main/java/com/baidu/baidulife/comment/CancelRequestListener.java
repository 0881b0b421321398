/*
 * Aborts CommentFragment's stored submit request, if one was set, when the user cancels the
 * loading dialog shown while submitting.
 */
package com.baidu.baidulife.comment;

import android.content.DialogInterface;

final class CancelRequestListener implements DialogInterface.OnCancelListener {   final CommentFragment fragment;   CancelRequestListener(CommentFragment commentFragment) {     fragment = commentFragment;   }    public void onCancel(DialogInterface dialog) {     if (fragment.request != null)      {       fragment.getMapiService().abort(fragment.request, fragment, true);     }   } }
