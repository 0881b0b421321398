/*
 * Default pull-to-refresh header, a lazily inflated view holding an arrow image, a title and a
 * subtitle. While the user pulls, setState rotates the arrow through a shared image matrix in step
 * with the pull offset and switches between the pull and release labels. setRefreshing shows the
 * refreshing label and starts an endless spin. getView must run before the other view methods,
 * because they use the views it looks up.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidulife.R;

/**
 * This is the default header view for {@link BDPullToRefreshListView}
 * 
 */
public final class RotateHeaderView implements RefreshHeader {
    final Animation rotateAnimation;
    ImageView arrowImage;

    private Context context;
    /**
     * A single matrix gathers rotations across setState calls until an offset of -1 resets it.
     */
    private final Matrix matrix;
    private View headerView;
    private TextView titleText;
    private TextView subTitleText;

    /**
     * -1 means not yet measured. Both pivots are set together on the first setState.
     */
    private float pivotX = -1f;
    private float pivotY = -1f;

    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    private Long lastUpdateTime = null;

    /**
     * Ensures the attach listener is added only once across repeated setState calls.
     */
    private boolean attachListenerAdded = false;

    public RotateHeaderView(Context context) {
        this.context = context;
        matrix = new Matrix();
        // Rotates 0 to 720 degrees about the view's centre, so each 1200 ms cycle makes two full
        // turns at a constant rate and restarts forever.
        rotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        // Default labels come from resources. The setters below replace them.
        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
    }

    @Override
    public View getView()
    {
        if (headerView == null)
        {
            // Inflated without a parent, so the view has no layout params until it is added to
            // one. Until then getHeaderHeight falls back to 60 dp.
            headerView = LayoutInflater.from(context).inflate(
                    R.layout.widget_pulltorefresh_rotate_headerview, null);
            arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
            // With the MATRIX scale type, the shared matrix alone decides how the arrow is drawn,
            // including its rotation.
            arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
            arrowImage.setImageMatrix(matrix);
            titleText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
            subTitleText = (TextView) headerView.findViewById(R.id.pull_to_refresh_sub_text);
        }
        return headerView;
    }

    @Override
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    /**
     * The time is ignored, so lastUpdateTime stays null and setState keeps the subtitle hidden.
     */
    @Override
    public void setLastUpdated(Long lastUpdatedTime) {
    }

    /**
     * The annotation only marks the API level. addOnAttachStateChangeListener is guarded by the
     * SDK_INT check inside, and API 12 matches HONEYCOMB_MR1.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void setState(boolean releasing, int offset)
    {
        // Update subText
        if (lastUpdateTime != null)
        {
            subTitleText.setVisibility(View.VISIBLE);
        }
        else
        {
            subTitleText.setVisibility(View.GONE);
        }
        // Stops any refreshing spin so that the manual rotation shows.
        arrowImage.clearAnimation();

        // since 3.1 onAttachToWindow & onDetachedFromWindow
        if (Build.VERSION.SDK_INT >= 12 && !attachListenerAdded) {
            arrowImage.addOnAttachStateChangeListener(new RotateHeaderAttachListener(this));
            attachListenerAdded = true;
        }

        // reset when initialize
        if (offset == -1)
        {
            // Offset -1 clears earlier rotation. The angle below is still applied, as a tiny
            // negative one.
            matrix.reset();
        }
        // calculate pivot of matrix
        if (pivotX == -1f || pivotY == -1f)
        {
            // The pivot is the centre of the drawable, taken from its intrinsic size.
            pivotX = arrowImage.getDrawable().getIntrinsicWidth() / 2f;
            pivotY = arrowImage.getDrawable().getIntrinsicHeight() / 2f;
        }

        // The angle is offset / (2 × header height) × 360. For example, a 180 px header pulled 90
        // px gives 90 degrees. postRotate adds to the matrix, so each call turns the arrow further
        // by this amount.
        float rotateDgree = (float) offset / (getHeaderHeight() * 2);
        rotateDgree = rotateDgree * 360;

        // Both branches apply the same rotation, and only the title differs.
        if (releasing)
        {
            titleText.setText(releaseLabel);
            matrix.postRotate(rotateDgree, pivotX, pivotY);
        }
        else
        {
            titleText.setText(pullLabel);
            matrix.postRotate(rotateDgree, pivotX, pivotY);
        }

        // Passing the matrix again applies the updated rotation to the image.
        arrowImage.setImageMatrix(matrix);

    }

    @Override
    public int getHeaderHeight() {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // A positive layout height is used as is. Missing params, or a non-positive height such as
        // MATCH_PARENT or WRAP_CONTENT, fall back to 60 dp.
        if (params != null)
        {
            if (params.height > 0)
            {
                return params.height;
            }
            return dipToPx(context);
        }
        return dipToPx(context);
    }

    @Override
    public void setRefreshing()
    {
        titleText.setText(refreshingLabel);
        arrowImage.startAnimation(rotateAnimation);
    }

    private static int dipToPx(Context context) {
        // Converts 60 dp to pixels, rounded to the nearest value. For example, density 1.5 gives
        // 90.5, which truncates to 90.
        return (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public String getPullLabel() {
        return pullLabel;
    }

    @Override
    public String getReleaseLabel() {
        return releaseLabel;
    }

    @Override
    public String getRefreshingLabel() {
        return refreshingLabel;
    }
}
