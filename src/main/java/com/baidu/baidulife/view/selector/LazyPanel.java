/*
 * Base for panels that build their view on the first getView call and return that same view
 * afterwards; subclasses supply createView and use the stored context.
 */
package com.baidu.baidulife.view.selector;

import android.content.Context;
import android.view.View;

public abstract class LazyPanel {
	private View cachedView;
	private Context context;
	
	public LazyPanel(Context context) {
		this.context = context;
	}
	
	protected abstract View createView();
	
	public final View getView() {
		// A non-null result is built only once; a null from createView is retried on the next
		// call.
		if (this.cachedView == null) {
			this.cachedView = this.createView();
		}
		
		return this.cachedView;
	}
	
	protected final Context getContext() {
		return this.context;
	}
}
