/*
 * Wraps a SystemMessage together with the id of the user it is meant for, through getters and
 * setters only.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

public class TransferMessageContent implements Serializable {
  public SystemMessage getMsg() {
    return msg;
  }

  public void setMsg(SystemMessage msg) {
    this.msg = msg;
  }

  private SystemMessage msg;

  public Long getTargetUserId() {
    return targetUserId;
  }

  public void setTargetUserId(Long targetUserId) {
    this.targetUserId = targetUserId;
  }

  /**
   * Unlike msg this starts at 0L, so an unset target reads 0 rather than null.
   */
  private Long targetUserId = 0L; //目标用户ID
}
