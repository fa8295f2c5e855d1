import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The trade book with its order history and position conversion, the position report, the RMS
 * holdings and the RMS limits, opened from the market watch as a user opens them, on trades placed
 * with the Vector the order window sends; the back-end stand-in serves them all.
 */
public class TradeBookTest
{
	/**
	 * Shared by all tests. A test clears it with setLength(0) just before the action whose servlet
	 * request it looks for, so earlier requests cannot match.
	 */
	static final StringBuffer sbServed = new StringBuffer();

	/**
	 * Replaced for each test by startApplet. qa is kept as a field so that place and trade can
	 * read its client id and account id.
	 */
	QuoteAppletHost host;
	QuoteApplet qa;

	/** Keeps what the stand-in prints of each servlet request it gets. */
	@BeforeClass
	public static void watchTheStandIn()
	{
		// Done once per class. Each captureOutput call wraps the current System.out, so calling it
		// for every test would chain wrappers and append every byte to sbServed more than once.
		StandInFixture.captureOutput(sbServed);
	}

	@Before
	public void startApplet() throws Exception
	{
		// The fixture returns only once the market watch table has rows from the feed, so a test
		// may press row 0 at once.
		host = StandInFixture.startApplet("stubs/applet.properties");
		qa = host.qApplet;
	}

	@After
	public void stopApplet() throws Exception
	{
		host.stop();
		StandInFixture.disposeWindows();
		StandInFixture.waitFor("the session's end", () -> BrokerStandIn.vFeeds.isEmpty());
	}

	@Test
	public void f8ListsAllTradesThenOneExchangeAndTheFiltersNarrowThem() throws Exception
	{
		String sBuy = place("NSE", "RELIANCE-EQ", "B", "10", "0", "Market", "MIS");
		String sSell = place("NSE", "INFY-EQ", "S", "5", "0", "Market", "MIS");
		String sNfo = place("NFO", "NIFTY27JANFUT", "B", "75", "0", "Market", "MIS");
		StandInFixture.key(qa.table, KeyEvent.VK_F8, 0);
		TradeBookDialog tb = qa.tbWin;
		assertTrue(tb.isShowing());
		assertEquals("Trade Book", tb.getTitle());
		assertEquals("ALL", tb.jcExch.getSelectedItem());
		assertEquals(BrokerOrders.tradesOf(qa.clntid).size(), tb.tradeTable.getRowCount());
		assertTrue(row(tb.tradeTable, "NowOrderNo", sNfo) >= 0);

		// Setting a filter back to its own label ("Buy/Sell", "PCode") lifts it. Each filter is
		// lifted before the next is set, so each assertion checks one filter alone.
		StandInFixture.onEdt(() -> tb.jcFilter1.setSelectedItem("SELL"));
		assertAll(tb.tradeTable, "Buy/Sell", "SELL", sSell);
		StandInFixture.onEdt(() -> tb.jcFilter1.setSelectedItem("Buy/Sell"));
		StandInFixture.onEdt(() -> tb.jcFilter2.setSelectedItem("MIS"));
		assertAll(tb.tradeTable, "PCode", "MIS", sBuy);
		StandInFixture.onEdt(() -> tb.jcFilter2.setSelectedItem("PCode"));
		StandInFixture.onEdt(() -> tb.jcSymbols.setSelectedItem("INFY-EQ"));
		assertAll(tb.tradeTable, "Symbol", "INFY-EQ", sSell);

		sbServed.setLength(0);
		StandInFixture.onEdt(() -> tb.jcExch.setSelectedItem("NSE"));
		StandInFixture.onEdt(() -> tb.jbShow.doClick());
		// With one exchange chosen the title gains a leading space and the exchange, unlike the
		// plain "Trade Book" shown under ALL.
		assertEquals(" NSE Trade Book", tb.getTitle());
		assertAll(tb.tradeTable, "Ser/Exch", "EQ/NSE", sBuy);
		// The Show press must have posted to NESTTradeIntermediet a Vector that prints as client
		// id, exchange, the applet's exchange list and account id, in that order.
		assertTrue(sbServed.indexOf("HTTP NESTTradeIntermediet [" + qa.clntid + ", NSE, " + qa.oExchanges + ", "
				+ qa.sAccountId + "]") >= 0);
	}

	@Test
	public void thePopupsTradeBookShowsTheOrderHistoryOfATrade() throws Exception
	{
		String sOrder = place("NSE", "TCS-EQ", "B", "2", "0", "Market", "MIS");
		// A right-button press on row 0 opens the market watch popup. The TradeBook item raises no
		// modal message, so pressItem(false) can wait for its handler on the EDT.
		StandInFixture.click(qa.table, 0, 1, MouseEvent.BUTTON3);
		StandInFixture.pressItem(StandInFixture.popupItem(qa.popup, "TradeBook"), false);
		TradeBookDialog tb = qa.tbWin;
		assertTrue(tb.isShowing());
		assertEquals(90, tb.tradeTable.getColumnWidth(0));
		StandInFixture.onEdt(() -> {
			// A header press at x 40 and a release at x 300, both at y 3 in the header strip, drag
			// the first column away, after which the header must start with ExTrdeNo.
			tb.tradeTable.dispatchEvent(new MouseEvent(tb.tradeTable, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 40, 3, 1, false, MouseEvent.BUTTON1));
			tb.tradeTable.dispatchEvent(new MouseEvent(tb.tradeTable, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 3, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals("ExTrdeNo", tb.tradeTable.getHeader()[0]);
		// select reports the row as the trade table would, which sets the selection that the Order
		// History button acts on.
		select(tb, row(tb.tradeTable, "NowOrderNo", sOrder));
		StandInFixture.onEdt(() -> tb.jbOrderHistory.doClick());
		assertTrue(tb.ohw.isShowing());
		assertEquals("Order Details ...: " + sOrder + "  :  TCS-EQ", tb.ohw.getTitle());
		assertEquals(2, tb.ohw.orderHistoryTable.getRowCount());
		assertEquals("Open", cell(tb.ohw.orderHistoryTable, 0, "Status").trim());
		assertEquals("complete", cell(tb.ohw.orderHistoryTable, 1, "Status").trim());
	}

	@Test
	public void misToCncOnAnEquityTradeAsksConvertsAndShowsInTheBookAndThePositions() throws Exception
	{
		String sOrder = place("NSE", "TCS-EQ", "B", "3", "0", "Market", "MIS");
		StandInFixture.key(qa.table, KeyEvent.VK_F8, 0);
		TradeBookDialog tb = qa.tbWin;
		int iRow = row(tb.tradeTable, "NowOrderNo", sOrder);
		// The trade number is read before converting because the success message must quote it.
		String sTrade = cell(tb.tradeTable, iRow, "ExTrdeNo");
		convert(tb, iRow, "CNC");
		// convert queues the item press, so answer can reply Yes to the question and then OK to
		// the result from this thread.
		assertEquals("Are you sure to Change position from       MIS   To  CNC       ?", answer("Yes"));
		assertEquals("        Trade No : " + sTrade + " Converted Successfully from MIS to CNC", answer("OK"));
		// Polled until the refreshed book shows both a disabled convert button and the row's PCode
		// as CNC.
		StandInFixture.waitFor("the refreshed book", () -> !tb.jbTDConvert.isEnabled()
				&& "CNC".equals(cell(tb.tradeTable, row(tb.tradeTable, "NowOrderNo", sOrder), "PCode")));

		StandInFixture.key(qa.table, KeyEvent.VK_F12, 0);
		Table t = qa.oPr.posTable;
		assertEquals(" NSE Position Report", qa.oPr.getTitle());
		int iPos = -1;
		for (int r = 0; r < t.getRowCount(); r++)
			if (cell(t, r, "Symbol").equals("TCS-EQ") && cell(t, r, "PCode").equals("CNC"))
				iPos = r;
		// BuyQty is checked with >= because this TCS-EQ CNC position may also carry other buys of
		// this client.
		assertTrue(Integer.parseInt(cell(t, iPos, "BuyQty")) >= 3);
	}

	/** CNC on NFO is refused before asking, the back-end's NOT_OK is shown, one product cannot convert. */
	@Test
	public void conversionRefusals() throws Exception
	{
		String sNfo = place("NFO", "NIFTY27JANFUT", "B", "75", "0", "Market", "MIS");
		String sCds = place("CDS", "USDINR27JANFUT", "B", "1", "0", "Market", "NRML");
		StandInFixture.key(qa.table, KeyEvent.VK_F8, 0);
		TradeBookDialog tb = qa.tbWin;
		// The window refuses CNC on the NFO trade before asking anything, so the first message is
		// the refusal and the trade stays MIS in BrokerOrders.
		convert(tb, row(tb.tradeTable, "NowOrderNo", sNfo), "CNC");
		assertEquals("Please Select Different ProductType", answer("OK"));
		assertEquals("MIS", trade(sNfo).sProduct);

		// The CDS trade passes the window's check and is asked about. The back end refuses it, its
		// error text is shown in quotes, and the trade stays NRML.
		convert(tb, row(tb.tradeTable, "NowOrderNo", sCds), "CNC");
		assertEquals("Are you sure to Change position from       NRML   To  CNC       ?", answer("Yes"));
		assertEquals("    Error :     \"CNC not allowed on CDS\" ", answer("OK"));
		StandInFixture.waitFor("the convert button disabled", () -> !tb.jbTDConvert.isEnabled());
		assertEquals("NRML", trade(sCds).sProduct);

		// With oProducts cut down to MIS alone, the convert press reports that it cannot convert
		// and hides the button. It is queued with invokeLater because the message is modal and
		// would block onEdt.
		qa.oProducts = new Vector();
		qa.oProducts.add("MIS");
		select(tb, row(tb.tradeTable, "NowOrderNo", sNfo));
		SwingUtilities.invokeLater(() -> tb.jbTDConvert.doClick());
		assertEquals("Unable Convert , Only one Product is Enabled", answer("OK"));
		assertFalse(tb.jbTDConvert.isVisible());
	}

	@Test
	public void conversionWhileTheBackEndIsDownSaysItFailed() throws Exception
	{
		String sOrder = place("NSE", "TCS-EQ", "B", "3", "0", "Market", "MIS");
		StandInFixture.key(qa.table, KeyEvent.VK_F8, 0);
		TradeBookDialog tb = qa.tbWin;
		assertEquals("Position conversion failed. Please try again later.", StandInFixture.whileServletsDown(qa, () -> {
			convert(tb, row(tb.tradeTable, "NowOrderNo", sOrder), "CNC");
			answer("Yes");
			return answer("OK");
		}));
		assertEquals("MIS", trade(sOrder).sProduct);
	}

	/** A trade of a stop loss order ("SL" from the server) filters as SL-L and converts with SL-L. */
	@Test
	public void slTradesFilterAsSlLAndKeepTheirPriceType() throws Exception
	{
		// A stop loss order with price 3400; the trailing 3200 goes into the trigger slot of the
		// order Vector.
		String sOrder = place("NSE", "TCS-EQ", "B", "1", "3400", "SL", "MIS", "3200");
		StandInFixture.key(qa.table, KeyEvent.VK_F8, 0);
		TradeBookDialog tb = qa.tbWin;
		// The SL-L filter item keeps the rows whose OrdType cell reads SL, which assertAll checks.
		StandInFixture.onEdt(() -> tb.jcFilter3.setSelectedItem("SL-L"));
		int iRow = row(tb.tradeTable, "NowOrderNo", sOrder);
		assertAll(tb.tradeTable, "OrdType", "SL", sOrder);
		// oTradeDetails is keyed by trade number followed directly by exchange order number, with
		// no separator. The stored CpositionCon must carry SL-L as its price type.
		String sKey = cell(tb.tradeTable, iRow, "ExTrdeNo") + cell(tb.tradeTable, iRow, "ExchOrderNo");
		assertEquals("SL-L", ((com.cyvitia.mw.classes.CpositionCon) tb.oTradeDetails.get(sKey)).spriceType);
	}

	@Test
	public void buyAndSellTotalsMultiplyCdsAmountsByTheContractMultiplier() throws Exception
	{
		place("CDS", "USDINR27JANFUT", "B", "2", "0", "Market", "NRML");
		place("CDS", "EURINR27JANFUT", "B", "1", "0", "Market", "NRML");
		StandInFixture.key(qa.table, KeyEvent.VK_F8, 0);
		TradeBookDialog tb = qa.tbWin;
		StandInFixture.onEdt(() -> tb.jcExch.setSelectedItem("CDS"));
		StandInFixture.onEdt(() -> tb.jbShow.doClick());
		// Recomputes the expected totals from the shown CDS rows. A BUY row of Qty 2 at 83.25 adds
		// 2 × 83.25 × 1000 = 166500 to dBuy, formatted as 166500.00.
		double dBuy = 0;
		int iQty = 0;
		for (int r = 0; r < tb.tradeTable.getRowCount(); r++)
			if (cell(tb.tradeTable, r, "Buy/Sell").equals("BUY"))
			{
				iQty += Integer.parseInt(cell(tb.tradeTable, r, "Qty"));
				dBuy += Integer.parseInt(cell(tb.tradeTable, r, "Qty")) * Double.parseDouble(cell(tb.tradeTable, r, "TrdPrice"))
						* 1000;
			}
		// The label counts buy quantity, not buy rows: quantities 2 and 1 give NO. of BUYs 3.
		assertEquals("NO. of BUYs  : " + iQty, tb.jlOrderInfo1.getText());
		assertEquals("Total Buy Amount  : " + new DecimalFormat("0.00").format(dBuy), tb.jlOrderInfo2.getText());
	}

	@Test
	public void positionsOfOneExchangeAndAllFollowTheTradesAndMoveWithThePrice() throws Exception
	{
		place("NFO", "NIFTY27JANFUT", "B", "75", "0", "Market", "NRML");
		place("NSE", "INFY-EQ", "B", "7", "0", "Market", "NRML");
		StandInFixture.click(qa.table, 0, 1, MouseEvent.BUTTON3);
		StandInFixture.pressItem(StandInFixture.popupItem(qa.popup, "Position"), false);
		positionReport pr = qa.oPr;
		assertEquals(" NSE Position Report", pr.getTitle());
		// The popup opens the report on NSE, so every row's Exch must be NSE. The null order skips
		// the order-number check.
		assertAll(pr.posTable, "Exch", "NSE", null);
		int iRow = position(pr.posTable, "INFY-EQ", "NRML");
		int iNet = Integer.parseInt(cell(pr.posTable, iRow, "NetQty"));

		// Selling 3 must lower the INFY-EQ NRML NetQty by exactly 3 once Show reloads under ALL,
		// whose title has no leading space.
		place("NSE", "INFY-EQ", "S", "3", "0", "Market", "NRML");
		StandInFixture.onEdt(() -> pr.jcExch.setSelectedItem("ALL"));
		StandInFixture.onEdt(() -> pr.jbShow.doClick());
		assertEquals("Position Report", pr.getTitle());
		assertEquals(iNet - 3, Integer.parseInt(cell(pr.posTable, position(pr.posTable, "INFY-EQ", "NRML"), "NetQty")));
		int iFut = position(pr.posTable, "NIFTY27JANFUT", "NRML");
		String sLtp = cell(pr.posTable, iFut, "LTP"), sMtm = cell(pr.posTable, iFut, "MTM");
		// Show is pressed on every poll so the report reloads. The loop ends when the future's LTP
		// differs from the first reading, and its MTM must then differ as well.
		StandInFixture.waitFor("a new price", () -> {
			StandInFixture.onEdt(() -> pr.jbShow.doClick());
			return !cell(pr.posTable, position(pr.posTable, "NIFTY27JANFUT", "NRML"), "LTP").equals(sLtp);
		});
		// Looked up again because a reload may place the position on another row.
		iFut = position(pr.posTable, "NIFTY27JANFUT", "NRML");
		assertFalse(sMtm.equals(cell(pr.posTable, iFut, "MTM")));
	}

	@Test
	public void holdingsAndLimitsAndTheLimitsChangeAfterANewOrder() throws Exception
	{
		// The holdings window's rows must equal, cell by cell in header order, what the holdings
		// servlet answers when posted the same client id and account id directly.
		StandInFixture.onEdt(() -> qa.holdfund.doClick());
		Table t = qa.rhold.holdTable;
		Vector vReq = new Vector();
		vReq.add(qa.clntid);
		vReq.add(qa.sAccountId);
		Vector vServed = (Vector) StandInFixture.post("NESTHoldingIntermediet", vReq);
		assertEquals(vServed.size(), t.getRowCount());
		assertTrue(t.getRowCount() > 0);
		for (int r = 0; r < vServed.size(); r++)
			for (int c = 0; c < t.getHeader().length; c++)
				assertEquals(((Vector) vServed.get(r)).get(c), t.getCell(r, c));

		StandInFixture.onEdt(() -> qa.rmslimits.doClick());
		// Both limits are read before a CNC limit order of 10 at 1500.00. F11 reopens the limits,
		// after which the open-order margin must rise and the available margin fall.
		double dOrders = limit(qa.rmslimit, "Margin Used (Open Orders)"), dFree = limit(qa.rmslimit, "Available Margin");
		place("NSE", "INFY-EQ", "B", "10", "1500.00", "Limit", "CNC");
		StandInFixture.key(qa.table, KeyEvent.VK_F11, 0);
		assertTrue(limit(qa.rmslimit, "Margin Used (Open Orders)") > dOrders);
		assertTrue(limit(qa.rmslimit, "Available Margin") < dFree);
	}

	/** Each window opened from the Options list; Up/Down move its selection and Esc closes it. */
	@Test
	public void escClosesEachWindowAndUpDownMoveTheSelection() throws Exception
	{
		place("NSE", "RELIANCE-EQ", "B", "1", "0", "Market", "MIS");
		place("NSE", "INFY-EQ", "B", "1", "0", "Market", "MIS");
		place("NSE", "TCS-EQ", "B", "1", "0", "Market", "MIS");
		// Entry i of aiOption is selected in the Options list and must show the i-th window of the
		// chain below: trade book, position report, holdings, limits.
		int[] aiOption = {5, 9, 10, 11};
		for (int i = 0; i < aiOption.length; i++)
		{
			final int iOption = aiOption[i];
			StandInFixture.onEdt(() -> qa.lOptions.setSelectedIndex(iOption));
			JFrame w = i == 0 ? qa.tbWin : i == 1 ? qa.oPr : i == 2 ? qa.rhold : qa.rmslimit;
			Table t = i == 0 ? qa.tbWin.tradeTable : i == 1 ? qa.oPr.posTable : i == 2 ? qa.rhold.holdTable
					: qa.rmslimit.rmsTable;
			assertTrue(w.isShowing());
			// The trade book gets row 0 selected first, so two Down presses land on 2 and one Up
			// on 1. The other windows are expected to start at 0.
			if (i == 0)
				select(qa.tbWin, 0);
			StandInFixture.key(t, KeyEvent.VK_DOWN, 0);
			StandInFixture.key(t, KeyEvent.VK_DOWN, 0);
			assertEquals(w.getTitle(), 2, selected(w));
			StandInFixture.key(t, KeyEvent.VK_UP, 0);
			assertEquals(w.getTitle(), 1, selected(w));
			StandInFixture.key(t, KeyEvent.VK_ESCAPE, 0);
			assertFalse(w.getTitle(), w.isShowing());
		}
	}

	/** Places an order with the Vector OrderFrame.put_Order sends; returns the order number. */
	String place(String sExch, String sSymbol, String sSide, String sQty, String sPrice, String sType, String sProduct,
			String... asTrigger) throws Exception
	{
		// Same order as the order window's Vector: exchange, symbol, account, side, DAY, quantity,
		// price, order type, trigger ("0" unless given), "0", client id, then TRUE, product and an
		// empty string.
		Vector v = new Vector();
		String[] as = {sExch, sSymbol, qa.sAccountId, sSide, "DAY", sQty, sPrice, sType,
			asTrigger.length > 0 ? asTrigger[0] : "0", "0", qa.clntid};
		for (int i = 0; i < as.length; i++)
			v.add(as[i]);
		v.add(Boolean.TRUE);
		v.add(sProduct);
		v.add("");
		String sReply = (String) StandInFixture.post("NESTPlaceOrderIntermediet", v);
		// A reply starting with API counts as a rejection; any other reply is the order number.
		assertFalse(sReply, sReply.startsWith("API"));
		return sReply;
	}

	BrokerOrders.Trade trade(String sOrder)
	{
		Vector v = BrokerOrders.tradesOf(qa.clntid);
		for (int i = 0; i < v.size(); i++)
			if (((BrokerOrders.Trade) v.get(i)).oOrder.sOrderNo.equals(sOrder))
				return (BrokerOrders.Trade) v.get(i);
		return null;
	}

	/** Selects the trade and picks the product in the PositionConvert popup (its press may ask). */
	void convert(TradeBookDialog tb, int iRow, String sProduct) throws Exception
	{
		select(tb, iRow);
		StandInFixture.onEdt(() -> tb.jbTDConvert.doClick());
		// Every item whose text equals the product is pressed later on the EDT. This lets a
		// question it raises be answered by answer from the test thread.
		MenuElement[] ame = tb.productPopup.getSubElements();
		for (int i = 0; i < ame.length; i++)
			if (((JMenuItem) ame[i]).getText().equals(sProduct))
				StandInFixture.pressItem((JMenuItem) ame[i], true);
	}

	/** Waits for a JOptionPane, answers it with the button of that text; returns its message. */
	static String answer(String sButton) throws Exception
	{
		// The one-slot array lets the polling lambda hand the found pane out.
		final JOptionPane[] ap = new JOptionPane[1];
		StandInFixture.waitFor("a message", () -> (ap[0] = StandInFixture.findOptionPane()) != null);
		String sMessage = (String) ap[0].getMessage();
		// OK is answered with the OK_OPTION integer and any other button by its text. The second
		// wait makes sure the dialog has gone before the next message is looked for.
		StandInFixture.onEdt(() -> ap[0].setValue(sButton.equals("OK") ? (Object) Integer.valueOf(JOptionPane.OK_OPTION) : sButton));
		StandInFixture.waitFor("the message to close", () -> StandInFixture.findOptionPane() != ap[0]);
		return sMessage;
	}

	/** The press of a row as the trade table reports it to its window. */
	static void select(TradeBookDialog tb, int iRow) throws Exception
	{
		// Builds the SELECTED event the trade table would send, carrying the display position and
		// the data index, and calls the window's listener directly on the EDT.
		StandInFixture.onEdt(() -> tb.tableSelection(new TableEvent(tb.tradeTable, TableEvent.SELECTED, tb.tradeTable.getRowPosition(iRow), iRow)));
	}

	static int selected(Window w)
	{
		// Reads iSelectedRow from whichever of the four windows w is; any other window fails the
		// last cast.
		return w instanceof TradeBookDialog ? ((TradeBookDialog) w).iSelectedRow : w instanceof positionReport
				? ((positionReport) w).iSelectedRow : w instanceof RMSHolding ? ((RMSHolding) w).iSelectedRow
				: ((rmsReport) w).iSelectedRow;
	}

	static double limit(rmsReport rms, String sName)
	{
		// Finds the row whose Limit cell names the limit and parses its Value cell as a double.
		return Double.parseDouble(cell(rms.rmsTable, row(rms.rmsTable, "Limit", sName), "Value"));
	}

	static int position(Table t, String sSymbol, String sProduct)
	{
		for (int r = 0; r < t.getRowCount(); r++)
			if (cell(t, r, "Symbol").equals(sSymbol) && cell(t, r, "PCode").equals(sProduct))
				return r;
		throw new AssertionError("no position " + sSymbol + " " + sProduct);
	}

	/** Every row has the value in the column, and the row of the order number is there. */
	static void assertAll(Table t, String sColumn, String sValue, String sOrder)
	{
		// An empty table fails here, so a filter that hides every row cannot satisfy the loop.
		assertTrue(t.getRowCount() > 0);
		for (int r = 0; r < t.getRowCount(); r++)
			assertEquals(sValue, cell(t, r, sColumn).trim());
		if (sOrder != null)
			assertTrue(row(t, "NowOrderNo", sOrder) >= 0);
	}

	static int row(Table t, String sColumn, String sValue)
	{
		// Exact, untrimmed comparison; returns -1 when no row matches.
		for (int r = 0; r < t.getRowCount(); r++)
			if (sValue.equals(cell(t, r, sColumn)))
				return r;
		return -1;
	}

	static String cell(Table t, int r, String sColumn)
	{
		// Looks the column up by header name on every call, so it follows columns moved by header
		// drops. String.valueOf turns a null cell into "null".
		String[] as = t.getHeader();
		for (int c = 0; c < as.length; c++)
			if (as[c].equals(sColumn))
				return String.valueOf(t.getCell(r, c));
		throw new AssertionError("no column " + sColumn);
	}
}
