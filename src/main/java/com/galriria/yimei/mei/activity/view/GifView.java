/*
 * Plays an animated Movie inside a View, scaled to fit and centered; the Movie is decoded from a
 * raw resource or supplied directly. Each onDraw works out the current frame from the uptime clock
 * in updateFrame, draws it in drawMovie, and asks for the next draw while loops remain. The
 * visibility and screen callbacks share the visible flag, and every redraw request checks it
 * first. Pausing freezes frameTime, and startTime anchors elapsed time so resume continues from
 * the frozen frame.
 */
package com.galriria.yimei.mei.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.galriria.base.R2;
import com.galriria.yimei.mei.util.Checks;

public class GifView extends View
{
    /**
     * Called once per completed pass of the movie, from inside drawing.
     */
    public interface OnLoopListener
    {
        void onLoopCompleted(GifView gifView);
    }
    /**
     * Marks that no scale was configured, so onMeasure computes one.
     */
    private static final float ZERO = 0;
    /**
     * Fallback loop length in milliseconds for movies that report a zero duration.
     */
    private static final int DEFAULT_DURATION = 1000;
    private int resourceId;
    private boolean visible, paused;
    private int frameTime;
    private int loopCount, maxLoop;
    /**
     * Uptime in milliseconds when the current loop began; 0 means playback has not started yet.
     */
    private long startTime;
    /**
     * Drawing ratio; once onMeasure computes it from ZERO, later measures keep that value.
     */
    private float scale;
    private int scaledWidth, scaledHeight;
    private Movie movie;
    private OnLoopListener loopListener;

    public GifView(Context context)
    {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reloads the movie at once and requests layout so the scaled sizes are recomputed for the new
     * frames.
     */
    public GifView setResourceId(int resId)
    {
        resourceId = resId;
        loadMovie();
        requestLayout();
        return this;
    }

    public GifView setMovie(Movie movie)
    {
        this.movie = movie;
        requestLayout();
        return this;
    }

    public int getLoop()
    {
        return loopCount;
    }

    public int getMaxLoop()
    {
        return maxLoop;
    }

    public Movie getMovie()
    {
        return movie;
    }

    public GifView setFrameTime(int time)
    {
        frameTime = time;
        invalidate();
        return this;
    }

    public GifView pause()
    {
        paused = true;
        invalidate();
        return this;
    }

    /**
     * Moving startTime back by the frozen frameTime makes elapsed time restart from the paused
     * frame, instead of jumping ahead by the length of the pause.
     */
    public GifView resume()
    {
        paused = false;
        startTime = currentTime() - frameTime;
        invalidate();
        return this;
    }

    public boolean isPaused()
    {
        return paused;
    }

    public void show()
    {
        loadMovie();
        setVisibility(VISIBLE);
    }

    /**
     * With the movie dropped, onDraw draws nothing; show reloads it from resourceId.
     */
    public void hide()
    {
        movie = null;
        setVisibility(GONE);
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState)
    {
        super.onScreenStateChanged(screenState);
        visible = SCREEN_STATE_ON == screenState;
        invalidateIfVisible();
    }

    public void setOnLoopListener(OnLoopListener loopListener)
    {
        this.loopListener = loopListener;
    }

    protected void notifyLoopCompleted()
    {
        if (Checks.isNotNull(loopListener))
            loopListener.onLoopCompleted(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        visible = VISIBLE == visibility;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        visible = VISIBLE == visibility;
        invalidateIfVisible();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (Checks.isNull(movie))
        {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
            return;
        }

        int width = movie.width(), height = movie.height();
        // Without a configured ratio, fit the movie into the exact dimensions
        if (scale == ZERO)
        {
            float scaleX = 1, scaleY = 1;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
                scaleX = (float) MeasureSpec.getSize(widthMeasureSpec) / width;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                scaleY = (float) MeasureSpec.getSize(heightMeasureSpec) / height;
            // Taking the smaller ratio keeps the whole movie inside both exact bounds: a 200x100
            // movie in an exact 400x300 spec gives scaleX 2 and scaleY 3, so the scale is 2 and
            // the drawing is 400x200.
            scale = Math.min(scaleX, scaleY);
        }
        // drawMovie uses these scaled sizes to center the movie in the view.
        scaledWidth = (int) (width * scale);
        scaledHeight = (int) (height * scale);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Layout resets visible from the view's own visibility, replacing whatever a window or
        // screen callback last set.
        visible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (movie != null)
            if (paused)
            {
                drawMovie(canvas);
            }
            else
            {
                updateFrame();
                drawMovie(canvas);
                // The next frame is scheduled only while loops remain, so after maxLoop passes the
                // animation stops on the last drawn frame.
                if (loopCount < maxLoop)
                    invalidateIfVisible();
            }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Draws through a software layer for the Movie rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray gifView = context.obtainStyledAttributes(attrs, R2.styleable.GifView, defStyleAttr, 0);

        visible = getVisibility() == VISIBLE;

        loopCount = 0;
        // Indices follow the GifView styleable order; without a configured loop count, playback
        // repeats up to Integer.MAX_VALUE times.
        maxLoop = gifView.getInteger(3, Integer.MAX_VALUE);
        resourceId = gifView.getResourceId(0, 0);
        paused = gifView.getBoolean(1, false);
        scale = gifView.getFloat(2, ZERO);

        loadMovie();

        // The array is recycled only after every attribute has been read, because it must not be
        // used afterwards.
        gifView.recycle();
    }

    private void loadMovie()
    {
        // Ids of 0 or below leave the current movie as it is.
        if (resourceId > 0)
            movie = Movie.decodeStream(getResources().openRawResource(resourceId));
    }

    private void updateFrame()
    {
        long now = currentTime();
        // The first draw anchors playback at the current time.
        if (0 == startTime)
            startTime = now;

        int duration = movie.duration();

        if (duration == 0)
            duration = DEFAULT_DURATION;

        frameTime = (int) ((now - startTime));
        // One full pass of the movie has finished
        if (frameTime >= duration)
        {
            // Only one loop is counted per frame, however many durations have passed. With
            // duration 500, startTime 1000 and now 1700, frameTime is 700, so it becomes 500,
            // startTime becomes 1500, loopCount rises, and the modulo below turns frameTime into
            // 0.
            frameTime = duration;
            startTime += duration;
            // The modulo wraps the count back to 0 when it reaches Integer.MAX_VALUE.
            loopCount = ++loopCount % Integer.MAX_VALUE;
            notifyLoopCompleted();
        }

        frameTime %= duration;
    }

    private long currentTime()
    {
        return SystemClock.uptimeMillis();
    }

    private void drawMovie(Canvas canvas)
    {
        movie.setTime(frameTime);
        canvas.save();
        canvas.scale(scale, scale);
        // The offsets are divided by scale because the canvas is already scaled. A 500px wide view
        // with a 400px scaledWidth and scale 2 gives 25 movie units, which is 50px, half of the
        // 100px spare width.
        movie.draw(canvas, (getWidth() - scaledWidth) / 2f / scale, (getHeight() - scaledHeight) / 2f / scale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible()
    {
        if (visible)
        {
            // On API 16 and above, the redraw lines up with the next display frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                postInvalidateOnAnimation();
            else
                invalidate();
        }
    }
}
