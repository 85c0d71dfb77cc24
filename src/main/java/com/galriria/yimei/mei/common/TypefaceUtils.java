/*
 * Sets labels to the font stored at FONT_PATH in the app's assets, and falls back to the
 * sans-serif default when that file cannot be opened. Each apply method calls loadTypeface, which
 * reads the asset through the App instance's AssetManager and creates a new Typeface on every
 * call.
 */
package com.galriria.yimei.mei.common;

import android.graphics.Typeface;
import android.widget.TextView;

import com.galriria.yimei.mei.App;

import java.io.IOException;

public class TypefaceUtils {

    private static final String FONT_PATH = "fonts/consab.ttf";

    private static final Typeface defaultTypeface = Typeface.SANS_SERIF;

    public static TextView applyTypeface(TextView label) {
        Typeface tf = TypefaceUtils.loadTypeface(FONT_PATH);
        label.setTypeface(tf);
        return label;
    }

    public static TextView applyTypefaceStyle(TextView label, int style) {
        Typeface tf = TypefaceUtils.loadTypeface(FONT_PATH);
        label.setTypeface(tf, style);
        return label;
    }

    public static TextView applyBoldTypeface(TextView label) {
        return applyTypefaceStyle(label, Typeface.BOLD);
    }

    public static Typeface loadTypeface(String typefacePath) {
        Typeface tf = defaultTypeface;
        try {
            // Opening and closing the asset first turns a missing file into an IOException, which
            // selects the default.
            App.getInstance().getAssets().open(FONT_PATH).close();
            tf = Typeface.createFromAsset(App.getInstance().getAssets(), FONT_PATH);
        } catch (IOException iOEx) {
            // 字体文件不存在时使用默认字体
            tf = defaultTypeface;
        }
        return tf;
    }


}
