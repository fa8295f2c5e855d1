/*
 * AWT event describing something that happened in a table: a type code and, where known, the
 * column, row position, row index, row fields and mouse position. Every shorter constructor chains
 * to the seven-argument one, passing -1 for numbers and null for objects it was not given, so the
 * getters report -1 or null for those.
 */
package com.cyvitia.mw.gui;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Point;

public class TableEvent extends AWTEvent
{

    public TableEvent(Object source, int type)
    {
        this(source, type, -1);
    }

    public TableEvent(Object source)
    {
        // With only a source, the event is a SELECTED one.
        this(source, SELECTED, -1);
    }

    public TableEvent(Object source, int type, Point mousePosition)
    {
        this(source, null, type, -1, -1, -1, mousePosition);
    }

    public TableEvent(Object source, int type, int column)
    {
        this(source, null, type, column, -1, -1, null);
    }

    /**
     * Row position and row index are kept as separate values; the column stays -1.
     */
    public TableEvent(Object source, int type, int rowPos, int rowIndex)
    {
        this(source, null, type, -1, rowPos, rowIndex, null);
    }

    public TableEvent(Object source, Object fields[], int type, int column, int rowPos, int rowIndex, Point mousePosition)
    {
        // TABLE_ID_MASK is the first id above AWTEvent.RESERVED_ID_MAX (1999).
        super(source, TABLE_ID_MASK);
        this.fields = fields;
        this.type = type;
        this.column = column;
        this.rowPos = rowPos;
        this.rowIndex = rowIndex;
        this.mousePosition = mousePosition;
    }

    public int getType()
    {
        return type;
    }

    public Object[] getFields()
    {
        return fields;
    }

    public Object getSelectedCell()
    {
        // Null when there are no fields or the column is negative or past the end, so callers need
        // no bounds check.
        if(fields == null || column < 0 || column >= fields.length)
            return null;
        else
            return fields[column];
    }

    public int getColumn()
    {
        return column;
    }

    public int getRowPos()
    {
        return rowPos;
    }

    public int getRowIndex()
    {
        return rowIndex;
    }

    public Point getMousePosition()
    {
        return mousePosition;
    }

    public String toString()
    {
        // Builds a space-separated summary that leaves out unset parts; for row index 4, a String
        // cell "ABC" in column 2 and type SELECTED it gives "4 ABC column: 2 SELECTED". A cell
        // that is not a String is left out.
        Object value = getSelectedCell();
        String text = "";
        if(rowIndex >= 0)
            text = text + rowIndex + " ";
        if(value instanceof String)
            text = text + value + " ";
        if(rowPos >= 0)
            text = text + "rowPos: " + rowPos + " ";
        if(column >= 0)
            text = text + "column: " + column + " ";
        // An unknown type adds no label.
        switch(type)
        {
        case SELECTED:
            text = text + "SELECTED";
            break;

        case DESELECTED:
            text = text + "DESELECTED";
            break;

        case DOUBLE_CLICK:
            text = text + "DOUBLE_CLICK";
            break;

        case RIGHT_CLICK:
            text = text + "RIGHT_CLICK";
            break;

        case DATA_LOADED:
            text = text + "DATA_LOADED";
            break;

        case SORT:
            text = text + "SORT";
            break;

        case FILTER:
            text = text + "FILTER";
            break;

        case SCROLL:
            text = text + "SCROLL";
            break;

        case SEARCH:
            text = text + "SEARCH";
            break;
        }
        return text;
    }

    static String label;
    static boolean enabled = true;
    private Object fields[];
    private int column;
    private int rowIndex;
    private int rowPos;
    private int type;
    private Point mousePosition;
    /**
     * Type codes 0 to 8 are held apart from the AWT event id, which every constructor sets to
     * TABLE_ID_MASK.
     */
    public static final int SELECTED = 0;
    public static final int DESELECTED = 1;
    public static final int DOUBLE_CLICK = 2;
    public static final int RIGHT_CLICK = 3;
    public static final int DATA_LOADED = 4;
    public static final int SORT = 5;
    public static final int FILTER = 6;
    public static final int SCROLL = 7;
    public static final int SEARCH = 8;
    public static final int TABLE_ID_MASK = 2000;
    static Frame frame;

}
