/*
 * Receives push messages, turns their JSON payload into a notification when the user has enabled
 * notifications, and reports each new push token to the server. onMessageReceived parses the
 * "message" data entry and hands the title and guid to sendDefaultNotification. That method picks
 * a builder by Android version and by whether the title is empty, then posts the notification.
 * createPendingIntent supplies the tap action that opens the guid in WebActivity, and the
 * NotificationManager and builder live in fields reused across messages.
 */
package com.zenrorix.seithigal.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.activity.WebActivity;
import com.zenrorix.seithigal.model.GcmUpdate;
import com.zenrorix.seithigal.model.NotificationModel;
import com.zenrorix.seithigal.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Fetched from the system on first use in sendDefaultNotification and kept for later messages.
     */
    private NotificationManager notifManager;
    /**
     * Rebuilt on every sendDefaultNotification call; the field only carries it from the branches
     * to the build step.
     */
    NotificationCompat.Builder builder;

    /**
     * Vibration timings in milliseconds; builders that later call setVibrate with the nine-step
     * array end up with that array instead.
     */
    private long[] pattern = {300,300,300,300,300};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Logs the whole data map, then just its "message" entry, each with the notify preference.
        Log.e("FireChatMessagingServic", " onMessageReceived remoteMessage.getNotification() " + remoteMessage.getData() + " PREF_IS_NOTIFY " + Utils.getInstance(MyFirebaseMessagingService.this).getBoolean(Utils.PREF_IS_NOTIFY));
        Log.e("FireChatMessagingServic", " onMessageReceived remoteMessage.getNotification() " + remoteMessage.getData().get("message") + " PREF_IS_NOTIFY " + Utils.getInstance(MyFirebaseMessagingService.this).getBoolean(Utils.PREF_IS_NOTIFY));

        // The payload must carry a "message" entry holding JSON; without one Gson returns null and
        // the message is ignored.
        NotificationModel datas = new Gson().fromJson(remoteMessage.getData().get("message"), NotificationModel.class);
        if (datas == null) {
            return;
        }

        Log.i("Notify", " onMessageReceived " + datas.getPostid() + " " + datas.getTitle());

        // The preference reads false until something stores true, so a fresh install shows no
        // notifications until it is set.
        if (Utils.getInstance(MyFirebaseMessagingService.this).getBoolean(Utils.PREF_IS_NOTIFY)) {
            // The app name is the title, the post title becomes the body, and the guid is the URL
            // the tap opens.
            sendDefaultNotification(getString(R.string.app_name), datas.getTitle(), datas.getGuid());
        }

    }

    /**
     * Registers the device's new token with the site so that it sends pushes here.
     */
    @Override
    public void onNewToken(String token) {
        // Uses the second API client; the reply is only logged, so a failed registration is not
        // retried here.
        Utils.getAPIInstance2().updategcm(token).enqueue(new Callback<GcmUpdate>() {
            @Override
            public void onResponse(Call<GcmUpdate> call, Response<GcmUpdate> response) {
                Log.e("FireChatMessagingServic", " onNewToken updategcm " + response.code());
            }

            @Override
            public void onFailure(Call<GcmUpdate> call, Throwable t) {
                Log.e("FireChatMessagingServic", " onNewToken updategcm onFailure " + t.getMessage());
            }
        });
    }


    /**
     * Its only caller passes the app name as title; an empty title selects the branches that set
     * no content title.
     */
    private void sendDefaultNotification(String title, String body, String guid) {

        // Set through setSound in most branches; the titled pre-Oreo branch gets its sound from
        // DEFAULT_ALL instead.
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String defaultChannelId = getString(R.string.default_notification_channel_id);
        String defaultChannelTitle = getString(R.string.default_notification_channel_title);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        if (notifManager == null) {
            notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (title != null && !title.isEmpty()) {

            // From Android 8 a notification must name a channel, so the channel is looked up and
            // created if absent before building.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                NotificationChannel mChannel = notifManager.getNotificationChannel(defaultChannelId);
                // Creating only when absent keeps the existing channel, since its importance and
                // vibration cannot be changed once created.
                if (mChannel == null) {
                    mChannel = new NotificationChannel(defaultChannelId, defaultChannelTitle, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notifManager.createNotificationChannel(mChannel);
                }

                builder = new NotificationCompat.Builder(this, defaultChannelId);

                // setVibrate appears twice in this chain; the second call, with the nine-step
                // array, replaces the first.
                builder.setSmallIcon(R.mipmap.ic_notify)
                        .setLargeIcon(largeIcon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setVibrate(pattern)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setLights(Color.BLUE, 1, 1)
                        .setSound(defaultSound)
                        .setContentIntent(createPendingIntent(guid, body))
                        .setGroupSummary(true)
                        .setTicker(body)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

            } else {
                // Channel-less constructor for versions below 8, where priority rather than a
                // channel sets how intrusive the notification is.
                builder = new NotificationCompat.Builder(this);
                builder.setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.mipmap.ic_notify)
                        .setLargeIcon(largeIcon)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(createPendingIntent(guid, body))
                        .setTicker(body)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            }

        } else {

            // Same flow as the titled branch, but the builder gets no content title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                NotificationChannel mChannel = notifManager.getNotificationChannel(defaultChannelId);
                if (mChannel == null) {
                    // This branch names the channel with a fixed label instead of the resource
                    // string; whichever branch creates the channel first fixes its name.
                    mChannel = new NotificationChannel(defaultChannelId, "Default Notification", NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notifManager.createNotificationChannel(mChannel);
                }

                builder = new NotificationCompat.Builder(this, defaultChannelId);

                builder.setSmallIcon(R.mipmap.ic_notify)
                        .setLargeIcon(largeIcon)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setVibrate(pattern)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setLights(Color.BLUE, 1, 1)
                        .setSound(defaultSound)
                        .setContentIntent(createPendingIntent(guid, body))
                        .setGroupSummary(true)
                        .setTicker(body)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

            } else {
                builder = new NotificationCompat.Builder(this);
                // Unlike the titled pre-Oreo builder, this adds sound, color, lights and group
                // summary on top of DEFAULT_ALL, but no large icon.
                builder.setSmallIcon(R.mipmap.ic_notify)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setVibrate(pattern)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setLights(Color.BLUE, 1, 1)
                        .setSound(defaultSound)
                        .setContentIntent(createPendingIntent(guid, body))
                        .setGroupSummary(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setTicker(body)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            }

        }

        // Every branch assigns builder, so it always holds a fresh instance here.
        Notification notification = builder.build();
        // The fixed id 0 means each new push replaces the one still showing rather than stacking.
        notifManager.notify(0, notification);
    }


    //for notification
    private PendingIntent createPendingIntent(String url, String body) {
        // WebActivity opens the URL with the body as its title and is told it came from a
        // notification.
        Intent intent = new Intent(this, WebActivity.class);
        // Starting an activity from a service context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Utils.EXTRA_WEBVIEW_URL, url);
        intent.putExtra(Utils.EXTRA_WEBVIEW_TITLE, body);
        intent.putExtra(Utils.EXTRA_IS_FROM_NOTIFICATION, true);

        // With one request code and FLAG_UPDATE_CURRENT, all notifications share one PendingIntent
        // whose extras the latest call overwrites; with the single notification id this matches
        // what is shown.
        int requestCode = 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

}
