import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Applet that shows the market watch table and forwards order, graph and funds actions to the
 * hosting page through JSObject. Table lookups go through oColumns, which maps header name to
 * column index.
 */
public class QuoteApplet extends Applet implements ItemListener, TableListener {

    String MWServerIp;
    int port;
    MWTable  table;
    public String clntid;
    String sPortfolio, host;
    public HandleMessageThread tClientThread;
    JSObject win;
    public Hashtable oMWWatch, oColumns, oScripMap;
    public JComboBox lPortfolios;
    public int iSelectedRow;
    Color cGridCol;
    Font fTableHeader;
    JCheckBox jcGrid = new JCheckBox("Grid Lines");
    OrderFrame nseSellFrame;
    OrderFrame nseBuyFrame;
    boolean bBgColorOn = false;
    String[] sColumnList = new String[24];

    public void sellOrderWindow(boolean oOtype) {
        SessionCheck();
        CScripInfo oScripinfo = null;
        try {
            oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
        } catch (Exception e) {
        }

        // Every branch below reads the scrip looked up above. If the lookup throws, that exception
        // is dropped and oScripinfo stays null.
        if (oScripinfo.oSymbol != null && oScripinfo.oSymbol.startsWith("UND")) {
            warningDialog warning = new warningDialog(this, "Place Order Not allowed for " + oScripinfo.oSymbol + "   Contracts");
            warning.show();
        } else if (oScripinfo.sGI.equalsIgnoreCase("GI")) {
            warningDialog warning = new warningDialog(this, "Cannot Place Orders for Global Index Contracts");
            warning.show();
        } else if (!oScripinfo.sContract_Id.equals("SP")) {
            callRef();
            try {
                // Slot layout read by OrderFrame: 0 exchange, 1 name, 2 series, 3 scrip number, 4
                // last traded rate, 5 side, 6 to 11 derivative fields, 12 display name, 13 trading
                // symbol, 14 order type flag, 15 precision.
                Object obj[] = new Object[16];
                oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
                String sName = oScripinfo.oScripName;
                String sSeries = "";
                // Scrip names have the form "name--series". For "ABC--EQ", sName becomes "ABC" and
                // sSeries becomes "EQ". NFO, NCDEX, CDS, NMCE and ICEX scrips keep an empty
                // series. A name without "--" makes substring throw, and the outer catch then
                // opens no window.
                if (!oScripinfo.oExchange.equals("NFO") && !oScripinfo.oExchange.equals("NCDEX")
                        && !oScripinfo.oExchange.equals("CDS") && !oScripinfo.oExchange.equals("NMCE")
                        && !oScripinfo.oExchange.equals("ICEX")) {
                    // Scrip name is "name--series"
                    sName = sName.substring(0, sName.indexOf("--"));
                    // The series ends at the trimmed length of the full name, so trailing spaces
                    // after the series are dropped.
                    sSeries = oScripinfo.oScripName.substring(oScripinfo.oScripName.indexOf("--") + 2, oScripinfo.oScripName.trim().length());
                } else {
                    sName = sName.substring(0, sName.indexOf("--"));
                }

                obj[0] = oScripinfo.oExchange;
                obj[1] = sName;
                obj[2] = sSeries;
                obj[3] = oScripinfo.oScripNo;
                obj[4] = "" + (String) table.getCell(iSelectedRow, ((Integer) oColumns.get("LTRate")).intValue());
                obj[5] = "Sell";
                // Slots 6 to 11 are filled only for the derivative exchanges; for any other
                // exchange they stay null.
                if (obj[0].equals("NFO") || obj[0].equals("NCDEX") || obj[0].equals("CDS")
                        || obj[0].equals("NMCE") || obj[0].equals("ICEX")) {
                    obj[6] = oScripinfo.oSymbol;
                    obj[7] = getExpDate(oScripinfo.iExpiryDate, oScripinfo.oExchange).toString();
                    obj[8] = oScripinfo.sOptionType;
                    // The strike is held in hundredths, so 250000 becomes "2500.0".
                    obj[9] = String.valueOf(oScripinfo.iStrikePrice / 100.0F);
                    obj[10] = String.valueOf(oScripinfo.iExpiryDate);
                    obj[11] = String.valueOf(oScripinfo.iBoardLotQty);
                }
                // Cash scrips pass the full "name--series" string as the display name; derivatives
                // pass the bare name.
                if (!oScripinfo.oExchange.equals("NFO") && !oScripinfo.oExchange.equals("NCDEX")
                        && !oScripinfo.oExchange.equals("CDS") && !oScripinfo.oExchange.equals("NMCE")
                        && !oScripinfo.oExchange.equals("ICEX")) {
                    obj[12] = oScripinfo.oScripName;
                } else {
                    obj[12] = sName;
                }
                obj[13] = oScripinfo.sTradingSym;
                obj[14] = new Boolean(oOtype);
                Short sObj = new Short(oScripinfo.shPrecision);
                obj[15] = sObj;

                String sType = "S";
                String sMtouchLine = "";
                // A BuyRate cell showing "ATO" has no numeric rate, so the sell window is seeded
                // with "0".
                if (table.getCell(iSelectedRow, (Integer) oColumns.get("BuyRate")).equals("ATO")) {
                    sMtouchLine = "0";
                } else {
                    sMtouchLine = (String) table.getCell(iSelectedRow, (Integer) oColumns.get("BuyRate"));
                }

                // nseBuyFrame may still be null here. Any exception is ignored so that the sell
                // window still opens.
                try {
                    if (nseBuyFrame.isShowing()) {
                        nseBuyFrame.dispose();
                    }
                } catch (Exception ex) {
                }
                // This replaces the reference to any earlier sell window; that earlier window is
                // not disposed here.
                nseSellFrame = new OrderFrame(this, sType, sMtouchLine, obj, oOtype);
                nseSellFrame.jtTotalQty.requestFocusInWindow();
                // The buy window is closed before the sell window is shown, so only one order
                // window is visible.
                if (nseBuyFrame != null && nseBuyFrame.isShowing()) {
                    nseBuyFrame.dispose();
                }
                nseSellFrame.show();
            } catch (Exception e) {
                System.out.println("exception1" + e);
            }
        } else {
            // Orders for SP contracts are placed by the page
            Object obj[] = new Object[3];
            System.out.println("Coming into CDS Scripts");
            // The page receives "scripNo|tradingSym" plus the exchange and side "S".
            obj[0] = oScripinfo.oScripNo + "|" + oScripinfo.sTradingSym;
            obj[1] = oScripinfo.oExchange;
            obj[2] = "S";
            try {
                // A missing page function is silently ignored. The same holds for every win.call
                // below.
                win.call("SPOrder", obj);
            } catch (JSException j) {
            }
        }
    }

    public void RMSSublimits() {
        Object obj[] = new Object[1];
        try {
            win.call("rmssublmts", obj);
        } catch (JSException j) {
        }
    }

    public void showGraph() {
        Object obj[] = new Object[7];
        // Only NSE scrips send a symbol to the graph. Other exchanges send "nodata" with the last
        // traded rate. If either lookup fails, the page gets "nodata" and "0".
        CScripInfo oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
        obj[0] = oScripinfo.oExchange;
        obj[1] = oScripinfo.oScripName;
        obj[2] = oScripinfo.oScripNo;
        try {
            if (obj[0].equals("NSE")) {
                obj[3] = oScripinfo.oSymbol;
                obj[4] = "";
            } else {
                obj[3] = "nodata";
                obj[4] = "" + (String) table.getCell(iSelectedRow,((Integer)oColumns.get("LTRate")).intValue());
            }
        } catch (Exception e) {
            obj[3] = "nodata";
            obj[4] = "0";
        }

        obj[5] = "Buy";
        obj[6] = "nodata";

        // This test is always true, so the page always receives a single space in slot 6.
        if (obj[6].equals("nodata")) {
            obj[6] = " ";
        }

        try {
            win.call("showGraph", obj);
        } catch (JSException j) {
        } catch (Exception e) {
        }

    }
    public void refreshMarketWatch() {
        // oMWWatch is keyed by the portfolio combo index as a string, so "0" is the first
        // portfolio.
        tClientThread.ChangeMarketWatch(oMWWatch.get(String.valueOf(lPortfolios.getSelectedIndex())).toString());
    }

    public void addScrip() {
        Object obj[] = new Object[1];

        // With no portfolios loaded, the page receives null as the portfolio.
        if (!oMWWatch.isEmpty()) {
            obj[0] = oMWWatch.get(String.valueOf(lPortfolios.getSelectedIndex())).toString();
        }
        try {
            win.call("addScrip", obj);

        } catch (JSException j) {
        }
    }

    public void payincall() {
        Object obj[] = new Object[1];
        try {
            win.call("payincall", obj);

        } catch (JSException j) {
            System.out.println(j);
        }
    }

    public void payoutcall() {
        Object obj[] = new Object[1];
        try {
            win.call("payoutcall", obj);

        } catch (JSException j) {
        }
    }

    public void fundtrancall() {
        Object obj[] = new Object[1];
        try {
            win.call("fundtran", obj);

        } catch (JSException j) {
        }
    }

    public void Holdfundcall() {
        Object obj[] = new Object[1];
        try {
            win.call("HoldFund", obj);

        } catch (JSException j) {
        }
    }

    public void RMSLimitscall() {
        Object obj[] = new Object[1];
        try {
            win.call("RMSLimits", obj);

        } catch (JSException j) {
        }
    }

    public void callRef() {
    }

    public void deleteScrip() {

        JFrame frame = null;

        Vector oDeleteScrip = null;
        // Confirmation Dialog
        Object[] options = {"Yes", "No"};
        int n = JOptionPane.showOptionDialog(frame,
                "Are you sure you want to delete selected security ?",
                "Delete Security",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);

        if (n == JOptionPane.YES_OPTION) {
            // Delete the Scrip and refresh the MarketWatch Window
            // Confirmation YES
            System.out.println("Coming in YES Option");
            try {
                oDeleteScrip = new Vector();
                String sReport = "N/A";
                // Data : ClntId,Portfolio,Segment,ScripNo

                CScripInfo oScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));

                // The server reads the entries in this order: client id, portfolio, segment, scrip
                // number.
                oDeleteScrip.add(clntid);
                oDeleteScrip.add(oMWWatch.get(String.valueOf(lPortfolios.getSelectedIndex())).toString().trim());
                // Only the exchanges listed here map to a segment code. For any other exchange the
                // vector has three entries, and the scrip number moves into the segment position.
                if (oScripinfo.oExchange.equals("NSE")) {
                    oDeleteScrip.add("nse_cm");
                } else if (oScripinfo.oExchange.equals("BSE")) {
                    oDeleteScrip.add("bse_cm");
                } else if (oScripinfo.oExchange.equals("NFO")) {
                    oDeleteScrip.add("nse_fo");
                } else if (oScripinfo.oExchange.equals("NCDEX")) {
                    oDeleteScrip.add("ncx_fo");
                } else if (oScripinfo.oExchange.equals("MCX")) {
                    oDeleteScrip.add("mcx_fo");
                } else if (oScripinfo.oExchange.equals("CDS")) {
                    oDeleteScrip.add("cde_fo");
                }else if (oScripinfo.oExchange.equals("NMCE")) {
                    oDeleteScrip.add("nmc_fo");
                }else if (oScripinfo.oExchange.equals("ICEX")) {
                    oDeleteScrip.add("icx_fo");
                }
                oDeleteScrip.add(oScripinfo.oScripNo);

                try {
                    URLConnection aConn = getServletConnectionToDel();
                    OutputStream cOut = aConn.getOutputStream();
                    ObjectOutputStream outStream = new ObjectOutputStream(cOut);
                    System.out.println("The Size of Del vector is -->" + oDeleteScrip.size());
                    outStream.writeObject(oDeleteScrip);
                    // The request body is written and closed before getInputStream, which sends
                    // the request and waits for the reply.
                    outStream.flush();
                    outStream.close();
                    InputStream instr = aConn.getInputStream();
                    // The reply is expected to be a single String. Any other class in the stream
                    // raises InvalidClassException, which is logged, and the list is not
                    // refreshed.
                    ObjectInputStream inputFromServlet = new ObjectInputStream(instr) {
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            if (!String.class.getName().equals(desc.getName())) {
                                throw new InvalidClassException(desc.getName(), "Unexpected class in response");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    sReport = (String) inputFromServlet.readObject();
                    inputFromServlet.close();
                    instr.close();
                    // Only the exact reply "SUCCESS" reloads the market watch.
                    if (sReport.equals("SUCCESS")) {
                        refreshMarketWatch();
                    }

                } catch (Exception e) {
                    System.out.println("Exception in Sending Recieving Del Script --->" + e.toString());
                }
            } catch (Exception ex) {
                System.out.println("Exception in YES Option Del Script--->" + ex.toString());
            }
        } else if (n == JOptionPane.NO_OPTION) {
            // Confirmation NO
            requestFocus();
        }
    }

    public void SetTableLookAndFeel() {
        Hashtable col = new Hashtable();
        Vector colw = new Vector();
        Vector colname = new Vector();
        String name;
        int width, numcol = 0;

        // Configured column widths, keyed by header name
        colw = readColumnWidth();
        col = (Hashtable) colw.get(0);

        // This fills oColumns, so it must run before any method looks up a column by name.
        String as[] = table.getHeader();
        for (int i1 = 0; i1 < as.length; i1++) {
            oColumns.put(as[i1], Integer.valueOf("" + i1));

            table.setHeaderBackground(i1, setColor(getParameter("HEADERBKGCOL")));
        }
        table.setForeground(Color.BLACK);
        table.setBackground(setColor (getParameter("HEADERBKGCOL")));

        // Each listed header takes its configured width, or 100 if the entry is missing or not an
        // integer. Headers not listed keep the table's default width. Numeric columns use
        // alignment 2, and prices add two decimals. Text columns use alignment 0.
        for (int t = 0; t < as.length; t++) {
            int i = t;

            String s = as[i];

            width = 10;
            if (s.equals("ScripName")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);

                } catch (Exception e) {
                    width = 100;
                }

                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

                table.setColumnAlignment(i, 0);


            } else if (s.equals("Instrument")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

            } else if (s.equals("ExpiryDate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

            } else if (s.equals("Option")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);

            } else if (s.equals("StrikePrice")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Exchange")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("BuyQty")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("BuyRate")) {
                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("SellRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("SellQty")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("CloseRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("OpenRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("LTQty")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("LTRate")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Volume")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);

                table.setColumnCollapsable(i, true);
            } else if (s.equals("%Change")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Symbol")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 0);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("LTTime")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);

                table.setColumnCollapsable(i, true);
            } else if (s.equals("High")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("Low")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("OpenInt")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
                table.setColumnCollapsable(i, true);
            } else if (s.equals("TradeSymbol")) {

                try {
                    name = (String) col.get(s);
                    width = Integer.parseInt(name);
                } catch (Exception e) {
                    width = 100;
                }
                table.setColumnWidth(i, width);
                table.setColumnAlignment(i, 0);
                table.setColumnCollapsable(i, true);
            }

        }

        table.setGridOn(jcGrid.isSelected());
        table.setGridColor(cGridCol);
        table.setFont("headerFont", fTableHeader);
        table.cellBGColor = bBgColorOn;

    }

    /**
     * Returns a two-item Vector. Item 0 is a Hashtable from header name to width string, and item
     * 1 holds the names in the order read. "LTRate=80" gives key "LTRate" and value "80".
     */
    public Vector readColumnWidth() {
        String[] column;
        Hashtable col = new Hashtable();
        Vector hname = new Vector();

        try {
            int i = 0;

            // Entries are "name=width"; stop at the first missing or malformed one
            while (i < sColumnList.length) {
                try {
                    column = sColumnList[i].split("\\=");

                    col.put(column[0], column[1]);
                    hname.add(column[0]);

                } catch (Exception ex) {
                    break;
                }
                i++;

            }
        } catch (Exception e) {
        }

        Vector colw = new Vector();
        colw.add(col);
        colw.add(hname);
        return colw;

    }
    
    public void itemStateChanged(ItemEvent itemevent) {
    }
    
    /**
     * Parses "r|g|b", so "204|204|255" gives Color(204, 204, 255). Missing parts default to 255,
     * and a null string gives white. Extra tokens are ignored.
     */
    Color setColor(String s) {

        int index = 0,i=255,n=255,p=255;
        StringTokenizer st = null;

        try {
            st = new StringTokenizer(s, "|");
            String token = null;

            while (st.hasMoreTokens()) {
                token = st.nextToken();
                // A non-numeric token stops parsing and keeps the parts already read. A value
                // outside 0 to 255 makes the Color constructor throw, because that call is outside
                // the try.
                switch (index++) {
                    case 0:
                        i = new Integer(token).intValue();
                        break;
                    case 1:
                        n = new Integer(token).intValue();
                        break;
                    case 2:
                        p = new Integer(token).intValue();
                        break;
                }
            }
        } catch (Exception e) {
        }
        return new Color(i, n,p);
    }

    public HandleMessageThread CreateNewThread() {
        // The thread is built from the current field values, so those fields must be set before
        // this call.
        HandleMessageThread h = new HandleMessageThread(this, MWServerIp, clntid, sPortfolio, host, port);
        return (h);
    }
}
