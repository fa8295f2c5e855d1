/*
 * Builds a modal prompt owned by an order or modify-order frame, from which it takes the shared
 * QuoteApplet. OK, Enter in the field, Cancel and Escape are all handled by this one object as
 * listener. A submit calls verifyPassword directly on the event thread, then either closes the
 * dialog or shows the reply and clears the field for another try.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/**
 * Modal dialog asking for the transaction password before the first order of the session. The
 * password is checked by the servlet NESTTransPwdIntermediet; only the reply "SUCCESS" clears
 * qApp.bFirstTransaction. Any other reply is shown and the user may retry or cancel.
 */
public class passwordDialog extends JDialog implements ActionListener, KeyListener
{
	/**
	 * Set by both constructors before jbInit runs: read for clntid and the servlet path, and
	 * written only on a SUCCESS reply.
	 */
	QuoteApplet qApp;
	JLabel jlPassword = new JLabel("Transaction Password");
	JPasswordField jpPassword = new JPasswordField(15);
	/**
	 * Starts as one space so pack() reserves a text row for the error replies set later.
	 */
	JLabel jlMessage = new JLabel(" ");
	JButton jbOk = new JButton("OK");
	JButton jbCancel = new JButton("Cancel");

	public passwordDialog(OrderFrame of)
	{
		// The dialog is modal, so the owner's setVisible(true) call returns only after dispose.
		super(of, "Transaction Password", true);
		qApp = of.qApp;
		jbInit();
	}

	public passwordDialog(ModifyOrderFrame mof)
	{
		super(mof, "Transaction Password", true);
		qApp = mof.qApp;
		jbInit();
	}

	private void jbInit()
	{
		JPanel jpFields = new JPanel(new GridLayout(2, 1, 5, 5));
		JPanel jpTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jpTop.add(jlPassword);
		jpTop.add(jpPassword);
		jpFields.add(jpTop);
		jpFields.add(jlMessage);
		jpFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		JPanel jpButton = new JPanel(new FlowLayout(FlowLayout.CENTER));
		jpButton.add(jbOk);
		jpButton.add(jbCancel);

		getContentPane().add(jpFields, BorderLayout.CENTER);
		getContentPane().add(jpButton, BorderLayout.SOUTH);

		// Enter in the password field submits, as OK does.
		jpPassword.addActionListener(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
		// Key listeners go on all three components so Escape closes the dialog whichever one has
		// focus.
		jpPassword.addKeyListener(this);
		jbOk.addKeyListener(this);
		jbCancel.addKeyListener(this);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		// pack() runs before setLocationRelativeTo so centring uses the final size.
		pack();
		setLocationRelativeTo(getOwner());
	}

	public void actionPerformed(ActionEvent e)
	{
		// Cancel is the only source that skips verification; Enter in the field and OK both fall
		// through to the check.
		if (e.getSource() == jbCancel)
		{
			dispose();
			return;
		}
		String sResult = verifyPassword(new String(jpPassword.getPassword()));
		// The match is exact and case-sensitive, and the fallback text from verifyPassword never
		// equals it, so a failed call leaves bFirstTransaction set.
		if (sResult.equals("SUCCESS"))
		{
			qApp.bFirstTransaction = false;
			dispose();
		}
		else
		{
			jlMessage.setText(sResult);
			jpPassword.setText("");
			jpPassword.requestFocus();
		}
	}

	/**
	 * Posts Vector[clntid, password] and returns the servlet's String reply, or a short message
	 * when the call fails.
	 */
	String verifyPassword(String sPassword)
	{
		try
		{
			Vector oSubmit = new Vector();
			oSubmit.add(qApp.clntid);
			oSubmit.add(sPassword);

			URL ul = new URL(qApp.oBundleClnt.getString("ServletPath"));
			// The servlet name resolves against ServletPath: a base ending in "/servlet/" gives
			// ".../servlet/NESTTransPwdIntermediet", while a base without the trailing slash has
			// its last segment replaced.
			URLConnection con = new URL(ul, "NESTTransPwdIntermediet").openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type", "application/x-java-serialized-object");

			OutputStream outstream = con.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(outstream);
			oos.writeObject(oSubmit);
			oos.flush();
			// The request body must be written and closed before getInputStream sends the request
			// and reads the reply.
			oos.close();

			InputStream instr = con.getInputStream();
			ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
			// The filter accepts java.lang.String and rejects every other class, so a reply of any
			// other type throws and the catch below returns the fallback message.
			inputFromServlet.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
			String sResult = (String)inputFromServlet.readObject();
			inputFromServlet.close();
			instr.close();
			return sResult;
		}
		catch (Exception ex)
		{
			System.out.println("Exception in passwordDialog.verifyPassword() : " + ex);
			return "Password could not be verified";
		}
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			dispose();
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
