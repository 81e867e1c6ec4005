package com.evriza.platform.util.db;

/**
 * A row of a local table. Each subclass is one table, named after the class, with a column for
 * each of its public instance fields; id is the row id (_id). It is transient, so JSON
 * (de)serialisation of a subclass, which may have an id field of its own, leaves it out.
 */
public class Entry {
    public transient long id;
}
