/*
 * Data-free tree node for which the visitor returns the text of its first child.
 */
package BelveZo.Jaza2Dotty;

public class ASTZValue extends SimpleNode {
  public ASTZValue(int id) {
    super(id);
  }

  public ASTZValue(JazaStateParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
