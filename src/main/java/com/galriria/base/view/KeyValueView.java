/*
 * Lays out a label and a value as two generated TextViews in a RelativeLayout row: the key is
 * vertically centered at the start, and the value is vertically centered against the right edge.
 * The constructor reads all styling from the KeyValueView styleable by index, building the key
 * from indices 0 to 6 and the value from 7 to 12. The chained setters change either view
 * afterwards. Both views get a fixed padding of DEFAULT_PADDING pixels on top and bottom.
 */
package com.galriria.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriria.base.R2;

/**
 * <pre>
 *     <com.galriria.base.view.KeyValueView
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:background="@drawable/common_list_item_bg"
 *         app:keyText="查找源"
 *         app:keySize="16"
 *         app:keyDrawable="@mipmap/ic_launcher"
 *         app:keyDrawablePadding="10"
 *         app:keyColor="@color/common_text_color_black_7"
 *         app:valueDrawable="@mipmap/common_go"
 *         app:valueDrawablePadding="20"
 *         app:valuePaddingRight="20"
 *         android:id="@+id/key_value_view1"
 *         /></pre>
 */
public class KeyValueView extends RelativeLayout {

    /**
     * Used as a raw pixel count for padding; it is not converted from dp.
     */
    private static final int DEFAULT_PADDING = 20;
    /**
     * TextView.setTextSize takes this value in scaled pixels (sp).
     */
    private static final int DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_PADDING_LEFT = DEFAULT_PADDING;
    private static final int DEFAULT_PADDING_VERTICAL = DEFAULT_PADDING;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    private Context context;
    private Resources resources;

    private LayoutParams keyParams;
    private LayoutParams valueParams;
    private TextView valueView;
    private TextView keyView;

    public KeyValueView(Context context) {
        this(context, null);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed to the superclass, but it is applied when this view's own
        // attributes are read below.
        super(context, attrs);
        this.context = context;
        resources = context.getResources();

        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.KeyValueView, defStyleAttr, 0);
        // The key view is added first, so the value view is drawn on top where the two overlap.
        initKeyView(a);
        initValueView(a);

        a.recycle();
    }

    public String getKey() {
        // Never null: a missing key attribute gives empty text, so this returns an empty string.
        return keyView.getText().toString();
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public KeyValueView setKeyRes(int keyRes) {
        // Throws Resources.NotFoundException for an unknown id.
        return setKey(resources.getString(keyRes));
    }

    public KeyValueView setKey(String key) {
        keyView.setText(key);
        return this;
    }

    public KeyValueView setKeyDrawables(int left, int top, int right, int bottom) {
        // The arguments are drawable resource ids, and 0 means no drawable on that side.
        keyView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public KeyValueView setKeyDrawablePadding(int padding) {
        keyView.setCompoundDrawablePadding(padding);
        return this;
    }

    public KeyValueView setKeyColor(int color) {
        keyView.setTextColor(color);
        return this;
    }

    public KeyValueView setKeyBold(boolean bold) {
        if (bold) {
            keyView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            keyView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return this;
    }

    public KeyValueView setValueRes(int valueRes) {
        return setValue(resources.getString(valueRes));
    }

    public KeyValueView setValue(String value) {
        valueView.setText(value);
        return this;
    }

    public KeyValueView setValueColor(int color) {
        valueView.setTextColor(color);
        return this;
    }

    public KeyValueView setValuePadding(int paddingRight) {
        // Also sets the top and bottom padding to 0, which drops the default vertical padding set
        // at construction.
        valueView.setPadding(0, 0, paddingRight, 0);
        return this;
    }

    public KeyValueView setValueDrawables(int left, int top, int right, int bottom) {
        valueView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public KeyValueView setValueDrawablePadding(int drawablePadding) {
        valueView.setCompoundDrawablePadding(drawablePadding);
        return this;
    }

    public KeyValueView setValueEndDrawable(int valueDrawable) {
        // Clears any start, top or bottom drawable, unlike setValueDrawables.
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, valueDrawable, 0);
        return this;
    }

    private KeyValueView initKeyView(TypedArray a) {
        keyView = new TextView(context);
        keyView.setText(a.getString(0));
        // The size is read as a plain integer: keySize="16" gives 16 sp.
        keyView.setTextSize(a.getInt(2, DEFAULT_TEXT_SIZE));
        keyView.setTextColor(a.getColor(1, DEFAULT_TEXT_COLOR));
        // Only the start padding comes from an attribute; the vertical padding is fixed and the
        // end padding is 0.
        keyView.setPadding(a.getDimensionPixelSize(3, DEFAULT_PADDING_LEFT),
                DEFAULT_PADDING_VERTICAL,
                0,
                DEFAULT_PADDING_VERTICAL
        );
        // The key text is bold unless the attribute is set to false.
        boolean bold = a.getBoolean(4, true);
        if (bold) {
            keyView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        keyView.setCompoundDrawablePadding(a.getDimensionPixelSize(6, DEFAULT_PADDING));
        // The drawable is null when index 5 is unset, which leaves no start drawable.
        keyView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(5), null, null, null);

        keyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        keyParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(keyView, keyParams);
        return this;
    }

    private KeyValueView initValueView(TypedArray a) {
        valueView = new TextView(context);
        valueView.setText(a.getString(7));
        valueView.setTextSize(a.getInt(9, DEFAULT_TEXT_SIZE));
        valueView.setTextColor(a.getColor(8, DEFAULT_TEXT_COLOR));
        // Only the end padding is configurable, and it defaults to DEFAULT_PADDING_LEFT, the same
        // 20 px.
        valueView.setPadding(0,
                DEFAULT_PADDING_VERTICAL,
                a.getDimensionPixelSize(10, DEFAULT_PADDING_LEFT),
                DEFAULT_PADDING_VERTICAL
        );
        valueView.setCompoundDrawablePadding(a.getDimensionPixelSize(11, DEFAULT_PADDING));
        valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, a.getDrawable(12), null);

        valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueParams.addRule(CENTER_VERTICAL);
        // The two views have no rule relating them to each other, so each is placed against its
        // own parent edge.
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(valueView, valueParams);
        return this;
    }
}
