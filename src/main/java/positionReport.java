/*
 * Shows the account's net positions, fetched from a servlet for the exchange chosen in a combo
 * box. At construction and on each GO, display_Positions posts the client id, account, exchange
 * and the applet's exchange list. It reads back a Vector of row Vectors and refills the table,
 * placing each value by header name. iSelectedRow and iPrevRow track the single gray-highlighted
 * row, shared by default selection, mouse selection and key navigation. Keys on the frame, combo
 * box and button close the window, move focus or open buy and sell windows through the applet.
 */
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

/**
 * Net positions of the account, for one exchange or ALL, from NESTPositionIntermediet.
 */
public class positionReport extends JFrame implements TableListener {

	MWTable posTable;
	/**
	 * Gives the order of values in each server row; getColumnPos maps each name to the table
	 * header, so a value lands under its matching column even if the header order differs from
	 * this array.
	 */
	String as[] = { "Exch", "Symbol", "PCode", "BuyQty", "BuyAvg", "SellQty",
			"SellAvg", "NetQty", "LTP", "MTM" };
	JPanel centrePanel = new JPanel();
	JPanel filterpanel = new JPanel();
	JComboBox jcExch = new JComboBox();
	JButton jbShow = new JButton("GO");
	QuoteApplet qaa;
	String sAccountId;
	String sExch;

	int iSelectedRow = 0;
	/**
	 * A value of -1 means no row is highlighted yet; navigation does nothing until a row has been
	 * selected.
	 */
	int iPrevRow = -1;

	public positionReport(QuoteApplet qa, String accountId, String exch) {
		qaa = qa;
		sAccountId = accountId;
		sExch = exch;
		// Any exception raised while building the frame is dropped here, so the frame still exists
		// but may be only partly built.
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
			// For example, on a 1280x800 screen with the 950x430 frame, x = 330/3 - 10 = 100 and y
			// = 370/3 + 80 = 203.
			setLocation(((screenSize.width - frameSize.width) / 3) - 10,
					((screenSize.height - frameSize.height) / 3) + 80);
		} catch (Exception e) {
		}
	}

	public void jbInit() throws Exception {
		this.setTitle("Position Report");
		this.getContentPane().add(centrePanel);
		this.setSize(new Dimension(950, 430));
		this.setResizable(false);
		posTable = new MWTable(as.length, this);
		centrePanel.setLayout(new BorderLayout());
		centrePanel.add(posTable, BorderLayout.CENTER);
		centrePanel.add(filterpanel, BorderLayout.SOUTH);
		posTable.setBackground(new Color(204, 206, 157));
		posTable.setForeground(Color.BLACK);
		posTable.addTableListener(this);

		// "ALL" is offered only when there are several exchanges; if sExch names an item not in
		// the list, the non-editable combo keeps its first item selected.
		if (qaa.oExchanges.size() > 1) {
			jcExch.addItem("ALL");
		}
		Enumeration enu = qaa.oExchanges.elements();
		while (enu.hasMoreElements()) {
			jcExch.addItem((String) enu.nextElement());
		}
		jcExch.setSelectedItem(sExch);

		filterpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		jbShow.setPreferredSize(new Dimension(40, 25));
		jbShow.setFont(new Font("Ariel", Font.BOLD, 12));
		jbShow.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		filterpanel.add(new JLabel("     "));
		filterpanel.add(jcExch);
		filterpanel.add(new JLabel("    "));
		filterpanel.add(jbShow);

		for (int i = 0; i < as.length; i++) {
			posTable.setColumnAlignment(i, 1);
			posTable.setHeaderBackground(i, new Color(204, 206, 157));
		}
		posTable.setHeader(as);
		// This must follow setHeader, because it sizes columns by reading the header names.
		SetPosTableLookAndFeel(posTable);

		jbShow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				submitPerformed();
			}
		});
		jbShow.addKeyListener(new Key_Performed());
		jcExch.addKeyListener(new Key_Performed());
		addKeyListener(new Key_Performed());

		// The first fetch runs inside the constructor, so building the frame waits on the network
		// call.
		display_Positions();
	}

	class Key_Performed implements KeyListener {

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (e.getSource() == jbShow) {
					submitPerformed();
				} else if (e.getSource() == jcExch) {
					// Enter on the combo box only closes its popup and moves focus to GO, so a
					// second Enter submits.
					jcExch.hidePopup();
					jbShow.requestFocus();
				}
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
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

	public void submitPerformed() {
		qaa.callRef();
		qaa.SessionCheck();
		display_Positions();
	}

	// ---------Fetches the positions of the selected exchange and shows them---------
	void display_Positions() {
		// Titles are built from the trimmed selection, for example " NSE Position Report", or the
		// plain title for ALL.
		sExch = ((String) jcExch.getSelectedItem()).trim();
		if (sExch.equals("ALL")) {
			setTitle("Position Report");
		} else {
			setTitle(" " + sExch + " Position Report");
		}
		// The empty default means a failed request leaves oPositions empty, so the table is
		// cleared rather than left showing old rows.
		Vector oPositions = new Vector();
		try {
			Vector oSubmit = new Vector();
			oSubmit.add(qaa.clntid);
			oSubmit.add(sAccountId);
			oSubmit.add(sExch);
			oSubmit.add(qaa.oExchanges);
			URLConnection con = getServletConnection();
			OutputStream outstream = con.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(outstream);
			oos.writeObject(oSubmit);
			oos.flush();
			oos.close();
			InputStream instr = con.getInputStream();
			ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
			// Each element is expected to be a Vector of Strings in the order of as.
			oPositions = (Vector) inputFromServlet.readObject();
			inputFromServlet.close();
			instr.close();
		} catch (Exception ex) {
			System.out.println(ex);
		}

		posTable.removeAll();
		// The old rows are gone, so the previous highlight index no longer applies.
		iPrevRow = -1;
		for (int i = 0; i < oPositions.size(); i++) {
			Vector oResult = (Vector) oPositions.get(i);
			String asColumns[] = new String[as.length];
			// A short row leaves its trailing columns null, and entries beyond as.length are
			// ignored.
			for (int j = 0; j < as.length && j < oResult.size(); j++) {
				asColumns[getColumnPos(as[j])] = (String) oResult.get(j);
			}
			posTable.setRow(i, asColumns);
			posTable.setRowBackground(i, Color.BLACK);
			posTable.setRowForeground(i, Color.WHITE);
		}
		tableDefaultSelect();
	}

	private URLConnection getServletConnection()
			throws MalformedURLException, IOException {
		URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
		URL urlServlet = new URL(ul, "NESTPositionIntermediet");
		URLConnection con = urlServlet.openConnection();
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Content-Type",
				"application/x-java-serialized-object");
		return con;
	}

	// ---------Sets column widths and decimal counts of the position table---------
	public void SetPosTableLookAndFeel(Table table1) {
		// The local array shadows the field and reflects the current header order, so widths
		// follow columns that have been moved.
		String[] as = table1.getHeader();
		// With stretching off, the fixed widths hold: 60+150+60+80+100+80+100+80+100+100 = 910
		// pixels inside the 950-wide frame.
		table1.setColumnStretchOn(false);
		for (int i = 0; i < as.length; i++) {
			String s = as[i];
			if (s.equals("Symbol")) {
				table1.setColumnWidth(i, 150);
			} else if (s.equals("Exch") || s.equals("PCode")) {
				table1.setColumnWidth(i, 60);
			} else if (s.equals("BuyQty") || s.equals("SellQty")
					|| s.equals("NetQty")) {
				table1.setColumnWidth(i, 80);
			} else {
				// Every other column (BuyAvg, SellAvg, LTP, MTM) gets width 100 and two decimals.
				table1.setColumnWidth(i, 100);
				table1.setDecimalCount(i, 2);
			}
		}
		table1.setGridOn(false);
	}

	// ----------Assigns the navigation for the position table-----------------
	public void navigation(KeyEvent keyevent) {
		try {
			if (iPrevRow != -1) {
				// Moves through positions with getRowPosition and getRowIndex rather than adding
				// one to the index; at the top or bottom iSelectedRow is unchanged and the same
				// row is highlighted again.
				int iPosition = posTable.getRowPosition(iPrevRow);
				if (keyevent.getKeyCode() == KeyEvent.VK_UP && iPosition > 0) {
					iSelectedRow = posTable.getRowIndex(iPosition - 1);
				} else if (keyevent.getKeyCode() == KeyEvent.VK_DOWN
						&& iPosition < posTable.getRowCount() - 1) {
					iSelectedRow = posTable.getRowIndex(iPosition + 1);
				}
				posTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				posTable.setRowBackground(iSelectedRow, Color.GRAY);
			}
		} catch (Exception exception) {
		}
	}

	public void tableDefaultSelect() {
		try {
			iSelectedRow = 0;
			// After a refill iPrevRow is -1, so the first call receives -1; any exception from the
			// table is swallowed here.
			posTable.setRowBackground(iPrevRow, Color.BLACK);
			iPrevRow = iSelectedRow;
			posTable.setRowBackground(iSelectedRow, Color.GRAY);
		} catch (Exception exception) {
		}
	}

	// ---Assigns row Selection------
	public void tableSelection(TableEvent tableevent) {
		// A right click moves the highlight just as a left press does.
		if (tableevent.getType() == TableEvent.SELECTED || tableevent.getType() == TableEvent.RIGHT_CLICK) {
			try {
				iSelectedRow = tableevent.getRowIndex();
				posTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				posTable.setRowBackground(iSelectedRow, Color.GRAY);
			} catch (Exception exception) {
			}
		}
	}

	public void tableClicked(TableEvent tableevent) {
	}

	public void headerDropped(TableEvent e, int src, int dest) {
		// Widths are assigned by column index, so they are reapplied after a header has been
		// moved.
		SetPosTableLookAndFeel(posTable);
	}

	int getColumnPos(String x) {
		String[] sCol = posTable.getHeader();
		for (int i = 0; i < sCol.length; i++) {
			if (x.trim().equals(sCol[i].trim()))
				return i;
		}
		// An unknown name maps to column 0.
		return 0;
	}
}
