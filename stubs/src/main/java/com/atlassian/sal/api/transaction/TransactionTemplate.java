// Stand-in for the SAL host type: runs the callback (the in-memory host has no transaction of its own).
package com.atlassian.sal.api.transaction;

public class TransactionTemplate {

    public <T> T execute(TransactionCallback<T> callback) {
        return callback.doInTransaction();
    }
}
