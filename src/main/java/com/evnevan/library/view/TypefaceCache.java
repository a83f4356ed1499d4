/*
 * Process-wide cache of fonts read from the app's assets. The first getInstance call builds the
 * single instance and fills a static table keyed by font name. getTypeface then reads that table,
 * so getInstance must run first.
 */
package com.evnevan.library.view;

import android.content.Context;
import android.graphics.Typeface;

import com.evnevan.library.R;

import java.util.Hashtable;

public final class TypefaceCache {
    private static TypefaceCache instance = null;
    private static Hashtable typefaces;
    private Context context;

    private TypefaceCache(Context context) {
        this.context = context;
        loadTypefaces();
    }

    public static TypefaceCache getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the one passed in, since the instance
            // lives as long as the process.
            instance = new TypefaceCache(context.getApplicationContext());
        }
        return instance;
    }

    // Loads every font listed in the fonts_names array from assets/fonts/<name>.ttf.
    private void loadTypefaces() {
        typefaces = new Hashtable();
        for (String typefaceName : this.context.getResources().getStringArray(R.array.fonts_names)) {
            typefaces.put(typefaceName, Typeface.createFromAsset(this.context.getAssets(), String.format("fonts/%s.ttf", typefaceName)));
        }
    }

    public static Typeface getTypeface(String fontName) {
        Typeface typeface;
        synchronized (typefaces) {
            // Null, or a name absent from fonts_names, falls back to the default typeface.
            typeface = Typeface.DEFAULT;
            if (fontName != null) {
                if (typefaces.containsKey(fontName)) {
                    typeface = (Typeface) typefaces.get(fontName);
                }
            }
        }
        return typeface;
    }
}
