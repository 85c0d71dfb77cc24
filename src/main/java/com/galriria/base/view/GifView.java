/*
 * Plays a Movie (animated GIF) inside a view by redrawing frames on the animation clock. onDraw
 * advances the playback time through updateTime, draws the current frame scaled and centered, and
 * schedules the next redraw while loops remain. The visible flag, kept in step by the visibility
 * and screen callbacks, stops the scheduling while nothing can be seen. pause freezes on
 * currentTime, and play rebases startTime so playback resumes from that frame.
 */
package com.galriria.base.view;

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

/**
 * Gif 文件播放控件
 * <pre>
 * 基本功能
 * a. 播放  PLAY      → PAUSE       停止刷新
 *          PAUSE     → PLAY        接着上次停止的画面继续刷新
 * b. 播放次数 maxLoop
 * c. 回调      FrameListener
 * </pre>
 */
public class GifView extends View {

    public static interface FrameListener {
        void onFrame(GifView gifView);
    }

    private static final int DEFAULT_DURATION = 1000;
    private static final float DEFAULT_ZERO = 0;

    /**
     * Raw resource id used by decodeMovie; 0 means none, so show() restores only movies set from a
     * resource.
     */
    private int movieResId;
    private Movie movie;
    /**
     * Uptime at which the current loop began; 0 means playback has not started yet.
     */
    private long startTime;
    private boolean paused;
    /**
     * 0 means not yet chosen; onMeasure then fits the movie once and keeps the result for later
     * measures.
     */
    private float scale;
    private int loopCount;
    private int maxLoop;
    private int scaledWidth;
    private int scaledHeight;
    private boolean visible;
    /**
     * Milliseconds into the current loop; after updateTime it is always below the duration.
     */
    private int currentTime;

    private FrameListener frameListener;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public GifView setMovieResource(int movieResId) {
        this.movieResId = movieResId;
        decodeMovie();
        requestLayout();
        return this;
    }

    public GifView setMovie(Movie movie) {
        this.movie = movie;
        requestLayout();
        return this;
    }

    public int getLoop() {
        return loopCount;
    }

    public int getMaxLoop() {
        return maxLoop;
    }

    public Movie getMovie() {
        return movie;
    }

    public GifView setCurrentTime(int time) {
        currentTime = time;
        invalidate();
        return this;
    }

    public GifView pause() {
        paused = true;
        invalidate();
        return this;
    }

    public GifView play() {
        paused = false;
        // Rebasing on the saved position resumes at the same frame: paused at 300 ms, a play at
        // uptime 10000 sets startTime to 9700.
        startTime = now() - currentTime;
        invalidate();
        return this;
    }

    public boolean isPaused() {
        return paused;
    }

    public void show() {
        // Decodes again because hide() drops the movie; a movie given through setMovie, with no
        // resource id, is not restored.
        decodeMovie();
        setVisibility(VISIBLE);
    }

    public void hide() {
        movie = null;
        setVisibility(GONE);
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        visible = SCREEN_STATE_ON == screenState;
        invalidateView();
    }

    /**
     * 设置每轮播放结束时的回调
     */
    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * 通知一轮播放结束
     */
    protected void notifyFrame() {
        if (null == frameListener) {
            return;
        }
        frameListener.onFrame(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null == movie) {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        } else {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float scaleW = 1f;
            float scaleH = 1f;
            // Uses exact sizes only: a 200x100 movie with an exact 400x400 spec gives scaleW 2 and
            // scaleH 4, so scale is 2 and the movie is drawn at 400x200; a wrap_content side stays
            // at 1.
            if (scale == DEFAULT_ZERO) {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                    scaleW = (float) MeasureSpec.getSize(widthMeasureSpec) / (float) movieWidth;
                }
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    scaleH = (float) MeasureSpec.getSize(heightMeasureSpec) / (float) movieHeight;
                }
                scale = Math.min(scaleW, scaleH);
            }
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == movie) {
            return;
        }
        if (paused) {
            drawFrame(canvas);
        } else {
            updateTime();
            drawFrame(canvas);
            // maxLoop defaults to Integer.MAX_VALUE and loopCount wraps to 0 at that value, so by
            // default the animation never stops.
            if (loopCount < maxLoop) {
                invalidateView();
            }
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // 设置资源定义等
        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.GifView, defStyleAttr, 0);
        visible = getVisibility() == View.VISIBLE;
        loopCount = 0;
        maxLoop = a.getInteger(3, Integer.MAX_VALUE);
        movieResId = a.getResourceId(0, 0);
        paused = a.getBoolean(1, false);
        scale = a.getFloat(2, DEFAULT_ZERO);
        decodeMovie();
        a.recycle();
    }

    private void decodeMovie() {
        if (movieResId > 0) {
            movie = Movie.decodeStream(getResources().openRawResource(movieResId));
        }
    }

    /**
     * 计算当前进度
     */
    private void updateTime() {
        long now = now();
        if (0 == startTime) {
            // 记录开始时间
            startTime = now;
        }
        int duration = movie.duration();
        if (duration == 0) {
            duration = DEFAULT_DURATION;
        }
        currentTime = (int) ((now - startTime));
        // Only one loop is counted per frame: with startTime 5000, duration 1000 and now 6200 the
        // elapsed time is 1200, so startTime becomes 6000, loopCount rises, the listener fires and
        // currentTime wraps to 0.
        if (currentTime >= duration) {
            currentTime = duration;
            startTime += duration;
            // The modulo keeps the count from overflowing: it goes from Integer.MAX_VALUE - 1 back
            // to 0.
            loopCount = (loopCount + 1) % Integer.MAX_VALUE;
            notifyFrame();
        }
        currentTime %= duration;
    }

    private long now() {
        return SystemClock.uptimeMillis();
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save();
        canvas.scale(scale, scale);
        // The offsets are divided by scale because the canvas is already scaled: a 500 px wide
        // view with scaledWidth 400 and scale 2 gives x 25, which lands 50 px in on screen and
        // centers the image.
        movie.draw(canvas,
                (getWidth() - scaledWidth) / 2f / scale,
                (getHeight() - scaledHeight) / 2f / scale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateView() {
        // Skipped while hidden, so an invisible view stops redrawing until a visibility callback
        // restarts it.
        if (!visible) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and later the redraw is timed to the next display frame.
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }
}
