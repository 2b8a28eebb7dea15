/*
 * Holds one summary row: an id, the summary date, completed and waiting counts, and total income,
 * stored and returned exactly as set.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.Date;

public class Summary implements Serializable {
  private Long summaryID;
  private Date summaryDate;
  /**
   * The counts are Integer wrappers, so they may be null; adding them with + unboxes them and
   * throws NullPointerException when one was never set.
   */
  private Integer completedNumber;
  private Integer waitingNumber;
  private Double totalIncome;

  public Long getSummaryID() {
    return summaryID;
  }

  public void setSummaryID(Long summaryID) {
    this.summaryID = summaryID;
  }

  public Date getSummaryDate() {
    return summaryDate;
  }

  public void setSummaryDate(Date summaryDate) {
    this.summaryDate = summaryDate;
  }

  public Integer getCompletedNumber() {
    return completedNumber;
  }

  public void setCompletedNumber(Integer completedNumber) {
    this.completedNumber = completedNumber;
  }

  public Integer getWaitingNumber() {
    return waitingNumber;
  }

  public void setWaitingNumber(Integer waitingNumber) {
    this.waitingNumber = waitingNumber;
  }

  public Double getTotalIncome() {
    return totalIncome;
  }

  public void setTotalIncome(Double totalIncome) {
    this.totalIncome = totalIncome;
  }
}
