/* Stand-in for LitePal's ClusterQuery (org.litepal.crud): a small replacement written for this project. */
package org.litepal.crud;

import java.util.List;

/**
 * A query with LitePal-style conditions ("col=?", args...), run by {@link #find(Class)}.
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * Rows of the model's table matching the conditions, in the order they were inserted.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions);
    }
}
