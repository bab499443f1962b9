/*
 * Data-free tree node whose first child's text the visitor returns unchanged.
 */
package BelveZo.Jaza2Dotty;

public class ASTZOtherValue extends SimpleNode {
	  public ASTZOtherValue(int id) {
		    super(id);
		  }

		  public ASTZOtherValue(JazaStateParser p, int id) {
		    super(p, id);
		  }


		  /** Accept the visitor. **/
		  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
		    // Overload resolution on this selects the ASTZOtherValue visit method.
		    return visitor.visit(this, data);
		  }


}
