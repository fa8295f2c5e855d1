package com.cyvitia.mw.gui;

import java.util.EventListener;

/**
 * Told by a Table of presses on its rows (SELECTED, RIGHT_CLICK), double clicks (DOUBLE_CLICK)
 * and a header dropped from column src to position dest.
 */
public interface TableListener extends EventListener
{
    public void tableSelection(TableEvent e);

    public void tableClicked(TableEvent e);

    public void headerDropped(TableEvent e, int src, int dest);
}
