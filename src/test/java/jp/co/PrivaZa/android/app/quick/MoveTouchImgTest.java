/*
 * Robolectric tests of MoveTouchImg's dragging, pinch scaling, sizing and frame animation, each
 * reaching the view through ATopTest.launch(). Synthetic events from oneFinger and twoFingers go
 * through dispatchTouchEvent, and then the view's position, its scale field and its animation
 * state are read back.
 */
package jp.co.PrivaZa.android.app.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoveTouchImgTest {

	static MotionEvent oneFinger(int action, float x, float y) {
		// A single-pointer event with pointer id 0 and no meta state.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/** Two fingers on one line, the given distance apart. */
	static MotionEvent twoFingers(int action, float distance) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[1].x = distance;
		// Pointer 0 stays at the origin and pointer 1 at (distance, 0), so their span equals
		// distance; the remaining arguments are meta and button state, precision 1 and zero
		// device, edge flags, source and flags.
		return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void oneFingerDragsAtTheSameSizeAndPlaysWhileDown() throws Exception {
		MoveTouchImg img = ATopTest.launch().get().moveImg;
		int left = img.getLeft(), top = img.getTop(), size = img.getWidth();
		// Touching down starts the animation and lifting stops it.
		img.dispatchTouchEvent(oneFinger(MotionEvent.ACTION_DOWN, 100, 100));
		assertTrue(img.animation.isRunning());
		// A move of (40, 30) from the down point shifts the view by the same amount and keeps its
		// size.
		img.dispatchTouchEvent(oneFinger(MotionEvent.ACTION_MOVE, 140, 130));
		assertEquals(left + 40, img.getLeft());
		assertEquals(top + 30, img.getTop());
		assertEquals(size, img.getWidth());
		assertEquals(size, img.getHeight());
		img.dispatchTouchEvent(oneFinger(MotionEvent.ACTION_UP, 140, 130));
		assertFalse(img.animation.isRunning());
	}

	@Test
	public void twoFingersScaleByTheChangeOfTheirDistance() throws Exception {
		MoveTouchImg img = ATopTest.launch().get().moveImg;
		// The pointer-index bits name pointer 1 as the one going down, giving a starting span of
		// 100; the move to 150 then gives scale 150 / 100 = 1.5.
		img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
		img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 150));
		assertEquals(1.5f, img.scale, 0.001f);
		// A span of 0 leaves the scale at 1.5.
		img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0));
		assertEquals(1.5f, img.scale, 0.001f);
		// Lifting the first finger and dragging the second on moves the image by the drag alone.
		MotionEvent up = twoFingers(MotionEvent.ACTION_POINTER_UP, 150);
		up.offsetLocation(-50, 0); // view-local coordinates lie left of the screen's
		img.dispatchTouchEvent(up);
		int left = img.getLeft();
		// The move to 160 is 10 past the remaining finger's x of 150, and the view moves by
		// exactly those 10.
		img.dispatchTouchEvent(oneFinger(MotionEvent.ACTION_MOVE, 160, 0));
		assertEquals(left + 10, img.getLeft());
	}

	@Test
	public void measuresASquareOfFourFifthsOfTheSmallerSide() throws Exception {
		MoveTouchImg img = ATopTest.launch().get().moveImg;
		// Offered 500 by 800, the smaller side, 500, times 4/5 gives 400 for both sides.
		img.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		assertEquals(400, img.getMeasuredWidth());
		assertEquals(400, img.getMeasuredHeight());
	}

	@Test
	public void pausingDuringATouchLeavesTheAnimationStoppedOnItsFirstFrame() throws Exception {
		ActivityController<? extends ATop> controller = ATopTest.launch();
		MoveTouchImg img = controller.get().moveImg;
		img.dispatchTouchEvent(oneFinger(MotionEvent.ACTION_DOWN, 100, 100));
		// After 250 ms the animation shows its second frame, so the later check on frame 0 proves
		// a rewind.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertSame(img.animation.getFrame(1), img.animation.getCurrent());
		// The finger is never lifted, yet after pause and resume the animation stays stopped on
		// frame 0.
		controller.pause().resume();
		assertFalse(img.animation.isRunning());
		assertSame(img.animation.getFrame(0), img.animation.getCurrent());
	}
}
