/*
 * Stand-in for the browser's netscape.javascript.JSObject: the page's JavaScript window as the
 * applet sees it. There is no page here, so call() prints the function and its arguments on
 * standard output, where a run or a test reads them, and returns null.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject
{
	public static JSObject getWindow(Applet applet) throws JSException
	{
		return new JSObject();
	}

	public Object call(String name, Object args[]) throws JSException
	{
		StringBuffer sb = new StringBuffer("JSObject.call " + name + "(");
		for (int i = 0; args != null && i < args.length; i++)
			sb.append(i == 0 ? "" : ", ").append(args[i]);
		System.out.println(sb.append(")"));
		return null;
	}
}
