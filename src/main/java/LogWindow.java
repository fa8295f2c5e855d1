import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Read-only window with the session's log messages, newest first. QuoteApplet builds a new one
 * from sLog whenever a message arrives while it is showing.
 */
public class LogWindow extends JFrame
{
	JTextArea jtaLog = new JTextArea();

	public LogWindow(QuoteApplet qa, String sText)
	{
		super("Log");
		jtaLog.setEditable(false);
		jtaLog.setLineWrap(true);
		jtaLog.setWrapStyleWord(true);
		jtaLog.setFont(new Font("verdana", Font.PLAIN, 12));
		jtaLog.setText(sText);
		jtaLog.setCaretPosition(0);
		getContentPane().add(new JScrollPane(jtaLog), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(600, 400);
		setLocationRelativeTo(qa);
	}
}
