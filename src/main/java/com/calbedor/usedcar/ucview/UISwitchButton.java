/*
 * A CheckBox drawn as a sliding switch from bitmaps. initAttrs scales the on/off backgrounds and
 * square thumbs once, onMeasure reports that fixed size, and onDraw paints the background and then
 * the thumb at thumbX. During a touch the thumb follows the finger. On release, a short and still
 * touch counts as a click that heads to the opposite state; otherwise the thumb animates to the
 * side its centre is on. Animation steps run through a Handler once per frame. At either end a
 * delayed setChecked updates the state and notifies both listeners.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

public class UISwitchButton extends CheckBox {

	/** miliseconds per frame (1000/60 one frame/60fps) */
	public static final int FRAME_INTERVAL = 1000 / 60;

	/** switch button on background bitmap */
	private Bitmap bgOnBitmap;
	/** switch button off background bitmap */
	private Bitmap bgOffBitmap;

	/**
	 * Released and pressed thumb images; onTouchEvent swaps thumbBitmap between them on down and
	 * up.
	 */
	private Bitmap thumbNormalBitmap;
	private Bitmap thumbPressedBitmap;

	/** thumb bitmap */
	private Bitmap thumbBitmap;
	/** switch button background bitmap */
	private Bitmap backgroundBitmap;

	private Paint paint;

	/**
	 * Touch down position and thumb position at touch down.
	 */
	private float downX, downY, downThumbX;
	/**
	 * Scaled touch slop in pixels. A release counts as a click only when it moved less than this
	 * on both axes.
	 */
	private int touchSlop;

	/**
	 * Pressed-state duration plus tap timeout, in ms. A touch shorter than this can count as a
	 * click.
	 */
	private int pressTimeout;

	/** width set by background bitmap */
	private float viewWidth;
	/** height set by background bitmap */
	private float viewHeight;

	/** thumb width */
	private float thumbWidth;

	/** thumb min X position */
	private float minThumbX;
	/** thumb max X position */
	private float maxThumbX;
	/** thumb current X position */
	private float thumbX;

	/**
	 * The full view rectangle, used as the layer bounds in onDraw.
	 */
	private RectF bounds;

	/** animating indicate if the animation is running */
	private boolean animating;
	/** animation position for current position */
	private float animPosition;
	/** pixels per second */
	private float animVelocity;

	private ClickRunnable clickRunnable;
	/** max alpha */
	private final int maxAlpha = 255;

	/** current alpha */
	private int alpha = maxAlpha;
	/** current switch state */
	private boolean checked = true;
	/** target switch state, which changes after thumb release */
	private boolean targetChecked;

	/** checked change listener, only called when checked state changed. */
	private OnCheckedChangeListener checkedListener;
	/**
	 * Blocks nested callbacks: a listener that calls setChecked from onCheckedChanged changes the
	 * state, but no listener is called again.
	 */
	private boolean notifying;

	/** base animation velocity */
	private final float baseDistance = 350;
	/**
	 * Animation speed in pixels per second: baseDistance times display density, rounded. For
	 * example, 350 at density 2 gives 700.
	 */
	private float animDistance;

	/**
	 * Default size in pixels. Its 82:50 ratio is the shape that sizes from attributes are fitted
	 * to.
	 */
	private final int defaultWidth = 82;
	private final int defaultHeight = 50;

	/**
	 * Runs Runnables sent by postRunnableDelayed on the thread that created the view.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RUN:
				if (msg.obj != null) {
					Runnable runnable = (Runnable) msg.obj;
					runnable.run();
				}
				break;

			default:
				break;
			}
		};
	};

	private static final int MSG_RUN = 1000;

	/**
	 * A second listener, settable only from this package and notified after checkedListener.
	 */
	private OnCheckedChangeListener widgetCheckedListener;

	public UISwitchButton(Context context, AttributeSet attrs) {
		// Passes the platform checkbox style as the default style attribute.
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttrs(context, attrs);

	}

	private void initAttrs(Context context, AttributeSet attrs) {

		paint = new Paint();

		paint.setColor(Color.WHITE);

		Resources resources = context.getResources();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchButton);

		int bmww = typedArray.getDimensionPixelSize(
				R.styleable.SwitchButton_bmWidth, 0);
		int bmhh = typedArray.getDimensionPixelSize(
				R.styleable.SwitchButton_bmHeight, 0);

		typedArray.recycle();

		int w, h;
		// Keeps the requested size inside the 82:50 ratio by trimming the side that is too long.
		// For example, 200x100 (ratio 2 > 1.64) becomes 164x100, and 100x100 becomes 100x60. A
		// missing or zero attribute falls back to 82x50.
		if (bmww > 0 && bmhh > 0) {

			if (bmww / (float) bmhh > defaultWidth / (float) defaultHeight) {

				w = (int) (bmhh * (defaultWidth / (float) defaultHeight));
				h = bmhh;
			} else if (bmww / (float) bmhh < defaultWidth
					/ (float) defaultHeight) {
				w = bmww;
				h = (int) (bmww / (defaultWidth / (float) defaultHeight));
			} else {
				w = bmww;
				h = bmhh;
			}
		} else {

			w = defaultWidth;
			h = defaultHeight;
		}

		pressTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		bgOnBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_bg_oriange);
		bgOffBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_bg_white);
		thumbNormalBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_normal);
		thumbPressedBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_pressed);

		// backgrounds are scaled to w,h, thumbs to a square of h,h
		bgOnBitmap = Bitmap.createScaledBitmap(bgOnBitmap, w, h, true);
		bgOffBitmap = Bitmap.createScaledBitmap(bgOffBitmap, w, h, true);
		thumbNormalBitmap = Bitmap.createScaledBitmap(thumbNormalBitmap, h, h,
				true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap, h,
				h, true);

		thumbBitmap = thumbNormalBitmap;

		// The starting background and thumb position follow the initial value of checked.
		backgroundBitmap = checked ? bgOnBitmap : bgOffBitmap;

		viewWidth = bgOnBitmap.getWidth();
		viewHeight = bgOnBitmap.getHeight();

		thumbWidth = thumbNormalBitmap.getWidth();
		minThumbX = 0;

		// The thumb travels from 0 to viewWidth minus thumbWidth; at 82x50 that range is 0 to 32.
		maxThumbX = viewWidth - thumbWidth;

		thumbX = checked ? maxThumbX : minThumbX;

		// calculate animation velocity by metrics and base distance
		animDistance = (int) (resources.getDisplayMetrics().density
				* baseDistance + 0.5f);

		bounds = new RectF(0, 0, viewWidth, viewHeight);

	}

	@Override
	public void setEnabled(boolean enabled) {

		// A disabled switch draws at a third of full opacity (255/3 = 85) through the layer alpha
		// in onDraw.
		alpha = enabled ? maxAlpha : maxAlpha / 3;

		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {

		return checked;
	}

	@Override
	public void toggle() {

		setChecked(!checked);
	}

	private void setCheckedDelayed(final boolean checked) {

		// The change is posted 10 ms later on the view's message queue, so setChecked and the
		// listeners run outside the animation step that reached the end.
		postDelayed(new Runnable() {

			@Override
			public void run() {

				setChecked(checked);
			}
		}, 10);
	}

	@Override
	public void setChecked(boolean checked) {

		// Only a real change moves the thumb, swaps the background and notifies listeners; setting
		// the current state again does nothing.
		if (this.checked != checked) {

			this.checked = checked;
			thumbX = checked ? maxThumbX : minThumbX;
			backgroundBitmap = checked ? bgOnBitmap : bgOffBitmap;

			invalidate();

			if (!notifying) {
				notifying = true;

				if (checkedListener != null) {
					checkedListener.onCheckedChanged(this, this.checked);
				}
				if (widgetCheckedListener != null)
					widgetCheckedListener.onCheckedChanged(this, this.checked);

				notifying = false;
			}
		}
	}

	/**
	 * Moves the thumb and background to the off look without changing checked or notifying anyone,
	 * so isChecked keeps its previous value.
	 */
	public void resetToOff() {

		thumbX = minThumbX;
		backgroundBitmap = bgOffBitmap;
		invalidate();
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {

		this.checkedListener = listener;
	}
	void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {

		this.widgetCheckedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// These offsets from the down point are only read at ACTION_UP.
		float deltaX = Math.abs(x - downX);
		float deltaY = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			ViewParent parent = getParent();

			if (parent != null) {
				// Stops a scrolling parent from taking over the gesture, so horizontal drags reach
				// the switch.
				parent.requestDisallowInterceptTouchEvent(true);
			}

			downX = x;
			downY = y;

			thumbBitmap = thumbPressedBitmap;

			// A drag starts from the resting end for the current state, not from where the thumb
			// was last drawn.
			downThumbX = checked ? maxThumbX : minThumbX;
			break;

		case MotionEvent.ACTION_MOVE:

			float eventDuration = event.getEventTime() - event.getDownTime();

			// The thumb follows the finger's offset from the down point and is clamped to the
			// track. targetChecked then turns true once the thumb's centre passes the middle,
			// which for 82x50 means thumbX > 16.
			thumbX = downThumbX + event.getX() - downX;

			if (thumbX >= maxThumbX) {
				thumbX = maxThumbX;
			}

			if (thumbX <= minThumbX) {
				thumbX = minThumbX;
			}

			// if is click, thumb turn
			// if moving, thumb following
			targetChecked = thumbX > viewWidth / 2 - thumbWidth / 2;

			break;

		case MotionEvent.ACTION_UP:

			thumbBitmap = thumbNormalBitmap;

			float duration = event.getEventTime() - event.getDownTime();

			// A release counts as a click only when it stays within touchSlop on both axes and
			// ends before pressTimeout. A click posts ClickRunnable and falls back to a direct
			// performClick if posting fails. Any other release animates to targetChecked.
			if (deltaY < touchSlop && deltaX < touchSlop
					&& duration < pressTimeout) {

				if (clickRunnable == null) {
					clickRunnable = new ClickRunnable();

				}
				// it's click then start clickRunnable callback menthod
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {

				// touch move, animation for pull back or pull to front
				animateTo(targetChecked);
			}
			break;
		}

		invalidate();

		// Returns isEnabled, so a disabled switch reports the event as unhandled even though the
		// thumb handling above has already run.
		return isEnabled();
	}

	/**
	 * Called from ClickRunnable
	 */
	@Override
	public boolean performClick() {

		// A click animates toward the opposite state; checked changes only when the animation
		// reaches an end.
		animateTo(!checked);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing into a layer with the current alpha fades the background and thumb together when
		// the switch is disabled.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);

		// draw the background first
		canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

		// thumbX is changeable
		canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed by the scaled bitmaps, whatever the measure specs passed in.
		setMeasuredDimension((int) viewWidth, (int) viewHeight);
	}

	private void animateTo(boolean dest) {

		// The first step runs at once, and the following steps run every FRAME_INTERVAL through
		// the handler until animating is cleared.
		animating = true;

		animVelocity = dest ? animDistance : -animDistance;
		animPosition = thumbX;

		final AnimationRunnable animtaionRunnable = new AnimationRunnable();
		animtaionRunnable.run();
	}

	private void stopAnimation() {

		animating = false;
	}

	private void animateStep() {

		// Each step moves the thumb by velocity × 16 ms / 1000. For example, 700 px/s gives 11.2
		// px per frame, so a 32 px track takes about 3 steps.
		animPosition += animVelocity * FRAME_INTERVAL / 1000;

		// Reaching or passing either end stops the loop, snaps the thumb to that end and schedules
		// setChecked for that side.
		if (animPosition <= minThumbX) {

			stopAnimation();
			animPosition = minThumbX;
			setCheckedDelayed(false);
		} else if (animPosition >= maxThumbX) {

			stopAnimation();
			animPosition = maxThumbX;
			setCheckedDelayed(true);
		}

		thumbX = animPosition;
		// repaint
		invalidate();
	}

	private final class AnimationRunnable implements Runnable {

		@Override
		public void run() {

			// Reposts itself each frame until animateStep clears animating at an end.
			if (animating) {
				animateStep();
				postRunnableDelayed(this);
			}
		}
	}

	private class ClickRunnable implements Runnable {

		@Override
		public void run() {

			performClick();
		}
	}

	/**
	 * Wraps the runnable in a MSG_RUN message delivered after one frame interval; any other
	 * message code is ignored by the handler.
	 */
	public void postRunnableDelayed(Runnable runnable) {
		Message msg = new Message();
		msg.what = MSG_RUN;
		msg.obj = runnable;

		handler.sendMessageDelayed(msg, FRAME_INTERVAL);
	}
}
