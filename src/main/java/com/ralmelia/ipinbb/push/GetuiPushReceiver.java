/*
 * Handles push broadcasts by reading the int "action" extra. Code 10001 carries a byte payload: it
 * is decoded to text, parsed as JSON into a PayloadInfo, and shown as a notification whose tap
 * opens MainActivity with the PayloadInfo and the receiver's class name as extras. Code 10002
 * carries a client id, which is only logged. Any other code, including 0 when the extra is
 * missing, does nothing. Exceptions thrown while parsing or notifying are caught and printed, so a
 * bad payload does not crash the receiver.
 */
package com.ralmelia.ipinbb.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.json.JsonUtils;
import com.ralmelia.ipinbb.model.getui.PayloadInfo;
import com.ralmelia.ipinbb.ui.main.MainActivity;
import com.ralmelia.ipinbb.util.LogUtils;

public class GetuiPushReceiver extends BroadcastReceiver {

    private static final String TAG = GetuiPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The intent must carry extras. Without them, getExtras returns null and the next line
        // throws.
        Bundle bundle = intent.getExtras();
        LogUtils.logDebug(TAG, "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                LogUtils.logInfo(TAG, "taskid = " + taskid + ", messageid = " + messageid);
                if (payload != null) {
                    // Decodes with the platform default charset.
                    String data = new String(payload);
                    LogUtils.logInfo(TAG, "receiver payload : " + data);
                    try {
                        PayloadInfo payloadInfo = JsonUtils.fromJson(data, PayloadInfo.class);
                        // A null parse result skips the notification without any message.
                        if (payloadInfo != null) {
                            Intent i = new Intent(context, MainActivity.class);
                            i.putExtra("EXTRA_FROM_COMPONENT", GetuiPushReceiver.class.getName());
                            i.putExtra("EXTRA_PAY_LOAD", payloadInfo);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                            // every push. Its extras are replaced by the latest payload, so an
                            // older notification also opens with the newest data.
                            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                            Notification.Builder builder = new Notification.Builder(context)
                                    .setWhen(System.currentTimeMillis())
                                    .setContentTitle("" + payloadInfo.pushTitle)
                                    .setContentText("" + payloadInfo.pushContent)
                                    .setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentIntent(contentIntent);
                            Notification notification;
                            // build() exists only from API 16, so older devices use
                            // getNotification().
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                notification = builder.getNotification();
                            } else {
                                notification = builder.build();
                            }
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                            // Notification id 0 is fixed, so each new push replaces the previous
                            // notification instead of adding another.
                            notificationManager.notify(0, notification);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.logDebug(TAG, "cid = " + cid);
                break;

            default:
                break;
        }
    }

}
