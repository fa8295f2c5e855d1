package com.cyvitia.mw.gui;

/**
 * Declares no fields or methods, so it carries no state.
 */
class Table$1
{
}
