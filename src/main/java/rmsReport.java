/*
 * Shows the client's limits in a fixed-size two-column window. The constructor runs jbInit, which
 * builds the table and ends with display_Limits. display_Limits sends the client id as a
 * serialized Vector to the servlet and reads back a Vector of row Vectors. It then repaints every
 * row black on white and highlights row 0 in gray. iPrevRow always names the gray row, and
 * navigation (Up/Down on the table), tableSelection and tableDefaultSelect each repaint it black
 * before painting the new one. Key_Performed on the frame closes it on Escape and opens the
 * applet's buy or sell order window.
 */
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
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
 * RMS limits of the client, one limit name and value per row, from NESTRmsLimitsIntermediet.
 */
public class rmsReport extends JFrame implements TableListener {

	MWTable rmsTable;
	/**
	 * Header names; getColumnPos finds each one's current position, so rows are placed by name
	 * rather than by fixed index.
	 */
	String as[] = { "Limit", "Value" };
	JPanel centrePanel = new JPanel();
	QuoteApplet qaa;
	String sClntId;

	/**
	 * iPrevRow is -1 while no row is highlighted, and navigation ignores keys until a row is
	 * highlighted.
	 */
	int iSelectedRow = 0;
	int iPrevRow = -1;

	public rmsReport(QuoteApplet qa, String clntid) {
		qaa = qa;
		sClntId = clntid;
		try {
			jbInit();
			// Clamps the frame to the screen, then places it a third of the way into the free
			// space, 10 px left and 80 px down. Example: a 1280x1024 screen and a 420x430 frame
			// give x = 860/3 - 10 = 276 and y = 594/3 + 80 = 278.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			setLocation(((screenSize.width - frameSize.width) / 3) - 10,
					((screenSize.height - frameSize.height) / 3) + 80);
		} catch (Exception e) {
		}
	}

	/**
	 * Order matters: the header must be set before SetRmsTableLookAndFeel reads it and before
	 * display_Limits maps columns through getColumnPos.
	 */
	public void jbInit() throws Exception {
		this.setTitle("RMS Limits");
		this.getContentPane().add(centrePanel);
		this.setSize(new Dimension(420, 430));
		this.setResizable(false);
		rmsTable = new MWTable(as.length, this);
		centrePanel.setLayout(new BorderLayout());
		centrePanel.add(rmsTable, BorderLayout.CENTER);
		rmsTable.setBackground(new Color(204, 206, 157));
		rmsTable.setForeground(Color.BLACK);
		rmsTable.addTableListener(this);

		rmsTable.setColumnAlignment(0, 0);
		rmsTable.setColumnAlignment(1, 2);
		for (int i = 0; i < as.length; i++) {
			rmsTable.setHeaderBackground(i, new Color(204, 206, 157));
		}
		rmsTable.setHeader(as);
		SetRmsTableLookAndFeel(rmsTable);
		// Up/Down go to the table's own listener; the frame-level Key_Performed handles the
		// command keys.
		rmsTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				navigation(e);
			}
		});
		addKeyListener(new Key_Performed());

		display_Limits();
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

	// ---------Fetches the client's limits and shows them---------
	void display_Limits() {
		// Starts empty, so a failed request still clears the table and leaves it with no rows.
		Vector oLimits = new Vector();
		try {
			Vector oSubmit = new Vector();
			oSubmit.add(sClntId);
			URLConnection con = getServletConnection();
			// The request body is written and closed before getInputStream, because reading the
			// reply is what sends the request.
			OutputStream outstream = con.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(outstream);
			oos.writeObject(oSubmit);
			oos.flush();
			oos.close();
			InputStream instr = con.getInputStream();
			ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
			// The reply must be a Vector of Vectors of Strings; any other type throws, is printed,
			// and leaves oLimits empty.
			oLimits = (Vector) inputFromServlet.readObject();
			inputFromServlet.close();
			instr.close();
		} catch (Exception ex) {
			System.out.println(ex);
		}

		// iPrevRow is reset with the rows so that no stale index is repainted.
		rmsTable.removeAll();
		iPrevRow = -1;
		for (int i = 0; i < oLimits.size(); i++) {
			Vector oResult = (Vector) oLimits.get(i);
			String asColumns[] = new String[as.length];
			// Copies at most as.length cells and leaves missing cells null. If the header was
			// dragged to {"Value","Limit"}, cell 0 (the limit name) lands in position 1.
			for (int j = 0; j < as.length && j < oResult.size(); j++) {
				asColumns[getColumnPos(as[j])] = (String) oResult.get(j);
			}
			rmsTable.setRow(i, asColumns);
			rmsTable.setRowBackground(i, Color.BLACK);
			rmsTable.setRowForeground(i, Color.WHITE);
		}
		tableDefaultSelect();
	}

	private URLConnection getServletConnection()
			throws MalformedURLException, IOException {
		// Resolved as a relative URL, so the servlet name replaces the last path segment of
		// ServletPath unless that path ends in "/".
		URL ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
		URL urlServlet = new URL(ul, "NESTRmsLimitsIntermediet");
		URLConnection con = urlServlet.openConnection();
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Content-Type",
				"application/x-java-serialized-object");
		return con;
	}

	// ---------Sets column widths and decimal counts of the limits table---------
	public void SetRmsTableLookAndFeel(Table table1) {
		// Reads the live header, so after a drag the widths follow the names and not the
		// positions.
		String[] as = table1.getHeader();
		table1.setColumnStretchOn(false);
		for (int i = 0; i < as.length; i++) {
			if (as[i].equals("Limit")) {
				table1.setColumnWidth(i, 250);
			} else {
				table1.setColumnWidth(i, 150);
				table1.setDecimalCount(i, 2);
			}
		}
		table1.setGridOn(false);
	}

	// ----------Assigns the navigation for the limits table-----------------
	public void navigation(KeyEvent keyevent) {
		try {
			// Positions and indexes are converted both ways so that the move follows the displayed
			// order. At the top (Up) or bottom (Down), iSelectedRow is unchanged and the same row
			// is repainted gray.
			if (iPrevRow != -1) {
				int iPosition = rmsTable.getRowPosition(iPrevRow);
				if (keyevent.getKeyCode() == KeyEvent.VK_UP && iPosition > 0) {
					iSelectedRow = rmsTable.getRowIndex(iPosition - 1);
				} else if (keyevent.getKeyCode() == KeyEvent.VK_DOWN
						&& iPosition < rmsTable.getRowCount() - 1) {
					iSelectedRow = rmsTable.getRowIndex(iPosition + 1);
				}
				rmsTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				rmsTable.setRowBackground(iSelectedRow, Color.GRAY);
			}
		} catch (Exception exception) {
		}
	}

	public void tableDefaultSelect() {
		try {
			iSelectedRow = 0;
			// Just after display_Limits, iPrevRow is -1. Whatever the table does with that index,
			// any exception is swallowed and highlighting continues.
			rmsTable.setRowBackground(iPrevRow, Color.BLACK);
			iPrevRow = iSelectedRow;
			rmsTable.setRowBackground(iSelectedRow, Color.GRAY);
		} catch (Exception exception) {
		}
	}

	// ---Assigns row Selection------
	public void tableSelection(TableEvent tableevent) {
		// A left selection and a right click both move the highlight.
		if (tableevent.getType() == TableEvent.SELECTED || tableevent.getType() == TableEvent.RIGHT_CLICK) {
			try {
				iSelectedRow = tableevent.getRowIndex();
				rmsTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				rmsTable.setRowBackground(iSelectedRow, Color.GRAY);
			} catch (Exception exception) {
			}
		}
	}

	public void tableClicked(TableEvent tableevent) {
	}

	public void headerDropped(TableEvent e, int src, int dest) {
		// Widths are set per position, so they are reapplied after a column drop.
		SetRmsTableLookAndFeel(rmsTable);
	}

	int getColumnPos(String x) {
		String[] sCol = rmsTable.getHeader();
		for (int i = 0; i < sCol.length; i++) {
			// Both sides are trimmed; an unknown name falls back to position 0.
			if (x.trim().equals(sCol[i].trim()))
				return i;
		}
		return 0;
	}
}
