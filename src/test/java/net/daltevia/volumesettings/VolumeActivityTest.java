/*
 * Robolectric tests that drive the launched activity through taps, menu items, dialogs, broadcasts
 * and key events. They check the AudioManager streams, the ringer mode, the icons and the shared
 * preferences. Before each test, the six streams are set to 1 to 6 and then the app is launched,
 * so the activity reads known, distinct values when it opens. Index i pairs STREAMS with BARS, and
 * a ringer mode value indexes ICONS and ICON_DRAWABLES.
 */
package net.daltevia.volumesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class VolumeActivityTest {
	/**
	 * Order matters: STREAMS[i] is the stream that bar BARS[i] must show and set, and the
	 * preference keys checked below follow the same order.
	 */
	private static final int[] STREAMS = {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION,
			AudioManager.STREAM_SYSTEM, AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL};
	private static final int[] BARS = {R.id.vs_volumebar1, R.id.vs_volumebar2, R.id.vs_volumebar3,
			R.id.vs_volumebar4, R.id.vs_volumebar5, R.id.vs_volumebar6};
	/**
	 * Indexed by ringer mode value: RINGER_MODE_SILENT is 0, VIBRATE is 1 and NORMAL is 2, so
	 * ICONS[mode] is that mode's icon.
	 */
	private static final int[] ICONS = {R.id.vs_imageView3, R.id.vs_imageView2, R.id.vs_imageView1}; // silent, vibrate, normal
	/**
	 * Row m holds the plain drawable in column 0 and the green, selected drawable in column 1.
	 */
	private static final int[][] ICON_DRAWABLES = {
			{R.drawable.volume_ic_volume_off, R.drawable.volume_ic_volume_off_green},
			{R.drawable.volume_ic_vibrate, R.drawable.volume_ic_vibrate_green},
			{R.drawable.volume_ic_volume, R.drawable.volume_ic_volume_green}};

	private AudioManager audio;
	private ActivityController<? extends Activity> controller;
	private Activity activity;

	@Before
	public void start() throws Exception {
		audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
		// This must come before the launch, because the activity reads the volumes when it opens
		// and openShowsModeBarsAndSavesStartSnapshot expects 1 to 6 in its snapshot.
		setVolumes(1);
		controller = Launch.start();
		activity = controller.get();
	}

	/** Gives the six streams distinct volumes first, first+1, ... */
	private void setVolumes(int first) {
		// For example, first = 3 gives ring 3, notification 4, and so on up to voice call 8.
		for (int i = 0; i < STREAMS.length; i++) {
			audio.setStreamVolume(STREAMS[i], first + i, 0);
		}
	}

	private SeekBar bar(int i) {
		return activity.findViewById(BARS[i]);
	}

	/** Moves bar i to the given value as a finger does: a tap at that point of its track. */
	private void slide(int i, int progress) {
		SeekBar bar = bar(i);
		// The track is the width the thumb can travel. It is a float, so the division below keeps
		// fractions; with a track of 300 px, a max of 15 and progress 7, x = paddingLeft + 140.
		float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		float x = bar.getPaddingLeft() + track * progress / bar.getMax();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// The tap is vertically centred so it lands inside the bar. DOWN followed by UP at the
			// same x lets the bar map x back to a progress value.
			bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
		}
	}

	private void assertBarsShowStreams(int count) {
		for (int i = 0; i < count; i++) {
			// Callers pass 3 after a ringer change, so only the ring, notification and system bars
			// are compared then.
			assertEquals("bar " + (i + 1), audio.getStreamVolume(STREAMS[i]), bar(i).getProgress());
		}
	}

	private void assertVolumes(int first) {
		for (int i = 0; i < STREAMS.length; i++) {
			assertEquals("stream of bar " + (i + 1), first + i, audio.getStreamVolume(STREAMS[i]));
		}
		assertBarsShowStreams(STREAMS.length);
	}

	/** Only the icon of the given ringer mode is green. */
	private void assertIcons(int mode) {
		for (int m = 0; m < ICONS.length; m++) {
			ImageView icon = activity.findViewById(ICONS[m]);
			int expected = ICON_DRAWABLES[m][m == mode ? 1 : 0];
			// The shadow reports the resource id the drawable was built from, which tells the
			// green look from the plain one.
			assertEquals("icon of mode " + m, expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	private void selectMenu(int id) {
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		// Work that the menu action posts, such as showing a dialog, runs only when the main
		// looper idles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog dialog(int title) {
		// Only the newest AlertDialog is checked, so each test looks at the dialog its last action
		// opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openShowsModeBarsAndSavesStartSnapshot() {
		assertIcons(AudioManager.RINGER_MODE_NORMAL);
		for (int i = 0; i < STREAMS.length; i++) {
			assertEquals("max of bar " + (i + 1), audio.getStreamMaxVolume(STREAMS[i]), bar(i).getMax());
		}
		assertVolumes(1);
		SharedPreferences prefs = activity.getSharedPreferences("VolumeSetting", Context.MODE_PRIVATE);
		String[] keys = {"Stream_Ring", "Stream_Notification", "Stream_System", "Stream_Alarm", "Stream_Music", "Stream_Voice"};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], i + 1, prefs.getInt(keys[i], -1));
		}
	}

	@Test
	public void ringerIconSetsModeAndReadsBackBars() {
		for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL}) {
			// These volumes are set after launch, so the bars pass only if the click reads the
			// streams again: silent gives 2 to 7, vibrate 3 to 8, normal 4 to 9.
			setVolumes(mode + 2);
			activity.findViewById(ICONS[mode]).performClick();
			assertEquals(mode, audio.getRingerMode());
			assertIcons(mode);
			assertBarsShowStreams(3);
		}
	}

	@Test
	public void barSetsItsStream() {
		for (int i = 0; i < STREAMS.length; i++) {
			// The targets 7, 6, 5, 4, 3, 2 differ per bar, so a bar that writes into another bar's
			// stream fails the check below.
			slide(i, 7 - i);
		}
		for (int i = 0; i < STREAMS.length; i++) {
			assertEquals("stream of bar " + (i + 1), 7 - i, audio.getStreamVolume(STREAMS[i]));
		}
	}

	@Test
	public void saveStoresModeAndVolumes() {
		activity.findViewById(R.id.vs_imageView2).performClick();
		activity.findViewById(R.id.vs_button1).performClick();
		assertEquals(activity.getString(R.string.profile_saved), ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = activity.getSharedPreferences("VolumeSetting", Context.MODE_PRIVATE);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, prefs.getInt("Ringer_Mode_Profile", -1));
		// The voice call stream is sixth in STREAMS, so setVolumes(1) left it at 6.
		assertEquals(6, prefs.getInt("Stream_Voice_Profile", -1));
	}

	@Test
	public void restoreAppliesSavedProfile() {
		// A profile of vibrate mode with volumes 1 to 6 is saved; the state is then changed to
		// silent with every bar at 0, so the restore must undo both.
		activity.findViewById(R.id.vs_imageView2).performClick();
		activity.findViewById(R.id.vs_button1).performClick();
		activity.findViewById(R.id.vs_imageView3).performClick();
		for (int i = 0; i < STREAMS.length; i++) {
			slide(i, 0);
		}
		activity.findViewById(R.id.vs_button2).performClick();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertIcons(AudioManager.RINGER_MODE_VIBRATE);
		assertVolumes(1);
		assertEquals(activity.getString(R.string.profile_restored), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restoreWithoutProfileOnlyShowsDialog() {
		// No save happened in this test, so there is no profile: the dialog appears, and the mode,
		// volumes and toast stay untouched.
		activity.findViewById(R.id.vs_button2).performClick();
		AlertDialog dialog = dialog(R.string.app_check_profile_titel);
		TextView text = dialog.findViewById(R.id.text);
		assertEquals(Html.fromHtml(activity.getString(R.string.app_check_profile_msg)).toString(), text.getText().toString());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertVolumes(1);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aboutShowsIconTitleAndRenderedHtml() {
		selectMenu(R.id.menu_info);
		AlertDialog dialog = dialog(R.string.app_info_volume_titel);
		assertEquals(R.drawable.icon_volume, shadowOf(dialog).getIconId());
		String shown = ((TextView) dialog.findViewById(R.id.text)).getText().toString();
		assertEquals(Html.fromHtml(activity.getString(R.string.app_info_volume_msg)).toString(), shown);
		// A '<' would mean the message was shown as raw markup instead of rendered HTML.
		assertFalse(shown.contains("<"));
	}

	@Test
	public void resetReturnsToStartSnapshotOnOkOnly() {
		for (int i = 0; i < STREAMS.length; i++) {
			slide(i, 7);
		}
		selectMenu(R.id.menu_reset);
		// Cancelling must leave the volumes at 7; OK must bring back the 1 to 6 snapshot taken
		// when the activity opened.
		click(dialog(R.string.menu_reset_dialogs_titel), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertBarsShowStreams(STREAMS.length);

		selectMenu(R.id.menu_reset);
		click(dialog(R.string.menu_reset_dialogs_titel), AlertDialog.BUTTON_POSITIVE);
		assertVolumes(1);
	}

	@Test
	public void exitFinishes() {
		selectMenu(R.id.menu_exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ringerModeChangedElsewhereUpdatesIconsAndBars() {
		for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL}) {
			audio.setRingerMode(mode);
			setVolumes(mode + 2);
			activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
			// The broadcast reaches the activity's receiver only once the main looper runs.
			shadowOf(Looper.getMainLooper()).idle();
			assertIcons(mode);
			assertBarsShowStreams(3);
		}
		// A rotation recreates the activity: only the new one may still listen.
		controller.recreate();
		// One receiver means the destroyed activity unregistered its own and only the new one
		// listens.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)).size());
	}

	@Test
	public void volumeKeysReadBackAllBars() {
		int first = 2;
		for (int key : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
			// The starting values are 2 to 7 before VOLUME_UP and 3 to 8 before VOLUME_DOWN, both
			// set outside the app, so every bar must be read back after the key.
			setVolumes(first++);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			assertBarsShowStreams(STREAMS.length);
		}
	}
}
