/*
 * Gates both touch hooks of ViewPager on one flag, which defaults to true.
 */
package cz.alvivel.ivysilani.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes pages.
 */
public class NoSwipePager extends ViewPager {

	private boolean pagingEnabled = true;

	public NoSwipePager(Context context) {
		super(context);
	}

	public NoSwipePager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With paging off this returns false before calling super, so the pager neither intercepts
		// touches from its children nor starts a drag.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}
}
