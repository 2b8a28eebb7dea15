/*
 * Builds picture URLs on the file server and uploads pictures, either through the SOAP call in
 * PictureServiceBase or over TCP via TcpFileUploader. Both upload paths leave their outcome in the
 * inherited wsResponse, so isFailed() reflects the last upload.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.enums.PictureType;
import com.cydarix.pocketdoc.ws.WSResponse;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.net.FileUploadListener;
import com.cydarix.pocketpat.net.TcpFileUploader;

import java.util.HashMap;
import java.util.Map;

public class PictureService extends PictureServiceBase {

	public static String getPictureURL(Long pictureId, String token,
			PictureSize pictureSize) {
		// Joins the file server base URL, picture id, token and numeric size code into a getpic
		// URL. A null pictureSize throws NullPointerException.
		String sb = SysConfig.getServiceURL(SysConfig.fileServerIP)
				+ "picture/getpic?pictureId=" + pictureId + "&token=" + token
				+ "&pictureSize=" + pictureSize.getValue();
		return sb.toString();
	}

	/**
	 * Sends the picture content as a string parameter. Returns the server-assigned id, or null on
	 * failure with errorMsg set.
	 */
	public Long uploadPicture(long userID, PictureType pictureType,
			String pictureStream) {

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userID", userID);
		methodParam.put("pictureType", pictureType);
		methodParam.put("pictureStream", pictureStream);

		WSResponse wsResponse = invokeService("wsUploadPicture", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return null;
		} else {
			return wsResponse.getValue(Long.class);
		}
	}

	public Long uploadPicture(long userId, PictureType pictureType,
			byte[] data, FileUploadListener ful) {
		// The listener is registered on the uploader before the upload starts. A positive id
		// counts as success. No invokeService call happens, so only the failure flag of the
		// existing wsResponse is updated and errorMsg is left as it was.
		TcpFileUploader tcpFileUploader = new TcpFileUploader();
		tcpFileUploader.addListener(ful);
		Long ret = tcpFileUploader.uploadPicture(userId, pictureType, data);

		if (ret > 0) {
			wsResponse.setSuccessful();
		} else {
			wsResponse.setFailed();
		}

		return ret;
	}
	
	public static String getChatPictureURL(String token) {
		// The picture id slot is left as a literal %s, so the caller must fill it, for example
		// with String.format. The size is fixed to 1.
		String sb = SysConfig.getServiceURL(SysConfig.fileServerIP)
				+ "picture/getpic?pictureId=%s"
				+ "&token="+token
				+ "&pictureSize=1";
		return sb.toString();
	}

}
