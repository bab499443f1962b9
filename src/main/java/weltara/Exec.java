/*
 * Runs an external program as a child process and exchanges text with it: send_cmd writes a
 * command's bytes to the program's standard input, and get_stdout_result collects what the program
 * has printed on standard output. launch_prgm has to run first, because it creates the process and
 * the reader chain that the other two methods use.
 */
package weltara;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Exec implements ExecInterf {
  private Process P;

  private OutputStream out; /* OUT->JAZA */

  private BufferedInputStream inS;

  private InputStreamReader isr; /* JAZA->IN */

  private BufferedReader br;

  public Exec() {
  }

  public void launch_prgm(String prgm) {
    try {
      P = Runtime.getRuntime().exec(prgm);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    out = P.getOutputStream();
    inS = new BufferedInputStream(P.getInputStream());
    isr = new InputStreamReader(inS);
    br = new BufferedReader(isr);
  }

  public void send_cmd(String cmd) {
    try {
      out.write(cmd.getBytes());
      out.flush();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * The read below blocks until at least one character arrives. The loop then keeps taking
   * 100-character chunks while the program still has output pending.
   */
  public String get_stdout_result() {
    char[] cbuf = new char[1024];
    int nb = 0;

    // wait for the first char
    try {
      Thread.sleep(50);
    }
    catch (Exception e) {
    }

    String Res = "";
    try {
      // keep reading while full 100-char chunks are returned and more is waiting
      while ((nb = br.read(cbuf, 0, 100)) == 100) {

        Res = Res + new String(cbuf, 0, nb);
        try {
          Thread.sleep(50);
        }
        catch (Exception e) {
        }
        // A full chunk with nothing further pending ends the reply here, so the next read does not
        // block waiting for output that may never come.
        if (!br.ready())
          return Res;
      }
    }
    catch (IOException e1) {
      e1.printStackTrace();
    }
    // This adds the last short chunk. With 230 characters pending, the loop takes 100 and then
    // 100, reads 30 and exits, for 230 in all. A result of -1 means end of stream and adds
    // nothing.
    if (nb >= 0)
      Res = Res + new String(cbuf, 0, nb);
    return Res;
  }

  public String get_stderr_result() {
    return null;
  }

}
