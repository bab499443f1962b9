/*
 * Checks that Jaza state text is parsed into an ASTZState and that the verbose visitor prints it
 * as a Graphviz digraph, and that text that is not a state, including empty text, raises
 * ParseException. In the expected output, the records of the first set become blue boxes ranked
 * together, each pair becomes an edge, and the empty set and the number add nothing.
 */
package BelveZo.Jaza2Dotty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;

public class JazaStateParserTest {

	// le chemin de Tools > Text File To Dotty : parser, ZState(), visiteur verbeux
	static String toDot(String text) throws ParseException {
		// Parsing happens before System.out is redirected, so a ParseException leaves System.out
		// untouched.
		ASTZState n = new JazaStateParser(new StringReader(text)).ZState();
		ByteArrayOutputStream dot = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The visitor writes its dot text to System.out, so stdout is captured into the buffer;
		// the finally block puts it back even if the visitor throws.
		System.setOut(new PrintStream(dot));
		try {
			n.jjtAccept(new JazaStateParserSomeVisitor(true), null);
		} finally {
			System.setOut(stdout);
		}
		return dot.toString();
	}

	@Test
	public void stateAsJazaPrintsItBecomesDot() throws Exception {
		// Line breaks inside the state and the trailing prompt are part of the input and must be
		// accepted by the parser.
		String state = "\\lblot members==\\{\\lblot name==\"ann\", age==34\\rblot, \\lblot name==\"bob\",\n"
				+ "      age==-2\\rblot\\}, teams==\\{(\\lblot team==red\\rblot, \\{\\lblot name==\"ann\",\n"
				+ "      age==34\\rblot, \\lblot name==\"bob\", age==-2\\rblot\\})\\}, owner==\\{(1, x?)\\},\n"
				+ "      tags==\\{\\}, count'==3\\rblot\nJAZA> ";
		// Box labels put each field on its own line with a literal \n escape, and string values
		// are shown in single quotes.
		String ann = "\"name = 'ann'\\nage = 34\"", bob = "\"name = 'bob'\\nage = -2\"";
		assertEquals("Digraph G{\n{ rank=same ;\n"
				+ ann + "[shape=box,color=blue];\n" + bob + "[shape=box,color=blue];\n}\n"
				+ "\"team = red\" -> " + ann + " ;\n\"team = red\" -> " + bob + " ;\n"
				+ "\"1\" -> \"x?\" ;\n}\n", toDot(state));
	}

	@Test
	public void textThatIsNotAStateGivesParseException() {
		// The cases are the message with no state, an unknown token, an unterminated string and
		// empty input.
		for (String text : new String[] { "No current operation\nJAZA> ", "\\lblot x==#\\rblot", "\\lblot x==\"ann\\rblot", "" })
			assertThrows(text, ParseException.class, () -> toDot(text));
	}
}
