/*
 * Adds keyboard handling to the shared Table, and what it does depends on which window built it.
 * Each constructor calls super(size), stores one owner window and sets the flag for that owner.
 * processKeys then acts only in the branch for that flag. Most branches pass Up and Down to the
 * owner's navigation method and then call gotoRow with the owner's iSelectedRow, so the view
 * follows the selection the owner has just moved. Escape closes the owner.
 */
import com.cyvitia.mw.gui.Table;

import java.awt.event.KeyEvent;

public class MWTable extends Table {

	/**
	 * Each constructor below sets one of these flags. processKeys tests them with separate ifs, so
	 * for a table built by one constructor only that owner's branch acts.
	 */
	boolean bOrder = false;
	boolean bTrade = false;
	boolean bOrderHistory = false;
	boolean bRms = false;
	boolean bPos = false;
	boolean bHolding = false;
	boolean bRMSHolding = false;
	boolean bQuote = false;
	boolean bAMOrderBook = false;
	boolean bNBOrder = false;
	boolean bRMSsbRpt = false;
	/**
	 * Only the owner that matches the set flag is assigned and the rest stay null, so each branch
	 * must stay guarded by its flag.
	 */
	QuoteApplet app;
	OrderBookWindow orderBookWin;
	TradeBookDialog tradeBookWin;
	OrderHistoryWindow orderHistoryWin;
	rmsReport rmsReportWin;
	positionReport positionReportWin;
	RMSHolding rmsHoldingWin;

	/** Creates a new instance of MWTable */
	public MWTable(int size, QuoteApplet qa) {
		super(size);
		bQuote = true;
		app = qa;

	}

	public MWTable(int size, OrderBookWindow obb) {
		super(size);
		bOrder = true;
		orderBookWin = obb;
	}

	public MWTable(int size, positionReport pos) {
		super(size);
		bPos = true;
		positionReportWin = pos;
	}

	public MWTable(int size, rmsReport rms) {
		super(size);
		bRms = true;
		rmsReportWin = rms;

	}

	public MWTable(int size, TradeBookDialog tbd) {
		super(size);
		bTrade = true;
		tradeBookWin = tbd;
	}

	public MWTable(int size, OrderHistoryWindow ohb) {
		super(size);
		bOrderHistory = true;
		orderHistoryWin = ohb;
	}

	public MWTable(int size, RMSHolding rhb) {
		super(size);
		bRMSHolding = true;
		rmsHoldingWin = rhb;
	}

	@Override
	protected void processKeys(KeyEvent e) {
		// Only KEY_PRESSED events are handled; released and typed events have no effect.
		if (e.getID() == KeyEvent.KEY_PRESSED) {

			if (bQuote) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_F4:
					app.addScrip();
					break;

				case KeyEvent.VK_Q:
					if (e.isAltDown()) {
						app.PopMbaFrame();
					}
					break;
				case KeyEvent.VK_V:
					if (e.isAltDown()) {
						app.PopMbaValueFrame();
					}
					break;
				case KeyEvent.VK_R:
					if (e.isControlDown()) {
						app.RMSSublimits();
					}
					break;
				// Ctrl+F1/Ctrl+F2 pass false to the order window and plain F1/F2 pass true.
				case KeyEvent.VK_F1:
					if (e.isControlDown()) {
						app.buyOrderWindow(false);
					} else {
						app.buyOrderWindow(true);
					}
					break;
				case KeyEvent.VK_F2:
					if (e.isControlDown()) {
						app.sellOrderWindow(false);
					} else {
						app.sellOrderWindow(true);
					}
					break;
				case KeyEvent.VK_S:
					if (e.isControlDown()) {
						app.SpreadOrderBook();
					}
					break;
				case KeyEvent.VK_DELETE:
					app.deleteScrip();
					break;
				case KeyEvent.VK_ADD:
					app.buyOrderWindow(true);
					break;
				case KeyEvent.VK_SUBTRACT:
					app.sellOrderWindow(true);
					break;
				case KeyEvent.VK_F3:
					// F3, F8 and F12 look up the Exchange column index in app.oColumns and pass
					// the selected row's cell from that column, as a String, to the window they
					// open.
					app.OrderBookWindow((String) app.table.getCell(app.iSelectedRow, ((Integer) app.oColumns.get("Exchange")).intValue()));
					break;
				case KeyEvent.VK_F10:
					app.showGraph();
					break;
				case KeyEvent.VK_F8:
					app.tradeBookWindow((String) app.table.getCell(app.iSelectedRow, ((Integer) app.oColumns.get("Exchange")).intValue()));
					break;
				case KeyEvent.VK_F9:
					app.RMSholdingReport();
					break;
				case KeyEvent.VK_F11:
					app.rmsReport();
					break;
				case KeyEvent.VK_F6:
					// Exceptions from PopMboMbpFrame are printed and swallowed, so the gotoRow
					// call below still runs.
					try {
						app.PopMboMbpFrame();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				case KeyEvent.VK_F12:
					app.positionReport((String) app.table.getCell(app.iSelectedRow, ((Integer) app.oColumns.get("Exchange")).intValue()));
					break;
				case KeyEvent.VK_UP:
					app.navigation(e);
					break;
				case KeyEvent.VK_DOWN:
					app.navigation(e);
					break;
				case KeyEvent.VK_ESCAPE:
					app.popup.setVisible(false);
					break;

				case KeyEvent.VK_F5:
					app.refreshMarketWatch();
					break;
				case KeyEvent.VK_F7:
					app.shortcut_action();
					break;

				}
				// Runs after every key, handled or not, so the table scrolls to whatever row
				// app.iSelectedRow now names.
				gotoRow(app.iSelectedRow);
			}

			if (bOrder) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					orderBookWin.navigation(e);
					break;
				case KeyEvent.VK_DOWN:
					orderBookWin.navigation(e);
					break;
				case KeyEvent.VK_ESCAPE:
					// Escape disposes the order book only while bEligible is true, and then sets
					// the flag back to true. A false value set by OrderHistoryWindow's Escape
					// handler therefore suppresses exactly one close.
					if (orderBookWin.bEligible) {
						orderBookWin.dispose();
					}
					orderBookWin.bEligible = true;
					break;
				}
				gotoRow(orderBookWin.iSelectedRow);
			}
			if (bOrderHistory) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					orderHistoryWin.navigation(e);
					break;
				case KeyEvent.VK_DOWN:
					orderHistoryWin.navigation(e);
					break;
				case KeyEvent.VK_ESCAPE:
					orderHistoryWin.dispose();
					break;
				}
				gotoRow(orderHistoryWin.iSelectedRow);
			}
			if (bTrade) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					tradeBookWin.navigation(e);
					break;
				case KeyEvent.VK_DOWN:
					tradeBookWin.navigation(e);
					break;
				case KeyEvent.VK_ESCAPE:
					// Same one-shot bEligible guard as the order book branch.
					if (tradeBookWin.bEligible) {
						tradeBookWin.dispose();
					}
					tradeBookWin.bEligible = true;
					break;
				}
				gotoRow(tradeBookWin.iSelectedRow);
			}
			if (bPos) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					positionReportWin.navigation(e);
					break;
				case KeyEvent.VK_DOWN:
					positionReportWin.navigation(e);
					break;
				case KeyEvent.VK_ESCAPE:
					positionReportWin.dispose();
					break;
				}
				gotoRow(positionReportWin.iSelectedRow);
			}
			// The RMS report handles only Escape and, unlike the branches above, is followed by no
			// gotoRow call.
			if (bRms) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ESCAPE:
					rmsReportWin.dispose();
					break;

				}
			}

			// Up and Down reach the holding report's navigation, but this branch makes no gotoRow
			// call afterwards.
			if (bRMSHolding) {
				switch (e.getKeyCode()) {

				case KeyEvent.VK_UP:
					rmsHoldingWin.navigation(e);
					break;
				case KeyEvent.VK_DOWN:
					rmsHoldingWin.navigation(e);
					break;
				case KeyEvent.VK_ESCAPE:
					rmsHoldingWin.dispose();
					break;

				}
			}
		}
	}

}
