/*
 * Draws a ring-shaped progress indicator: a track arc in one flat color and a progress arc painted
 * with a sweep gradient, together covering about sweepAngle degrees. Construction reads the styled
 * attributes and builds both paints. onMeasure and onSizeChanged then fix the size, center and arc
 * bounds, and rebuild the gradient around that center. setValue and animateToZero drive a
 * ValueAnimator whose updates write animatedFraction and value and request a redraw. onDraw turns
 * the current fraction into the two arcs, so the drawing reads only the fraction, never value.
 */
package com.selvevia.android.callmed.ui.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CircleProgress extends View {
	/**
	 * Every guarded method checks this hook first with PatchProxy; when the result reports
	 * isSupported, the method returns at once and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private Paint progressPaint;
	private Paint trackPaint;

	private float radius;
	private float strokeWidth; // 进度画笔的宽度
	private float trackStrokeWidth;
	/**
	 * Serves as the fallback, in pixels, for both stroke widths, because getDimension returns its
	 * default unchanged.
	 */
	private float defaultStrokeWidth = 5; // 默认画笔宽度
	private float sweepAngle; // 圆环所占的角度(度数)
	private float rotation; // 圆环起始旋转角度(度数)
	private int[] gradientColors; // 环形渐变色的颜色数组
	private int trackColor;
	private boolean antiAlias;
	private float maxValue;
	private float value;
	/**
	 * Duration in milliseconds of setValue animations; it comes from the attribute or, when that
	 * is absent, from animatorTime at construction.
	 */
	private long animTime;
	/**
	 * Read only once, as the attribute default in initAttributes; setAnimatorTime later does not
	 * change animTime.
	 */
	private int animatorTime = 700;

	private RectF arcBounds; // 用于绘制圆环的外接矩形
	private Point center;
	private ValueAnimator animator;
	/**
	 * Share of sweepAngle currently drawn, from 0 to 1 for values up to maxValue; the animator and
	 * animateToZero write it.
	 */
	private float animatedFraction;
	/**
	 * Size in pixels (150dp) that measureSize falls back to when the parent gives no exact size.
	 */
	private int defaultSize;
	private SweepGradient sweepGradient;

	/**
	 * 绘制圆环
	 * 
	 * @param canvas
	 */
	private void drawProgress(Canvas canvas) {
		if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 6191, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
			return;
		}
		// save and restore keep the rotation below from affecting anything drawn on this canvas
		// afterwards.
		canvas.save();

		float rotation = (this.rotation);
		// Example: a sweepAngle of 360 and a fraction of 0.25 give a 90 degree progress arc, which
		// leaves sweepBackAngle at 270.
		float sweepAngle = (this.sweepAngle * animatedFraction);
		float sweepBackAngle = (this.sweepAngle - sweepAngle);
		canvas.rotate(rotation, center.x, center.y);

		// The track starts where the progress ends and runs the rest of the angle plus 2 degrees.
		// With the numbers above it spans 90 to 362, overlapping the progress arc drawn next from
		// 2 to 92, which sits on top.
		canvas.drawArc(arcBounds, sweepAngle, sweepBackAngle + 2, false, trackPaint);

		canvas.drawArc(arcBounds, 2, sweepAngle, false, progressPaint);

		canvas.restore();
	}

	/**
	 * 进行自定义属性初始化
	 * 
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect, false, 6185, new Class[] { Context.class, AttributeSet.class }, Void.TYPE).isSupported) {
			return;
		}
		// initAttributes reads attributes through this field, so it must be set first.
		this.context = context;
		this.defaultSize = NetworkUtils.dipToPx(context, 150.0f);
		// A placeholder, so that the first animateTo call can cancel() it without a null check.
		animator = new ValueAnimator();
		arcBounds = new RectF();
		center = new Point();
		initAttributes(attrs); // 初始化自定义的属性
		initPaints(); // 初始化画笔
		// value still holds its default 0 here, so with a nonzero maxValue this animates from
		// fraction 0 to 0 and leaves the ring empty.
		setValue(value);
	}

	/**
	 * 初始化自定义的属性
	 * 
	 * @param attrs
	 */
	private void initAttributes(AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[] { attrs }, this, changeQuickRedirect, false, 6186, new Class[] { AttributeSet.class }, Void.TYPE).isSupported) {
			return;
		}
		// Each attribute is read by index from the CircleProgress styleable. Defaults:
		// anti-aliasing on, maxValue 100, sweepAngle 360, both strokes defaultStrokeWidth,
		// animTime from animatorTime.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
		antiAlias = ta.getBoolean(1, true);
		maxValue = ta.getFloat(6, 100.0f);
		strokeWidth = ta.getDimension(3, defaultStrokeWidth);
		sweepAngle = ta.getFloat(7, 360);
		trackColor = ta.getColor(4, -1);
		trackStrokeWidth = ta.getDimension(5, defaultStrokeWidth);
		animTime = ta.getInt(0, animatorTime);
		int gradientColor = ta.getResourceId(2, 0);

		// Every branch leaves at least two colors, which SweepGradient needs; a single color is
		// duplicated and draws as a solid ring.
		if (gradientColor == 0) { // 未定义颜色时,默认使用轨道颜色
			gradientColors = new int[2];
			gradientColors[0] = trackColor;
			gradientColors[1] = trackColor;
		} else { // 从数组中获取颜色资源
			try {
				// When the id does not resolve to a non-empty integer array, both fallbacks below
				// read it as one color.
				final int[] gradientColors = getResources().getIntArray(gradientColor);
				if (gradientColors.length == 0) { // 长度为0时,则获取颜色值
					final int color = getResources().getColor(gradientColor);
					this.gradientColors = new int[2];
					this.gradientColors[0] = color;
					this.gradientColors[1] = color;
				} else if (gradientColors.length == 1) { // 长度为1,则认为是纯色
					this.gradientColors = new int[2];
					this.gradientColors[0] = gradientColors[0];
					this.gradientColors[1] = gradientColors[0];
				} else { // 为渐变色资源
					this.gradientColors = gradientColors;
				}
			} catch (Resources.NotFoundException e) {
				final int color = getResources().getColor(gradientColor);
				this.gradientColors = new int[2];
				this.gradientColors[0] = color;
				this.gradientColors[1] = color;
			}
		}
		// Must come after the last read, because the TypedArray cannot be used once it is
		// recycled.
		ta.recycle();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6187, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		progressPaint = new Paint();
		progressPaint.setAntiAlias(antiAlias);
		// STROKE with a ROUND cap draws only the ring outline; the cap lengthens each arc end by
		// half the stroke width.
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		trackPaint = new Paint();
		trackPaint.setAntiAlias(antiAlias);
		trackPaint.setColor(trackColor);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(trackStrokeWidth);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * 测量尺寸
	 * 
	 * @param measureSpec
	 * @param defaultSize
	 * @return
	 */
	private int measureSize(int measureSpec, int defaultSize) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(measureSpec), new Integer(defaultSize) }, this, changeQuickRedirect, false, 6198, new Class[] { Integer.TYPE, Integer.TYPE }, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		int measureSize;
		final int mode = MeasureSpec.getMode(measureSpec);
		final int size = MeasureSpec.getSize(measureSpec);
		// Example with a defaultSize of 150dp: EXACTLY 200dp gives 200dp, AT_MOST 100dp gives
		// 100dp, AT_MOST 300dp gives 150dp, and UNSPECIFIED gives 150dp.
		if (mode == MeasureSpec.EXACTLY) { // 如果为精确的,则直接获取
			measureSize = size;
		} else if (mode == MeasureSpec.AT_MOST) { // 如何为最大值,则取两者中较小的值
			measureSize = Math.min(defaultSize, size);
		} else {
			measureSize = defaultSize;
		}
		return measureSize;
	}

	/**
	 * 添加动画,播放进度的进度
	 * 
	 * @param curValue
	 *            起始进度角度[范围0~1]
	 * @param nextValue
	 *            终点进度角度[范围0~1]
	 * @param animTime
	 *            动画时间(毫秒)
	 */
	private void animateTo(final float curValue, final float nextValue, long animTime) {
		if (PatchProxy.proxy(new Object[] { new Float(curValue), new Float(nextValue), new Long(animTime) }, this, changeQuickRedirect, false, 6194, new Class[] { Float.TYPE, Float.TYPE, Long.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		// Stops any running animation, so two animators never write animatedFraction at the same
		// time.
		animator.cancel();
		// Animates the fraction, not the raw value. For maxValue 100, going from 0.2 to 0.6 moves
		// value from 20 to 60.
		animator = ValueAnimator.ofFloat(curValue, nextValue);
		animator.setDuration(animTime);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 6199, new Class[] { ValueAnimator.class }, Void.TYPE).isSupported) {
					return;
				}
				animatedFraction = ((Float) animation.getAnimatedValue());
				// value is recomputed from the fraction on every frame, so getValue follows the
				// arc as it moves.
				value = (animatedFraction * maxValue);
				invalidate();
			}

		});
		animator.start();
	}

	/**
	 * 颜色渲染
	 */
	private void updateShader() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6192, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Positions are null, so the colors are spread evenly over a full turn around center.
		// center is set only in onSizeChanged, which rebuilds this shader once the real center is
		// known.
		sweepGradient = new SweepGradient(center.x, center.y, gradientColors, null);
		progressPaint.setShader(sweepGradient);
	}

	public long getAnimTime() {
		return animTime;
	}

	public int[] getGradientColors() {
		return gradientColors;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public float getValue() {
		return value;
	}

	public void animateToZero(final boolean anim) {
		if (PatchProxy.proxy(new Object[] { new Byte(anim ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 6196, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		if (anim) {
			// Animates from the current fraction down to 0 over a fixed 1000 ms, so animTime is
			// not used here.
			animateTo(animatedFraction, 0, 1000l);
		} else {
			// Only the fraction is reset. No redraw is requested and value keeps its old number,
			// so the ring shows empty at the next draw.
			animatedFraction = 0;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6197, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 6190, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		drawProgress(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) }, this, changeQuickRedirect, false, 6188, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		// super runs first and its result is then replaced, so measureSize decides both
		// dimensions.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureSize(widthMeasureSpec, defaultSize), measureSize(heightMeasureSpec, defaultSize));
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (PatchProxy.proxy(new Object[] { new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh) }, this, changeQuickRedirect, false, 6189, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		super.onSizeChanged(w, h, oldw, oldh);

		// The wider of the two strokes sets the margin, so neither arc is clipped.
		float maxStroke = Math.max(strokeWidth, trackStrokeWidth);
		final int width = w - getPaddingLeft() - getPaddingRight();
		final int height = h - getPaddingTop() - getPaddingBottom();
		// Integer arithmetic: each stroke is truncated and the halving is integer division.
		// Example, a 400 by 400 view with no padding and stroke 10: min(380, 380) / 2 = 190.
		radius = Math.min(width - 2 * (int) maxStroke, height - 2 * (int) maxStroke) / 2;
		// The center comes from the full size, not the padded area.
		center.x = w / 2;
		center.y = h / 2;
		// The bounds sit half a stroke outside radius. With the numbers above they run from 5 to
		// 395, and the stroke's outer half reaches 0 and 400, exactly the view's edges.
		arcBounds.left = (center.x - radius - maxStroke / 2.0f);
		arcBounds.top = (center.y - radius - maxStroke / 2.0f);
		arcBounds.right = (center.x + radius + maxStroke / 2.0f);
		arcBounds.bottom = (center.y + radius + maxStroke / 2.0f);
		updateShader();
	}

	public void setAnimTime(long animTime) {
		// Affects only later setValue calls; a running animation keeps its duration.
		this.animTime = animTime;
	}

	public void setAnimatorTime(int animatorTime) {
		this.animatorTime = animatorTime;
	}

	public void setGradientColors(int[] gradientColors) {
		if (PatchProxy.proxy(new Object[] { gradientColors }, this, changeQuickRedirect, false, 6195, new Class[] { int[].class }, Void.TYPE).isSupported) {
			return;
		}

		// Needs at least two entries for the SweepGradient built next.
		this.gradientColors = gradientColors;
		updateShader();
	}

	public void setMaxValue(float maxValue) {
		// Only stored; the arc keeps its current fraction until the next setValue.
		this.maxValue = maxValue;
	}

	public void setValue(float value) {
		if (PatchProxy.proxy(new Object[] { new Float(value) }, this, changeQuickRedirect, false, 6193, new Class[] { Float.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		float def;
		// Values above maxValue are clamped, so the fraction stops at 1. For maxValue 100,
		// setValue(150) animates to 1.0 and setValue(25) animates to 0.25.
		if (value > maxValue) {
			def = maxValue;
		} else {
			def = value;
		}

		// Starts from the current fraction, so a call made mid-animation continues from where the
		// arc is now.
		animateTo(animatedFraction, def / maxValue, animTime);
	}
}
