/*
 * Starts the program named by the first argument, opens a WeltaRa window that drives it, and shows
 * the text the program printed at startup. The second argument is handed to WeltaRa as the viewer
 * command.
 */
package weltara;

public class Main {
  public static void main(String args[]) {
    try {
    	 // With fewer than two arguments, an index exception is thrown here, and the outer catch
    	 // reports it as the usage text.
    	 if (args != null && args[0] != null && args[1] != null) {

		    String jazaPrgm = args[0];
		    String dottyPrgm = args[1];

		    Exec jaza = new Exec();
		    WeltaRa gui = new WeltaRa(jaza,dottyPrgm);

		      try {
		        jaza.launch_prgm(jazaPrgm);
		      }
		      catch (Exception e) {
		    	  System.out.println ("ERROR: Jaza path not valid.");
		    	  System.exit(0);
		      }
		    gui.setVisible(true);
		    gui.setOutText(jaza.get_stdout_result());
    } }
    catch (Exception e) {
      System.out.println("WeltaRa arg1 arg2\n arg1 = jaza path\n arg2 = dotty path");
    }
  }
}
