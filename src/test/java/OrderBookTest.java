/*
 * Exercises the applet's order book and its modify and history windows against the broker back end
 * reached through StandInFixture, with one applet shared by the whole class. placeOrders posts
 * fourteen DEMO1 orders on NSE, NFO, NCDEX and BSE, keeps their numbers in static fields, modifies
 * one after-market order and cancels one, then waits until the applet's log shows the last
 * placement and the cancel. iOrders counts what place added and unplace removed, so the F3 test
 * can compare it with the book's row count. Tests drive Swing through StandInFixture.onEdt,
 * synthetic key and table events, and closeDialog, which answers warningDialog messages.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.mw.gui.TableEvent;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The order book, its modify and history windows, run against the back-end stand-in with orders
 * the client placed first.
 */
public class OrderBookTest
{
	static QuoteAppletHost host;
	static QuoteApplet qa;
	/**
	 * Order numbers kept by role; tests find each order in the book through the NowOrderNo column.
	 */
	static String sMkt, sCancelOpen, sModOpen, sSl, sAmoCancel, sAmoMod, sAmoStat, sAmoModified, sRejected, sCancelled, sNfo, sNcdex;
	/**
	 * Raised by every place and lowered by unplace, it must equal the ALL book's row count, so a
	 * test that places its own order removes it in finally.
	 */
	static int iOrders = 0;
	/**
	 * Uses the default time zone, and is the format of the GTD dates posted with orders.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

	@BeforeClass
	public static void placeOrders() throws Exception
	{
		host = StandInFixture.startApplet("stubs/applet.properties");
		qa = host.qApplet;
		sMkt = place("NESTPlaceOrderIntermediet", "NSE", "TCS-EQ", "B", "3", "0", "Market", "0", "MIS", "DAY", "");
		sCancelOpen = place("NESTPlaceOrderIntermediet", "NSE", "RELIANCE-EQ", "B", "10", "1500.00", "Limit", "0", "MIS", "DAY", "");
		sModOpen = place("NESTPlaceOrderIntermediet", "NSE", "INFY-EQ", "S", "5", "1650.00", "Limit", "0", "CNC", "DAY", "");
		sSl = place("NESTPlaceOrderIntermediet", "NSE", "INFY-EQ", "B", "4", "1700.00", "SL-L", "1690.00", "MIS", "DAY", "");
		sAmoCancel = place("NESTPlaceAMOrderIntermediet", "NSE", "RELIANCE-EQ", "S", "2", "1560.00", "Limit", "0", "MIS", "DAY", "");
		sAmoMod = place("NESTPlaceAMOrderIntermediet", "NSE", "TCS-EQ", "B", "6", "3200.00", "Limit", "0", "MIS", "DAY", "");
		sAmoStat = place("NESTPlaceAMOrderIntermediet", "NSE", "TCS-EQ", "B", "1", "3200.00", "Limit", "0", "MIS", "DAY", "");
		sAmoModified = place("NESTPlaceAMOrderIntermediet", "NSE", "TCS-EQ", "S", "1", "3300.00", "Limit", "0", "MIS", "DAY", "");
		sRejected = place("NESTPlaceOrderIntermediet", "NSE", "TCS-EQ", "S", "2", "3900.00", "Limit", "0", "MIS", "DAY", "");
		sCancelled = place("NESTPlaceOrderIntermediet", "NSE", "RELIANCE-EQ", "B", "1", "1400.00", "Limit", "0", "MIS", "DAY", "");
		sNfo = place("NESTPlaceOrderIntermediet", "NFO", "NIFTY27JANFUT", "S", "75", "24500.00", "Limit", "0", "NRML", "DAY", "");
		// The NCDEX GTD order is valid until three days from today, which falls inside the
		// eight-day modify limit checked later.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 3);
		sNcdex = place("NESTPlaceOrderIntermediet", "NCDEX", "SOYBEAN20JAN2027", "B", "10", "4400", "Limit", "0", "NRML", "GTD", sdf.format(c.getTime()));
		// The two BSE orders are a buy of quantity 7 at 1700.00 and a sell of 3 at 1650.00, which
		// give the BSE figures the F3 test asserts: 7 × 1700 = 11900.00 and 3 × 1650 = 4950.00.
		place("NESTPlaceOrderIntermediet", "BSE", "HDFCBANK", "B", "7", "1700.00", "Limit", "0", "CNC", "DAY", "");
		String sLast = place("NESTPlaceOrderIntermediet", "BSE", "INFY", "S", "3", "1650.00", "Limit", "0", "CNC", "DAY", "");
		// Moves sAmoModified's price from 3300.00 to 3310.00 before any book is opened, so that
		// order has already been modified once when the tests select it.
		StandInFixture.post("NESTAMOrderModifyIntermediet", vector(sAmoModified, "3310.00", "Limit", "1", "DAY", "0", "DEMO1", "DEMO1", "0", "SELL", "NSE", "TCS-EQ", "1", "0", ""));
		StandInFixture.post("NESTOrderCancelIntermediet", vector("DEMO1", sCancelled));
		// Waiting on both log lines makes sure the applet has seen the last placement and the
		// cancel before any test loads the book.
		waitFor("the pushed log", () -> qa.sLog.contains("Order " + sLast + " placed") && qa.sLog.contains("Order " + sCancelled + " cancelled"));
	}

	/** Closes what a failed test leaves open, so the next one finds only its own windows. */
	@After
	public void closeWindows() throws Exception
	{
		StandInFixture.onEdt(() -> {
			for (Window w : Window.getWindows())
			{
				// Only the three window types the tests open are disposed.
				if (w.isShowing() && (w instanceof warningDialog || w instanceof ModifyOrderFrame || w instanceof OrderHistoryWindow))
					w.dispose();
			}
		});
	}

	@AfterClass
	public static void stop()
	{
		host.stop();
	}

	@Test
	public void f3OpensTheBookForAllAndGoOnOneExchangeShowsItsOrdersAndTotals() throws Exception
	{
		// F3 on the market table opens the book with exchange ALL, and its rows must equal
		// iOrders.
		key(qa.table, KeyEvent.VK_F3);
		OrderBookWindow ob = qa.obWin;
		assertTrue(ob.isShowing());
		assertEquals("ALL", ob.jcExch.getSelectedItem());
		assertEquals(iOrders, ob.orderTable.getRowCount());
		// Choosing BSE and pressing Show reloads the book with just the two BSE orders and
		// recomputes the four totals.
		StandInFixture.onEdt(() -> { ob.jcExch.setSelectedItem("BSE"); ob.jbShow.doClick(); });
		assertEquals(" BSE Pending Order Book", ob.getTitle());
		assertEquals(2, ob.orderTable.getRowCount());
		assertEquals("NO. of BUYs  : 7", ob.jlOrderInfo1.getText());
		assertEquals("Total Buy Amount  : 11900.00", ob.jlOrderInfo2.getText());
		assertEquals("NO. of SELLs  : 3", ob.jlOrderInfo3.getText());
		assertEquals("Total Sell Amount  : 4950.00", ob.jlOrderInfo4.getText());
	}

	@Test
	public void eachFilterNarrowsTheRows() throws Exception
	{
		OrderBookWindow ob = openBook();
		// Patterns are regular expressions matched against the whole cell, so Open accepts either
		// Open or trigger pending, and the SL-L order type appears as SL in OrdType.
		filter(ob, ob.jcRejOpen, "Open", "Status", "Open|trigger pending");
		filter(ob, ob.jcRejOpen, "Rejected", "Status", "Rejected");
		filter(ob, ob.jcSymbols, "RELIANCE-EQ", "Symbol", "RELIANCE-EQ");
		filter(ob, ob.jcFilter1, "SELL", "Buy/Sell", "SELL");
		// The PCode/Val column shows product and validity together, so CNC orders read CNC/DAY.
		filter(ob, ob.jcFilter2, "CNC", "PCode/Val", "CNC/DAY");
		filter(ob, ob.jcFilter3, "SL-L", "OrdType", "SL");
	}

	@Test
	public void cancelOfAnOpenOrderShowsTheReplyAndTheRowBecomesCancelled() throws Exception
	{
		cancel(sCancelOpen);
	}

	@Test
	public void cancelOfAnAfterMarketOrder() throws Exception
	{
		cancel(sAmoCancel);
	}

	@Test
	public void cancelWhileTheBackEndIsDownSaysItFailedAndTheOrderStaysOpen() throws Exception
	{
		OrderBookWindow ob = openBook();
		select(ob, sNfo);
		// whileServletsDown runs the block while the servlets are unreachable and hands back its
		// result, here the message text; the Show that follows must still list the NFO order as
		// Open.
		assertEquals("Cancel request failed. Please try again later.", StandInFixture.whileServletsDown(qa, () -> {
			// invokeLater rather than onEdt, because the click raises a modal message that would
			// block until closeDialog presses its OK.
			SwingUtilities.invokeLater(() -> ob.jbCancel.doClick());
			return closeDialog();
		}));
		StandInFixture.onEdt(() -> ob.jbShow.doClick());
		assertEquals("Open", cell(ob, sNfo, "Status"));
	}

	@Test
	public void modifyRefusesAPriceOffTheTickThenOkOnTheReplyShowsTheNewValues() throws Exception
	{
		OrderBookWindow ob = openBook();
		ModifyOrderFrame mof = openModify(ob, sModOpen);
		assertTrue(mof.bOrderType);
		// 1655.03 draws the tick-size message and the button stays SUBMIT; 1655.05 is then
		// accepted.
		StandInFixture.onEdt(() -> { mof.jtTotalQty.setText("8"); mof.jtPrice.setText("1655.03"); });
		SwingUtilities.invokeLater(() -> mof.jbSubmit.doClick());
		assertTrue(closeDialog().startsWith("Price should be multiple of tick size"));
		assertEquals("SUBMIT", mof.jbSubmit.getText());
		StandInFixture.onEdt(() -> mof.jtPrice.setText("1655.05"));
		// The first SUBMIT validates and relabels the button Confirm, and the next press sends the
		// modify.
		submit(mof, "Confirm");
		SwingUtilities.invokeLater(() -> mof.jbSubmit.doClick());
		// The pushed log message reloads the book too: wait for it while the reply is up.
		waitFor("the pushed reload", () -> "1655.05/0.00".equals(cell(ob, sModOpen, "Price/Trigger")));
		assertEquals("Order No : " + sModOpen + " modified, status Open", closeDialog());
		waitFor("the new values", () -> "1655.05/0.00".equals(cell(ob, sModOpen, "Price/Trigger")) && "8/8".equals(cell(ob, sModOpen, "PndQty/Qty")));
	}

	@Test
	public void modifyOfAnAfterMarketOrder() throws Exception
	{
		OrderBookWindow ob = openBook();
		ModifyOrderFrame mof = openModify(ob, sAmoMod);
		// bOrderType is false for this after-market order and true for the regular one in the
		// previous test.
		assertFalse(mof.bOrderType);
		StandInFixture.onEdt(() -> { mof.jtTotalQty.setText("7"); mof.jtPrice.setText("3210.00"); });
		submit(mof, "Confirm");
		SwingUtilities.invokeLater(() -> mof.jbSubmit.doClick());
		// For an after-market order the status after the modify is modify AMO req received rather
		// than Open.
		waitFor("the pushed reload", () -> "modify AMO req received".equals(cell(ob, sAmoMod, "Status")));
		assertEquals("Order No : " + sAmoMod + " modified, status modify AMO req received", closeDialog());
		waitFor("the new values", () -> "3210.00/0.00".equals(cell(ob, sAmoMod, "Price/Trigger")) && "7/7".equals(cell(ob, sAmoMod, "PndQty/Qty")));
	}

	@Test
	public void orderHistoryByButtonEnterAndDoubleClickListsTheStates() throws Exception
	{
		OrderBookWindow ob = openBook();
		int iRow = select(ob, sMkt);
		// History is opened three ways: the button, Enter on the button, and a double click on the
		// row; Enter replaces the window, so the earlier one must no longer show.
		StandInFixture.onEdt(() -> ob.jbOrderHistory.doClick());
		assertHistory(ob.ohw);
		OrderHistoryWindow ohw = ob.ohw;
		key(ob.jbOrderHistory, KeyEvent.VK_ENTER);
		assertFalse(ohw.isShowing());
		assertHistory(ob.ohw);
		StandInFixture.onEdt(() -> ob.tableClicked(new TableEvent(ob.orderTable, null, TableEvent.DOUBLE_CLICK, 0, iRow, iRow, null)));
		assertHistory(ob.ohw);
		key(ob.ohw.orderHistoryTable, KeyEvent.VK_DOWN);
		// Down moves the history selection from row 0 to row 1, the complete state.
		assertEquals(1, ob.ohw.iSelectedRow);
		key(ob.ohw.orderHistoryTable, KeyEvent.VK_ESCAPE);
		assertFalse(ob.ohw.isShowing());
	}

	@Test
	public void upDownMoveTheSelectionAndEscClosesTheBook() throws Exception
	{
		OrderBookWindow ob = openBook();
		select(ob, sMkt);
		// The test relies on sMkt being row 0, so Down gives 1 and Up returns to 0.
		key(ob.orderTable, KeyEvent.VK_DOWN);
		assertEquals(1, ob.iSelectedRow);
		key(ob.orderTable, KeyEvent.VK_UP);
		assertEquals(0, ob.iSelectedRow);
		key(ob.orderTable, KeyEvent.VK_ESCAPE);
		assertFalse(ob.isShowing());
	}

	@Test
	public void modifyAndCancelAreEnabledOnlyForTheNamedStatuses() throws Exception
	{
		OrderBookWindow ob = openBook();
		// After a load row 0, the market order, is the selection.
		assertButtons(ob, false);
		// Orders that must enable modify and cancel: the open NFO order, the SL order and two
		// after-market orders.
		String[] asOn = {sNfo, sSl, sAmoStat, sAmoModified};
		for (int i = 0; i < asOn.length; i++)
		{
			select(ob, asOn[i]);
			assertButtons(ob, true);
		}
		String[] asOff = {sMkt, sRejected, sCancelled};
		for (int i = 0; i < asOff.length; i++)
		{
			select(ob, asOff[i]);
			assertButtons(ob, false);
			// Reselecting an enabled order between cases shows that each disabled result comes
			// from the row just selected rather than from the previous state.
			select(ob, sNfo);
		}
		// Filtering on complete, and listing MCX, which holds no order at this point, both leave
		// the buttons off.
		StandInFixture.onEdt(() -> ob.jcRejOpen.setSelectedItem("complete"));
		assertButtons(ob, false);
		StandInFixture.onEdt(() -> { ob.jcExch.setSelectedItem("MCX"); ob.jbShow.doClick(); });
		assertEquals(0, ob.orderTable.getRowCount());
		assertButtons(ob, false);
	}

	@Test
	public void modifyWindowShowsTheOrderAndChecksTheTriggerBySideExceptForSlM() throws Exception
	{
		OrderBookWindow ob = openBook();
		ModifyOrderFrame mof = openModify(ob, sSl);
		assertEquals(sSl + " ..... BUY Order .....NSE.....INFY-EQ", mof.getTitle());
		assertEquals("SL-L", mof.jcOrderType.getSelectedItem());
		assertEquals("4", mof.jtTotalQty.getText());
		assertEquals("1700.00", mof.jtPrice.getText());
		assertEquals("1690.00", mof.jtTriggerPrice.getText());
		assertEquals("DAY", mof.jcValidity.getSelectedItem());
		assertEquals("MIS", mof.jcPCode.getSelectedItem());
		assertEquals("1", mof.oData.get(12));
		// For a BUY SL-L order a trigger above the price is refused; switching to SL-M sets the
		// price to 0, and the same trigger then reaches Confirm.
		StandInFixture.onEdt(() -> mof.jtTriggerPrice.setText("1710.00"));
		SwingUtilities.invokeLater(() -> mof.jbSubmit.doClick());
		assertEquals("Trigger Price should be lesser than Price", closeDialog());
		StandInFixture.onEdt(() -> mof.jcOrderType.setSelectedItem("SL-M"));
		assertEquals("0", mof.jtPrice.getText());
		submit(mof, "Confirm");
		// Escape in the quantity field closes the window without sending.
		key(mof.jtTotalQty, KeyEvent.VK_ESCAPE);
		assertFalse(mof.isShowing());
	}

	@Test
	public void modifyKeysStepTheQuantityByTheLotAndLeaveTheCombosTheirKeys() throws Exception
	{
		OrderBookWindow ob = openBook();
		ModifyOrderFrame mof = openModify(ob, sNfo);
		// Up and Down step the quantity by the lot, 75 for this NFO order: 75 up gives 150, and
		// down gives 75 again.
		key(mof.jtTotalQty, KeyEvent.VK_UP);
		assertEquals("150", mof.jtTotalQty.getText());
		key(mof.jtTotalQty, KeyEvent.VK_DOWN);
		assertEquals("75", mof.jtTotalQty.getText());
		// Keys on the combos are only dispatched, and Escape afterwards must still close the
		// window.
		key(mof.jcValidity, KeyEvent.VK_A);
		key(mof.jcPCode, KeyEvent.VK_UP);
		key(mof.jcOrderType, KeyEvent.VK_DOWN);
		key(mof.jcOrderType, KeyEvent.VK_ESCAPE);
		assertFalse(mof.isShowing());
	}

	@Test
	public void modifyOfAGoodTillDateOrderLimitsTheNewDateToEightDaysAfterPlacing() throws Exception
	{
		OrderBookWindow ob = openBook();
		ModifyOrderFrame mof = openModify(ob, sNcdex);
		assertEquals("GTD", mof.jcValidity.getSelectedItem());
		assertEquals(cell(ob, sNcdex, "GoodTillDate"), mof.jtGTD.getText());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 8);
		// the window's calendars are in its own zone, which may be a day ahead of this one
		SimpleDateFormat sdfZone = new SimpleDateFormat("dd-MM-yyyy");
		sdfZone.setTimeZone(mof.cModifyLimit.getTimeZone());
		// The expected limit is eight days from today, or the expiry if that comes first; today's
		// side is formatted in the local zone and the expiry in the window's zone.
		String sExpected = c.after(mof.cExpiry) ? sdfZone.format(mof.cExpiry.getTime()) : sdf.format(c.getTime());
		assertEquals(sExpected, sdfZone.format(mof.cModifyLimit.getTime()));
		assertTrue(mof.jbCalendar.isEnabled());
		StandInFixture.onEdt(() -> mof.jbCalendar.doClick());
		// Picking today's day in the calendar fills the GTD field with cToday1 as a zero-padded
		// day and month followed by the year.
		StandInFixture.onEdt(() -> OrderEntryTest.dayButton(mof.nCal, mof.cToday1.get(Calendar.DAY_OF_MONTH)).doClick());
		Calendar cDay = mof.cToday1;
		assertEquals(String.format("%02d-%02d-%d", cDay.get(Calendar.DATE), cDay.get(Calendar.MONTH) + 1, cDay.get(Calendar.YEAR)), mof.jtGTD.getText());
	}

	@Test
	public void afterTheOrderNumberColumnIsDraggedHistoryStillSendsTheOrderNumber() throws Exception
	{
		OrderBookWindow ob = openBook();
		StandInFixture.onEdt(() -> {
			// A press at x 50 and a release at x 335 on the header row drag a column, leaving
			// NowOrderNo at index 3, and history must still send that column's value.
			ob.orderTable.dispatchEvent(new MouseEvent(ob.orderTable, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 50, 3, 1, false, MouseEvent.BUTTON1));
			ob.orderTable.dispatchEvent(new MouseEvent(ob.orderTable, MouseEvent.MOUSE_RELEASED, 0, 0, 335, 3, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals("NowOrderNo", ob.orderTable.getHeader()[3]);
		select(ob, sMkt);
		StandInFixture.onEdt(() -> ob.jbOrderHistory.doClick());
		assertHistory(ob.ohw);
	}

	@Test
	public void modifyOfAnMcxOrderOffersTheCommodityListsAndIsSent() throws Exception
	{
		// Placed here and taken out in finally, so iOrders and the book stay as the other tests
		// expect.
		String sNo = place("NESTPlaceOrderIntermediet", "MCX", "GOLD27FEBFUT", "B", "1", "125000", "Limit", "0", "NRML", "DAY", "");
		try
		{
			ModifyOrderFrame mof = openModify(openBook(), sNo);
			assertEquals("Limit", mof.jcOrderType.getSelectedItem());
			assertEquals(5, mof.jcValidity.getItemCount());
			sendModify(mof, sNo, "2");
		}
		finally
		{
			unplace(sNo);
		}
	}

	@Test
	public void modifyOfAGoodTillDateOrderOnBseIsSent() throws Exception
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 3);
		String sNo = place("NESTPlaceOrderIntermediet", "BSE", "HDFCBANK", "B", "5", "1600.00", "Limit", "0", "CNC", "GTD", sdf.format(c.getTime()));
		try
		{
			ModifyOrderFrame mof = openModify(openBook(), sNo);
			assertEquals("GTD", mof.jcValidity.getSelectedItem());
			sendModify(mof, sNo, "6");
		}
		finally
		{
			unplace(sNo);
		}
	}

	/** The servlets' address made unreachable between SUBMIT and Confirm, as a dropped network does. */
	@Test
	public void aModifyThatCannotBeSentIsToldAsNotSent() throws Exception
	{
		ModifyOrderFrame mof = openModify(openBook(), sNfo);
		// 150 is a multiple of the 75 lot, so SUBMIT validates; the send then happens while the
		// servlets are unreachable.
		StandInFixture.onEdt(() -> mof.jtTotalQty.setText("150"));
		submit(mof, "Confirm");
		assertEquals("Order not modified: the server could not be reached", StandInFixture.whileServletsDown(qa, () -> {
			SwingUtilities.invokeLater(() -> mof.jbSubmit.doClick());
			return closeDialog();
		}));
	}

	/** New quantity, SUBMIT and Confirm; the reply says the order was modified. */
	void sendModify(ModifyOrderFrame mof, String sNo, String sQty) throws Exception
	{
		StandInFixture.onEdt(() -> mof.jtTotalQty.setText(sQty));
		submit(mof, "Confirm");
		SwingUtilities.invokeLater(() -> mof.jbSubmit.doClick());
		assertEquals("Order No : " + sNo + " modified, status Open", closeDialog());
	}

	/** Takes an order a case placed out of the stand-in again, so the book holds what the others count. */
	static void unplace(String sOrderNo)
	{
		Vector v = BrokerOrders.ordersOf("DEMO1");
		// Walks from the end so removing an entry does not shift the indices still to visit;
		// iOrders drops by one even if nothing matched.
		for (int i = v.size() - 1; i >= 0; i--)
		{
			if (((BrokerOrders.Order) v.get(i)).sOrderNo.equals(sOrderNo))
				v.remove(i);
		}
		iOrders--;
	}

	// ---------- helpers ----------

	void filter(OrderBookWindow ob, JComboBox jc, String sItem, String sCol, String sPattern) throws Exception
	{
		// Show first resets to the full list for the current exchange; the chosen item must leave
		// some rows but fewer than before, and every remaining cell in sCol must match sPattern in
		// full, as String.matches requires.
		StandInFixture.onEdt(() -> ob.jbShow.doClick());
		int iAll = ob.orderTable.getRowCount();
		StandInFixture.onEdt(() -> jc.setSelectedItem(sItem));
		int iRows = ob.orderTable.getRowCount();
		assertTrue(sItem, iRows > 0 && iRows < iAll);
		for (int i = 0; i < iRows; i++)
			assertTrue(sItem, ((String) ob.orderTable.getCell(i, ob.getColumnPos(sCol))).matches(sPattern));
	}

	void cancel(String sOrderNo) throws Exception
	{
		OrderBookWindow ob = openBook();
		select(ob, sOrderNo);
		// invokeLater, because the cancel reply is a modal message that closeDialog reads and
		// closes.
		SwingUtilities.invokeLater(() -> ob.jbCancel.doClick());
		assertEquals("Order No : " + sOrderNo + " cancelled", closeDialog());
		waitFor("the cancelled status", () -> "cancelled".equals(cell(ob, sOrderNo, "Status")));
	}

	/** SUBMIT pressed; a refused entry shows a modal message, so the press is not waited for. */
	void submit(ModifyOrderFrame mof, String sLabel) throws Exception
	{
		SwingUtilities.invokeLater(() -> mof.jbSubmit.doClick());
		// Returns once the label reads sLabel, so the caller knows validation passed before
		// pressing again.
		waitFor("the " + sLabel + " label", () -> sLabel.equals(mof.jbSubmit.getText()));
	}

	void assertHistory(OrderHistoryWindow ohw)
	{
		assertTrue(ohw.isShowing());
		// sMkt's history has two states, Open then complete, in the first column.
		assertEquals("Order Details ...: " + sMkt + "  :  TCS-EQ", ohw.getTitle());
		assertEquals(2, ohw.orderHistoryTable.getRowCount());
		assertEquals("Open", ohw.orderHistoryTable.getCell(0, 0));
		assertEquals("complete", ohw.orderHistoryTable.getCell(1, 0));
	}

	void assertButtons(OrderBookWindow ob, boolean bOn)
	{
		assertEquals(bOn, ob.jbModify.isEnabled());
		assertEquals(bOn, ob.jbCancel.isEnabled());
	}

	static OrderBookWindow openBook() throws Exception
	{
		// Opened on the event thread with exchange ALL, then the window is read from qa.obWin.
		StandInFixture.onEdt(() -> qa.OrderBookWindow("ALL"));
		return qa.obWin;
	}

	static ModifyOrderFrame openModify(OrderBookWindow ob, String sOrderNo) throws Exception
	{
		select(ob, sOrderNo);
		StandInFixture.onEdt(() -> ob.jbModify.doClick());
		// A null from showing means the Modify click opened no visible modify window.
		ModifyOrderFrame mof = (ModifyOrderFrame) StandInFixture.showing(ModifyOrderFrame.class);
		if (mof == null)
			throw new AssertionError("no modify window");
		return mof;
	}

	static int rowOf(OrderBookWindow ob, String sOrderNo)
	{
		for (int i = 0; i < ob.orderTable.getRowCount(); i++)
		{
			// Uses the current position of NowOrderNo, so the lookup still works after columns are
			// moved.
			if (sOrderNo.equals(ob.orderTable.getCell(i, ob.getColumnPos("NowOrderNo"))))
				return i;
		}
		return -1;
	}

	static String cell(OrderBookWindow ob, String sOrderNo, String sCol)
	{
		int iRow = rowOf(ob, sOrderNo);
		// null when the order is not listed, which the waits treat as not yet.
		return iRow < 0 ? null : (String) ob.orderTable.getCell(iRow, ob.getColumnPos(sCol));
	}

	/** A click on the order's row. */
	static int select(OrderBookWindow ob, String sOrderNo) throws Exception
	{
		int iRow = rowOf(ob, sOrderNo);
		// A SELECTED event from iRow to iRow, handed straight to the window's handler instead of a
		// click; iRow is -1 if the order is absent.
		StandInFixture.onEdt(() -> ob.tableSelection(new TableEvent(ob.orderTable, null, TableEvent.SELECTED, 0, iRow, iRow, null)));
		return iRow;
	}

	static void key(Component c, int iCode) throws Exception
	{
		StandInFixture.onEdt(() -> {
			// Press and release are both dispatched on the event thread, so handlers for either
			// have run before key returns.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, iCode, KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, iCode, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Waits for the modal message, presses its OK and answers its text. */
	static String closeDialog() throws Exception
	{
		// A one-element array lets the lambda store the dialog it found.
		final warningDialog[] awd = new warningDialog[1];
		waitFor("a message", () -> (awd[0] = (warningDialog) StandInFixture.showing(warningDialog.class)) != null);
		// Read and trimmed before OK is pressed.
		String sText = awd[0].jlMessage.getText().trim();
		StandInFixture.onEdt(() -> awd[0].jbOk.doClick());
		return sText;
	}

	static void waitFor(String sWhat, Callable<Boolean> oCondition) throws Exception
	{
		StandInFixture.waitFor(sWhat, oCondition);
	}

	/** Posts what OrderFrame.put_Order sends (order-entry.md section 2) and answers the order number. */
	static String place(String sServlet, String sExch, String sSym, String sSide, String sQty, String sPrice, String sType,
		String sTrigger, String sProduct, String sValidity, String sGTD) throws Exception
	{
		// Field order posted: exchange, symbol, client, side, validity, quantity, price, type,
		// trigger, 0, client again, a flag that is true only for the regular placement servlet,
		// product and GTD date.
		Vector v = vector(sExch, sSym, "DEMO1", sSide, sValidity, sQty, sPrice, sType, sTrigger, "0", "DEMO1",
			Boolean.valueOf(sServlet.equals("NESTPlaceOrderIntermediet")), sProduct, sGTD);
		String sNo = (String) StandInFixture.post(sServlet, v);
		// The reply must be all digits, and it is kept as the order number.
		assertTrue(sNo, sNo.matches("\\d+"));
		iOrders++;
		return sNo;
	}

	/**
	 * Builds a raw Vector holding the arguments in order, nulls included.
	 */
	static Vector vector(Object... ao)
	{
		Vector v = new Vector();
		for (int i = 0; i < ao.length; i++)
			v.add(ao[i]);
		return v;
	}
}
