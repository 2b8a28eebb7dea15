/*
 * Downloads the app's installer package in the background, shows the progress in a notification,
 * and then opens the system installer. onStartCommand builds the notification, with a title,
 * percent text and 0–100 progress bar, together with its tap intent. Service's default
 * onStartCommand then calls onStart, which posts the notification and starts an AsyncTask that
 * streams the file from a fixed URL to the local path FileStore gives. Progress is published in
 * whole-percent steps into the same notification id 0. At the end the notification is cancelled,
 * the installer is launched on success, and the service stops itself either way.
 */
package com.cydarix.pocketpat.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.avoscloud.leanchatlib.R;
import com.cydarix.pocketdoc.model.SystemVersionInfo;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.utilities.FileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateService extends Service {

	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private PendingIntent updatePendingIntent = null;
	private Intent updateIntent = null;
	private Context mContext;
	/**
	 * The last published percent, written on the background thread and read in onProgressUpdate.
	 */
	private int progress;
	private SystemVersionInfo systemVersionInfo;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mContext=this;
		// A redelivered null intent keeps whatever version info was stored earlier.
		if (intent != null) {
			systemVersionInfo=(SystemVersionInfo) intent.getSerializableExtra("systemVersionInfo");
		}
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateIntent = new Intent(this, MainActivity.class);
		updateIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated starts reuse one PendingIntent
		// and refresh it.
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		updateNotification.icon = R.drawable.ic_launcher;  
		 updateNotification .tickerText = "开始下载";
		 RemoteViews contentView = new RemoteViews(getPackageName(), com.cydarix.pocketpat.android.R.layout.notification_view);
		 contentView.setTextViewText(com.cydarix.pocketpat.android.R.id.notificationTitle, "正在下载爱有医用户端");
		 contentView.setTextViewText(com.cydarix.pocketpat.android.R.id.notificationPercent, "0%");
		 contentView.setProgressBar(com.cydarix.pocketpat.android.R.id.notificationProgress, 100, 0, false);
		 updateNotification.contentView = contentView;
		 updateNotification .contentIntent = updatePendingIntent;
		// The notification is built before this call, because the default implementation calls
		// onStart, which posts it.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Every update uses id 0, so each post replaces the same notification.
		updateNotificationManager.notify(0, updateNotification);
		ApkDownTask downTask = new ApkDownTask();
		downTask.execute(new String[]{SysConfig.APKDOWNURL});
	}

	private class ApkDownTask extends AsyncTask<String, Integer, Boolean>{


		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				URL url = new URL(params[0]); 
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					conn = (HttpURLConnection) url.openConnection();
					is = conn.getInputStream();
					// The output file is opened before the length check, so it is created even
					// when the download is abandoned just after.
					fos = new FileOutputStream(new File(FileStore.existDownlad(mContext)));
					int length= conn.getContentLength();
					// -1 means the server gave no length, so no percentage can be computed and the
					// task reports failure; finally still closes the streams.
					if(length==-1) return false;
		            byte[] buf = new byte[1024];                    
		            conn.connect();
		            int count = 0;
		            // Any other status skips the copy and reaches the final return false after
		            // cleanup.
		            if (conn.getResponseCode() == 200) {
		                    //获取文件流，下面开始写文件
		                    while (is != null) {
		                        int numRead = is.read(buf);
		                        // The count is added before the end check, but the loop breaks on
		                        // a non-positive read, so a final -1 is never used in a
		                        // percentage.
		                        count += numRead;
		                        if (numRead <= 0) {
		                                break;
		                        }
		                        // For example, 51200 bytes read of 1024000 gives (51200 / 1024000)
		                        // * 100 = 5.
		                        final  int nowprogcess=(int) ((float)count / length * 100);
		                        
		                        // Publishes only when the percent has risen by at least one point
		                        // and is below 100, so progress 5 with a new 5 is skipped, a new 6
		                        // is published, and 100 never is.
		                        if((nowprogcess<100)&& nowprogcess - progress >= 1) {
									progress = nowprogcess;
									publishProgress(progress);
								}
		                        fos.write(buf, 0, numRead);
		                     
		                    }
		                    conn.disconnect();
		                    fos.close();
		                    is.close();
		                    return true;
		            }
				}catch (IOException e) {
		            e.printStackTrace();
		            return false;
				} finally {
					if (fos != null) {
						try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
					}
					if (is != null) {
						try { is.close(); } catch (IOException e) { e.printStackTrace(); }
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
	            return false;
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return false;
		}
		// 当后台操作结束时，此方法将会被调用，计算结果将做为参数传递到此方法中，直接将结果显示到UI组件上。
		@Override
		protected void onPostExecute(Boolean result) {
			// The ticker is updated and posted, then the notification is cancelled at once, on
			// both branches.
			if(result){
				updateNotification.tickerText="下载完成";
				updateNotificationManager.notify(0, updateNotification);
				updateNotificationManager.cancel(0);
				installApk();
				stopSelf();
			}else{
				updateNotification.tickerText="下载失敗";
				updateNotificationManager.notify(0, updateNotification);
				updateNotificationManager.cancel(0);
				stopSelf();
			}
		}

		// 在调用  publishProgress时此方法被执行，直接将进度信息更新到UI组件上  
		@Override
		protected void onProgressUpdate(Integer... values) {
			// Reads the shared progress field instead of values, so it shows the latest percent
			// the background thread recorded.
			updateNotification .contentView.setTextViewText(com.cydarix.pocketpat.android.R.id.notificationPercent, progress + "%");
            updateNotification .contentView.setProgressBar(com.cydarix.pocketpat.android.R.id.notificationProgress, 100, progress, false);
            updateNotification.tickerText = "正在下载";
            updateNotificationManager.notify(0, updateNotification);
		}

		// 当后台任务被取消时，此方法被调用  
		@Override
		protected void onCancelled() {
			
		}
	}
	
	private void installApk(){
		String apkString=FileStore.existDownlad(mContext);
	    // Installation is skipped when FileStore returns no path.
	    if(apkString != null){
	        Intent intent = new Intent(Intent.ACTION_VIEW); 
	        // A file URI with the package-archive MIME type opens the system installer for the
	        // downloaded file.
	        intent.setDataAndType(Uri.parse("file://" + apkString), "application/vnd.android.package-archive");
	        // Required because the activity is started from a service context.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        mContext.startActivity(intent);    
	    }
	}
}
