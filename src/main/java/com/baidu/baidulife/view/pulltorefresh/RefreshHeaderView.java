/*
 * Pull header built from an inflated layout with an arrow, a progress bar, a status text and a
 * last-updated time. setState shows the arrow with either the pull or the release label, flipping
 * the arrow with 250 ms rotations. setRefreshing swaps the arrow for the progress bar. Label
 * setters only store text, which appears on the next setState or setRefreshing call, and the time
 * line shows only after setLastUpdated gets a non-null value.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.baidulife.R;

public final class RefreshHeaderView
  implements RefreshHeader
{
  private Context context;
  private View headerView;
  private String lastUpdatedLabel;
  private ImageView arrowView;
  private Animation rotateUp;
  private Animation rotateDown;
  private ProgressBar progressBar;
  private TextView statusText;
  private TextView timeText;
  private String pullLabel;
  private String releaseLabel;
  private String refreshingLabel;
  private Long lastUpdated = null;

  public RefreshHeaderView(Context paramContext)
  {
    this.context = paramContext;
    // Inflated with no parent, so the layout params stay null until the view is added somewhere;
    // this is why getHeaderHeight has a fallback.
    this.headerView = LayoutInflater.from(this.context).inflate(R.layout.widget_pulltorefresh_headerview, null);
    this.arrowView = ((ImageView)this.headerView.findViewById(R.id.imageview));
    this.arrowView.setImageResource(R.drawable.pulltorefresh_arrow);
    this.progressBar = ((ProgressBar)this.headerView.findViewById(R.id.progressbar));
    this.statusText = ((TextView)this.headerView.findViewById(R.id.textview_pulltorefresh_status));
    this.timeText = ((TextView)this.headerView.findViewById(R.id.textview_pulltorefresh_time));
    // Type 1 is RELATIVE_TO_SELF, so 0.5 turns the arrow about its own center; rotateUp goes from
    // 0 to -180 degrees.
    this.rotateUp = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
    this.rotateUp.setInterpolator(new LinearInterpolator());
    this.rotateUp.setDuration(250L);
    // fillAfter keeps the arrow at its end angle, and setState reads getAnimation to know which
    // way the arrow points.
    this.rotateUp.setFillAfter(true);
    this.rotateDown = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.rotateDown.setInterpolator(new LinearInterpolator());
    this.rotateDown.setDuration(250L);
    this.rotateDown.setFillAfter(true);
    // Defaults come from resources; the last-updated label is prefixed to the formatted time.
    this.pullLabel = paramContext.getString(R.string.pull_to_refresh_pull_label);
    this.releaseLabel = paramContext.getString(R.string.pull_to_refresh_release_label);
    this.refreshingLabel = paramContext.getString(R.string.pull_to_refresh_refreshing_label);
    this.lastUpdatedLabel = paramContext.getString(R.string.pull_to_refresh_lastupdated_label);
  }

  // Default header height: 60dp converted to pixels.
  private static int getDefaultHeight(Context paramContext)
  {
    // Adding 0.5 before the cast rounds to the nearest pixel: density 2.0 gives 120.5, cast to
    // 120, and density 1.5 gives 90.5, cast to 90.
    return (int)(60.0F * paramContext.getResources().getDisplayMetrics().density + 0.5F);
  }

  @Override
  public final int getHeaderHeight()
  {
    ViewGroup.LayoutParams localLayoutParams = this.headerView.getLayoutParams();
    // MATCH_PARENT and WRAP_CONTENT are negative, so they also fall back to the 60dp default.
    if ((localLayoutParams != null) && (localLayoutParams.height > 0))
      return localLayoutParams.height;
    return getDefaultHeight(this.context);
  }

  @Override
  public final String getPullLabel()
  {
    return this.pullLabel;
  }

  @Override
  public final String getReleaseLabel()
  {
    return this.releaseLabel;
  }

  @Override
  public final String getRefreshingLabel()
  {
    return this.refreshingLabel;
  }

  @Override
  public final View getView()
  {
    return this.headerView;
  }

  @Override
  public final void setLastUpdated(Long paramLong)
  {
    this.lastUpdated = paramLong;
    if (paramLong != null)
    {
      // A time from today shows only hour and minute; other days also show the date.
      boolean bool = DateUtils.isToday(paramLong.longValue());
      String str1 = "yyyy:MM:dd kk:mm";
      if (bool)
        str1 = "kk:mm";
      String str2 = DateFormat.format(str1, paramLong.longValue()).toString();
      this.timeText.setText(this.lastUpdatedLabel + str2);
    }
    else
    {
      // null clears the text, and setState then hides the time line.
      this.timeText.setText("");
    }
  }

  @Override
  public final void setPullLabel(String paramString)
  {
    this.pullLabel = paramString;
  }

  @Override
  public final void setReleaseLabel(String paramString)
  {
    this.releaseLabel = paramString;
  }

  @Override
  public final void setRefreshing()
  {
    this.arrowView.clearAnimation();
    // GONE (8) takes the arrow and the time out of the layout while the progress bar shows.
    this.timeText.setVisibility(8);
    this.arrowView.setVisibility(8);
    this.progressBar.setVisibility(0);
    this.statusText.setText(this.refreshingLabel);
  }

  @Override
  public final void setRefreshingLabel(String paramString)
  {
    this.refreshingLabel = paramString;
  }

  @Override
  public final void setState(boolean paramBoolean, int paramInt)
  {
    this.arrowView.setVisibility(0);
    this.progressBar.setVisibility(8);
    if (this.lastUpdated != null)
      this.timeText.setVisibility(0);
    else
      this.timeText.setVisibility(8);
    // true shows the release label and turns the arrow up, false shows the pull label and turns it
    // back. The int argument is not used here. This runs on every move, so the arrow turns only
    // when the state changes.
    if (paramBoolean)
    {
      this.statusText.setText(this.releaseLabel);
      if (this.arrowView.getAnimation() != this.rotateUp)
      {
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.rotateUp);
      }
    }
    else
    {
      this.statusText.setText(this.pullLabel);
      // The arrow turns back only if it is currently up, so the first pull from rest starts
      // without an animation.
      if (this.arrowView.getAnimation() == this.rotateUp)
      {
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.rotateDown);
      }
    }
  }
}
