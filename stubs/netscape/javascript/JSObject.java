// Stand-in for the Java Plug-in's LiveConnect: the browser window of the page that holds an applet.
// Its one page function, openWin, writes each named window to <name>.html in the current directory.
package netscape.javascript;

import java.applet.Applet;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class JSObject
{
	private JSObject()
	{
	}

	/**
	 * As the plug-in did, refuses an applet whose tag lacks MAYSCRIPT.
	 */
	public static JSObject getWindow(Applet applet) throws JSException
	{
		if (applet.getParameter("mayscript") == null)
		{
			throw new JSException("The applet's tag has no MAYSCRIPT attribute");
		}
		return new JSObject();
	}

	/**
	 * openWin(name, html[, features]) opens the window of that name and writes the html into it,
	 * replacing what it showed before. Any other function is missing from the page.
	 */
	public Object call(String methodName, Object... args) throws JSException
	{
		if (!methodName.equals("openWin"))
		{
			throw new JSException("The page has no function " + methodName);
		}
		File window = new File(args[0] + ".html");
		try
		{
			Files.writeString(window.toPath(), String.valueOf(args[1]));
		}
		catch (IOException e)
		{
			throw new JSException(e.toString());
		}
		System.out.println("openWin " + args[0] + " " + window.getAbsolutePath());
		return null;
	}
}
