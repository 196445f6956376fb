/*
 * Draws the current time and date as two centred white lines, time above date, formatted from
 * string resources at each draw. start() registers an InvalidateReceiver for tick, time and
 * time-zone broadcasts and redraws; stop() unregisters it.
 */
package com.dorletia.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.view.View;

/**
 * Top strip of the slide lock that draws the clock and the date. Between start() and stop() every
 * time broadcast redraws it.
 */
public class InvalidatingView extends View {
	Paint timePaint;
	Paint datePaint;
	InvalidateReceiver receiver;

	public InvalidatingView(Context context) {
		super(context);
		timePaint = newPaint(DimenIds.time_size);
		datePaint = newPaint(DimenIds.date_size);
	}

	private Paint newPaint(int sizeId) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(getResources().getDimension(sizeId));
		return p;
	}

	public void start() {
		// The null check stops repeated start() calls from registering a second receiver; stop()
		// clears the field so a later start registers again.
		if (receiver == null) {
			receiver = new InvalidateReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			getContext().registerReceiver(receiver, filter);
		}
		invalidate();
	}

	public void stop() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the two lines' font spacings summed and rounded up, so 40.5 and 20.2 give 61;
		// width takes the parent's offered size.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				(int) Math.ceil(timePaint.getFontSpacing() + datePaint.getFontSpacing()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		float x = getWidth() / 2f;
		// Each baseline sits one ascent below its line's top: the time line starts at 0, the date
		// line at the time's font spacing.
		canvas.drawText(DateFormat.format(getResources().getString(StringResources.clock_time_format), now).toString(),
				x, -timePaint.ascent(), timePaint);
		canvas.drawText(DateFormat.format(getResources().getString(StringResources.clock_date_format), now).toString(),
				x, timePaint.getFontSpacing() - datePaint.ascent(), datePaint);
	}
}
