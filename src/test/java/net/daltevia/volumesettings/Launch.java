/*
 * Starts the app's launcher activity in a Robolectric device of 360 by 640 dp and draws its window
 * into a PNG using native graphics. VolumeActivityTest reuses start(), so both classes open the
 * app the same way.
 */
package net.daltevia.volumesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric, run only by name: mvn test -Dtest=Launch. It starts the activity
 * that the manifest's launcher intent names and saves a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {
	/** Starts the activity as Android's launcher does, from the MAIN/LAUNCHER intent, and shows it. */
	static ActivityController<? extends Activity> start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// This is null when the manifest declares no MAIN/LAUNCHER activity, and then the next
		// line throws a NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and visible, so the window is attached and shown when
		// the caller gets the activity.
		return Robolectric.buildActivity(activity, intent).setup();
	}

	@Test
	public void screen() throws Exception {
		View screen = start().get().getWindow().getDecorView();
		// The decor view takes its size from the qualifiers above; a zero width or height would
		// make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so the target directory must already
		// exist, as it does under Maven.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
