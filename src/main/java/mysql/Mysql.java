package mysql;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Base of the database classes. The connection settings come from /mysql.properties; a system
 * property of the same name (db.url, db.user, db.password) overrides each one.
 */
public class Mysql {

  private Connection connection;

  /**
   * Opens the connection on the first call and returns the same one afterwards. Null when the
   * database can't be reached.
   */
  public Connection getConnection() {
    if (connection == null) {
      Properties settings = new Properties();
      try (InputStream in = Mysql.class.getResourceAsStream("/mysql.properties")) {
        settings.load(in);
        connection = DriverManager.getConnection(setting(settings, "db.url"), setting(settings, "db.user"),
            setting(settings, "db.password"));
      } catch (IOException | SQLException e) {
        e.printStackTrace();
      }
    }
    return connection;
  }

  private String setting(Properties settings, String name) {
    return System.getProperty(name, settings.getProperty(name));
  }
}
