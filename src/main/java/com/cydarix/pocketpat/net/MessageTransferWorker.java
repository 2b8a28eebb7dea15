/*
 * Keeps one long-lived TCP connection to the message server on a background thread, reconnecting
 * when it drops or after repeated empty reads, and acknowledges each parsed message before
 * dispatching it. dealMessage reports the message as handled, reacts to certain commands (cloud
 * order changes, new versions, single sign-on conflicts, chat notices) and then passes it to every
 * registered SystemMessageListener. Outgoing messages use the shared tcpClient through
 * _sendSystemMessageToServer, usually on a fresh thread. Logout and handled notices open their own
 * short-lived connection instead. Sends over the shared client do nothing until start has created
 * tcpClient.
 */
package com.cydarix.pocketpat.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cydarix.pocketdoc.enums.SystemCmdType;
import com.cydarix.pocketdoc.model.SystemMessage;
import com.cydarix.pocketdoc.model.TransferMessageContent;
import com.cydarix.pocketdoc.net.TcpClient;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.push.CloudOrderMessageUtil;
import com.cydarix.pocketpat.push.PushConfig;
import com.cydarix.pocketpat.service.UpdateService;
import com.cydarix.pocketpat.utilities.DeviceInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/***
 * 消息传输工作者
 */
public class MessageTransferWorker {

	/**
	 * Shared connection: initTcpClient replaces it, stop sets it to null, and sender threads read
	 * it concurrently.
	 */
	private static TcpClient tcpClient = null;

	/**
	 * The receive loop runs only while recvThread == this, so an older thread exits once start
	 * replaces it or stop clears it.
	 */
	private static Thread recvThread = null;

	private static Boolean isStarted = false;

	/**
	 * Vector synchronizes each add, remove and get; dealMessage walks it by index.
	 */
	private static Vector<SystemMessageListener> vector = new Vector<SystemMessageListener>();

	/**
	 * Counts empty or null reads since the last reconnect; reaching recvErrorMaxTimes forces a
	 * fresh connection and resets the count to 0.
	 */
	private static Integer recvErrorTimes = 0;
	private static Integer recvErrorMaxTimes = 30;

	public static void addListener(SystemMessageListener listener) {
		vector.add(listener);
	}

	public static void removeListener(SystemMessageListener listener) {
		vector.remove(listener);
	}

	/**
	 * Calls are ignored while running; stop() first discards any leftover client or thread before
	 * the flag is set again.
	 */
	public static void start() {
		if (!isStarted) {
			stop();
			isStarted = true;
			recvThread = new Thread() {

				@Override
				public void run() {
					initTcpClient();
					tcpClient.connect();
					// The first beat is sent synchronously on this thread, so it goes out before
					// any receive.
					sendBeatToServer(false,true);
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					while (isStarted && recvThread == this) {
						try {
							if (!tcpClient.isConnected()
									|| recvErrorTimes >= recvErrorMaxTimes) {
								initTcpClient();

								// Each failed attempt builds a new client, and it retries with no
								// pause until one connects.
								while (!tcpClient.connect()) {
									initTcpClient();
								}
								// A new connection needs the beat again so the server ties this
								// user and channel to it.
								sendBeatToServer(false,false);
								recvErrorTimes = 0;
							}
							String msgStr = tcpClient.receive();
							// An empty read skips parsing and counts toward the forced reconnect.
							if (msgStr == null || msgStr.isEmpty()) {
								recvErrorTimes++;
								continue;
							}

							SystemMessage msg = JsonHelper.fromJson(msgStr,
									SystemMessage.class);
							if (msg != null) {

								// The Ack goes out before dealMessage, so the server is
								// acknowledged even if handling throws.
								SystemMessage ackMsg = new SystemMessage();
								ackMsg.setCmd(SystemCmdType.Ack);
								tcpClient.send(JsonHelper.toJson(ackMsg));
								dealMessage(msg);
							}
						} catch (Exception e) {
							// Any failure, such as bad JSON or a failed send, is printed and the
							// loop keeps running.
							e.printStackTrace();
						}
					}
				}
			};
			recvThread.start();
		}
	}

	/**
	 * Clearing the flag first makes the loop exit; interrupt also wakes the thread from its
	 * initial sleep.
	 */
	public static void stop() {
		try {
			isStarted = false;
			if (tcpClient != null) {
				tcpClient.close();
				tcpClient = null;
			}
			if (recvThread != null) {
				recvThread.interrupt();
				recvThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The real message travels as JSON inside a Transfer command's parameter, together with the
	 * target user id, for the server to forward.
	 */
	public static void sendMessageToOthersViaServer(Long userId,
			SystemMessage msg) {
		SystemMessage transMessage = new SystemMessage();
		transMessage.setCmd(SystemCmdType.Transfer);
		TransferMessageContent tmc = new TransferMessageContent();
		tmc.setTargetUserId(userId);
		tmc.setMsg(msg);
		transMessage.setCmdPara(JsonHelper.toJson(tmc));
		sendSystemMessageToServer(transMessage);
	}

	/**
	 * Each call starts its own thread, so the caller never blocks on the 1.5-second pauses between
	 * messages.
	 */
	public static void sendSystemMessageToServer(final List<SystemMessage> msgs) {
		new Thread() {

			@Override
			public void run() {
				_sendSystemMessageToServer(msgs);
			}
		}.start();
	}

	public static void sendSystemMessageToServer(final SystemMessage msg) {
		new Thread() {

			@Override
			public void run() {
				List<SystemMessage> msgs = new ArrayList<SystemMessage>();
				msgs.add(msg);
				_sendSystemMessageToServer(msgs);
			}
		}.start();

	}

	public static void sendBeatToServer() {
		sendBeatToServer(true,true);
	}
	
	/**
	 * Does nothing unless a user is logged in and a push channel exists; sends a Beat, then an SSO
	 * with "userId,channelId", for example "42,abc".
	 */
	public static void sendSSO(){
		if(IUEApplication.userId<=0 ||PushConfig.getChannelId().equals("")) return;
		List<SystemMessage> msgs = new ArrayList<SystemMessage>();
		SystemMessage sm1 = new SystemMessage();
		sm1.setCmd(SystemCmdType.Beat);
		sm1.setCmdPara(IUEApplication.userId + "," + "android_pat"
				+ "," + PushConfig.getChannelId());
		SystemMessage sm2 = new SystemMessage();
		sm2.setCmd(SystemCmdType.SSO);
		sm2.setCmdPara(IUEApplication.userId + ","
				+ PushConfig.getChannelId());
		msgs.add(sm1);
		msgs.add(sm2);
		sendSystemMessageToServer(msgs);
	}

	public static void sendLogout() {
		// userId and channelId are read on the calling thread, so the thread sends the values
		// current at the call even if they change later.
		final long userId = IUEApplication.userId;
		final String channelId = PushConfig.getChannelId();
		new Thread(){
			@Override
			public void run() {
				if(userId<=0 ||channelId==null || channelId.equals("")) return ;
				try {
					SystemMessage handledMsg = new SystemMessage();
					handledMsg.setCmd(SystemCmdType.Logout);
					handledMsg.setCmdPara(userId+","+channelId);
					// Uses a separate connection instead of the shared client and waits 5 seconds
					// before closing it; any exception is swallowed.
					TcpClient tcpClient = new TcpClient(SysConfig.msgServerIP,SysConfig.msgServerTcpPort);
					if(tcpClient.connect()){
						tcpClient.send(JsonHelper.toJson(handledMsg));
						Thread.sleep(5000);
						tcpClient.close();
					}
				} catch (Exception e) {
					
				}
			}
		}.start();
	}
	
	/**
	 * Beat parameter format is "userId,android_pat,channelId", e.g. 42 and "abc" give
	 * "42,android_pat,abc". With no logged-in user the list is empty and nothing is sent.
	 * startNewThread false sends on the caller's thread, as the receive loop needs.
	 */
	public static void sendBeatToServer(Boolean startNewThread,Boolean checkForUpdate) {
		List<SystemMessage> msgs = new ArrayList<SystemMessage>();

		if (IUEApplication.userId > 0
				&& !PushConfig.getChannelId().equals("")) {
			SystemMessage sm = new SystemMessage();
			sm.setCmd(SystemCmdType.Beat);
			sm.setCmdPara(IUEApplication.userId
					+ "," + "android_pat" + "," + PushConfig.getChannelId());
			msgs.add(sm);
		}

		if(false){
			SystemMessage smCheckForUpdate = new SystemMessage();
			smCheckForUpdate.setCmd(SystemCmdType.CheckForUpdate);
			smCheckForUpdate.setCmdPara("android_pat"
					+ "," + DeviceInformation.getVersionName(IUEApplication.iContext));
			msgs.add(smCheckForUpdate);
		}

		if (startNewThread)
			sendSystemMessageToServer(msgs);
		else
			_sendSystemMessageToServer(msgs);
	}

	/**
	 * Does nothing while tcpClient is null; each message is followed by a 1.5-second sleep, so two
	 * messages take about 3 seconds. A failure on one message is printed and the rest are still
	 * sent.
	 */
	private static void _sendSystemMessageToServer(List<SystemMessage> msgs) {
		if (tcpClient != null) {
			for (SystemMessage msg : msgs) {
				String strMsg = JsonHelper.toJson(msg);
				Boolean result = false;
				try {
					result = tcpClient.send(strMsg);
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!result) {
				}
			}
		}
	}

	/**
	 * Both socket directions are shut down before close, and errors there are printed and ignored.
	 * The new client gets keep-alive and a timeout of 6000 (1000 * 6).
	 */
	private static void initTcpClient() {
		if (tcpClient != null) {
			try {
				tcpClient.getInnerSocket().shutdownInput();
				tcpClient.getInnerSocket().shutdownOutput();
			} catch (Exception e) {
				System.out.print(e.getMessage());
			}
			tcpClient.close();
		}
		tcpClient = new TcpClient(SysConfig.msgServerIP, SysConfig.msgServerTcpPort);
		tcpClient.setKeepAlive(true);
		tcpClient.setTimeout(1000 * 6);
	}

	/**
	 * Reports a message handled outside the receive loop over its own connection, then runs
	 * dealMessage with isClickedNoti true so no chat toast appears. Nothing happens if no user is
	 * logged in or the connection fails.
	 */
	public static void handledSystemMessage(final SystemMessage sm) {
		new Thread(){
			@Override
			public void run() {
				if (IUEApplication.userId > 0) {
					try {
						SystemMessage handledMsg = new SystemMessage();
						handledMsg.setCmd(SystemCmdType.HandledSystemMessage);
						handledMsg.setCmdPara(IUEApplication.userId
								+ "," + sm.getCmd().toString());
						TcpClient tcpClient = new TcpClient(SysConfig.msgServerIP,
								SysConfig.msgServerTcpPort);
						if (tcpClient.connect()) {
							tcpClient.send(JsonHelper.toJson(handledMsg));
							dealMessage(sm,true);
							Thread.sleep(5000);
							tcpClient.close();
						}
					} catch (Exception e) {
					}
				}
			}
		}.start();
	}

	public static void dealMessage(SystemMessage msg) {
		dealMessage(msg,false);
	}
	/**
	 * The handled report, for example "42,SSO", goes out only if the shared client exists; the
	 * command-specific handling runs either way.
	 */
	public static void dealMessage(SystemMessage msg,Boolean isClickedNoti) {

		SystemMessage handledMsg = new SystemMessage();
		handledMsg.setCmd(SystemCmdType.HandledSystemMessage);
		handledMsg.setCmdPara(IUEApplication.userId
				+ "," + msg.getCmd().toString());
		TcpClient client = tcpClient;
		if (client != null) {
			client.send(JsonHelper.toJson(handledMsg));
		}

		if (msg.getCmd() == SystemCmdType.CloudOrderChange) {
			CloudOrderMessageUtil.dealMessage(msg);
		}
		else if(msg.getCmd() == SystemCmdType.HasNewVersion){
			Intent intent = new Intent(IUEApplication.iContext, UpdateService.class);
			IUEApplication.iContext.startService(intent);
		}
		else if(msg.getCmd() == SystemCmdType.SSO){
			// The SSO parameter is "userId,channelId". The method returns if the user id is not
			// this one or the channel is this device's. Example: local user 42 on channel "abc"
			// receiving "42,xyz" is logged out and sent to LoginActivity.
			String[] splits=msg.getCmdPara().split(",");
			Long userId =Long.parseLong(splits[0]);
			String channelId=splits[1];
			if(!(userId.equals(IUEApplication.userId)) || channelId.equals(PushConfig.getChannelId())) return;
			MessageTransferWorker.sendLogout();
			IUEApplication.setUserSetting(null);
			// The toast goes through mHandler because dealMessage runs on background threads.
			Message mm =new Message();
			mm.what = 1;
			mm.obj = "您已在其它终端登录，本会话将结束";
			mHandler.sendMessage(mm);
			Intent intent5 = new Intent(IUEApplication.getInstance(),LoginActivity.class);
			// Starting an activity from the application context, not from an activity, requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IUEApplication.getInstance().startActivity(intent5);
		}
		else if(msg.getCmd() == SystemCmdType.RecvChatMsg){
			// The parameter needs at least three comma-separated fields, with numbers at positions
			// 0 and 2, or parsing throws.
			String[] splits=msg.getCmdPara().split(",");
			Long fromUserId =Long.parseLong(splits[0]);
			Long toUserId =Long.parseLong(splits[2]);
			if(!isClickedNoti){
				Message mm =new Message();
				mm.what = 1;
				mm.obj = "你有新的聊天消息";
				mHandler.sendMessage(mm);
			}
		}


		// Listeners run after the built-in handling, on whichever thread called dealMessage.
		for (int i = 0; i < vector.size(); i++) {
			SystemMessageListener listener = vector.get(i);
			if (listener != null) {
				listener.onMessageReceived(msg);
			}
		}

	}
	
	/**
	 * Only what == 1 is handled: obj is shown as a short toast. Other codes are ignored.
	 */
	private static Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(IUEApplication.iContext, msg.obj.toString(),Toast.LENGTH_SHORT).show();	
				break;
			}
			
		}
		
	};
}
