/*
 * Turns a push payload from any channel into a system notification. notifyMsg parses the JSON
 * payload into a PushExtraEntity and shows it only while the app is in the background and the
 * message id has not been recorded. It then picks the sound from the disturb flag, the send time
 * and a named raw resource, and posts the notification with a tap intent that broadcasts the
 * message url to PushMessageReceiver. The id is then stored through ServerNotif so a repeat of the
 * same message is dropped. On Android O and later createNotificationChannel must have registered
 * both channel ids first, and TAG and the playing Ringtone are static state shared by all calls,
 * which notifyMsg serializes by locking the class.
 */
package push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.ServerNotif;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.qq.e.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import push.PushExtraEntity;

/**
 * 推送消息处理处理，显示通知栏消息
 */
public class NotifyManager {
    /**
     * Reassigned by every notifyMsg call to name the last channel handled, so it is shared mutable
     * state rather than a constant.
     */
    public static String TAG = "PushReceiver";

    /**
     * Every notification uses this one id; the random tag passed with it in notifyMsg is what
     * keeps each message from replacing the previous one.
     */
    private static final int NOTIFY_ID_CHAT_MSG = 101;

    /**
     * A sound value equal to this means no custom sound is looked up.
     */
    private static final String MSG_EXTRA_NO_SOUND = "default";

    private static HashMap<String, Integer> sNotifyNumbers = new HashMap<>();

    private static final int NO_LIMIT = -1;
    private static final String DEFAULT_CHANNEL_ID = "DEFAULT_CHANNEL_ID";
    private static final String  AUDIO_CHANNEL_ID= "AUDIO_CHANNEL_ID";

    private NotifyManager() {

    }

    private volatile static NotifyManager mInstance;

    /**
     * Lazily creates the single instance under the class lock; the notification work itself is all
     * done by static methods.
     */
    public static synchronized NotifyManager getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyManager();
        }
        return mInstance;
    }

    public static void clearUnreadMsgNumber() {
        sNotifyNumbers.clear();
    }

    /**
     * payload 就是消息负载
     */
    public static synchronized void notifyMsg(Context context, PushChannel pushChannel, String payload) {
        TAG = "PushReceiver:" + pushChannel.name();
        // Null here covers empty, short and unparseable payloads; such messages are dropped
        // without a notification.
        PushExtraEntity extraEntity = getPushExtraEntity(payload);
        if (null == extraEntity) {
            return;
        }

        try {
            if (isPushDisplay(context, pushChannel, payload, extraEntity)) {
                Uri uri = null;
                boolean hasCustomSound;
                //is false && 时间在5分钟内
                boolean isNoDisturb = extraEntity.isNoDisturb();
                long timeLongNow = new Date().getTime();
                // send_time defaults to "0", so a payload without it counts as far outside the
                // window; a non-numeric value throws and is caught below, so nothing is shown.
                long timeLongPush = Long.parseLong(extraEntity.send_time);
                // Absolute difference in seconds, so a send time in the future counts too.
                // Example: sent 200,000 ms before now gives 200 s, not over 300, so a custom sound
                // may play; 400,000 ms gives 400 s and the message is posted without its custom
                // sound.
                long compare = Math.abs(timeLongNow - timeLongPush) / 1000;
                boolean isInterval5Minutes = compare > 300; //300秒 = 5分钟

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                        .setSmallIcon(cn.weltedex.app.R.mipmap.app_launcher)
                        .setContentTitle(context.getString(R.string.app_name) + getPushTypeSuffix(pushChannel))
                        .setContentText(extraEntity.text)
                        .setAutoCancel(true); // 点击后 消息 消失

                // A custom sound is considered only when the disturb flag is not "2" and the
                // message is at most 300 s away from now.
                if (!isNoDisturb && !isInterval5Minutes) {
                    String sound = extraEntity.sound;
                    if (!TextUtils.isEmpty(sound) && !MSG_EXTRA_NO_SOUND.equals(sound)) {
                        // split takes a regex, so the dot is quoted; "a.mp3" gives "a", which is
                        // looked up as a raw resource, and a name without a dot is used whole.
                        String[] split = sound.split(Pattern.quote("."));
                        int resId = context.getResources().getIdentifier(split[0], "raw", context.getPackageName());
                        // getIdentifier returns 0 when no such raw resource exists; uri then stays
                        // null and the message falls back to the default sound.
                        if (resId != 0) {
                            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
                        }
                        if (null != uri) {
                            builder.setSound(uri, AudioManager.STREAM_NOTIFICATION); // 推送声音
                            hasCustomSound = true;
                        } else {
                            hasCustomSound = false;
                        }
                    } else {
                        hasCustomSound = false;
                    }
                } else {
                    hasCustomSound = false;
                }
                // On Android O and later the channel, not the builder, decides the sound, so a
                // message with a custom sound is rebuilt on the audio channel, which is silent,
                // and the sound is played directly as a Ringtone instead; the earlier setSound
                // goes away with the old builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasCustomSound) {
                    builder = new NotificationCompat.Builder(context, AUDIO_CHANNEL_ID)
                            .setSmallIcon(cn.weltedex.app.R.mipmap.app_launcher)
                            .setContentTitle(context.getString(R.string.app_name) + getPushTypeSuffix(pushChannel))
                            .setContentText(extraEntity.text)
                            .setAutoCancel(true); // 点击后 消息 消失
                    // Stops the ringtone of an earlier message so two custom sounds do not
                    // overlap.
                    if (mRingtone != null) {
                        mRingtone.stop();
                    }
                    RingtoneManager ringtoneManager = new RingtoneManager(context);
                    ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);  //默认
                    mRingtone = RingtoneManager.getRingtone(context, uri);
                    mRingtone.play();
                }

                Intent intent = new Intent(context, PushMessageReceiver.class);
                intent.setAction(PushMessageReceiver.ACTION_PUSH_MESSAGE_ID);
                intent.addCategory(AppHelper.getInstance().getPackageName());
                if (extraEntity.url != null) {
                    intent.putExtra(PushMessageReceiver.KEY_PUSH_MESSAGE_URL, extraEntity.url);
                }
                // Each notification's tag gives its PendingIntent a request code of its own, so a
                // newer message's extras do not replace an older one's.
                String tag = UUID.randomUUID().toString();
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, tag.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
                Notification notification = builder.build();

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // Messages without a custom sound, including ones older than 300 s, get the system
                // default sound and vibration, except no-disturb messages, whose defaults are
                // cleared so they post silently.
                if (!hasCustomSound) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
                    if (isNoDisturb) {
                        notification.defaults = 0;
                    }
                }
                // The random tag together with the shared id identifies this notification.
                notificationManager.notify(tag, NOTIFY_ID_CHAT_MSG, notification);

                // Recording the id makes isPushDisplay reject any later copy of this message, such
                // as the same payload arriving through the other push service; a blank id is never
                // recorded, so such messages are never filtered.
                if(MyTextUtils.isNotBlank(extraEntity.id)) {
                    ServerNotif notif = new ServerNotif();
                    notif.realmSet$id(extraEntity.id);
                    ServerNotif.insertNotif(notif);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Last ringtone started by notifyMsg, kept so the next custom sound can stop it first.
     */
    static Ringtone mRingtone;

    private static PushExtraEntity getPushExtraEntity(String payload) {
        // Payloads under 5 characters, such as "{}", are rejected before parsing; parse errors are
        // printed and also give null.
        if (TextUtils.isEmpty(payload) || payload.length() < 5) {
            return null;
        }
        try {
            return MyJsonUtils.jsonToBean(payload, PushExtraEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isPushDisplay(Context context, PushChannel pushChannel, String payload, PushExtraEntity extraEntity) {
        // A message is shown only while the app is in the background and its id has not been
        // stored by an earlier notifyMsg call; messages arriving in the foreground are dropped
        // here, not deferred.
        return (AppHelper.getInstance().isAppInBackground()) && !ServerNotif.isNotifExist(extraEntity.id);
    }

    /**
     * Each channel carries a distinct single-bit value (1, 2, 4, 8, 32, 64, 128, 65536); notifyMsg
     * uses only its name, for TAG.
     */
    public enum PushChannel {
        JG_PASS_THROUGH(1),
        XM_PASS_THROUGH(1 << 1),
        XM_NOTIFICATION(1 << 2),
        HW_PASS_THROUGH(1 << 3),
        UM_PASS_THROUGH(1 << 5),
        GT_PASS_THROUGH(1 << 6),
        XG_PASS_THROUGH(1 << 7),
        MESSENGER_THROUGH(1 << 16)
        ;

        PushChannel(int value) {
            this.value = value;
        }

        public int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * 创建通知类别
     */
    public static void createNotificationChannel(Context context) {
        // 1. Create a NotificationChannel object and set its importance.
        // 2. Use createNotificationChannels to register the notification channels with the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "默认";
            String description = "默认的通知";

            // The default channel is high importance, so its notifications make sound; on Android
            // O and later both channels must exist before notifyMsg posts to them, or the system
            // does not show the notification.
            NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            defaultChannel.setDescription(description);
            defaultChannel.enableVibration(true);

            description = "带有语音提醒的通知";
            // The audio channel is low importance and so makes no sound itself; custom sounds on
            // these versions come only from the Ringtone that notifyMsg plays.
            NotificationChannel audioChannel = new NotificationChannel(AUDIO_CHANNEL_ID, "语音", NotificationManager.IMPORTANCE_LOW);
            audioChannel.setDescription(description);
            audioChannel.enableVibration(true);

            // Register the channel with the system
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            List<NotificationChannel> list = new ArrayList<NotificationChannel>();
            list.add(defaultChannel);
            list.add(audioChannel);
            // Registering an id that already exists keeps the importance it was first created
            // with; only its name and description are updated.
            notificationManager.createNotificationChannels(list);
        }
    }

    /**
     * 获取新拼接的通知类别
     */
    private static String getPushTypeSuffix(PushChannel pushChannel) {
        // Always empty, so notification titles are just the app name.
        return "";
    }
}
