/*
 * Builds a complete red warning page around one message and hands it to a browser-side JavaScript
 * function named openWin, all inside the constructor, so creating a Warning is what shows it. The
 * page is laid out as head and title, then the message, then a mail link to the web master and a
 * Close button.
 */
package smp;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
* Displays a warning message to the user.
*/
public class Warning {
	
	/**
	* Builds the warning page and opens it in the given frame.
	*/
	public Warning (JSObject window, String frameName, String warningText, String webMaster, String phraseForClose) {

		StringBuffer warningTextStart = new StringBuffer
                (
		  "<html>" + "\r" +
		  "  <head>" + "\r" +
		  "    <title>Warning</title>" + "\r" +
		  "  </head>" + "\r" +
		  "  <body bgcolor = #FF0000>" + "\r" +
		  "    <center>" + "\r" +
		  "      <font size=+1>" + "\r" +
		  "      Error Warnings" + "\r" +
		  "      </font>" + "\r" +
		  "      <br><br>" + "\r"
                );
		StringBuffer warningTextEnd = new StringBuffer
                (
        new StringBuffer()
		    .append("        <br><br>\r        Please inform the Web Master by clicking here <a href=\"mailto:")
                    .append(webMaster).append("\">").append(webMaster).append("</a><br>\r")
                    .append("      <script language=\"JavaScript\">\r")
                    .append("         if ( self == top ) {document.writeln(\"<form><input type='button' value='Close' onclick=window.close(); ></form>\");}\r")
                    .append("      </script>\r")
                    .append("    </center>\r")
                    .append("  </body>\r")
                    .append("</html>\r")
                    .toString()
                );
		// The message goes between the fixed start and end; the parameter is then reused to hold
		// the whole page.
		warningTextStart.append
                (
		  new StringBuffer().append("        ").append(warningText).append("<br>\r")
		    .append(warningTextEnd)
                    .toString()
                );

		warningText = warningTextStart.toString();

		// A JSException from the page script is reported on standard output and not rethrown.
		try {
			window.call("openWin", frameName, warningText, "width=700,height=200,status=yes,toolbar=no,menubar=no,resizable,scrollbars=yes");
		}
		catch (JSException e) {
			System.out.println("JSException.  Error writing to warning window");
		}
	}

}
