/*
 * Handles the wrap layout's refresh callback after hot words are laid out: it posts message 1 to
 * handler13 and raises hotWordMaxHeight to the layout's height when the layout is taller.
 */
package com.baidu.baidulife.search;

import android.os.Message;

import com.baidu.baidulife.view.Refreshable;

final class HotWordLayoutListener implements Refreshable{
    
    final SearchHomeFragment fragment;

    HotWordLayoutListener(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void refresh() {
    	if(fragment.hotWordWrapLayout != null){
    		Message msg = new Message();
    		msg.what = 1;
    		fragment.handler13.sendMessage(msg);
    		if(fragment.hotWordMaxHeight < fragment.hotWordWrapLayout.getHeight()){
    			fragment.hotWordMaxHeight = fragment.hotWordWrapLayout.getHeight();
    		}
    	}
    }
}
