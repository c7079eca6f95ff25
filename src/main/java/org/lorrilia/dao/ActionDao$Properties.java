package org.lorrilia.dao;

import a.a.a.f;

import java.util.Date;

/**
 * Properties of entity 'Action'.
 */
public class ActionDao$Properties {
    /**
     * Primary Key.
     */
    public static final f id = new f(0, Long.class, "id", true, "_id");
    /**
     * type uses int.class to match the NOT NULL TYPE column and the primitive field in Action. The
     * other columns are boxed and may be null.
     */
    public static final f type = new f(1, int.class, "type", false, "TYPE");
    public static final f count = new f(2, Integer.class, "count", false, "COUNT");
    public static final f date = new f(3, Date.class, "date", false, "DATE");
}
