package weltara;

/**
 * Drives one external program through its standard input and output.
 */
public interface ExecInterf {
  public void launch_prgm(String prgm);

  /* cmd is terminated by the String "\n" */
  public void send_cmd(String cmd);

  public String get_stdout_result();

  public String get_stderr_result();

}
