/*
 * Serializable stocktaking record with an id, a type, and total and processed counts; the boxed
 * types let any of them be null.
 */
package com.garnozo.swms.bean;

import java.io.Serializable;

public class Stocktaking implements Serializable {
    private static final long serialVersionUID = 1002L;
    private Long id;
    private String type;
    private Integer total;
    private Integer processed;

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getProcessed() {
        return processed;
    }
}
