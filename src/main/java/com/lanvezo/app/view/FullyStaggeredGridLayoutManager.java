/*
 * A StaggeredGridLayoutManager that can size its RecyclerView to fit its content when a measure
 * spec is not EXACTLY. onMeasure measures each child with an unspecified size along the scroll
 * axis. In vertical mode it assigns each height to the shortest column and uses the tallest column
 * total as the content height. In horizontal mode it sums the child widths. childSize carries the
 * last measured size between items and passes, and setMaxSize seeds it in place of measuring.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public boolean fixedSize;
    /**
     * Holds {width, height} of the last measured child. When fixedSize is true, every item reuses
     * these values without being measured.
     */
    public final int[] childSize;
    public int maxSize;

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
        childSize = new int[2];
        maxSize = DEFAULT_MAX_SIZE;
    }

    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
        childSize = new int[2];
        maxSize = DEFAULT_MAX_SIZE;
    }

    public int spanCount = 0;
    public int[] itemSizes;

    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;
    public static final int DEFAULT_MAX_SIZE = 100;

    private void initSizes(final int width, final int height, final boolean vertical) {
        // The array is seeded only while both values are still zero. Before any child is measured,
        // vertical mode uses the available width and maxSize as the height; horizontal mode does
        // the reverse.
        if (childSize[0] == 0 && childSize[1] == 0) {
            if (vertical) {
                childSize[0] = width;
                childSize[1] = maxSize;
            } else {
                childSize[0] = maxSize;
                childSize[1] = height;
            }
        }
    }

    public static Field insetsDirtyField;
    public static boolean reflectionEnabled = true;

    /**
     * The flag is static, so one reflection failure turns off this step for every instance.
     * Marking the RecyclerView LayoutParams insets dirty makes the following decoration lookup
     * recompute them rather than reuse cached values.
     */
    public static void markInsetsDirty(final RecyclerView.LayoutParams layoutParams) {
        if (!reflectionEnabled) return;
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(layoutParams, true);
        } catch (final NoSuchFieldException e) {
            disableReflection();
        } catch (final IllegalAccessException e) {
            disableReflection();
        }
    }

    public static int unspecifiedMeasureSpec() {
        // Children are measured without a limit along the scroll axis, so they report their full
        // content size.
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    public final Rect decorInsets = new Rect();

    private void skipItem(int index) {

    }

    private void measureChild(final RecyclerView.Recycler recycler, final int index, final int width, final int height, final int[] childSize) {
        View child;
        try {
            child = recycler.getViewForPosition(index);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int paddingWidth = getPaddingLeft() + getPaddingRight();
        final int paddingHeight = getPaddingTop() + getPaddingBottom();
        final int itemInsetsWidth = layoutParams.leftMargin + layoutParams.rightMargin;
        final int itemInsetsHeight = layoutParams.topMargin + layoutParams.bottomMargin;
        markInsetsDirty(layoutParams);
        calculateItemDecorationsForChild(child, decorInsets);
        final int decorInsetsWidth = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int decorInsetsHeight = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        child.measure(RecyclerView.LayoutManager.getChildMeasureSpec(width,
                paddingWidth + itemInsetsWidth + decorInsetsWidth,
                layoutParams.width, canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(height,
                        paddingHeight + itemInsetsHeight + decorInsetsHeight,
                        layoutParams.height, canScrollVertically()));
        // Stored sizes include margins and decoration insets, matching the space the child
        // occupies in a column.
        childSize[0] = getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin;
        childSize[1] = getDecoratedMeasuredHeight(child) + layoutParams.bottomMargin + layoutParams.topMargin;
        markInsetsDirty(layoutParams);
        // The measured view goes back to the recycler, because this pass only reads its size.
        recycler.recycleView(child);
    }

    public static void disableReflection() {
        reflectionEnabled = false;
    }

    public void reset() {
        fixedSize = false;
        setMaxSize(DEFAULT_MAX_SIZE);
    }

    public void setMaxSize(final int maxSize) {
        // Setting any max size, including through reset, turns on fixedSize, which skips child
        // measuring in onMeasure.
        fixedSize = true;
        if (this.maxSize == maxSize) return;
        this.maxSize = maxSize;
        requestLayout();
    }

    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state, final int widthSpec, final int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        final boolean horizontalFixed = widthMode != MeasureSpec.UNSPECIFIED;
        final boolean verticalFixed = heightMode != MeasureSpec.UNSPECIFIED;
        final boolean horizontalDone = widthMode == MeasureSpec.EXACTLY;
        final boolean verticalDone = heightMode == MeasureSpec.EXACTLY;
        final int unspecified = unspecifiedMeasureSpec();
        // When both dimensions are EXACTLY there is nothing to compute, so the normal
        // StaggeredGridLayoutManager measure runs.
        if (horizontalDone && verticalDone) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final boolean vertical = getOrientation() == VERTICAL;
        initSizes(width, height, vertical);
        recycler.clear();
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        itemSizes = new int[adapterItemCount];
        int measuredWidth = 0;
        int measuredHeight = 0;

        // Item positions from stateItemCount up to the adapter count are not measured and keep the
        // current childSize. In horizontal mode itemSizes stays zero, so the column pass below
        // yields zero height contributions.
        for (int index = 0; index < adapterItemCount; ++index) {
            if (vertical) {
                if (!fixedSize) {
                    if (index < stateItemCount) {
                        measureChild(recycler, index, width, unspecified, childSize);
                    } else {
                        skipItem(index);
                    }
                }
                itemSizes[index] = childSize[1];
                if (index == ZERO_VALUE) measuredWidth = childSize[0];
                if (verticalFixed && measuredHeight >= height) break;
            } else {
                if (!fixedSize) {
                    if (index < stateItemCount) {
                        measureChild(recycler, index, unspecified, height, childSize);
                    } else {
                        skipItem(index);
                    }
                }
                measuredWidth += childSize[0];
                if (index == ZERO_VALUE) measuredHeight = childSize[1];
                // In horizontal mode, measuring stops once the summed widths reach an AT_MOST
                // width.
                if (horizontalFixed && measuredWidth >= width) break;
            }
        }

        final int itemSizesArray[] = new int[spanCount];

        // The first spanCount items fill their own columns. Each later item is added to the column
        // with the smallest total, and ties go to the lowest index. Example with 2 spans and
        // heights 100, 50, 70, 30: the columns start at [100, 50], 70 goes to column 1 (120), and
        // 30 goes to column 0 (130).
        for (int i = 0; i < adapterItemCount; i++) {
            int minIndex = i % spanCount;
            if (i < spanCount) {
                //默认值
                itemSizesArray[minIndex] += itemSizes[i];
            } else {
                if (minIndex < spanCount) {
                    //判断最低范围
                    int minValue = itemSizesArray[0];
                    minIndex = 0;
                    for (int j = 0; j < spanCount; j++) {
                        if (minValue > itemSizesArray[j]) {
                            minValue = itemSizesArray[j];
                            minIndex = j;
                        }
                    }
                }
                //叠加值
                itemSizesArray[minIndex] += itemSizes[i];
            }
        }

        //排序
        for (int i = 0; i < spanCount; i++) {
            // A descending bubble sort leaves the tallest column first. In the example the order
            // becomes [130, 120], so the measured height is 130.
            for (int j = 0; j < spanCount - i - 1; j++) {
                if (itemSizesArray[j] < itemSizesArray[j + 1]) {
                    int itemSize = itemSizesArray[j];
                    itemSizesArray[j] = itemSizesArray[j + 1];
                    itemSizesArray[j + 1] = itemSize;
                }
            }
        }

        //高度
        if (vertical) measuredHeight = itemSizesArray[0];

        if (!horizontalDone) {
            final int totalWidth = measuredWidth + (getPaddingLeft() + getPaddingRight());
            // Padding is added, and an AT_MOST limit caps the result; UNSPECIFIED takes the full
            // total.
            width = horizontalFixed ? Math.min(totalWidth, width) : totalWidth;
        }
        if (!verticalDone) {
            final int totalHeight = measuredHeight + (getPaddingTop() + getPaddingBottom());
            height = verticalFixed ? Math.min(totalHeight, height) : totalHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check covers calls that arrive before the constructor assigns childSize.
        // Clearing childSize makes initSizes seed it again for the new axis.
        if (this.childSize != null && getOrientation() != orientation) {
            this.childSize[0] = 0;
            this.childSize[1] = 0;
        }
        super.setOrientation(orientation);
    }
}
