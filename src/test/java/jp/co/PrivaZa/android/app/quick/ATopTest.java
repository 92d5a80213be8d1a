/*
 * Robolectric tests of the ATop screen. Each test starts the screen through launch(), which finds
 * the launcher activity in the manifest and runs it to the resumed state. Tests then drive views
 * by id and check results through Robolectric shadows: drawable resource ids through resIdOf and
 * bitmapResIdOf, dialogs through ShadowAlertDialog, and started intents through the activity
 * shadow. The hour test changes the JVM default time zone, which is process-wide state, and
 * restores it in a finally block.
 */
package jp.co.PrivaZa.android.app.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ATopTest {

	/** Starts the activity that the manifest's launcher intent names, as a device would. */
	static ActivityController<? extends ATop> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher activity is not ATop or a subclass,
		// so a wrong manifest entry fails here rather than at a later cast.
		Class<? extends ATop> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(ATop.class);
		// setup() runs create, start, postCreate, resume and visible, so views and listeners are
		// in place before a test touches them.
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/**
	 * Robolectric records the resource id a drawable was loaded from, which lets tests compare
	 * drawables by id.
	 */
	static int resIdOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * An ImageView set from a bitmap resource holds a BitmapDrawable, so the id is read from the
	 * bitmap's shadow; any other drawable type makes these casts throw.
	 */
	static int bitmapResIdOf(View image) {
		return shadowOf(((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void startsFromLauncherIntent() throws Exception {
		ATop top = launch().get();
		assertNotNull(top.moveImg.getBackground());
		assertNotNull(top.findViewById(R.id.top_fl).getBackground());
		FrameLayout banner = top.findViewById(R.id.top_affili_layout);
		// The ad banner must be the first child of the banner frame.
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void backgroundFollowsTheHour() throws Exception {
		ATop top = launch().get();
		// Hours on each side of every change: bg_a from 4 through 10, bg_b from 11 through 16, and
		// bg_c at 17 and at 3.
		int[][] hourAndBackground = { { 3, R.drawable.bg_c }, { 4, R.drawable.bg_a }, { 10, R.drawable.bg_a },
				{ 11, R.drawable.bg_b }, { 16, R.drawable.bg_b }, { 17, R.drawable.bg_c } };
		TimeZone zone = TimeZone.getDefault();
		try {
			for (int[] pair : hourAndBackground) {
				// A zone in which it is now half past the hour wanted.
				Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				// Offset in minutes from UTC that makes local time hour:30, folded into 0 to 1439
				// by floorMod; e.g. UTC 22:10 and hour 3 give 210 - 1320 - 10 = -1120, floorMod
				// 320, so GMT+05:20 reads 03:30.
				int offset = Math.floorMod(pair[0] * 60 + 30
						- utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE), 24 * 60);
				// The offset is never negative and at most 23:59, which the GMT custom zone id
				// accepts; the half-hour margin keeps the hour from rolling over before the check.
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
				// The same activity is reused for every hour, and only setTimeBackground is rerun.
				top.setTimeBackground();
				assertEquals("hour " + pair[0], pair[1], resIdOf(top.findViewById(R.id.top_fl).getBackground()));
			}
		} finally {
			// Without this, every later test in the JVM would run in the last zone set.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void soundSwitchShowsTheRingerModeAndFlipsOnTap() throws Exception {
		View sound = launch().get().findViewById(R.id.top_img_sound);
		// Robolectric starts with the ringer in normal mode, when the switch shows on1; a tap
		// flips it to of1.
		assertEquals(R.drawable.on1, bitmapResIdOf(sound));
		sound.performClick();
		assertEquals(R.drawable.of1, bitmapResIdOf(sound));

		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// A fresh launch in silent mode shows of1, so the icon follows the ringer mode at start
		// and not only taps.
		assertEquals(R.drawable.of1, bitmapResIdOf(launch().get().findViewById(R.id.top_img_sound)));
	}

	@Test
	public void storeLinkOpensTheStorePageWithoutAsking() throws Exception {
		ATop top = launch().get();
		top.findViewById(R.id.top_img_toadd).performClick();
		// getNextStartedActivity consumes the intent it returns, so each call sees the next one or
		// null.
		Intent started = shadowOf(top).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=example-developer", started.getDataString());
		// Unlike the app images below, this link opens no confirmation dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appImagesAskThenOpenTheirOwnPages() throws Exception {
		ATop top = launch().get();
		int[][] imageAndPage = { { R.id.img_hgame, R.string.pa_h_gamec }, { R.id.img_hmemo, R.string.pa_h_memo },
				{ R.id.img_hwid, R.string.pa_h_widget }, { R.id.img_htax, R.string.pa_h_tax },
				{ R.id.img_hbmi, R.string.pa_h_bmi }, { R.id.img_hpaint, R.string.pa_h_paint } };
		for (int[] pair : imageAndPage) {
			top.findViewById(pair[0]).performClick();
			// Each click shows a new dialog, which becomes the latest one checked here.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(top.getString(R.string.goapp), shadowOf(dialog).getMessage());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling the main looper lets work posted by the button click finish before the intent
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(top).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(top.getString(pair[1]), started.getDataString());
		}

		top.findViewById(R.id.img_hmemo).performClick();
		// Declining with the negative button must start nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(top).getNextStartedActivity());
	}

	@Test
	public void radioButtonsPickTheImageAndResetItsScale() throws Exception {
		ATop top = launch().get();
		RadioGroup group = top.findViewById(R.id.top_rG);
		int[] buttons = { R.id.rB_img_a, R.id.rB_img_b, R.id.rB_img_c, R.id.rB_img_d };
		int[] animations = { R.anim.anim_topa, R.anim.anim_topb, R.anim.anim_topc, R.anim.anim_topd };
		// The first button starts checked, so it is checked last.
		for (int i = buttons.length - 1; i >= 0; i--) {
			// Scale is moved away from 1 before each check, so the reset to 1.0 can be seen.
			top.moveImg.scale = 2.0f;
			group.check(buttons[i]);
			assertEquals(animations[i], resIdOf(top.moveImg.getBackground()));
			assertEquals(1.0f, top.moveImg.scale, 0.0f);
		}
		group.check(R.id.rB_img_d);
		// With no button checked, the image falls back to anim_topa, the same as the first button.
		group.clearCheck();
		assertEquals(R.anim.anim_topa, resIdOf(top.moveImg.getBackground()));
	}

	@Test
	public void closingClearsTheScreen() throws Exception {
		ActivityController<? extends ATop> controller = launch();
		ATop top = controller.get();
		ImageView game = top.findViewById(R.id.img_hgame);
		View link = top.findViewById(R.id.top_img_toadd);
		View background = top.findViewById(R.id.top_fl);
		// The views were captured before destroy so that their cleared state can be read
		// afterwards.
		controller.pause().stop().destroy();
		assertNull(game.getDrawable());
		assertFalse(game.hasOnClickListeners());
		assertFalse(link.hasOnClickListeners());
		assertNull(background.getBackground());
		assertNull(top.moveImg.getBackground());
	}
}
