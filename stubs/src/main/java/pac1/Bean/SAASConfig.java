// Stand-in for the product's pac1.Bean.SAASConfig: the same settings as Config.
package pac1.Bean;

public class SAASConfig
{
  /** As Config.getValue, but an absent SAAS_MODE reads "0". */
  public static String getValue(String key)
  {
    String value = Config.getValue(key);
    if (value == null && key.equals("SAAS_MODE"))
      return "0";
    return value;
  }
}
