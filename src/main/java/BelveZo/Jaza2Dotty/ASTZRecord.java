/*
 * Data-free tree node whose children the visitor joins with a literal backslash-n, which dot shows
 * as a line break.
 */
package BelveZo.Jaza2Dotty;

public class ASTZRecord  extends SimpleNode {
	  public ASTZRecord(int id) {
		    super(id);
		  }

		  public ASTZRecord(JazaStateParser p, int id) {
		    super(p, id);
		  }


		  /** Accept the visitor. **/
		  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
		    return visitor.visit(this, data);
		  }


}
