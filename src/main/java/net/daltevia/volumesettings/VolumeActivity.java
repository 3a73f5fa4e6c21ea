/*
 * Shows six seek bars tied to the ring, notification, system, alarm, music and voice call streams,
 * and three images that pick the ringer mode, and keeps both in step with the system's
 * AudioManager. onCreate stores the current volumes, registers a receiver for ringer mode changes
 * and wires the listeners; onDestroy removes the receiver. Two buttons save and restore a profile
 * of ringer mode plus six volumes, and a menu entry, after a confirmation dialog, puts the volumes
 * back to the values stored in onCreate. Both sets live in one private preferences file under
 * different keys. Only a move by the user on a bar changes a stream; every other setProgress call
 * mirrors what the system reports.
 */
package net.daltevia.volumesettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class VolumeActivity extends Activity {
	/**
	 * Name of the preferences file used by saveProfile, restoreProfile, saveStartSettings and
	 * ResetSeekbars. Keys ending in "_Profile" hold the saved profile and keys without that suffix
	 * hold the volumes stored in onCreate, so writing one set never overwrites the other.
	 */
	private static final String PREFS_NAME = "VolumeSetting";

	/**
	 * Set once in onCreate before any other method runs; every read and change of ringer mode or
	 * stream volume in this class goes through it.
	 */
	private AudioManager amanager;
	/**
	 * Bars 1 to 6 stand for the ring, notification, system, alarm, music and voice call streams in
	 * that order. Every method here repeats that mapping, so a change to it must be made in all of
	 * them.
	 */
	private SeekBar volumeBar1, volumeBar2, volumeBar3, volumeBar4, volumeBar5, volumeBar6;
	/**
	 * Images 1, 2 and 3 select normal, vibrate and silent mode. In each branch that sets icons,
	 * exactly one of the three gets its green drawable, which marks the active mode.
	 */
	private ImageView imageView1, imageView2, imageView3;
	private ImageButton button1, button2;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private BroadcastReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume_main);
		imageView1 = findViewById(R.id.vs_imageView1);
		imageView2 = findViewById(R.id.vs_imageView2);
		imageView3 = findViewById(R.id.vs_imageView3);
		button1 = findViewById(R.id.vs_button1);
		button2 = findViewById(R.id.vs_button2);
		volumeBar1 = findViewById(R.id.vs_volumebar1);
		volumeBar2 = findViewById(R.id.vs_volumebar2);
		volumeBar3 = findViewById(R.id.vs_volumebar3);
		volumeBar4 = findViewById(R.id.vs_volumebar4);
		volumeBar5 = findViewById(R.id.vs_volumebar5);
		volumeBar6 = findViewById(R.id.vs_volumebar6);
		// Must be assigned before saveStartSettings below, which reads the volumes through it.
		// Because that call runs on every onCreate, a recreated activity replaces the stored start
		// volumes with the volumes of that moment.
		amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// Save start settings
		saveStartSettings();
		
		// Register broadcastreceiver if user changes value of RingMode in settings or with other app
		receiver = new BroadcastReceiver() {
			// Runs when the ringer mode changes from outside this screen as well. It reads the
			// mode again, redraws the three icons and refreshes only bars 1 to 3, the same bars
			// the mode handlers refresh. A mode outside the three known constants falls to default
			// and leaves the view as it was.
			public void onReceive(android.content.Context context, Intent intent) {
				switch (amanager.getRingerMode()) {
					case AudioManager.RINGER_MODE_SILENT:
						imageView1.setImageResource(R.drawable.volume_ic_volume);
						imageView2.setImageResource(R.drawable.volume_ic_vibrate);
						imageView3.setImageResource(R.drawable.volume_ic_volume_off_green);
						amanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
						volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
						volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						imageView1.setImageResource(R.drawable.volume_ic_volume);
						imageView2.setImageResource(R.drawable.volume_ic_vibrate_green);
						imageView3.setImageResource(R.drawable.volume_ic_volume_off);
						amanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
						volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
						volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						imageView1.setImageResource(R.drawable.volume_ic_volume_green);
						imageView2.setImageResource(R.drawable.volume_ic_vibrate);
						imageView3.setImageResource(R.drawable.volume_ic_volume_off);
						amanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
						volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
						volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
						break;
					default:
						break;
		        }
		    }
		};
		// The receiver is registered with the activity's context and unregistered in onDestroy, so
		// it lives as long as this instance does.
		registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		
		// Image actions
		setImageViews();

		// Each image only calls its mode handler; those handlers change the system mode and redraw
		// the icons and bars themselves.
		imageView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setSettingsRingModeNormal();
			}
		});

		imageView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setSettingsRingModeVibrate();
			}
		});

		imageView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setSettingsRingModeSilent();
			}
		});

		// Volume bars STREAM_RING
		volumeBar1.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_RING));
		// The max is taken from the stream, so bar progress and volume index share one scale: with
		// a stream max of 7, progress runs 0 to 7 and progress 4 is index 4. The max is set before
		// the progress so the first value is placed on that scale. One key step moves the volume
		// by one level. The listener is attached only after the first setProgress, so filling in
		// the start value writes nothing back to the stream.
		volumeBar1.setKeyProgressIncrement(1);
		volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
		volumeBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Only a move by the user sets the stream. The setProgress calls elsewhere in this class
			// only show volumes that the system already holds.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The two flags are combined bitwise, so a user move both plays a sample sound and
				// shows the system volume panel. Dragging to 3 sets the ring stream to index 3.
				if (fromUser) amanager.setStreamVolume(AudioManager.STREAM_RING, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			}
		});

		// Volume bars STREAM_NOTIFICATION
		volumeBar2.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
		// Same setup as bar 1, bound to the notification stream.
		volumeBar2.setKeyProgressIncrement(1);
		volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		volumeBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) amanager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			}
		});

		// Volume bars STREAM_SYSTEM
		volumeBar3.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
		volumeBar3.setKeyProgressIncrement(1);
		volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
		volumeBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) amanager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			}
		});

		// Volume bars STREAM_ALARM
		volumeBar4.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
		// Bars 4 to 6 are not touched by the ringer mode handlers or the receiver. Only onKeyDown,
		// restoreProfile and ResetSeekbars refresh them.
		volumeBar4.setKeyProgressIncrement(1);
		volumeBar4.setProgress(amanager.getStreamVolume(AudioManager.STREAM_ALARM));
		volumeBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) amanager.setStreamVolume(AudioManager.STREAM_ALARM, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			}
		});

		// Volume bars STREAM_MUSIC
		volumeBar5.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar5.setKeyProgressIncrement(1);
		volumeBar5.setProgress(amanager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) amanager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			}
		});

		// Volume bars STREAM_VOICE_CALL
		volumeBar6.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
		volumeBar6.setKeyProgressIncrement(1);
		volumeBar6.setProgress(amanager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		volumeBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) amanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
			}
		});


		// button1 writes the profile; button2 reads it back and applies it.
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				saveProfile();
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				restoreProfile();
			}
		});
	}
	
	/**
	 * Icons first, then the mode, then the bars. The volumes are read after setRingerMode so the
	 * bars show whatever the system reports under the new mode. The vibrate and silent handlers
	 * below follow the same order.
	 */
	private void setSettingsRingModeNormal() {
		imageView1.setImageResource(R.drawable.volume_ic_volume_green);
		imageView2.setImageResource(R.drawable.volume_ic_vibrate);
		imageView3.setImageResource(R.drawable.volume_ic_volume_off);
		amanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
		volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));		
	}
	
	/**
	 * Vibrate mode, with the same order as the normal mode handler.
	 */
	private void setSettingsRingModeVibrate() {
		imageView1.setImageResource(R.drawable.volume_ic_volume);
		imageView2.setImageResource(R.drawable.volume_ic_vibrate_green);
		imageView3.setImageResource(R.drawable.volume_ic_volume_off);
		amanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
		volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));		
	}
	
	/**
	 * Silent mode, with the same order as the normal mode handler.
	 */
	private void setSettingsRingModeSilent() {
		imageView1.setImageResource(R.drawable.volume_ic_volume);
		imageView2.setImageResource(R.drawable.volume_ic_vibrate);
		imageView3.setImageResource(R.drawable.volume_ic_volume_off_green);
		amanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
		volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));		
	}
	
	/**
	 * Stores the current ringer mode and all six volumes under the "_Profile" keys. commit writes
	 * synchronously, so the data is on disk before the toast appears. A second save overwrites the
	 * first; only one profile exists.
	 */
	protected void saveProfile() {
		String profile_saved = getResources().getString(R.string.profile_saved);
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("Ringer_Mode_Profile", amanager.getRingerMode());
		editor.putInt("Stream_Ring_Profile", amanager.getStreamVolume(AudioManager.STREAM_RING));
		editor.putInt("Stream_Notification_Profile", amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		editor.putInt("Stream_System_Profile", amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
		editor.putInt("Stream_Alarm_Profile", amanager.getStreamVolume(AudioManager.STREAM_ALARM));
		editor.putInt("Stream_Music_Profile", amanager.getStreamVolume(AudioManager.STREAM_MUSIC));
		editor.putInt("Stream_Voice_Profile", amanager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

		editor.commit();
		
		Toast.makeText(this, profile_saved, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The default 3 matches none of the ringer mode constants 0, 1 and 2, so it signals that no
	 * profile was ever saved; then only the explanatory dialog is shown and nothing changes.
	 * Otherwise, for a stored 1 the vibrate icons are drawn and vibrate mode is set, then the six
	 * stored volumes are applied and all bars refreshed. A stored mode outside 0 to 2 skips the
	 * icon and mode branches but still applies the volumes.
	 */
	protected void restoreProfile() {
		String profile_restored = getResources().getString(R.string.profile_restored);
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int ring_mode = settings.getInt("Ringer_Mode_Profile", 3);
		
		if (ring_mode == 3) {
			showProfileDialog();
		} else {
			if (ring_mode == AudioManager.RINGER_MODE_SILENT) {
				imageView1.setImageResource(R.drawable.volume_ic_volume);
				imageView2.setImageResource(R.drawable.volume_ic_vibrate);
				imageView3.setImageResource(R.drawable.volume_ic_volume_off_green);
				amanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
				
			if (ring_mode == AudioManager.RINGER_MODE_VIBRATE) {
				imageView1.setImageResource(R.drawable.volume_ic_volume);
				imageView2.setImageResource(R.drawable.volume_ic_vibrate_green);
				imageView3.setImageResource(R.drawable.volume_ic_volume_off);
				amanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			}
	
			if (ring_mode == AudioManager.RINGER_MODE_NORMAL) {
				imageView1.setImageResource(R.drawable.volume_ic_volume_green);
				imageView2.setImageResource(R.drawable.volume_ic_vibrate);
				imageView3.setImageResource(R.drawable.volume_ic_volume_off);
				amanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
			
			// Applied after the ringer mode. A volume key missing from the file reads as 0. Only
			// FLAG_PLAY_SOUND is passed, so no volume panel appears here.
			amanager.setStreamVolume(AudioManager.STREAM_RING, settings.getInt("Stream_Ring_Profile", 0), AudioManager.FLAG_PLAY_SOUND);
			amanager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, settings.getInt("Stream_Notification_Profile", 0), AudioManager.FLAG_PLAY_SOUND);
			amanager.setStreamVolume(AudioManager.STREAM_SYSTEM, settings.getInt("Stream_System_Profile", 0), AudioManager.FLAG_PLAY_SOUND);
			amanager.setStreamVolume(AudioManager.STREAM_ALARM, settings.getInt("Stream_Alarm_Profile", 0), AudioManager.FLAG_PLAY_SOUND);
			amanager.setStreamVolume(AudioManager.STREAM_MUSIC, settings.getInt("Stream_Music_Profile", 0), AudioManager.FLAG_PLAY_SOUND);
			amanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, settings.getInt("Stream_Voice_Profile", 0), AudioManager.FLAG_PLAY_SOUND);
	
			// The bars read back from the system instead of using the stored numbers, so they show
			// what the system actually accepted.
			volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
			volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
			volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
			volumeBar4.setProgress(amanager.getStreamVolume(AudioManager.STREAM_ALARM));
			volumeBar5.setProgress(amanager.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeBar6.setProgress(amanager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	
			Toast.makeText(this, profile_restored, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Stores the six volumes under the keys without suffix for ResetSeekbars. The ringer mode is
	 * not part of this set, so a reset leaves the mode alone.
	 */
	private void saveStartSettings() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt("Stream_Ring", amanager.getStreamVolume(AudioManager.STREAM_RING));
		editor.putInt("Stream_Notification", amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		editor.putInt("Stream_System", amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
		editor.putInt("Stream_Alarm", amanager.getStreamVolume(AudioManager.STREAM_ALARM));
		editor.putInt("Stream_Music", amanager.getStreamVolume(AudioManager.STREAM_MUSIC));
		editor.putInt("Stream_Voice", amanager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		
		editor.commit();
	}
	
	/**
	 * Writes the six volumes stored by saveStartSettings back to the system and then mirrors them
	 * on the bars. Since onCreate always stores them first, the 0 defaults apply only if the file
	 * lacks those keys.
	 */
	protected void ResetSeekbars() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// Flags 0: the reset plays no sound and shows no volume panel.
		amanager.setStreamVolume(AudioManager.STREAM_RING, settings.getInt("Stream_Ring", 0), 0);
		amanager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, settings.getInt("Stream_Notification", 0), 0);
		amanager.setStreamVolume(AudioManager.STREAM_SYSTEM, settings.getInt("Stream_System", 0), 0);
		amanager.setStreamVolume(AudioManager.STREAM_ALARM, settings.getInt("Stream_Alarm", 0), 0);
		amanager.setStreamVolume(AudioManager.STREAM_MUSIC, settings.getInt("Stream_Music", 0), 0);
		amanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, settings.getInt("Stream_Voice", 0), 0);
		
		// The bars only show the restored volumes. Their listeners set no stream, as fromUser is
		// false.
		volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
		volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
		volumeBar4.setProgress(amanager.getStreamVolume(AudioManager.STREAM_ALARM));
		volumeBar5.setProgress(amanager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeBar6.setProgress(amanager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}
	
	/**
	 * Sets only the icons from the current ringer mode and leaves the bars alone; onCreate sets
	 * their values separately. An unknown mode leaves the icons unchanged.
	 */
	private void setImageViews() {
		switch (amanager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				imageView1.setImageResource(R.drawable.volume_ic_volume);
				imageView2.setImageResource(R.drawable.volume_ic_vibrate);
				imageView3.setImageResource(R.drawable.volume_ic_volume_off_green);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				imageView1.setImageResource(R.drawable.volume_ic_volume);
				imageView2.setImageResource(R.drawable.volume_ic_vibrate_green);
				imageView3.setImageResource(R.drawable.volume_ic_volume_off);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				imageView1.setImageResource(R.drawable.volume_ic_volume_green);
				imageView2.setImageResource(R.drawable.volume_ic_vibrate);
				imageView3.setImageResource(R.drawable.volume_ic_volume_off);
				break;
			default:
				break;
        }
	}
	
	/**
	 * The message resource is parsed as HTML and the text view gets a LinkMovementMethod, so links
	 * in it can be tapped. The layout is inflated with a null root because the dialog becomes its
	 * parent. The OK listener is empty; pressing it only closes the dialog.
	 */
	void showInfoDialog() {
		String app_info_volume_titel = getResources().getString(R.string.app_info_volume_titel);
		String app_info_volume_msg = getResources().getString(R.string.app_info_volume_msg);
		    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon_volume);
		builder.setTitle(app_info_volume_titel);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {}
		});
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
   		View layout = inflater.inflate(R.layout.volume_custom_dialog, null);
   		TextView text = layout.findViewById(R.id.text);
   		text.setMovementMethod(LinkMovementMethod.getInstance());
   		text.setText(Html.fromHtml(app_info_volume_msg));
   		builder.setView(layout);
   		builder.show();
	}
	
	/**
	 * Only the OK button calls ResetSeekbars; Cancel closes the dialog and changes nothing. The
	 * message is shown as HTML in the same way as the info dialog.
	 */
	void showResetDialog() {
		String menu_reset_seekbars_titel = getResources().getString(R.string.menu_reset_dialogs_titel);
		String menu_reset_seekbars_msg = getResources().getString(R.string.menu_reset_seekbars_msg);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_info_details);
		builder.setTitle(menu_reset_seekbars_titel);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ResetSeekbars();
				}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {}
		});
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
   		View layout = inflater.inflate(R.layout.volume_custom_dialog, null);
   		TextView text = layout.findViewById(R.id.text);
   		text.setMovementMethod(LinkMovementMethod.getInstance());
   		text.setText(Html.fromHtml(menu_reset_seekbars_msg));
   		builder.setView(layout);
   		builder.show();
	}
	
	/**
	 * Shown by restoreProfile when no profile has been saved; OK only closes it.
	 */
	void showProfileDialog() {
		String app_check_profile_titel = getResources().getString(R.string.app_check_profile_titel);
		String app_check_profile_msg = getResources().getString(R.string.app_check_profile_msg);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(app_check_profile_titel);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {}
		});
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
   		View layout = inflater.inflate(R.layout.volume_custom_dialog, null);
   		TextView text = layout.findViewById(R.id.text);
   		text.setMovementMethod(LinkMovementMethod.getInstance());
   		text.setText(Html.fromHtml(app_check_profile_msg));
   		builder.setView(layout);
   		builder.show();
	}
	
	/**
	 * Refreshes all six bars when a volume key goes down, then passes the key to the superclass
	 * and returns its result, so the event is not marked as handled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			volumeBar1.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
			volumeBar2.setProgress(amanager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
			volumeBar3.setProgress(amanager.getStreamVolume(AudioManager.STREAM_SYSTEM));
			volumeBar4.setProgress(amanager.getStreamVolume(AudioManager.STREAM_ALARM));
			volumeBar5.setProgress(amanager.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeBar6.setProgress(amanager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Unregisters before calling the superclass, pairing with registerReceiver in onCreate.
	 * Without it the receiver would outlive the activity and keep references to its views.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Returning true makes the inflated menu visible.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.volume_menu, menu);
		return true;
	}
	
    /**
     * Known items return true to mark them handled; any other item is passed to the superclass and
     * its result returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_info:
                showInfoDialog();
                break;
            case R.id.menu_reset:
                showResetDialog();
                break;
            case R.id.menu_exit:
            	finish();
            	break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
