/*
 * Base for tests that need the example database. A static block points SDDataManager at a named
 * in-memory H2 database, and before each test the shipped settings script and the example request
 * script are run again. Subclasses change rows with sql and global settings with setting, and rely
 * on that reload to undo their edits before the next test.
 */
package com.adventnet.servicedesk;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.BeforeEach;

/** An in-memory database holding the shipped settings and the README's example request 1001. */
public abstract class ExampleData {

    /**
     * Approval keys the tests present for request 1001; they must match the keys the example
     * script loads.
     */
    protected static final String KEY_BOB = "k-1001-bob-7f3a9c";
    protected static final String KEY_CAROL = "k-1001-carol-2b8e41";
    protected static final String KEY_DAVE = "k-1001-dave-c95d07";

    static {
        // Set in a static initializer so the URL is in place before any test touches
        // SDDataManager. DB_CLOSE_DELAY=-1 keeps the in-memory data while no connection is open.
        System.setProperty(SDDataManager.DB_URL_PROPERTY, "jdbc:h2:mem:servicedesk;DB_CLOSE_DELAY=-1");
    }

    @BeforeEach
    void loadExample() throws Exception {
        try (Connection connection = SDDataManager.getInstance().getConnection();
             Reader settings = new InputStreamReader(SDDataManager.class.getResourceAsStream("/servicedesk.sql"), StandardCharsets.UTF_8);
             Reader example = new FileReader("example/approval-request.sql", StandardCharsets.UTF_8)) {
            // GlobalConfig is emptied first so that settings changed by an earlier test do not
            // survive the reload.
            connection.createStatement().execute("DELETE FROM GlobalConfig");
            RunScript.execute(connection, settings);
            RunScript.execute(connection, example);
        }
    }

    protected static void sql(String statement, Object... params) throws Exception {
        try (Connection connection = SDDataManager.getInstance().getConnection();
             PreparedStatement prepared = connection.prepareStatement(statement)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indexes start at 1.
                prepared.setObject(i + 1, params[i]);
            }
            prepared.execute();
        }
    }

    protected static void setting(String category, String parameter, String value) throws Exception {
        sql("UPDATE GlobalConfig SET PARAMVALUE = ? WHERE CATEGORY = ? AND PARAMETER = ?", value, category, parameter);
    }
}
