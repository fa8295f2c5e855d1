/*
 * Shows a window listing a client's executed trades for one exchange or for all exchanges, and
 * lets the user narrow them by symbol, side, product code and order type, open an order's history,
 * or convert a trade to another product. Trades arrive from a servlet as a serialized Vector of
 * row Vectors. Every load goes through display_Trades, which places each row's fields into table
 * columns by header name, keeps extra per-trade details in oTradeDetails for later conversion, and
 * recomputes the buy and sell totals shown under the table. Filters work in a fixed chain, symbol
 * then side then product then order type, and each stage reads the previous stage's result. The
 * flags bCombo, bSubmit, bRefresh and bFilter1 to bFilter3 stop combo events fired by the code
 * itself from starting a new filter pass.
 */
import com.cyvitia.mw.classes.CpositionCon;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Besides being the frame, the class receives the trade table's selection, click and header-drop
 * events through TableListener. The table gets this listener in jbInit.
 */
public class TradeBookDialog extends JFrame implements TableListener {

	MWTable tradeTable;
	/**
	 * Column labels for the cash-style header. The array differs from asFo only at index 4, so the
	 * exchange column is found under "Ser/Exch" here and under "Instr/Exch" there.
	 */
	String as[] = { "NowOrderNo", "ExTrdeNo", "TimeStamp", "Symbol",
			"Ser/Exch", "OrdType", "PCode", "Buy/Sell", "OrdPrice",
			"TrdPrice", "Qty", "Amount", "ExchOrderNo", "Channel", "Opt",
			"StrkPrc", "ExpDate" };
	String asFo[] = { "NowOrderNo", "ExTrdeNo", "TimeStamp", "Symbol",
			"Instr/Exch", "OrdType", "PCode", "Buy/Sell", "OrdPrice",
			"TrdPrice", "Qty", "Amount", "ExchOrderNo", "Channel", "Opt",
			"StrkPrc", "ExpDate" };
	/**
	 * The header array that display_Trades reads to decide where each incoming field goes. It is
	 * set to as or asFo together with the table header, so the two always match.
	 */
	String[] asMaster;
	JPanel filterpanel = new JPanel();
	JPanel buttonpanel = new JPanel();
	JPanel centrePanel = new JPanel();
	String[] as1;
	BorderLayout borderlayout = new BorderLayout();
	int iDefault = 10;

	JComboBox jcFilter1 = new JComboBox();
	JComboBox jcFilter2 = new JComboBox();
	JComboBox jcFilter3 = new JComboBox();
	JComboBox jcExch;
	JComboBox jcSymbols = new JComboBox();
	JLabel jlBlank = new JLabel("     ");
	QuoteApplet qaa;
	FlowLayout flow = new FlowLayout();
	JButton jbShow = new JButton("GO");
	JButton jbOrderHistory = new JButton("Ord History");
	JButton jbTDConvert = new JButton("PositionConvert");
	JPopupMenu productPopup = new JPopupMenu();
	JMenuItem productItem;
	/**
	 * Full trade list from the last load. Symbol filtering always starts again from this list, so
	 * an earlier symbol choice does not narrow a later one.
	 */
	Vector oList;
	Vector oSym;
	/**
	 * Output of the symbol stage. The side filter reads it, its output goes to oFiltered1, the
	 * product filter reads oFiltered1 into oFiltered2, and the order-type filter reads oFiltered2
	 * into oFiltered3.
	 */
	Vector oFilterSym;
	Vector oFiltered1;
	Vector oFiltered2;
	Vector oFiltered3;

	/**
	 * When false, display_Trades keeps the symbol combo as it is instead of rebuilding it. The
	 * filter methods clear it for their own redisplay so the user's symbol choice survives.
	 */
	boolean bRefresh = true;
	/**
	 * True while the code itself changes the symbol or filter combos. The combo listeners check it
	 * so those programmatic changes do not start filtering.
	 */
	boolean bCombo = false;
	/**
	 * Tells filter_Performed which combo changed. The flag of an earlier stage also blocks the
	 * listeners of later stages, so resetting a later combo from inside a filter pass triggers
	 * nothing.
	 */
	boolean bFilter1 = false;
	boolean bFilter2 = false;
	boolean bFilter3 = false;
	/**
	 * Set only while submitPerformed resets the three filter combos to index 0, so those resets do
	 * not run a filter.
	 */
	boolean bSubmit = false;

	/**
	 * iSelectedRow is the row that actions work on. iPrevRow is the row currently painted gray, or
	 * -1 right after a load when nothing is painted yet.
	 */
	int iSelectedRow = 0;
	int iPrevRow = -1;
	OrderHistoryWindow ohw;
	boolean bEligible = true;

	JPanel extendPanel = new JPanel();
	JPanel lowerPanel = new JPanel();
	JLabel jlOrderInfo1 = new JLabel();
	JLabel jlOrderInfo2 = new JLabel();
	JLabel jlOrderInfo3 = new JLabel();
	JLabel jlOrderInfo4 = new JLabel();

	/**
	 * Running totals rebuilt by display_Trades for the rows currently shown. They are zeroed at
	 * the start of every display, so they always describe the filtered view.
	 */
	int buyQty = 0;
	int sellQty = 0;
	double buyAmount = 0;
	double sellAmount = 0;

	String sExch;

	Vector oFilter1;
	Vector oFilter2;
	Vector oFilter3;

	/**
	 * Extra per-trade fields kept for position conversion. The key is the trimmed trade number
	 * followed by the trimmed exchange order number. The map is never cleared, so entries build up
	 * across reloads, and a repeated key replaces the older entry.
	 */
	Hashtable oTradeDetails = new Hashtable();

	/**
	 * sTradeDel holds the product code before conversion and sConverted the product picked from
	 * the popup. Both appear in the confirmation and result messages.
	 */
	String sTradeDel = "";
	String sConverted = "";
	String sExcActId = "";
	String sExcBrkr = "";
	/**
	 * Request body for position conversion. Trade_Del_Convert fills in 20 trade fields, and the
	 * popup handler appends three more before sending. Index 4 holds the exchange code that the
	 * popup checks.
	 */
	java.util.Vector oSubmit1 = new java.util.Vector();
	TradeBookDialog td;
	String sTradeNo = "";

	/**
	 * Exchange code chosen at the last submit. The code uses it to decide whether the exchange
	 * column is labelled "Ser/Exch" or "Instr/Exch" when reading cells back.
	 */
	String sCheckHeader = "ALL";

	/**
	 * The exchange passed in is stored, but jbInit then replaces sExch with the first entry of the
	 * exchange combo before the first load. Any exception during setup is swallowed, which can
	 * leave a partly built frame.
	 */
	public TradeBookDialog(QuoteApplet qa, String exc) {
		sExch = exc;
		qaa = qa;
		try {
			jbInit();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// getSize returns a copy, so clamping it to the screen only affects the centring
			// maths, not the frame's size. For example, a 1366x768 screen and the 950x430 frame
			// give x = 416/3 - 10 = 128 and y = 338/3 + 80 = 192.
			Dimension frameSize = getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			setLocation(((screenSize.width - frameSize.width) / 3) - 10,
					((screenSize.height - frameSize.height) / 3) + 180 - 100);
			System.out.println("x--->" + (((screenSize.width - frameSize.width) / 3) - 10) + "and y--->"
					+ ((screenSize.height - frameSize.height) / 3 + 180));
		} catch (Exception e) {
		}
	}

	public void jbInit() throws Exception {
		this.setTitle("Trade Book");
		this.getContentPane().add(centrePanel);
		this.setSize(new Dimension(950, 430));
		this.setResizable(false);
		// The table is created with as many columns as the cash header. Both header arrays have 17
		// entries, so switching headers later never changes the column count.
		as1 = new String[as.length];
		tradeTable = new MWTable(as.length, this);
		centrePanel.setSize(new Dimension(950, 415));
		centrePanel.setLayout(borderlayout);
		filterpanel.setSize(new Dimension(950, 40));
		buttonpanel.setSize(new Dimension(950, 37));
		tradeTable.setSize(new Dimension(950, 275));
		extendPanel.setSize(new Dimension(950, 33));
		FlowLayout flo = new FlowLayout(FlowLayout.CENTER);
		extendPanel.setLayout(flo);
		lowerPanel.setSize(new Dimension(950, 125));
		lowerPanel.setLayout(new BorderLayout());
		(jlOrderInfo1).setForeground(new Color(0, 130, 0));
		(jlOrderInfo2).setForeground(new Color(0, 130, 0));
		(jlOrderInfo3).setForeground(new Color(254, 27, 1));
		(jlOrderInfo4).setForeground(new Color(254, 27, 1));
		jlOrderInfo1.setPreferredSize(new Dimension(160, 30));
		jlOrderInfo2.setPreferredSize(new Dimension(200, 30));
		jlOrderInfo3.setPreferredSize(new Dimension(160, 30));
		jlOrderInfo4.setPreferredSize(new Dimension(200, 30));
		extendPanel.add(jlOrderInfo1);
		extendPanel.add(new JLabel("       "));
		extendPanel.add(jlOrderInfo2);
		extendPanel.add(new JLabel("       "));
		extendPanel.add(jlOrderInfo3);
		extendPanel.add(new JLabel("       "));
		extendPanel.add(jlOrderInfo4);
		extendPanel.add(new JLabel("       "));

		// The exchange combo must exist before addExchanges fills it and before
		// setSelectedIndex(0) runs. If no exchanges were added, that call throws and the
		// constructor's catch swallows the exception.
		jcExch = new JComboBox();
		centrePanel.add(tradeTable, BorderLayout.CENTER);
		centrePanel.add(lowerPanel, BorderLayout.SOUTH);
		lowerPanel.add(filterpanel, BorderLayout.NORTH);
		lowerPanel.add(buttonpanel, BorderLayout.CENTER);
		lowerPanel.add(extendPanel, BorderLayout.SOUTH);
		tradeTable.setBackground(new Color(204, 206, 157));
		tradeTable.setForeground(Color.BLACK);
		tradeTable.addTableListener(this);
		addExchanges();
		jcExch.setEnabled(true);
		jcExch.setSelectedIndex(0);
		// sExch now comes from the combo, which is "ALL" whenever more than one exchange exists.
		// initialList therefore loads all trades in that case.
		sExch = jcExch.getSelectedItem().toString().trim();
		flow.setAlignment(FlowLayout.LEFT);
		filterpanel.setLayout(flow);

		jbShow.setPreferredSize(new Dimension(40, 25));
		jbOrderHistory.setPreferredSize(new Dimension(80, 30));
		jbTDConvert.setPreferredSize(new Dimension(80, 30));
		jbTDConvert.setEnabled(false);
		Font fButton = new Font("Ariel", Font.BOLD, 12);
		SoftBevelBorder sbb = new SoftBevelBorder(SoftBevelBorder.RAISED);
		jbTDConvert.setFont(fButton);
		jbOrderHistory.setFont(fButton);
		jbShow.setFont(fButton);
		jbTDConvert.setBorder(sbb);
		jbOrderHistory.setBorder(sbb);
		jbShow.setBorder(sbb);
		jcSymbols.setPreferredSize(new Dimension(225, 25));
		filterpanel.add(jlBlank);
		filterpanel.add(jcExch);
		filterpanel.add(new JLabel("    "));
		filterpanel.add(jbShow);
		filterpanel.add(new JLabel("        "));
		filterpanel.add(jcSymbols);
		filterpanel.add(new JLabel("   "));
		filterpanel.add(jcFilter1);
		filterpanel.add(new JLabel("   "));
		filterpanel.add(jcFilter2);
		filterpanel.add(new JLabel("   "));
		filterpanel.add(jcFilter3);
		buttonpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonpanel.add(jbOrderHistory);
		buttonpanel.add(new JLabel("      "));
		buttonpanel.add(jbTDConvert);
		buttonpanel.add(new JLabel(
				"                                              "));

		borderlayout.setVgap(0);
		borderlayout.setHgap(0);

		// The first item of each filter list is a header entry that means "no filtering".
		// filter_Performed compares against these exact strings to restore the unfiltered view.
		oFilter1 = new Vector(); // Filters using Buy/Sell
		oFilter2 = new Vector(); // Filters using ProdTyp
		oFilter3 = new Vector(); // Filter using OrdType

		oFilter1.add("Buy/Sell");
		oFilter1.add("BUY");
		oFilter1.add("SELL");

		addProducts();
		addOrderType();

		for (int iInd = 0; iInd < oFilter1.size(); iInd++) {
			jcFilter1.addItem(oFilter1.get(iInd));
		}

		for (int iInd = 0; iInd < oFilter2.size(); iInd++) {
			jcFilter2.addItem(oFilter2.get(iInd));
		}

		for (int iInd = 0; iInd < oFilter3.size(); iInd++) {
			jcFilter3.addItem(oFilter3.get(iInd));
		}

		// The header must be set before initialList runs, because display_Trades looks up every
		// column position by name through asMaster and getColumnPos.
		tableSet();
		initialList();
		jbShow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				submitPerformed();
			}
		});
		jbOrderHistory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Order_History_Performed();
			}
		});
		jbTDConvert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Trade_Del_Convert();
			}
		});
		jbShow.addKeyListener(new Key_Performed(this));
		// Symbol filtering runs only when the combo changes through the user. display_Trades sets
		// bCombo while it refills the combo, and filter_sym_Performed sets it around its own
		// redisplay.
		jcSymbols.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (bCombo == false)
					filter_sym_Performed();
			}
		});

		jcFilter1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!bSubmit && !bCombo) {
					bFilter1 = true;
					filter_Performed();
				}
			}
		});

		jcFilter2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Besides bSubmit and bCombo, the listener also checks bFilter1. filter_Performed
				// resets this combo to "PCode" while bFilter1 is true, so that reset does not
				// start a second pass.
				if (!bSubmit && !bFilter1 && !bCombo) {
					bFilter2 = true;
					filter_Performed();
				}
			}
		});

		jcFilter3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!bSubmit && !bFilter1 && !bFilter2 && !bCombo) {
					bFilter3 = true;
					filter_Performed();
				}
			}
		});

		// Every Key_Sym_Combo_Performed instance tests the symbol combo's popup on Enter,
		// including the instances attached to the filter combos. The type string only decides
		// which filter method then runs.
		jcSymbols.addKeyListener(new Key_Sym_Combo_Performed(this, "symbol"));
		jcFilter1.addKeyListener(new Key_Sym_Combo_Performed(this, "filter"));
		jcFilter2.addKeyListener(new Key_Sym_Combo_Performed(this, "filter"));
		jcFilter3.addKeyListener(new Key_Sym_Combo_Performed(this, "filter"));
		jbOrderHistory.addKeyListener(new key_History_Performed(this));
		jbTDConvert.addKeyListener(new key_Convert_Performed(this));
		jcExch.addKeyListener(new Key_Combo_Performed(this));
		// The key listener on the frame itself only offers shortcuts. It closes the window, opens
		// the order book, or opens buy and sell order windows, with no Enter action.
		addKeyListener(new Key_Table_Performed(this));

	} // Initializing part over.

	/**
	 * Shortcuts on the GO button. Enter reloads the book, Escape closes the window, F3 opens the
	 * order book for the selected exchange, and B or keypad plus and S or keypad minus open the
	 * buy and sell order windows. The other key listeners repeat this set and change only the
	 * Enter action.
	 */
	class Key_Performed implements KeyListener {
		TradeBookDialog tradebd;

		Key_Performed(TradeBookDialog tbd) {
			tradebd = tbd;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				TradeBookDialog.this.submitPerformed();
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				tradebd.dispose();
			} else if (e.getKeyCode() == KeyEvent.VK_F3) {
				TradeBookDialog.this.qaa
						.OrderBookWindow((String) TradeBookDialog.this.jcExch
								.getSelectedItem());
			} else if (e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD) {
				TradeBookDialog.this.qaa.buyOrderWindow(true);
			} else if (e.getKeyCode() == KeyEvent.VK_S
					|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
				TradeBookDialog.this.qaa.sellOrderWindow(true);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	class key_History_Performed implements KeyListener {
		TradeBookDialog tradebd;

		key_History_Performed(TradeBookDialog tbd) {
			tradebd = tbd;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				TradeBookDialog.this.Order_History_Performed();
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				tradebd.dispose();
			} else if (e.getKeyCode() == KeyEvent.VK_F3) {
				TradeBookDialog.this.qaa
						.OrderBookWindow((String) TradeBookDialog.this.jcExch
								.getSelectedItem());
			} else if (e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD) {
				TradeBookDialog.this.qaa.buyOrderWindow(true);
			} else if (e.getKeyCode() == KeyEvent.VK_S
					|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
				TradeBookDialog.this.qaa.sellOrderWindow(true);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	class key_Convert_Performed implements KeyListener {
		TradeBookDialog tradebd;

		key_Convert_Performed(TradeBookDialog tbd) {
			tradebd = tbd;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				TradeBookDialog.this.Trade_Del_Convert();
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				tradebd.dispose();
			} else if (e.getKeyCode() == KeyEvent.VK_F3) {
				TradeBookDialog.this.qaa
						.OrderBookWindow((String) TradeBookDialog.this.jcExch
								.getSelectedItem());
			} else if (e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD) {
				TradeBookDialog.this.qaa.buyOrderWindow(true);
			} else if (e.getKeyCode() == KeyEvent.VK_S
					|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
				TradeBookDialog.this.qaa.sellOrderWindow(true);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	/**
	 * On Enter, focus moves from the exchange combo to GO without loading, so a second Enter on
	 * the button runs submitPerformed. An open popup is hidden first.
	 */
	class Key_Combo_Performed implements KeyListener {
		TradeBookDialog tradebd;

		Key_Combo_Performed(TradeBookDialog tbd) {
			tradebd = tbd;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (TradeBookDialog.this.jcExch.isPopupVisible()) {
					TradeBookDialog.this.jcExch.hidePopup();
					TradeBookDialog.this.jbShow.requestFocus();
				} else {
					TradeBookDialog.this.jbShow.requestFocus();
				}
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				tradebd.dispose();
			} else if (e.getKeyCode() == KeyEvent.VK_F3) {
				TradeBookDialog.this.qaa
						.OrderBookWindow((String) TradeBookDialog.this.jcExch
								.getSelectedItem());
			} else if (e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD) {
				TradeBookDialog.this.qaa.buyOrderWindow(true);
			} else if (e.getKeyCode() == KeyEvent.VK_S
					|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
				TradeBookDialog.this.qaa.sellOrderWindow(true);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}

	}

	/**
	 * sType is "symbol" or "filter" and decides which filter method Enter calls.
	 */
	class Key_Sym_Combo_Performed implements KeyListener {
		TradeBookDialog tradebd;
		String sType;

		Key_Sym_Combo_Performed(TradeBookDialog tbd, String str) {
			tradebd = tbd;
			sType = str;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (TradeBookDialog.this.jcSymbols.isPopupVisible()) {
					if (sType.equals("symbol")) {
						TradeBookDialog.this.filter_sym_Performed();
					} else if (sType.equals("filter")) {
						TradeBookDialog.this.filter_Performed();
					}
				}
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				tradebd.dispose();
			} else if (e.getKeyCode() == KeyEvent.VK_F3) {
				TradeBookDialog.this.qaa
						.OrderBookWindow((String) TradeBookDialog.this.jcExch
								.getSelectedItem());
			} else if (e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD) {
				TradeBookDialog.this.qaa.buyOrderWindow(true);
			} else if (e.getKeyCode() == KeyEvent.VK_S
					|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
				TradeBookDialog.this.qaa.sellOrderWindow(true);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}

	}

	class Key_Table_Performed implements KeyListener {
		TradeBookDialog tradebd;

		Key_Table_Performed(TradeBookDialog tbd) {
			tradebd = tbd;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				tradebd.dispose();
			} else if (e.getKeyCode() == KeyEvent.VK_F3) {
				TradeBookDialog.this.qaa
						.OrderBookWindow((String) TradeBookDialog.this.jcExch
								.getSelectedItem());
			} else if (e.getKeyCode() == KeyEvent.VK_B || e.getKeyCode() == KeyEvent.VK_ADD) {
				TradeBookDialog.this.qaa.buyOrderWindow(true);
			} else if (e.getKeyCode() == KeyEvent.VK_S
					|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
				TradeBookDialog.this.qaa.sellOrderWindow(true);
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	/**
	 * "ALL" is added first only when more than one exchange exists, so with a single exchange the
	 * combo holds that exchange alone and index 0 selects it.
	 */
	public void addExchanges() {
		try {
			if (qaa.oExchanges.size() > 1) {
				jcExch.addItem("ALL");
			}
			Enumeration enu = qaa.oExchanges.elements();
			while (enu.hasMoreElements()) {
				jcExch.addItem((String) enu.nextElement());
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The "PCode" header entry exists only when there is more than one product. With a single
	 * product, the product combo has no entry that restores the unfiltered view.
	 */
	public void addProducts() {
		try {
			if (qaa.oProducts.size() > 1) {
				oFilter2.add("PCode");
			}
			Enumeration enu = qaa.oProducts.elements();
			while (enu.hasMoreElements()) {
				oFilter2.add((String) enu.nextElement());
			}
		} catch (Exception ex) {
		}
	}

	public void addOrderType() {
		try {
			if (qaa.oOrderType.size() > 1) {
				oFilter3.add("OrderType");
			}

			Enumeration enu = qaa.oOrderType.elements();
			while (enu.hasMoreElements()) {
				oFilter3.add((String) enu.nextElement());
			}

			// Raw order-type codes are replaced by display names that match the strings
			// filter_Performed tests: L becomes Limit, MKT becomes Market, SL becomes SL-L, and
			// SL-M stays unchanged. The header entry matches none of the codes and is left as is.
			for (int i = 0; i < oFilter3.size(); i++) {
				if (oFilter3.get(i).equals("L")) {
					oFilter3.set(i, "Limit");

				} else if (oFilter3.get(i).equals("MKT")) {
					oFilter3.set(i, "Market");

				} else if (oFilter3.get(i).equals("SL")) {
					oFilter3.set(i, "SL-L");

				} else if (oFilter3.get(i).equals("SL-M")) {
					oFilter3.set(i, "SL-M");
				}
			}
		} catch (Exception ex) {
		}

	}

	// ---------------------------Sets column alignment, header colours and
	// look and feel of the trade table-----------------
	public void tableSet() {
		for (int i = 0; i < as.length; i++)
			tradeTable.setColumnAlignment(i, 1);
		 {
			// The header colours, header, master header and column widths are set together so that
			// getColumnPos and display_Trades see the same labels. Any failure here is swallowed.
			try {
				for (int i = 0; i < as.length; i++) {
					tradeTable.setHeaderBackground(i, new Color(204, 206, 157));
				}
				tradeTable.setHeader(as);
				this.setMasterHeader(as);
				SetTradeTableLookAndFeel(tradeTable);
				tableDefaultSelect();
			} catch (Exception exception) {
			}
		}
	}

	// ----------Assigns the navigation for TradeBook Table-----------------
	public void navigation(java.awt.event.KeyEvent keyevent) {
		// Moves the gray highlight one display position up or down. The key methods in this class
		// do not call it, and it does nothing until a row has been highlighted (iPrevRow is not
		// -1).
		Object aobj[] = new Object[7];
		if (keyevent.getKeyCode() == keyevent.VK_UP)
			try {
				if (iPrevRow != -1) {
					// Converts the highlighted row to its display position, steps one position,
					// and converts back to a row index. At the first position iSelectedRow stays
					// unchanged, so the same row is repainted.
					int iPosition = tradeTable.getRowPosition(iPrevRow);
					if (iPosition == 0)
						iSelectedRow += 0;
					else
						iSelectedRow = tradeTable.getRowIndex(iPosition - 1);
					tradeTable.setRowBackground(iPrevRow, Color.BLACK);
					iPrevRow = iSelectedRow;
					tradeTable.setRowBackground(iSelectedRow, Color.GRAY);
					jbTDConvert.setEnabled(true);
				}
			} catch (Exception exception) {
			}
		else if (keyevent.getKeyCode() == keyevent.VK_DOWN) {
			try {
				if (iPrevRow != -1) {
					int iRowcnt = tradeTable.getRowCount();
					int iPosition = tradeTable.getRowPosition(iPrevRow);
					// At the last position the selection stays on the current row rather than
					// wrapping to the top.
					if (iPosition == iRowcnt - 1)
						iSelectedRow += 0;
					else
						iSelectedRow = tradeTable.getRowIndex(iPosition + 1);
					tradeTable.setRowBackground(iPrevRow, Color.BLACK);
					iPrevRow = iSelectedRow;
					tradeTable.setRowBackground(iSelectedRow, Color.GRAY);
					jbTDConvert.setEnabled(true);
				}
			} catch (Exception exception) {
			}
		}
	}

	// In table , when order history button pressed
	public void Order_History_Performed() {
		// Asks the applet to refresh and check the session before contacting the server. The same
		// two calls begin every server action in this class.
		qaa.callRef();
		qaa.SessionCheck();
		String symStr = null;
		String orderNo = null;
		// The local sExch shadows the field, so reading the order's exchange here leaves the
		// dialog's exchange choice unchanged.
		String sExch = null;

		Vector oOrderHistory = new Vector();
		int iSelected = iSelectedRow;
		String sOrderNo = (String) tradeTable.getCell(iSelected,
				getColumnPos("NowOrderNo"));


			try {
				// This local vector shadows the oSubmit1 field, so building an order-history
				// request does not disturb a pending conversion request. The body is the client id
				// followed by the order number.
				Vector oSubmit1 = new Vector();
				oSubmit1.add(qaa.clntid);
				oSubmit1.add(sOrderNo);
				URLConnection con = getOrderHistoryConnection();
				OutputStream outstream = con.getOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(outstream);
				oos.writeObject(oSubmit1);
				oos.flush();
				oos.close();

				InputStream instr = con.getInputStream();
				ObjectInputStream inputFromServlet = new ObjectInputStream(
						instr);
				oOrderHistory = (Vector) inputFromServlet.readObject();
				inputFromServlet.close();
				instr.close();

			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, "Order history could not be loaded. Please try again later.",
						"Order History", JOptionPane.WARNING_MESSAGE);
				// On any network or read failure, the user is warned and no history window opens.
				return;
			}

			try {
				String sExch1 = "N/A";
				// The exchange column has a different label under each header, so sCheckHeader
				// picks the label to look up. A name missing from the header would make
				// getColumnPos return 0 and read the order-number column instead.
				if (sCheckHeader.equals("ALL") || sCheckHeader.equals("NSE") || sCheckHeader.equals("BSE")) {
					sExch1 = ((String) tradeTable.getCell(iSelected,
							getColumnPos("Ser/Exch"))).trim();
				} else {
					sExch1 = ((String) tradeTable.getCell(iSelected,
							getColumnPos("Instr/Exch"))).trim();
				}
				symStr = ((String) tradeTable.getCell(iSelected,
						getColumnPos("Symbol"))).trim();
				orderNo = ((String) tradeTable.getCell(iSelected,
						getColumnPos("NowOrderNo"))).trim();
				// Keeps the text after the first slash. "AB/XYZ" gives "XYZ", and with no slash
				// indexOf returns -1, so the whole string is kept.
				sExch = sExch1
						.substring(sExch1.indexOf("/") + 1, sExch1.length())
						.trim();
			} catch (Exception ex) {
			}
			try {
				// Only one history window is kept open at a time. On the first call ohw is null,
				// and the resulting exception is swallowed so a new window still opens.
				if (ohw.isShowing()) {
					ohw.dispose();
				}

			} catch (Exception e) {
			}
			ohw = new OrderHistoryWindow(this, oOrderHistory, symStr, orderNo,
					sExch);
			ohw.show();
	}

	// Position conversion of the selected trade
	public void Trade_Del_Convert() {
		qaa.callRef();
		qaa.SessionCheck();
		try {
			System.out.println("iSelected Row---------->" + iSelectedRow);
			String sExch = "N/A";
			int iSelected = iSelectedRow;
            
			// All cells are read by header name from the selected row. Trade number plus exchange
			// order number rebuild the same key that display_Trades used for oTradeDetails.
			String sOrderNo = (String) tradeTable.getCell(iSelected,
					getColumnPos("NowOrderNo"));
			if (sCheckHeader.equals("ALL") || sCheckHeader.equals("NSE") || sCheckHeader.equals("BSE")) {
				sExch = ((String) tradeTable.getCell(iSelected,
						getColumnPos("Ser/Exch"))).trim();
			} else {
				sExch = ((String) tradeTable.getCell(iSelected,
						getColumnPos("Instr/Exch"))).trim();
			}
			sExch = sExch.substring(sExch.indexOf("/") + 1, sExch.length())
					.trim();
			sTradeNo = (String) tradeTable.getCell(iSelected,
					getColumnPos("ExTrdeNo"));
			String sExTrdNo = (String) tradeTable.getCell(iSelected,
					getColumnPos("ExTrdeNo"));
			String sExOrdNo = (String) tradeTable.getCell(iSelected,
					getColumnPos("ExchOrderNo"));
			String sHashKey1 = sExTrdNo.trim() + sExOrdNo.trim();
			// If no details were stored for this key, cTrade_det is null. Reading its fields below
			// then throws, the inner catch prints the error, and no popup appears.
			CpositionCon cTrade_det = (CpositionCon) oTradeDetails.get(sHashKey1);
			String symbol_new = (String) tradeTable.getCell(iSelected,
					getColumnPos("Symbol"));
			String sTrantype = (String) tradeTable.getCell(iSelected,
					getColumnPos("Buy/Sell"));
			String sProtype = (String) tradeTable.getCell(iSelected,
					getColumnPos("PCode"));
			String sQuantity = (String) tradeTable.getCell(iSelected,
					getColumnPos("Qty"));
			String sTradePrice = (String) tradeTable.getCell(iSelected,
					getColumnPos("TrdPrice"));

			// The shared field is replaced rather than cleared. Positions 0 to 19 are filled in a
			// fixed order that the conversion servlet reads, and the popup handler appends the
			// target product, exchange account id and broker as positions 20 to 22.
			oSubmit1 = new Vector();

			try {
				oSubmit1.add(qaa.clntid);
				oSubmit1.add(qaa.sAccountId);
				oSubmit1.add(sOrderNo);
				oSubmit1.add(sTradeNo);
				oSubmit1.add(sExch);
				oSubmit1.add(cTrade_det.sToken);
				oSubmit1.add(sTrantype);
				oSubmit1.add(sProtype);
				oSubmit1.add(sQuantity);
				oSubmit1.add(sTradePrice);
				oSubmit1.add(cTrade_det.sQtyToFill);
				oSubmit1.add(cTrade_det.sCustomerOrFirm);
				oSubmit1.add(cTrade_det.sFillDate);
				oSubmit1.add(cTrade_det.sFillTime);
				oSubmit1.add(cTrade_det.sFilledShares);
				oSubmit1.add(cTrade_det.sOrderDuration);
				oSubmit1.add(symbol_new);
				oSubmit1.add(cTrade_det.sNestOrderReqId);
				oSubmit1.add(cTrade_det.spriceType);
				oSubmit1.add(cTrade_det.sFillLeg);
				sExcActId = cTrade_det.sExcActId;
				sExcBrkr = cTrade_det.sExcBrkr;
				sTradeDel = sProtype; // Setting Prod_Type to sTradeDel for Displaying Old Prodct
				MouseListener menuListener = new ActionAdapter_productPopup();
				// The popup lists every product except the trade's current one, so the user cannot
				// convert a trade to the product it already has. With one product or fewer, the
				// convert button is hidden and a warning is shown.
				if (qaa.oProducts.size() > 1) {
					productPopup.removeAll();
					for (int i = 0; i < qaa.oProducts.size(); i++) {
						String sProd_code = (String) qaa.oProducts.elementAt(i);

						if (!sProd_code.equals(sProtype)) {
							productPopup.add(productItem = new JMenuItem(
									sProd_code));
							productItem
									.setHorizontalTextPosition(SwingConstants.LEFT);
							productItem.addMouseListener(menuListener);
						}
					}
					productPopup.setBorder(new BevelBorder(BevelBorder.RAISED));
					productPopup.setFont(new java.awt.Font("ARIAL", Font.PLAIN, 8));
					// The popup opens at a fixed offset inside the lower panel, not at the
					// selected row.
					productPopup.show(lowerPanel, 800, 20);
				} else {
					jbTDConvert.setVisible(false);
					JOptionPane.showMessageDialog(null,
							"Unable Convert , Only one Product is Enabled",
							"Product warning", JOptionPane.WARNING_MESSAGE);
				}
			} catch (Exception ex) {
				System.out.println(ex);
			}
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	// -------Gets the Connection from Servlet for position conversion----------------
	private URLConnection getConversionConnection(String sEx)
			throws MalformedURLException, IOException {
		// Resolves the conversion servlet name against the ServletPath bundle value using
		// java.net.URL's relative resolution, so the base's trailing slash decides whether its
		// last path segment is kept. The connection sends and receives serialized Java objects. On
		// failure it prints the error and returns null, and the caller's later stream call then
		// fails inside the caller's own catch.
		URL ul = null, urlServlet = null;
		URLConnection con = null;
		try {

			ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
			urlServlet = new URL(ul, "NESTOMPositionConversionInter");
			con = urlServlet.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type",
					"application/x-java-serialized-object");

		} catch (Exception e) {
			System.out.println(e);
		}
		return con;
	}

	// -------Gets the Connection from Servlet for order history----------------
	private URLConnection getOrderHistoryConnection()
			throws MalformedURLException, IOException {
		// Built the same way as the conversion connection, but resolves the order-history servlet
		// name.
		URL ul = null, urlServlet = null;
		URLConnection con = null;
		try {

			ul = new URL(qaa.oBundleClnt.getString("ServletPath"));
			urlServlet = new URL(ul, "NESTGetOrderHistoryIntermediet");
			con = urlServlet.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type",
					"application/x-java-serialized-object");

		} catch (Exception e) {
			System.out.println(e);
		}
		return con;
	}

	/**
	 * Resets the selection to row 0. Called once the header is set, before any rows exist.
	 */
	public void tableDefaultSelect() {
		try {
			iSelectedRow = 0;
			tradeTable.setRowBackground(iPrevRow, Color.BLACK);
			iPrevRow = iSelectedRow;
			tradeTable.setRowBackground(iSelectedRow, Color.GRAY);
		} catch (Exception exception) {
		}
	}

	// ---Assigns row Selection------
	public void tableSelection(TableEvent tableevent) {
		// A right click and a normal selection behave the same way: the old row goes back to
		// black, the new row turns gray, and conversion is enabled.
		if (tableevent.getType() == TableEvent.RIGHT_CLICK) {
			try {
				iSelectedRow = tableevent.getRowIndex();
				tradeTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				tradeTable.setRowBackground(iSelectedRow, Color.GRAY);
				jbTDConvert.setEnabled(true);
			} catch (Exception exception) {
			}
		}
		if (tableevent.getType() == TableEvent.SELECTED) {
			try {
				iSelectedRow = tableevent.getRowIndex();
				tradeTable.setRowBackground(iPrevRow, Color.BLACK);
				iPrevRow = iSelectedRow;
				tradeTable.setRowBackground(iSelectedRow, Color.GRAY);
				jbTDConvert.setEnabled(true);
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Returns the raw cell at row i and column j as a String, with no trimming.
	 */
	String getCell(int i, int j) {
		return (String) tradeTable.getCell(i, j);
	}

	// ---Assigns Table clicked-------------
	public void tableClicked(TableEvent tableevent) {
		if (tableevent.getType() == TableEvent.DOUBLE_CLICK)
			Order_History_Performed();
	}

	// ---Sets column widths and decimal counts of the trade table-------------
	public void SetTradeTableLookAndFeel(Table table1) {
		// Widths and decimal counts are chosen by label rather than by index, so they follow the
		// columns after a header drop. Prices, amount and strike are shown with two decimals.
		String[] as = table1.getHeader();
		table1.setEnabled(true);
		table1.setColumnStretchOn(false);
		for (int i = 0; i < as.length; i++) {
			String s = as[i];
			if (s.equals("NowOrderNo")) {
				table1.setColumnWidth(i, 90);
			} else if (s.equals("ExTrdeNo")) {
				table1.setColumnWidth(i, 60);
			} else if (s.equals("TimeStamp")) {
				table1.setColumnWidth(i, 120);
			} else if (s.equals("Symbol")) {
				table1.setColumnWidth(i, 85);
			} else if (s.equals("Ser/Exch")) {
				table1.setColumnWidth(i, 60);
			} else if (s.equals("Instr/Exch")) {
				table1.setColumnWidth(i, 90);
			} else if (s.equals("Buy/Sell")) {
				table1.setColumnWidth(i, 40);
			} else if (s.equals("OrdPrice")) {
				table1.setColumnWidth(i, 55);
				table1.setDecimalCount(i, 2);
			} else if (s.equals("TrdPrice")) {
				table1.setColumnWidth(i, 55);
				table1.setDecimalCount(i, 2);
			} else if (s.equals("OrdType")) {
				table1.setColumnWidth(i, 65);
			} else if (s.equals("Qty")) {
				table1.setColumnWidth(i, 55);
			} else if (s.equals("Amount")) {
				table1.setColumnWidth(i, 55);
				table1.setDecimalCount(i, 2);
			} else if (s.equals("ExchOrderNo")) {
				table1.setColumnWidth(i, 80);
			} else if (s.equals("PCode")) {
				table1.setColumnWidth(i, 30);
			} else if (s.equals("Channel")) {
				table1.setColumnWidth(i, 50);
			} else if (s.equals("Opt")) {
				table1.setColumnWidth(i, 45);
			} else if (s.equals("StrkPrc")) {
				table1.setColumnWidth(i, 40);
				table1.setDecimalCount(i, 2);
			} else if (s.equals("ExpDate")) {
				table1.setColumnWidth(i, 55);
			}

		}
		table1.setGridOn(false);
	}

	// ---------Displays the Trades in tableView---------------------------
	void display_Trades(Vector oResult1) {

		// Restarts the symbol list with "Select All" so it is always the first item in the combo
		// rebuilt below.
		oSym = new Vector();
		buyQty = 0;
		sellQty = 0;
		buyAmount = 0;
		sellAmount = 0;
		oSym.add("Select All");
		tradeTable.getRowCount();
		tradeTable.removeAll();
		// After removeAll no row is highlighted, so iPrevRow goes back to -1 while the selection
		// index points to row 0.
		iPrevRow = -1;
		iSelectedRow = 0;
		// Each incoming row is a Vector of strings. Indices 0 to 17 fill the visible columns, with
		// 4 and 5 joined into one cell, and indices 18 to 30 hold conversion details and the
		// factors used for the totals. A field that is missing or of the wrong type leaves only
		// that cell or detail empty, because each step has its own catch.
		for (int i = 0; i < oResult1.size(); i++) {
			String asColumns[] = new String[as.length];
			Vector oResult = (Vector) oResult1.get(i);
			CpositionCon cTrade_det = new CpositionCon();

			try {
				// The order number arrives as a numeric string and is shown without a fractional
				// part. For example, "12345.0" is parsed as a double and cast to long, giving
				// "12345".
				asColumns[getColumnPos(asMaster[0].trim())] = ((long) Double
						.parseDouble((String) oResult.get(0))) + "";
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[1].trim())] = (String) oResult
						.get(1);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[2].trim())] = (String) oResult
						.get(2);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[3].trim())] = (String) oResult
						.get(3);
				oSym.add((String) oResult.get(3));
			} catch (Exception ex) {
			}

			try {
				// The series and the exchange are joined as "series/exchange", for example "AB"
				// and "XYZ" become "AB/XYZ". Order history and conversion later split the cell at
				// the slash.
				asColumns[getColumnPos(asMaster[4].trim())] = ((String) oResult
						.get(4)).trim()
						+ "/" + (String) oResult.get(5);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[5].trim())] = ((String) oResult
						.get(6)).trim();
				String spriceType = ((String) oResult.get(6)).trim();

				// Maps the displayed order type back to a code for conversion. "Limit" becomes L,
				// "Market" becomes MKT, and both "SL" and "SL-M" map to themselves with SL
				// becoming SL-L. Any other value leaves spriceType unset.
				if (spriceType.equals("Limit")) {
					cTrade_det.spriceType = "L";
				} else if (spriceType.equals("Market")) {
					cTrade_det.spriceType = "MKT";
				} else if (spriceType.equals("SL")) {
					cTrade_det.spriceType = "SL-L";
				} else if (spriceType.equals("SL-M")) {
					cTrade_det.spriceType = "SL-M";
				}
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[6].trim())] = (String) oResult
						.get(7);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[7].trim())] = (String) oResult
						.get(8);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[8].trim())] = (String) oResult
						.get(9);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[9].trim())] = (String) oResult
						.get(10);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[10].trim())] = (String) oResult
						.get(11);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[11].trim())] = (String) oResult
						.get(12);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[12].trim())] = (String) oResult
						.get(13);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[13].trim())] = (String) oResult
						.get(14);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[14].trim())] = (String) oResult
						.get(15);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[15].trim())] = (String) oResult
						.get(16);
			} catch (Exception ex) {
			}

			try {
				asColumns[getColumnPos(asMaster[16].trim())] = (String) oResult
						.get(17);
			} catch (Exception ex) {
			}

			// ICEX amounts also use the multiplier at index 30
			try {
				// Totals are added only for rows whose side field is exactly "BUY" or "SELL".
				// Amount = quantity x trade price x the factor at index 27. For example, 10 at
				// 250.5 with a factor of 1 gives 2505.0, and the ICEX branch also multiplies by
				// index 30, so a value of 5 there gives 12525.0. If a number fails to parse, the
				// row's quantity may already be counted before the exception skips its amount.
				if (((String) oResult.get(8)).equals("BUY")) {
					if (((String) oResult.get(5)).equals("ICEX")) {
						buyQty = buyQty
								+ Integer.parseInt((String) oResult.get(11));
						buyAmount = buyAmount
								+ (Integer.parseInt((String) oResult.get(11))
										* Integer.parseInt((String) oResult
												.get(30)) * Double
										.parseDouble((String) oResult.get(10)) * Double
										.parseDouble((String) oResult.get(27)));
                    } else {
						buyQty = buyQty
								+ Integer.parseInt((String) oResult.get(11));
						buyAmount = buyAmount
								+ (Integer.parseInt((String) oResult.get(11))

								* Double.parseDouble((String) oResult.get(10)) * Double
										.parseDouble((String) oResult.get(27)));

					}
				} else if (((String) oResult.get(8)).equals("SELL")) {
					if (((String) oResult.get(5)).equals("ICEX")) {
						sellQty = sellQty
								+ Integer.parseInt((String) oResult.get(11));
						sellAmount = sellAmount
								+ (Integer.parseInt((String) oResult.get(11))
										* Integer.parseInt((String) oResult
												.get(30)) * Double
										.parseDouble((String) oResult.get(10)) * Double
										.parseDouble((String) oResult.get(27)));

					} else {
						sellQty = sellQty
								+ Integer.parseInt((String) oResult.get(11));
						sellAmount = sellAmount
								+ (Integer.parseInt((String) oResult.get(11))
										* Double.parseDouble((String) oResult.get(10)) * Double
										.parseDouble((String) oResult.get(27)));
					}
				}

			} catch (Exception ex) {
			}
			// Storing in Hash Table
			try {
				cTrade_det.sToken = oResult.get(18).toString().trim();
			} catch (Exception ex) {
			}

			try {
				cTrade_det.sFillLeg = (String) oResult.get(19);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sCustomerOrFirm = (String) oResult.get(20);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sQtyToFill = (String) oResult.get(21);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sFillDate = (String) oResult.get(22);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sFillTime = (String) oResult.get(23);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sFilledShares = (String) oResult.get(24);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sOrderDuration = (String) oResult.get(25);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sNestOrderReqId = (String) oResult.get(26);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sExcActId = (String) oResult.get(28);
			} catch (Exception e) {
			}

			try {
				cTrade_det.sExcBrkr = (String) oResult.get(29);
			} catch (Exception e) {
			}

			// The key uses the trade number (index 1) and the exchange order number (index 13).
			// These are the same values Trade_Del_Convert reads back from the ExTrdeNo and
			// ExchOrderNo columns.
			String sHashKey = (oResult.get(1)).toString().trim()
					+ (oResult.get(13)).toString().trim();

			oTradeDetails.put(sHashKey, cTrade_det);

			// The row is written at index i of the list being displayed, so table row indices line
			// up with positions in that filtered vector.
			tradeTable.setRow(i, asColumns);
			tradeTable.setRowBackground(i, Color.BLACK);
			tradeTable.setRowForeground(i, Color.WHITE);
			// Column widths are applied again after each row.
			SetTradeTableLookAndFeel(tradeTable);
		}
		getNset();
		// The symbol combo is rebuilt only on a fresh load, not while a filter pass is running.
		// bCombo is held true while it is emptied and refilled, so the resulting combo events do
		// not run filter_sym_Performed. checkCombo drops repeated symbols, and "Select All" stays
		// first.
		if (bRefresh) {
			if (bRefresh && bFilter1 == false && bFilter2 == false
					&& bFilter3 == false) {
				bCombo = true;

				jcSymbols.removeAllItems();

				jcSymbols.removeAllItems();

				for (int ind = 0; ind < oSym.size(); ind++) {
					if (!checkCombo(((String) oSym.get(ind)).trim())) {
						jcSymbols.addItem(((String) oSym.get(ind)).trim());
					}
				}
				bCombo = false;
			}
		}

		// Reached with bCombo true only when filter_sym_Performed called this method. After a
		// symbol change every later stage restarts from the full result, and the three filter
		// combos are reset to their first entry while bCombo still blocks their listeners.
		if (bCombo == true) {
			oFiltered1 = oResult1;
			oFiltered2 = oResult1;
			oFiltered3 = oResult1;
			jcFilter1.setSelectedIndex(0);
			jcFilter2.setSelectedIndex(0);
			jcFilter3.setSelectedIndex(0);
		}
	}

	/**
	 * Linear scan of the symbol combo, comparing trimmed text. It returns true if s is already
	 * listed.
	 */
	public boolean checkCombo(String s) {
		int iCnt = jcSymbols.getItemCount();
		for (int i = 0; i < iCnt; i++) {
			if (((String) jcSymbols.getItemAt(i)).trim().equals(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the first view for the exchange held in sExch. Each known code is fetched separately
	 * and selected in the combo, and any other value, including "ALL", goes to defaultList. The
	 * rows are copied into a new oList so later reloads do not share the returned vector.
	 */
	public void initialList(){
		oList = new Vector();
	  if(sExch.equals("NSE"))
	  {
		Vector oNSE = defaultDisplay("NSE");
		for(int i=0;i<oNSE.size();i++)
		{
			oList.add(oNSE.get(i));
		}
		jcExch.setSelectedItem("NSE");
		this.setTitle(" NSE Trade Book");
		setFilterList(oList);
		display_Trades(oList);
	  }else if(sExch.equals("BSE")){
		  Vector oBSE = defaultDisplay("BSE");
			for(int i=0;i<oBSE.size();i++)
			{
				oList.add(oBSE.get(i));
				
			}
			jcExch.setSelectedItem("BSE");
			this.setTitle(" BSE Trade Book");
			setFilterList(oList);
			display_Trades(oList);
	  }else if(sExch.equals("NFO")){
		  Vector oNFO = defaultDisplay("NFO");
			for(int i=0;i<oNFO.size();i++)
			{
				oList.add(oNFO.get(i));
			}
			jcExch.setSelectedItem("NFO");
			this.setTitle(" FO Trade Book");
			setFilterList(oList);
			display_Trades(oList);
	  }else if(sExch.equals("NCDEX")){
		  Vector oNCDEX = defaultDisplay("NCDEX");
			for(int i=0;i<oNCDEX.size();i++)
			{
				oList.add(oNCDEX.get(i));
			}
			jcExch.setSelectedItem("NCDEX");
			this.setTitle(" NCDEX Trade Book");
			setFilterList(oList);
			display_Trades(oList);
	  }else if(sExch.equals("CDS")){
		  Vector oCDS = defaultDisplay("CDS");
			for(int i=0;i<oCDS.size();i++)
			{
				oList.add(oCDS.get(i));
			}
			jcExch.setSelectedItem("CDS");
			this.setTitle(" CDS Trade Book");
			setFilterList(oList);
			display_Trades(oList);
	  }else if(sExch.equals("NMCE")){
		  Vector oNMCE = defaultDisplay("NMCE");
			for(int i=0;i<oNMCE.size();i++)
			{
				oList.add(oNMCE.get(i));
			}
			jcExch.setSelectedItem("NMCE");
			this.setTitle(" NMCE Trade Book");
			setFilterList(oList);
			display_Trades(oList);
       }else if(sExch.equals("ICEX")){
        	  Vector oICEX = defaultDisplay("ICEX");
  			for(int i=0;i<oICEX.size();i++)
  			{
  				oList.add(oICEX.get(i));
  			}
  			jcExch.setSelectedItem("ICEX");
  			this.setTitle(" ICEX Trade Book");
  			setFilterList(oList);
  			display_Trades(oList);
      }
      else
      {
        defaultList();
      }
	}
	
	/**
	 * Fetches trades for "ALL" and makes them the full list and the start of every filter stage
	 * before displaying them.
	 */
	public void defaultList(){
		oList = new Vector();
		Vector oVec = defaultDisplay("ALL");
		for(int i=0;i<oVec.size();i++)
		{
			oList.add(oVec.get(i));
		}
		setFilterList(oList);
		display_Trades(oList);
		}
	
	/**
	 * All four references point to one vector. This works because each filter builds a new vector
	 * instead of changing the shared one.
	 */
	void setFilterList(Vector oList1) {
		oFilterSym = oList1;
		oFiltered1 = oFilterSym;
		oFiltered2 = oFilterSym;
		oFiltered3 = oFilterSym;
	}

	/**
	 * Copies a freshly fetched result into a new oList so symbol filtering starts from it.
	 */
	public void exchTradeList(Vector x) {
		oList = new Vector();
		for (int i = 0; i < x.size(); i++) {
			oList.add(x.get(i));
		}

	}

    /**
     * The request body is client id, exchange code, the applet's exchange collection and account
     * id. On any failure the user is warned and an empty vector is returned, so the table is
     * simply cleared.
     */
    public Vector defaultDisplay(String sEx){
       Vector oTrades=new Vector();
		try{
		Vector oSubmit = new Vector();
		oSubmit.add(qaa.clntid);
		oSubmit.add(sEx);
		oSubmit.add(qaa.oExchanges);
		oSubmit.add(qaa.sAccountId);
		URLConnection con = getServletConnection(sEx);
		OutputStream outstream = con.getOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(outstream);
		oos.writeObject(oSubmit);
		oos.flush();
		oos.close();
		
		InputStream instr = con.getInputStream();
		ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
		oTrades = (java.util.Vector) inputFromServlet.readObject();
		inputFromServlet.close();
		instr.close();
		}catch(Exception ex){				
			JOptionPane.showMessageDialog(this, "Trade book could not be loaded. Please try again later.",
					"Trade Book", JOptionPane.WARNING_MESSAGE);
		}
		return oTrades;
        }
	/**
	 * bRefresh is false during the redisplay, so display_Trades keeps the combo and the current
	 * symbol choice. With bCombo true, the end of display_Trades resets the later filter stages to
	 * this symbol's result. A symbol is matched against the trimmed field at index 3 of each row
	 * in the full list.
	 */
	public void filter_sym_Performed() {
		bRefresh = false;
		bCombo = true;
		String sKey = (String) jcSymbols.getSelectedItem();
		sKey = sKey.trim();
		if (sKey.equals("Select All")) {
			oFilterSym = oList;
			display_Trades(oList);
			bRefresh = true;
		} else {
			oFilterSym = new Vector();
			for (int iInd = 0; iInd < oList.size(); iInd++) {
				if (((String) ((Vector) oList.get(iInd)).get(3)).trim().equals(
						sKey)) {
					oFilterSym.add(oList.get(iInd));
				}
			}
			display_Trades(oFilterSym);
			bRefresh = true;
		}
		bCombo = false;
	}

	public void filter_Performed() {

		// A call made while bCombo is set is ignored. Inside a pass, each stage clears its own
		// flag, and the flags of later stages are cleared before they run, so only the stage whose
		// combo changed filters. Every flag is reset at the end.
		if (bCombo == false) {
			bRefresh = false;
			if (bFilter1 == true) {
				// A side change makes the later choices meaningless, so their combos are reset to
				// their header entries. bFilter1 is still true at this point, which keeps those
				// resets from triggering their own listeners.
				bFilter2 = bFilter3 = false;
				jcFilter2.setSelectedItem("PCode");
				jcFilter3.setSelectedItem("OrderType");
				String sKey = (String) jcFilter1.getSelectedItem();
				if (sKey.equals("Buy/Sell")) {
					oFiltered1 = oFilterSym;
					oFiltered2 = oFiltered3 = oFiltered1;
					display_Trades(oFiltered1);
					bFilter1 = false;
				} else if (sKey.equals("BUY")) {
					oFiltered1 = new Vector();
					for (int iInd = 0; iInd < oFilterSym.size(); iInd++) {
						if (((String) ((Vector) oFilterSym.get(iInd)).get(8))
								.equals("BUY")) {
							oFiltered1.add(oFilterSym.get(iInd));
						}
					}
					oFiltered2 = oFiltered3 = oFiltered1;
					display_Trades(oFiltered1);
					bFilter1 = false;
				} else if (sKey.equals("SELL")) {
					oFiltered1 = new Vector();
					for (int iInd = 0; iInd < oFilterSym.size(); iInd++) {
						if (((String) ((Vector) oFilterSym.get(iInd)).get(8))
								.equals("SELL")) {
							oFiltered1.add(oFilterSym.get(iInd));
						}
					}
					oFiltered2 = oFiltered3 = oFiltered1;
					display_Trades(oFiltered1);
					bFilter1 = false;
				}
			}

			// The product filter reads index 7 of each row in oFiltered1. Only the product codes
			// tested here are recognised, so choosing any other code leaves the table as it is,
			// and the flags are still cleared at the end.
			if (bFilter2 == true && bFilter1 == false) {
				bFilter3 = false;
				jcFilter3.setSelectedItem("OrderType");
				String sKey = (String) jcFilter2.getSelectedItem();
				if (sKey.equals("PCode")) {
					oFiltered2 = oFiltered3 = oFiltered1;
					display_Trades(oFiltered2);
					bFilter2 = false;
				} else if (sKey.equals("NRML")) {
					oFiltered2 = new Vector();
					for (int iInd = 0; iInd < oFiltered1.size(); iInd++) {
						if (((String) ((Vector) oFiltered1.get(iInd)).get(7))
								.equals("NRML")) {
							oFiltered2.add(oFiltered1.get(iInd));
						}
					}
					oFiltered3 = oFiltered2;
					display_Trades(oFiltered2);
					bFilter2 = false;
				} else if (sKey.equals("CNC")) {
					oFiltered2 = new Vector();
					for (int iInd = 0; iInd < oFiltered1.size(); iInd++) {
						if (((String) ((Vector) oFiltered1.get(iInd)).get(7))
								.equals("CNC")) {
							oFiltered2.add(oFiltered1.get(iInd));
						}
					}
					oFiltered3 = oFiltered2;
					display_Trades(oFiltered2);
					bFilter2 = false;
				} else if (sKey.equals("ARB")) {
					oFiltered2 = new Vector();
					for (int iInd = 0; iInd < oFiltered1.size(); iInd++) {
						if (((String) ((Vector) oFiltered1.get(iInd)).get(7))
								.equals("ARB")) {
							oFiltered2.add(oFiltered1.get(iInd));
						}
					}
					oFiltered3 = oFiltered2;
					display_Trades(oFiltered2);
					bFilter2 = false;
				} else if (sKey.equals("MIS")) {
					oFiltered2 = new Vector();
					for (int iInd = 0; iInd < oFiltered1.size(); iInd++) {
						if (((String) ((Vector) oFiltered1.get(iInd)).get(7))
								.equals("MIS")) {
							oFiltered2.add(oFiltered1.get(iInd));
						}
					}
					oFiltered3 = oFiltered2;
					display_Trades(oFiltered2);
					bFilter2 = false;
				} else if (sKey.equals("ML")) {
					oFiltered2 = new Vector();
					for (int iInd = 0; iInd < oFiltered1.size(); iInd++) {
						if (((String) ((Vector) oFiltered1.get(iInd)).get(7))
								.equals("ML")) {
							oFiltered2.add(oFiltered1.get(iInd));
						}
					}
					oFiltered3 = oFiltered2;
					display_Trades(oFiltered2);
					bFilter2 = false;
				} else if (sKey.equals("PMS")) {
					oFiltered2 = new Vector();
					for (int iInd = 0; iInd < oFiltered1.size(); iInd++) {
						if (((String) ((Vector) oFiltered1.get(iInd)).get(7))
								.equals("PMS")) {
							oFiltered2.add(oFiltered1.get(iInd));
						}
					}
					oFiltered3 = oFiltered2;
					display_Trades(oFiltered2);
					bFilter2 = false;
				}
			}

			// The order-type filter reads index 6 of each row in oFiltered2. The combo shows
			// "SL-L" for rows whose raw value is "SL", so that branch compares against "SL", while
			// the others compare against the name shown.
			if (bFilter3 == true && bFilter1 == false && bFilter2 == false) {
				String sKey = (String) jcFilter3.getSelectedItem();
				if (sKey.equals("Limit")) {
					oFiltered3 = new Vector();
					for (int iInd = 0; iInd < oFiltered2.size(); iInd++) {
						if (((String) ((Vector) oFiltered2.get(iInd)).get(6))
								.equals("Limit")) {
							oFiltered3.add(oFiltered2.get(iInd));
						}
					}
					display_Trades(oFiltered3);
					bFilter3 = false;
				} else if (sKey.equals("Market")) {
					oFiltered3 = new Vector();
					for (int iInd = 0; iInd < oFiltered2.size(); iInd++) {
						if (((String) ((Vector) oFiltered2.get(iInd)).get(6))
								.equals("Market")) {
							oFiltered3.add(oFiltered2.get(iInd));
						}
					}
					display_Trades(oFiltered3);
					bFilter3 = false;
				} else if (sKey.equals("SL-L")) {
					oFiltered3 = new Vector();
					for (int iInd = 0; iInd < oFiltered2.size(); iInd++) {
						if (((String) ((Vector) oFiltered2.get(iInd)).get(6))
								.equals("SL")) {
							oFiltered3.add(oFiltered2.get(iInd));
						}
					}
					display_Trades(oFiltered3);
					bFilter3 = false;
				} else if (sKey.equals("SL-M")) {
					oFiltered3 = new Vector();
					for (int iInd = 0; iInd < oFiltered2.size(); iInd++) {
						if (((String) ((Vector) oFiltered2.get(iInd)).get(6))
								.equals("SL-M")) {
							oFiltered3.add(oFiltered2.get(iInd));
						}
					}
					display_Trades(oFiltered3);
					bFilter3 = false;
				} else if (sKey.equals("OrderType")) {
					oFiltered3 = oFiltered2;
					display_Trades(oFiltered3);
					bFilter3 = false;
				}
			}
			// These flags are reset even when no branch matched, so the next user change starts
			// from a clean state.
			bRefresh = true;
			bFilter1 = false;
			bFilter2 = false;
			bFilter3 = false;
		}
	}

	public void setMasterHeader(String asCols[]) {
		asMaster = asCols;
	}

	/**
	 * Resetting the filters to index 0 happens while bSubmit is true, so the listeners ignore it,
	 * and bSubmit is cleared before loading. "ALL" goes through defaultList. Any other code sets
	 * the matching header first, because display_Trades places fields by the header labels.
	 */
	public void submitPerformed() {
		qaa.callRef();
		qaa.SessionCheck();
		try {
			String ex = (String) jcExch.getSelectedItem();

			sCheckHeader = ex.trim();
			
			bSubmit = true;
			jcFilter1.setSelectedIndex(0);
			jcFilter2.setSelectedIndex(0);
			jcFilter3.setSelectedIndex(0);
			bSubmit = false;
			if (ex.equals("ALL")) {
				setTitle("Trade Book");
				tradeTable.setHeader(as);
				this.setMasterHeader(as);
				defaultList();
			} else {
				if (ex.equals("NFO")) {
					setTitle(" NFO Trade Book");
					tradeTable.setHeader(asFo);
					this.setMasterHeader(asFo);
				} else if (ex.equals("NSE")) {
					setTitle(" NSE Trade Book");
					tradeTable.setHeader(as);
					this.setMasterHeader(as);
				} else if (ex.equals("NCDEX")) {
					setTitle(" NCDEX Trade Book");
					tradeTable.setHeader(asFo);
					this.setMasterHeader(asFo);
				} else if (ex.equals("MCX")) {
					setTitle(" MCX Trade Book");
					tradeTable.setHeader(asFo);
					this.setMasterHeader(asFo);
				} else if (ex.equals("CDS")) {
					setTitle(" CDS Trade Book");
					tradeTable.setHeader(asFo);
					this.setMasterHeader(asFo);
				} 
				else {
					setTitle(" BSE Trade Book");
					tradeTable.setHeader(as);
					this.setMasterHeader(as);
				}

				if (ex.equals("NMCE")) {
					setTitle(" NMCE Trade Book");
					tradeTable.setHeader(asFo);
					this.setMasterHeader(asFo);
				}
				if (ex.equals("ICEX")) {
					setTitle(" ICEX Trade Book");
					tradeTable.setHeader(asFo);
					this.setMasterHeader(asFo);
				}
				// A local vector, so the conversion request held in the oSubmit1 field is not
				// replaced by a reload.
				Vector oSubmit1 = new Vector();
				oSubmit1.add(qaa.clntid);
				oSubmit1.add(ex);
				oSubmit1.add(qaa.oExchanges);
				oSubmit1.add(qaa.sAccountId);

				URLConnection con = getServletConnection(ex);
				OutputStream outstream = con.getOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(outstream);
				oos.writeObject(oSubmit1);
				oos.flush();
				oos.close();

				InputStream instr = con.getInputStream();
				ObjectInputStream inputFromServlet = new ObjectInputStream(
						instr);
				Vector oResult = (Vector) inputFromServlet.readObject();
				inputFromServlet.close();
				instr.close();
				// The new result becomes the full list, the start of every filter stage, and the
				// displayed rows, in that order.
				exchTradeList(oResult);
				setFilterList(oResult);
				display_Trades(oResult);
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Trade book could not be loaded. Please try again later.",
					"Trade Book", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Same construction as the other connection helpers, but it resolves the trade-book servlet
	 * name. On failure it prints the stack trace and returns null.
	 */
	private URLConnection getServletConnection(String sEx)
			throws MalformedURLException, IOException {
		URL ul = null, urlServlet = null;
		URLConnection con = null;

		try {
			ul = new URL(qaa.oBundleClnt.getString("ServletPath"));

			urlServlet = new URL(ul, "NESTTradeIntermediet");

			con = urlServlet.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con
					.setRequestProperty("Content-Type",
							"application/x-java-serialized-object");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		}
		return con;
	}

	/**
	 * Re-applies widths by label after columns are moved, so each column keeps its own width.
	 */
	public void headerDropped(TableEvent e, int src, int dest) {
		SetTradeTableLookAndFeel(tradeTable);
	}

	/**
	 * Compares trimmed names against the table's current header. When no label matches it returns
	 * 0, which sends the value to or reads it from the first column.
	 */
	int getColumnPos(String x) {
		String[] sCol = tradeTable.getHeader();
		for (int i = 0; i < sCol.length; i++) {
			if (x.trim().equals(sCol[i].trim()))
				return i;
		}
		return 0;
	}

	class ActionAdapter_productPopup implements MouseListener {

		public void mouseReleased(MouseEvent me) {
		}

		public void mouseClicked(MouseEvent me) {
		}

		public ActionAdapter_productPopup() {
		}

		public void mouseExited(MouseEvent me) {
		}

		public void mouseEntered(MouseEvent me) {
		}

		/**
		 * Only a left-button press on a popup item acts on it. The other mouse events do nothing.
		 */
		public void mousePressed(MouseEvent event) {
			if (event.getButton() == event.BUTTON1) {
				System.out.println("popup selected");
				JMenuItem itemTemp = (JMenuItem) event.getSource();
				sConverted = itemTemp.getLabel().trim();
				

				// Conversion to CNC is refused for the three exchange codes tested at index 4 of
				// the request. The request is then discarded, so the user has to start again from
				// the convert button.
				if (sConverted.equals("CNC")
						&& (oSubmit1.get(4).toString().equals("NFO")
						|| oSubmit1.get(4).toString().equals("NMCE") || oSubmit1.get(4).toString().equals("ICEX"))) {

					JOptionPane
							.showMessageDialog(
									null,
									"Please Select Different ProductType",
									"Conversion Not Allowed",
									JOptionPane.WARNING_MESSAGE);
					oSubmit1 = null;
					oSubmit1 = new Vector();
					jbTDConvert.requestFocus();
				} else {
					productPopup.setVisible(false);
					// Appends positions 20 to 22: the target product, then the exchange account id
					// and broker copied from the trade's stored details.
					oSubmit1.add(sConverted);
					oSubmit1.add(sExcActId);
					oSubmit1.add(sExcBrkr);

					Object[] options = { "Yes", "No" };
					int n = JOptionPane
							.showOptionDialog(
									null,
									"Are you sure to Change position from       "
											+ sTradeDel + "   To  "
											+ sConverted + "       ?",
									"Position Conversion",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE, null,
									options, options[0]);
					if (n == JOptionPane.YES_OPTION) {
						try {
							// connect to servlet
							URLConnection con = getConversionConnection(sExch);
							OutputStream outstream = con.getOutputStream();
							ObjectOutputStream oos = new ObjectOutputStream(
									outstream);
							// The vector is fully serialized by writeObject before it is cleared,
							// so emptying it afterwards does not change what is sent.
							oos.writeObject(oSubmit1);
							oSubmit1.removeAllElements();
							oos.flush();
							oos.close();
							// read from servlet
							InputStream instr = con.getInputStream();
							ObjectInputStream inputFromServlet = new ObjectInputStream(
									instr);
							String oConvertionCode = "";
							java.util.Vector readFromSer = (java.util.Vector) inputFromServlet
									.readObject();
							inputFromServlet.close();
							instr.close();
							// Index 0 of the reply holds the status. "OK" reports success,
							// disables the convert button until another row is selected, and
							// reloads the book through submitPerformed. "NOT_OK" shows the message
							// at index 1. Any other value is only printed.
							if (readFromSer != null) {
								oConvertionCode = (String) readFromSer.get(0);
							}
							if (oConvertionCode.equals("OK")) {
								System.out.println("ConvertionCode--OK");
								JOptionPane
										.showMessageDialog(
												null,
												"        Trade No : "
														+ sTradeNo
														+ " Converted Successfully from "
														+ sTradeDel + " to "
														+ sConverted,
												"Product warning",
												JOptionPane.INFORMATION_MESSAGE);
								jbTDConvert.setEnabled(false);
								submitPerformed();
							} else if (oConvertionCode.equals("NOT_OK")) {
								oConvertionCode = (String) readFromSer.get(1);

								System.out.println("ConvertionCode--NOT_OK");
								JOptionPane
										.showMessageDialog(
												null,
												"    Error :     \""
														+ oConvertionCode
														+ "\" ",
												"Product warning",
												JOptionPane.INFORMATION_MESSAGE);
								jbTDConvert.setEnabled(false);
							} else {
								System.out.println("oConversionCode----"
										+ "Reason is " + oConvertionCode);
							}
						} catch (Exception ex) {
							System.out.println("Exception in Mouse Pressed--->"
									+ ex.toString());
							JOptionPane.showMessageDialog(null, "Position conversion failed. Please try again later.",
									"Product warning", JOptionPane.WARNING_MESSAGE);
						}
					} else if (n == JOptionPane.NO_OPTION) {
						// Declining throws away the prepared request and returns focus to the
						// convert button.
						oSubmit1 = new Vector();
						jbTDConvert.requestFocus();
					}

				}
			}
		}
	}

	class Dispose {
		TradeBookDialog adaptee;

		/**
		 * Minimizes the frame and then disposes of it as soon as an instance is created.
		 */
		Dispose(TradeBookDialog ada) {
			adaptee = ada;
			adaptee.setState(adaptee.ICONIFIED);
			adaptee.dispose();
		}
	}

	public void getNset() {

		// Shows the totals from the last display with two decimals, for example 2505.0 as
		// "2505.00". The quantity labels show summed quantities, not numbers of trades.
		DecimalFormat df = new DecimalFormat("0.00");
		jlOrderInfo1.setText("NO. of BUYs  : " + buyQty);
		jlOrderInfo2.setText("Total Buy Amount  : " + df.format(buyAmount));
		jlOrderInfo3.setText("NO. of SELLs  : " + sellQty);
		jlOrderInfo4.setText("Total Sell Amount  : " + df.format(sellAmount));

	}
}
