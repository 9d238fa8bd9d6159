/*
 * Sizes an image view so that its drawable keeps its intrinsic aspect ratio, using attributes read
 * once in the constructor. onMeasure takes the size the parent offers minus padding and may cap it
 * by a fraction of a chosen ancestor's size. It then builds exact measure specs for the matched
 * dimension or dimensions and passes them to ImageView's own measuring. With no matched dimension,
 * no drawable or a non-positive intrinsic size, the parent's specs pass through unchanged.
 */
package com.mivorio.dev623845.app680204;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * Both flags come from fitDimension; with the default 0 both are false and onMeasure defers to
     * plain ImageView sizing.
     */
    private final boolean matchWidth, matchHeight;
    /**
     * Both default to 1.0, and the ancestor limit applies only when at least one of them differs
     * from 1.0.
     */
    private final double widthRatio, heightRatio;
    /**
     * Holds -1 when the relativeTo attribute is absent, which turns the ancestor search off.
     */
    private final int relativeToId;

    public AspectRatioImageView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // fitDimension is a bit mask: bit 1 matches width and bit 2 matches height, so a value of 3
        // sets both.
        this.matchWidth = (typedArray.getInt(R.styleable.AspectRatioImageView_fitDimension, 0) & 1) == 1;
        this.matchHeight = (typedArray.getInt(R.styleable.AspectRatioImageView_fitDimension, 0) & 2) == 2;
        this.relativeToId = typedArray.getResourceId(R.styleable.AspectRatioImageView_relativeTo, -1);
        this.widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // Runs after every read, because a TypedArray must not be used once it is recycled.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The spec mode is ignored here, so these values can go to zero or below when padding
        // exceeds the offered size.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // Limit the available size by a fraction of the ancestor with the given id
        if (this.relativeToId != -1 && (this.widthRatio != 1.0 || this.heightRatio != 1.0)) {
            // The search starts at the direct parent, so the view's own id is never matched.
            View view = (View) this.getParent();
            while (view != null) {
                if (view.getId() == this.relativeToId) {
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // An explicit pixel size in the layout params wins, because MATCH_PARENT
                        // and WRAP_CONTENT are not above 0. Otherwise the ancestor's last measured
                        // size is used. For example, an ancestor 1000 wide with widthRatio 0.5 and
                        // 20 horizontal padding gives limitWidth 480.
                        final double parentWidth = (layoutParams.width > 0) ? layoutParams.width : view.getMeasuredWidth();
                        double limitHeight;
                        if (layoutParams.height > 0) {
                            limitHeight = this.heightRatio * layoutParams.height - verticalPadding;
                        } else {
                            limitHeight = view.getMeasuredHeight() * this.heightRatio - verticalPadding;
                        }
                        final double limitWidth = this.widthRatio * parentWidth - horizontalPadding;
                        // The limit can only shrink the space, and a non-positive limit, such as
                        // one from an ancestor with no measured size yet, is ignored.
                        if (limitWidth > 0.0 && maxWidth > limitWidth) {
                            maxWidth = limitWidth;
                        }
                        if (limitHeight > 0.0 && maxHeight > limitHeight) {
                            maxHeight = limitHeight;
                        }
                    }
                    // The nearest ancestor with the id decides, even when its layout params are
                    // null.
                    break;
                }
                view = (View) view.getParent();
            }
        }
        final Drawable drawable = this.getDrawable();
        if (drawable != null) {
            if (this.matchWidth && this.matchHeight) {
                final double drawableWidth = drawable.getIntrinsicWidth();
                final double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableWidth > 0.0 && drawableHeight > 0.0) {
                    // One scale fits both bounds. A 400x300 space and a 200x100 drawable give
                    // min(2, 3) = 2, so the view becomes 400x200 plus padding, and the +0.5 rounds
                    // to the nearest pixel.
                    final double scale = Math.min(Math.abs(maxWidth / drawableWidth), Math.abs(maxHeight / drawableHeight));
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (drawableWidth * scale + 0.5) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (drawableHeight * scale + 0.5) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (this.matchWidth) {
                final double drawableWidth = drawable.getIntrinsicWidth();
                if (drawableWidth > 0.0) {
                    // Height follows the width, limited as above: 600 wide and a 300x200
                    // drawable give 0.5 + 600*200/300, truncated to 400.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) maxWidth + horizontalPadding, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec((int) (0.5 + maxWidth * drawable.getIntrinsicHeight() / drawableWidth) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (this.matchHeight) {
                final double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableHeight > 0.0) {
                    // Mirrors the width case: the height keeps the parent's mode and the width is
                    // derived exactly. 400 tall with a 300x200 drawable gives 0.5 + 400*300/200 =
                    // 600.5, truncated to 600.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (0.5 + maxHeight * drawable.getIntrinsicWidth() / drawableHeight) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) maxHeight + verticalPadding, MeasureSpec.getMode(heightMeasureSpec)));
                    return;
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        // Reached when there is no drawable or its intrinsic size is not positive.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
