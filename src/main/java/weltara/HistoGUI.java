/*
 * Opens a read-only, scrollable window that shows one of the history strings kept by a WeltaRa
 * frame, chosen by the mode argument.
 */
package weltara;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HistoGUI extends JFrame {

	JTextArea textOut;
	WeltaRa weltaRa;

    public HistoGUI(WeltaRa weltaRa, int mode) {
		this.weltaRa = weltaRa;

		JPanel panelTextOut = new JPanel();
		JScrollPane jScrollPane = new JScrollPane();

		textOut = new JTextArea();

		// Paramétrisation des panels

		panelTextOut.setLayout(new BorderLayout());
		jScrollPane.setViewportView(textOut);

		textOut.setBackground(Color.LIGHT_GRAY);
		textOut.setEditable(false);

		// Création du container

		Container c = getContentPane();
		c.setLayout(new BorderLayout());

		// Insertion des panels dans la fenètre principale

		panelTextOut.add(jScrollPane);

		c.add(panelTextOut, BorderLayout.CENTER);

		// Information sur la frame

		if (mode == 1) {
			// Mode 1 shows the sent input, mode 2 the collected output, and any other value the
			// interleaved log. The text is copied once here, so the window does not follow later
			// changes to the history.
			setTitle("Input History");
			textOut.setText(weltaRa.getHistoIn());
		} else	if (mode == 2) {
			setTitle("Output History");
			textOut.setText(weltaRa.getHistoOut());
		}else{
			setTitle("Input and Output History");
			textOut.setText(weltaRa.getHistoInAndOut());
		}
		pack();
		resize(400,300);
	}

	// To handle events in windows
	public boolean handleEvent(Event e) {
		// A WINDOW_DESTROY event disposes only this frame. Every other event returns false, so it
		// is treated as unhandled.
		switch (e.id) {
		case Event.WINDOW_DESTROY:
			dispose();
			return true;
		default:
			return false;
		}
	}

}
