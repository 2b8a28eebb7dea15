/*
 * Holds the answer to a version check: whether an update is needed, whether it is forced, the new
 * version string and its content text.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

public class SystemVersionInfo implements Serializable {
    /**
     * The accessors are named getIsNeedUpdate and getIsForceUpdate, which gives the bean property
     * names isNeedUpdate and isForceUpdate; a null flag states neither true nor false.
     */
    private Boolean isNeedUpdate;
    private Boolean isForceUpdate;
    private String newVersion;
    private String versionContent;
   //true-需要更新 false-不需要需要
    public Boolean getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(Boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }
  //true-强制更新 false-不需要需要
    public Boolean getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(Boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }
}
