/*
 * Tips view factory that inflates one loading layout on first use and reconfigures that same view
 * for each state. EMPTY and ERROR show a status image and hide the spinner area, while LOADING
 * shows the spinner area and runs the rotation. Any other type returns the view unchanged from its
 * last state.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.baidulife.R;

public class LoadingStateView
  implements TipsViewFactory
{
  private Context context;
  private LinearLayout loadingLayout;
  private ImageView spinner;
  private ImageView statusImage;
  private Animation rotateAnimation;
  private View view;

  public LoadingStateView(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public View createTipsView(TipsViewType paramTipsViewType, ViewGroup paramViewGroup)
  {
    if (this.view == null)
    {
      // The parent only supplies layout params for this first inflation, since the view is cached
      // afterwards.
      this.view = LayoutInflater.from(this.context).inflate(R.layout.window_loading, paramViewGroup, false);
      this.statusImage = ((ImageView)this.view.findViewById(R.id.img_loading));
      this.loadingLayout = ((LinearLayout)this.view.findViewById(R.id.layout_loading));
      this.spinner = ((ImageView)this.view.findViewById(R.id.img_rotate));
      this.rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.my_rotate);
      // Clickable, so touches on the tips view are consumed by it.
      this.view.setClickable(true);
    }
    if (TipsViewType.EMPTY == paramTipsViewType)
    {
      this.statusImage.setImageResource(R.drawable.icon_nodata);
      this.statusImage.setVisibility(0);
      // INVISIBLE (4) keeps the hidden part's space, so the layout does not shift between states.
      this.loadingLayout.setVisibility(4);
      this.spinner.clearAnimation();
    }
    else if (TipsViewType.ERROR == paramTipsViewType)
    {
      this.statusImage.setImageResource(R.drawable.icon_error);
      this.statusImage.setVisibility(0);
      this.loadingLayout.setVisibility(4);
      this.spinner.clearAnimation();
    }
    else if (TipsViewType.LOADING == paramTipsViewType)
    {
      this.statusImage.setImageResource(R.drawable.progress_ring_large_img);
      this.statusImage.setVisibility(4);
      this.loadingLayout.setVisibility(0);
      // Clearing first makes the rotation restart even if it was already running.
      this.spinner.clearAnimation();
      this.spinner.startAnimation(this.rotateAnimation);
    }
    return this.view;
  }
}
