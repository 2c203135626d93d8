// Stand-in for the Java Plug-in's LiveConnect: the exception that a call into the page's JavaScript throws.
package netscape.javascript;

public class JSException extends RuntimeException
{
	public JSException(String message)
	{
		super(message);
	}
}
