package com.adventnet.servicedesk.server.utils;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.h2.tools.RunScript;

/**
 * Owns the server's data: opens the JDBC connections to the database named by the system property
 * sdp.db.url (a file database under ./data by default) and, on the first connection, creates the
 * tables and settings from servicedesk.sql.
 */
public class SDDataManager {

    public static final String DB_URL_PROPERTY = "sdp.db.url";

    private static final SDDataManager INSTANCE = new SDDataManager();

    private boolean initialised;

    public static SDDataManager getInstance() {
        return INSTANCE;
    }

    public Connection getConnection() throws SQLException {
        Connection connection = DriverManager.getConnection(System.getProperty(DB_URL_PROPERTY, "jdbc:h2:./data/servicedesk;DB_CLOSE_DELAY=-1"), "sa", "");
        synchronized (this) {
            if (!initialised) {
                try (Reader script = new InputStreamReader(SDDataManager.class.getResourceAsStream("/servicedesk.sql"), StandardCharsets.UTF_8)) {
                    RunScript.execute(connection, script);
                } catch (java.io.IOException e) {
                    throw new SQLException(e);
                }
                initialised = true;
            }
        }
        return connection;
    }

    /** Runs a query with its values as parameters and returns each row as column label to value. */
    public List<Map<String, Object>> getRows(String sql, Object... params) {
        try (Connection connection = getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            try (ResultSet result = statement.executeQuery()) {
                ResultSetMetaData meta = result.getMetaData();
                while (result.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int column = 1; column <= meta.getColumnCount(); column++) {
                        row.put(meta.getColumnLabel(column), result.getObject(column));
                    }
                    rows.add(row);
                }
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first column of the first row, or null when there is no row. */
    public Object getValue(String sql, Object... params) {
        List<Map<String, Object>> rows = getRows(sql, params);
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    public String getBuildNumber() {
        return GlobalConfigUtil.getInstance().getGlobalConfigValue("BuildNumber", "Product");
    }

    public String getProductName(HttpServletRequest request) {
        return GlobalConfigUtil.getInstance().getGlobalConfigValue("Name", "Product");
    }
}
