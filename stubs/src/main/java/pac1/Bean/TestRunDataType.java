// Stand-in for the product's pac1.Bean.TestRunDataType: the NDE continuous mode setting.
package pac1.Bean;

public class TestRunDataType
{
  public static boolean isNDE_Continuous_Mode()
  {
    return "1".equals(Config.getValue("NDE_CONTINUOUS_MODE"));
  }
}
