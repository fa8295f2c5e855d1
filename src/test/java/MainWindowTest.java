/*
 * Output is captured once for the class into sbOut and the broker is started once. Each test
 * removes DEMO1's saved settings from BrokerStandIn.hSettings before starting the applet, so it
 * begins from defaults. restart stops and starts the applet without clearing settings, which is
 * how persistence is checked. Effects are asserted by counting substrings such as "JSObject.call
 * ..." or "Feed DEMO1: request ..." in sbOut before and after an action. The helpers dispatch
 * KeyEvents and MouseEvents straight to components, at coordinates derived from the header height,
 * row height and column widths.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.constants.NESTconstants;
import java.awt.Color;
import java.awt.Component;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window's own jobs against the back-end stand-in: the log, the column and colour
 * settings, header drag-and-drop, selection, menus and keys, the page calls and logout. The
 * page's calls and the stand-in's requests are read from standard output, as a run shows them.
 */
public class MainWindowTest
{
	/**
	 * Grows over the whole class, so every check compares a count before and after an action,
	 * never an absolute count.
	 */
	static StringBuffer sbOut = new StringBuffer();
	QuoteAppletHost host;
	QuoteApplet qa;

	@BeforeClass
	public static void captureOutputAndStartBroker() throws Exception
	{
		StandInFixture.captureOutput(sbOut);
		StandInFixture.startBroker();
	}

	@Before
	public void startWithDefaultSettings() throws Exception
	{
		// Without this removal, columns or colours saved by an earlier test would carry over.
		BrokerStandIn.hSettings.remove("DEMO1");
		host = StandInFixture.startApplet("stubs/applet.properties");
		qa = host.qApplet;
	}

	@After
	public void stop()
	{
		host.stop();
		StandInFixture.disposeWindows();
	}

	void restart() throws Exception
	{
		host.stop();
		host = StandInFixture.startApplet("stubs/applet.properties");
		qa = host.qApplet;
	}

	@Test
	public void logMessagePopsUpAndGoesThreeSecondsAfterTheLastOne() throws Exception
	{
		long lStart = System.currentTimeMillis();
		BrokerStandIn.pushLog("DEMO1", "first message");
		StandInFixture.waitFor("the log popup", () -> qa.oToolTip.getParent() == qa);
		// The second message is pushed about 1500 ms after the start.
		Thread.sleep(Math.max(0, 1500 - (System.currentTimeMillis() - lStart)));
		String sLong = "second message " + "x".repeat(100);
		BrokerStandIn.pushLog("DEMO1", sLong);
		StandInFixture.waitFor("the second message", () -> (sLong + "\n").equals(qa.sLogMessage.replace("^%$", "")));
		// The expected text has the marker after character 96; the wait above strips the marker to
		// compare.
		assertEquals(sLong.substring(0, 96) + "^%$" + sLong.substring(96) + "\n", qa.sLogMessage);
		// At 3400 ms the popup must remain, because the second message at about 1500 ms reset the
		// three seconds to about 4500 ms.
		Thread.sleep(Math.max(0, 3400 - (System.currentTimeMillis() - lStart)));
		assertTrue("the second message restarted the count", qa.oToolTip.getParent() == qa);
		StandInFixture.waitFor("the popup to go", () -> qa.oToolTip.getParent() == null);
		long lGone = System.currentTimeMillis() - lStart;
		// Gone at about 4500 ms, so the window is 3500 to 5500 ms.
		assertTrue("gone after " + lGone + " ms", lGone >= 3500 && lGone < 5500);
		assertFalse(qa.bLog_Thread_Show);
	}

	@Test
	public void logGoesToTheTabNewestFirstAndTheLogWindowIsRebuilt() throws Exception
	{
		StandInFixture.onEdt(() -> qa.jcLog.doClick());
		BrokerStandIn.pushLog("DEMO1", "order one");
		// The Ord/Trd tab is the TextArea inside the ScrollPane of tab 0.
		TextArea taOrdTrd = (TextArea) ((ScrollPane) qa.messagePane.getComponentAt(0)).getComponent(0);
		StandInFixture.waitFor("the Ord/Trd tab", () -> taOrdTrd.getText().contains("order one"));
		StandInFixture.onEdt(() -> qa.jbLog.doClick());
		final LogWindow lwFirst = qa.log;
		assertTrue(lwFirst.isShowing());
		assertEquals(">>>>>>order one\n\n\n", lwFirst.jtaLog.getText());

		BrokerStandIn.pushLog("DEMO1", "order two");
		// A new message replaces the LogWindow with a new instance instead of updating the open
		// one.
		StandInFixture.waitFor("the log window rebuilt", () -> qa.log != lwFirst && qa.log.isShowing());
		assertEquals(">>>>>>order two\n\n\n>>>>>>order one\n\n\n", qa.log.jtaLog.getText());
		assertFalse(lwFirst.isShowing());
		assertTrue(taOrdTrd.getText().indexOf("order two") < taOrdTrd.getText().indexOf("order one"));
		assertTrue("Log Popup unchecked: no popup", qa.oToolTip.getParent() == null);
	}

	@Test
	public void columnSettingsRebuildTheWatchAndComeBackAfterARestart() throws Exception
	{
		// The default order is the master order, so the expected header is the master list minus
		// the two names.
		pickColumns(new String[] {"SellRate", "LTTime"}, new String[0]);
		Vector vExpected = new Vector(Arrays.asList(qa.sMasterColumnList));
		vExpected.remove("SellRate");
		vExpected.remove("LTTime");
		String[] asExpected = (String[]) vExpected.toArray(new String[0]);
		assertArrayEquals(asExpected, qa.table.getHeader());
		waitForTicks();

		restart();
		assertArrayEquals(asExpected, qa.table.getHeader());
		// SellRate comes back at the end, because the dialog lists hidden columns after the shown
		// ones.
		pickColumns(new String[] {"Volume"}, new String[] {"SellRate"});
		vExpected.remove("Volume");
		vExpected.add("SellRate");
		assertArrayEquals(vExpected.toArray(new String[0]), qa.table.getHeader());
		waitForTicks();
	}

	@Test
	public void aWidthTypedForTotalBuyQuantityIsAppliedAndSaved() throws Exception
	{
		StandInFixture.onEdt(() -> qa.colAddRemButton.doClick());
		final test t = qa.t;
		StandInFixture.onEdt(() -> {
			t.jtWidths[Arrays.asList(t.sNames).indexOf("TotalBuyQuantity")].setText("130");
			t.jbOk.doClick();
		});
		assertEquals(130, qa.table.getColumnWidth(col("TotalBuyQuantity")));
		// Index 2 of the stored settings array holds the column string.
		assertTrue(((String[]) BrokerStandIn.hSettings.get("DEMO1"))[2].contains("TotalBuyQuantity=130"));
	}

	@Test
	public void columnDialogKeepsTradeSymbolAndExchangeAndRefusesAZeroWidth() throws Exception
	{
		StandInFixture.onEdt(() -> qa.colAddRemButton.doClick());
		final test t = qa.t;
		for (int i = 0; i < t.sNames.length; i++)
		{
			boolean bFixed = t.sNames[i].equals("TradeSymbol") || t.sNames[i].equals("Exchange");
			assertEquals(t.sNames[i], bFixed, !t.jcbColumns[i].isEnabled());
			// All columns are checked by default.
			assertTrue(t.jcbColumns[i].isSelected());
		}
		// Row 0 of the default dialog is ScripName, as the expected message shows.
		StandInFixture.onEdt(() -> t.jtWidths[0].setText("0"));
		// The width message is modal, so OK is posted instead of being run and awaited.
		SwingUtilities.invokeLater(() -> t.jbOk.doClick());
		final JOptionPane[] ap = new JOptionPane[1];
		StandInFixture.waitFor("the width message", () -> (ap[0] = StandInFixture.findOptionPane()) != null);
		assertEquals("Enter a width above 0 for ScripName", ap[0].getMessage());
		StandInFixture.onEdt(() -> ap[0].setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
		// A refused width leaves the dialog open, the header unchanged and nothing saved.
		assertTrue(t.isShowing());
		assertArrayEquals(qa.sMasterColumnList, qa.table.getHeader());
		assertEquals(null, BrokerStandIn.hSettings.get("DEMO1"));
	}

	@Test
	public void coloursGridAndRowHeightRepaintAtOnceAndComeBackAfterARestart() throws Exception
	{
		final Color cOldUp = qa.cUp, cOldDown = qa.cDown;
		// Colour slots are compared by identity, so this holds only while row vectors still
		// reference the old up/down Color objects.
		StandInFixture.waitFor("a coloured LTQty", () -> slotHolds(6, 6, cOldUp, cOldDown));
		// Selects row 2, so that pixel(2) shows the selected-row colour ac[4].
		mouse(5, rowY(2), MouseEvent.BUTTON1);
		StandInFixture.onEdt(key(qa.table, KeyEvent.VK_F7, 0));
		Color[] ac = {new Color(0, 0, 51), new Color(204, 255, 204), new Color(51, 255, 255), new Color(255, 0, 255), new Color(102, 0, 0)};
		// The slot order is NSE, unchanged, up, down, selected row, the same order read back after
		// the restart.
		System.arraycopy(ac, 0, qa.colorDialog.cColors, 0, 5);
		StandInFixture.onEdt(() -> qa.colorDialog.jbOk.doClick());
		assertFalse("every colour slot, LTQty's too, takes the new up/down", slotHolds(0, 6, cOldUp, cOldDown));
		assertEquals(ac[0], pixel(0));
		assertEquals(ac[4], pixel(2));

		StandInFixture.onEdt(key(qa.table, KeyEvent.VK_F7, 0));
		StandInFixture.onEdt(() -> qa.jcGrid.doClick());
		StandInFixture.onEdt(() -> qa.jcHeight.setSelectedItem("22"));
		assertFalse(qa.table.isGridOn());
		assertEquals(22, qa.table.iRowHeight);
		StandInFixture.onEdt(() -> qa.jbSave.doClick());

		restart();
		// Colours, grid and row height must come back from the saved settings.
		assertArrayEquals(ac, new Color[] {qa.cNSE, qa.cUnchanged, qa.cUp, qa.cDown, qa.cSelectedRow});
		assertEquals(ac[0], pixel(1));
		assertFalse(qa.table.isGridOn());
		assertFalse(qa.jcGrid.isSelected());
		assertEquals(22, qa.table.iRowHeight);
		assertEquals("22", qa.jcHeight.getSelectedItem());
	}

	@Test
	public void headerDropMovesTheColumnWithItsDataAndWidth() throws Exception
	{
		waitForTicks();
		int iWidth = qa.table.getColumnWidth(col("BuyRate"));
		String sOld = cell(0, "BuyRate");
		// Presses at BuyRate's centre and releases at LTQty's, which puts BuyRate at 8 and LTQty
		// at 7.
		mouse(colX("BuyRate"), 5, MouseEvent.BUTTON1, colX("LTQty"));
		assertEquals(8, col("BuyRate"));
		assertEquals("LTQty", qa.table.getHeader()[7]);
		assertEquals(Integer.valueOf(8), qa.oColumns.get("BuyRate"));
		assertEquals(iWidth, qa.table.getColumnWidth(8));
		// A tick may change the price between reads, so it is compared with a tolerance of 10.
		assertTrue(Math.abs(Double.parseDouble(cell(0, "BuyRate")) - Double.parseDouble(sOld)) < 10);
		waitForTicks();
	}

	@Test
	public void clicksUpDownAndEachPopupItemRunTheirAction() throws Exception
	{
		mouse(5, rowY(1), MouseEvent.BUTTON1);
		assertEquals(1, qa.iSelectedRow);
		mouse(5, rowY(3), MouseEvent.BUTTON3);
		assertEquals(3, qa.iSelectedRow);
		assertTrue(qa.popup.isVisible());
		// Escape hides the popup, and Down/Up then move the selection one row from 3.
		StandInFixture.onEdt(key(qa.table, KeyEvent.VK_ESCAPE, 0));
		assertFalse(qa.popup.isVisible());
		StandInFixture.onEdt(key(qa.table, KeyEvent.VK_DOWN, 0));
		assertEquals(4, qa.iSelectedRow);
		StandInFixture.onEdt(key(qa.table, KeyEvent.VK_UP, 0));
		assertEquals(3, qa.iSelectedRow);

		mouse(5, rowY(0), MouseEvent.BUTTON3);
		opens("Buy", pick(qa.item1), () -> qa.nseBuyFrame);
		opens("Sell", pick(qa.item2), () -> qa.nseSellFrame);
		calls("Add", pick(qa.item3), "addScrip(ALLEXCH)");
		confirmsDelete("Delete", pick(qa.item4));
		opens("OrderBook", pick(qa.item5), () -> qa.obWin);
		opens("TradeBook", pick(qa.item6), () -> qa.tbWin);
		calls("Graph", pick(qa.item7), "showGraph(");
		opens("RMS Limits", pick(qa.item8), () -> qa.rmslimit);
		opens("Position", pick(qa.item9), () -> qa.oPr);
		opens("Holding", pick(qa.item10), () -> qa.rhold);
		calls("RMS SubLimits", pick(qa.item11), "rmssublmts(");
		// The MBA items are tried on a CDS row, since other exchanges only warn.
		mouse(5, rowY(row("CDS")), MouseEvent.BUTTON3);
		opens("Mba Cum Qty", pick(qa.item12), () -> qa.dlgMBA);
		opens("Mba Cum Value", pick(qa.item13), () -> qa.dlgMbaValue);
	}

	@Test
	public void eachOptionRunsOnlyThePickedAction() throws Exception
	{
		calls("IDayGraph", () -> qa.lOptions.setSelectedIndex(8), "showGraph(");
		int iGraphs = count("showGraph(");
		// A press on the combo followed by picking index 12 must run rmssublmts only. The graph
		// count unchanged shows that index 8, still shown, did not run again.
		calls("a pick runs once", () -> {
			qa.lOptions.dispatchEvent(new MouseEvent(qa.lOptions, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			qa.lOptions.setPopupVisible(false);
			qa.lOptions.setSelectedIndex(12);
		}, "rmssublmts(");
		assertEquals("the option shown before the pick does not run", iGraphs, count("showGraph("));

		opens("Buy Order", option(0), () -> qa.nseBuyFrame);
		opens("Sell Order", option(1), () -> qa.nseSellFrame);
		opens("AMBuyOrder", option(2), () -> qa.nseBuyFrame);
		assertFalse(qa.nseBuyFrame.bOrderType);
		opens("AMSellOrder", option(3), () -> qa.nseSellFrame);
		assertFalse(qa.nseSellFrame.bOrderType);
		opens("Order Book", option(4), () -> qa.obWin);
		opens("Trade Book", option(5), () -> qa.tbWin);
		calls("Add Scrip", option(6), "addScrip(ALLEXCH)");
		confirmsDelete("Del Scrip", option(7));
		opens("Position", option(9), () -> qa.oPr);
		opens("Holding", option(10), () -> qa.rhold);
		opens("RMS Limits", option(11), () -> qa.rmslimit);
		calls("SpreadOrdRep", option(13), "sporderbook(null)");
	}

	@Test
	public void keysOfTheTableAndTheAppletRunTheirActions() throws Exception
	{
		// The same keys are sent to the table and to the applet and must act the same way.
		Component[] ac = {qa.table, qa};
		for (int i = 0; i < ac.length; i++)
		{
			Component c = ac[i];
			mouse(5, rowY(0), MouseEvent.BUTTON1);
			// Plain F1/F2 open the order window with bOrderType true; with Ctrl it is false.
			opens("F1", key(c, KeyEvent.VK_F1, 0), () -> qa.nseBuyFrame);
			assertTrue(qa.nseBuyFrame.bOrderType);
			opens("Ctrl+F1", key(c, KeyEvent.VK_F1, InputEvent.CTRL_DOWN_MASK), () -> qa.nseBuyFrame);
			assertFalse(qa.nseBuyFrame.bOrderType);
			opens("F2", key(c, KeyEvent.VK_F2, 0), () -> qa.nseSellFrame);
			assertTrue(qa.nseSellFrame.bOrderType);
			opens("Ctrl+F2", key(c, KeyEvent.VK_F2, InputEvent.CTRL_DOWN_MASK), () -> qa.nseSellFrame);
			assertFalse(qa.nseSellFrame.bOrderType);
			opens("+", key(c, KeyEvent.VK_ADD, 0), () -> qa.nseBuyFrame);
			opens("-", key(c, KeyEvent.VK_SUBTRACT, 0), () -> qa.nseSellFrame);
			opens("F3", key(c, KeyEvent.VK_F3, 0), () -> qa.obWin);
			opens("F7", key(c, KeyEvent.VK_F7, 0), () -> qa.colorDialog);
			opens("F8", key(c, KeyEvent.VK_F8, 0), () -> qa.tbWin);
			opens("F9", key(c, KeyEvent.VK_F9, 0), () -> qa.rhold);
			opens("F11", key(c, KeyEvent.VK_F11, 0), () -> qa.rmslimit);
			opens("F12", key(c, KeyEvent.VK_F12, 0), () -> qa.oPr);
			// F5 must send one CHANGE_MARKET_WATCH request, counted in output, and reload the
			// rows.
			String sRequest = "Feed DEMO1: request " + NESTconstants.CHANGE_MARKET_WATCH + " ALLEXCH";
			int iRequests = count(sRequest);
			StandInFixture.onEdt(key(c, KeyEvent.VK_F5, 0));
			StandInFixture.waitFor("F5 refresh", () -> count(sRequest) == iRequests + 1);
			StandInFixture.waitFor("the rows again", () -> qa.table.getRowCount() > 0);
			mouse(5, rowY(0), MouseEvent.BUTTON3);
			StandInFixture.onEdt(key(c, KeyEvent.VK_ESCAPE, 0));
			assertFalse(qa.popup.isVisible());
		}

		MWTable t = qa.table;
		calls("F4", key(t, KeyEvent.VK_F4, 0), "addScrip(ALLEXCH)");
		calls("Ctrl+R", key(t, KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), "rmssublmts(");
		confirmsDelete("DEL", key(t, KeyEvent.VK_DELETE, 0));
		opens("F6", key(t, KeyEvent.VK_F6, 0), () -> qa.dlgMBOMBP);
		mouse(5, rowY(row("CDS")), MouseEvent.BUTTON1);
		opens("Alt+Q", key(t, KeyEvent.VK_Q, InputEvent.ALT_DOWN_MASK), () -> qa.dlgMBA);
		opens("Alt+V", key(t, KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK), () -> qa.dlgMbaValue);

		calls("S", key(qa, KeyEvent.VK_S, 0), "sporderbook(");
		calls("R", key(qa, KeyEvent.VK_R, 0), "rmssublmts(");
		// Alt+Q/Alt+V on the applet must each print one line containing these texts.
		int iAltQ = count(" ALT + Q"), iAltV = count(" ALT + V");
		StandInFixture.onEdt(key(qa, KeyEvent.VK_Q, InputEvent.ALT_DOWN_MASK));
		StandInFixture.onEdt(key(qa, KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK));
		assertEquals(iAltQ + 1, count(" ALT + Q"));
		assertEquals(iAltV + 1, count(" ALT + V"));
	}

	@Test
	public void pageCallsCarryTheArgumentsTheCodeComputes() throws Exception
	{
		calls("Add Scrip", () -> qa.addscrip.doClick(), "addScrip(ALLEXCH)");
		calls("Pay In", () -> qa.payin.doClick(), "payincall(null)");
		calls("Transfer Status", () -> qa.fundtran.doClick(), "fundtran(null)");
		// SessionCheck must be printed on the line just before the rmssublmts call.
		calls("RMS SubLimits", () -> qa.jbRmsSbLmts.doClick(), "SessionCheck(null)\nJSObject.call rmssublmts(null)");
		calls("Spread order book", key(qa.table, KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "sporderbook(null)");

		mouse(5, rowY(0), MouseEvent.BUTTON1);
		calls("Graph of an NSE scrip", key(qa.table, KeyEvent.VK_F10, 0), "showGraph(NSE, RELIANCE--EQ, 2885, RELIANCE, , Buy,  )");
		waitForTicks();
		mouse(5, rowY(row("BSE")), MouseEvent.BUTTON1);
		int iMark = sbOut.length();
		StandInFixture.onEdt(key(qa.table, KeyEvent.VK_F10, 0));
		// BSE's fifth argument is matched only as a number with two decimals.
		assertTrue(sbOut.substring(iMark).matches("(?s).*JSObject.call showGraph\\(BSE, RELIANCE--A, 500325, nodata, \\d+\\.\\d\\d, Buy,  \\)\n.*"));

		mouse(5, rowY(0), MouseEvent.BUTTON1);
		((CScripInfo) qa.oScripMap.get("RELIANCE-EQ")).sContract_Id = "SP";
		calls("SP buy", key(qa.table, KeyEvent.VK_ADD, 0), "SessionCheck(null)\nJSObject.call SPOrder(2885|RELIANCE-EQ, NSE, B)");
		calls("SP sell", key(qa.table, KeyEvent.VK_SUBTRACT, 0), "SPOrder(2885|RELIANCE-EQ, NSE, S)");
	}

	@Test
	public void logoutDisconnectsThenCallsSessionExp() throws Exception
	{
		String sRequest = "Feed DEMO1: request " + NESTconstants.CLIENT_DISCONNECTION + " ALLEXCH";
		int iRequests = count(sRequest);
		calls("Logout", () -> qa.jbLogoff.doClick(), "SessionExp(null)");
		assertTrue(qa.bAppletDestroyed);
		// Logout must send one CLIENT_DISCONNECTION request and remove DEMO1's session from
		// vFeeds.
		StandInFixture.waitFor("the stand-in to end the session", () -> count(sRequest) == iRequests + 1);
		StandInFixture.waitFor("the session gone", () -> {
			// Iterates a snapshot, since vFeeds can change while it is read.
			Object[] af = BrokerStandIn.vFeeds.toArray();
			for (int i = 0; i < af.length; i++)
				if ("DEMO1".equals(((BrokerStandIn.FeedClient) af[i]).sClntId))
					return false;
			return true;
		});
	}

	// ---- helpers: the user's clicks and keys, and what the window shows

	int count(String s)
	{
		String sAll = sbOut.toString();
		int n = 0;
		// The search resumes at i+1, so overlapping matches count: "aa" in "aaa" counts 2.
		for (int i = sAll.indexOf(s); i >= 0; i = sAll.indexOf(s, i + 1))
			n++;
		return n;
	}

	Runnable key(final Component c, final int iKey, final int iMods)
	{
		// Sends only KEY_PRESSED, with no typed or released event.
		return () -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), iMods, iKey, KeyEvent.CHAR_UNDEFINED));
	}

	Runnable pick(final Component c)
	{
		return () -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	Runnable option(final int i)
	{
		return () -> qa.lOptions.setSelectedIndex(i);
	}

	void mouse(int x, int y, int iButton) throws Exception
	{
		mouse(x, y, iButton, x);
	}

	/** A press at x,y on the market watch and its release at xTo. */
	void mouse(final int x, final int y, final int iButton, final int xTo) throws Exception
	{
		final MWTable t = qa.table;
		StandInFixture.onEdt(() -> {
			// The press is a popup trigger only for BUTTON3, which lets a right click open the
			// popup.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, iButton == MouseEvent.BUTTON3, iButton));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, xTo, y, 1, false, iButton));
		});
	}

	/** The action opens a new window, the one the field read by oWin then holds. */
	void opens(String sWhat, Runnable oAction, final Callable oWin) throws Exception
	{
		// Reads the field before the action, so the action must produce a new window and not show
		// the old one again.
		final Object oOld = oWin.call();
		StandInFixture.onEdt(oAction);
		StandInFixture.waitFor(sWhat, () -> oWin.call() != oOld && ((Window) oWin.call()).isShowing());
	}

	/** The action calls the page once: sCall follows "JSObject.call " one more time than before. */
	void calls(String sWhat, Runnable oAction, String sCall) throws Exception
	{
		int n = count("JSObject.call " + sCall);
		StandInFixture.onEdt(oAction);
		assertEquals(sWhat, n + 1, count("JSObject.call " + sCall));
	}

	/** The action asks whether to delete the scrip; the answer is No. */
	void confirmsDelete(String sWhat, Runnable oAction) throws Exception
	{
		// The delete confirmation is modal, so the action is posted instead of being run and
		// awaited.
		SwingUtilities.invokeLater(oAction);
		final JOptionPane[] ap = new JOptionPane[1];
		StandInFixture.waitFor(sWhat, () -> (ap[0] = StandInFixture.findOptionPane()) != null);
		// Answering "No" leaves the watch's rows in place for later steps.
		StandInFixture.onEdt(() -> ap[0].setValue("No"));
		StandInFixture.waitFor(sWhat + " answered", () -> StandInFixture.findOptionPane() == null);
	}

	/** Unchecks and checks columns in the Settings dialog and presses OK. */
	void pickColumns(String[] asOff, String[] asOn) throws Exception
	{
		StandInFixture.onEdt(() -> qa.colAddRemButton.doClick());
		final test t = qa.t;
		StandInFixture.onEdt(() -> {
			for (int i = 0; i < t.sNames.length; i++)
			{
				if (Arrays.asList(asOff).contains(t.sNames[i]))
					t.jcbColumns[i].setSelected(false);
				if (Arrays.asList(asOn).contains(t.sNames[i]))
					t.jcbColumns[i].setSelected(true);
			}
			t.jbOk.doClick();
		});
		// The dialog must have closed, which means OK accepted every width.
		assertFalse(t.isShowing());
	}

	/**
	 * Waits for two ticks that write the first row's price (a reload that empties the rows is not
	 * one), after which every row shows its prices in their columns: the stand-in
	 * keeps its best bid a tick below the last price and its best ask a tick above, and the
	 * quantities are whole numbers.
	 */
	void waitForTicks() throws Exception
	{
		for (int k = 0; k < 2; k++)
		{
			// A reload that empties the rows does not count, because the new LTRate must be
			// non-empty.
			final String sLast = cell(0, "LTRate") + cell(0, "LTQty");
			StandInFixture.waitFor("a tick", () -> !sLast.equals(cell(0, "LTRate") + cell(0, "LTQty")) && cell(0, "LTRate").length() > 0);
		}
		// the rest of the rows of that tick
		Thread.sleep(300);
		for (int i = 0; i < qa.table.getRowCount(); i++)
		{
			double dLtp = Double.parseDouble(cell(i, "LTRate"));
			assertTrue(Double.parseDouble(cell(i, "BuyRate")) < dLtp);
			// col returns -1 when SellRate is hidden, which skips the ask check.
			assertTrue(col("SellRate") < 0 || dLtp < Double.parseDouble(cell(i, "SellRate")));
			Integer.parseInt(cell(i, "BuyQty"));
			Integer.parseInt(cell(i, "SellQty"));
			Integer.parseInt(cell(i, "LTQty"));
		}
	}

	int col(String sName)
	{
		return Arrays.asList(qa.table.getHeader()).indexOf(sName);
	}

	String cell(int iRow, String sName)
	{
		return (String) qa.table.getCell(iRow, col(sName));
	}

	/** The first row of the exchange. */
	int row(String sExch)
	{
		// No upper bound: the exchange must be present in the rows.
		for (int i = 0; ; i++)
			if (sExch.equals(cell(i, "Exchange")))
				return i;
	}

	int headerHeight()
	{
		// Assumes the header is the header font's height plus 4 px.
		return qa.table.getFontMetrics(qa.table.getFont("headerFont")).getHeight() + 4;
	}

	int rowY(int iPos)
	{
		// Middle of the row: with header 20, row height 18 and iPos 2, 20 + 36 + 9 = 65.
		return headerHeight() + iPos * qa.table.iRowHeight + qa.table.iRowHeight / 2;
	}

	int colX(String sName)
	{
		int x = 0;
		for (int i = 0; i < col(sName); i++)
			x += qa.table.getColumnWidth(i);
		// Sums the widths of the preceding columns and adds half of this column's width.
		return x + qa.table.getColumnWidth(col(sName)) / 2;
	}

	/** True when a row's colour slot iFrom..iTo holds one of the two Color objects. */
	boolean slotHolds(int iFrom, int iTo, Color c1, Color c2)
	{
		for (int i = 0; i < qa.table.getRowCount(); i++)
			for (int j = iFrom; j <= iTo; j++)
			{
				// Each row's entry in oRowForColor is a Vector of colour objects compared by
				// identity, so an equal new Color does not match.
				Object o = ((Vector) qa.oRowForColor.get(i)).get(j);
				if (o == c1 || o == c2)
					return true;
			}
		return false;
	}

	/** The colour painted behind the row, at the right end of its Exchange cell. */
	Color pixel(int iRow) throws Exception
	{
		final BufferedImage img = new BufferedImage(qa.table.getWidth(), qa.table.getHeight(), BufferedImage.TYPE_INT_RGB);
		StandInFixture.onEdt(() -> qa.table.paint(img.getGraphics()));
		// Samples 8 px left of the Exchange cell's right edge and 2 px below the row's top.
		return new Color(img.getRGB(colX("Exchange") + qa.table.getColumnWidth(col("Exchange")) / 2 - 8, rowY(iRow) - qa.table.iRowHeight / 2 + 2));
	}
}
