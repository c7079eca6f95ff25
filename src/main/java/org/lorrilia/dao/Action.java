/*
 * Plain entity holding one row of the ACTION table, built and read by ActionDao through its
 * all-args constructor and setters. The id stays null until an insert assigns it. type is a
 * primitive int because its column is NOT NULL, while count and date may be null.
 */
package org.lorrilia.dao;

import java.util.Date;

public class Action {

    private Long id;
    private int type;

    private Integer count;
    private Date date;

    public Action() {
    }

    public Action(Long id, int type, Integer count, Date date) {
        this.id = id;
        this.type = type;
        this.count = count;
        this.date = date;
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final Integer getCount() {
        return count;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

}
