/*
 * Main window that drives the child program through an Exec. Text typed or loaded into the input
 * area is split into lines, each line is sent, and its reply is collected into the output area.
 * Every exchange is also appended to three history strings, which HistoGUI windows display and the
 * View menu clears. The Tools menu saves the output area to a text file, or turns a saved program
 * state into a .dot file through JazaStateParser and its visitor. currToDotty does the same for
 * the live state and then opens the result with the viewer command.
 */
package weltara;

import BelveZo.Jaza2Dotty.ASTZState;
import BelveZo.Jaza2Dotty.JazaStateParser;
import BelveZo.Jaza2Dotty.JazaStateParserSomeVisitor;
import BelveZo.Jaza2Dotty.JazaStateParserVisitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class WeltaRa extends JFrame {
	/**
	 * currToDotty runs this command with the generated .dot path appended after a space.
	 */
	String dottyPrgm;

	public JTextArea textInJaza;

	public JTextArea textOutJaza;

	private JFileChooser monFileChooser = new JFileChooser();

	Exec jaza;

	/**
	 * Every input text that has been sent, each one ending in a newline.
	 */
	String histoIn;

	/**
	 * The replies to every send, concatenated in order.
	 */
	String histoOut;

	/**
	 * Interleaved log in which each command line is followed directly by the reply read for it.
	 */
	String histoInAndOut;

	public WeltaRa(Exec jaza, String dottyPrgm) {

		histoIn = new String();
		histoOut = new String();
		histoInAndOut = new String();
		try {
			// This is set before any component is built, so the widgets below use the system look
			// and feel. If it fails, the default look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception ex){}

		this.jaza = jaza;

		setTitle("Jaza GUI");
		this.dottyPrgm = dottyPrgm;

		// Création des 'menuItem's et des menus

		JMenuBar jMenuBar = new JMenuBar();

		JMenu jMenuFile = new JMenu("File");
		JMenu jMenuEdit = new JMenu("Edit");
		JMenu jMenuView = new JMenu("View");

		JMenu jMenuHisto = new JMenu("History");

		JMenu jMenuTools = new JMenu("Tools");
		JMenu jMenuJaza = new JMenu("Jaza Commands");


		JMenuItem jMenuOpen = new JMenuItem("Open Input File");
		JMenuItem jMenuExit = new JMenuItem("Exit");
		JMenuItem jMenuClearInput = new JMenuItem("Clear Input");
		JMenuItem jMenuClearOutput = new JMenuItem("Clear Output");
		JMenuItem jMenuClearInputAndOutput = new JMenuItem("Clear Input and Output");

		JMenuItem jMenuHistoryIn = new JMenuItem("Input History");
		JMenuItem jMenuHistoryOut = new JMenuItem("Output History");
		JMenuItem jMenuHistoryInAndOut = new JMenuItem("Input and Output History");
		JMenuItem jMenuClearHistory = new JMenuItem("Clear All History");

		JMenuItem jMenuUndo = new JMenuItem("Undo");
		JMenuItem jMenuSendJazaInput = new JMenuItem("Send Jaza Input");
		JMenuItem jMenuCheckGlobalInvariant = new JMenuItem("Check Global Invariant");
		JMenuItem jMenuReset = new JMenuItem("Reset");

		JMenuItem jMenuOutputToFile = new JMenuItem("Text Output To File");
		JMenuItem jMenuTextFileToDotty = new JMenuItem("Text File To Dotty");
		JMenuItem jMenuCurrToDotty = new JMenuItem("Curr To Dotty");

		// Assemblage des 'menuItem's et des menus

		jMenuFile.add(jMenuOpen);
		jMenuFile.add(jMenuExit);

		jMenuEdit.add(jMenuClearInput);
		jMenuEdit.add(jMenuClearOutput);
		jMenuEdit.add(jMenuClearInputAndOutput);

		jMenuView.add(jMenuHisto);
		jMenuView.add(jMenuClearHistory);

		jMenuHisto.add(jMenuHistoryIn);
		jMenuHisto.add(jMenuHistoryOut);
		jMenuHisto.add(jMenuHistoryInAndOut);

		jMenuTools.add(jMenuJaza);
		jMenuTools.add(jMenuOutputToFile);
		jMenuTools.add(jMenuTextFileToDotty);
		jMenuTools.add(jMenuCurrToDotty);

		jMenuJaza.add(jMenuUndo);
		jMenuJaza.add(jMenuSendJazaInput);
		jMenuJaza.add(jMenuCheckGlobalInvariant);
		jMenuJaza.add(jMenuReset);

		jMenuBar.add(jMenuFile);
		jMenuBar.add(jMenuEdit);
		jMenuBar.add(jMenuView);
		jMenuBar.add(jMenuTools);

		setJMenuBar(jMenuBar);

		// Création de différents panels
		JPanel panelInJaza = new JPanel();
		JPanel panelOutJaza = new JPanel();
		JPanel panelTexts = new JPanel();
		JPanel panelButtons = new JPanel();

		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();

		textInJaza = new JTextArea();
		textOutJaza = new JTextArea();
		textOutJaza.setEditable(false);
		textOutJaza.setBackground(Color.LIGHT_GRAY);

		JButton sendCommandToJaza = new JButton("Send Jaza Input");
		JButton currToDotty = new JButton("Curr to Dotty");

		// Paramétrisation des panels

		panelInJaza.setLayout(new BorderLayout());
		panelInJaza.setBorder(BorderFactory.createTitledBorder("Jaza Input:"));
		jScrollPane1.setViewportView(textInJaza);
		panelInJaza.add(jScrollPane1);

		panelOutJaza.setLayout(new BorderLayout());
		panelOutJaza.setBorder(BorderFactory.createTitledBorder("Jaza Output:"));
		jScrollPane2.setViewportView(textOutJaza);
		panelOutJaza.add(jScrollPane2);

		panelTexts.setLayout(new GridLayout(2, 1));
		panelTexts.add(panelInJaza);
		panelTexts.add(panelOutJaza);

		panelButtons.setLayout(new GridLayout(1, 2));
		panelButtons.add(sendCommandToJaza);
		panelButtons.add(currToDotty);

		// Création du container
		Container c = getContentPane();
		c.setLayout(new BorderLayout());

		// Insertion des panels dans la fenètre principale
		c.add(panelTexts, BorderLayout.CENTER);
		c.add(panelButtons, BorderLayout.SOUTH);

		// Information sur la frame
		pack();
		resize(800, 600);
		// Closing this window exits the JVM.
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// Ajout des listeners

		// File

		jMenuOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textFileToJaza();
			}
		});

		jMenuExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
		});

		// Edit

		jMenuClearInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textInJaza.setText("");
			}
		});

		jMenuClearOutput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textOutJaza.setText("");
			}
		});

		jMenuClearInputAndOutput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textInJaza.setText("");
				textOutJaza.setText("");
			}
		});

		// History

		jMenuHistoryIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				displayHistory(1);
			}
		});

		jMenuHistoryOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				displayHistory(2);
			}
		});

		jMenuHistoryInAndOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				displayHistory(3);
			}
		});

		jMenuClearHistory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only the stored strings are reset. History windows that are already open keep
				// the text they copied.
				histoIn = "";
				histoOut = "";
				histoInAndOut = "";
			}
		});

		// Jaza Commands

		jMenuUndo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Undo, Check Global Invariant and Reset each replace whatever is in the input
				// area with their fixed command before sending, so any typed text there is
				// discarded.
				textInJaza.setText("undo\n");
				sendCommandToJaza();
			}
		});

		jMenuSendJazaInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sendCommandToJaza();
			}
		});

		jMenuCheckGlobalInvariant.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textInJaza.setText("; CheckGlobalInvariant\n");
				sendCommandToJaza();
			}
		});

		jMenuReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textInJaza.setText("reset\n");
				sendCommandToJaza();
			}
		});

		// Tools

		jMenuOutputToFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				jazaToTextFile();
			}
		});

		jMenuTextFileToDotty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				jazaToDotty();
			}
		});

		jMenuCurrToDotty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				currToDotty();
			}
		});

		sendCommandToJaza.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sendCommandToJaza();
			}
		});

		currToDotty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				currToDotty();
			}
		});

	}

	/**
	 * Each call opens a new window holding a snapshot of the history selected by mode.
	 */
	public void displayHistory(int mode) {
		HistoGUI histoGUI = new HistoGUI(this, mode);
		histoGUI.setVisible(true);
	}

	/**
	 * Loads a chosen file into the input area without sending it. Each line read gets a trailing
	 * newline, and read errors are only printed to the console.
	 */
	public void textFileToJaza() {

		// Ouverture d'un fichier :
		if (monFileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		// On récupère le fichier choisit grace au JFileChooser
		File f = monFileChooser.getSelectedFile();
		// Si le nom du fichier est différent de null
		if (f != null) {
			try {
				String s = new String();
				// Création d'un flux de lecture sur le fichier avec un tampon de 16
				BufferedReader in = new BufferedReader(new FileReader(f), 16);
				// Tant que le flux de lecture est prêt
				while (in.ready()) {
					// Je lit une ligne dans le flux et je la stock dans s
					s = s + in.readLine() + "\n";
				}
				// Je place le texte contenu dans s dans ma JTextArea
				textInJaza.setText(s);
				// Je ferme mon flux de lecture
				in.close();
			} catch (Exception z) {
				System.out.println(z);
			}
		}
	}

	/**
	 * Does nothing when the input area is empty. When called from the listeners here, it runs on
	 * the event thread, so the window stays unresponsive until every line has been answered.
	 */
	public void sendCommandToJaza(){

		if (textInJaza.getText().length() != 0) {

			String textIn = new String();
			String result = new String();

			textIn = textInJaza.getText();
			// ajout d'un \n à la fin s'il n'y en a pas
			if (!textIn.endsWith("\n")){
				textIn =  textIn + "\n";
			}
			histoIn += textIn;

			// Calcul du nombre de commandes
			StringTokenizer st = new StringTokenizer(textIn, "\n");
			// StringTokenizer skips empty tokens, so blank lines are neither sent nor counted. For
			// example, the input a, a blank line, b yields two commands, a and b, and a progress
			// bar running from 0 to 2.
			int tailleMax = st.countTokens();
			int tailleCour = 0;

			// Création de la fenètre affichant la progression
			JFrame cadre = new JFrame("Sending Jaza commands");

			JPanel panneau = new JPanel();
			panneau.setLayout(new GridLayout(2,1));

			JLabel texte = new JLabel("Jaza in Progress...");
			JProgressBar progress = new JProgressBar(0, tailleMax);

			panneau.add(texte);
			panneau.add(progress);

			cadre.getContentPane().add("Center", panneau);

			cadre.setSize(275,85);
			cadre.setLocation(253,258);

			// Affichage fenètre de progression
			if (tailleMax > 1){
				// The progress window appears only for two or more commands; a single command is
				// sent without it.
				cadre.setVisible(true);
				cadre.setResizable(false);
			}

			// Envoi des commandes à JAZA
			while (st.hasMoreTokens()){
				String tmpIn = st.nextToken().concat("\n");

				histoInAndOut += tmpIn;

				jaza.send_cmd(tmpIn);
				// The half-second pause lets more of the reply build up before it is read. Output
				// that arrives after the read has ended is picked up by the next read instead.
				try {Thread.sleep(500);} catch (Exception e){}
				String tmpOut = jaza.get_stdout_result();

				histoInAndOut += tmpOut;
				result += tmpOut;

				tailleCour++;
				progress.setValue(tailleCour);
				// Paints the window at once, because the event thread is busy in this loop and
				// cannot process ordinary repaint requests.
				cadre.update(cadre.getGraphics());
			}

			// Fermeture fenètre de progression
			cadre.dispose();

			// The output area shows only this send's replies, and the input area is cleared for
			// the next command.
			histoOut += (result);
			textOutJaza.setText(result);
			textInJaza.setText("");
		}
	}

	/**
	 * Saves the text of the output area. A chosen name that does not end in .txt has it appended,
	 * so state becomes state.txt, and an existing file is overwritten.
	 */
	public void jazaToTextFile() {

		if (monFileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File f = monFileChooser.getSelectedFile();
		if (f != null) {
			try {
				FileWriter fw;
				if (f.getName().endsWith (".txt"))
				 	fw = new FileWriter (f);
				else
				 	fw = new FileWriter (f+".txt");

				fw.write(textOutJaza.getText());
				fw.close();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, "The text file was not created.");
				return;
			}
			JOptionPane.showMessageDialog(this,"The text file was successfully created.");
		}
	}

	public void jazaToDotty() {
		// Parses the chosen file with the same state parser that currToDotty applies to the reply
		// of curr.
		if (monFileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File f = monFileChooser.getSelectedFile();
		if (f != null) {
			try {
				FileReader fr = new FileReader(f);

				// Création du fichier de sortie
				String inFile = f.getAbsolutePath();
				// Drops the last four characters of the path, whatever they are, and adds .dot, so
				// /tmp/s1.txt becomes /tmp/s1.dot next to the input file.
				String outFile = inFile.substring(0, inFile.length() - 4)
						+ ".dot";

				JazaStateParser parser = new JazaStateParser(fr);

				ASTZState n;
				n = parser.ZState();
				JazaStateParserVisitor v = new JazaStateParserSomeVisitor(true);

				// The visitor writes its graph to System.out, so that global stream points at the
				// .dot file during the traversal. The finally block restores it even if the
				// visitor throws.
				PrintStream stdout = System.out;
				PrintStream dotOut = new PrintStream(new FileOutputStream(outFile));
				System.setOut(dotOut);
				try {
					n.jjtAccept(v, null);
				} finally {
					System.setOut(stdout);
					dotOut.close();
				}

				fr.close();
			} catch (Exception z) {
				JOptionPane.showMessageDialog(this,
						"The dot file was not created.");
				return;
			}
			JOptionPane.showMessageDialog(this,
					"The dot file was successfully created.");
		}
	}

	/**
	 * Sends the curr command through sendCommandToJaza, so it also clears the input area, fills
	 * the output area and extends all three histories. It then writes that reply to a fixed file
	 * in the working directory and parses it.
	 */
	public void currToDotty(){
		try {

			// Création d'un fichier temporaire contenant curr
			File f = new File("TmpWeltaRa_default.txt");
			textInJaza.setText("curr\n");
			sendCommandToJaza();
			FileWriter fw = new FileWriter(f);
			fw.write(textOutJaza.getText());
			fw.close();

			// Conversion de cette fichier temporaire en dot
			FileReader fr = new FileReader(f);
			// Because the file names are fixed, each call overwrites the files written by the
			// previous one.
			String outFile = "TmpWeltaRa_default.dot";
			// Parsing du flux en entrée :
			JazaStateParser parser = new JazaStateParser(fr);

			ASTZState n;
			n = parser.ZState();
			JazaStateParserVisitor v = new JazaStateParserSomeVisitor(true);

			// Redirection de la sotie standard et affichage du dot dans le fichier
			PrintStream stdout = System.out;
			// dotOut is closed before the viewer is launched below, so the file is complete when
			// it opens. The viewer runs as a separate process and is not waited for.
			PrintStream dotOut = new PrintStream(new FileOutputStream(outFile));
			System.setOut(dotOut);
			try {
				n.jjtAccept(v, null);
			} finally {
				System.setOut(stdout);
				dotOut.close();
			}

			// Lancement de dotty en fonction
			Runtime.getRuntime().exec(dottyPrgm + " " + outFile);

			// Fermeture du flux de lecture
			fr.close();
		} catch (Exception ex) {
			// A failure in writing, parsing or launching ends here with a single generic message.
			JOptionPane.showMessageDialog(this,"The dot file was not generated.\n");
		}
	}

	/**
	 * The history getters return the accumulated strings for HistoGUI, and the setters replace
	 * them whole.
	 */
	public String getHistoIn() {
		return histoIn;
	}

	public void setHistoIn(String s) {
		histoIn = s;
	}

	public String getHistoOut() {
		return histoOut;
	}

	public void setHistoOut(String s) {
			histoOut = s;
	}

	public String getHistoInAndOut() {
			return histoInAndOut;
	}

	public void setHistoInAndOut(String s) {
			histoInAndOut = s;
	}


	public void setInText(String s){
		textInJaza.setText(s);
	}

	/**
	 * Main calls this to show the program's startup output before any command is sent.
	 */
	public void setOutText(String s){
			textOutJaza.setText(s);
	}
}
