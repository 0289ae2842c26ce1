/*
 * Stand-in for LitePal's ClusterQuery (the LitePal library is not served by the registry): a query
 * with the conditions of its last where call and an optional order, run by find. As in LitePal, a
 * where call replaces the conditions of the one before.
 */
package org.litepal.crud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only where, order and find exist here, and LitePal's select, limit and offset are absent.
 */
public class ClusterQuery {
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrder;

    ClusterQuery() {
    }

    /** conditions[0] is a clause with ? placeholders, the rest are its values. */
    public ClusterQuery where(String... conditions) {
        mWhere.setLength(0);
        mArgs.clear();
        if (conditions != null && conditions.length > 0) {
            mWhere.append('(').append(conditions[0]).append(')');
            mArgs.addAll(Arrays.asList(conditions).subList(1, conditions.length));
        }
        return this;
    }

    public ClusterQuery order(String column) {
        mOrder = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mWhere.length() == 0 ? null : mWhere.toString(),
                mArgs.toArray(new String[0]), mOrder);
    }
}
