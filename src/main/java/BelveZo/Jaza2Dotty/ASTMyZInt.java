/*
 * Tree leaf that keeps its text as a String: setName stores it, and toString returns it unchanged.
 */
package BelveZo.Jaza2Dotty;

public class ASTMyZInt extends SimpleNode {
	 private String name;
	 
	  public ASTMyZInt(int id) {
	    super(id);
	  }

	  public ASTMyZInt(JazaStateParser p, int id) {
	    super(p, id);
	  }


	  /** Accept the visitor. **/
	  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
	    return visitor.visit(this, data);
	  }
	  
	  public void setName(String s){
		  name = s;
	  }
	  
	  /**
	   * Returns null until setName is called.
	   */
	  public String toString(){
		  return name;
	  }

}
