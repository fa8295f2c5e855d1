/*
 * Drives the quote applet's market watch through JUnit against BrokerStandIn, with each test
 * calling start to write a per-client properties file and launch the applet through
 * StandInFixture. start sets host and qa, and stop runs after every test, stopping the host only
 * if one was started. The helpers find a row by its TradeSymbol cell, send a raw key press to the
 * table, and locate and click a button in any showing JDialog so that modal questions can be
 * answered from the test thread. The tests cover saved settings, portfolio switching with the F5
 * reload, delete confirmation, a scrip added over HTTP, a touch line that matches no row, and the
 * server shutting down.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.mw.classes.CTouchLineInfo;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The live market watch on the back-end stand-in: start, portfolios, refresh, delete and add
 * scrip, and the ends of a session.
 */
public class MarketWatchTest
{
	/**
	 * Set by start and still null if a test fails before that, which is why stop checks it.
	 */
	QuoteAppletHost host;
	QuoteApplet qa;

	/**
	 * Copies stubs/applet.properties, overrides clntid, ACID and portfolio, and writes the result
	 * under target/ named by client plus portfolio, so DEMO1 with ALLEXCH gives
	 * target/DEMO1ALLEXCH.properties and each combination loads its own file.
	 */
	void start(String sClntId, String sPortfolio) throws Exception
	{
		Properties p = new Properties();
		InputStream in = new FileInputStream("stubs/applet.properties");
		p.load(in);
		in.close();
		p.setProperty("clntid", sClntId);
		p.setProperty("ACID", sClntId);
		p.setProperty("portfolio", sPortfolio);
		String sFile = "target/" + sClntId + sPortfolio + ".properties";
		FileOutputStream out = new FileOutputStream(sFile);
		p.store(out, null);
		out.close();
		host = StandInFixture.startApplet(sFile);
		qa = host.qApplet;
	}

	@After
	public void stop()
	{
		if (host != null)
			host.stop();
	}

	/**
	 * Linear scan of the TradeSymbol column that answers the first match, or -1 when none matches,
	 * which tests read as the row being gone.
	 */
	int rowOf(String sTradeSymbol)
	{
		for (int i = 0; i < qa.table.getRowCount(); i++)
			if (sTradeSymbol.equals(StandInFixture.cell(qa, i, "TradeSymbol")))
				return i;
		return -1;
	}

	void pressOnTable(int iKey)
	{
		// Dispatches a single KEY_PRESSED with no modifiers and no character, synchronously on the
		// calling thread, so a press that opens a modal question blocks the caller until the
		// question is answered.
		qa.table.dispatchEvent(new KeyEvent(qa.table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, iKey, KeyEvent.CHAR_UNDEFINED));
	}

	/** Answers the modal question the applet is showing by pressing the button with that text. */
	void answer(String sButton) throws Exception
	{
		// Polls until the button exists, then clicks it with invokeAndWait so the click has run on
		// the event thread before answer returns.
		StandInFixture.waitFor("the question", () -> findButton(sButton) != null);
		SwingUtilities.invokeAndWait(() -> findButton(sButton).doClick());
	}

	AbstractButton findButton(String sText)
	{
		// Looks only at showing JDialogs, in the order Window.getWindows gives, and answers the
		// first button whose text equals sText exactly.
		Window[] aw = Window.getWindows();
		for (int i = 0; i < aw.length; i++)
			if (aw[i] instanceof JDialog && aw[i].isShowing())
			{
				AbstractButton b = findButton(aw[i], sText);
				if (b != null)
					return b;
			}
		return null;
	}

	AbstractButton findButton(Container c, String sText)
	{
		Component[] ac = c.getComponents();
		for (int i = 0; i < ac.length; i++)
		{
			if (ac[i] instanceof AbstractButton && sText.equals(((AbstractButton) ac[i]).getText()))
				return (AbstractButton) ac[i];
			// A match inside a nested container is searched a second time to return it, and
			// because each child's subtree is searched before the next child, an earlier sibling's
			// button wins.
			if (ac[i] instanceof Container && findButton((Container) ac[i], sText) != null)
				return findButton((Container) ac[i], sText);
		}
		return null;
	}

	@Test
	public void startAppliesSavedSettingsAndShowsLivePrices() throws Exception
	{
		StandInFixture.startBroker();
		// The fourth element is a pipe-separated list of column=width pairs, so the header becomes
		// these four names and column 1, TradeSymbol, is 120 wide.
		Vector v = new Vector(Arrays.asList(new String[] {"DEMO2", null, null, "ScripName=100|TradeSymbol=120|Exchange=60|LTRate=80"}));
		BrokerStandIn.serve("NESTSetMwSettings", v);
		start("DEMO2", "WATCHLIST");
		assertArrayEquals(new String[] {"ScripName", "TradeSymbol", "Exchange", "LTRate"}, qa.table.getHeader());
		assertEquals(120, qa.table.getColumnWidth(1));
		assertEquals(1, qa.lPortfolios.getItemCount());
		assertEquals(3, qa.table.getRowCount());
		// Both values are captured before waiting, so the condition holds only after the first
		// row's LTRate and the NSE label have each changed from them.
		String sFirst = StandInFixture.cell(qa, 0, "LTRate");
		String sNifty = qa.lblNSE.getText();
		StandInFixture.waitFor("prices and the index to move", () -> !StandInFixture.cell(qa, 0, "LTRate").equals(sFirst) && !qa.lblNSE.getText().equals(sNifty));
		assertTrue(qa.lblFeedTime.getText().length() > 0);
		assertEquals("Open", qa.lblStat.getText().trim());
	}

	@Test
	public void portfolioSwitchAndRefreshReloadTheTable() throws Exception
	{
		start("DEMO1", "ALLEXCH");
		assertEquals(3, qa.lPortfolios.getItemCount());
		qa.lPortfolios.setSelectedItem("FAVOURITES");
		StandInFixture.waitFor("the FAVOURITES rows", () -> qa.table.getRowCount() == 3);
		// the stand-in's copy of the portfolio changes; F5 shows it
		BrokerStandIn.getPortfolio("DEMO1", "FAVOURITES").remove(0);
		// F5 reloads the selected portfolio, so the row removed above drops the count from 3 to 2.
		pressOnTable(KeyEvent.VK_F5);
		StandInFixture.waitFor("the refreshed rows", () -> qa.table.getRowCount() == 2);
		// the index and exchange time overwrite the status each second: watch every text it shows
		Vector vShown = new Vector();
		// The listener keeps every value set on the label, so the empty-portfolio message is seen
		// even if it is overwritten before the wait polls.
		qa.lblStatus.addPropertyChangeListener("text", e -> vShown.add(e.getNewValue()));
		qa.lPortfolios.setSelectedItem("EMPTY");
		StandInFixture.waitFor("the empty portfolio", () -> vShown.contains("No scrips found in the portfolio"));
		StandInFixture.waitFor("the rows cleared", () -> qa.table.getRowCount() == 0);
	}

	@Test
	public void deleteScripAsksAndOnlyYesRemovesTheRow() throws Exception
	{
		start("DEMO1", "ALLEXCH");
		int iRows = qa.table.getRowCount();
		qa.iSelectedRow = rowOf("TCS-EQ");
		// Pressed from a new thread because Delete opens a modal question that would otherwise
		// block this thread before answer could click it.
		new Thread(() -> pressOnTable(KeyEvent.VK_DELETE)).start();
		answer("No");
		// After No there is no reload to wait for, so a fixed pause gives a wrong removal time to
		// show before the count is compared.
		Thread.sleep(500);
		assertEquals(iRows, qa.table.getRowCount());
		qa.iSelectedRow = rowOf("TCS-EQ");
		new Thread(() -> pressOnTable(KeyEvent.VK_DELETE)).start();
		answer("Yes");
		StandInFixture.waitFor("the reloaded rows", () -> qa.table.getRowCount() == iRows - 1);
		assertEquals(-1, rowOf("TCS-EQ"));
	}

	@Test
	public void scripAddedThroughThePageAppearsAndUpdates() throws Exception
	{
		start("DEMO1", "ALLEXCH");
		// The AddScrip address comes from the ServletPath entry of the config bundle, and opening
		// and closing the stream issues the request; the test then only watches the table for the
		// new row.
		String sUrl = ResourceBundle.getBundle("config").getString("ServletPath") + "AddScrip?clntid=DEMO1&portfolio=ALLEXCH&exch=MCX&scripno=244310";
		InputStream in = new URL(sUrl).openStream();
		in.close();
		StandInFixture.waitFor("the new row", () -> rowOf("COPPER27JANFUT") != -1);
		int iRow = rowOf("COPPER27JANFUT");
		// The row index is fixed once found, and the wait needs a non-null, non-empty LTRate in
		// that row.
		StandInFixture.waitFor("its prices", () -> StandInFixture.cell(qa, iRow, "LTRate") != null && StandInFixture.cell(qa, iRow, "LTRate").length() > 0);
	}

	@Test
	public void touchLineOfAScripNotShownChangesNothing() throws Exception
	{
		start("DEMO1", "ALLEXCH");
		// The feed is stopped first so that no live touch line can change row 0 while its snapshot
		// is compared.
		BrokerStandIn.shutDown();
		StandInFixture.waitFor("the feed to stop", () -> !qa.tClientThread.isServerRunning());
		Object[] aRow = new Object[qa.table.getHeader().length];
		for (int i = 0; i < aRow.length; i++)
			aRow[i] = qa.table.getCell(0, i);
		int iRows = qa.table.getRowCount();
		// The touch line names scrip 999999 on NSE, which the test expects no row to carry, so
		// processing it must leave the row count and every cell of row 0 unchanged.
		CTouchLineInfo t = new CTouchLineInfo();
		t.oScripNo = "999999";
		t.oExchange = "NSE";
		t.iLTRate = 1.0;
		qa.ProcessTouchLineInfo(t);
		assertEquals(iRows, qa.table.getRowCount());
		for (int i = 0; i < aRow.length; i++)
			assertEquals(aRow[i], qa.table.getCell(0, i));
	}

	@Test
	public void stoppingTheStandInShowsItsMessage() throws Exception
	{
		start("DEMO1", "FAVOURITES");
		BrokerStandIn.shutDown();
		StandInFixture.waitFor("the message", () -> !qa.tClientThread.isServerRunning());
		// A short pause after isServerRunning turns false lets the status text and the client
		// thread's end settle before both are asserted.
		Thread.sleep(300);
		assertEquals("Server is shutting down", qa.lblStatus.getText());
		assertFalse(qa.tClientThread.isAlive());
	}
}
