/*
 * Displays the recorded states of one order in a frame opened from either an OrderBookWindow or a
 * TradeBookDialog; the matching constructor stores the owner and sets bOrder or bTrade. The
 * constructor calls jbInit, which builds an MWTable tied back to this window and sets headers,
 * widths and the default selection through tableSet. It then fills one row per history entry.
 * Selection lives in iSelectedRow and iPrevRow: the selected row is painted gray and the previous
 * one black, by navigation for arrow keys the table forwards and by tableSelection for clicks.
 */
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OrderHistoryWindow extends JFrame implements TableListener {

	MWTable orderHistoryTable;
	/**
	 * The two header sets differ only at index 3. Both have 13 entries, and as.length also serves
	 * as the table's column count and the bound of the header loops.
	 */
	String as[] = {"Status", "OrderType", "ReqId/TimeStamp", "Series/Book", "Buy/Sell", "PCode/Val", "Price/Trigger", "PndQty/Qty", "Exec/disc", "ExchTimeStmp", "Exch", "ExchOrderNo", "Channel"};
	String asFo[] = {"Status", "OrderType", "ReqId/TimeStamp", "Instrmnt/Book", "Buy/Sell", "PCode/Val", "Price/Trigger", "PndQty/Qty", "Exec/disc", "ExchTimeStmp", "Exch", "ExchOrderNo", "Channel"};
	JPanel centrePanel = new JPanel();
	BorderLayout borderlayout = new BorderLayout();
	JScrollPane tablePane = new JScrollPane();
	QuoteApplet qaa;

	/**
	 * Index of the highlighted row and of the row painted gray last. While iPrevRow is -1,
	 * navigation treats the table as having no highlight to move.
	 */
	int iSelectedRow = 0;
	int iPrevRow = -1;
	String sSym;
	Vector oOrderHistory;
	String sOrderNo;
	OrderBookWindow obwin;
	TradeBookDialog tbwin;
	boolean bOrder = false;
	boolean bTrade = false;

	String sExch;
	String symbol;

	public OrderHistoryWindow(OrderBookWindow obw, Vector oOrderHis, String symStr, String orderNo, String sExc) {
		obwin = obw;
		bOrder = true;
		sSym = symStr;
		oOrderHistory = oOrderHis;
		sOrderNo = orderNo;
		sExch = sExc;
		// Exceptions from jbInit or from placement are swallowed, leaving the frame in whatever
		// state it had reached.
		try {
			jbInit();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			// Places the frame at one third of the free screen space, shifted 10 px left and 30 px
			// up. On a 1920x1080 screen with the 950x275 size from jbInit, x = 970/3 - 10 = 313
			// and y = 805/3 - 30 = 238.
			this.setLocation((screenSize.width - frameSize.width) / 3 - 10, (screenSize.height - frameSize.height) / 3 - 30);
		} catch (Exception ex) {
		}

	}

	/**
	 * Same setup as the order-book constructor, but records the trade book as owner, so Escape
	 * clears tbwin.bEligible instead.
	 */
	public OrderHistoryWindow(TradeBookDialog tbd, Vector oOrderHis, String symStr, String orderNo, String sExc) {
		tbwin = tbd;
		bTrade = true;
		sSym = symStr;
		oOrderHistory = oOrderHis;
		sOrderNo = orderNo;
		sExch = sExc;
		try {
			jbInit();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			this.setLocation((screenSize.width - frameSize.width) / 3 - 10, (screenSize.height - frameSize.height) / 3 - 30);
		} catch (Exception ex) {
		}

	}

	public void jbInit() throws Exception {

		setTitle("Order Details ...: " + sOrderNo + "  :  " + sSym);
		getContentPane().add(centrePanel);
		this.setSize(new Dimension(950, 275));
		this.setResizable(false);
		// Passing this makes the table forward Up, Down and Escape to this window's navigation and
		// dispose. Sorting is then turned off for every column.
		orderHistoryTable = new MWTable(as.length, this);
		orderHistoryTable.setColumnStretchOn(false);
		for (int icolIndex = 0; icolIndex < as.length; icolIndex++) {
			orderHistoryTable.setSortingOn(icolIndex, false);

		}
		centrePanel.setSize(new Dimension(950, 275));
		centrePanel.setLayout(borderlayout);
		orderHistoryTable.setSize(new Dimension(940, 240));
		tablePane.setSize(new Dimension(950, 275));
		centrePanel.add(orderHistoryTable, BorderLayout.CENTER);
		tablePane.setBackground(Color.black);
		tablePane.setForeground(new Color(204, 206, 157));
		orderHistoryTable.setForeground(Color.BLACK);
		orderHistoryTable.setBackground(new Color(204, 206, 157));

		orderHistoryTable.addTableListener(this);
		this.addKeyListener(new Key_Tab_Performed(this));

		borderlayout.setVgap(0);
		borderlayout.setHgap(0);

		// tableSet must run first: it sets the headers that SetTableLookAndFeel reads, and its
		// tableDefaultSelect sets iSelectedRow to 0, the row display_Order_History highlights at
		// the end.
		tableSet();

		display_Order_History();
	}

	/**
	 * Disposes the window it was built with on any action event.
	 */
	class ActionAdapter implements ActionListener {

		OrderHistoryWindow obw;

		ActionAdapter(OrderHistoryWindow e) {
			obw = e;
		}

		public void actionPerformed(ActionEvent e) {
			obw.dispose();
		}
	}

	void display_Order_History() {

		// Walks the history from last to first but writes each entry to row i, so table rows keep
		// the vector's order. Of the 17-slot array, slots 0 to 12 are filled.
		for (int i = oOrderHistory.size() - 1; i >= 0; i--) {
			String as[] = new String[17];
			String sStat = " ";
			Vector oResult = (Vector) oOrderHistory.get(i);

			// For the trade book, a failure reading element 0 is not caught here and leaves
			// jbInit; for the order book the cell is left unset instead.
			if (bTrade)as[0] = (String) oResult.get(0);
			else
			{
				try {
					as[0] = (String) oResult.get(0);
				} catch (Exception ex) {
				}
			}

			// Each cell is read in its own try, so a missing or non-String element leaves only
			// that cell null and the rest of the row still fills.
			try {
				as[1] = (String) oResult.get(1);//o.type
			} catch (Exception ex) {
			}
			try {
				as[2] = (String) oResult.get(2) + "/" + (String) oResult.get(3);//req.id/timestamp
			} catch (Exception ex) {
			}
			try {
				symbol = ((String) oResult.get(4)).trim();
			} catch (Exception ex) {
			}
			try {
				as[3] = ((String) oResult.get(5)).trim() + "/" + (String) oResult.get(6);//instument/book
			} catch (Exception ex) {
			}
			try {
				as[4] = (String) oResult.get(7);//buy/sell
			} catch (Exception ex) {
			}
			try {
				as[5] = (String) oResult.get(8) + "/" + (String) oResult.get(9);//Product code/validity
			} catch (Exception ex) {
			}
			try {
				as[6] = (String) oResult.get(10) + "/" + (String) oResult.get(11);//Price/Trigger
			} catch (Exception ex) {
			}
			// Shown as pending then total, that is element 13 before element 12, to match the
			// PndQty/Qty header.
			try {
				as[7] = (String) oResult.get(13) + "/" + (String) oResult.get(12);//Pending Qty/Qty
			} catch (Exception ex) {
			}
			try {
				as[8] = (String) oResult.get(14) + "/" + (String) oResult.get(15);//Exec/Disc
			} catch (Exception ex) {
			}
			try {
				as[9] = (String) oResult.get(16) + "";//exchng timestamp
			} catch (Exception ex) {
			}
			try {
				as[10] = (String) oResult.get(17);//exchange
			} catch (Exception ex) {
			}
			try {
				as[11] = (String) oResult.get(18) + "";//exchange order no
			} catch (Exception ex) {
			}
			try {
				as[12] = (String) oResult.get(19);//Channel
			} catch (Exception ex) {
			}

			orderHistoryTable.setRow(i, as);
			orderHistoryTable.setRowBackground(i, Color.BLACK);
			orderHistoryTable.setRowForeground(i, Color.WHITE);
		}
		// The loop paints every row black, so row iSelectedRow is painted gray again afterwards to
		// show the default selection.
		orderHistoryTable.setRowBackground(iSelectedRow, Color.gray);

	}

	/**
	 * Sets alignment, header and look of the order history table...
	 */
	public void tableSet() {

		for (int i = 0; i < as.length; i++) //set alignment for each column
		{
			orderHistoryTable.setColumnAlignment(i, 1);
		}

		try {
			for (int i = 0; i < as.length; i++) {
				orderHistoryTable.setHeaderBackground(i, new Color(204, 206, 157));
			}
			// These exchanges get asFo, whose column 3 reads Instrmnt/Book, and
			// SetTableLookAndFeel then gives that column 90 px instead of 60. Any exception here
			// skips the remaining setup and is swallowed.
			if (sExch.equals("NFO") || sExch.equals("NCDEX") || sExch.equals("CDS") || sExch.equals("NMCE") || sExch.equals("ICEX")) {
				orderHistoryTable.setHeader(asFo);
			} else {
				orderHistoryTable.setHeader(as);
			}
			SetTableLookAndFeel(orderHistoryTable);
			tableDefaultSelect();
		} catch (Exception e) {
		}
	}

	public void navigation(KeyEvent event) {
		Object[] oData = new Object[7];
		int iRowcnt;

		if (event.getKeyCode() == KeyEvent.VK_UP) {
			try {

				// With iPrevRow still -1 nothing is highlighted yet, and the key is ignored.
				if (iPrevRow == -1) {
				}

				else {
					// Moves by display position, not by row index: getRowPosition finds where the
					// current row sits and getRowIndex maps the position above back to a row
					// index. At position 0 the selection stays, so Up on the top row only repaints
					// it.
					int iPosition = orderHistoryTable.getRowPosition(iPrevRow);

					if (iPosition == 0) {
						iSelectedRow = iSelectedRow + 0;

					} else {
						iSelectedRow = orderHistoryTable.getRowIndex(iPosition - 1);
					}
					orderHistoryTable.setRowBackground(iPrevRow, Color.BLACK);
					iPrevRow = iSelectedRow;
					orderHistoryTable.setRowBackground(iSelectedRow, Color.gray);
				}
			}
			catch (Exception ex) {
			}

		} else if (event.getKeyCode() == KeyEvent.VK_DOWN) {

			try {
				if (iPrevRow == -1) {
				}

				else {

					iRowcnt = orderHistoryTable.getRowCount();

					int iPosition = orderHistoryTable.getRowPosition(iPrevRow);

					// At the last position, rowCount - 1, Down leaves the selection unchanged.
					// With 5 rows and the current row at position 4, nothing moves; at position 2
					// the row at position 3 is chosen.
					if (iPosition == iRowcnt - 1) {
						iSelectedRow = iSelectedRow + 0;

					} else {
						iSelectedRow = orderHistoryTable.getRowIndex(iPosition + 1);
					}

					orderHistoryTable.setRowBackground(iPrevRow, Color.BLACK);
					iPrevRow = iSelectedRow;
					orderHistoryTable.setRowBackground(iSelectedRow, Color.gray);
				}
			} catch (Exception ex) {
			}
		}
	}

	public void tableDefaultSelect() {
		try {
			iSelectedRow = 0;
			// Repaints the prior highlight black before moving it to row 0; any exception from the
			// table is swallowed.
			orderHistoryTable.setRowBackground(iPrevRow, Color.BLACK);
			iPrevRow = iSelectedRow;
			orderHistoryTable.setRowBackground(iSelectedRow, Color.gray);
		} catch (Exception ex) {
		}
	}

	public void tableSelection(TableEvent e) {

		// RIGHT_CLICK and SELECTED are handled identically: the event's row becomes the selection.
		if (e.getType() == TableEvent.RIGHT_CLICK) {

			try {

				// Both branches paint the old row black and the event's row gray, and update
				// iPrevRow so the arrow keys continue from the clicked row.
				iSelectedRow = e.getRowIndex();

				orderHistoryTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				orderHistoryTable.setRowBackground(iSelectedRow, Color.gray);
			} catch (Exception ex) {
			}
		}
		if (e.getType() == TableEvent.SELECTED) {

			try {
				iSelectedRow = e.getRowIndex();
				orderHistoryTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				orderHistoryTable.setRowBackground(iSelectedRow, Color.gray);

			} catch (Exception ex) {
			}
		}
	}

	public void tableClicked(TableEvent te) {
	}

	//header moved
	public void headerDropped(TableEvent te, int src, int dest) {
	}

	/**
	 * contains column name and colum width of table...
	 *@param table
	 */
	public void SetTableLookAndFeel(Table table) {
		// Widths are chosen by header text, so one method serves both header sets. With
		// Series/Book the widths sum to 940, the width jbInit gives the table, and with
		// Instrmnt/Book they sum to 970.
		String as[] = table.getHeader();

		table.setEnabled(true);
		table.setColumnStretchOn(false);

		for (int i = 0; i < as.length; i++) {
			String s = as[i];
			if (s.equals("Status")) {
				table.setColumnWidth(i, 75);
			} else if (s.equals("OrderType")) {
				table.setColumnWidth(i, 70);
			} else if (s.equals("ReqId/TimeStamp")) {
				table.setColumnWidth(i, 100);
			} else if (s.equals("Series/Book")) {
				table.setColumnWidth(i, 60);
			} else if (s.equals("Instrmnt/Book")) {
				table.setColumnWidth(i, 90);
			} else if (s.equals("Buy/Sell")) {
				table.setColumnWidth(i, 45);
			} else if (s.equals("PCode/Val")) {
				table.setColumnWidth(i, 70);
			} else if (s.equals("Price/Trigger")) {
				table.setColumnWidth(i, 85);
			} else if (s.equals("PndQty/Qty")) {
				table.setColumnWidth(i, 70);
			}
			// Exec/disc and Exch also get two decimal places.
			if (s.equals("Exec/disc")) {
				table.setColumnWidth(i, 70);
				table.setDecimalCount(i, 2);
			}
			if (s.equals("ExchTimeStmp")) {
				table.setColumnWidth(i, 90);
			}
			if (s.equals("Exch")) {
				table.setColumnWidth(i, 40);
				table.setDecimalCount(i, 2);
			}
			if (s.equals("ExchOrderNo")) {
				table.setColumnWidth(i, 110);
			}
			if (s.equals("Channel")) {
				table.setColumnWidth(i, 55);
			}
		}
		table.setGridOn(false);
	}

	/**
	 *contains keyPressed() method...
	 */
	class Key_Tab_Performed implements KeyListener {

		OrderHistoryWindow ohwin;

		Key_Tab_Performed(OrderHistoryWindow ohw) {
			ohwin = ohw;
		}

		public void keyPressed(KeyEvent e) {
			// Clearing the owner's bEligible before disposing makes the owner's MWTable skip
			// disposing on its next Escape once and then reset the flag.
			if ((e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
				if (bOrder) {
					obwin.bEligible = false;
				} else if (bTrade) {
					tbwin.bEligible = false;
				}
				ohwin.dispose();
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	public void setFocus() {
		// Gives keyboard focus to the table so its processKeys receives the arrow keys and Escape.
		orderHistoryTable.requestFocus();
		setFocusable(true);
	}

}//end of class
