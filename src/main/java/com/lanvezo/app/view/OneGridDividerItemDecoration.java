/*
 * Spaces, and optionally paints, the gaps between cells of a RecyclerView grid. getItemOffsets
 * reserves room around each item: the column gap dividerWidth is split among the columns of a row,
 * and dividerHeight is added below each item. onDraw then fills a strip to the right of and below
 * every attached child with dividerPaint. Both passes read the column count from getSpanCount2.
 * The first two constructors use a transparent paint, so they only add spacing; the color
 * constructors make the gaps visible.
 */
package com.lanvezo.app.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OneGridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Horizontal gap between neighbouring columns, in pixels. getItemOffsets shares it between the
     * two items beside each gap, while drawDividers paints it as one strip to the right of each
     * child.
     */
    public int dividerWidth;
    /**
     * Space reserved and painted below each item, in pixels.
     */
    public int dividerHeight;
    /**
     * Fill paint for both strips; it is transparent unless a color constructor was used.
     */
    public Paint dividerPaint;
    /**
     * When false, the item at the last adapter position gets no bottom offset. Only the
     * two-argument constructor or direct assignment changes it.
     */
    public boolean includeLastDivider = true;

    public OneGridDividerItemDecoration(int dividerSize) {
        this.dividerWidth = dividerSize;
        this.dividerHeight = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.TRANSPARENT);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Same as the single-size constructor, but it also sets includeLastDivider.
     */
    public OneGridDividerItemDecoration(int dividerSize, boolean includeLastDivider) {
        this.dividerWidth = dividerSize;
        this.dividerHeight = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.TRANSPARENT);
        dividerPaint.setStyle(Paint.Style.FILL);
        this.includeLastDivider = includeLastDivider;
    }

    /**
     * @param dividerSize 分割线宽度
     */
    public OneGridDividerItemDecoration(int dividerSize, @ColorInt int color) {
        this.dividerWidth = dividerSize;
        this.dividerHeight = dividerSize;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param dividerWidth  分割线宽度
     * @param dividerHeight 分割线高度
     * @param color         分割线颜色
     */
    public OneGridDividerItemDecoration(int dividerWidth, int dividerHeight, @ColorInt int color) {
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Splits each row's column gaps evenly so every item loses the same width. Example with
     * spanCount 3 and dividerWidth 30: surplusH is 60 and itemSurplusH is 20. Column 0 gets left 0
     * and right 20, column 1 gets left 10 and right 10, and column 2 gets left 20 and right 0. So
     * each gap adds up to 30 (20+10, 10+20), and each item gives up 20 pixels.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position picks the column as position modulo spanCount, which matches the
        // grid when every item spans one column. The adapter must be set, since its item count is
        // read.
        int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //item总列数
        int spanCount = getSpanCount2(parent);
        //item总数
        int childCount = parent.getAdapter().getItemCount();
        isLastRow(parent, childPosition, spanCount, childCount);

        //一行中所有竖直分隔线的总宽度
        int surplusH = dividerWidth * (spanCount - 1);
        //平均每个item分摊的宽度
        int itemSurplusH = surplusH / spanCount;
        //所在列
        int currentPosition = childPosition % spanCount;
        //front的距离
        int frontItemWidth = currentPosition * (dividerWidth - itemSurplusH);

        // Only the item at the final adapter position loses its bottom space, not the whole last
        // row; the other items in that row keep dividerHeight below them.
        if (childPosition == childCount - 1 && !includeLastDivider) {//最后一个元素且不绘制最后间隔
            outRect.set(frontItemWidth, 0, itemSurplusH - frontItemWidth, 0);
        } else {
            //四个参数分别代表左上右下
            outRect.set(frontItemWidth, 0, itemSurplusH - frontItemWidth, dividerHeight);
        }
    }

    /**
     * ItemDecoration.onDraw runs before the children are drawn, so the strips lie beneath the
     * items and show only in the offset gaps.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }


    /**
     * Walks only the children currently attached. For each one it draws a strip below the child
     * and a strip to its right.
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top;
            int left;
            int right;
            int bottom;

            // Here the layout position and the adapter item count are used, so "last row" is
            // judged over the whole list.
            boolean lastRow = isLastRow(parent, params.getViewLayoutPosition(), getSpanCount2(parent), parent.getAdapter().getItemCount());
            /*******************************水平方向分隔线start*********************************/
            //画子item下面的水平分隔线
            top = child.getLeft();
            // For the bottom strip the locals are reused: top and bottom hold the child's left and
            // right edges, and left and right hold the strip's vertical span. They are passed to
            // drawRect in its (left, top, right, bottom) order. The strip starts below the child's
            // bottom margin and is dividerHeight tall.
            bottom = child.getRight();
            left = child.getBottom() + params.bottomMargin;
            right = left + dividerHeight;
            // In the last row the strip collapses to zero height, so nothing is painted below the
            // child.
            if (lastRow) {
                right = left;
            }
            if (dividerPaint != null) {
                canvas.drawRect(top, left, bottom, right, dividerPaint);
            }
            /*******************************水平方向分隔线end*********************************/

            /*******************************竖直方向分隔线start*********************************/
            //画子item右边的竖直分隔线
            top = child.getTop();
            // The right strip runs dividerHeight past the child's bottom, so it also fills the
            // corner where it meets the strip below. In the last row it stops at the child's
            // bottom.
            bottom = child.getBottom() + dividerHeight;
            left = child.getRight() + params.rightMargin;
            right = left + dividerWidth;
            if (lastRow) {//是最后一行则不需要绘制底部
                bottom = child.getBottom();
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
            /*******************************竖直方向分隔线end*********************************/

        }
    }

    //总列数
    private int getSpanCount2(RecyclerView parent) {
        //读取Recycler view 总列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Returns -1 for any layout manager that is neither a GridLayoutManager nor a
        // StaggeredGridLayoutManager.
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    //是否在边界
    private boolean isEdgeRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rowNum = itemPosition / spanCount + 1;
            return rowNum == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (itemPosition >= childCount - childCount % spanCount) {
                    return true;
                }
            } else {
                if ((itemPosition + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否在边界
    private boolean isEndColumn(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((itemPosition + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0)  {
                    return true;
                }
            } else {
                if (itemPosition >= childCount - childCount % spanCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是在最后一行
     */
    private boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Rows are counted by ceiling division. With 7 items in 3 columns there are 2 full
            // rows plus 1 partial, so lineCount is 3. Position 6 gives rowNum 6/3+1 = 3 and is
            // last, while position 5 gives row 2.
            int lineCount = childCount / spanCount;
            if (childCount % spanCount != 0) {
                lineCount++;
            }

            int rowNum = itemPosition / spanCount + 1;
            return lineCount == rowNum;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (itemPosition >= childCount - childCount % spanCount) {
                    return false;
                }
            } else {
                if ((itemPosition + 1) % spanCount == 0) {
                    return false;
                }
            }
        }
        return false;
    }
}
