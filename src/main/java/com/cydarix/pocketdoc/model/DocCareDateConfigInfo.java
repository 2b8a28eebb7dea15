/*
 * Pairs one DocCareDateConfig with the list of DocCareDateConfigDetail rows for it, so both can be
 * passed and serialized as a single object.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自由服务时间设置(配置表及配置详情表)
 */
public class DocCareDateConfigInfo implements Serializable {
    /**自由服务时间设置详情表*/
    private List<DocCareDateConfigDetail> docCareDateConfigDetail;
    /**自由服务时间设置配置表*/
    private DocCareDateConfig docCareDateConfig;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null until the setter is called.
     */
    public List<DocCareDateConfigDetail> getDocCareDateConfigDetail() {
        return docCareDateConfigDetail;
    }

    public void setDocCareDateConfigDetail(List<DocCareDateConfigDetail> docCareDateConfigDetail) {
        this.docCareDateConfigDetail = docCareDateConfigDetail;
    }

    public DocCareDateConfig getDocCareDateConfig() {
        return docCareDateConfig;
    }

    public void setDocCareDateConfig(DocCareDateConfig docCareDateConfig) {
        this.docCareDateConfig = docCareDateConfig;
    }
}
