// Stand-in for the host's ActiveObjects service: hands on to net.java.ao.EntityManager over its own in-memory H2 database.
package com.atlassian.activeobjects.external;

import com.atlassian.sal.api.transaction.TransactionCallback;
import net.java.ao.ActiveObjectsException;
import net.java.ao.EntityManager;
import net.java.ao.Query;
import net.java.ao.RawEntity;
import net.java.ao.Transaction;
import net.java.ao.atlassian.AtlassianFieldNameConverter;
import net.java.ao.atlassian.AtlassianTableNameConverter;
import net.java.ao.builder.EntityManagerBuilder;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActiveObjects {
    private static final AtomicInteger DATABASES = new AtomicInteger();

    private final EntityManager entityManager;

    /** Each instance gets a database of its own, kept for the life of the JVM. */
    public ActiveObjects() {
        // The real service uses the host application's own database and adds a plugin-specific
        // hash after AO_. Here each instance uses a private in-memory H2 database, and tables get
        // only the AO_ prefix.
        entityManager = EntityManagerBuilder
                .url("jdbc:h2:mem:ao" + DATABASES.incrementAndGet() + ";DB_CLOSE_DELAY=-1")
                .username("sa").password("").auto()
                .tableNameConverter(new AtlassianTableNameConverter(tableName -> "AO_" + tableName))
                .fieldNameConverter(new AtlassianFieldNameConverter())
                .build();
    }

    /** Creates or updates the tables of the given entities. */
    @SafeVarargs
    public final void migrate(Class<? extends RawEntity<?>>... entities) {
        run(() -> {
            entityManager.migrate(entities);
            return null;
        });
    }

    public <T extends RawEntity<K>, K> T create(Class<T> type, Map<String, Object> values) {
        return run(() -> entityManager.create(type, values));
    }

    public <T extends RawEntity<K>, K> T get(Class<T> type, K key) {
        return run(() -> entityManager.get(type, key));
    }

    public <T extends RawEntity<K>, K> T[] find(Class<T> type) {
        return run(() -> entityManager.find(type));
    }

    public <T extends RawEntity<K>, K> T[] find(Class<T> type, Query query) {
        return run(() -> entityManager.find(type, query));
    }

    public <K> int count(Class<? extends RawEntity<K>> type) {
        return run(() -> entityManager.count(type));
    }

    public void delete(RawEntity<?>... entities) {
        run(() -> {
            entityManager.delete(entities);
            return null;
        });
    }

    public <K> int deleteWithSQL(Class<? extends RawEntity<K>> type, String criteria, Object... parameters) {
        return run(() -> entityManager.deleteWithSQL(type, criteria, parameters));
    }

    public void flushAll() {
        entityManager.flushAll();
    }

    public <T> T executeInTransaction(TransactionCallback<T> callback) {
        return run(() -> new Transaction<T>(entityManager) {
            @Override
            protected T run() {
                return callback.doInTransaction();
            }
        }.execute());
    }

    private interface SqlWork<T> {
        T run() throws SQLException;
    }

    private static <T> T run(SqlWork<T> work) {
        try {
            return work.run();
        } catch (SQLException e) {
            throw new ActiveObjectsException(e);
        }
    }
}
