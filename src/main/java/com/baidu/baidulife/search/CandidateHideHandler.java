/*
 * Message handler that hides the single-candidate banner when it receives what 0, which
 * applyCorrection sends with a 5000 ms delay. Any other message goes to the base handler.
 */
package com.baidu.baidulife.search;

import android.os.Message;
import android.view.View;

import com.baidu.baidulife.view.OwnerHandler;

final class CandidateHideHandler extends OwnerHandler {
	final GrouponSearchFragment fragment;
	
	protected CandidateHideHandler(final GrouponSearchFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}

	@Override
    public final void handleMessage(final Message msg) {
        final GrouponSearchFragment owner = (GrouponSearchFragment) getOwner();
        // When getOwner yields null the message is dropped without touching any view.
        if(null == owner){
        	return;
        }
        
        switch(msg.what){
            case 0:
            	fragment.oneCandidateParent.setVisibility(View.GONE);
                break;
            default:
                super.handleMessage(msg);
        }
    }//end handleMessage
}
