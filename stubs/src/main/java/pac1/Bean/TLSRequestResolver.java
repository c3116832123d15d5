// Stand-in for the product's pac1.Bean.TLSRequestResolver: the socket factory that JNDI uses for
// ldaps:// servers, handing out sockets of the default SSLContext.
package pac1.Bean;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class TLSRequestResolver extends SSLSocketFactory
{
  private final SSLSocketFactory factory;

  public TLSRequestResolver() throws Exception
  {
    factory = SSLContext.getDefault().getSocketFactory();
  }

  /** JNDI asks the class named in java.naming.ldap.factory.socket for this. */
  public static SocketFactory getDefault()
  {
    try
    {
      return new TLSRequestResolver();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String[] getDefaultCipherSuites()
  {
    return factory.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites()
  {
    return factory.getSupportedCipherSuites();
  }

  @Override
  public Socket createSocket() throws IOException
  {
    return factory.createSocket();
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
  {
    return factory.createSocket(socket, host, port, autoClose);
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException
  {
    return factory.createSocket(host, port);
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
  {
    return factory.createSocket(host, port, localHost, localPort);
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException
  {
    return factory.createSocket(host, port);
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
  {
    return factory.createSocket(address, port, localAddress, localPort);
  }
}
