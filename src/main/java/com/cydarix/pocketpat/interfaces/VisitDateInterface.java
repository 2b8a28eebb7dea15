package com.cydarix.pocketpat.interfaces;

/**
 * Description: 网络预约查询日期
 */
public interface VisitDateInterface {
    /**
     * position较tab位置,在本周应当注意基准日期与当前日的日期关系
     */
    public void selectTab(int tab, int position, String dateDisplay, String weekDisplay);
}
