package jp.co.PrivaZa.android.app.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ATopTest {

	/** Starts the activity that the manifest's launcher intent names, as a device would. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	@Test
	public void startsFromLauncherIntent() throws Exception {
		ATop top = (ATop) launch().get();
		assertNotNull(top.moveImg);
		assertNotNull(top.findViewById(R.id.top_fl).getBackground());
		FrameLayout banner = top.findViewById(R.id.top_affili_layout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
