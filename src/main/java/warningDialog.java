import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal message box with an OK button, used by the order windows and the applet for warnings and
 * servlet replies. After a successful modify it reloads the order book when it is closed.
 */
public class warningDialog extends JDialog implements ActionListener, KeyListener
{
	JLabel jlMessage = new JLabel();
	JButton jbOk = new JButton("OK");
	Frame oHiddenFrame = null;
	OrderBookWindow orderWindow = null;

	public warningDialog(JFrame owner, String sMessage)
	{
		super(owner, "Warning", true);
		jbInit(sMessage);
	}

	/**
	 * An Applet is not a Frame, so the dialog gets its own hidden owner Frame.
	 */
	public warningDialog(QuoteApplet qa, String sMessage)
	{
		super(new Frame(), "Warning", true);
		oHiddenFrame = (Frame)getOwner();
		jbInit(sMessage);
	}

	public warningDialog(ModifyOrderFrame owner, String sMessage, OrderBookWindow oWindow)
	{
		super(owner, "Warning", true);
		orderWindow = oWindow;
		jbInit(sMessage);
	}

	private void jbInit(String sMessage)
	{
		jlMessage.setText(sMessage);
		JPanel jpButton = new JPanel(new FlowLayout(FlowLayout.CENTER));
		jpButton.add(jbOk);
		jlMessage.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		getContentPane().add(jlMessage, BorderLayout.CENTER);
		getContentPane().add(jpButton, BorderLayout.SOUTH);

		// Space is the button's own key; Enter comes through the default button.
		jbOk.addActionListener(this);
		jbOk.addKeyListener(this);
		getRootPane().setDefaultButton(jbOk);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
		setResizable(false);
		pack();
		setLocationRelativeTo(getOwner());
	}

	void close()
	{
		dispose();
		if (oHiddenFrame != null)
		{
			oHiddenFrame.dispose();
		}
		if (orderWindow != null)
		{
			orderWindow.submitPerformed();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		close();
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			close();
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
