/*
 * Uploads a byte array to the file server over one TCP connection in three phases: start or resume
 * a session, send data blocks, then finish. Each frame begins with a type byte: 0 for a JSON
 * SystemMessage, or 1 for a data block followed by an 8-byte file id. The MD5 of the content keys
 * a saved UploadFileInfo in preferences, so a later upload of the same bytes can resume from the
 * offset the server reports. That entry is cleared when the finish step succeeds or fails.
 * Progress and errors go to registered listeners, and the method returns the server's id from the
 * finish reply, or 0 on failure.
 */
package com.cydarix.pocketpat.net;

import com.cydarix.pocketdoc.enums.PictureType;
import com.cydarix.pocketdoc.enums.SystemCmdType;
import com.cydarix.pocketdoc.model.SystemMessage;
import com.cydarix.pocketdoc.model.UploadFileInfo;
import com.cydarix.pocketdoc.net.FormatTransfer;
import com.cydarix.pocketdoc.net.TcpClient;
import com.cydarix.pocketdoc.util.Encrypter;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.utilities.PrefsAccessor;

import java.util.Vector;

/**
 * 通过Tcp方式的上传文件操作
 */
public class TcpFileUploader {

	/**
	 * Holds the text of the last failure; a successful upload does not reset it.
	 */
	private String errorMsg = "";

	private static final int FILE_BLOCK_SIZE = 65535;
	private int blockSize = FILE_BLOCK_SIZE;

	private Vector<FileUploadListener> vector = new Vector<FileUploadListener>();

	public void addListener(FileUploadListener listener) {
		vector.add(listener);
	}

	public void removeListener(FileUploadListener listener) {
		vector.remove(listener);
	}

	/**
	 * Splits files into 65535-byte blocks; for example, 150000 bytes go out as 65535, 65535 and
	 * 18930.
	 */
	public Long uploadFile(Long userId, String fileName, byte[] data) {
		this.blockSize = FILE_BLOCK_SIZE;
		return uploadFile(userId, false, PictureType.Unknown, fileName, data);
	}

	public Long uploadPicture(Long userId, PictureType pictureType, byte[] data) {
		// Sends a picture as one block of its own length; the minimum of 1 avoids division by zero
		// for empty data.
		this.blockSize = Math.max(data.length, 1);
		return uploadFile(userId, true, pictureType, "", data);
	}

	private Long uploadFile(Long userId, Boolean isPicture,
			PictureType pictureType, String fileName, byte[] data) {
		
		int totalSize = data.length;
		invokeCallBack("正在连接服务器...", data.length, 0);
		Long ret = 0L;
		TcpClient tcpClient = new TcpClient(SysConfig.fileServerIP,
				SysConfig.fileServerTcpPort);
		tcpClient.setTimeout(1000 * 15);
		if (tcpClient.connect()) {
			// 以文件内容的摘要为键，重传同一文件时可找到上次的上传记录
			String checkSum = Encrypter.md5(data);

			// 尝试继续续传
			UploadFileInfo ufi = null;
			String localUploadSession = PrefsAccessor.getInstance().getString(
					checkSum);
			if (localUploadSession != null && !localUploadSession.isEmpty()) {
				UploadFileInfo localUfi = JsonHelper.fromJson(
						localUploadSession, UploadFileInfo.class);
				SystemMessage sm0 = new SystemMessage();
				sm0.setCmd(SystemCmdType.ContinueUploadingFile);
				sm0.setCmdPara(localUfi.getFileId().toString());
				byte[] data0 = tcpClient.stringToBytes(JsonHelper.toJson(sm0));
				byte[] newData0 = new byte[data0.length + 1];
				newData0[0] = 0;
				System.arraycopy(data0, 0, newData0, 1, data0.length);
				tcpClient.sendData(newData0);
				String ret0 = tcpClient.receive();
				SystemMessage smRet0 = JsonHelper.fromJson(ret0,
						SystemMessage.class);
				// The Ack parameter is the server's received byte count, parsed through Double so
				// forms like "1234.0" work. Any other reply falls back to a fresh start.
				if (smRet0 != null && smRet0.getCmd() == SystemCmdType.Ack) {
					localUfi.setUploadedSize((int) Double.parseDouble(smRet0
							.getCmdPara()));
					ufi = localUfi;
				}
			}

			// 非续传处理流程
			if (ufi == null) {
				ufi = new UploadFileInfo();
				ufi.setFileName(fileName);
				ufi.setChecksum(checkSum);
				ufi.setFileSize(data.length);
				ufi.setIsPicture(isPicture);
				ufi.setPictureType(pictureType);
				ufi.setUserId(userId);
				SystemMessage sm1 = new SystemMessage();
				sm1.setCmd(SystemCmdType.StartUploadingFile);
				sm1.setCmdPara(JsonHelper.toJson(ufi));
				byte[] data1 = tcpClient.stringToBytes(JsonHelper.toJson(sm1));
				byte[] newData1 = new byte[data1.length + 1];
				newData1[0] = 0;
				System.arraycopy(data1, 0, newData1, 1, data1.length);
				tcpClient.sendData(newData1);
				String ret1 = tcpClient.receive();
				SystemMessage smRet1 = JsonHelper.fromJson(ret1,
						SystemMessage.class);
				// The reply parameter is the new file id. It is saved under the checksum before
				// any block is sent, so an interrupted upload can be resumed.
				if (smRet1 == null || smRet1.getCmd() == SystemCmdType.Nack) {
					this.errorMsg = "上传失败！与文件服务器通信时发生错误";
					invokeCallBack(this.errorMsg, totalSize, 0);
					tcpClient.close();
					return ret;
				}
				Long fileId = Long.parseLong(smRet1.getCmdPara());
				ufi.setFileId(fileId);
				PrefsAccessor.getInstance().saveString(checkSum,
						JsonHelper.toJson(ufi));
			}

			// Example: for 200000 bytes with 131070 already uploaded, only the last 68930 bytes
			// are sent.
			if (ufi.getUploadedSize() > 0
					&& data.length > ufi.getUploadedSize()) {
				byte[] remainedData = new byte[data.length
						- ufi.getUploadedSize()];
				System.arraycopy(data, ufi.getUploadedSize(), remainedData, 0,
						remainedData.length);
				data = remainedData; // 重置上传数据
			}

			// Ceiling division, so a partial tail gets its own block.
			int blockNum = data.length / this.blockSize;
			if (data.length % this.blockSize != 0)
				blockNum++;
			invokeCallBack("正在上传文件" + fileName + "...", totalSize,
					ufi.getUploadedSize());
			for (int i = 0; i < blockNum; i++) {
				int sendLength = this.blockSize;
				if (i == blockNum - 1)
					sendLength = data.length - this.blockSize * i;
				byte[] sendData = new byte[sendLength];
				System.arraycopy(data, this.blockSize * i, sendData, 0,
						sendData.length);
				// Layout: byte 0 = 1, bytes 1-8 = file id from FormatTransfer.toHH, payload from
				// offset 9.
				byte[] newData2 = new byte[sendData.length + 8 + 1];
				newData2[0] = 1;
				byte[] bytesFileId = FormatTransfer.toHH(ufi.getFileId());
				System.arraycopy(bytesFileId, 0, newData2, 1, bytesFileId.length);
				System.arraycopy(sendData, 0, newData2, 8 + 1,
						sendData.length);
				tcpClient.sendData(newData2);
				// Each block waits for a reply, whose parameter is the server's running total,
				// passed on as progress.
				String ret2 = tcpClient.receive();
				SystemMessage smRet2 = JsonHelper.fromJson(ret2,
						SystemMessage.class);
				if (smRet2 == null || smRet2.getCmd() == SystemCmdType.Nack) {
					this.errorMsg = "上传失败！与文件服务器通信时发生错误";
					invokeCallBack(this.errorMsg, data.length,
							ufi.getUploadedSize());
					tcpClient.close();
					return ret;
				}
				invokeCallBack("正在上传文件" + fileName + "...", totalSize,
						(int) Double.parseDouble(smRet2.getCmdPara()));
			}

			SystemMessage sm3 = new SystemMessage();
			sm3.setCmd(SystemCmdType.FinishUploadingFile);
			sm3.setCmdPara(ufi.getFileId().toString());
			byte[] data3 = tcpClient.stringToBytes(JsonHelper.toJson(sm3));
			byte[] newData3 = new byte[data3.length + 1];
			newData3[0] = 0;
			System.arraycopy(data3, 0, newData3, 1, data3.length);
			tcpClient.sendData(newData3);
			String ret3 = tcpClient.receive();
			SystemMessage smRet3 = JsonHelper.fromJson(ret3,
					SystemMessage.class);
			// A Nack here also covers a failed file check; clearing the saved session makes the
			// next attempt start over.
			if (smRet3 == null || smRet3.getCmd() == SystemCmdType.Nack) {
				this.errorMsg = "上传失败！与文件服务器通信发生错误或文件校验失败，请重试";
				PrefsAccessor.getInstance().saveString(checkSum, "");
				invokeCallBack(this.errorMsg, totalSize, ufi.getUploadedSize());
				tcpClient.close();
				return ret;
			}
			ret = (long) Double.parseDouble(smRet3.getCmdPara());
			PrefsAccessor.getInstance().saveString(checkSum, "");
			invokeCallBack("上传成功！", totalSize, totalSize);
			tcpClient.close();
		} else {
			this.errorMsg = "无法连接文件服务器！";
			invokeCallBack(this.errorMsg, totalSize, 0);
		}
		return ret;
	}

	/**
	 * Listeners are called synchronously on the uploading thread, in registration order.
	 */
	private void invokeCallBack(String info, int totalSize, int uploadedSize) {
		for (int i = 0; i < vector.size(); i++) {
			FileUploadListener listener = vector.get(i);
			if (listener != null)
				listener.onProcessing(info, totalSize, uploadedSize);
		}
	}
}
