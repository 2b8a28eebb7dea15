/*
 * Wraps one TCP socket and exchanges length-prefixed frames over it. sendData writes a header from
 * FormatTransfer.toHH and then the payload. receiveData reads a 4-byte header, turns it into a
 * length with FormatTransfer.hBytesToInt, then reads exactly that many bytes. Failures are not
 * thrown: they go to errorMsg and show up as a false or null result, and most send or receive
 * failures also close the socket. Separate send and receive locks let one sender and one receiver
 * run at once without interleaving frames.
 */
package com.cydarix.pocketdoc.net;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class TcpClient
{
	// 连接超时，单位毫秒
	private int connectTimeOut = 6000;
	// 接收超时，单位毫秒
	private int recvTimeOut = 10000;
	private String errorMsg;
	private Socket client;
	private InetSocketAddress isa;
	private Object sendSync = new Object();
	private Object recvSync = new Object();

	public TcpClient(String serverIp, int serverPort)
	{
		// The socket stays unconnected here; connect() later uses this address with the 6000 ms
		// connect timeout.
		isa = new InetSocketAddress(serverIp, serverPort);
		client = new Socket();
		try
		{
			// Nagle is turned off so each small frame goes out without waiting to be merged.
			client.setTcpNoDelay(true);
			client.setSoLinger(true, 0);// linger 0: close resets the connection at once
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Wraps a socket that is already connected, such as one from accept(). isa stays null, so
	 * connect() returns true without connecting.
	 */
	public TcpClient(Socket socket)
	{
		client = socket;
	}

	public String getErrorMsg()
	{
		return this.errorMsg;
	}

	public Boolean setKeepAlive(Boolean val)
	{
		if (client != null)
		{
			try
			{
				client.setKeepAlive(val);
				return true;
			}
			catch (SocketException e)
			{
				errorMsg = "设置KeepAlive失败:" + e.getMessage();
			}
		}
		return false;
	}

	/**
	 * 设置接收超时时间
	 * 
	 * @param timeout
	 *            毫秒
	 */
	public Boolean setTimeout(int timeout)
	{
		if (client != null)
		{
			try
			{
				this.recvTimeOut = timeout;
				client.setSoTimeout(timeout);
				return true;
			}
			catch (SocketException e)
			{
				errorMsg = "设置超时失败:" + e.getMessage();
			}
		}
		return false;
	}

	/**
	 * 绑定到指定端口
	 */
	public Boolean bind(Integer port)
	{
		return bind("0.0.0.0", port);
	}

	/**
	 * 绑定到本机ip和一个本机端口
	 */
	public Boolean bind(String ip, Integer port)
	{
		try
		{
			// Address reuse has to be set before bind to take effect.
			client.setReuseAddress(true);
			// Null, empty or the wildcard address all bind to every local interface on the given
			// port.
			if (ip == null || ip.equals("") || ip.equals("0.0.0.0"))
			{
				client.bind(new InetSocketAddress(port));
			}
			else
			{
				client.bind(new InetSocketAddress(ip, port));
			}
		}
		catch (IOException e)
		{
			errorMsg = "Bind失败:" + e.getMessage();
			return false;
		}
		return true;
	}

	public Socket getInnerSocket()
	{
		return client;
	}

	public boolean connect()
	{
		boolean connected = false;
		try
		{
			if (client == null)
			{
				errorMsg = "连接失败:请先初始化对象";
			}
			else if (isa != null && client.isConnected() == false)
			{
				//连服务器，第二个参数表示超时时间。
				client.connect(isa, connectTimeOut);
				connected = true;
			}
			else
			{
				connected = true;//之前已连接
			}
		}

		catch (Exception e)
		{
			// Any failure, including a connect timeout, leaves connected false and the reason in
			// errorMsg.
			errorMsg = "连接失败11:" + e.getMessage();
		}
		return connected;
	}

	public Boolean isClosed()
	{
		if (client == null)
		{
			return true;
		}
		return client.isClosed();
	}

	public Boolean isConnected()
	{
		if (client == null)
		{
			return false;
		}
		return client.isConnected();
	}

	public void close()
	{
		try
		{
			if (client != null)
			{
				client.close();
			}
		}
		catch (IOException e)
		{
			errorMsg = "关闭连接失败:" + e.getMessage();
		}
	}

	/**
	 * 发送字符串(默认编码为UTF8)
	 */
	public boolean send(String msg)
	{
		// A null msg makes getBytes throw a NullPointerException, which is not caught here.
		byte[] data = stringToBytes(msg);
		return sendData(data);
	}

	public boolean sendData(byte[] data)
	{
		boolean result = false;
		try
		{
			if (!isConnected())
			{
				errorMsg = "发送错误:未连接服务器";
			}
			else if (data == null || data.length == 0)
			{
				errorMsg = "发送错误:发送数据为空";
			}
			else
			{
				// Holding sendSync keeps the header and payload of one frame together when several
				// threads send.
				synchronized (sendSync)
				{
					client.getOutputStream().flush();
					// 4字节长度头 + 数据
					int dataLen = data.length;
					// Frame layout example: a 3-byte payload gives a 7-byte array, with the header
					// in bytes 0..3 and the payload in bytes 4..6, written in one call.
					byte[] byteLen = FormatTransfer.toHH(dataLen);
					byte[] sendData = new byte[byteLen.length + dataLen];
					for (int i = 0; i < byteLen.length; i++)
					{
						sendData[i] = byteLen[i];
					}
					for (int i = 0; i < data.length; i++)
					{
						sendData[i + 4] = data[i];
					}
					client.getOutputStream().write(sendData);
					client.getOutputStream().flush();
					return true;
				}
			}
		}
		catch (Exception e)
		{
			errorMsg = "发送失败:" + e.getMessage();
			this.close();
		}
		return result;
	}

	/**
	 * 接收字符串(默认编码为UTF8)
	 */
	public String receive()
	{
		byte[] bytes = receiveData();
		String result = this.bytesToString(bytes);
		return result;
	}

	public byte[] stringToBytes(String data)
	{
		byte[] result = null;
		try
		{
			result = data.getBytes("UTF8");
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return result;
	}

	public String bytesToString(byte[] data)
	{
		String result = null;
		if (data != null)
		{
			try
			{
				result = new String(data, "UTF8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public byte[] receiveData()
	{
		byte[] result = null;
		// Set once header bytes start arriving. A timeout after that closes the socket, since the
		// stream is mid-frame. A timeout before it keeps the connection for the next call.
		boolean partial = false;
		try
		{
			if (!isConnected())
			{
				errorMsg = "接收错误:未连接服务器";
			}
			else
			{
				synchronized (recvSync)
				{
					InputStream in = client.getInputStream();
					byte[] dataLen = new byte[4];
					// 读取4个字节数据，读取其中存储字节数组的length
					int headReaded = 0;
					// read may return fewer bytes than asked for, so it loops until all 4 header
					// bytes are in; -1 means the peer closed.
					while (headReaded < 4)
					{
						int h = in.read(dataLen, headReaded, 4 - headReaded);
						if (h < 0)
						{
							throw new EOFException("连接已关闭");
						}
						headReaded = headReaded + h;
						partial = true;
					}
					// 转化为int，得到真正数据的长度[高字节在前]
					int len = FormatTransfer.hBytesToInt(dataLen);
					// 申请内存，准备读取数据
					if (len > 0)
					{
						// 按实际到达的数据逐块读取
						byte[] chunk = new byte[Math.min(len, 8192)];
						ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
						int alreadyReadedLen = 0;
						int n;
						while (alreadyReadedLen < len)
						{
							n = in.read(chunk, 0, Math.min(chunk.length, len - alreadyReadedLen));
							if (n < 0)
							{
								throw new EOFException("连接已关闭");
							}
							buffer.write(chunk, 0, n);
							alreadyReadedLen = alreadyReadedLen + n;
						}
						result = buffer.toByteArray();
						// 返回读取内存
						return result;
					}
					else
					{
						// A length of zero or less closes the connection and returns null.
						errorMsg = "接收长度为0";
						this.close();
					}
				}
			}
		}
		catch (SocketTimeoutException e)
		{
			errorMsg = "接收超时";
			if (partial)
			{
				this.close();
			}
		}
		catch (Exception e)
		{
			errorMsg = "接收失败:" + e.getMessage();
			this.close();
		}
		return result;
	}

}
