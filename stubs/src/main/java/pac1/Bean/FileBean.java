// Stand-in for the product's pac1.Bean.FileBean: the module only constructs it.
package pac1.Bean;

public class FileBean
{
}
