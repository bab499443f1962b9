/*
 * Visitor contract for the tree: each node's jjtAccept calls visit(this, data), so the overload
 * matching its class runs and may return any Object.
 */
package BelveZo.Jaza2Dotty;

public interface JazaStateParserVisitor {
	  /**
	   * Catch-all for nodes lacking their own overload: JazaStateParserSomeVisitor prints a
	   * warning and returns data unchanged.
	   */
	  public Object visit(SimpleNode node, Object data);
	  public Object visit(ASTZState node, Object data);
	  public Object visit(ASTZRecord node, Object data);
	  public Object visit(ASTZAttr node, Object data);
	  public Object visit(ASTZValue node, Object data);
	  public Object visit(ASTZMap node, Object data);
	  public Object visit(ASTZRecordSet node, Object data);
	  public Object visit(ASTZOtherValue node, Object data);
	  public Object visit(ASTZSet node, Object data);
	  public Object visit(ASTZCouple node, Object data);
	  public Object visit(ASTMyIDENTIFIER node, Object data);
	  public Object visit(ASTMyZInt node, Object data);
	  public Object visit(ASTMyZGivenValue node, Object data);

}
