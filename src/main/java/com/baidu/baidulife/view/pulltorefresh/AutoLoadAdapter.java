/*
 * Adapter that can swap its data rows for one full-height tips view showing a loading, empty or
 * error state. While a display state other than UNDISPLAY is set, the data count becomes one. The
 * position just after the headers then returns the tips view, which has its own view type beyond
 * the base types. The tips view is stretched to fill the list below the headers. A one-shot layout
 * listener redoes the stretch if the header height changes.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public abstract class AutoLoadAdapter extends HeaderFooterViewAdapter
{
  private Context context;
  private TipsViewFactory stateViewProvider;
  private TipsViewFactoryBuilder stateViewFactory;
  private TipsViewType displayState;
  private HeaderViewProvider headerProvider;
  /**
   * Held weakly so the adapter does not keep the list alive; if the list is gone, the tips view
   * keeps its own measured height.
   */
  private WeakReference listViewRef;

  public AutoLoadAdapter(ListView paramListView, HeaderViewProvider paramHeaderViewProvider, FooterViewProvider paramFooterViewProvider, Context paramContext)
  {
    super(paramHeaderViewProvider, paramFooterViewProvider);
    this.listViewRef = new WeakReference(paramListView);
    this.headerProvider = paramHeaderViewProvider;
    this.context = paramContext;
  }

  // Stretches the tips view to fill the list height left below the headers.
  final void adjustHeight(View paramView)
  {
    // Mode 0 is UNSPECIFIED, which gives the view's natural height. Example: natural height 200,
    // list 1000 and headers 300 give max(200, 700) = 700.
    paramView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    int i = paramView.getMeasuredHeight();
    int j = getHeaderHeight();
    ListView localListView = (ListView)this.listViewRef.get();
    int k = 0;
    if (localListView != null)
      k = localListView.getMeasuredHeight();
    int m = Math.max(i, k - j);
    paramView.getLayoutParams().height = m;
    paramView.invalidate();
    // Passes the header height used now, so the listener can tell whether it changed by the next
    // layout.
    paramView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutStabilizer(this, paramView, j));
  }

  private TipsViewFactoryBuilder getStateViewFactory()
  {
    if (this.stateViewFactory == null)
      this.stateViewFactory = new TipsViewFactoryBuilder(this.context);
    return this.stateViewFactory;
  }

  @Override
  final int computeViewTypeCount()
  {
    if (this.stateViewProvider == null)
      this.stateViewProvider = getStateViewFactory().createFactory();
    // Three extra view types are reserved for tips views. The provider is created here too, so it
    // exists before the list asks for views.
    return super.computeViewTypeCount() + 3;
  }

  @Override
  protected final int getDataCount()
  {
    // Any shown state replaces all data rows with the single tips row.
    return ((this.displayState != null) && (this.displayState != TipsViewType.UNDISPLAY)) ? 1 : super.getDataCount();
  }

  final int getHeaderHeight()
  {
    int i = 0;
    if (this.headerProvider != null)
    {
      int k = this.headerProvider.getHeaderCount();
      for (int m = 0; m < k; m++)
      {
        View localView = this.headerProvider.getHeaderView(m);
        int n = i + localView.getMeasuredHeight();
        i = n;
      }
    }
    return i;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A recycled view is reused as it is, since resolveViewType gives each state its own type; a
    // new view comes from the provider.
    if ((this.displayState != null) && (this.displayState != TipsViewType.UNDISPLAY) && (paramInt == getHeaderCount()))
    {
      if (this.stateViewProvider == null)
        this.stateViewProvider = getStateViewFactory().createFactory();
      if (paramView == null)
        paramView = this.stateViewProvider.createTipsView(this.displayState, paramViewGroup);
      adjustHeight(paramView);
      paramView.setVisibility(0);
    }
    else
    {
      paramView = super.getView(paramInt, paramView, paramViewGroup);
    }
    return paramView;
  }

  public final void clearDisplayState()
  {
    // null hides the tips view and restores the normal data count.
    this.displayState = null;
    notifyDataSetChanged();
  }

  @Override
  final int resolveViewType(int paramInt)
  {
    if ((this.displayState != null) && (this.displayState != TipsViewType.UNDISPLAY) && (paramInt == getHeaderCount()))
      return super.computeViewTypeCount() + this.displayState.getViewTypeId();
    return super.resolveViewType(paramInt);
  }

  public final void setDisplayState(TipsViewType paramTipsViewType)
  {
    if (this.stateViewProvider == null)
      this.stateViewProvider = getStateViewFactory().createFactory();
    this.displayState = paramTipsViewType;
    notifyDataSetChanged();
  }

  public final void setStateViewFactory(TipsViewFactoryBuilder paramTipsViewFactoryBuilder)
  {
    this.stateViewFactory = paramTipsViewFactoryBuilder;
  }

  public final void setStateViewProvider(TipsViewFactory paramTipsViewFactory)
  {
    this.stateViewProvider = paramTipsViewFactory;
  }
}
