/*
 * Each test starts the applet and waits until BrokerStandIn.vFeeds holds exactly one session,
 * whose hSubs is keyed by Integer codes. The test then drives the market watch with clicks and
 * keys and checks depth subscriptions by watching codes appear in and leave hSubs. click selects
 * the first row of an exchange. assertDepth and assertMba check the opened dialog's title,
 * contents and live updates. settled supplies stable five-row snapshots for comparison. Teardown
 * waits for vFeeds to empty, so the next setup's count of one is not met by a leftover session.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.mw.gui.Table;

import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The market depth (MBO/MBP) and market-by-amount dialogs, opened from the market watch as a user
 * opens them, fed by the back-end stand-in; its FeedClient.hSubs shows what is subscribed.
 */
public class DepthTest
{
	/**
	 * Parallel arrays: SUBSCRIBE[i] is the hSubs key expected for depth on the first row of
	 * EXCHANGES[i].
	 */
	static final String[] EXCHANGES = {"NSE", "BSE", "NFO", "NCDEX", "CDS", "NMCE", "ICEX"};
	static final int[] SUBSCRIBE = {465, 467, 469, 471, 475, 485, 487};

	QuoteAppletHost host;
	QuoteApplet qa;
	BrokerStandIn.FeedClient feed;

	@Before
	public void startApplet() throws Exception
	{
		host = StandInFixture.startApplet("stubs/applet.properties");
		qa = host.qApplet;
		// Exactly one session must exist before feed is taken from element 0.
		StandInFixture.waitFor("the feed session", () -> BrokerStandIn.vFeeds.size() == 1);
		feed = (BrokerStandIn.FeedClient) BrokerStandIn.vFeeds.elementAt(0);
	}

	@After
	public void stopApplet() throws Exception
	{
		host.stop();
		StandInFixture.disposeWindows();
		StandInFixture.waitFor("the session's end", () -> BrokerStandIn.vFeeds.isEmpty());
	}

	@Test
	public void f6ShowsFiveLevelsAndTheDayForEachExchangeAndUpdates() throws Exception
	{
		// Each dialog is closed and its unsubscribe awaited before the next exchange, so no
		// subscription carries over.
		for (int i = 0; i < EXCHANGES.length; i++)
		{
			int iRow = click(EXCHANGES[i], 1, MouseEvent.BUTTON1);
			StandInFixture.key(qa.table, KeyEvent.VK_F6, 0);
			assertDepth(iRow, SUBSCRIBE[i]);
			StandInFixture.key(qa.dlgMBOMBP, KeyEvent.VK_ESCAPE, 0);
			waitUnsubscribed(SUBSCRIBE[i]);
		}
	}

	@Test
	public void theOrderWindowsMkDptShowsDepth() throws Exception
	{
		int iRow = click("NSE", 1, MouseEvent.BUTTON1);
		StandInFixture.onEdt(() -> qa.buyOrderWindow(true));
		// Presses the order window's market-depth button instead of F6.
		StandInFixture.onEdt(() -> qa.nseBuyFrame.jbMrktDepth.doClick());
		assertDepth(iRow, 465);
	}

	/** The unsubscribe follows the dialog's own scrip, wherever the selection has moved since. */
	@Test
	public void escapeOrClosingUnsubscribesTheDialogsScrip() throws Exception
	{
		click("NSE", 1, MouseEvent.BUTTON1);
		StandInFixture.key(qa.table, KeyEvent.VK_F6, 0);
		waitSubscribed(465);
		MboMbpDlg dlg = qa.dlgMBOMBP;
		StandInFixture.key(dlg, KeyEvent.VK_ESCAPE, 0);
		waitUnsubscribed(465);
		assertFalse(dlg.isShowing());
		assertFalse(qa.bIsMboMbpShowing);

		click("BSE", 1, MouseEvent.BUTTON1);
		StandInFixture.key(qa.table, KeyEvent.VK_F6, 0);
		waitSubscribed(467);
		click("NSE", 1, MouseEvent.BUTTON1);
		// The selection is on NSE, yet closing must drop 467 (the BSE dialog's code).
		closeWindow(qa.dlgMBOMBP);
		waitUnsubscribed(467);
		assertFalse(qa.dlgMBOMBP.isShowing());
	}

	@Test
	public void doubleClickOnAnotherRowReplacesTheDialogAndUnsubscribesTheOldScrip() throws Exception
	{
		click("NSE", 2, MouseEvent.BUTTON1);
		waitSubscribed(465);
		String[] asNext = {"BSE", "NCDEX", "ICEX"};
		// aiCodes runs one ahead: aiCodes[i] is the dialog being replaced and aiCodes[i+1] the new
		// one. With i=0, NSE's 465 must go and BSE's 467 must arrive.
		int[] aiCodes = {465, 467, 471, 487};
		for (int i = 0; i < asNext.length; i++)
		{
			MboMbpDlg dlgOld = qa.dlgMBOMBP;
			int iRow = click(asNext[i], 2, MouseEvent.BUTTON1);
			waitUnsubscribed(aiCodes[i]);
			assertFalse(dlgOld.isShowing());
			assertDepth(iRow, aiCodes[i + 1]);
		}
		StandInFixture.key(qa.dlgMBOMBP, KeyEvent.VK_ESCAPE, 0);
		waitUnsubscribed(487);

		// a dialog opened by F6, not by a double click on its row, is replaced the same way
		click("NFO", 1, MouseEvent.BUTTON1);
		StandInFixture.key(qa.table, KeyEvent.VK_F6, 0);
		waitSubscribed(469);
		click("NMCE", 2, MouseEvent.BUTTON1);
		waitSubscribed(485);
		waitUnsubscribed(469);
	}

	@Test
	public void mbaQuantityAndValueForACdsRowByKeysAndPopupUpdate() throws Exception
	{
		int iRow = click("CDS", 1, MouseEvent.BUTTON1);
		StandInFixture.key(qa.table, KeyEvent.VK_Q, InputEvent.ALT_DOWN_MASK);
		assertMba(qa.dlgMBA, qa.mbaTable, iRow, 500);
		String[] asCum = {"10", "50", "100", "250", "500"};
		// Columns 3 and 7 are the cumulative buy and sell quantities, which must match row by row.
		String[][] as = settled(qa.mbaTable);
		for (int r = 0; r < 5; r++)
		{
			assertEquals(asCum[r], as[r][3]);
			assertEquals(asCum[r], as[r][7]);
		}
		// the Buy WAP and Buy Price columns are styled as their Sell twins
		assertEquals(70, qa.mbaTable.getColumnWidth(2));
		assertEquals(70, qa.mbaTable.getColumnWidth(4));
		// The selection moves away first, so Escape must unsubscribe the dialog's own scrip.
		click("NSE", 1, MouseEvent.BUTTON1);
		StandInFixture.key(qa.dlgMBA, KeyEvent.VK_ESCAPE, 0);
		waitUnsubscribed(500);
		assertFalse(qa.bIsMbaShowing);

		click("CDS", 1, MouseEvent.BUTTON1);
		StandInFixture.key(qa.table, KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK);
		assertMba(qa.dlgMbaValue, qa.mbaValueTable, iRow, 502);
		click("NSE", 1, MouseEvent.BUTTON1);
		closeWindow(qa.dlgMbaValue);
		waitUnsubscribed(502);
		assertFalse(qa.bIsMbaValueShowing);

		// A right click opens the popup, and its MBA items must subscribe the same codes as Alt+Q
		// and Alt+V.
		click("CDS", 1, MouseEvent.BUTTON3);
		assertTrue(qa.popup.isShowing());
		StandInFixture.pressItem(StandInFixture.popupItem(qa.popup, "Mba Cum Qty"), false);
		waitSubscribed(500);
		assertTrue(qa.dlgMBA.isShowing());
		click("CDS", 1, MouseEvent.BUTTON3);
		assertTrue(qa.popup.isShowing());
		StandInFixture.pressItem(StandInFixture.popupItem(qa.popup, "Mba Cum Value"), false);
		waitSubscribed(502);
		assertTrue(qa.dlgMbaValue.isShowing());
	}

	@Test
	public void mbaOnARowOfAnotherExchangeWarns() throws Exception
	{
		int[] aiKeys = {KeyEvent.VK_Q, KeyEvent.VK_V};
		for (int i = 0; i < aiKeys.length; i++)
		{
			click("NSE", 1, MouseEvent.BUTTON1);
			final int iKey = aiKeys[i];
			// Posted with invokeLater instead of being run and awaited, because the modal
			// warningDialog it raises holds the call until OK.
			SwingUtilities.invokeLater(() -> qa.table.dispatchEvent(new KeyEvent(qa.table, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), InputEvent.ALT_DOWN_MASK, iKey, KeyEvent.CHAR_UNDEFINED)));
			// A one-element array lets the lambda hand the found dialog out.
			final warningDialog[] aWarn = new warningDialog[1];
			StandInFixture.waitFor("the warning", () -> (aWarn[0] = (warningDialog) StandInFixture.showing(warningDialog.class)) != null);
			assertEquals("Please Select CDS script to View MBA", aWarn[0].jlMessage.getText().trim());
			StandInFixture.onEdt(() -> aWarn[0].jbOk.doClick());
			// A refused MBA must leave no subscription at all.
			assertTrue(feed.hSubs.isEmpty());
			assertFalse(qa.bIsMbaShowing || qa.bIsMbaValueShowing);
		}
	}

	/**
	 * The depth dialog of the row is up with its subscription: five levels in the layout of its
	 * exchange (BSE: quantity and rate per side; the others: orders, quantity and price, bids
	 * falling and asks rising), all the statistics labels, and the levels then change.
	 */
	void assertDepth(int iRow, int iCode) throws Exception
	{
		waitSubscribed(iCode);
		// The Scrip that hSubs holds for the code gives the expected exchange and close.
		BrokerStandIn.Scrip s = (BrokerStandIn.Scrip) feed.hSubs.get(Integer.valueOf(iCode));
		assertEquals(StandInFixture.cell(qa, iRow, "ScripName") + " - " + s.sExch, qa.dlgMBOMBP.getTitle());
		assertTrue(qa.dlgMBOMBP.isShowing());
		final Table t = qa.mbombpTable;
		final Label[] al = {qa.lblPrevCloseVal, qa.lblOpenVal, qa.lblHighVal, qa.lblLowVal, qa.lblYearlyHighVal,
			qa.lblYearlyLowVal, qa.lblVolTradedVal, qa.lblTotalBuyVal, qa.lblTotalSellVal, qa.lblAvgTrdPriceVal,
			qa.lblNetChangeVal, qa.lblPerChangeVal};
		// Waits until all columns of the five rows and all twelve labels have text.
		StandInFixture.waitFor("the levels and labels of " + s.sExch, () -> filled(t, 0, t.getHeader().length)
				&& Arrays.stream(al).allMatch(l -> l.getText().length() > 0));
		assertEquals(s.dClose, Double.parseDouble(qa.lblPrevCloseVal.getText()), 1e-9);

		boolean bBse = s.sExch.equals("BSE");
		assertArrayEquals(bBse ? new String[] {"BuyQty", "BuyRate", "SellRate", "SellQty"}
				: new String[] {"No", "BuyQty", "BuyRate", "SellRate", "SellQty", "No"}, t.getHeader());
		String[][] as = settled(t);
		// iBuy indexes BuyRate and iBuy+1 indexes SellRate: 1 and 2 for BSE, 2 and 3 otherwise.
		int iBuy = bBse ? 1 : 2;
		// The best bid must lie within 10% of the close: a close of 100 allows anything strictly
		// between 90 and 110.
		assertTrue(Math.abs(Double.parseDouble(as[0][iBuy]) - s.dClose) < s.dClose * 0.1);
		for (int r = 0; r < 5; r++)
		{
			// Within a level the bid is below the ask; down the levels bids fall and asks rise.
			assertTrue(Double.parseDouble(as[r][iBuy]) < Double.parseDouble(as[r][iBuy + 1]));
			if (r > 0)
			{
				assertTrue(Double.parseDouble(as[r][iBuy]) < Double.parseDouble(as[r - 1][iBuy]));
				assertTrue(Double.parseDouble(as[r][iBuy + 1]) > Double.parseDouble(as[r - 1][iBuy + 1]));
			}
			for (int c = 0; c < as[r].length; c++)
				if (c != iBuy && c != iBuy + 1)
					Integer.parseInt(as[r][c]);
		}
		// Waits for a snapshot that differs from the first one, which shows that updates arrive.
		StandInFixture.waitFor("an update", () -> !Arrays.deepEquals(as, settled(t)));
	}

	/** The MBA dialog of the row is up with its subscription, its ten columns and price, updating. */
	void assertMba(Window dlg, final Table t, int iRow, int iCode) throws Exception
	{
		waitSubscribed(iCode);
		assertTrue(dlg.isShowing());
		assertEquals(StandInFixture.cell(qa, iRow, "TradeSymbol") + " - CDS", ((Dialog) dlg).getTitle());
		// Columns 0-4 and 6-10 must be filled, but column 5 need not be; the IdealPrice label must
		// show a price.
		StandInFixture.waitFor("the rows", () -> filled(t, 0, 5) && filled(t, 6, 11) && qa.IdealPrice.getText().length() > 0);
		String[][] as = settled(t);
		StandInFixture.waitFor("an update", () -> !Arrays.deepEquals(as, settled(t)));
	}

	/**
	 * Checks rows 0-4 and columns iFrom up to but not including iTo; a null or empty cell fails.
	 */
	static boolean filled(Table t, int iFrom, int iTo)
	{
		for (int r = 0; r < 5; r++)
			for (int c = iFrom; c < iTo; c++)
				if (t.getCell(r, c) == null || t.getCell(r, c).toString().length() == 0)
					return false;
		return true;
	}

	/** The five rows as two reads 50 ms apart agree on them (so not in the middle of an update). */
	static String[][] settled(Table t) throws Exception
	{
		// Loops with no limit of its own until two reads agree. Null cells become "null" and
		// compare equal.
		while (true)
		{
			String[][] as = new String[5][t.getHeader().length];
			for (int r = 0; r < 5; r++)
				for (int c = 0; c < as[r].length; c++)
					as[r][c] = String.valueOf(t.getCell(r, c));
			Thread.sleep(50);
			boolean bSame = true;
			for (int r = 0; r < 5; r++)
				for (int c = 0; c < as[r].length; c++)
					bSame &= as[r][c].equals(String.valueOf(t.getCell(r, c)));
			if (bSame)
				return as;
		}
	}

	void waitSubscribed(int iCode) throws Exception
	{
		StandInFixture.waitFor("subscription " + iCode, () -> feed.hSubs.containsKey(Integer.valueOf(iCode)));
	}

	void waitUnsubscribed(int iCode) throws Exception
	{
		StandInFixture.waitFor("the unsubscribe of " + iCode, () -> !feed.hSubs.containsKey(Integer.valueOf(iCode)));
	}

	/** Presses the mouse on the first row of the exchange, as the table gets it; returns the row. */
	int click(String sExch, int iClicks, int iButton) throws Exception
	{
		int iRow = 0;
		// Scans from row 0 for the first row whose Exchange cell matches.
		while (!StandInFixture.cell(qa, iRow, "Exchange").equals(sExch))
			iRow++;
		StandInFixture.click(qa.table, iRow, iClicks, iButton);
		// The press must have moved the applet's selection to that row.
		assertEquals(iRow, qa.iSelectedRow);
		return iRow;
	}

	static void closeWindow(Window w) throws Exception
	{
		// Sends the close event a window manager sends, on the event thread.
		StandInFixture.onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}
}
