// Stand-in for the product's pac1.Bean.Scenario: reads keywords of a test run's scenario file.
package pac1.Bean;

import java.nio.file.Files;
import java.nio.file.Paths;

public class Scenario
{
  /** The values after keyword on its line in <work>/logs/TR<testRun>/scenario, or null. */
  public static String[] getKeywordValues(String keyword, int testRun)
  {
    try
    {
      for (String line : Files.readAllLines(Paths.get(Config.getWorkPath(), "logs", "TR" + testRun, "scenario")))
      {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals(keyword))
        {
          String[] values = new String[words.length - 1];
          System.arraycopy(words, 1, values, 0, values.length);
          return values;
        }
      }
    }
    catch (Exception e)
    {
      Log.stackTraceLog("Scenario", "getKeywordValues", "", "", "cannot read test run " + testRun, e);
    }
    return null;
  }
}
