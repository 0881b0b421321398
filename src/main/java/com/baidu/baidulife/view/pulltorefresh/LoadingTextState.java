/*
 * Shared loading text that pushes each change to every registered LoadingTextView still alive.
 * Views are held weakly; collected entries are skipped but stay in the list.
 */
package com.baidu.baidulife.view.pulltorefresh;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LoadingTextState
{
  private String text = null;
  private ArrayList<WeakReference<LoadingTextView>> views = new ArrayList();

  public LoadingTextState()
  {
  }

  public LoadingTextState(String paramString)
  {
    this.text = paramString;
  }

  public final void addView(LoadingTextView paramLoadingTextView)
  {
    this.views.add(new WeakReference(paramLoadingTextView));
  }

  public final String getText()
  {
    return this.text;
  }

  public final void setText(String paramString)
  {
    // The new text, even null, is kept for views created later.
    this.text = paramString;
    for (int i = 0; i < this.views.size(); i++)
    {
      WeakReference localWeakReference = (WeakReference)this.views.get(i);
      if ((localWeakReference != null) && (localWeakReference.get() != null))
        ((LoadingTextView)localWeakReference.get()).setLoadingText(paramString);
    }
  }
}
