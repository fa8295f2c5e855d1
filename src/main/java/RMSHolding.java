/*
 * A holdings frame that fetches its rows while it is being built. It serializes the client id and
 * the account id to the NESTHoldingIntermediet servlet and reads back a Vector of rows. Each row
 * is placed into the five named columns. One row is highlighted grey: every selection path paints
 * iPrevRow black, moves it to the new row and paints that row grey. Keys pressed on the frame
 * close it or open the applet's buy and sell windows. A dropped header reapplies the widths by
 * column name.
 */
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Holdings of the account, valued at the close, from NESTHoldingIntermediet.
 */
public class RMSHolding extends JFrame implements TableListener {

	MWTable holdTable;
	String as[] = { "Symbol", "Exch", "Qty", "ClosePrice", "Value" };
	JPanel centrePanel = new JPanel();
	QuoteApplet qaa;
	String sAccountId;

	int iSelectedRow = 0;
	/**
	 * -1 means no row has been highlighted yet; navigation does nothing until a row has been.
	 */
	int iPrevRow = -1;

	public RMSHolding(QuoteApplet qa, String accountId) {
		qaa = qa;
		sAccountId = accountId;
		try {
			jbInit();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			// Sits a third of the free space in from the left minus 10, and a third down plus 80.
			// On a 1366x768 screen the 600x430 frame goes to 245, 192.
			setLocation(((screenSize.width - frameSize.width) / 3) - 10,
					((screenSize.height - frameSize.height) / 3) + 80);
		} catch (Exception e) {
		}
	}

	public void jbInit() throws Exception {
		this.setTitle("Holding Report");
		this.getContentPane().add(centrePanel);
		this.setSize(new Dimension(600, 430));
		this.setResizable(false);
		// Built with as.length columns before setHeader, so that getColumnPos can find every name.
		holdTable = new MWTable(as.length, this);
		centrePanel.setLayout(new BorderLayout());
		centrePanel.add(holdTable, BorderLayout.CENTER);
		holdTable.setBackground(new Color(204, 206, 157));
		holdTable.setForeground(Color.BLACK);
		holdTable.addTableListener(this);

		for (int i = 0; i < as.length; i++) {
			holdTable.setColumnAlignment(i, 1);
			holdTable.setHeaderBackground(i, new Color(204, 206, 157));
		}
		holdTable.setHeader(as);
		SetHoldTableLookAndFeel(holdTable);
		addKeyListener(new Key_Performed());

		// The fetch runs inside jbInit, so the constructor waits on the network call.
		display_Holdings();
	}

	class Key_Performed implements KeyListener {

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				dispose();
			} else if (e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD) {
				qaa.buyOrderWindow(true);
			} else if (e.getKeyCode() == KeyEvent.VK_S
					|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
				qaa.sellOrderWindow(true);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	// ---------Fetches the holdings of the account and shows them---------
	void display_Holdings() {
		// Starts empty, so a failed request still clears the table and leaves it with no rows.
		Vector oHoldings = new Vector();
		try {
			Vector oSubmit = new Vector();
			oSubmit.add(qaa.clntid);
			oSubmit.add(sAccountId);
			URLConnection con = getServletConnection();
			OutputStream outstream = con.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(outstream);
			// The request is a Vector of two Strings. The reply must be a Vector whose items are
			// Vectors of Strings.
			oos.writeObject(oSubmit);
			oos.flush();
			// The request body has to be fully written before getInputStream, which is the call
			// that sends it and waits for the reply.
			oos.close();
			InputStream instr = con.getInputStream();
			ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
			oHoldings = (Vector) inputFromServlet.readObject();
			inputFromServlet.close();
			instr.close();
		} catch (Exception ex) {
			System.out.println(ex);
		}

		holdTable.removeAll();
		// Reset because removeAll cleared the row colours.
		iPrevRow = -1;
		for (int i = 0; i < oHoldings.size(); i++) {
			Vector oResult = (Vector) oHoldings.get(i);
			String asColumns[] = new String[as.length];
			// Fields beyond the five are ignored. A short row leaves nulls, which the table shows
			// as blank.
			for (int j = 0; j < as.length && j < oResult.size(); j++) {
				// Field j goes under the column titled as[j], wherever that column now stands.
				asColumns[getColumnPos(as[j])] = (String) oResult.get(j);
			}
			holdTable.setRow(i, asColumns);
			// Every row starts black on white; tableDefaultSelect then turns row 0 grey.
			holdTable.setRowBackground(i, Color.BLACK);
			holdTable.setRowForeground(i, Color.WHITE);
		}
		tableDefaultSelect();
	}

	private URLConnection getServletConnection()
			throws MalformedURLException, IOException {
		// The servlet name is resolved against ServletPath: a base of "/app/servlet/" gives
		// "/app/servlet/NESTHoldingIntermediet", while "/app/servlet" without the slash gives
		// "/app/NESTHoldingIntermediet".
		URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
		URL urlServlet = new URL(ul, "NESTHoldingIntermediet");
		URLConnection con = urlServlet.openConnection();
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Content-Type",
				"application/x-java-serialized-object");
		return con;
	}

	// ---------Sets column widths and decimal counts of the holding table---------
	public void SetHoldTableLookAndFeel(Table table1) {
		// Reads the current header order, so each width follows its name after a column is
		// dragged.
		String[] as = table1.getHeader();
		table1.setColumnStretchOn(false);
		for (int i = 0; i < as.length; i++) {
			String s = as[i];
			if (s.equals("Symbol")) {
				table1.setColumnWidth(i, 150);
			} else if (s.equals("Exch")) {
				table1.setColumnWidth(i, 70);
			} else if (s.equals("Qty")) {
				table1.setColumnWidth(i, 90);
			} else {
				// Any other column, here ClosePrice and Value, gets 130 pixels and two decimals.
				table1.setColumnWidth(i, 130);
				table1.setDecimalCount(i, 2);
			}
		}
		table1.setGridOn(false);
	}

	// ----------Assigns the navigation for the holding table-----------------
	public void navigation(KeyEvent keyevent) {
		// Moves the highlight one display row up or down, staying inside the table. At an edge, or
		// for another key, iSelectedRow keeps its value and the same row is painted grey again.
		try {
			if (iPrevRow != -1) {
				// Throws when iPrevRow no longer has a row; the catch below ignores that.
				int iPosition = holdTable.getRowPosition(iPrevRow);
				if (keyevent.getKeyCode() == KeyEvent.VK_UP && iPosition > 0) {
					iSelectedRow = holdTable.getRowIndex(iPosition - 1);
				} else if (keyevent.getKeyCode() == KeyEvent.VK_DOWN
						&& iPosition < holdTable.getRowCount() - 1) {
					iSelectedRow = holdTable.getRowIndex(iPosition + 1);
				}
				holdTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				holdTable.setRowBackground(iSelectedRow, Color.GRAY);
			}
		} catch (Exception exception) {
		}
	}

	public void tableDefaultSelect() {
		try {
			iSelectedRow = 0;
			// When iPrevRow is -1, setRowBackground(-1, BLACK) clears every stored row colour and
			// makes all rows black. With no rows loaded, row 0's grey is kept for when that row
			// arrives.
			holdTable.setRowBackground(iPrevRow, Color.BLACK);
			iPrevRow = iSelectedRow;
			holdTable.setRowBackground(iSelectedRow, Color.GRAY);
		} catch (Exception exception) {
		}
	}

	// ---Assigns row Selection------
	public void tableSelection(TableEvent tableevent) {
		// A right click moves the highlight as well.
		if (tableevent.getType() == TableEvent.SELECTED || tableevent.getType() == TableEvent.RIGHT_CLICK) {
			try {
				iSelectedRow = tableevent.getRowIndex();
				holdTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				holdTable.setRowBackground(iSelectedRow, Color.GRAY);
			} catch (Exception exception) {
			}
		}
	}

	public void tableClicked(TableEvent tableevent) {
	}

	public void headerDropped(TableEvent e, int src, int dest) {
		// The table has already moved the widths with the column; this reapplies them by name.
		SetHoldTableLookAndFeel(holdTable);
	}

	int getColumnPos(String x) {
		String[] sCol = holdTable.getHeader();
		for (int i = 0; i < sCol.length; i++) {
			if (x.trim().equals(sCol[i].trim()))
				return i;
		}
		// An unknown name maps to column 0.
		return 0;
	}
}
