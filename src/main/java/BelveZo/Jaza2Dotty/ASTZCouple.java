/*
 * Data-free tree node whose two children the visitor prints as a parenthesised pair.
 */
package BelveZo.Jaza2Dotty;

public class ASTZCouple extends SimpleNode {
	  public ASTZCouple(int id) {
		    super(id);
		  }

		  public ASTZCouple(JazaStateParser p, int id) {
		    super(p, id);
		  }


		  /** Accept the visitor. **/
		  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
		    return visitor.visit(this, data);
		  }

}
