/*
 * Builds and posts a status-bar notification for a push message. One Notification object, created
 * in the constructor, is reused by every showNotification call, which overwrites its defaults,
 * time and content each time. The setters decide sound and vibration for later calls. Each post
 * uses a random id, and tapping it opens an activity chosen by buildIntent, with the push fields
 * as extras.
 */
package com.renvato.controller.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.renvato.activity.EngineeringEntranceActivity;
import com.renvato.activity.home.StartActivity;
import com.renvato.live.R;
import app.config.AppConfig;
import app.util.AppHelper;

import java.util.Random;

/**
 * 推送通知帮助类
 * 
 */
public class NotificationHelper {

	/**
	 * Read on each showNotification call. Both start false, which gives lights only.
	 */
	boolean soundEnabled, vibrateEnabled;
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Shared by all instances and seeded once. It supplies both the notification id and the
	 * PendingIntent request code.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private Context context;

	/**
	 * 初始化通知对象
	 * 
	 * @param context
	 *            上下文对象
	 */
	public NotificationHelper(Context context) {
		this.context = context;
		notification = new Notification();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 设置声音if声音点 true:是 否则：否
	 * 
	 * @param soundEnabled
	 */
	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	/**
	 * 设置振动if振动 true:是 否则：否
	 * 
	 * @param vibrateEnabled
	 */
	public void setVibrateEnabled(boolean vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
	}

	/**
	 * 显示通知
	 * 
	 * @param title
	 *            标题
	 * @param text
	 *            内容
	 * @param type
	 *            推送主键
	 * @param page
	 *            指向的页面
	 * @param pushValue
	 *            参数
	 */
	public void showNotification(String title, String text, String type, String page, String pushValue,
			String pushMessageTime) {
		notification.icon = R.drawable.icon_2;

		/**
		 * 如果没有选择可以声音和振动 默认设置闪光灯
		 */
		notification.defaults = Notification.DEFAULT_LIGHTS;
		if (soundEnabled) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (vibrateEnabled) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		// 点击后自动取消通知
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		// 生成随机ID
		int notificationId = random.nextInt();
		/**
		 * 开启选中的Activity页面
		 */
		Intent intent = buildIntent(type, page, pushValue, text, title);
		if (intent != null) {
			// The random id as request code keeps each message's PendingIntent separate.
			// FLAG_UPDATE_CURRENT refreshes the extras if a matching one already exists.
			PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// A type equal to the configured user type gets a layout with a title; any other type,
			// including null, shows only the text.
			if (AppConfig.userType.equals(type)) {
				RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_user_view);
				// 设置选中通知上的标题和类容
				contentView.setTextViewText(R.id.notification_title, title);
				contentView.setTextViewText(R.id.notification_text, text);
				// 设置选中通知上的logo
				contentView.setImageViewResource(R.id.notification_small_icon, R.drawable.icon_2);
				notification.contentView = contentView;
				notification.contentIntent = contentIntent;
			} else {
				try {
					RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
					contentView.setTextViewText(R.id.notification_text, text);
					contentView.setImageViewResource(R.id.notification_small_icon, R.drawable.icon_2);
					notification.contentView = contentView;
					notification.contentIntent = contentIntent;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 显示内容
			notificationManager.notify(notificationId, notification);
		}
	}

	/**
	 * 根据属性串装载跳转意图，调用外部控制方法，跳转指定的页面
	 * 
	 * @param type 
	 * @param page
	 * @param pushValue
	 * @param text
	 * @param title
	 */
	private Intent buildIntent(String type, String page, String pushValue, String text, String title) {
		// Builds a new intent on every call and never returns null. The target activity depends on
		// a foreground check made when the notification is posted, not when it is tapped.
		Intent intent;
		// 消息推送，判断APP后台进程是否在运行，如果在运行，跳转直接action，否则，跳转启动页面
		if (AppHelper.isAppInForeground(context)) {
			intent = new Intent(context, EngineeringEntranceActivity.class);
		} else {
			intent = new Intent(context, StartActivity.class);
		}

		// 若目标Activity已在任务栈中，则将其移到前台
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		// 初始化设定各个参数
		intent.putExtra("type", type);
		intent.putExtra("pushPage", page);
		intent.putExtra("pushValue", pushValue);
		intent.putExtra("pushFlag", true);
		// Title and text are joined with no separator: title "Draw" and text "closed" give
		// "Drawclosed".
		intent.putExtra("pushMessage", title + text);
		return intent;
	}
}
