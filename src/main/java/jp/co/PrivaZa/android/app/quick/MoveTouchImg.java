/*
 * Shows a square frame animation that the user can drag with one finger, and pinch to resize and
 * move with two; it plays only while touched. The constructor loads the animation chosen by
 * imgType as the view background, so animation is non-null before the pause, resume or touch
 * handlers run. onMeasure sets the base side length imgSize, and every move lays the view out
 * again at imgSize times scale. lastX and lastY carry the previous raw finger position between
 * events.
 */
package jp.co.PrivaZa.android.app.quick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MoveTouchImg extends View{

	//各アニメーションID
	private int[] animIds = {R.anim.anim_topa,R.anim.anim_topb,
			R.anim.anim_topc,R.anim.anim_topd};
	/**
	 * Index into animIds; setImgType changes it, and ImgTypeRadioListener passes values from 0 to
	 * 3.
	 */
	private int imgType=0;

	private int lastX, lastY;
	float startDistance;
	float startScale = 1.0f;
	float scale = 1.0f;
	private int imgSize;
	AnimationDrawable animation;

	public MoveTouchImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetAnimation();
	}




	public void resumeAnimation(){
		// Shows the first frame without starting playback; playback starts again on the next touch
		// down.
		animation.selectDrawable(0);
	}
	public void pauseAnimation(){
		animation.stop();
	}
	@SuppressLint("NewApi")
	public void resetAnimation(){
		// Clears the previous drawable before loading the new one, so the old animation is no
		// longer the background.
		if (null != animation) {
			animation = null;
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                setBackgroundDrawable(null);
            } else {
                setBackground(null);
            }
		}
		super.setBackgroundResource(animIds[imgType]);
		// The cast requires each animIds resource to inflate to an AnimationDrawable.
		animation = (AnimationDrawable) getBackground();
	}
	@Override
	protected void onDraw(Canvas c){
		super.onDraw(c);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The side is 80% of the smaller given size; e.g. 1000×600 gives 480, which makes the view
		// square.
		imgSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		imgSize  = (int) (imgSize * 0.8);
		setMeasuredDimension(imgSize, imgSize);
	}



	@Override
	public boolean onTouchEvent(MotionEvent event){
		int eventAction = event.getActionMasked();
		int pointersCount = event.getPointerCount();

		if(pointersCount == 2){
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			float distance = (float) Math.sqrt(x * x + y * y);
			// The midpoint is in view coordinates; adding getLeft and getTop below turns it into
			// parent coordinates.
			float centerX = (event.getX(0) + event.getX(1)) / 2.0f;
			float centerY = (event.getY(0) + event.getY(1)) / 2.0f;
      switch (eventAction) {
      case MotionEvent.ACTION_POINTER_DOWN:
          // Saving the scale and the finger gap at the start lets each move scale relative to the
          // start of the pinch, not to the previous event.
          startScale = scale;
          startDistance = distance;
          animation.start();
          break;
      case MotionEvent.ACTION_POINTER_UP:
          animation.stop();
          // The one-finger drag goes on from the raw screen position of the finger that stays.
          int stay = 1 - event.getActionIndex();
          // With exactly two pointers the lifted index is 0 or 1, so stay is the other one; rawX
          // minus getX is the view-to-screen offset of the first pointer.
          lastX = (int) (event.getX(stay) + event.getRawX() - event.getX());
          lastY = (int) (event.getY(stay) + event.getRawY() - event.getY());
          break;
      case MotionEvent.ACTION_MOVE:
					// Guards against division by zero when the fingers coincide; e.g.
					// startDistance 100, startScale 1 and distance 150 give scale 1.5.
					if (distance > 0 && startDistance > 0) {
						scale = distance / startDistance * startScale;
						}
					// Centres the scaled square on the finger midpoint: with imgSize 480 and scale
					// 1.5 the side is 720, so left sits 360 px left of the midpoint.
					int left = (int) (this.getLeft() + centerX - (imgSize * scale / 2));
					int top = (int) (this.getTop() + centerY - (imgSize * scale / 2));
					int right = (int) (left + (imgSize * scale));
					int bottom = (int) (top + (imgSize * scale));
					// Skips the layout when scaling leaves no positive width or height.
					if (left < right && top < bottom) {
						this.layout(left, top, right, bottom);
					}
					break;
      default:
          break;
      }

		} else if(pointersCount == 1){
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			int dx, dy;
			// With one pointer getAction equals the masked action, so DOWN, UP and MOVE match
			// directly.
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				animation.start();
				break;
			case MotionEvent.ACTION_UP:
				animation.stop();
				break;
			case MotionEvent.ACTION_MOVE:
				// The delta is measured since the previous event; e.g. raw x going from 100 to 130
				// shifts the view 30 px right, and the size keeps the current pinch scale.
				dx = rawX - lastX;
				dy = rawY - lastY;

				int left = getLeft() + dx;
				int top = getTop() + dy;
				int right = (int) (left + imgSize * scale);
				int bottom = (int) (top + imgSize * scale);

				this.layout(left, top, right, bottom);
			break;
			default:
				break;
			}
			// Updated after every single-pointer event, including DOWN, so the first move measures
			// from the touch-down point.
			lastX = rawX;
			lastY = rawY;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	public void setImgType(int type){
		imgType = type;
		// Resets the pinch scale so the new animation is dragged at base size.
		scale = 1.0f;
		resetAnimation();
	}
}
