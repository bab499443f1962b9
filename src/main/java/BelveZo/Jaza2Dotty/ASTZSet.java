/*
 * Data-free tree node whose children the visitor lists inside braces, separated by commas.
 */
package BelveZo.Jaza2Dotty;

public class ASTZSet  extends SimpleNode {
  public ASTZSet(int id) {
    super(id);
  }

  public ASTZSet(JazaStateParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JazaStateParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

}
