/*
 * Checks Table on its own, with no applet. A Table(n) has n columns and stores rows at data
 * indexes that may leave empty slots, while the display packs the filled rows into positions, so
 * position 1 can show index 2. The tests set rows, headers, colours and decimal counts directly,
 * and drive header and row presses by dispatching MouseEvents, which Recorder turns into one
 * string. A header drop must move cells, widths and decimals together, and colours may be set for
 * rows that do not exist yet.
 */
package com.cyvitia.mw.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

/**
 * The Table rules the windows rest on: data indexes versus display positions, row colours, copied
 * rows and headers, display-only decimals, header drops and row presses.
 */
public class TableTest
{

    /** Rows 0 and 2 with an empty slot between: position 1 shows index 2. */
    private Table tableWithHole()
    {
        // Index 1 is never set, leaving two filled rows around one empty slot.
        Table table = new Table(3);
        table.setRow(0, new String[] {"a0", "b0", "c0"});
        table.setRow(2, new String[] {"a2", "b2", "c2"});
        return table;
    }

    @Test
    public void rowIndexAndPositionAreEachOthersInverse()
    {
        Table table = tableWithHole();
        // Position 2 lies past the two filled rows and index 1 is empty, so both lookups below
        // must throw IllegalArgumentException.
        assertEquals(2, table.getRowIndex(1));
        assertEquals(1, table.getRowPosition(2));
        assertEquals(0, table.getRowPosition(table.getRowIndex(0)));
        try
        {
            table.getRowIndex(2);
            fail("position past the last row");
        }
        catch(IllegalArgumentException e)
        {
        }
        try
        {
            table.getRowPosition(1);
            fail("index of an empty slot");
        }
        catch(IllegalArgumentException e)
        {
        }
    }

    @Test
    public void rowColoursMinusOneMeansEveryRowAndRowsMayComeLater()
    {
        Table table = tableWithHole();
        // Row -1 colours every row: its black replaces the yellow set for row 0 earlier, while row
        // 2's gray, set afterwards, wins for that row.
        table.setRowBackground(0, Color.yellow);
        table.setRowBackground(-1, Color.black);
        table.setRowForeground(-1, Color.white);
        table.setRowBackground(2, Color.gray);
        assertEquals(Color.black, table.rowBackground(0));
        assertEquals(Color.gray, table.rowBackground(2));
        assertEquals(Color.white, table.cellForeground(2, 1));

        // Colours set for index 5 before the row exists still apply once setRow fills it.
        table.setRowBackground(5, Color.blue);
        table.setRowForeground(5, Color.red);
        table.setRow(5, new String[] {"a5", "b5", "c5"});
        assertEquals(Color.blue, table.rowBackground(5));
        assertEquals(Color.red, table.cellForeground(5, 0));
    }

    @Test
    public void cellColoursFollowTheColumnNameAndOverrideTheRowColour()
    {
        Table table = new Table(3);
        table.setHeader(new String[] {"LTRate", "Exchange", "BuyQty"});
        table.setRow(0, new String[] {"1", "NSE", "10"});
        table.setRowForeground(0, Color.white);
        // One row entry of seven slots: slot 0 green, slot 4 red, the rest null. The expected
        // colours follow the column names, not their positions. Exchange, whose slot is null,
        // keeps the row's white.
        Vector oSlots = new Vector();
        oSlots.add(Color.green);
        for(int i = 1; i < 7; i++)
            oSlots.add(i == 4 ? Color.red : null);
        Vector oRows = new Vector();
        oRows.add(oSlots);
        table.setRowForegroundColor(oRows);
        assertEquals(Color.red, table.cellForeground(0, 0));
        assertEquals(Color.white, table.cellForeground(0, 1));
        assertEquals(Color.green, table.cellForeground(0, 2));
    }

    @Test
    public void setRowAndSetHeaderCopyTheCallersArray()
    {
        Table table = new Table(2);
        String asRow[] = {"x", "y"};
        table.setRow(0, asRow);
        // Changing the caller's array after setRow leaves row 0 as x, while row 1 takes the
        // changed text.
        asRow[0] = "changed";
        table.setRow(1, asRow);
        assertEquals("x", table.getCell(0, 0));
        assertEquals("changed", table.getCell(1, 0));

        String asNames[] = {"A", "B"};
        table.setHeader(asNames);
        asNames[0] = "Z";
        assertArrayEquals(new String[] {"A", "B"}, table.getHeader());
    }

    @Test
    public void setHeaderResizesAndKeepsColumnSettings()
    {
        Table table = new Table(3);
        table.setColumnWidth(1, 120);
        table.setDecimalCount(1, 2);
        table.setRow(0, new String[] {"a", "1.5", "c"});
        // Widening from 3 to 5 columns keeps column 1's width and decimals, and the new column 4
        // accepts cells.
        table.setHeader(new String[] {"A", "B", "C", "D", "E"});
        assertEquals(5, table.getHeader().length);
        assertEquals(120, table.getColumnWidth(1));
        assertEquals("1.50", table.cellText(0, 1));
        table.setCell(0, 4, "e");
        assertEquals("e", table.getCell(0, 4));
    }

    @Test
    public void decimalsChangeOnlyTheDisplayOfNumbers()
    {
        Table table = new Table(1);
        // Two decimals pad 12.5 to 12.50 in cellText only. 88.4525, which already has more digits,
        // and the non-numeric ATO show as stored, and a null cell shows as empty.
        table.setDecimalCount(0, 2);
        String asValues[] = {"12.5", "88.4525", "ATO"};
        String asShown[] = {"12.50", "88.4525", "ATO"};
        for(int i = 0; i < asValues.length; i++)
            table.setRow(i, new String[] {asValues[i]});
        table.setRow(asValues.length, new String[] {null});
        for(int i = 0; i < asValues.length; i++)
        {
            assertEquals(asShown[i], table.cellText(i, 0));
            assertEquals(asValues[i], table.getCell(i, 0));
        }
        assertEquals("", table.cellText(asValues.length, 0));
    }

    @Test
    public void headerDropMovesDataAndSettingsThenTellsListeners()
    {
        Table table = new Table(3);
        table.setSize(400, 200);
        table.setHeader(new String[] {"A", "B", "C"});
        table.setColumnWidth(0, 50);
        table.setColumnWidth(1, 60);
        table.setColumnWidth(2, 70);
        table.setDecimalCount(0, 2);
        table.setRow(0, new String[] {"1", "x", "y"});
        Recorder recorder = new Recorder();
        table.addTableListener(recorder);

        // Columns are 50, 60 and 70 wide. The press at x 10 is in A, and the release at x 130 is
        // past A+B = 110, inside C. A therefore moves to the end, taking its cell, width 50 and
        // two decimals with it, and a single headerDropped 0 2 follows.
        mouse(table, MouseEvent.MOUSE_PRESSED, 10, 2, 1);
        mouse(table, MouseEvent.MOUSE_DRAGGED, 80, 2, 0);
        mouse(table, MouseEvent.MOUSE_RELEASED, 130, 2, 1);

        assertArrayEquals(new String[] {"B", "C", "A"}, table.getHeader());
        assertEquals("1", table.getCell(0, 2));
        assertEquals("x", table.getCell(0, 0));
        assertEquals(50, table.getColumnWidth(2));
        assertEquals(60, table.getColumnWidth(0));
        assertEquals("1.00", table.cellText(0, 2));
        assertEquals("headerDropped 0 2", recorder.sEvents.trim());
    }

    @Test
    public void headerDropMovesTheRowsAfterAnEmptySlot()
    {
        Table table = tableWithHole();
        table.setSize(400, 200);
        table.setHeader(new String[] {"A", "B", "C"});

        // The drop must also shift the cells of the row after the empty slot: index 2 becomes b2,
        // c2, a2.
        mouse(table, MouseEvent.MOUSE_PRESSED, 10, 2, 1);
        mouse(table, MouseEvent.MOUSE_DRAGGED, 80, 2, 0);
        mouse(table, MouseEvent.MOUSE_RELEASED, 200, 2, 1);

        assertArrayEquals(new String[] {"B", "C", "A"}, table.getHeader());
        assertEquals("b0", table.getCell(0, 0));
        assertEquals("b2", table.getCell(2, 0));
        assertEquals("a2", table.getCell(2, 2));
    }

    @Test
    public void pressOnARowSelectsItsIndexAndDoubleClickFollows()
    {
        Table table = tableWithHole();
        table.setSize(400, 200);
        table.bRowHeight = true;
        table.iRowHeight = 20;
        Recorder recorder = new Recorder();
        table.addTableListener(recorder);
        // With a fixed row height of 20, y is 5 px into the second row below the header. That
        // position shows index 2 because index 1 is empty.
        int y = table.headerHeight() + 20 + 5;

        mouse(table, MouseEvent.MOUSE_PRESSED, 10, y, 1);
        assertEquals("tableSelection 0 index 2 pos 1", recorder.sEvents.trim());

        recorder.sEvents = "";
        mouse(table, MouseEvent.MOUSE_PRESSED, 10, y, 2);
        // A two-click press reports the selection first and then tableClicked.
        assertEquals("tableSelection 0 index 2 pos 1 tableClicked 2 index 2", recorder.sEvents.trim());

        recorder.sEvents = "";
        // A press 40 px lower falls below both rows, and a disabled table reports nothing.
        mouse(table, MouseEvent.MOUSE_PRESSED, 10, y + 40, 1);
        table.setEnabled(false);
        mouse(table, MouseEvent.MOUSE_PRESSED, 10, y, 1);
        assertEquals("no event below the rows or when disabled", "", recorder.sEvents);
    }

    @Test
    public void inAPaneThatNeverScrollsTheScrollbarStaysInsideTheViewport()
    {
        // the market watch: the table is set taller than the ScrollPane that shows it
        Frame frame = new Frame();
        // A 320 px tall table in a 300 px pane that never scrolls. Eight columns need a horizontal
        // scrollbar, which must end within the 300 px viewport rather than at the table's own
        // bottom.
        ScrollPane pane = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);
        Table table = new Table(8);
        table.setPreferredSize(300, 320);
        pane.add(table);
        frame.add(pane);
        pane.setSize(300, 300);
        frame.pack();
        frame.setVisible(true);
        try
        {
            table.validate();
            Component[] ac = table.getComponents();
            boolean bFound = false;
            for(int i = 0; i < ac.length; i++)
                if(ac[i] instanceof Scrollbar && ((Scrollbar)ac[i]).getOrientation() == Scrollbar.HORIZONTAL)
                {
                    bFound = ac[i].isVisible();
                    assertTrue(ac[i].getY() + ac[i].getHeight() <= pane.getViewportSize().height);
                }
            assertTrue("8 columns of 75 px need a horizontal scrollbar", bFound);
        }
        finally
        {
            // Disposed in finally so a failed assertion leaves no frame open.
            frame.dispose();
        }
    }

    private static void mouse(Table table, int id, int x, int y, int clickCount)
    {
        // A button-1 event with the given click count, dispatched synchronously on the calling
        // thread.
        table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                x, y, clickCount, false, MouseEvent.BUTTON1));
    }

    private static class Recorder implements TableListener
    {
        /**
         * One entry is appended per listener call, so a test compares the whole sequence, order
         * included, after trim.
         */
        String sEvents = "";

        public void tableSelection(TableEvent e)
        {
            sEvents += "tableSelection " + e.getType() + " index " + e.getRowIndex() + " pos " + e.getRowPos() + " ";
        }

        public void tableClicked(TableEvent e)
        {
            sEvents += "tableClicked " + e.getType() + " index " + e.getRowIndex() + " ";
        }

        public void headerDropped(TableEvent e, int src, int dest)
        {
            sEvents += "headerDropped " + src + " " + dest + " ";
        }
    }
}
