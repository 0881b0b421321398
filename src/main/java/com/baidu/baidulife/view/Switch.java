/*
 * Draws a toggle as a track with a sliding thumb at the right edge of a CompoundButton, and
 * centers the on or off label on the thumb. Measurement sizes the track from the wider label and
 * the drawable padding. Layout places the track by vertical gravity and resets the thumb from the
 * checked state. Drawing reads thumbPosition, which touch handling updates during a drag. A move
 * past the touch slop turns a touch on the thumb into a drag. On release the state is set by fling
 * direction, or by which half the thumb ends in.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.baidu.baidulife.R;
import com.baidu.baidulife.ResourceIds;

/**
 * A two-state toggle switch whose thumb can be dragged or flung between the on and off
 * positions.
 */
public class Switch extends CompoundButton {
    /**
     * Extra drawable state merged in while checked, so the thumb and track drawables can show a
     * checked look.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private final Drawable thumbDrawable;

    private final Drawable trackDrawable;

    private final int minSwitchWidth;

    private final int thumbPadding;

    /**
     * Track size computed in onMeasure. switchWidth is also reserved as right compound padding so
     * text does not overlap the track.
     */
    private int switchWidth;

    private int switchHeight;

    /**
     * Thumb width without its drawable padding: the wider label plus twice thumbPadding.
     */
    private int thumbWidth;

    /**
     * Despite the names, these hold the track bounds set in onLayout; onDraw and the touch hit
     * test use them as the track rectangle.
     */
    private int thumbLeft;

    private int thumbTop;

    private int thumbRight;

    private int thumbBottom;

    /**
     * Thumb offset in pixels from the track's inner left edge, ranging from 0 (off) to
     * getThumbScrollRange() (on).
     */
    private float thumbPosition;

    private final int touchSlop;

    /**
     * Last touch point. downX is advanced on each drag step, so moves are applied as deltas.
     */
    private float downX;

    private float downY;

    /**
     * One of the TOUCH_MODE constants: idle, down on the thumb but still within the slop, or
     * dragging.
     */
    private int touchMode;

    private static final int TOUCH_MODE_IDLE = 0;

    private static final int TOUCH_MODE_DOWN = 1;

    private static final int TOUCH_MODE_DRAGGING = 2;

    /**
     * Scratch rect reused for every drawable padding query in measure, draw and touch handling.
     */
    private final Rect tempPadding;

    private CharSequence textOn;

    private CharSequence textOff;

    /**
     * Text layouts are built lazily in onMeasure and are not rebuilt afterwards.
     */
    private Layout textOnLayout;

    private Layout textOffLayout;

    private ColorStateList textColorStateList;

    private final TextPaint textPaint;

    /**
     * Gap between the button text and the switch, added only when the button has text.
     */
    private final int textPaddingRight;

    /**
     * Receives each touch event so the release velocity can be measured.
     */
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();

    private final int minFlingVelocity;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
    }

    /**
     * The style index order used below must stay in step with ResourceIds.attrGroupE.
     */
    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tempPadding = new Rect();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;

        // Indices read below are positions in ResourceIds.attrGroupE: 0 thumb, 1 track, 2 on text,
        // 3 off text, 4 thumb padding, 5 text appearance, 6 min width, 7 text padding.
        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.attrGroupE,
                defStyle, 0);
        thumbDrawable = a.getDrawable(0);
        trackDrawable = a.getDrawable(1);
        textOn = a.getText(2);
        textOff = a.getText(3);
        thumbPadding = a.getDimensionPixelSize(4, 0);
        minSwitchWidth = a.getDimensionPixelSize(6, 0);
        textPaddingRight = a.getDimensionPixelSize(7, 0);
        int appearanceId = a.getResourceId(5, 0);
        if (appearanceId != 0) {
            TypedArray appearance = context.obtainStyledAttributes(appearanceId,
                    ResourceIds.androidAttrs);
            // Without a color list in the appearance, the button's own text colors are used. With
            // no appearance at all the list stays null, and onDraw leaves the paint color
            // unchanged.
            ColorStateList colorStateList = appearance.getColorStateList(3);
            if (colorStateList != null) {
                textColorStateList = colorStateList;
            } else {
                textColorStateList = getTextColors();
            }

            int textSize = appearance.getDimensionPixelSize(0, 0);
            if (textSize != 0 && textSize != textPaint.getTextSize()) {
                textPaint.setTextSize(textSize);
                requestLayout();
            }

            int typefaceIndex = appearance.getInt(1, -1);
            int styleIndex = appearance.getInt(2, -1);

            Typeface tf = null;
            // Indices 1 to 3 select sans serif, serif and monospace; any other value leaves tf
            // null.
            switch (typefaceIndex) {
                case 1:
                    tf = Typeface.SANS_SERIF;
                    break;
                case 2:
                    tf = Typeface.SERIF;
                    break;
                case 3:
                    tf = Typeface.MONOSPACE;
                    break;
            }

            // Style bits the chosen typeface cannot supply are faked. For example, asking for bold
            // italic (3) from a face that only has bold (1) leaves need = 2, so only the -0.25
            // skew is applied.
            if (styleIndex > 0) {
                Typeface style = (tf == null) ? Typeface.defaultFromStyle(styleIndex) : Typeface
                        .create(tf, styleIndex);
                applyTypeface(style);
                int typefaceStyle = style != null ? style.getStyle() : 0;
                int need = styleIndex & ~typefaceStyle;
                textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
                textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
            } else {
                textPaint.setFakeBoldText(false);
                textPaint.setTextSkewX(0);
                applyTypeface(tf);
            }
            appearance.recycle();
        }
        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Runs after all fields are set. setChecked is overridden below and also places the thumb.
        refreshDrawableState();
        setChecked(isChecked());
    }

    /**
     * Builds a text layout exactly as wide as the text's desired width, rounded up.
     */
    private Layout createLayout(CharSequence text) {
        float desiredWidth = Layout.getDesiredWidth(text, textPaint);
        return new StaticLayout(text, textPaint, (int) Math.ceil(desiredWidth),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
    }

    /**
     * Relayouts and redraws only when the typeface actually changes.
     */
    private void applyTypeface(Typeface tf) {
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            requestLayout();
            invalidate();
        }
    }

    /**
     * Integer division: with a range of 51 the midpoint is 25, so a thumb at 25.0 already counts
     * as on.
     */
    private boolean isThumbPastMidpoint() {
        int scrollRange = getThumbScrollRange();
        return thumbPosition >= scrollRange / 2;
    }

    /**
     * Thumb travel is the track width minus the thumb width minus the track's left and right
     * padding, and 0 without a track drawable. For example, width 120, thumb 50 and padding 5 and
     * 5 gives 60.
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(tempPadding);
        return switchWidth - thumbWidth - tempPadding.left - tempPadding.right;
    }

    /**
     * Pushes the view's current drawable state, including the merged checked state, into both
     * drawables.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        int[] myDrawableState = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    /**
     * Reserves the track width on the right so the base class lays text out to its left.
     */
    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += textPaddingRight;
        }
        return padding;
    }

    /**
     * Asks for one extra slot so the checked state can be merged in.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Draws the track over its full bounds, then clips to the track's inner area so the thumb
     * cannot spill over the padding.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int switchLeft = thumbLeft;
        int switchTop = thumbTop;
        int switchRight = thumbRight;
        int switchBottom = thumbBottom;

        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);

        canvas.save();

        trackDrawable.getPadding(tempPadding);
        switchLeft += tempPadding.left;
        switchTop += tempPadding.top;
        switchRight -= tempPadding.right;
        switchBottom -= tempPadding.bottom;

        canvas.clipRect(switchLeft, thumbTop, switchRight, thumbBottom);

        thumbDrawable.getPadding(tempPadding);
        // Rounds the position to the nearest pixel. The thumb drawable's own padding widens its
        // bounds around the thumbWidth span.
        int thumbPos = (int) (thumbPosition + 0.5f);
        switchRight = switchLeft + thumbPos + thumbWidth + tempPadding.right;
        switchLeft = switchLeft - tempPadding.left + thumbPos;

        thumbDrawable.setBounds(switchLeft, thumbTop, switchRight, thumbBottom);
        thumbDrawable.draw(canvas);

        if (textColorStateList != null) {
            textPaint.setColor(textColorStateList.getColorForState(getDrawableState(),
                    textColorStateList.getDefaultColor()));
        }

        textPaint.drawableState = getDrawableState();
        // The on label shows once the thumb passes the midpoint, so the label flips partway
        // through a drag.
        final Layout onLayout = isThumbPastMidpoint() ? textOnLayout : textOffLayout;
        // Centers the label horizontally on the thumb bounds just assigned, and vertically within
        // the track's inner area.
        canvas.translate((switchLeft + switchRight) / 2 - onLayout.getWidth() / 2,
                (switchTop + switchBottom) / 2 - onLayout.getHeight() / 2);
        onLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Places the track against the right padding. Vertical placement follows gravity, with
     * anything other than center or bottom treated as top.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Snaps the thumb to the end matching the checked state, discarding any drag position.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop;
        int switchBottom;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // For example, padding top 10, height 100, padding bottom 10 and switch height 40
                // give (10 + 100 - 10) / 2 - 20 = 30.
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
                        - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        thumbLeft = switchLeft;
        thumbTop = switchTop;
        thumbBottom = switchBottom;
        thumbRight = switchRight;
    }

    /**
     * Computes the track size and thumb width, then lets the base class measure, and finally
     * raises the measured height if it is below the track height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (textOnLayout == null) {
            textOnLayout = createLayout(textOn);
        }
        if (textOffLayout == null) {
            textOffLayout = createLayout(textOff);
        }

        trackDrawable.getPadding(tempPadding);
        int maxTextWidth = Math.max(textOnLayout.getWidth(), textOffLayout.getWidth());
        // Leaves room for both labels side by side, each with thumb padding on both sides, plus
        // the track padding. For example, labels 40 wide, thumbPadding 4 and track padding 2 and 2
        // give 80 + 16 + 4 = 100, unless minSwitchWidth is larger.
        int switchWidth = Math.max(minSwitchWidth, maxTextWidth * 2 + thumbPadding * 4
                + tempPadding.left + tempPadding.right);
        int switchHeight = trackDrawable.getIntrinsicHeight();

        thumbWidth = maxTextWidth + thumbPadding * 2;

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, switchWidth);
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(heightSize, switchHeight);
                break;
        }

        // Stored before super.onMeasure so getCompoundPaddingRight reports the new track width
        // while the text is measured.
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                if (isEnabled()) {
                    // The hit area is the thumb's current rectangle including drawable padding,
                    // grown by the touch slop on the left, top and bottom. Touches outside it
                    // leave the mode idle and go to the base class.
                    thumbDrawable.getPadding(tempPadding);
                    int thumbLeft = this.thumbLeft + (int) (thumbPosition + 0.5f) - touchSlop;
                    int thumbTop = this.thumbTop - touchSlop;
                    int thumbRight = thumbLeft + thumbWidth
                            + tempPadding.left + tempPadding.right + touchSlop;
                    int thumbBottom = this.thumbBottom + touchSlop;
                    if (x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom) {
                        touchMode = TOUCH_MODE_DOWN;
                        downX = x;
                        downY = y;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchMode) {
                    case TOUCH_MODE_IDLE:
                        break;

                    case TOUCH_MODE_DOWN: {
                        final float x = ev.getX();
                        final float y = ev.getY();
                        // The drag starts only after a move of more than the slop on either axis.
                        // The parent is then told not to intercept, so a scrolling container
                        // cannot take over the gesture.
                        if (Math.abs(x - downX) > touchSlop
                                || Math.abs(y - downY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            downX = x;
                            downY = y;
                            return true;
                        }
                        break;
                    }

                    case TOUCH_MODE_DRAGGING: {
                        final float x = ev.getX();
                        // Clamped to 0..range. For example, position 10 moved 30 px right with
                        // range 30 gives 30, and further moves right leave it unchanged.
                        final float newPos = Math.max(0,
                                Math.min(thumbPosition + x - downX, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            downX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A release without a drag falls through to the base class, which handles it as a
                // normal click.
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    touchMode = TOUCH_MODE_IDLE;
                    final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
                            && isEnabled();
                    // Let the base class drop its pressed state before committing the new state
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    if (commitChange) {
                        // Velocity is in pixels per second. A fast fling sets the state by its
                        // direction; a slower release sets it by which half the thumb is in.
                        velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = velocityTracker.getXVelocity();
                        float absVelocity = Math.abs(xVelocity);
                        if (absVelocity > minFlingVelocity) {
                            setChecked(xVelocity > 0);
                        } else {
                            setChecked(isThumbPastMidpoint());
                        }
                    } else {
                        // A cancelled or disabled release snaps the thumb back to the current
                        // state.
                        setChecked(isChecked());
                    }
                    return true;
                }
                touchMode = TOUCH_MODE_IDLE;
                velocityTracker.clear();
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Also snaps the thumb to the matching end. During construction this runs before measurement,
     * so onLayout recomputes the position.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    /**
     * Lets the two private drawables drive invalidation and animation callbacks on this view.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }
}
