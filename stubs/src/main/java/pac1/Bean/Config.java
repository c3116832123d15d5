// Stand-in for the product's pac1.Bean.Config: the work folder and the settings of config.ini.
package pac1.Bean;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

public class Config
{
  /** The JVM property WORK_PATH, else the environment variable, else ./work; always absolute. */
  public static String getWorkPath()
  {
    String path = System.getProperty("WORK_PATH");
    if (path == null || path.isEmpty())
      path = System.getenv("WORK_PATH");
    if (path == null || path.isEmpty())
      path = "work";
    return new File(path).getAbsolutePath();
  }

  private static Properties settings;

  /** A JVM property of the same name wins over webapps/sys/config.ini; null when neither has it. */
  public static String getValue(String key)
  {
    String value = System.getProperty(key);
    if (value != null)
      return value;
    value = settings().getProperty(key);
    return value == null ? null : value.trim();
  }

  /** config.ini, read once; empty when it cannot be read. */
  private static synchronized Properties settings()
  {
    if (settings == null)
    {
      settings = new Properties();
      try (Reader reader = new FileReader(getWorkPath() + "/webapps/sys/config.ini"))
      {
        settings.load(reader);
      }
      catch (Exception e)
      {
        Log.stackTraceLog("Config", "settings", "", "", "cannot read config.ini", e);
      }
    }
    return settings;
  }

  public static String getIntValue(String key, String defaultValue)
  {
    String value = getValue(key);
    return value == null || value.isEmpty() ? defaultValue : value;
  }
}
