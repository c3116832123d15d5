// Stand-in for the product's pac1.Bean.rptUtilsBean: splits command output into columns.
package pac1.Bean;

import java.util.Vector;

public class rptUtilsBean
{
  /**
   * One row per line (the header stays row 0); each row keeps the '|'-separated columns whose
   * indices options lists ("0|1|2|3"), and a column the line lacks is fill.
   */
  public static String[][] getRecFlds(Vector<String> lines, String inputFields, String options, String fill)
  {
    if (lines == null)
      return null;
    String[] indices = options.split("\\|");
    String[][] rows = new String[lines.size()][indices.length];
    for (int i = 0; i < lines.size(); i++)
    {
      String[] columns = lines.get(i).split("\\|", -1);
      for (int j = 0; j < indices.length; j++)
      {
        int index = Integer.parseInt(indices[j].trim());
        rows[i][j] = index < columns.length ? columns[index] : fill;
      }
    }
    return rows;
  }
}
