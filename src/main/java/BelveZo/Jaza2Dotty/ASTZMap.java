/*
 * Data-free tree node whose child pairs the visitor turns into graph edges at top level.
 */
package BelveZo.Jaza2Dotty;

public class ASTZMap extends SimpleNode {
	  public ASTZMap(int id) {
		    super(id);
		  }

		  public ASTZMap(JazaStateParser p, int id) {
		    super(p, id);
		  }


		  /** Accept the visitor. **/
		  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
		    return visitor.visit(this, data);
		  }

}
