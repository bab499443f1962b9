/*
 * Root tree node: the visitor wraps the output in a Digraph block and visits only its last child.
 */
package BelveZo.Jaza2Dotty;

public class ASTZState extends SimpleNode {
  public ASTZState(int id) {
    super(id);
  }

  public ASTZState(JazaStateParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }


}
