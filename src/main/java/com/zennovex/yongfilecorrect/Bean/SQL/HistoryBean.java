/*
 * Immutable value for one history row; the fields are package-private so HistoryBeanSqlUtil can
 * copy them into and out of the table directly, and a null historyID lets SQLite assign the key on
 * insert.
 */
package com.zennovex.yongfilecorrect.Bean.SQL;

/**
 * One saved image of the history.
 */
public class HistoryBean {
    final Long historyID;
    final String imgPath;
    final String originPath;
    final String time;
    final int sort;

    public HistoryBean(Long historyID, String imgPath, String originPath, String time, int sort) {
        this.historyID = historyID;
        this.imgPath = imgPath;
        this.originPath = originPath;
        this.time = time;
        this.sort = sort;
    }

    public Long getHistoryID() {
        return historyID;
    }

    public String getImgPath() {
        return imgPath;
    }
}
