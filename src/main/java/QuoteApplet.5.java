import com.cyvitia.mw.classes.CScripInfo;
import com.cyvitia.mw.gui.Table;
import com.cyvitia.mw.gui.TableEvent;
import com.cyvitia.mw.gui.TableListener;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Applet that hosts the watch table and its selection state, and opens the depth dialog and order
 * frames for the selected row. Row arguments to the table are row indices, and these can differ
 * from on-screen positions.
 */
public class QuoteApplet extends Applet implements ItemListener, TableListener {

    public Color cSelectedRow, cNSE, cBSE;
    JSObject win;
    public HandleMessageThread tClientThread;
    public boolean bIsMboMbpShowing;
    MWTable table;
    /**
     * iPrevious is the row whose depth dialog was last opened; -1 means none has been opened yet.
     * For iPrevRow, -1 means no row is highlighted.
     */
    public int iPrevRow, iSelectedRow, iPrevious = -1, iSelect;
    public ScrollPane mwatchPane;
    public MboMbpDlg dlgMBOMBP;
    private JPanel topPanel;
    public Hashtable oScripMap, oColumns;
    public boolean bSessionFirst;
    public int iStatus;
    JCheckBox jcGrid = new JCheckBox("Grid Lines");
    JPopupMenu popup = new JPopupMenu();
    OrderFrame nseSellFrame, nseBuyFrame;

    /**
     * The header must have at least 11 entries, or the loop throws. Names are matched exactly,
     * including the leading space in " Buy WAP" and the trailing space in "Buy Price ".
     */
    public void SetMba(Table table) {
        String[] header = table.getHeader();
        table.setEnabled(false);

        // Branch order matters. Column 0 is sized by position whatever its name. Column 5 matches
        // the position test before "Sell Price" and the later name tests, so it gets width 90 and
        // no decimal count.
        for (int i = 0; i < 11; i++) {
            String headerName = header[i];
            if (i == 0) {
                table.setColumnWidth(i, 95);
            } else if (headerName.equals("Impact Cost")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);                
            } else if (headerName.equals("Buy Total Value")) {
                table.setColumnWidth(i, 110);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (headerName.equals(" Buy WAP")) {
                table.setColumnWidth(i, 70);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (headerName.equals("Cum Buy Qty")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (headerName.equals("Buy Price ")) {
                table.setColumnWidth(i, 70);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (headerName.equals("")) {
                table.setColumnWidth(i, 3);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);                
            } else if (i == 5) {
                table.setColumnWidth(i, 90);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("Sell Price")) {
                table.setColumnWidth(i, 90);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("Cum Sell Qty")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (headerName.equals("Sell WAP")) {
                table.setColumnWidth(i, 70);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (headerName.equals("Sell Total Value")) {
                table.setColumnWidth(i, 110);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (headerName.equals("Impact Cost")) {
                table.setColumnWidth(i, 95);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            }
        }
        table.setGridOn(jcGrid.isSelected());
    }

    /**
     * The header must have at least 6 entries. Column 5 is matched by position before the
     * "SellQty" and "SellRate" names are tested.
     */
    public void SetMboMbpTableLookAndFeel(Table table) {
        String[] header = table.getHeader();
        table.setEnabled(false);

        for (int i = 0; i < 6; i++) {
            String headerName = header[i];
            if (i == 0) {
                table.setColumnWidth(i, 39);
            } else if (headerName.equals("BuyQty")) {
                table.setColumnWidth(i, 51);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("BuyRate")) {
                table.setColumnWidth(i, 53);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (i == 5) {
                table.setColumnWidth(i, 53);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("SellQty")) {
                table.setColumnWidth(i, 51);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("SellRate")) {
                table.setColumnWidth(i, 51);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            }
        }
        table.setGridOn(jcGrid.isSelected());
    }

    /**
     * The header must have at least 4 entries. Columns 0 and 3 are styled by position, whatever
     * their names.
     */
    public void SetBseMboMbpTableLookAndFeel(Table table) {
        String[] header = table.getHeader();
        table.setEnabled(false);

        for (int i = 0; i < 4; i++) {
            String headerName = header[i];
            if (i == 0) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("BuyRate")) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            } else if (i == 3) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
            } else if (headerName.equals("SellRate")) {
                table.setColumnWidth(i, 74);
                table.setColumnAlignment(i, 2);
                table.setDecimalCount(i, 2);
            }
        }
        table.setGridOn(jcGrid.isSelected());
    }

    /**
     * Moves the highlight one row up or down in display order. iPrevRow holds a row index, so it
     * is turned into a position, stepped, and turned back into an index. At the top or bottom edge
     * the selection stays where it is.
     */
    public void navigation(KeyEvent k) {
        // Key code 38 is KeyEvent.VK_UP.
        if (k.getKeyCode() == 38) // Up key............
        {
            try {
                if (iPrevRow != -1) {

                    int iPos = table.getRowPosition(iPrevRow);
                    if (iPos == 0) {
                        iSelectedRow = iSelectedRow + 0;
                    } else {
                        iSelectedRow = table.getRowIndex(iPos - 1);
                    }
                    // Restores the previous row's colour by exchange. BSE uses cBSE and the other
                    // listed exchanges use cNSE. A row from an unlisted exchange keeps the
                    // selection colour.
                    if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                        table.setRowBackground(iPrevRow, cBSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    }
                    iPrevRow = iSelectedRow;
                    table.setRowBackground(iSelectedRow, cSelectedRow);
                }
            } catch (Exception Exp) {
            }
        } else if (k.getKeyCode() == 40) //Down key....
        {
            try {
                if (iPrevRow != -1) {
                    int iRowcnt = table.getRowCount();

                    int iPos = table.getRowPosition(iPrevRow);
                    if (iPos == iRowcnt - 1) {
                        iSelectedRow = iSelectedRow + 0;
                    } else {
                        iSelectedRow = table.getRowIndex(iPos + 1);
                    }
                    if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                        table.setRowBackground(iPrevRow, cBSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    }
                    iPrevRow = iSelectedRow;
                    table.setRowBackground(iSelectedRow, cSelectedRow);
                }
            } catch (Exception Exp) {
            }
        }
    }

    /**
     * Event type 3 is a right click and type 0 is a left click. Both move the highlight to the
     * clicked row. The right click also opens the context menu, and the left click closes it.
     */
    public void tableSelection(TableEvent te) {
        // right click
        if (te.getType() == 3) {
            try {
                Point mousePos = te.getMousePosition();
                // The hit test uses a point 2 pixels higher than the click. The popup is placed
                // from a fresh getMousePosition() call.
                mousePos.y = mousePos.y - 2;

                // A right click below the last row changes nothing and shows no menu.
                if (table.isSelectedRowInTable(mousePos)) {
                    Object[] objMWatchRowData = new Object[7];
                    iSelectedRow = te.getRowIndex();

                    if (iPrevRow != -1) {
                        if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                            table.setRowBackground(iPrevRow, cBSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                            table.setRowBackground(iPrevRow, cNSE);
                        }
                    }
                    iPrevRow = iSelectedRow;
                    table.setRowBackground(iSelectedRow, cSelectedRow);

                    Point mPos = te.getMousePosition();
                    popup.show(mwatchPane, mPos.x, mPos.y);
                }
            } catch (Exception exp) {
            }
        }
        // left click
        if (te.getType() == 0) {
            try {
                if (popup.isShowing()) {
                    popup.setVisible(false);
                }
                Object[] objMWatchRowData = new Object[7];
                iSelectedRow = te.getRowIndex();

                if (iPrevRow != -1) {
                    if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NSE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("BSE")) {
                        table.setRowBackground(iPrevRow, cBSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NFO")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NCDEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("CDS")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("NMCE")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    } else if (table.getCell(iPrevRow, (Integer) oColumns.get("Exchange")).equals("ICEX")) {
                        table.setRowBackground(iPrevRow, cNSE);
                    }
                }
                iPrevRow = iSelectedRow;
                table.setRowBackground(iSelectedRow, cSelectedRow);
            } catch (Exception exp) {
            }
        }

    }

    /**
     * Opens the depth dialog for the selected row. If a dialog from an earlier row is still
     * showing, it is disposed first and that row's depth feed is unsubscribed. Whenever iPrevious
     * is not -1, dlgMBOMBP is dereferenced.
     */
    public void tableClicked(TableEvent te) {
        // The row is captured on entry, and that captured row becomes iPrevious afterwards.
        iSelect = iSelectedRow;

        if (iPrevious == -1) {
            PopMboMbpFrame(true);
        } else {

            if (dlgMBOMBP.isShowing()) {

                dlgMBOMBP.dispose();
                bIsMboMbpShowing = false;
                // The unsubscribe call is chosen from the exchange of the row that opened the old
                // dialog, not the newly clicked row. Only NSE, NFO, CDS, NMCE and ICEX have a call
                // here.
                if ((table.getCell(iPrevious, (Integer) oColumns.get("Exchange")).toString()).equals("NSE")) {
                    tClientThread.UnSubNseMboMbp(dlgMBOMBP.oScripInfo.oScripNo);
                } else if ((table.getCell(iPrevious, (Integer) oColumns.get("Exchange")).toString()).equals("NFO")) {
                    tClientThread.UnSubNseFoMboMbp(dlgMBOMBP.oScripInfo.oScripNo);
                } else if ((table.getCell(iPrevious, (Integer) oColumns.get("Exchange")).toString()).equals("CDS")) {
                    tClientThread.UnSubCFoMboMbp(dlgMBOMBP.oScripInfo.oScripNo);
                } else if ((table.getCell(iPrevious, (Integer) oColumns.get("Exchange")).toString()).equals("NMCE")) {
                    tClientThread.UnSubNmceMboMbp(dlgMBOMBP.oScripInfo.oScripNo);
                } else if ((table.getCell(iPrevious, (Integer) oColumns.get("Exchange")).toString()).equals("ICEX")) {
                    tClientThread.UnSubIcxMboMbp(dlgMBOMBP.oScripInfo.oScripNo);
                }
            }
            PopMboMbpFrame(true);
        }
        iPrevious = iSelect;
    }

    /**
     * Drops the first status that arrives while bSessionFirst is set, then records every later
     * one.
     */
    public void setStatus(int iStat) {
        if (bSessionFirst) {
            bSessionFirst = false;
        } else {
            iStatus = iStat;
        }
    }

    /**
     * Opens a buy order frame for the selected row. "UND" symbols and global-index ("GI")
     * contracts are refused with a warning. "SP" contracts are passed to the page script instead
     * of opening a frame.
     */
    public void buyOrderWindow(boolean oOType) {
        CScripInfo cScripinfo = null;
        String sName, sSeries = "";
        Short sObj;
        SessionCheck();
        try {
            // The scrip is looked up by the row's TradeSymbol cell. A lookup failure is swallowed
            // here, and cScripinfo stays null.
            cScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));
        } catch (Exception e) {
        }
        if (cScripinfo.oSymbol != null && cScripinfo.oSymbol.startsWith("UND")) {
            warningDialog wardialog = new warningDialog(this, "Place Order Not allowed for " + cScripinfo.oSymbol + "   Contracts");
            wardialog.show();
        } else if (cScripinfo.sGI.equalsIgnoreCase("GI")) {
            warningDialog wardialog = new warningDialog(this, "Cannot Place Orders for Global Index Contracts");
            wardialog.show();
        } else if (!cScripinfo.sContract_Id.equals("SP")) {
            try {
                // Slot layout passed to OrderFrame: 0 exchange, 1 name, 2 series, 3 scrip number,
                // 4 last traded rate, 5 side. Slots 6 to 11 hold the contract fields. Slot 12 is
                // the display name, 13 the trading symbol, 14 the order type flag and 15 the price
                // precision.
                Object[] values = new Object[16];
                cScripinfo = (CScripInfo) oScripMap.get(table.getCell(iSelectedRow, (Integer) oColumns.get("TradeSymbol")));

                sName = cScripinfo.oScripName;
                // Scrip names are expected in the form "name--series". For example, "ABC--EQ"
                // gives sName "ABC" and, on NSE, BSE and others, sSeries "EQ". Derivative
                // exchanges keep sSeries "". A name without "--" makes substring throw, and then
                // no frame opens.
                if (cScripinfo.oExchange.equals("NFO") || cScripinfo.oExchange.equals("NCDEX") || cScripinfo.oExchange.equals("CDS") || cScripinfo.oExchange.equals("NMCE") || cScripinfo.oExchange.equals("ICEX")) {
                    sName = sName.substring(0, sName.indexOf("--"));
                } else if (cScripinfo.oExchange.equals("NSE"))
                {
                    sName = sName.substring(0, sName.indexOf("--"));
                    sSeries = cScripinfo.oScripName.substring(cScripinfo.oScripName.indexOf("--") + 2, (cScripinfo.oScripName.trim()).length());
                } else {
                    sName = sName.substring(0, sName.indexOf("--"));
                    sSeries = cScripinfo.oScripName.substring(cScripinfo.oScripName.indexOf("--") + 2, (cScripinfo.oScripName.trim()).length());
                }

                values[0] = cScripinfo.oExchange;

                System.out.println("cScripinfo.oExchange---------->" + cScripinfo.oExchange);

                values[1] = sName;
                values[2] = sSeries;

                System.out.println("sSeries-->" + sSeries);

                values[3] = cScripinfo.oScripNo;
                values[4] = "" + (String) table.getCell(iSelectedRow, ((Integer) oColumns.get("LTRate")).intValue());
                values[5] = "Buy";

                // Slots 6 to 11 are filled only for derivative exchanges and stay null for equity.
                if (values[0].equals("NFO") || values[0].equals("NCDEX") || values[0].equals("CDS") || values[0].equals("NMCE") || values[0].equals("ICEX")) {

                    values[6] = cScripinfo.oSymbol;
                    values[7] = getExpDate(cScripinfo.iExpiryDate, cScripinfo.oExchange).toString();
                    values[8] = cScripinfo.sOptionType;
                    // The strike price is stored in hundredths. For example, 12345 becomes
                    // "123.45".
                    values[9] = String.valueOf((((float) cScripinfo.iStrikePrice) / 100));
                    values[10] = String.valueOf(cScripinfo.iExpiryDate);
                    values[11] = String.valueOf(cScripinfo.iBoardLotQty);
                }
                if (cScripinfo.oExchange.equals("NFO") || cScripinfo.oExchange.equals("NCDEX") || cScripinfo.oExchange.equals("CDS") || cScripinfo.oExchange.equals("NMCE") || cScripinfo.oExchange.equals("ICEX")) {
                    values[12] = sName;
                } else {
                    values[12] = cScripinfo.oScripName;
                }
                values[13] = cScripinfo.sTradingSym;
                values[14] = new Boolean(oOType);

                sObj = new Short(cScripinfo.shPrecision);
                values[15] = sObj;
                String sType = "B";
                String sMtouchLine = "";
                // The buy price is prefilled from the current sell rate. An "ATO" quote is
                // replaced by "0".
                if (table.getCell(iSelectedRow, (Integer) oColumns.get("SellRate")).equals("ATO")) {
                    sMtouchLine = "0";
                }else 
                    sMtouchLine = (String) table.getCell(iSelectedRow, (Integer) oColumns.get("SellRate"));                
                
                // nseBuyFrame is null before the first order. The resulting exception is
                // swallowed, so the disposal only takes effect once a frame exists.
                try{
                if (nseBuyFrame.isShowing()) {
                nseBuyFrame.dispose();
                }
                }catch(Exception exp){}
                nseBuyFrame = new OrderFrame(this, sType, sMtouchLine, values, oOType);
                nseBuyFrame.jtTotalQty.requestFocusInWindow();
                // Any open sell frame is closed too, so at most one order frame is shown at a
                // time.
                try{
                if (nseSellFrame.isShowing()) {
                    nseSellFrame.dispose();
                }
                }catch(Exception exp){}
                nseBuyFrame.setVisible(true);
            } catch (Exception ex) {
            }
        } else {
            // special contracts are ordered through the page script
            Object[] values = new Object[3];
            values[0] = cScripinfo.oScripNo + "|" + cScripinfo.sTradingSym;
            values[1] = cScripinfo.oExchange;
            values[2] = "B";
            try {
                // The page script receives "scripNo|tradingSymbol", the exchange and "B" for buy.
                // Script errors are only printed.
                win.call("SPOrder", values);
            } catch (JSException je) {
                je.printStackTrace();
            }
        }

    }

    
}
