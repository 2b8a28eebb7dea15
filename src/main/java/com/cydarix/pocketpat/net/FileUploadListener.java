/*
 * Callback for reporting file upload progress as text plus byte counts.
 */
package com.cydarix.pocketpat.net;

public interface FileUploadListener {

	public void onProcessing(String info, int totalSize,int processedSize);
}
