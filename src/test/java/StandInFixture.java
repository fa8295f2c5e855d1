import static org.junit.Assert.assertTrue;

import com.cyvitia.mw.gui.Table;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Starts the back-end stand-in in the test's JVM (ports from config.properties) and the applet in
 * its host stand-in, as the README's start command does, and waits for what a user would wait for.
 * Also the tests' shared ways to act as a user and to read what the windows show.
 */
public class StandInFixture
{
	static boolean bBrokerStarted = false;

	public static synchronized void startBroker() throws Exception
	{
		if (bBrokerStarted)
			return;
		bBrokerStarted = true;
		new Thread()
		{
			public void run()
			{
				try
				{
					BrokerStandIn.main(new String[0]);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
		final ResourceBundle oBundle = ResourceBundle.getBundle("config");
		waitFor("the feed port", () -> {
			try (Socket s = new Socket(oBundle.getString("MWServerIp"), Integer.parseInt(oBundle.getString("Port"))))
			{
				return true;
			}
			catch (Exception e)
			{
				return false;
			}
		});
	}

	/** The applet with the given parameter file, started once its table is filled from the feed. */
	public static QuoteAppletHost startApplet(String sParamFile) throws Exception
	{
		startBroker();
		QuoteAppletHost host = new QuoteAppletHost(sParamFile);
		final QuoteApplet qa = host.start();
		waitFor("the portfolio's rows", () -> qa.table.getRowCount() > 0);
		return host;
	}

	public static void waitFor(String sWhat, Callable<Boolean> oCondition) throws Exception
	{
		long lEnd = System.currentTimeMillis() + 15000;
		while (!oCondition.call())
		{
			assertTrue("timed out waiting for " + sWhat, System.currentTimeMillis() < lEnd);
			Thread.sleep(100);
		}
	}

	/** Posts the Vector to the stand-in's servlet as the windows do; answers its reply. */
	public static Object post(String sServlet, Vector v) throws Exception
	{
		URLConnection con = new URL(new URL(ResourceBundle.getBundle("config").getString("ServletPath")), sServlet).openConnection();
		con.setDoOutput(true);
		con.setDoInput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
		ObjectOutputStream oos = new ObjectOutputStream(con.getOutputStream());
		oos.writeObject(v);
		oos.close();
		ObjectInputStream ois = new ObjectInputStream(con.getInputStream());
		Object o = ois.readObject();
		ois.close();
		return o;
	}

	/**
	 * Runs oAction with the applet's ServletPath at a closed port, as a dropped network leaves the
	 * servlets, and answers what it answers.
	 */
	public static String whileServletsDown(QuoteApplet qa, Callable<String> oAction) throws Exception
	{
		final ResourceBundle oConfig = qa.oBundleClnt;
		qa.oBundleClnt = new PropertyResourceBundle(new StringReader("ServletPath=http://127.0.0.1:1/servlet/"))
		{
			{
				setParent(oConfig);
			}
		};
		try
		{
			return oAction.call();
		}
		finally
		{
			qa.oBundleClnt = oConfig;
		}
	}

	/** Keeps a copy of what is printed on standard output in sbOut; the console still shows it. */
	public static void captureOutput(final StringBuffer sbOut)
	{
		final PrintStream psConsole = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int b)
			{
				psConsole.write(b);
				sbOut.append((char) b);
			}

			public void write(byte[] b, int off, int len)
			{
				psConsole.write(b, off, len);
				sbOut.append(new String(b, off, len));
			}
		}, true));
	}

	public static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	public static void key(Component c, int iKey, int iModifiers) throws Exception
	{
		onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), iModifiers, iKey,
				KeyEvent.CHAR_UNDEFINED)));
	}

	/** Presses the mouse on a row of the table, as the table gets it. */
	public static void click(Table t, int iRow, int iClicks, int iButton) throws Exception
	{
		int iRowHeight = t.bRowHeight && t.iRowHeight > 0 ? t.iRowHeight : t.getFontMetrics(t.getFont("rowFont")).getHeight() + 2;
		int y = t.getFontMetrics(t.getFont("headerFont")).getHeight() + 4 + t.getRowPosition(iRow) * iRowHeight + iRowHeight / 2;
		onEdt(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				iButton == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK,
				20, y, iClicks, iButton == MouseEvent.BUTTON3, iButton)));
	}

	public static JMenuItem popupItem(JPopupMenu popup, String sStart)
	{
		MenuElement[] ame = popup.getSubElements();
		for (int i = 0; i < ame.length; i++)
			if (((JMenuItem) ame[i]).getText().startsWith(sStart))
				return (JMenuItem) ame[i];
		throw new AssertionError("no popup item " + sStart);
	}

	/** The popup's items act on the mouse press; later when the press shows a modal message. */
	public static void pressItem(Component c, boolean bLater) throws Exception
	{
		Runnable r = () -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		if (bLater)
			SwingUtilities.invokeLater(r);
		else
			onEdt(r);
	}

	/** The market watch's cell of the row in the named column. */
	public static String cell(QuoteApplet qa, int iRow, String sColumn)
	{
		return (String) qa.table.getCell(iRow, ((Integer) qa.oColumns.get(sColumn)).intValue());
	}

	public static Window showing(Class cWindow)
	{
		Window[] aw = Window.getWindows();
		for (int i = 0; i < aw.length; i++)
			if (cWindow.isInstance(aw[i]) && aw[i].isShowing())
				return aw[i];
		return null;
	}

	public static JOptionPane findOptionPane()
	{
		Window[] aw = Window.getWindows();
		for (int i = 0; i < aw.length; i++)
			if (aw[i] instanceof JDialog && aw[i].isShowing() && ((JDialog) aw[i]).getContentPane().getComponent(0) instanceof JOptionPane)
				return (JOptionPane) ((JDialog) aw[i]).getContentPane().getComponent(0);
		return null;
	}

	public static void disposeWindows()
	{
		Window[] aw = Window.getWindows();
		for (int i = 0; i < aw.length; i++)
			aw[i].dispose();
	}
}
