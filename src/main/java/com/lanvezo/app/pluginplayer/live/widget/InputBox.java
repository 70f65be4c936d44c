/*
 * An EditText fixed at three lines that paints its own placeholder while empty. The placeholder is
 * hint text in a chosen colour with an optional bitmap to its left, read from styled attributes.
 * The view also registers itself as its own TextWatcher. A private helper weighs a string in which
 * bracketed tokens count as 2.
 */
package com.lanvezo.app.pluginplayer.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputBox extends EditText implements TextWatcher{

	//水印文本
	private String hintText = null;
	/**
	 * Gap in pixels between the hint bitmap and the hint text; it is only read from attributes
	 * when a bitmap exists.
	 */
	private int  hintDrawableDadding = 0;
	private Bitmap hintBitmap = null;
	private int hintTextColor = Color.BLACK;

	public InputBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttrs(attrs);
		addTextChangedListener(this);
		setLines(3);
	}

	public InputBox(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	private void initAttrs(AttributeSet attrs) {
		// Attributes are read by index 0 to 3 (text, colour, drawable, padding), which follows the
		// attribute order in R.styleable.InputBox.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.InputBox);

		hintText = typedArray.getString(0);
		hintTextColor = typedArray.getColor(1, Color.BLACK);

		// -1 is the "no drawable given" value, so the bitmap stays null when the attribute is
		// absent.
		int drawbleId = typedArray.getResourceId(2, -1);
		if (-1 != drawbleId) {
			Drawable drawable = getResources().getDrawable(drawbleId);
			if (drawable != null) {
				// The drawable is cast to BitmapDrawable, and its bitmap is drawn directly in
				// drawHintTextAndIcon.
				hintBitmap = ((BitmapDrawable) drawable).getBitmap();
			}
		}

		if (hintBitmap != null) {
			hintDrawableDadding = typedArray.getDimensionPixelSize(3, 0);
		}

		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The placeholder is drawn after super.onDraw, so it sits over the background, and only
		// while there is no text.
		if (getText() == null || getText().length() == 0) {
			drawHintTextAndIcon(canvas);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	private void drawHintTextAndIcon(Canvas canvas) {
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();
		int hintBitmapWidth = 0;
		int hintBitmapHeight = 0;
		int drawBmpWidth = 0;
		if (hintBitmap != null) {
			hintBitmapWidth = hintBitmap.getWidth();
			hintBitmapHeight = hintBitmap.getHeight();
			drawBmpWidth = hintBitmapWidth + hintDrawableDadding;
		}
		TextPaint hintTextPaint = new TextPaint(getPaint());
		hintTextPaint.setColor(hintTextColor);

		float topOffsetOfText = 0f;
		if (!TextUtils.isEmpty(hintText)) {
			// ascent is negative and descent positive, so a baseline at (height - (ascent +
			// descent)) / 2 centres the glyphs. For example, height 100, ascent -30 and descent 8
			// give a baseline of 61, so the glyphs span 31 to 69 around the middle, 50.
			topOffsetOfText = hintTextPaint.ascent() + hintTextPaint.descent();
			hintTextPaint.measureText(hintText);
		}

		// The 10 dp left inset applies to both the bitmap and the text.
		float leftPadding = UiUtil.dp2px(10);

		if (hintBitmap != null) {
			// Integer division centres the bitmap vertically; height 100 and bitmap height 41 give
			// a top of 29.
			canvas.drawBitmap(hintBitmap, leftPadding, (height - hintBitmapHeight) / 2, new Paint());
		}

		// draw the hintText
		if (!TextUtils.isEmpty(hintText)) {
			final float topOffsetOfTextBg = (height - topOffsetOfText) / 2f;
			// Text starts after the inset, the bitmap width and the gap; with no bitmap,
			// drawBmpWidth is 0 and the text starts at the inset.
			canvas.drawText(hintText, leftPadding + drawBmpWidth, topOffsetOfTextBg, hintTextPaint);
		}
	}

	/**
	 * Returns 0 for null or empty input. Each bracketed token found adds 2 and is stripped, and
	 * the remaining text is measured by StringTool.countOneLength. If anything throws, the result
	 * falls back to the length of the partly stripped string.
	 */
	private int countSpeechLength(String editStr) {
		int tempsum = 0;
		if (TextUtils.isEmpty(editStr)) {
			return tempsum;
		}

		try {
			// Matches square brackets around one or more CJK ideographs in U+4E00 to U+9FA5 or
			// word characters, such as "[smile]".
			String regexStr = "\\[[\u4E00-\u9FA5\\w]+\\]";
			Pattern p = Pattern.compile(regexStr, Pattern.CASE_INSENSITIVE);
			Matcher matcher = p.matcher(editStr);
			while (matcher.find()) {
				String group = matcher.group();
				tempsum += 2;//每个表情计为2个长度
				// The matcher still scans the original string, so repeated tokens each add 2 even
				// though replace removes every copy at once. For example, "[a][a]x" gives 2 + 2 +
				// countOneLength("x").
				editStr = editStr.replace(group, "");
			}

			tempsum += StringTool.countOneLength(editStr);
		} catch (Exception ex) {
			tempsum = editStr.length();
		}
		return tempsum;
	}
}
