package org.lorrilia.dao;

import a.a.a.f;

/**
 * Properties of entity 'JudgeRecord'.
 */
public class JudgeRecordDao$Properties {
    /**
     * Primary Key.
     */
    public static final f id = new f(0, Long.class, "id", true, "_id");
    /**
     * The leading numbers match the cursor column indexes and the last strings match the column
     * names in createTable. Change all of them together.
     */
    public static final f xing = new f(1, String.class, "xing", false, "XING");
    public static final f ming = new f(2, String.class, "ming", false, "MING");
    public static final f sex = new f(3, String.class, "sex", false, "SEX");
    public static final f birthday = new f(4, String.class, "birthday", false, "BIRTHDAY");
    public static final f hour = new f(5, String.class, "hour", false, "HOUR");
    public static final f minute = new f(6, String.class, "minute", false, "MINUTE");
    public static final f orderNo = new f(7, String.class, "orderno", false, "ORDERNO");
    public static final f status = new f(8, Integer.class, "status", false, "STATUS");
}
