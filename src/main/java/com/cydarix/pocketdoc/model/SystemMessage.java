/*
 * Pairs a SystemCmdType command with a single String parameter, and offers only getters and
 * setters for the two.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.SystemCmdType;

import java.io.Serializable;

public class SystemMessage implements Serializable {
  public SystemCmdType getCmd() {
    return cmd;
  }

  public void setCmd(SystemCmdType cmd) {
    this.cmd = cmd;
  }

  private SystemCmdType cmd;

  public String getCmdPara() {
    return cmdPara;
  }

  public void setCmdPara(String cmdPara) {
    this.cmdPara = cmdPara;
  }

  /**
   * The parameter is one String, so a command that needs several values must pack them into it.
   */
  private String cmdPara;
}
