/*
 * Builds one custom-layout notification. The constructor wraps a RemoteViews for layoutId as the
 * content view, with a PendingIntent that starts an activity. The chained setters change that
 * RemoteViews or the notification, and show posts it through NotificationManager under the given
 * id. Setter changes reach the screen only on the next show, which updates the entry with that id;
 * cancel removes it.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galriria.yimei.mei.App;

public final class NotificationHelper {
	
	/**
	 * Default id a caller can pass to show and cancel.
	 */
	public final static int NOTIFICATION_ID = 1;
	
	private Intent intent = null;
	private Notification notification = null;
	private RemoteViews remoteViews = null;
	private NotificationManager notificationManager = null;
	
	public NotificationHelper(int layoutId){
		intent = new Intent();
		notification = new Notification();
		String packageName = App.getInstance().getPackageName();
		remoteViews = new RemoteViews(packageName, layoutId); 
		notificationManager = (NotificationManager)App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notification.contentView = remoteViews;
		// Request code 0 with FLAG_UPDATE_CURRENT: a matching existing PendingIntent is reused
		// with its extras replaced by this intent's.
		notification.contentIntent = PendingIntent.getActivity(App.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Same as the other constructor, but a tap starts the given intent instead of an empty Intent.
	 */
	public NotificationHelper(int layoutId,Intent intent){
		this.intent = intent;
		notification = new Notification();
		String packageName = App.getInstance().getPackageName();
		remoteViews = new RemoteViews(packageName, layoutId); 
		notificationManager = (NotificationManager)App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notification.contentView = remoteViews;
		notification.contentIntent = PendingIntent.getActivity(App.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public NotificationHelper setIcon(int iconId){
		notification.icon = iconId;
		return this;
	}
	
	public NotificationHelper setImageResource(int viewId, int imageId){
		remoteViews.setImageViewResource(viewId, imageId);
		return this;
	}
	
	public NotificationHelper setTextResource(int viewId, int textId){
		remoteViews.setTextViewText(viewId, App.getInstance().getString(textId));
		return this;
	}
	
	public NotificationHelper setText(int viewId, String text){
		remoteViews.setTextViewText(viewId, text);
		return this;
	}
	

	public NotificationHelper setProgress(int viewId, int max, int progress, boolean indeterminate){
		remoteViews.setProgressBar(viewId, max, progress, indeterminate);
		return this;
	}
	
	/**
	 * Replaces all flags rather than adding to them.
	 */
	public NotificationHelper setFlags(int flags){
		notification.flags = flags;
		return this;
	}

	public NotificationHelper show(int notificationId){
		notificationManager.notify(notificationId, notification);
		return this;
	}
	
	public NotificationHelper cancel(int notificationId){
		notificationManager.cancel(notificationId);
		return this;
	}
}
