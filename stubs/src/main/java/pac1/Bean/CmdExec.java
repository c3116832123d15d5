// Stand-in for the product's pac1.Bean.CmdExec: runs one of the product's commands (stubs/bin on
// PATH) through sh, with WORK_PATH set to Config.getWorkPath().
package pac1.Bean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

public class CmdExec
{
  private int exitValue = -1;

  public Vector<String> getResultByCommand(String cmd, String args)
  {
    ProcessBuilder builder = new ProcessBuilder("sh", "-c", cmd + " " + args);
    builder.environment().put("WORK_PATH", Config.getWorkPath());
    builder.redirectError(ProcessBuilder.Redirect.INHERIT);
    try
    {
      Process process = builder.start();
      Vector<String> lines = new Vector<String>();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream())))
      {
        String line;
        while ((line = reader.readLine()) != null)
          lines.add(line);
      }
      exitValue = process.waitFor();
      return lines;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The user and run-as arguments of the product's version are ignored here. */
  public Vector<String> getResultByCommand(String cmd, String args, int type, String user, String runAs)
  {
    return getResultByCommand(cmd, args);
  }

  public int getExitValue()
  {
    return exitValue;
  }
}
