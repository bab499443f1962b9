/*
 * Data-free tree node whose first child the visitor reads as the name and whose second child it
 * reads as the value.
 */
package BelveZo.Jaza2Dotty;

public class ASTZAttr extends SimpleNode {
  public ASTZAttr(int id) {
    super(id);
  }

  public ASTZAttr(JazaStateParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
