import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.awt.Component;
import java.awt.Container;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Order entry as a user does it in the market watch: OrderFrame opened from the watch's keys, popup
 * and Options combo, checked by its own validation, and sent to the back-end stand-in, whose order
 * book and log messages show what arrived.
 */
public class OrderEntryTest
{
	/**
	 * Shared by every test in the class; the applet is started in startApplet and stopped in
	 * stopApplet, so state such as the selected row and the order windows carries from one test to
	 * the next.
	 */
	static QuoteAppletHost host;
	static QuoteApplet qa;

	@BeforeClass
	public static void startApplet() throws Exception
	{
		host = StandInFixture.startApplet("stubs/applet.properties");
		qa = host.qApplet;
	}

	@AfterClass
	public static void stopApplet()
	{
		host.stop();
	}

	@After
	public void closeOrderWindows() throws Exception
	{
		// Disposes both order windows on the event thread after each test, including when an
		// assertion failed, so a window left open does not carry into the next test; the null
		// checks cover a side that was never opened.
		StandInFixture.onEdt(() -> {
			if (qa.nseBuyFrame != null)
				qa.nseBuyFrame.dispose();
			if (qa.nseSellFrame != null)
				qa.nseSellFrame.dispose();
		});
	}

	@Test
	public void regularBuyAndSellOfEquityAndDerivativesArePlacedAndLogged() throws Exception
	{
		select("RELIANCE-EQ", MouseEvent.BUTTON1);
		// The + key opens the buy window; the last argument tells open which of the two windows to
		// return.
		place(open(KeyEvent.VK_ADD, 0, true), "3", "NSE", "BUY");
		select("INFY-EQ", MouseEvent.BUTTON1);
		place(open(KeyEvent.VK_SUBTRACT, 0, false), "2", "NSE", "SELL");
		// A right click on the BSE row brings up the popup, and its Buy Order item opens the same
		// buy window that the keys use.
		select("RELIANCE", MouseEvent.BUTTON3);
		final JMenuItem jmiBuy = StandInFixture.popupItem(qa.popup, "Buy Order");
		StandInFixture.pressItem(jmiBuy, false);
		place(qa.nseBuyFrame, "4", "BSE", "BUY");
		select("HDFCBANK", MouseEvent.BUTTON1);
		// F2 opens the sell window for the selected row.
		place(open(KeyEvent.VK_F2, 0, false), "1", "BSE", "SELL");

		// the NFO window opens on one lot
		select("NIFTY27JAN24000CE", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_F1, 0, true);
		// The NFO window opens on one lot of 75, and the 150 sent next is two lots.
		assertEquals("75", of.jtTotalQty.getText());
		place(of, "150", "NFO", "BUY");
		select("USDINR27JAN88.50CE", MouseEvent.BUTTON1);
		// Index 1 of the Options combo opens the sell window, which place then fills for the CDS
		// row.
		StandInFixture.onEdt(() -> qa.lOptions.setSelectedIndex(1));
		place(qa.nseSellFrame, "2", "CDS", "SELL");
	}

	@Test
	public void afterMarketBuyIsPlacedAsAnAmo() throws Exception
	{
		select("TCS-EQ", MouseEvent.BUTTON1);
		// Ctrl+F1 opens the after-market variant of the buy window, which its title shows.
		OrderFrame of = open(KeyEvent.VK_F1, InputEvent.CTRL_DOWN_MASK, true);
		assertTrue(of.getTitle().startsWith("NSE .....After Market Buy Order"));
		StandInFixture.onEdt(() -> of.jtTotalQty.setText("2"));
		press(of);
		assertEquals("Confirm", of.jbSubmit.getText());
		// Queued rather than run through onEdt, so the test thread stays free to wait for the
		// dialog this click shows and close it.
		SwingUtilities.invokeLater(() -> of.jbSubmit.doClick());
		assertEquals("After Market Order Placed at NSE", dismiss());
		BrokerOrders.Order o = lastOrder();
		assertTrue(o.bAMO);
		assertEquals("AMO req received", o.sStatus);
		waitLogged(o.sOrderNo);

		// K in a regular order window opens the after-market buy window in its place
		OrderFrame ofRegular = open(KeyEvent.VK_ADD, 0, true);
		assertTrue(ofRegular.bOrderType);
		StandInFixture.key(ofRegular.jtTotalQty, KeyEvent.VK_K, 0);
		assertFalse(ofRegular.isDisplayable());
		assertFalse(qa.nseBuyFrame.bOrderType);
	}

	@Test
	public void eachOrderTypeEnablesPriceAndTriggerAsTheCodeSays() throws Exception
	{
		select("RELIANCE-EQ", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
		String sTouchline = of.sTouchlineInfo;
		// Parallel arrays, one entry per order type: Market and SL-M show price 0 with the price
		// field disabled, while Limit and SL-L keep the touchline price and enable it; only the
		// two stop-loss types enable the trigger.
		String[] asType = {"Market", "SL-L", "SL-M", "Limit"};
		String[] asPrice = {"0", sTouchline, "0", sTouchline};
		boolean[] abPrice = {false, true, false, true};
		boolean[] abTrigger = {false, true, true, false};
		for (int i = 0; i < asType.length; i++)
		{
			final String sType = asType[i];
			StandInFixture.onEdt(() -> of.jcOrderType.setSelectedItem(sType));
			assertEquals(sType, asPrice[i], of.jtPrice.getText());
			assertEquals(sType, abPrice[i], of.jtPrice.isEnabled());
			assertEquals(sType, abTrigger[i], of.jtTriggerPrice.isEnabled());
		}

		// BSE offers no SL-M
		select("RELIANCE", MouseEvent.BUTTON1);
		OrderFrame ofBse = open(KeyEvent.VK_ADD, 0, true);
		// The BSE list has three entries, with SL-L at index 2 and no SL-M.
		assertEquals(3, ofBse.jcOrderType.getItemCount());
		assertEquals("SL-L", ofBse.jcOrderType.getItemAt(2));

		// the NSE window opens on Limit whatever ORDERTYPE lists first, as the other exchanges do
		Vector oTypes = new Vector(qa.oOrderType);
		try
		{
			qa.oOrderType.remove("MKT");
			qa.oOrderType.insertElementAt("MKT", 0);
			select("RELIANCE-EQ", MouseEvent.BUTTON1);
			OrderFrame ofNse = open(KeyEvent.VK_ADD, 0, true);
			assertEquals("Market", ofNse.jcOrderType.getItemAt(0));
			assertEquals("Limit", ofNse.jcOrderType.getSelectedItem());
		}
		finally
		{
			qa.oOrderType.clear();
			qa.oOrderType.addAll(oTypes);
		}
	}

	@Test
	public void gtdPickedWithTheCalendarAndGtdysAreSentAsGtdOnIcex() throws Exception
	{
		select("DIAMOND1CT25JAN2027", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
		assertFalse(of.jbCalendar.isEnabled());
		StandInFixture.onEdt(() -> of.jcValidity.setSelectedItem("GTD"));
		assertTrue(of.jbCalendar.isEnabled());
		assertFalse(of.jtGTD.isEditable());
		StandInFixture.onEdt(() -> of.jbCalendar.doClick());
		assertTrue(of.nCal.isShowing());
		// Tomorrow in the Asia/Calcutta zone; when tomorrow is the 1st, the calendar still shows
		// the current month, so the next-month button is pressed before the day.
		Calendar cTomorrow = Calendar.getInstance(TimeZone.getTimeZone("Asia/Calcutta"));
		cTomorrow.add(Calendar.DATE, 1);
		if (cTomorrow.get(Calendar.DAY_OF_MONTH) == 1)
			StandInFixture.onEdt(() -> of.nCal.jbNextMonth.doClick());
		StandInFixture.onEdt(() -> dayButton(of.nCal, cTomorrow.get(Calendar.DAY_OF_MONTH)).doClick());
		assertFalse(of.nCal.isShowing());
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		// The formatter uses the same zone as the calendar, so the expected text is the same day
		// the button was picked from.
		sdf.setTimeZone(cTomorrow.getTimeZone());
		assertEquals(sdf.format(cTomorrow.getTime()), of.jtGTD.getText());
		place(of, "1", "ICEX", "BUY");
		assertEquals("GTD", lastOrder().sValidity);
		assertEquals(sdf.format(cTomorrow.getTime()), lastOrder().sGTD);

		OrderFrame ofDays = open(KeyEvent.VK_ADD, 0, true);
		StandInFixture.onEdt(() -> ofDays.jcValidity.setSelectedItem("GTDys"));
		assertTrue(ofDays.jtGTD.isEditable());
		StandInFixture.onEdt(() -> ofDays.jtGTD.setText("3"));
		Calendar cDays = Calendar.getInstance();
		cDays.add(Calendar.DATE, 3);
		place(ofDays, "1", "ICEX", "BUY");
		assertEquals("GTD", lastOrder().sValidity);
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(cDays.getTime()), lastOrder().sGTD);
	}

	/**
	 * ICEX's flag set in a second config (test resource over the applet's own): the first order
	 * asks for the password, the next does not, and that branch still checks the GTD date.
	 */
	@Test
	public void transactionPasswordIsAskedOnceRefusedWhenWrongAndGtdStillChecked() throws Exception
	{
		// Keeps the applet's own config so the finally block can put it back.
		final ResourceBundle oConfig = qa.oBundleClnt;
		InputStream in = OrderEntryTest.class.getResourceAsStream("/OrderEntryTest.properties");
		// The test resource sits in front of the applet's config as its parent, so any key missing
		// from the test file is still found in the original.
		qa.oBundleClnt = new PropertyResourceBundle(in)
		{
			{
				setParent(oConfig);
			}
		};
		in.close();
		// Set so that the first order of this test asks for the transaction password.
		qa.bFirstTransaction = true;
		try
		{
			select("DIAMOND1CT25JAN2027", MouseEvent.BUTTON1);
			OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
			SwingUtilities.invokeLater(() -> of.jbSubmit.doClick());
			final passwordDialog[] aDlg = new passwordDialog[1];
			// The one-element array carries the found dialog out of the lambda.
			StandInFixture.waitFor("the password dialog", () -> (aDlg[0] = (passwordDialog) StandInFixture.showing(passwordDialog.class)) != null);
			StandInFixture.onEdt(() -> {
				aDlg[0].jpPassword.setText("wrong");
				aDlg[0].jbOk.doClick();
			});
			// A wrong password leaves the dialog open with its message and does not clear the
			// first-transaction flag.
			assertEquals("Invalid transaction password", aDlg[0].jlMessage.getText());
			assertTrue(aDlg[0].isShowing());
			assertTrue(qa.bFirstTransaction);
			StandInFixture.onEdt(() -> {
				aDlg[0].jpPassword.setText("demo1pwd");
				aDlg[0].jbOk.doClick();
			});
			// Polled, because Confirm appears only after the dialog's OK is handled.
			StandInFixture.waitFor("Confirm", () -> of.jbSubmit.getText().equals("Confirm"));
			assertFalse(qa.bFirstTransaction);
			SwingUtilities.invokeLater(() -> of.jbSubmit.doClick());
			String sMsg = dismiss();
			assertEquals("Order Placed at ICEX with Order No : " + lastOrder().sOrderNo, sMsg);

			OrderFrame ofGtd = open(KeyEvent.VK_ADD, 0, true);
			StandInFixture.onEdt(() -> ofGtd.jcValidity.setSelectedItem("GTD"));
			assertEquals("please select Valid Date", submitRefused(ofGtd));
			// The second order goes straight to validation without the password dialog, and the
			// GTD checks still run on that path.
			assertNull(StandInFixture.showing(passwordDialog.class));
			String sAfterExpiry = expiryAndDayAfter()[1];
			StandInFixture.onEdt(() -> ofGtd.jtGTD.setText(sAfterExpiry));
			assertEquals("Please Select a valid Date", submitRefused(ofGtd));
		}
		finally
		{
			qa.oBundleClnt = oConfig;
		}
	}

	@Test
	public void badEntriesAreRefusedWithTheirMessage() throws Exception
	{
		select("RELIANCE-EQ", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
		// The count taken before the refused entries; the last line checks that none of them added
		// an order.
		int iOrders = BrokerOrders.ordersOf("DEMO1").size();
		assertEquals("Quantity can not be 0", submitRefused(of));

		StandInFixture.onEdt(() -> {
			of.jtTotalQty.setText("100");
			of.jtPrice.setText("1500.03");
		});
		String sMsg = submitRefused(of);
		// 1500.03 is not a multiple of the 0.05 tick, which the message ends with.
		assertTrue(sMsg, sMsg.startsWith("Price should be multiple of tick size") && sMsg.endsWith("(0.05)"));

		StandInFixture.onEdt(() -> {
			of.jcOrderType.setSelectedItem("SL-L");
			of.jtPrice.setText("1500.05");
			of.jtTriggerPrice.setText("1501");
		});
		// On a buy SL-L, a trigger of 1501 above the price of 1500.05 is refused.
		assertEquals("Trigger Price should be lesser than Price", submitRefused(of));

		StandInFixture.onEdt(() -> {
			of.jcOrderType.setSelectedItem("Limit");
			of.jtPrice.setText("1500.05");
			of.jtDiscQty.setText("5");
		});
		// Disclosing 5 of 100 is 5 percent, below the 10 percent the check asks for.
		assertEquals("Disclosed Qty must be more than 10% of Ordered Qty", submitRefused(of));
		assertEquals(iOrders, BrokerOrders.ordersOf("DEMO1").size());
	}

	@Test
	public void lotTriggerSideAndIocRules() throws Exception
	{
		select("NIFTY27JAN24000CE", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
		StandInFixture.onEdt(() -> of.jtTotalQty.setText("100"));
		// 100 is not a multiple of the 75 lot; 50 is refused as below one lot.
		assertEquals("Quantity should be multiple of BoardLotQuantity", submitRefused(of));
		StandInFixture.onEdt(() -> of.jtTotalQty.setText("50"));
		assertEquals("Quantity cannot be less than BoardLotQuantity", submitRefused(of));
		StandInFixture.onEdt(() -> of.jtTotalQty.setText("75"));
		// The up arrow adds one lot, so 75 becomes 150.
		StandInFixture.key(of.jtTotalQty, KeyEvent.VK_UP, 0);
		assertEquals("150", of.jtTotalQty.getText());

		select("INFY-EQ", MouseEvent.BUTTON1);
		OrderFrame ofSell = open(KeyEvent.VK_SUBTRACT, 0, false);
		StandInFixture.onEdt(() -> {
			ofSell.jtTotalQty.setText("1");
			ofSell.jcOrderType.setSelectedItem("SL-L");
			ofSell.jtPrice.setText("1600.00");
			ofSell.jtTriggerPrice.setText("1599");
		});
		// On a sell SL-L the trigger must be above the price, so 1599 against 1600.00 is refused.
		assertEquals("Trigger Price should be more than Price", submitRefused(ofSell));
		StandInFixture.onEdt(() -> {
			ofSell.jtTriggerPrice.setText("1601");
			ofSell.jcValidity.setSelectedItem("IOC");
		});
		assertEquals("Validity can't be IOC for Stop Loss order", submitRefused(ofSell));
	}

	@Test
	public void gtdAndGtdysWindowOnIcexRunsFromTomorrowToExpiry() throws Exception
	{
		select("DIAMOND1CT25JAN2027", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
		StandInFixture.onEdt(() -> of.jcValidity.setSelectedItem("GTD"));
		assertEquals("please select Valid Date", submitRefused(of));
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
		String[] asExpiry = expiryAndDayAfter();
		// Today and the day after expiry are both refused; the expiry day itself passes below and
		// turns the button to Confirm.
		String[] asDate = {sdf.format(Calendar.getInstance(sdf.getTimeZone()).getTime()), asExpiry[1]};
		for (int i = 0; i < asDate.length; i++)
		{
			final String sDate = asDate[i];
			StandInFixture.onEdt(() -> of.jtGTD.setText(sDate));
			assertEquals(sDate, "Please Select a valid Date", submitRefused(of));
		}
		StandInFixture.onEdt(() -> of.jtGTD.setText(asExpiry[0]));
		StandInFixture.onEdt(() -> of.jbSubmit.doClick());
		assertEquals("Confirm", of.jbSubmit.getText());

		OrderFrame ofDays = open(KeyEvent.VK_ADD, 0, true);
		StandInFixture.onEdt(() -> ofDays.jcValidity.setSelectedItem("GTDys"));
		assertEquals("please Enter  Days", submitRefused(ofDays));
		// Zero days and 400 days are both refused with the same message.
		String[] asDays = {"0", "400"};
		for (int i = 0; i < asDays.length; i++)
		{
			final String sDays = asDays[i];
			StandInFixture.onEdt(() -> ofDays.jtGTD.setText(sDays));
			assertEquals(sDays, "Please Enter VAlid Number of days", submitRefused(ofDays));
		}
	}

	@Test
	public void mcxOrderWindowIsFilledAndPlacesTheOrder() throws Exception
	{
		select("GOLD27FEBFUT", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
		assertTrue(of.getTitle(), of.getTitle().startsWith("MCX ..... Buy Order"));
		assertEquals("Limit", of.jcOrderType.getSelectedItem());
		assertEquals("DAY", of.jcValidity.getSelectedItem());
		place(of, "1", "MCX", "BUY");
	}

	/** The servlets' address made unreachable between SUBMIT and Confirm, as a dropped network does. */
	@Test
	public void anOrderThatCannotBeSentIsToldAsNotPlaced() throws Exception
	{
		select("RELIANCE-EQ", MouseEvent.BUTTON1);
		OrderFrame of = open(KeyEvent.VK_ADD, 0, true);
		StandInFixture.onEdt(() -> of.jtTotalQty.setText("1"));
		press(of);
		assertEquals("Confirm", of.jbSubmit.getText());
		int iOrders = BrokerOrders.ordersOf("DEMO1").size();
		// whileServletsDown makes the servlets unreachable while the callback runs and hands back
		// its result, here the text of the message the Confirm click produced.
		assertEquals("Order not placed at NSE: the server could not be reached", StandInFixture.whileServletsDown(qa, () -> {
			SwingUtilities.invokeLater(() -> of.jbSubmit.doClick());
			return dismiss();
		}));
		assertEquals(iOrders, BrokerOrders.ordersOf("DEMO1").size());
	}

	// ---------- as a user acts ----------

	/** The expiry the stand-in serves for the ICEX scrip, and the day after it. */
	static String[] expiryAndDayAfter() throws Exception
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String sExpiry = BrokerStandIn.findScrip("ICEX", "DIAMOND1CT25JAN2027").sExpiry;
		Calendar c = Calendar.getInstance();
		c.setTime(sdf.parse(sExpiry));
		c.add(Calendar.DATE, 1);
		return new String[] {sExpiry, sdf.format(c.getTime())};
	}

	/** Presses the mouse on the row of the trading symbol, as the table gets it, once it has rates. */
	void select(String sSymbol, int iButton) throws Exception
	{
		final int[] aiRow = new int[1];
		// Polls until the symbol's row exists and both its buy and sell rates are non-empty; the
		// scan stops at the first row whose symbol matches.
		StandInFixture.waitFor("the row of " + sSymbol + " with rates", () -> {
			for (aiRow[0] = 0; aiRow[0] < qa.table.getRowCount(); aiRow[0]++)
				if (cell(aiRow[0], "TradeSymbol").equals(sSymbol))
					return cell(aiRow[0], "BuyRate").length() > 0 && cell(aiRow[0], "SellRate").length() > 0;
			return false;
		});
		int iRow = aiRow[0];
		// Column 1 of the found row, clicked with the given button; the applet must then report
		// that row as selected.
		StandInFixture.click(qa.table, iRow, 1, iButton);
		assertEquals(iRow, qa.iSelectedRow);
	}

	String cell(int iRow, String sColumn)
	{
		// oColumns maps a column name to its Integer index in the table.
		return String.valueOf(qa.table.getCell(iRow, ((Integer) qa.oColumns.get(sColumn)).intValue()));
	}

	/** A key on the market watch; returns the order window it opened. */
	OrderFrame open(int iKey, int iModifiers, boolean bBuy) throws Exception
	{
		StandInFixture.key(qa.table, iKey, iModifiers);
		// The key does not say which window it opened, so the caller picks the buy or sell frame.
		OrderFrame of = bBuy ? qa.nseBuyFrame : qa.nseSellFrame;
		assertTrue(of.isShowing());
		return of;
	}

	/** Quantity, SUBMIT and Confirm; the order number shown is the stand-in's, logged in Ord/Trd. */
	void place(OrderFrame of, String sQty, String sExch, String sSide) throws Exception
	{
		StandInFixture.onEdt(() -> of.jtTotalQty.setText(sQty));
		press(of);
		assertEquals("Confirm", of.jbSubmit.getText());
		SwingUtilities.invokeLater(() -> of.jbSubmit.doClick());
		String sMsg = dismiss();
		// The prefix is checked first so that a refusal message shows up in the failure before the
		// order book is read.
		assertTrue(sMsg, sMsg.startsWith("Order Placed at " + sExch + " with Order No : "));
		BrokerOrders.Order o = lastOrder();
		assertEquals("Order Placed at " + sExch + " with Order No : " + o.sOrderNo, sMsg);
		assertEquals(sSide, o.sSide);
		assertEquals(sExch, o.oScrip.sExch);
		assertEquals(Integer.parseInt(sQty), o.iQty);
		waitLogged(o.sOrderNo);
	}

	static void press(OrderFrame of) throws Exception
	{
		StandInFixture.onEdt(() -> of.jbSubmit.doClick());
	}

	/** SUBMIT on a bad entry: the message shown, and nothing is made ready to send. */
	static String submitRefused(OrderFrame of) throws Exception
	{
		// The warning this click shows is closed by dismiss, and a button still reading SUBMIT
		// shows that nothing was made ready to send.
		SwingUtilities.invokeLater(() -> of.jbSubmit.doClick());
		String sMsg = dismiss();
		assertEquals("SUBMIT", of.jbSubmit.getText());
		return sMsg;
	}

	/** Waits for the warning or the option pane, returns its text and presses OK. */
	static String dismiss() throws Exception
	{
		final Window[] aw = new Window[1];
		// Accepts either the applet's own warningDialog or a JDialog whose first content component
		// is a JOptionPane.
		StandInFixture.waitFor("a message", () -> (aw[0] = StandInFixture.showing(warningDialog.class)) != null
				|| (aw[0] = StandInFixture.showing(JDialog.class)) != null && ((JDialog) aw[0]).getContentPane().getComponent(0) instanceof JOptionPane);
		if (aw[0] instanceof warningDialog)
		{
			String s = ((warningDialog) aw[0]).jlMessage.getText().trim();
			StandInFixture.onEdt(() -> ((warningDialog) aw[0]).jbOk.doClick());
			return s;
		}
		String s = ((JOptionPane) ((JDialog) aw[0]).getContentPane().getComponent(0)).getMessage().toString().trim();
		// The option pane's dialog is hidden rather than answered through one of its buttons.
		StandInFixture.onEdt(() -> aw[0].setVisible(false));
		return s;
	}

	static BrokerOrders.Order lastOrder()
	{
		// The newest order recorded for DEMO1 is the last element; Vector.lastElement throws when
		// the list is empty.
		Vector v = BrokerOrders.ordersOf("DEMO1");
		return (BrokerOrders.Order) v.lastElement();
	}

	void waitLogged(String sOrderNo) throws Exception
	{
		// Finds the applet's first TextArea and waits until it holds the line for this order
		// number.
		final TextArea ta = (TextArea) find(qa, TextArea.class);
		StandInFixture.waitFor("the log of order " + sOrderNo, () -> ta.getText().contains("Order " + sOrderNo + " placed"));
	}

	/**
	 * Depth-first search in child order that returns the first component of the class, or null; a
	 * subtree holding a match is searched twice, once to test it and once to return the match.
	 */
	static Component find(Container c, Class cClass)
	{
		for (int i = 0; i < c.getComponentCount(); i++)
		{
			Component o = c.getComponent(i);
			if (cClass.isInstance(o))
				return o;
			if (o instanceof Container && find((Container) o, cClass) != null)
				return find((Container) o, cClass);
		}
		return null;
	}

	/**
	 * Matches a button's text to the day number and fails the test when the shown month has no
	 * such day.
	 */
	static JButton dayButton(NESTCalendar nCal, int iDay)
	{
		for (int i = 0; i < nCal.jpDays.getComponentCount(); i++)
		{
			Component c = nCal.jpDays.getComponent(i);
			if (c instanceof JButton && ((JButton) c).getText().equals(String.valueOf(iDay)))
				return (JButton) c;
		}
		throw new AssertionError("no day " + iDay);
	}
}
