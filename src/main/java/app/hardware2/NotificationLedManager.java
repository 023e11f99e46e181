/*
 * Drives the notification LED by posting a lights-only notification whose colour is set on each
 * call. init builds the channel and the notification once from a context. show cancels the
 * previous notification and reposts it in the new colour. Both run under the object lock, so show
 * cannot see a half-built notification.
 */
package app.hardware2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.port.LEDManager;

public class NotificationLedManager extends LEDManager {
	Context 			    context;
	Notification				notification;	
	NotificationManager notificationManager;
	
	@RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN)
	private void configureNotification() {
		if (null == context) {
			return;
		}
		
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Current platforms post a notification only with a channel and a small icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Lights show from the default importance up; the channel stays silent.
			NotificationChannel channel = new NotificationChannel("led", "LED", NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableLights(true);
			channel.setSound(null, null);
			notificationManager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, "led");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_more);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(false);
		notification = builder.build();

		// No vibration, and ledOnMS 1 with ledOffMS 0 keeps the light steady instead of blinking.
		final long[] VIBRATE_PATTERN = {0, 0};
		notification.vibrate  = VIBRATE_PATTERN;
		notification.ledARGB  = 0;
		notification.ledOnMS  = 1;
		notification.ledOffMS = 0;
		notification.flags    = Notification.FLAG_SHOW_LIGHTS;
	}
	
	public void init(Context context) {
		synchronized(this) {
			this.context = context;
			// Any failure here is swallowed and leaves notification null, so every later show does
			// nothing.
			try {
				int sdkVersion = Build.VERSION.SDK_INT;
				if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
					configureNotification();
				}
			} catch(Exception e) {
			}
		}
	}
	
	@Override
	public void show(int red, int green, int blue) {
		synchronized(this) {
			try {
				if (null != notificationManager && null != notification) {
					notificationManager.cancel(1);
					// Components must be 0 to 255 because they are not masked; for example (255,
					// 128, 0) gives 0xffff8000.
					notification.ledARGB = 0xff000000 | (red << 16) | (green << 8) | blue;
					// a black colour turns the LED off
					if ((notification.ledARGB & 0x00ffffff) != 0) {
						notificationManager.notify(1, notification);
					}
				}
			} catch(Exception e) {
			}
		}
	}

}
