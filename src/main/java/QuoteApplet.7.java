import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.classes.CSensexInfo;
import com.cyvitia.mw.classes.CTouchLineInfo;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.Color;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class QuoteApplet extends Applet
        implements ItemListener, TableListener {

    /**
     * Keyed by scrip number concatenated with exchange, holding the CScripInfo for that scrip;
     * every lookup in updateRow builds the key the same way.
     */
    public Hashtable oQuoteMap;
    SimpleDateFormat sdf;
    private TextArea txtLogs;
    NumberFormat NumFormat;
    NumberFormat NumFormat1;


    int rowIndex;
    Color cUp;
    Color cDown;
    Color cUnchanged;

    public JLabel lblStatus;
    MWTable table;

    /**
     * Maps a column name to its Integer column index; a missing name means the column is not
     * shown, so every optional cell write first checks for null.
     */
    public Hashtable oColumns;

    OrderBookWindow obWin;

    JLabel lblNSE;
    JLabel lblNSEchange;
    JLabel jlImage2;

    public JButton jbFont;


    public LogWindow log = null;

    String sLog;
    String sLogMessage;
    boolean bLog_Thread_Show = false;
    int iDuration = 3;
    Log_Thread oLogThread;
    ToolTip oToolTip;

    int iPrevCloseIndex = 0;
    int iPrevNSEIndex = 0;

    /**
     * Zero means no Nifty close has been captured yet; the first non-zero value is kept.
     */
    public int Iniftycloseval = 0;

    public Color cNSE;
    public Color cPrevUp;
    public Color cPrevDown;
    public Color cFontGold;

    Color cIndexUp;
    Color cIndexDown;
    ImageIcon iiUp;
    ImageIcon iiDown;


    public int iPrevRow;
    CTouchLineInfo oTouchLine;
    CSensexInfo oSensex;
    boolean bLogPopup = true;

    /**
     * One Vector of Colors per table row, indexed by row. Slots: 0 BuyQty, 1 BuyRate, 2 SellQty, 3
     * SellRate, 4 LTRate, 5 %Change, 6 LTQty. Each row's Vector must already hold these slots
     * before updateRow runs, or setElementAt throws.
     */
    Vector oRowForColor = new Vector();

    /**
     * Writes one touchline into table row rowIndex. For each tick field it first reads the old
     * cell text, compares it with the new value to pick an up or down color, and only then
     * overwrites the cell. Reversing that order would compare the value with itself.
     */
    public void updateRow(CTouchLineInfo ctouchlineinfo) {


        // Runs outside the try, so a scrip missing from oQuoteMap throws out of updateRow before
        // any cell or color is written. With shPrecision 2, a rate of 12.5 is shown as 12.50.
        NumFormat1.setMaximumFractionDigits(
                ((CScripInfo) oQuoteMap.get(ctouchlineinfo.oScripNo
                        + ctouchlineinfo.oExchange)).shPrecision);
        NumFormat1.setMinimumFractionDigits(
                ((CScripInfo) oQuoteMap.get(ctouchlineinfo.oScripNo
                        + ctouchlineinfo.oExchange)).shPrecision);

        try {
            // Every indicator value gives cUnchanged here; the up and down colors come per field
            // through oRowForColor.
            if (ctouchlineinfo.bNetChgInd > 0) {

                switch (ctouchlineinfo.bNetChgInd) {
                    case 43: // '+'
                        table.setRowForeground(rowIndex, cUnchanged);
                        break;

                    case 45: // '-'
                        table.setRowForeground(rowIndex, cUnchanged);
                        break;

                    case 32: // ' '
                    default:
                        table.setRowForeground(rowIndex, cUnchanged);
                        break;
                }
            }

            // Enter data in the JTable Row
            table.setCell(rowIndex, ((Integer) oColumns.get("TradeSymbol")).intValue(), ((CScripInfo)
                    oQuoteMap.get(ctouchlineinfo.oScripNo + ctouchlineinfo.oExchange)).sTradingSym);

            if (oColumns.get("ScripName") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("ScripName")).intValue(),
                        ((CScripInfo) oQuoteMap.get(ctouchlineinfo.oScripNo + ctouchlineinfo.oExchange)).oScripName);
            }

            if (oColumns.get("Exchange") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("Exchange")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("Exchange")).intValue()));
            }

            if (oColumns.get("Instrument") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("Instrument")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("Instrument")).intValue()));
            }

            if (oColumns.get("ExpiryDate") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("ExpiryDate")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("ExpiryDate")).intValue()));
            }

            if (oColumns.get("Symbol") != null)
            {
                table.setCell(rowIndex, ((Integer) oColumns.get("Symbol")).intValue(),
                        table.getCell(rowIndex, ((Integer) oColumns.get("Symbol")).intValue()));
            }

            if (oColumns.get("Instrument") != null)
            {
                // Checking for Futures
                if (((String) table.getCell(rowIndex,
                        ((Integer) oColumns.get("Instrument")).intValue())).startsWith("FUT")) {
                    if (oColumns.get("StrikePrice") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("StrikePrice")).intValue(),
                                " --      ");
                    }

                    if (oColumns.get("Option") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("Option")).intValue(),
                                " --      ");
                    }

                } else {
                    if (oColumns.get("StrikePrice") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("StrikePrice")).intValue(),
                                table.getCell(rowIndex, ((Integer) oColumns.get("StrikePrice")).intValue()));
                    }

                    if (oColumns.get("Option") != null)
                    {
                        table.setCell(rowIndex, ((Integer) oColumns.get("Option")).intValue(),
                                table.getCell(rowIndex, ((Integer) oColumns.get("Option")).intValue()));
                    }
                }
            }

            // Each field has its own try, so a bad number in one cell only skips that field and
            // the rest of the row still updates.
            try {

                if (oColumns.get("BuyQty") != null)
                {
                    // A negative quantity means no new value was sent, and the cell is left as it
                    // is.
                    if (ctouchlineinfo.iBuyQty > -1) {
                        String sBuyQty = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("BuyQty")).intValue());
                        // An empty cell (first fill) sets no color.
                        if (sBuyQty.length() > 0) {
                            // The comparison is strict both ways, so an equal quantity leaves slot
                            // 0 as it was. SellQty and LTQty use >= instead, so equal counts as up
                            // there.
                            if (ctouchlineinfo.iBuyQty > Integer.parseInt(sBuyQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 0);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else if (ctouchlineinfo.iBuyQty < Integer.parseInt(sBuyQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 0);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("BuyQty")).intValue(), String.valueOf(ctouchlineinfo.iBuyQty));
                    }
                }

            } catch (Exception e) {
                System.out.println("exception in buy qty-->" + e);
            }

            try {
                if (oColumns.get("BuyRate") != null) {
                    // Integer.MIN_VALUE marks a rate that was not sent; only values above it are
                    // applied.
                    if (ctouchlineinfo.iBuyRate > (float) -2147483648) {
                        String sBuyRate = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("BuyRate")).intValue());
                        // A cell showing "ATO" would make Double.parseDouble throw, so it is not
                        // compared.
                        if (sBuyRate.length() > 0 && !sBuyRate.equals("ATO")) {
                            // An equal rate counts as up.
                            if (ctouchlineinfo.iBuyRate >= Double.parseDouble(sBuyRate)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 1);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 1);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        // -2147483646 marks an "ATO" rate
                        if (ctouchlineinfo.iBuyRate == (double) -2147483646) {
                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("BuyRate")).intValue(), "ATO");

                        } else {

                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("BuyRate")).intValue(), String.valueOf(NumFormat1.format(ctouchlineinfo.iBuyRate)));
                        }

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in buy rate-->" + e);
            }

            try {
                if (oColumns.get("SellRate") != null) {
                    if (ctouchlineinfo.iSellRate > (float) -2147483648) {
                        String sSellRate = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("SellRate")).intValue());
                        if (sSellRate.length() > 0 && !sSellRate.equals("ATO")) {
                            if (ctouchlineinfo.iSellRate >= Double.parseDouble(sSellRate)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 3);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 3);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        if (ctouchlineinfo.iSellRate == (double) -2147483646) {
                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("SellRate")).intValue(), "ATO");
                        } else {

                            table.setCell(rowIndex, ((Integer) oColumns.get
                                    ("SellRate")).intValue(), String.valueOf(NumFormat1.format(ctouchlineinfo.iSellRate)));
                        }

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in sell rate-->" + e);
            }

            try {
                if (oColumns.get("SellQty") != null)
                {
                    if (ctouchlineinfo.iSellQty > -1) {
                        String sSellQty = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("SellQty")).intValue());
                        if (sSellQty.length() > 0) {
                            if (ctouchlineinfo.iSellQty >= Integer.parseInt(sSellQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 2);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 2);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }

                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("SellQty")).intValue(), String.valueOf(ctouchlineinfo.iSellQty));

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in sell qty-->" + e);
            }

            //LT RATE
            try {
                if (oColumns.get("LTRate") != null) {
                    if (ctouchlineinfo.iLTRate > (float) -2147483648) {


                        String sLTRate = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("LTRate")).intValue());
                        if (sLTRate.length() > 0) {
                            if (ctouchlineinfo.iLTRate >= Double.parseDouble(sLTRate)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 4);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 4);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }

                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("LTRate")).intValue(), String.valueOf(NumFormat1.format(ctouchlineinfo.iLTRate)));

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in lt rate-->" + e);
            }

            if (oColumns.get("LTTime") != null)
            {
                // lFeedTime is in seconds; the L suffix keeps the millisecond product in long. For
                // example, 1000 s becomes 1,000,000 ms.
                if (ctouchlineinfo.lFeedTime > 0) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("LTTime")).intValue(),
                            String.valueOf(sdf.format(new Date(ctouchlineinfo.lFeedTime * 1000L))));
                }
            }

            try {
                if (oColumns.get("LTQty") != null)
                {
                    if (ctouchlineinfo.iLTQty > 0) {
                        String sLTQty = (String) table.getCell(rowIndex,
                                ((Integer) oColumns.get("LTQty")).intValue());
                        if (sLTQty.length() > 0) {
                            if (ctouchlineinfo.iLTQty >= Integer.parseInt(sLTQty)) {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cUp, 6);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            } else {
                                Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                oVec.setElementAt(cDown, 6);
                                oRowForColor.setElementAt(oVec, rowIndex);
                                oVec = null;
                            }
                        }
                        table.setCell(rowIndex, ((Integer) oColumns.get
                                ("LTQty")).intValue(), String.valueOf(ctouchlineinfo.iLTQty));

                    }
                }
            } catch (Exception e) {
                System.out.println("exception in Lt qty-->" + e);
            }

            if (oColumns.get("Volume") != null)
            {
                if (ctouchlineinfo.iCumTrade > 0) {
                    table.setCell(rowIndex, ((Integer) oColumns.get
                            ("Volume")).intValue(), String.valueOf(ctouchlineinfo.iCumTrade));
                }
            }

            // For Net Change
            if (ctouchlineinfo.oExchange != null || ctouchlineinfo.oExchange.compareTo("BSE") != 0) {
                if (ctouchlineinfo.iNetChange != (float) -2147483648) {
                    if (oColumns.get("%Change") != null) {
                        String PerChange =
                                String.valueOf(NumFormat.format((ctouchlineinfo.iNetChange / 100.0)));
                        table.setCell(rowIndex, ((Integer) oColumns.get("%Change")).intValue(), PerChange);
                    }

                    if (oColumns.get("CloseRate") != null) {
                        if (oTouchLine.iCloseRate != (float) -2147483648) {
                            table.setCell(rowIndex, ((Integer) oColumns.get("CloseRate")).intValue(),
                                    String.valueOf(NumFormat1.format(ctouchlineinfo.iCloseRate)));
                        }
                    }
                } else {
                    if (ctouchlineinfo.iCloseRate > (float) -2147483648) {
                        if (oColumns.get("%Change") != null) {
                            // A zero close would divide by zero, so the percent change is written
                            // as "0.00" instead.
                            if (ctouchlineinfo.iCloseRate != 0) {
                                if (isNumber(ctouchlineinfo.iLTRate) && isNumber(ctouchlineinfo.iCloseRate) &&
                                        ctouchlineinfo.iCloseRate > (float) -2147483648 &&
                                        ctouchlineinfo.iLTRate > (float) -2147483648) {
                                    // Percent change from last traded and close. For example, LT
                                    // 105 and close 100 give (105 - 100) * 100 / 100 = 5.
                                    String PerChange =
                                            String.valueOf(NumFormat.format
                                                    ((float) (ctouchlineinfo.iLTRate - ctouchlineinfo.iCloseRate) * 100 / (float) ctouchlineinfo.iCloseRate));

                                    // The color is decided from the formatted text, so zero counts
                                    // as up.
                                    if (Float.parseFloat(PerChange) >= 0) {

                                        Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                        oVec.setElementAt(cUp, 5);
                                        oRowForColor.setElementAt(oVec, rowIndex);
                                        oVec = null;
                                    } else if (Float.parseFloat(PerChange) < 0) {

                                        Vector oVec = (Vector) oRowForColor.get(rowIndex);
                                        oVec.setElementAt(cDown, 5);
                                        oRowForColor.setElementAt(oVec, rowIndex);
                                        oVec = null;
                                    }


                                    table.setCell(rowIndex,
                                            ((Integer) oColumns.get("%Change")).intValue(),
                                            PerChange);
                                }
                            } else {

                                String PerChange = "0.00";
                                table.setCell(rowIndex, ((Integer) oColumns.get("%Change")).intValue(), PerChange);
                            }
                        }
                        if (oColumns.get("CloseRate") != null) {

                            table.setCell(rowIndex, ((Integer) oColumns.get("CloseRate")).intValue(),
                                    String.valueOf(NumFormat1.format(ctouchlineinfo.iCloseRate)));

                        }
                    }
                }
            }

            if (oColumns.get("OpenRate") != null)
            {
                if (ctouchlineinfo.iOpenRate > (float) -2147483648) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("OpenRate")).intValue(),
                            String.valueOf(NumFormat1.format(ctouchlineinfo.iOpenRate)));
                }
            }

            if (oColumns.get("High") != null)
            {
                // An index of -1 in oColumns turns the High column off even though the key is
                // present.
                if (((Integer) oColumns.get("High")).intValue() != -1) {
                    if (ctouchlineinfo.iHiRate > (float) -2147483648) {
                        table.setCell(rowIndex, ((Integer) oColumns.get("High")).intValue(),
                                String.valueOf(ctouchlineinfo.iHiRate));
                    }
                }
            }

            if (oColumns.get("Low") != null)
            {
                if (ctouchlineinfo.iLoRate > (float) -2147483648) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("Low")).intValue(),
                            String.valueOf(ctouchlineinfo.iLoRate));
                }
            }

            if (oColumns.get("OpenInt") != null)
            {
                if (ctouchlineinfo.iOpenInterest > 0) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("OpenInt")).intValue(),
                            String.valueOf(NumFormat.format(ctouchlineinfo.iOpenInterest)));
                }
            }

            if (oColumns.get("TotalBuyQuantity") != null)
            {
                // These totals are Strings; an empty one means no update. A null one throws and
                // ends the row update through the outer catch.
                if (!ctouchlineinfo.iTotalBuyQuantity.equals("")) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("TotalBuyQuantity")).intValue(),
                            ctouchlineinfo.iTotalBuyQuantity);
                }
            }

            if (oColumns.get("TotalSellQuantity") != null)
            {
                if (!ctouchlineinfo.iTotalSellQuantity.equals("")) {
                    table.setCell(rowIndex, ((Integer) oColumns.get("TotalSellQuantity")).intValue(),
                            ctouchlineinfo.iTotalSellQuantity);
                }
            }


        } catch (Exception e) {
            System.out.println("Exception in Updating Rows >>>>>>>>" + e.toString());
            e.printStackTrace();
        }
        // Runs even when the block above stopped on an exception, so colors set before the failure
        // are still applied.
        table.setRowForegroundColor(oRowForColor);

    }

    /**
     * Re-applies colors after the color set changes. Slots holding the previous up or down Color
     * instance are swapped for the current one. The comparison is by reference (==), so only those
     * exact objects are replaced.
     */
    public void setColorChanges() {
        int iTotalRows = this.table.getRowCount();
        for (int i = 0; i < iTotalRows; i++) {
            Vector oVec = (Vector) oRowForColor.get(i);
            for (int j = 0; j < 6; j++)
                if ((Color) oVec.get(j) == cPrevUp) {
                    oVec.setElementAt(cUp, j);
                } else if ((Color) oVec.get(j) == cPrevDown) {
                    oVec.setElementAt(cDown, j);
                }
            oRowForColor.setElementAt(oVec, i);
        }
        this.table.setRowForegroundColor(oRowForColor);
        // Resets every row's background and foreground, then restores the highlight of iPrevRow,
        // which this loop would otherwise overwrite.
        for (int i = 0; i < iTotalRows; i++) {
            table.setRowBackground(i, cNSE);
            table.setRowForeground(i, cUnchanged);
        }

        jbFont.setBackground(cNSE);
        jbFont.setForeground(cUnchanged);

        tableDefaultSelect(iPrevRow);


    }

    public boolean isNumber(double i) {
        try {
            Float.valueOf("" + i);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Adds a message to the log text, pops it up as a tooltip when bLogPopup is set, refreshes an
     * open order book, and rebuilds an open log window.
     */
    public void HandleLogMessages(String message) {
        String temp = "";
        try {
            // Newest first: sLog and the text area both get the new message in front of the old
            // text.
            sLog = ">>>>>>" + message + "\n\n" + sLog;
            temp = txtLogs.getText();
            txtLogs.setForeground(setColor(getParameter("INDEXPANELBKGCOL")));
            txtLogs.setText(" >>>>>>> " + message + temp);


            if (bLogPopup) {
                try {

                    String sSub = null;
                    int iInd = 95;
                    sLogMessage = "";
                    // Split the message into 96-character pieces joined by "^%$" for the popup
                    while (message.length() > iInd) {
                        // Taking iInd + 1 characters makes pieces of 96. A 200-character message
                        // becomes 96, 96 and 8.
                        sSub = message.substring(0, iInd + 1);
                        sLogMessage = sLogMessage + sSub + "^%$";
                        message = message.substring(iInd + 1);
                    }
                    sLogMessage = sLogMessage + message;

                    // This is only empty when the message itself was empty; the whole log is shown
                    // then.
                    if (sLogMessage.equals("")) {
                        sLogMessage = sLog;
                    }
                    iDuration = 3;
                    oToolTip.showLog();
                    System.out.println(bLog_Thread_Show);
                    // The flag is set before start, so later messages reuse the running Log_Thread
                    // instead of starting another.
                    if (!bLog_Thread_Show) {
                        bLog_Thread_Show = true;
                        oLogThread = new Log_Thread(this);
                        oLogThread.start();
                    }
                } catch (Exception e) {
                    System.out.println(e + "--->>>>");
                    e.printStackTrace();

                }
            }
            try {
                // Failures here, including a null obWin, are ignored so logging goes on.
                if (obWin.isShowing()) {
                    obWin.submitPerformed();
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
        try {
            // log starts null, so until a LogWindow exists this throws and is caught. An open
            // window is replaced by one built from the updated sLog.
            if (log.isShowing()) {
                log.dispose();
                log = new LogWindow(this, sLog);
                log.show();
            }
        } catch (Exception e) {
            System.out.println("logwin" + e);
        }

    }

    /**
     * Only the "S&P CNX Nifty" index updates the header labels; any index message sets the status
     * text.
     */
    public void ProcessSensexInfo(CSensexInfo oSensexInfo) {
        oSensex = oSensexInfo;
        if (oSensex.oName.equals("S&P CNX Nifty")) {
            // The first close seen is kept for the whole session, and the change below is always
            // measured against it, not against later close values.
            if (Iniftycloseval == 0) {
                Iniftycloseval = oSensexInfo.iCloseIndex;
            }
            // Zero or negative fields are replaced with the last positive value seen. This changes
            // the passed-in object too.
            if (oSensex.iCloseIndex > 0) {
                iPrevCloseIndex = oSensex.iCloseIndex;
            } else {
                oSensex.iCloseIndex = iPrevCloseIndex;
            }

            if (oSensex.iValue > 0) {
                iPrevNSEIndex = oSensex.iValue;
            } else {
                oSensex.iValue = iPrevNSEIndex;
            }

            // Index values are in hundredths. A value of 523450 against a close of 520000 gives a
            // change of 34.5.
            float fNseChange = ((float) oSensex.iValue - Iniftycloseval) / 100f;
            if (fNseChange > 0.0) {
                lblNSE.setForeground(cIndexUp);
                lblNSEchange.setForeground(cIndexUp);
                lblNSEchange.setText("(+" + fNseChange + ")");
                jlImage2.setIcon(iiUp);
            } else if (fNseChange == 0.0) {
                lblNSE.setForeground(cFontGold);
                lblNSEchange.setForeground(cFontGold);
                lblNSEchange.setText("(" + fNseChange + ")");
                jlImage2.setIcon(iiUp);
            } else {
                lblNSE.setForeground(cIndexDown);
                lblNSEchange.setForeground(cIndexDown);
                lblNSEchange.setText("(" + fNseChange + ")");
                jlImage2.setIcon(iiDown);
            }

            lblNSE.setText((new StringBuilder()).append(" ").append(oSensex.iValue / 100f).toString());
        }
        lblStatus.setText("Receiving data from the server...");
    }

}
