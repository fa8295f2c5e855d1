import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class QuoteApplet extends Applet implements ItemListener, TableListener {

    Vector oSetVector;
    public Color cSelectedRow;
    public Color cNSE;
    public String clntid;
    JSObject win;
    public boolean bIsMboMbpShowing, bIsMbaShowing;

    class ActionAdapter_popup implements MouseListener {

        public ActionAdapter_popup() {
        }

        public void mouseReleased(MouseEvent me) {
        }

        public void mouseClicked(MouseEvent me) {
        }

        public void mouseExited(MouseEvent me) {
        }

        public void mouseEntered(MouseEvent me) {
        }

        public void mousePressed(MouseEvent event) {
            SessionCheck();

            // This runs before any dispatch. If oColumns has no "Exchange" entry, the NPE stops
            // every menu action.
            System.out.println("mousePressed------------------->"
                    + (String) table.getCell(iSelectedRow, ((Integer) oColumns
                    .get("Exchange")).intValue()));

            // Only the primary button triggers actions. Every check casts the source, so this
            // listener only works on JMenuItem sources.
            if (event.getButton() == MouseEvent.BUTTON1) {
                if (((JMenuItem) event.getSource()).equals(item1)) {
                    buyOrderWindow(true);
                }
                if (((JMenuItem) event.getSource()).equals(item2)) {
                    sellOrderWindow(true);
                }
                if (((JMenuItem) event.getSource()).equals(item5)) {

                    OrderBookWindow(
                            (String) table.getCell(iSelectedRow, ((Integer) oColumns
                            .get("Exchange"))));
                }
                if (((JMenuItem) event.getSource()).equals(item6)) {
                    tradeBookWindow(
                            (String) table.getCell(iSelectedRow, ((Integer) oColumns
                            .get("Exchange"))));
                }
                if (((JMenuItem) event.getSource()).equals(item7)) {
                    showGraph();
                }
                if (((JMenuItem) event.getSource()).equals(item3)) {

                    addScrip();

                }
                if (((JMenuItem) event.getSource()).equals(item4)) {

                    deleteScrip();

                }
                if (((JMenuItem) event.getSource()).equals(item8)) {
                    rmsReport();
                }
                if (((JMenuItem) event.getSource()).equals(item9)) {

                    positionReport((String) table.getCell(iSelectedRow, ((Integer) oColumns
                            .get("Exchange"))));
                }
                if (((JMenuItem) event.getSource()).equals(item10)) {
                    RMSholdingReport();
                }
                if (((JMenuItem) event.getSource()).equals(item11)) {
                    RMSSublimits();
                }
                if (((JMenuItem) event.getSource()).equals(item12)) {
                    PopMbaFrame();
                }
                if (((JMenuItem) event.getSource()).equals(item13)) {
                    PopMbaValueFrame();
                }

            }
        }
    }

    public int iPrevRow;
    public int iSelectedRow;
    public JComboBox lPortfolios, lOptions;
    static boolean controlFlag;
    MWTable table;
    Font fRowFont;
    public Hashtable oScripMap;
    public Hashtable oColumns;   // table columns mapped to its index
    String sLog;
    ResourceBundle oBundleClnt;
    public JButton jbCol;
    JMenuItem item1;
    JMenuItem item2;
    JMenuItem item3;
    JMenuItem item4;
    JMenuItem item5;
    JMenuItem item6;
    JMenuItem item7;
    JMenuItem item8;
    JMenuItem item9;
    JMenuItem item10;
    JMenuItem item11;
    JMenuItem item12;
    JMenuItem item13;
    JCheckBox jcGrid = new JCheckBox("Grid Lines");
    JCheckBox jcLog = new JCheckBox("Log Popup");
    boolean bColour = false;
    boolean bLog = false;
    boolean bLogPopup = true;
    boolean bcolumn = false;
    ColorDialog colorDialog;
    public LogWindow log = null;
    test t;
    public Vector oExchanges = new Vector();
    public Vector oProducts = new Vector();
    public Vector oOrderType = new Vector();
    String[] sColumnList = new String[24];
    int ColumnCount, rowHeight = 0;


    /**
     * The row height is applied only together with bRowHeight, and the repaint shows it at once.
     */
    void setTableRowHeight() {
        table.iRowHeight = rowHeight;
        table.bRowHeight = true;
        table.repaint();

    }

    void setLog() {
        if (jcLog.isSelected() == true) {
            bLogPopup = true;
        } else {
            bLogPopup = false;
        }
    }

    /**
     * The grid takes its colour from the jbCol button background, so that button must exist before
     * this is called.
     */
    void setGrid() {
        if (jcGrid.isSelected() == true) {
            table.setGridOn(true);
            table.setGridColor(jbCol.getBackground());
            table.repaint();

        } else {
            table.setGridOn(false);
            table.repaint();
        }
    }

    /**
     * Errors while recolouring are ignored, and in that case iPrevRow is left unchanged.
     */
    public void tableDefaultSelect(int iRow) {
        try {
            table.setRowBackground(-1, cNSE);
            table.setRowBackground(iSelectedRow, cSelectedRow);
            iPrevRow = iSelectedRow;
        } catch (Exception exc) {
        }
    }

    /**
     * Maps each header name to its width as a decimal string. A repeated header name keeps the
     * last width. On failure the map holds whatever was added before it.
     */
    public Hashtable getColumnAsHash() {
        Hashtable colmn = new Hashtable();
        try {
            String[] hName;
            hName = table.getHeader();
            for (int i = 0; i < hName.length; i++) {


                int temp = table.getColumnWidth(i);
                Integer in = new Integer(temp);
                String s = in.toString();

                colmn.put(hName[i], s);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return colmn;
    }

    /**
     * Returns a two-element Vector: index 0 is a Hashtable of column name to width string, and
     * index 1 is a Vector of names in header order.
     */
    public Vector readColumns() {
        Hashtable col = new Hashtable();
        Vector colname = new Vector();
        String fileName = null;
        try {
            col = getColumnAsHash();

            String[] hName;
            hName = table.getHeader();
            for (int i = 0; i < hName.length; i++) {
                colname.add(hName[i]);
            }



        } catch (Exception e) {
            // fall back to the column file stored next to the applet
            fileName = clntid + "columns.txt";

            URL url = null;
            String line = "";
            String columnname = "";
            String width = "";


            try {
                url = new URL(getCodeBase(), fileName);

            } catch (Exception ex) {
                System.out.println("errorcol" + ex);

            }


            try {
                InputStream in = url.openStream();

                BufferedReader br = new BufferedReader(new InputStreamReader(in));

                while ((line = br.readLine()) != null) {
                    String[] column = line.split("=");

                    col.put(column[0], column[1]);
                    colname.addElement(column[0]);

                }
            } catch (Exception ex) {
                System.out.println("errorcolum" + ex);

            }





        }
        Vector finalcol = new Vector();
        finalcol.addElement(col);
        finalcol.addElement(colname);
        return finalcol;

    }

    void colAddRemButton_actionPerformed(ActionEvent e) {

        Object[] aobj = new Object[2];
        Vector col = new Vector();
        col = readColumns();

        // Any previous dialog is disposed before a new one is built, so at most one column dialog
        // is visible, always with fresh column data.
        if (bcolumn == false) {
            t = new test(this, getCodeBase(), clntid, col, table);
            t.setSize(390, 330);
            bcolumn = true;
            t.show();
        } else {
            if (t.isShowing()) {
                t.dispose();
            }
            t = new test(this, getCodeBase(), clntid, col, table);
            t.setSize(390, 330);
            t.show();
        }
    }

    public void setOptions() {

        lOptions.addItem("Buy Order      (F1,+)");
        lOptions.addItem("Sell Order       (F2,-)");
        lOptions.addItem("AMBuyOrder  Ctrl+F1");
        lOptions.addItem("AMSellOrder  Ctrl+F2");
        lOptions.addItem("Order Book        F3");
        lOptions.addItem("Trade Book        F8");
        lOptions.addItem("Add Scrip           F4");
        lOptions.addItem("Del Scrip          DEL");
        lOptions.addItem("IDayGraph        F10");
        lOptions.addItem("Position             F12");
        lOptions.addItem("Holding               F9");
        lOptions.addItem("RMS Limits         F11");
        lOptions.addItem("RMSSubLimits  Ctrl+R");
        lOptions.addItem("SpreadOrdRep Ctrl+S");

    }

    void colorButton_actionPerformed(ActionEvent e) {
        shortcut_action();
    }

    void AllocateFunds() {

        try {
            Object[] oObj = new Object[1];
            oObj[0] = clntid;
            win.call("AllocateFund", oObj);
        } catch (JSException JSE) {
        }

    }

    /**
     * destroy() failures are swallowed so that SessionExp is still called. The argument array
     * holds a single null.
     */
    void Logout_Performed(ActionEvent ae) {

        try {
            Object[] oObject = new Object[1];
            try {
                destroy();
            } catch (Exception ie) {
            }
            win.call("SessionExp", oObject);
        } catch (Exception ie) {
            ie.printStackTrace();

        }

    }

    void getExchangesEnabled() {
        try {
            // A missing parameter makes StringTokenizer throw, leaving the list empty. Consecutive
            // separators are skipped, so "A||B" yields A and B.
            StringTokenizer sTokens = new StringTokenizer(
                    getParameter("EXCHANGES"), "|");    // Get the Exch from Params
            while (sTokens.hasMoreTokens()) {
                oExchanges.add(sTokens.nextToken());
            }
        } catch (Exception ex) {
        }
    }

    void getProductsEnabled() {
        try {
            // Same parsing as EXCHANGES: '|'-separated, with empty tokens skipped and a missing
            // parameter ignored.
            StringTokenizer sTokens = new StringTokenizer(
                    getParameter("PRODUCTS"), "|");


            while (sTokens.hasMoreTokens()) {
                oProducts.add(sTokens.nextToken());
            }
        } catch (Exception ex) {
        }
    }

    void getOrderTypeEnabled() {
        try {
            // Same parsing as EXCHANGES, but a missing parameter is logged.
            StringTokenizer sTokens = new StringTokenizer(
                    getParameter("ORDERTYPE"), "|");

            while (sTokens.hasMoreTokens()) {
                oOrderType.add(sTokens.nextToken());
            }
        } catch (Exception ex) {
            System.out.println("Exception in getOrderTypeEnabled:QuoteApplet:" + ex);
        }
    }

    public void log_actionPerformed(ActionEvent e) {

        // The first call creates the window. Later calls replace it, disposing the old one if
        // still visible.
        if (!bLog) {
            log = new LogWindow(this, sLog);
            log.show();
            bLog = true;
        } else {

            if (log.isShowing()) {
                log.dispose();
            }
            log = new LogWindow(this, sLog);

            log.show();
        }
    }

    /**
     * Returns null if the URL or connection cannot be built. Callers then fail on getOutputStream
     * inside their own try.
     */
    private URLConnection getServletConnectionToSave() throws MalformedURLException, IOException {

        URLConnection con = null;

        try {
            URL ul =
                    new URL(oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul, "SaveRowSettingsIntermediet");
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

    private URLConnection getServletConnectionToSaveGridEtc() throws MalformedURLException, IOException {

        URLConnection con = null;

        try {
            URL ul =
                    new URL(oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul, "NESTSetMwSettings");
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

    public void refreshPortfolio() {
        refreshMarketWatch();
    }

    private URLConnection getServletConnectionToDel() throws MalformedURLException, IOException {

        URLConnection con = null;

        try {
            URL ul =
                    new URL(oBundleClnt.getString("ServletPath"));
            URL urlServlet = new URL(ul, "NESTDelScripApplet");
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
     * The refresh and session check run before the grid settings are sent. A failure in
     * SaveGridSize is logged and not rethrown.
     */
    public void saveSetting() {
        callRef();
        SessionCheck();
        try {
            SaveGridSize();
        } catch (Exception e) {
            System.out.println("Error in saveSetting" + e);
            e.printStackTrace();
        }
    }

    void saveColumnWidth() {

        try {
            String[] hName = table.getHeader();
            String oFile = clntid + "columns.txt";

            Vector columnWidth = new Vector();
            // Appends the file name followed by a flat list alternating name and width, e.g.
            // ["Exchange","80","LTP","60"]. If oSetVector is null, nothing is added and the NPE is
            // only printed.
            oSetVector.add(oFile);
            for (int i = 0; i < hName.length; i++) {
                columnWidth.add(hName[i]);
                int temp = table.getColumnWidth(i);
                Integer in = new Integer(temp);
                String s = in.toString();

                columnWidth.add(s);
            }
            oSetVector.add(columnWidth);

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    void SaveGridSize() {
        int size = table.iRowHeight;
        String sGridColor = null;
        String sBGColor = null;
        String sIsGridOnOff = "0";
        String sBgcolor = "0";
        Vector vOutputToServlet = new Vector();
        String sOutputToServlet = null;
        String successOrFailure = null;
        if (table.isGridOn()) {
            sIsGridOnOff = "1";
        }

        if (table.cellBGColor) {
            sBgcolor = "1";
        }

        // This is outside the try, so a null grid colour or a missing "rowFont" throws to the
        // caller.
        sGridColor = (String.valueOf(table.getGridColor().getRed()))
                + "|" + (String.valueOf(table.getGridColor().getGreen()))
                + "|" + (String.valueOf(table.getGridColor().getBlue()));

        // The format is height,fontName,style,size,r|g|b,grid,bg. For example, height 18, Dialog
        // bold 12, blue grid, grid on and bg off gives "18,Dialog,1,12,0|0|255,1,0".
        sOutputToServlet = Integer.toString(size) + ","
                + table.getFont("rowFont").getName()
                + "," + Integer.toString(table.getFont("rowFont").getStyle())
                + "," + Integer.toString(table.getFont("rowFont").getSize())
                + "," + sGridColor + "," + sIsGridOnOff + "," + sBgcolor;
        // The servlet receives four elements: clntid, the settings string, then two nulls.
        vOutputToServlet.add(clntid);
        vOutputToServlet.add(sOutputToServlet);
        vOutputToServlet.add(null);
        vOutputToServlet.add(null);

        try {
            URLConnection urlCon = getServletConnectionToSaveGridEtc();
            OutputStream outstream = urlCon.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(outstream);
            oos.writeObject(vOutputToServlet);

            oos.flush();
            oos.close();
            InputStream instr = urlCon.getInputStream();
            ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
            successOrFailure = (String) inputFromServlet.readObject();
            inputFromServlet.close();
            instr.close();
        } catch (Exception ex) {
            System.out.println(ex.getStackTrace());
        }
    }

    void saveColumnOrder() {
        try {
            String[] sArr;
            sArr = table.getHeader();
            // This is a different name from the "columns.txt" width file, so the two entries stay
            // apart in oSetVector.
            String oFileToWrite = clntid + "Column.txt";

            Vector oColumn = new Vector();

            for (int i = 0; i < sArr.length; i++) {
                oColumn.add(sArr[i]);
            }

            oSetVector.add(oFileToWrite);
            oSetVector.add(oColumn);

        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    void saveRowOrder() {
        String oResult = "";
        int iRowCount = table.getRowCount();

        Vector oRowSet = new Vector();
        try {

            oRowSet.add(clntid);
            oRowSet.add(lPortfolios.getSelectedItem());

            Vector oRows = new Vector();
            // Rows are inserted at index 0, so the list goes out in reverse of the displayed
            // order: displayed A, B, C is sent as C, B, A.
            for (int iInd = 0; iInd < iRowCount; iInd++) {

                Vector oTemp = new Vector();

                // exchange, scrip number and scrip name are sent for each row
                CScripInfo cScripinfo =
                        (CScripInfo) oScripMap.get(
                        table.getCell(
                        table.getRowIndex(iInd),
                        ((Integer) oColumns.get("TradeSymbol")).intValue()));

                oTemp.add(cScripinfo.oExchange);
                oTemp.add(cScripinfo.oScripNo);
                oTemp.add(cScripinfo.oScripName);
                oRows.add(0, oTemp);
            }

            oRowSet.add(oRows);
        } catch (Exception ex) {
            System.out.println("Error at row saving");
        }


        // This still runs when row collection failed, so a partial set can be sent. A null
        // connection fails here and is caught.
        try {
            URLConnection urlCon = getServletConnectionToSave();
            OutputStream outstream = urlCon.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(outstream);
            oos.writeObject(oRowSet);

            oos.flush();
            oos.close();

            // The payload stream must be closed before the reply is read. Reading the reply
            // completes the exchange, and the reply must be a serialized String.
            InputStream instr = urlCon.getInputStream();
            ObjectInputStream inputFromServlet = new ObjectInputStream(instr);
            oResult = (String) inputFromServlet.readObject();
            inputFromServlet.close();
            instr.close();
        } catch (Exception ex) {
            System.out.println("exec-qa" + ex);
            oResult = " Error  while  Saving                      " + ex;

        }
    }

    public void shortcut_action() {
        // Same single-instance pattern as the column dialog: a visible colour dialog is closed
        // before a new one opens.
        if (!bColour) {
            colorDialog = new ColorDialog(this, getCodeBase(), clntid);
            colorDialog.setSize(350, 300);
            bColour = true;

            colorDialog.show();
        } else {
            if (colorDialog.isShowing()) {
                colorDialog.dispose();
            }
            colorDialog = new ColorDialog(this, getCodeBase(), clntid);

            colorDialog.setSize(350, 300);

            colorDialog.show();
        }
    }

    public void UpdateTable() {
        System.out.println("Coming in Update Table");
        System.out.println("in Update Table --->" + sColumnList.length);
        Vector oVecColumns = new Vector();
        String[] as;
        try {
            // The entries are "name=width" and only the name is kept. The first null entry (unused
            // slots of the 24-element array) throws and stops the loop, so only the leading
            // entries become headers. For example, "Exchange=80", "LTP=60", null gives
            // {"Exchange","LTP"}.
            for (int i = 0; i < sColumnList.length; i++) {
                try {
                    String[] column = sColumnList[i].split("\\=");
                    oVecColumns.add(column[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // stop at the first unusable entry
                    break;
                }
            }
            as = new String[oVecColumns.size()];
            for (int iInd = 0; iInd < oVecColumns.size(); iInd++) {
                as[iInd] = (String) oVecColumns.get(iInd);
            }
        } catch (Exception e) {
            System.out.println(e.toString());

            as = new String[sMasterColumnList.length];
            as = sMasterColumnList;
        }


        // ColumnCount is updated even if setHeader then fails, which is silently ignored.
        ColumnCount = as.length;
        try {
            table.setHeader(as);
            SetTableLookAndFeel();
        } catch (Exception e) {
        }

    }

    public Table PopulateTable() {
        System.out.println("Coming in Populate Table");
        System.out.println("The Size of the Columnlist-->" + sColumnList.length);
        Vector oVecColumns = new Vector();
        String[] as;
        try {

            // Unlike UpdateTable, a null entry here is skipped and the scan continues, so later
            // entries are still used.
            for (int i = 0; i < sColumnList.length; i++) {
                try {
                    String[] column = sColumnList[i].split("\\=");
                    oVecColumns.add(column[0]);
                } catch (Exception ex) {
                    System.out.println("Initialized to 24 but Removed some" + ex.toString());
                }
            }
            as = new String[oVecColumns.size()];
            for (int iInd = 0; iInd < oVecColumns.size(); iInd++) {
                as[iInd] = (String) oVecColumns.get(iInd);
            }
        } catch (Exception e) {
            System.out.println(e.toString() + " Column file not found ");
            as = new String[sMasterColumnList.length];
            as = sMasterColumnList;
        }

        ColumnCount = as.length;

        // The table is sized from ColumnCount before the header is applied, so both must come from
        // the same array.
        table = new MWTable(ColumnCount, this);
        table.addTableListener(this);

        table.setFont("rowFont", fRowFont);
        table.setBackground(new Color(214, 214, 206));
        table.setSelectionMode(1);
        table.setSelectionBackground(cSelectedRow);
        table.setSelectionForeground(Color.blue);
        // The width is the applet width minus 6 and the height is TABLEHEIGHT minus 100. For
        // example, TABLEHEIGHT 500 gives 400. A missing TABLEHEIGHT throws NumberFormatException,
        // which is not caught here.
        table.setPreferredSize(this.getSize().width - 6,
                new Integer(getParameter("TABLEHEIGHT")).intValue() - 100);

        try {
            table.setHeader(as);
            SetTableLookAndFeel();
        } catch (Exception e) {
        }

        return table;
    }

    public void PopMboMbpFrame() {

        if (!bIsMboMbpShowing) {
            PopExchangeMboMbpFrame(table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString());
        }
    }

    public void PopMboMbpFrame(boolean control) {
        // controlFlag is static, so this setting is shared by every applet instance in the JVM.
        this.controlFlag = control;
        // Does nothing while the MBO/MBP frame is already showing.
        if (!bIsMboMbpShowing) {
            PopExchangeMboMbpFrame(table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString());
        }
    }

    public void PopMbaFrame() {
        if (!bIsMbaShowing) {

            // MBA is offered only for the CDS exchange, compared case-insensitively. Other rows
            // get a warning kept on top.
            if (!table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString().equalsIgnoreCase("CDS")) {
                System.out.println("OTHER THAN CDS");
                warningDialog waring = new warningDialog(this, " Please Select CDS script to View MBA ");
                waring.setAlwaysOnTop(true);
                waring.setVisible(true);
            } else {
                PopExchangeMbaFrame(table.getCell(iSelectedRow, ((Integer) oColumns.get("Exchange"))).toString());

            }

        }

    }
}
