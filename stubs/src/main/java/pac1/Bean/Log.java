// Stand-in for the product's pac1.Bean.Log: one line on standard error per call.
package pac1.Bean;

public class Log
{
  public static void debugLogAlways(String className, String method, String col1, String col2, String message)
  {
    System.err.println("DEBUG " + className + "." + method + " " + message);
  }

  public static void errorLog(String className, String method, String col1, String col2, String message)
  {
    System.err.println("ERROR " + className + "." + method + " " + message);
  }

  public static void stackTraceLog(String className, String method, String col1, String col2, String message, Throwable e)
  {
    System.err.println("ERROR " + className + "." + method + " " + message + " " + e);
  }
}
