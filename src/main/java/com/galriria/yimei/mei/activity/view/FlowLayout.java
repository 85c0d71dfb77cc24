/*
 * Arranges visible children left to right in rows, wrapping when the next child would pass the
 * content width, then widens each row's children to share the leftover width. onMeasure builds
 * rows through currentRow, currentRowWidth and commitRow and sums their heights. onLayout then has
 * each FlowRow place its views at a running y, so it depends on the rows from the last measure.
 * The spacing and maxLines setters post a relayout.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galriria.yimei.mei.App;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	
	public static final int DEFAULT_SPACING = 20;
	
	private int horizontalSpacing = DEFAULT_SPACING;
	private int verticalSpacing = DEFAULT_SPACING;
	
	/**
	 * Starts true; onLayout returns early while it is true and changed is false, and the first
	 * pass with changed bounds clears it.
	 */
	boolean needLayout = true;
	
	/** 纪录当前rows下最后一个child的右边x值 */
	private int currentRowWidth = 0;
	
	/** 当前rows用于纪录布局 */
	private final List<FlowRow> rows = new ArrayList<FlowRow>();
	private FlowRow currentRow = null;
	private int maxLines = 100;
	
	public FlowLayout(Context context) {
		super(context);
	}
	
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setHorizontalSpacing(int horizontalSpacing) {
		if (this.horizontalSpacing == horizontalSpacing) {
			return;
		}
		this.horizontalSpacing = horizontalSpacing;
		postRequestLayout();
	}
	
	/** 设置垂直间距 */
	public void setVerticalSpacing(int verticalSpacing) {
		if (this.verticalSpacing == verticalSpacing) {
			return;
		}
		this.verticalSpacing = verticalSpacing;
		postRequestLayout();
	}
	
	public void setMaxLines(int maxLines) {
		if (this.maxLines == maxLines) {
			return;
		}
		this.maxLines = maxLines;
		postRequestLayout();
	}
	
	/**
	 * Setters return early on an unchanged value. Otherwise requestLayout is posted to a Handler
	 * on the main looper, so it runs on the main thread whichever thread called the setter.
	 */
	private void postRequestLayout() {
		Handler handler = new Handler(App.getInstance().getMainLooper());
		handler.post(new RequestLayoutTask(this));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();// 宽度
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(); // 高度
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		
		resetLayout();
		
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// The child's limit is the content width or height; an EXACTLY parent spec becomes
			// AT_MOST so the child may be smaller.
			child.measure(MeasureSpec.makeMeasureSpec(sizeWidth,
					modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST
							: modeWidth),
					MeasureSpec.makeMeasureSpec(sizeHeight,
							modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST
									: modeHeight));
			
			// check if we need more current row
			if (currentRow == null) {
				currentRow = new FlowRow();
			}
			
			int childWidth = child.getMeasuredWidth();
			// 判断child的右边, 是否在父布局右边内部
			// 1. child添加进当前行变量中, 如果child为最后一个, 提交当前行
			// 2. 检测当前行是否有添加过view, 没有的话. 表示该view需要单放一行. +到当前行变量中, 并提交当前行
			// 3. 上面两种都没有的话, 新建一行. +到当前行变量中
			{
				currentRowWidth += childWidth;
				// currentRowWidth holds each placed view plus one spacing, plus this child. In
				// width 300 with spacing 20, three 100 px children give 100, 220, then 340, so the
				// third opens a new row at 120.
				if (currentRowWidth <= sizeWidth) {
					currentRow.addView(child);
					
					currentRowWidth += horizontalSpacing;
					
					// 为什么当前行要换成下一行, 这个不是在当前行显示不下的时候再换? 当然不是这样. 这个换行是有条件的(连续性)
					// currentRowWidth内的宽度是累加宽度, +上horizontalSpacing后超过布局有效范围, 那么本行操作结束, 切换下一行(最后一行需要要手动处理). 因为之后肯定还有需要添加的view
					// 有可能会继续完美换行, 但有可能到不了完美换行.
					// 检测当前view + 当前行的宽度, 触及有效布局宽度
					if (currentRowWidth >= sizeWidth) {
						// The trailing spacing alone can close a row: two 140 px children give
						// 300, then 320, so the row commits at once. False means maxLines is
						// reached, and children after this one are never measured or placed.
						if (!commitRow()) {
							break;
						}
					}
				}
				// 此分支是用于, 当前view的宽度不能填满整行. 将当前的rows最后行切换到下一行
				else {
					// A child wider than the content width on an empty row gets that row to
					// itself.
					if(currentRow.getViewCount() == 0){
						//若果当前行没有任何view, 且超出长度, 则显示普通, 直接占一行剩余
						currentRow.addView(child);
						if (!commitRow()) {
							break;
						}
						continue;
					}
					if (!commitRow()) {
						break;
					}
					currentRow.addView(child);
					currentRowWidth += childWidth + horizontalSpacing;
				}
			}
		}
		
		/** 最后一行不为空且尚未提交时, 添加进去 */
		if (currentRow != null && currentRow.getViewCount() > 0
				&& !rows.contains(currentRow)) {
			// After a failed commitRow, currentRow is already the last row, so the contains check
			// stops it being added twice.
			rows.add(currentRow);
		}
		
		// 宽度设置为使用宽度
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// 高度设置为行高相加
		int rowCount = rows.size();
		// 行高为每一行中, 最大的高度累加
		int measuredHeight = 0;
		for (int i = 0; i < rowCount; ++i) {
			measuredHeight += rows.get(i).maxHeight;
		}
		measuredHeight += verticalSpacing * Math.max(rowCount - 1, 0) + getPaddingTop()
				+ getPaddingBottom();
		setMeasuredDimension(measuredWidth, resolveSize(measuredHeight,
				heightMeasureSpec));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (needLayout && !changed) {
			return;
		}
		needLayout = false;
		int paddingTop = 0;
		int paddingLeft = 0;
		int offsetY = 0;
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		offsetY = paddingTop;
		
		int rowSize = rows.size();
		for (int i = 0; i < rowSize; i++) {
			FlowRow row = rows.get(i);
			row.layoutViews(paddingLeft, offsetY);
			offsetY += row.maxHeight + verticalSpacing;
		}
	}
	
	private void resetLayout() {
		rows.clear();
		currentRow = new FlowRow();
		currentRowWidth = 0;
	}
	
	/**
	 * With maxLines 2, the second commit returns false and currentRow stays the committed row, so
	 * at most maxLines rows exist.
	 */
	private boolean commitRow() {
		rows.add(currentRow);
		if (rows.size() < maxLines) {
			currentRow = new FlowRow();
			currentRowWidth = 0;
			return true;
		}
		return false;
	}
	

	/**
	 * Inner so layoutViews can read the layout's width, padding and horizontalSpacing; totalWidth
	 * sums widths without spacing, and maxHeight sets the row height.
	 */
	class FlowRow {
		int totalWidth = 0;
		int maxHeight = 0;
		List<View> views = new ArrayList<View>();
		
		/** 添加view进该行, 该行采用剩余平均分配宽度, 左对齐的方式, 布局view */
		public void addView(View v) {
			views.add(v);
			totalWidth += v.getMeasuredWidth();
			
			int height = v.getMeasuredHeight();
			maxHeight = (maxHeight >= height) ? maxHeight : height;
		}
		
		/** 获取添加的view数量 */
		public int getViewCount() {
			return views.size();
		}
		
		/** 根据最大行高, 和左边距, 把所有view布局, 在居中的高度. */
		public void layoutViews(int paddingLeft, int offsetY) {
			int childCount = getViewCount();
			// Measure only groups views that fit with spacing, so freeWidth is negative only for a
			// lone oversized view. With no padding, width 300, two views of 100 and spacing 20
			// leave 80, so each widens by 40 to 140, placed at x 0 and 160.
			int freeWidth = getMeasuredWidth() - getPaddingLeft()
					- getPaddingRight() - totalWidth - horizontalSpacing
					* (childCount - 1);
			if (freeWidth >= 0) {
				int averageWidth = (int) (freeWidth / childCount + 0.5);
				
				for (int i = 0; i < childCount; i++) {
					View child = views.get(i);
					int childWidth = child.getMeasuredWidth();
					int childHeight = child.getMeasuredHeight();
					// Centers vertically: a 40 px view in a 60 px row gets top offset 10.
					int childTop = (int) ((double) (maxHeight - childHeight) / 2 + 0.5);
					childTop = childTop >= 0 ? childTop : 0;
					// 剩余填充
					int nextWidth = childWidth + averageWidth;
					// view的长度, 采取剩余分配法
					child.getLayoutParams().width = nextWidth;
					if (averageWidth > 0) {
						child.measure(
								MeasureSpec.makeMeasureSpec(nextWidth,
										MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(childHeight,
										MeasureSpec.EXACTLY));
					}
					child.layout(paddingLeft, offsetY + childTop, paddingLeft
							+ nextWidth, childTop + offsetY + childHeight);
					paddingLeft += nextWidth + horizontalSpacing;
				}
			} else if (childCount == 1) {
				View child = views.get(0);
				child.layout(paddingLeft, offsetY,
						paddingLeft + child.getMeasuredWidth(), offsetY + child
								.getMeasuredHeight());
			}
		}
	}
	
	
}
