package com.cyvitia.mw.gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The grid every window uses: a header row over rows of text cells, painted here (double
 * buffered) with its own scrollbars. Row arguments are data indexes into the TableData; rows are
 * shown in index order, empty slots skipped. Per-column settings live in arrays by column
 * position and move with a dropped header. State is guarded by the TableData's lock, because
 * cells and colours arrive from the network thread; AWT calls are made outside that lock.
 */
public class Table extends Panel implements AdjustmentListener
{

    public Table(int columnCount)
    {
        oData = new TableData(columnCount);
        resizeColumns(oData.getColumnCount());
        setLayout(null);
        setBackground(Color.white);
        setForeground(Color.black);
        setFocusable(true);
        sbVert = new Scrollbar(Scrollbar.VERTICAL);
        sbHorz = new Scrollbar(Scrollbar.HORIZONTAL);
        sbVert.setVisible(false);
        sbHorz.setVisible(false);
        sbVert.setFocusable(false);
        sbHorz.setFocusable(false);
        sbVert.addAdjustmentListener(this);
        sbHorz.addAdjustmentListener(this);
        add(sbVert);
        add(sbHorz);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                | AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    public Object getCell(int rowIndex, int col)
    {
        return oData.getCell(rowIndex, col);
    }

    public void setCell(int rowIndex, int col, Object value)
    {
        oData.setCell(rowIndex, col, value);
        repaint();
    }

    /**
     * Stores a copy, padded to the column count, so callers may reuse their array for every row.
     */
    public void setRow(int rowIndex, Object row[])
    {
        synchronized(oData)
        {
            Object aoRow[] = new Object[Math.max(row.length, oData.getColumnCount())];
            System.arraycopy(row, 0, aoRow, 0, row.length);
            oData.setRow(rowIndex, aoRow);
        }
        repaint();
    }

    public int getRowCount()
    {
        return oData.getRowCount();
    }

    /**
     * Clears the rows and their colours and scrolls back to the top. The scrollbars stay.
     */
    public void removeAll()
    {
        synchronized(oData)
        {
            oData.removeAll();
            oRowBg.clear();
            oRowFg.clear();
            oCellFg.removeAllElements();
        }
        sbVert.setValue(0);
        repaint();
    }

    public String[] getHeader()
    {
        synchronized(oData)
        {
            return asHeader.clone();
        }
    }

    /**
     * A new length changes the column count; settings of the columns that remain are kept.
     */
    public void setHeader(String names[])
    {
        synchronized(oData)
        {
            if(names.length != asHeader.length)
            {
                oData.setColumnCount(names.length);
                resizeColumns(oData.getColumnCount());
            }
            for(int i = 0; i < asHeader.length; i++)
                asHeader[i] = i < names.length && names[i] != null ? names[i] : "";
        }
        repaint();
    }

    public int getRowIndex(int position)
    {
        synchronized(oData)
        {
            int iPos = 0;
            for(int i = 0; i <= oData.getLastIndex(); i++)
            {
                if(oData.containsRow(i))
                {
                    if(iPos == position)
                        return i;
                    iPos++;
                }
            }
        }
        throw new IllegalArgumentException("invalid position: " + position);
    }

    public int getRowPosition(int rowIndex)
    {
        synchronized(oData)
        {
            if(!oData.containsRow(rowIndex))
                throw new IllegalArgumentException("invalid row: " + rowIndex);
            int iPos = 0;
            for(int i = 0; i < rowIndex; i++)
            {
                if(oData.containsRow(i))
                    iPos++;
            }
            return iPos;
        }
    }

    /**
     * Colours are kept by row index: -1 colours every row, present and future, and a row not
     * added yet keeps its colour for when it arrives.
     */
    public void setRowBackground(int rowIndex, Color c)
    {
        setRowColour(oRowBg, rowIndex, c);
    }

    public void setRowForeground(int rowIndex, Color c)
    {
        setRowColour(oRowFg, rowIndex, c);
    }

    private void setRowColour(Hashtable oColours, int rowIndex, Color c)
    {
        synchronized(oData)
        {
            if(rowIndex == -1)
                oColours.clear();
            if(c == null)
                oColours.remove(new Integer(rowIndex));
            else
                oColours.put(new Integer(rowIndex), c);
        }
        repaint();
    }

    /**
     * Per-cell text colours of the watch: one Vector of Colors per row index, slots as in
     * COLOUR_SLOTS. Copied, because the caller keeps changing its Vectors; painting maps each
     * slot to the column of that name.
     */
    public void setRowForegroundColor(Vector rows)
    {
        synchronized(oData)
        {
            oCellFg.removeAllElements();
            for(int i = 0; i < rows.size(); i++)
            {
                Vector oSlots = rows.get(i) instanceof Vector ? (Vector)rows.get(i) : new Vector();
                Color acRow[] = new Color[COLOUR_SLOTS.length];
                for(int j = 0; j < acRow.length && j < oSlots.size(); j++)
                    acRow[j] = oSlots.get(j) instanceof Color ? (Color)oSlots.get(j) : null;
                oCellFg.addElement(acRow);
            }
        }
        repaint();
    }

    public void setHeaderBackground(int col, Color c)
    {
        aoHeaderBg[col] = c;
        repaint();
    }

    /**
     * The table paints no selection of its own: every window draws its highlight with
     * setRowBackground, so these three are accepted and ignored.
     */
    public void setSelectionMode(int mode)
    {
    }

    public void setSelectionBackground(Color c)
    {
    }

    public void setSelectionForeground(Color c)
    {
    }

    public void setColumnWidth(int col, int px)
    {
        aiWidth[col] = px;
        repaint();
    }

    public int getColumnWidth(int col)
    {
        return aiWidth[col];
    }

    /**
     * 0 left, 1 centre, 2 right, as Label.LEFT, CENTER and RIGHT.
     */
    public void setColumnAlignment(int col, int a)
    {
        aiAlign[col] = a;
        repaint();
    }

    public void setDecimalCount(int col, int n)
    {
        aiDecimals[col] = n;
        repaint();
    }

    public void setColumnCollapsable(int col, boolean b)
    {
        abCollapsable[col] = b;
    }

    /**
     * Ignored: rows are always shown in index order.
     */
    public void setSortingOn(int col, boolean b)
    {
    }

    /**
     * true scales the columns to fill the width; false keeps pixel widths and scrolls sideways.
     */
    public void setColumnStretchOn(boolean b)
    {
        bStretch = b;
        repaint();
    }

    public void setGridOn(boolean b)
    {
        bGrid = b;
        repaint();
    }

    public boolean isGridOn()
    {
        return bGrid;
    }

    public void setGridColor(Color c)
    {
        cGrid = c;
        repaint();
    }

    public Color getGridColor()
    {
        return cGrid;
    }

    /**
     * Keys "rowFont" and "headerFont".
     */
    public void setFont(String key, Font f)
    {
        oFonts.put(key, f);
        repaint();
    }

    public Font getFont(String key)
    {
        Font f = (Font)oFonts.get(key);
        if(f != null)
            return f;
        return "headerFont".equals(key) ? DEFAULT_HEADER_FONT : DEFAULT_ROW_FONT;
    }

    public void setPreferredSize(int w, int h)
    {
        setPreferredSize(new Dimension(w, h));
    }

    /**
     * True when p, in table coordinates, lies on a row that exists.
     */
    public boolean isSelectedRowInTable(Point p)
    {
        return positionAt(p.y) >= 0;
    }

    public void addTableListener(TableListener l)
    {
        oListeners.addElement(l);
    }

    /**
     * Scrolls the row into view; an index with no row is ignored.
     */
    public void gotoRow(int rowIndex)
    {
        int iPos;
        synchronized(oData)
        {
            if(!oData.containsRow(rowIndex))
                return;
            iPos = getRowPosition(rowIndex);
        }
        fitBars();
        int iVisible = Math.max(1, (viewHeight() - headerHeight()) / rowHeight());
        int iTop = sbVert.getValue();
        if(iPos < iTop)
            sbVert.setValue(iPos);
        else if(iPos >= iTop + iVisible)
            sbVert.setValue(iPos - iVisible + 1);
        repaint();
    }

    /**
     * Gets every key event while the table has focus; the table itself does no navigation.
     */
    protected void processKeys(KeyEvent e)
    {
    }

    protected void processKeyEvent(KeyEvent e)
    {
        processKeys(e);
        super.processKeyEvent(e);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if(isEnabled())
        {
            if(e.getID() == MouseEvent.MOUSE_PRESSED)
                mousePressed(e);
            else if(e.getID() == MouseEvent.MOUSE_RELEASED && iDragCol >= 0)
                headerReleased(e);
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        if(isEnabled() && e.getID() == MouseEvent.MOUSE_DRAGGED && iDragCol >= 0)
        {
            iDragX = e.getX();
            repaint();
        }
        super.processMouseMotionEvent(e);
    }

    protected void processMouseWheelEvent(MouseWheelEvent e)
    {
        if(isEnabled() && sbVert.isVisible())
        {
            sbVert.setValue(sbVert.getValue() + 3 * e.getWheelRotation());
            repaint();
        }
        super.processMouseWheelEvent(e);
    }

    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        repaint();
    }

    private void mousePressed(MouseEvent e)
    {
        requestFocus();
        boolean bRight = e.getButton() == MouseEvent.BUTTON3 || e.isPopupTrigger();
        if(e.getY() < headerHeight())
        {
            if(!bRight)
            {
                iDragCol = columnAt(e.getX());
                iDragX = e.getX();
            }
            return;
        }
        int iPos = positionAt(e.getY());
        if(iPos < 0)
            return;
        int iIndex = getRowIndex(iPos);
        int iCol = columnAt(e.getX());
        Object aoFields[];
        synchronized(oData)
        {
            aoFields = oData.getRow(iIndex).clone();
        }
        int iType = bRight ? TableEvent.RIGHT_CLICK : TableEvent.SELECTED;
        TableListener alListeners[] = listeners();
        TableEvent oEvent = new TableEvent(this, aoFields, iType, iCol, iPos, iIndex, e.getPoint());
        for(int i = 0; i < alListeners.length; i++)
            alListeners[i].tableSelection(oEvent);
        if(iType == TableEvent.SELECTED && e.getClickCount() == 2)
        {
            oEvent = new TableEvent(this, aoFields, TableEvent.DOUBLE_CLICK, iCol, iPos, iIndex, e.getPoint());
            for(int i = 0; i < alListeners.length; i++)
                alListeners[i].tableClicked(oEvent);
        }
    }

    private void headerReleased(MouseEvent e)
    {
        int iSrc = iDragCol;
        iDragCol = -1;
        int iDest = columnAt(e.getX());
        if(iDest < 0)
            iDest = e.getX() < 0 ? 0 : asHeader.length - 1;
        if(iSrc < 0 || iDest == iSrc)
        {
            repaint();
            return;
        }
        synchronized(oData)
        {
            oData.swapColumns(iSrc, iDest);
            rotate(asHeader, iSrc, iDest);
            rotate(aiWidth, iSrc, iDest);
            rotate(aiAlign, iSrc, iDest);
            rotate(aiDecimals, iSrc, iDest);
            rotate(abCollapsable, iSrc, iDest);
            rotate(aoHeaderBg, iSrc, iDest);
        }
        repaint();
        TableListener alListeners[] = listeners();
        TableEvent oEvent = new TableEvent(this, -1, iDest);
        for(int i = 0; i < alListeners.length; i++)
            alListeners[i].headerDropped(oEvent, iSrc, iDest);
    }

    private TableListener[] listeners()
    {
        TableListener alListeners[] = new TableListener[oListeners.size()];
        oListeners.copyInto(alListeners);
        return alListeners;
    }

    int rowHeight()
    {
        if(bRowHeight && iRowHeight > 0)
            return iRowHeight;
        return getFontMetrics(getFont("rowFont")).getHeight() + 2;
    }

    int headerHeight()
    {
        return getFontMetrics(getFont("headerFont")).getHeight() + 4;
    }

    private int viewWidth()
    {
        return visibleSize().width - (sbVert.isVisible() ? SCROLLBAR : 0);
    }

    private int viewHeight()
    {
        return visibleSize().height - (sbHorz.isVisible() ? SCROLLBAR : 0);
    }

    /**
     * The part of the table that can be seen: a ScrollPane that never scrolls (the market watch)
     * shows only its viewport of a table set taller than it.
     */
    private Dimension visibleSize()
    {
        Dimension d = getSize();
        if(getParent() instanceof ScrollPane)
        {
            Dimension dView = ((ScrollPane)getParent()).getViewportSize();
            d = new Dimension(Math.min(d.width, dView.width), Math.min(d.height, dView.height));
        }
        return d;
    }

    /**
     * Left edges of the columns plus the right edge of the last, in content pixels: fixed widths,
     * or scaled to viewWidth when stretched.
     */
    private int[] columnEdges(int viewWidth)
    {
        synchronized(oData)
        {
            int aiEdge[] = new int[aiWidth.length + 1];
            int iTotal = totalWidth();
            int iSum = 0;
            for(int i = 0; i < aiWidth.length; i++)
            {
                iSum += aiWidth[i];
                aiEdge[i + 1] = bStretch && iTotal > 0 ? (int)((long)iSum * viewWidth / iTotal) : iSum;
            }
            return aiEdge;
        }
    }

    private int totalWidth()
    {
        int iTotal = 0;
        for(int i = 0; i < aiWidth.length; i++)
            iTotal += aiWidth[i];
        return iTotal;
    }

    private int scrollX()
    {
        return bStretch ? 0 : sbHorz.getValue();
    }

    private int columnAt(int x)
    {
        int aiEdge[] = columnEdges(viewWidth());
        int iX = x + scrollX();
        for(int i = 0; i < aiEdge.length - 1; i++)
        {
            if(iX >= aiEdge[i] && iX < aiEdge[i + 1])
                return i;
        }
        return -1;
    }

    /**
     * Display position of the row at y, or -1 for the header, the empty area or outside.
     */
    private int positionAt(int y)
    {
        int iHeader = headerHeight();
        if(y < iHeader || y >= viewHeight())
            return -1;
        int iPos = sbVert.getValue() + (y - iHeader) / rowHeight();
        return iPos < oData.getRowCount() ? iPos : -1;
    }

    /**
     * Shows a scrollbar only when the rows or columns do not fit, and sets its range.
     */
    private void fitBars()
    {
        Dimension d = visibleSize();
        int iRows = oData.getRowCount();
        int iRowHeight = rowHeight();
        int iHeader = headerHeight();
        int iTotal;
        synchronized(oData)
        {
            iTotal = totalWidth();
        }
        boolean bV = iHeader + iRows * iRowHeight > d.height;
        boolean bH = !bStretch && iTotal > d.width - (bV ? SCROLLBAR : 0);
        if(bH && !bV)
            bV = iHeader + iRows * iRowHeight > d.height - SCROLLBAR;
        int iViewW = d.width - (bV ? SCROLLBAR : 0);
        int iViewH = d.height - (bH ? SCROLLBAR : 0);
        int iVisibleRows = Math.max(1, (iViewH - iHeader) / iRowHeight);
        fitBar(sbVert, bV, iViewW, 0, SCROLLBAR, iViewH, iVisibleRows, Math.max(iRows, iVisibleRows));
        fitBar(sbHorz, bH, 0, iViewH, iViewW, SCROLLBAR, Math.max(1, iViewW), Math.max(iTotal, iViewW));
    }

    private void fitBar(Scrollbar sb, boolean bOn, int x, int y, int w, int h, int iVisible, int iMax)
    {
        if(sb.isVisible() != bOn)
            sb.setVisible(bOn);
        if(!bOn)
        {
            if(sb.getValue() != 0)
                sb.setValue(0);
            return;
        }
        sb.setBounds(x, y, w, h);
        if(sb.getVisibleAmount() != iVisible || sb.getMaximum() != iMax)
        {
            sb.setValues(sb.getValue(), iVisible, 0, iMax);
            sb.setBlockIncrement(iVisible);
            sb.setUnitIncrement(sb == sbHorz ? 20 : 1);
        }
    }

    public void doLayout()
    {
        fitBars();
    }

    /**
     * The text a cell shows: the stored text, numbers with the column's decimals, null as blank.
     */
    String cellText(int rowIndex, int col)
    {
        Object oValue = oData.getCell(rowIndex, col);
        if(oValue == null)
            return "";
        String sText = oValue.toString();
        if(aiDecimals[col] > 0)
        {
            try
            {
                // At least the column's decimals; a finer price (CDS, 4 decimals) keeps its own.
                BigDecimal dValue = new BigDecimal(sText);
                sText = dValue.setScale(Math.max(aiDecimals[col], dValue.scale()), RoundingMode.HALF_UP).toPlainString();
            }
            catch(NumberFormatException e)
            {
            }
        }
        return sText;
    }

    Color rowBackground(int rowIndex)
    {
        Color c = rowColour(oRowBg, rowIndex);
        return c != null ? c : getBackground();
    }

    /**
     * Per-cell colour, else the row's text colour, else the component foreground.
     */
    Color cellForeground(int rowIndex, int col)
    {
        synchronized(oData)
        {
            if(rowIndex < oCellFg.size())
            {
                Color acRow[] = (Color[])oCellFg.get(rowIndex);
                for(int i = 0; i < COLOUR_SLOTS.length; i++)
                {
                    if(COLOUR_SLOTS[i].equals(asHeader[col]) && acRow[i] != null)
                        return acRow[i];
                }
            }
            Color c = rowColour(oRowFg, rowIndex);
            return c != null ? c : getForeground();
        }
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        fitBars();
        Dimension d = getSize();
        if(d.width <= 0 || d.height <= 0)
            return;
        if(imgBuffer == null || imgBuffer.getWidth(null) != d.width || imgBuffer.getHeight(null) != d.height)
            imgBuffer = createImage(d.width, d.height);
        if(imgBuffer == null)
            return;
        Graphics gb = imgBuffer.getGraphics();
        gb.setColor(getBackground());
        gb.fillRect(0, 0, d.width, d.height);
        int iViewW = viewWidth();
        int iViewH = viewHeight();
        int iTop = sbVert.getValue();
        int iLeft = scrollX();
        int iHeader = headerHeight();
        int iRowHeight = rowHeight();
        synchronized(oData)
        {
            int aiEdge[] = columnEdges(iViewW);
            paintRows(gb, aiEdge, iLeft, iTop, iHeader, iRowHeight, iViewW, iViewH);
            paintHeader(gb, aiEdge, iLeft, iHeader);
        }
        if(sbVert.isVisible() && sbHorz.isVisible())
        {
            gb.setColor(SystemColor.control);
            gb.fillRect(iViewW, iViewH, d.width - iViewW, d.height - iViewH);
        }
        gb.dispose();
        g.drawImage(imgBuffer, 0, 0, this);
    }

    private void paintHeader(Graphics g, int aiEdge[], int iLeft, int iHeader)
    {
        g.setFont(getFont("headerFont"));
        FontMetrics fm = g.getFontMetrics();
        for(int i = 0; i < asHeader.length; i++)
        {
            int x = aiEdge[i] - iLeft;
            int w = aiEdge[i + 1] - aiEdge[i];
            g.setColor(aoHeaderBg[i] != null ? aoHeaderBg[i] : SystemColor.control);
            g.fillRect(x, 0, w, iHeader);
            g.draw3DRect(x, 0, w - 1, iHeader - 1, true);
            g.setColor(getForeground());
            drawText(g, fm, asHeader[i], x, 0, w, iHeader, 1);
        }
        if(iDragCol >= 0)
        {
            int iDrop = columnAt(iDragX);
            if(iDrop >= 0)
            {
                g.setColor(Color.red);
                int x = (iDrop > iDragCol ? aiEdge[iDrop + 1] : aiEdge[iDrop]) - iLeft;
                g.fillRect(x - 1, 0, 3, iHeader);
            }
        }
    }

    private void paintRows(Graphics g, int aiEdge[], int iLeft, int iTop, int iHeader, int iRowHeight, int iViewW, int iViewH)
    {
        g.setFont(getFont("rowFont"));
        FontMetrics fm = g.getFontMetrics();
        int iCols = asHeader.length;
        int iPos = 0;
        int y = iHeader;
        for(int iIndex = 0; iIndex <= oData.getLastIndex() && y < iViewH; iIndex++)
        {
            if(!oData.containsRow(iIndex))
                continue;
            if(iPos++ < iTop)
                continue;
            g.setColor(rowBackground(iIndex));
            g.fillRect(0, y, iViewW, iRowHeight);
            for(int i = 0; i < iCols; i++)
            {
                int x = aiEdge[i] - iLeft;
                int w = aiEdge[i + 1] - aiEdge[i];
                if(x + w < 0 || x > iViewW)
                    continue;
                g.setColor(cellForeground(iIndex, i));
                drawText(g, fm, cellText(iIndex, i), x, y, w, iRowHeight, aiAlign[i]);
            }
            if(bGrid)
            {
                g.setColor(cGrid);
                g.drawLine(0, y + iRowHeight - 1, iViewW, y + iRowHeight - 1);
            }
            y += iRowHeight;
        }
        if(bGrid)
        {
            g.setColor(cGrid);
            for(int i = 1; i <= iCols; i++)
                g.drawLine(aiEdge[i] - iLeft - 1, iHeader, aiEdge[i] - iLeft - 1, y - 1);
        }
    }

    private void drawText(Graphics g, FontMetrics fm, String sText, int x, int y, int w, int h, int iAlign)
    {
        int iWidth = fm.stringWidth(sText);
        int iX = x + 3;
        if(iAlign == 1)
            iX = x + (w - iWidth) / 2;
        else if(iAlign == 2)
            iX = x + w - iWidth - 3;
        g.setClip(x, y, w, h);
        g.drawString(sText, iX, y + (h - fm.getHeight()) / 2 + fm.getAscent());
        g.setClip(null);
    }

    /**
     * The row's own colour, else the one set for all rows (-1), else null.
     */
    private static Color rowColour(Hashtable oColours, int rowIndex)
    {
        Color c = (Color)oColours.get(new Integer(rowIndex));
        return c != null ? c : (Color)oColours.get(new Integer(-1));
    }

    /**
     * Resizes every per-column array, keeping the settings of the columns that remain.
     */
    private void resizeColumns(int iCount)
    {
        int iOld = aiWidth.length;
        asHeader = (String[])resize(asHeader, iCount);
        aiWidth = (int[])resize(aiWidth, iCount);
        aiAlign = (int[])resize(aiAlign, iCount);
        aiDecimals = (int[])resize(aiDecimals, iCount);
        abCollapsable = (boolean[])resize(abCollapsable, iCount);
        aoHeaderBg = (Color[])resize(aoHeaderBg, iCount);
        for(int i = iOld; i < iCount; i++)
        {
            asHeader[i] = "";
            aiWidth[i] = DEFAULT_WIDTH;
        }
    }

    private static Object resize(Object oArray, int iLength)
    {
        Object oNew = Array.newInstance(oArray.getClass().getComponentType(), iLength);
        System.arraycopy(oArray, 0, oNew, 0, Math.min(iLength, Array.getLength(oArray)));
        return oNew;
    }

    /**
     * Moves element src to dest and shifts those between by one, as TableData.swapColumns does.
     */
    private static void rotate(Object oArray, int src, int dest)
    {
        Object oMoved = Array.get(oArray, src);
        if(src < dest)
            System.arraycopy(oArray, src + 1, oArray, src, dest - src);
        else
            System.arraycopy(oArray, dest, oArray, dest + 1, src - dest);
        Array.set(oArray, dest, oMoved);
    }

    /** Row height in pixels, used instead of the font's when bRowHeight is set. */
    public int iRowHeight;
    public boolean bRowHeight;
    /** Saved with the watch settings; row backgrounds are painted either way. */
    public boolean cellBGColor = true;

    /** Slots of the Vectors given to setRowForegroundColor, by column name. */
    static final String COLOUR_SLOTS[] = {"BuyQty", "BuyRate", "SellQty", "SellRate", "LTRate", "%Change", "LTQty"};
    private static final int DEFAULT_WIDTH = 75;
    private static final int SCROLLBAR = 16;
    private static final Font DEFAULT_ROW_FONT = new Font("Dialog", Font.PLAIN, 12);
    private static final Font DEFAULT_HEADER_FONT = new Font("Dialog", Font.BOLD, 12);

    private TableData oData;
    private String asHeader[] = new String[0];
    private int aiWidth[] = new int[0];
    private int aiAlign[] = new int[0];
    private int aiDecimals[] = new int[0];
    private boolean abCollapsable[] = new boolean[0];
    private Color aoHeaderBg[] = new Color[0];
    private Hashtable oRowBg = new Hashtable();
    private Hashtable oRowFg = new Hashtable();
    private Vector oCellFg = new Vector();
    private boolean bStretch;
    private boolean bGrid = true;
    private Color cGrid = Color.gray;
    private Hashtable oFonts = new Hashtable();
    private Vector oListeners = new Vector();
    private Scrollbar sbVert;
    private Scrollbar sbHorz;
    private Image imgBuffer;
    private int iDragCol = -1;
    private int iDragX;
}
