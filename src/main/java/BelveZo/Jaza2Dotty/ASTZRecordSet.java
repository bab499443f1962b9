/*
 * Data-free tree node that the visitor emits at top level as same-rank, colored boxes, one per
 * child.
 */
package BelveZo.Jaza2Dotty;

public class ASTZRecordSet extends SimpleNode {
	  public ASTZRecordSet(int id) {
		    super(id);
		  }

		  public ASTZRecordSet(JazaStateParser p, int id) {
		    super(p, id);
		  }


		  /** Accept the visitor. **/
		  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
		    return visitor.visit(this, data);
		  }


}
