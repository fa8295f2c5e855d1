/*
 * Stand-in for the browser's netscape.javascript.JSException: the error a call into the page's
 * JavaScript raises. The browser's Java plug-in is not available here.
 */
package netscape.javascript;

public class JSException extends RuntimeException
{
}
