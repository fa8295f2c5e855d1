/*
 * Keeps table rows in a Vector whose slots hold an Object[] row or null for a gap, plus a
 * Hashtable from optional keys to slot indexes and a count of filled slots. Every method except
 * the constructor is synchronized on the instance, so threads see one consistent state. setRow,
 * setCell, removeRow and removeAll stamp lastModified, which hasChangedSince compares so a view
 * can poll for changes.
 */
package com.cyvitia.mw.gui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TableData
{

    public TableData(int columnCount)
    {
        rowIndexes = new Hashtable();
        data = new Vector();
        this.columnCount = columnCount;
    }

    synchronized void setColumnCount(int columnCount)
    {
        // The check uses the raw argument, and the value is clamped to at least 1 afterwards; each
        // row is copied into a new array of that width, so going from 5 to 3 columns keeps cells 0
        // to 2, and widening pads with null.
        if(columnCount != getColumnCount())
        {
            columnCount = Math.max(1, columnCount);
            int rowCount = data.size();
            for(int index = 0; index < rowCount; index++)
            {
                Object row[] = (Object[])data.elementAt(index);
                if(row != null)
                {
                    Object newRow[] = new Object[columnCount];
                    System.arraycopy(row, 0, newRow, 0, Math.min(row.length, newRow.length));
                    data.setElementAt(newRow, index);
                }
            }

            this.columnCount = columnCount;
        }
    }

    public synchronized int getColumnCount()
    {
        return columnCount;
    }

    public synchronized int setRow(int rowIndex, Object row[])
    {
        return setRow(rowIndex, null, row);
    }

    public synchronized int setRow(int rowIndex, Object key, Object row[])
    {
        try{
        // Any negative index appends after the last slot.
        if(rowIndex <= -1)
            rowIndex = data.size();
		  if(rowIndex >= data.size())
            {
                // Growing fills the new slots with null, so with 3 slots and index 7 the size
                // becomes 8 and slots 3 to 6 are gaps.
                data.ensureCapacity(rowIndex+50);
                data.setSize(rowIndex + 1);
            }
            // rowCount changes only when the slot goes from empty to a row or back: replacing a
            // row, or storing null in an empty slot, keeps it.
            if(!containsRow(rowIndex) && row != null)
                rowCount++;
            else if(containsRow(rowIndex) && row == null)
                rowCount--;
            data.setElementAt(row, rowIndex);
            // A key already in the map is moved to this index.
            if(key != null)
                rowIndexes.put(key, new Integer(rowIndex));
            lastModified = System.currentTimeMillis();
        }
        catch(OutOfMemoryError e)
        {
            // The caller gets -1 rather than an index.
            System.out.println("Out of memory, could not add row at index: " + rowIndex);
            rowIndex = -1;
        }
        return rowIndex;
    }

    public synchronized Object[] getRow(int rowIndex)
    {
        // A gap returns null; an index outside the vector makes elementAt throw.
        return (Object[])data.elementAt(rowIndex);
    }

    public synchronized boolean containsRow(int rowIndex)
    {
        if(rowIndex >= 0 && rowIndex < data.size())
        {
            Object row[] = (Object[])data.elementAt(rowIndex);
            return row != null;
        } else
        {
            return false;
        }
    }

    public synchronized void setCell(int rowIndex, int columnIndex, Object _value)
    {
        if(columnIndex < 0 || columnIndex >= getColumnCount())
            throw new IllegalArgumentException("invalid column: " + columnIndex);
        if(rowIndex < 0 || rowIndex >= data.size())
            throw new IllegalArgumentException("invalid row: " + rowIndex);
        // Only String values are accepted; a write to a gap row is dropped without error and
        // without a timestamp.
        if(!(_value instanceof String))
        {
            throw new ClassCastException("value is not a String");
        } else
        {
            Object row[] = (Object[])data.elementAt(rowIndex);
            if(row != null)
            {
                row[columnIndex] = _value;
                lastModified = System.currentTimeMillis();
            }
            return;
        }
    }

    public synchronized Object getCell(int rowIndex, int columnIndex)
    {
        if(columnIndex < 0 || columnIndex >= getColumnCount())
            throw new IllegalArgumentException("invalid column: " + columnIndex);
        // Unlike setCell, a row out of range reads as null, and so does a column past the end of a
        // short row.
        if(rowIndex < 0 || rowIndex >= data.size())
        {
            return null;
        } else
        {
            Object row[] = (Object[])data.elementAt(rowIndex);
            return row == null || columnIndex >= row.length ? null : row[columnIndex];
        }
    }

    public synchronized void removeRow(int rowIndex)
    {
        if(rowIndex < 0 || rowIndex > getLastIndex())
            return;
        boolean bHadRow = containsRow(rowIndex);
        // Only the last slot shrinks the vector, and gaps before it remain: with 5 slots, removing
        // 2 and then 4 leaves 4 slots with slot 2 null. Any other index becomes a gap, so later
        // rows keep their indexes.
        if(rowIndex == getLastIndex())
            data.removeElementAt(rowIndex);
        else
            data.setElementAt(null, rowIndex);
        if(bHadRow)
            rowCount = Math.max(0, rowCount - 1);
        // Only the first key found for this index is dropped, then the loop stops.
        for(Enumeration keys = rowIndexes.keys(); keys.hasMoreElements();)
        {
            Object key = keys.nextElement();
            Integer index = (Integer)rowIndexes.get(key);
            if(index != null && rowIndex == index.intValue())
            {
                rowIndexes.remove(key);
                break;
            }
        }

        lastModified = System.currentTimeMillis();
    }

    public synchronized void removeAll()
    {
        rowIndexes.clear();
        data.removeAllElements();
        rowCount = 0;
        lastModified = System.currentTimeMillis();
    }

    public synchronized int getRowIndex(Object key)
    {
        if(key != null)
        {
            Integer index = (Integer)rowIndexes.get(key);
            if(index != null)
                return index.intValue();
        }
        return -1;
    }

    public synchronized int getRowCount()
    {
        return rowCount;
    }

    public synchronized int getLastIndex()
    {
        return data.size() - 1;
    }

    /**
     * Moves column prev to position current and shifts the columns between by one: with prev 1 and
     * current 3, a row [a,b,c,d] becomes [a,c,d,b], and with prev 3 and current 1 it becomes
     * [a,d,b,c]. Gap rows are skipped.
     */
    public synchronized void swapColumns(int prev, int current)
    {
        int iSize = data.size();
				int iInd = 0;
				Object oPrev = null;
				if(prev < current)
				{
							for(iInd = 0; iInd < iSize; iInd++)
							{
											if(data.get(iInd) == null)
												continue;
											oPrev = ((Object[])data.get(iInd))[prev];
											for(int iIn = prev; iIn < current; iIn++)
											{
															((Object[])data.get(iInd))[iIn] = ((Object[])data.get(iInd))[iIn + 1];
														}
											((Object[])data.get(iInd))[current] = oPrev;
										}
						}
				else
				{
							for(iInd = 0; iInd < iSize; iInd++)
							{
											if(data.get(iInd) == null)
												continue;
											oPrev = ((Object[])data.get(iInd))[prev];
											for(int iIn = prev; iIn > current; iIn--)
											{
															((Object[])data.get(iInd))[iIn] = ((Object[])data.get(iInd))[iIn - 1];
														}
											((Object[])data.get(iInd))[current] = oPrev;
										}
						}
    }

    public synchronized boolean hasChangedSince(long time)
    {
        // Uses >=, so a change in the same millisecond as time counts.
        return lastModified >= time;
    }

    protected Vector data;
    private Hashtable rowIndexes;
    private int columnCount;
    private int rowCount;
    private long lastModified;
}
