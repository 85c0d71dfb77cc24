/*
 * Banner pager that shows one image per ServiceGuide, keeps a row of indicator views in step with
 * the page, and schedules an automatic switch every five seconds. Callers set the guides,
 * optionally the indicator container, then start scrolling; the adapter and page listener are
 * installed only on that first start. Each scheduled switch is a Handler message whose id is
 * pendingMessageId, and cancelling removes that id and moves to the next one, so a fresh schedule
 * replaces the old one. Touches pause auto-scroll and re-arm it on lift.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.ServiceGuide;

import java.lang.reflect.Field;
import java.util.List;

public class RollViewPager extends ViewPager {
  private static final int AUTO_SWITCH_INTERVAL = 5000;
  private static final int SCROLL_DURATION = 400;
  boolean autoScrollEnabled = true;
  Activity activity;
  int currentPage;
  private float downX;
  private float downY;
  private Handler handler = new RollHandler(this);
  private ViewGroup indicatorContainer;
  private int lastPage;
  List<ServiceGuide> guides;
  private boolean started = false;
  /**
   * Message id of the scheduled switch; bumped on every cancel, so each new schedule uses a fresh
   * id.
   */
  int pendingMessageId;

  public RollViewPager(Context context) {
    super(context);
  }

  public RollViewPager(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * Only stores the list and installs the parallax transformer and the slower scroller; pages
   * appear once startAutoScroll sets the adapter.
   */
  public void setGuides(TextView rvIndicator, List<ServiceGuide> guides) {
    this.guides = guides;
    setPageTransformer(true, new ParallaxPageTransformer(R.layout.services_viewpager_item));

    replaceScroller();
  }

  /**
   * Adds nothing when guides is null, so call it after setGuides; onPageSelected indexes these
   * children by page position.
   */
  public void setIndexs(ViewGroup viewGroup) {
    this.indicatorContainer = viewGroup;
    if (guides != null) {
      int size = guides.size();
      // One params object is shared by every indicator, each with a 5dp right gap.
      LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lllp.rightMargin = DisplayUtils.dpToPx(this.getResources(), 5);
      for (int i = 0; i < size; i++) {
        ImageView img = new ImageView(this.getContext());
        img.setBackgroundResource(R.drawable.selector_services_guides);
        viewGroup.addView(img, lllp);
        if (i == 0) {
          img.setSelected(true);
        }
      }
    }
  }

  public boolean hasGuides() {
    return guides != null && guides.size() > 0;
  }

  /**
   * Cancel comes before start so the old message is dropped first, e.g. id 0 is removed, the id
   * becomes 1, and message 1 is posted 5000 ms later.
   */
  public void resumeAutoScroll() {
    enableAutoScroll();
    cancelScheduledSwitch();
    startAutoScroll();
  }


  public void enableAutoScroll() {
    this.autoScrollEnabled = true;
  }

  public void disableAutoScroll() {
    autoScrollEnabled = false;
  }

  private void cancelScheduledSwitch() {
    this.handler.removeMessages(this.pendingMessageId);
    this.pendingMessageId = (1 + this.pendingMessageId);
  }

  @Override
  public void setCurrentItem(int item) {
    // Auto-scroll is re-enabled afterwards, even if it was disabled before this call.
    disableAutoScroll();
    super.setCurrentItem(item, true);
    resumeAutoScroll();
  }

  /**
   * The first call installs the listener and adapter; later calls only post the delayed switch,
   * and only while auto-scroll is enabled.
   */
  final void startAutoScroll() {
    if (!started) {
      started = true;
      setOnPageChangeListener(new PageChangeListener());
      setAdapter(new GuideAdapter());
    }

    if (this.autoScrollEnabled) {
      this.handler.sendEmptyMessageDelayed(this.pendingMessageId, AUTO_SWITCH_INTERVAL);
    }
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-arms only a pager that was already started, so attaching never sets the adapter early.
    if (started) {
      cancelScheduledSwitch();
      startAutoScroll();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Drops the pending switch so it cannot fire while detached.
    cancelScheduledSwitch();
    super.onDetachedFromWindow();
  }

  /**
   * Reflection swaps the pager's private scroller for one with a 400 ms duration; any failure is
   * swallowed and the default scroller stays.
   */
  private void replaceScroller() {
    try {
      Field field = ViewPager.class.getDeclaredField("mScroller");
      field.setAccessible(true);
      FixedDurationScroller scroller = new FixedDurationScroller(getContext());
      scroller.setDuration(SCROLL_DURATION);
      field.set(this, scroller);
    } catch (NoSuchFieldException ignored) {
    } catch (IllegalArgumentException ignored) {
    } catch (IllegalAccessException ignored) {
    }
  }

  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Pauses auto-scroll for the whole touch and records where it began.
        disableAutoScroll();
        downX = ev.getX();
        downY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float lastMoveX = ev.getX();
        float lastMoveY = ev.getY();
        // Keep horizontal drags from being intercepted by the parent.
        float diffX = Math.abs(lastMoveX - downX);
        float diffY = Math.abs(lastMoveY - downY);
        // E.g. moved 30 px sideways and 10 px down: 30 > 10, so the parent may not intercept; a
        // tie goes to the parent.
        if (diffX > diffY) {
          getParent().requestDisallowInterceptTouchEvent(true);
        } else {
          getParent().requestDisallowInterceptTouchEvent(false);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      // Lift or cancel re-enables auto-scroll and reschedules the switch.
      case MotionEvent.ACTION_UP:
        resumeAutoScroll();
        break;

    }

    // The event still reaches ViewPager, so manual paging keeps working.
    return super.dispatchTouchEvent(ev);
  }


  class GuideAdapter extends PagerAdapter {

    final RollViewPager owner = RollViewPager.this;

    private GuideAdapter() {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Positions run from 0 to getCount() - 1, which is the guides size.
      String imageUrl = guides.get(position).getImageUrl();
      String url = guides.get(position).getUrl();
      ImageView imageView = (ImageView) DisplayUtils.inflateAndAdd(R.layout.services_viewpager_item, container);
      ImageLoader
          .load(getContext(), imageUrl)
          .placeholder(R.drawable.long_default_background)
          .into(imageView);

      // Only guides with a non-blank URL get a click listener.
      if (StringUtils.isNotBlank(url)) {
        imageView.setOnClickListener(new BannerClickListener(this, url));
      }
      return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // The page key is the ImageView returned by instantiateItem.
      return view == object;
    }

    @Override
    public int getCount() {
      return (guides == null ? 0 : guides.size());
    }

  }

  private class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
      // The page is stored in currentPage; the new indicator is selected, then the one at lastPage
      // is cleared.
      currentPage = position;
      if (indicatorContainer != null) {
        indicatorContainer.getChildAt(position).setSelected(true);
        indicatorContainer.getChildAt(lastPage).setSelected(false);
      }
      // lastPage starts at 0, matching the first indicator that setIndexs marks as selected.
      lastPage = position;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

  }
}
