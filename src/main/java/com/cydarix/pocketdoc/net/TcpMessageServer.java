/*
 * Listens on a port and polls accepted connections for length-prefixed UTF-8 text messages. One
 * thread accepts sockets and stores each as a TcpClient keyed by remote ip:port. Another runs
 * rounds that split the clients into batches, start one RecvThread per batch, wait for them all
 * and then sleep one second. Closed clients are removed while batches are built. Each RecvThread
 * makes one receive() per open client and passes each non-null string to every listener's
 * onStringDataReceived.
 */
package com.cydarix.pocketdoc.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TcpMessageServer extends ServerSocket
{
	private Vector<TcpEventListener> vector = new Vector<TcpEventListener>();
	private Boolean isRunning = false;
	private Hashtable<String, TcpClient> clients = new Hashtable<String, TcpClient>();
	private Thread acceptMainThread = null;
	private Thread recvMainThread = null;

	// 最大接收子线程数量
	private int maxRecvSubThreadNum = 20;
	// 每个分线程允许最大的设备数目
	private int maxClientInPerThread = 300;
	// 当前正在运行中的子线程
	private int runningRecvThread = 0;
	private Object syncObj = new Object();
	private Object syncClients = new Object();

	public TcpMessageServer(int serverPort) throws IOException
	{
		super();

		// Reuse has to be set before bind, which the unbound super() constructor permits.
		this.setReuseAddress(true);
		this.bind(new InetSocketAddress(serverPort));
		isRunning = true;
		// 循环接收连接
		acceptMainThread = new Thread()
		{
			public void run()
			{
				while (isRunning)
				{
					try
					{
						// Once close() shuts the server socket, accept throws, the error is
						// swallowed and the loop exits on isRunning.
						Socket socket = accept();
						synchronized (syncClients)
						{
							TcpClient client = new TcpClient(socket);
							String key = getClientKey(client);
							// A second connection with the same remote ip:port overwrites the
							// first entry.
							clients.put(key, client);
						}
					}
					catch (IOException e)
					{
					}
				}
			}
		};
		acceptMainThread.start();

		// 定时接收数据
		recvMainThread = new Thread()
		{
			public void run()
			{
				while (isRunning)
				{
					try
					{
						runningRecvThread = 0;
						int clientCount = clients.size();
						//每个子线程处理的客户端数量
						int clientNumInPerThread = clientCount;
						if (clientCount > maxClientInPerThread)
						{
							// Example: 900 clients give ceil(900/300) = 3 threads of 300. 7000
							// give 24, above 20, so each thread takes ceil(7000/20) = 350.
							int threadsNum = (int) Math.ceil((clientCount) / (maxClientInPerThread * 1.0));
							if (threadsNum <= maxRecvSubThreadNum)
							{
								clientNumInPerThread = maxClientInPerThread;
							}
							else
							{
								clientNumInPerThread = (int) Math.ceil((clientCount) / (maxRecvSubThreadNum * 1.0));
							}
						}

						List<TcpClient> listTemp = new ArrayList<TcpClient>();
						List<RecvThread> recvThreads = new ArrayList<RecvThread>();

						synchronized (syncClients)
						{
							Iterator<String> itr = clients.keySet().iterator();
							while (itr.hasNext())
							{
								String key = itr.next();
								TcpClient client = clients.get(key);
								listTemp.add(client);
								if (listTemp.size() == clientNumInPerThread)
								{
									RecvThread thread = new RecvThread(listTemp);
									thread.start();
									recvThreads.add(thread);
									listTemp.clear();
								}
								//关闭的设备需及时清除
								if (client.isClosed())
								{
									itr.remove();
								}
							}
						}

						// The remainder smaller than a full batch gets its own thread.
						if (listTemp.size() > 0)
						{
							RecvThread thread = new RecvThread(listTemp);
							thread.start();
							recvThreads.add(thread);
							listTemp.clear();
						}

						// Joining every thread finishes the round before the next split, so no
						// client is read by two threads at once.
						for (RecvThread t : recvThreads)
						{
							t.join();
						}

						// Rounds start about one second apart plus the time the batches take.
						Thread.sleep(1000);

						if (runningRecvThread <= 0)
						{
						}
					}
					catch (Exception e)
					{
					}
				}
			}
		};
		recvMainThread.start();
	}

	public void addListener(TcpEventListener listener)
	{
		vector.add(listener);
	}

	public void removeListener(TcpEventListener listener)
	{
		vector.remove(listener);
	}

	public void close()
	{
		try
		{
			// Stopping the flag and closing the server socket end the accept loop; the interrupts
			// wake the poll thread from sleep or join.
			this.isRunning = false;
			super.close();
			acceptMainThread.interrupt();
			recvMainThread.interrupt();
			synchronized (syncClients)
			{
				for (TcpClient client : clients.values())
				{
					try
					{
						client.getInnerSocket().close();
					}
					catch (IOException e)
					{
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.isRunning = false;
		}
	}

	//以远端ip+port作为客户端标识
	public String getClientKey(TcpClient client)
	{
		String result = "";
		if (client == null)
		{
			result = "";
		}
		else
		{
			InetSocketAddress remoteAddr = (InetSocketAddress) client.getInnerSocket().getRemoteSocketAddress();
			String clientIp = remoteAddr.getAddress().getHostAddress();
			Integer clientPort = remoteAddr.getPort();
			result = clientIp + ":" + clientPort;
		}
		return result;
	}

	public String getClientIp(TcpClient client)
	{
		String result = "";
		if (client == null)
		{
			result = "";
		}
		else
		{
			InetSocketAddress remoteAddr = (InetSocketAddress) client.getInnerSocket().getRemoteSocketAddress();
			result = remoteAddr.getAddress().getHostAddress();
		}
		return result;
	}

	public TcpClient getClient(String clientKey)
	{
		TcpClient client = null;
		if (clientKey == null || clientKey == "")
		{
			client = null;
		}
		else
		{
			// Reading under syncClients keeps the lookup in step with the accept and poll threads.
			synchronized (syncClients)
			{
				client = clients.get(clientKey);
			}
		}
		return client;
	}

	//服务端接收子线程
	class RecvThread extends Thread
	{
		/**
		 * Copied so the caller can clear its batch list right after start().
		 */
		private List<TcpClient> listClients = new ArrayList<TcpClient>();

		public RecvThread(List<TcpClient> paraClients)
		{
			for (TcpClient client : paraClients)
			{
				listClients.add(client);
			}
		}

		public void run()
		{
			synchronized (syncObj)
			{
				runningRecvThread++;
			}
			for (TcpClient client : listClients)
			{
				try
				{
					if (client.isClosed() == false)
					{
						// Each receive waits at most 100 ms for data. A timeout with no bytes read
						// keeps the connection for the next round.
						client.getInnerSocket().setSoTimeout(100);
						String msg = client.receive();
						if (msg != null)
						{
							for (int i = 0; i < vector.size(); i++)
							{
								TcpEventListener listener = vector.get(i);
								if (listener != null)
								{
									listener.onStringDataReceived(client, msg);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
				}
			}
			synchronized (syncObj)
			{
				runningRecvThread--;
			}
		}
	}
}
