/*
 * Text view that sets its typeface from a font-name XML attribute, loading a bold or regular
 * TrueType face from the app's assets. Each constructor stores the context and then reads the
 * attributes. The bold face is chosen only when the attribute equals the font_comic_bold string
 * resource, ignoring case. A view with the attribute absent gets the regular face.
 */
package com.jalrebex.teenkaati.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jalrebex.teenkaati.R;

public class CustomTextView extends AppCompatTextView {

	private Context mContext;
	private String mFontName;

	public CustomTextView(final Context context) {
		super(context);
		mContext = context;
		readAttributes(null);
	}

	public CustomTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		readAttributes(attrs);
	}

	public CustomTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		readAttributes(attrs);
	}

	private void applyFont() {
		Typeface tf = null;
                
		if(mFontName.equalsIgnoreCase(getResources().getString(R.string.font_comic_bold)))
		    tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/comic_sans_bold.ttf");
                else {
		  // any font name other than the bold one falls back to the regular font
		  tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/comic_sans_regular.ttf"); 
		}
	
		setTypeface(tf);
	}

	/**
	 * Runs from every constructor after the superclass is built. With null attributes, as in
	 * code-only construction, it returns before reading, so the view keeps the platform default
	 * typeface and mFontName stays null.
	 */
	private void readAttributes(final AttributeSet attrs) {
		if (attrs == null) return;
		final TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
		mFontName = arr.getString(R.styleable.CustomTextView_fontName);
		if (mFontName != null) 
		   applyFont();
                else
                  setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/comic_sans_regular.ttf")); 
		// Returns the TypedArray to the shared pool, so it must come after the last read from arr.
		arr.recycle();
	}
}
