package BelveZo.Jaza2Dotty;

/**
 * Writes the tree as a Graphviz dot digraph on stdout; each visit also returns the node's label
 * text.
 */
public class JazaStateParserSomeVisitor implements JazaStateParserVisitor{
	/**
	 * Counts enclosing sets and maps. Dot nodes, edges and rank groups are written only at 0.
	 */
	private int level = 0;
	private boolean verbose = false;
	private String colors[] = {"blue","red","green","purple","orange","pink"};
	private int colorIndx = 0;

	//constructor
	public JazaStateParserSomeVisitor(boolean v){
		verbose = v;
	}

	@Override
	public Object visit(SimpleNode node, Object data) {
		//fallback, warns in case a node type has no dedicated visit
		System.err.println("WARNING"+node+": acceptor not unimplemented in subclass?");

		return data;
	}

	@Override
	public Object visit(ASTZState node, Object data) {
		int last = node.jjtGetNumChildren()-1;
		System.err.println("last : "+last);

		//first startup the dotty graph elements
		System.out.println("Digraph G{");
		// Only the last child is drawn. The data argument is never read, so null is passed
		// everywhere.
		node.jjtGetChild(last).jjtAccept(this, null);

		//finish the dotty graph elements
		System.out.println("}");
		return null;
	}

	@Override
	public Object visit(ASTZRecord node, Object data) {
		String Result = "";
		//loop on children nodes to process them

		for(int i = 0; i< node.jjtGetNumChildren();i++){
			if (i !=0 ){//add a separator
				// A backslash-n pair, which dot shows as a line break inside a label.
				Result = Result+"\\n";
			}
			Result = Result+ node.jjtGetChild(i).jjtAccept(this, null);
		}

		return Result;
	}

	@Override
	public Object visit(ASTZAttr node, Object data) {
		String Result = "";

		if (verbose){
			Result = node.jjtGetChild(0).jjtAccept(this, null)+" = ";
		}

		Result = Result + node.jjtGetChild(1).jjtAccept(this, null);
		return Result;
	}

	@Override
	public Object visit(ASTZRecordSet node, Object data) {
		String Result = " {";

		//if level 0, we are expanding a set of records, write the 'rank' specification, and specify the shape of each record
		if(level==0){
			// rank=same keeps every record of this set on one row; the group is closed after the
			// loop.
			System.out.println("{ rank=same ;");
		}

		//loop on children nodes to process them
		for(int i = 0; i< node.jjtGetNumChildren();i++){
			// Raising level here stops nested sets and maps from writing their own graph elements.
			level++;
			String RecString  = (String) node.jjtGetChild(i).jjtAccept(this, null);
			level--;

			//if level 0, we are expanding a set of records, shape the record and color it
			if(level==0){
				// Quoting the record text makes it a dot node id, even with commas or braces
				// inside.
				System.out.println("\""+RecString+"\""+"[shape=box,color="+this.colors[this.colorIndx]+"];");
			}

			//add a record string to the set string, specifying the separator
			if (i !=0 ){//add a separator
				Result = Result+ " ,\\n";
			}
			Result = Result+ RecString;
		}

		//if level 0, we are expanding a set of records, update the color index to another color so that the next expanded set is in a different color
		if(this.level==0){
			// Wraps around the six colors, so the seventh top-level record set is blue again.
			this.colorIndx = (this.colorIndx+1)% this.colors.length;
		}

		Result += " }";

		//if level 0, we are expanding a set of records, close this expansion in the dotty graph
		if(this.level==0){
			System.out.println("}");
		}
		return Result;
	}

	@Override
	public Object visit(ASTZMap node, Object data) {
		//start string with representation
		String Result = " {|";

		//loop on children nodes to process them
		for(int i = 0; i< node.jjtGetNumChildren();i++){
			level++;
			String RecString  = (String) node.jjtGetChild(i).jjtAccept(this, null);
			level--;

			//level 0 => expanding a map, write the corresponding edges to the graph (edges are illustrated within the map representation by plain text)
			if (level ==0){
				level++;
				// Raising level makes the key and targets render as plain labels with no extra
				// graph output.
				String Left= "\""+node.jjtGetChild(i).jjtGetChild(0).jjtAccept(this, null)+"\"";

				// is the map rhs a set of records ?
				if( (node.jjtGetChild(i).jjtGetChild(1).jjtGetChild(0).getClass() == ASTZOtherValue.class) && (node.jjtGetChild(i).jjtGetChild(1).jjtGetChild(0).jjtGetChild(0).getClass() == ASTZRecordSet.class) ){
					//yes => process each child of this record set to show the links between attribute(value) and each record belonging to that set
					for(int j = 0; j<node.jjtGetChild(i).jjtGetChild(1).jjtGetChild(0).jjtGetChild(0).jjtGetNumChildren(); j++){
						// Draws one edge from the key to each record, not one edge to the whole
						// set.
						String Right= "\""+node.jjtGetChild(i).jjtGetChild(1).jjtGetChild(0).jjtGetChild(0).jjtGetChild(j).jjtAccept(this, null)+"\"";
						System.out.println(Left+" -> "+Right+" ;");
					}
				}else { //not a set of records => draw one edge
					// Any other value becomes a single edge to its full rendered text.
					String Right=  "\""+node.jjtGetChild(i).jjtGetChild(1).jjtAccept(this, null)+"\"";
					System.out.println(Left+" -> "+Right+" ;");
				}
				level--;
			}


			//add a maplet string to the map string
			if (i !=0 ){//add a separator
				Result = Result+ " ,\\n";
			}
			Result = Result+ RecString;

		}
		Result = Result + " |}";

		return Result;
	}

	@Override
	public Object visit(ASTZSet node, Object data) {
		String Result = " {";

		for(int i = 0; i< node.jjtGetNumChildren();i++){
			level++;
			String RecString  = (String) node.jjtGetChild(i).jjtAccept(this, null);
			level--;
			if (i !=0 ){//add a separator
				Result = Result+ " ,\\n";
			}
			Result = Result+ RecString;
		}
		Result = Result + " }";

		return Result;
	}

	@Override
	public Object visit(ASTZCouple node, Object data) {
		String Result = "( "+node.jjtGetChild(0).jjtAccept(this, null)+" , ";
		Result = Result + node.jjtGetChild(1).jjtAccept(this, null)+" )";
		return Result;
	}


	@Override
	public Object visit(ASTZValue node, Object data) {
		return node.jjtGetChild(0).jjtAccept(this, null);
	}

	@Override
	public Object visit(ASTZOtherValue node, Object data) {

		return node.jjtGetChild(0).jjtAccept(this, null);
	}

	@Override
	public Object visit(ASTMyIDENTIFIER node, Object data) {
		return node.toString();
	}

	@Override
	public Object visit(ASTMyZInt node, Object data) {
		return node.toString();
	}

	@Override
	public Object visit(ASTMyZGivenValue node, Object data) {
		String Result  =node.toString();
		// A double quote would end the quoted dot id early, so it becomes a single quote.
		Result= Result.replace('"', '\'');
		return Result;
	}

}
