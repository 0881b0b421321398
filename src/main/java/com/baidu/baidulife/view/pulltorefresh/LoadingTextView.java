/*
 * Loading tips view whose text follows a shared LoadingTextState. It registers with the state in
 * its constructor and applies the state's text each time the view is built.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

import java.lang.ref.WeakReference;

public final class LoadingTextView extends LoadingStateView
{
  LoadingTextState textState;
  private WeakReference textRef;

  public LoadingTextView(Context paramContext, LoadingTextState paramLoadingTextState)
  {
    super(paramContext);
    if (paramLoadingTextState != null)
      paramLoadingTextState.addView(this);
    this.textState = paramLoadingTextState;
  }

  @Override
  public final View createTipsView(TipsViewType paramTipsViewType, ViewGroup paramViewGroup)
  {
    View localView = super.createTipsView(paramTipsViewType, paramViewGroup);
    if (localView != null)
      this.textRef = new WeakReference((TextView)localView.findViewById(R.id.text_loading));
    if (this.textState != null)
      setLoadingText(this.textState.getText());
    return localView;
  }

  public final void setLoadingText(String paramString)
  {
    TextView localTextView;
    // null falls back to the default loading string resource.
    if (paramString == null)
      paramString = App.getInstance().getString(R.string.loading);
    if ((this.textRef != null) && (this.textRef.get() != null))
    {
      localTextView = (TextView)this.textRef.get();
      localTextView.setText(paramString);
    }
  }
}
