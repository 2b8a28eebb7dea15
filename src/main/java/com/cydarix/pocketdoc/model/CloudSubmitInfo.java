/*
 * Serializable bean holding a conclusion string, a creation Date, a list of picture ids and one
 * wordsDescriptionID.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CloudSubmitInfo implements Serializable {
      private String conclusion;
      private Date   createTime;
	
      /**
       * A single field named pictureID holds the whole List<Long>; the setter keeps the caller's
       * list instance, so later edits to that list show through the getter.
       */
      private List<Long>  pictureID;
      private Long   wordsDescriptionID;
	public String getConclusion() {
		return conclusion;
	}
	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}
	public List<Long> getPictureID() {
		return pictureID;
	}
	public void setPictureID(List<Long> pictureID) {
		this.pictureID = pictureID;
	}
	public Long getWordsDescriptionID() {
		return wordsDescriptionID;
	}
	public void setWordsDescriptionID(Long wordsDescriptionID) {
		this.wordsDescriptionID = wordsDescriptionID;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
