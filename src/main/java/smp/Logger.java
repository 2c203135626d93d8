/*
 * Collects debug messages as HTML table rows and shows them as one complete page in a browser
 * window through JavaScript. addToLog appends a row stamped with a running line number and the
 * milliseconds since the Logger was created. printLog wraps all rows in fixed page header and
 * footer text and passes the page to the browser. Both methods do nothing unless the shared
 * AppletData has softwareBuild set to "debug", and that value is read on every call, so switching
 * it later takes effect at once.
 */
package smp;

import java.util.Date;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class Logger
{

  /**
   * Browser window object given by the caller; when it is null, printLog shows nothing but rows
   * still accumulate.
   */
  private        JSObject win;
  /**
   * Page header up to the table's column headings; the five headings match the five cells each row
   * gets in addToLog.
   */
  private        String LogTextStart                   = new String("<html>\r"
                                                                   + "  <head>\r"
                                                                   + "    <title>Log</title>\r"
                                                                   + "  </head>\r"
                                                                   + "  <body bgcolor = #FFFF00>\r"
                                                                   + "    <center>\r"
                                                                   + "      <h1>Log</h1><br>\r"
                                                                   + "      <font color=\"#FF0000\">This log should only appear on development release of the product.  If you can see this contact <a href=\"mailto:support@acmelabs.example\">support@acmelabs.example</a> or visit our web site at <a href=\"http://www.acmelabs.example\">Acme Labs</a> for a non development release.</font><br>\r"
                                                                   + "    </center>\r"
                                                                   + "        <table border=1 width=100%>\r"
                                                                   + "      <tr><td width=5%><strong>Line</td><td width=5%><strong>Time(mS)<td width=5%><strong>Class</td><td width=5%><strong>Method</td><td width=75%><strong>Message</td></tr>\r"
                                                    );
  /**
   * Only grows; rows are never removed, so memory use rises with every logged message.
   */
  private        StringBuffer LogTableRows             = new StringBuffer();
  private        String LogTextEnd                     = new String("    </table>\r"
                                                                   + "    <center>\r"
                                                                   + "      <script language=\"JavaScript\">\r"
                                                                   + "         if ( self == top ) {document.writeln(\"<form><input type='button' value='Close' onclick=window.close(); ></form>\");}\r"
                                                                   + "      </script>\r"
                                                                   + "    </center>\r"
                                                                   + "  </body>\r"
                                                                   + "</html>\r"
                                                    );

  /**
   * One-based row counter, increased only when a row is actually added.
   */
  private        int    line                   = 1;
  /**
   * Taken when the Logger is created, so the time column counts elapsed milliseconds rather than
   * clock time.
   */
  private        long   initTime               = (new Date()).getTime();
  private        String frame;
  private        AppletData aData;

  /**
   * Rebuilds the whole page on each call and hands it to the page's openWin function. Rows are
   * never cleared, so every call shows the full log so far. A JavaScript failure is only printed
   * to the console. Without a window nothing is shown.
   */
  public void printLog()
  {
    if (aData.softwareBuild.compareTo("debug") == 0 && win != null)
    {
      StringBuffer LogText = new StringBuffer();
      LogText.append(LogTextStart);
      LogText.append(LogTableRows);
      LogText.append(LogTextEnd);

      try
      {
        // The third argument is a window-features string giving the size and chrome of the popup.
        win.call("openWin", frame, LogText.toString(), "width=700,height=500,status=yes,toolbar=no,menubar=no,resizable,scrollbars=yes");
      }
      catch (JSException e)
      {
        System.out.println("JSException.  Error writing to logger window");
      }
    }
  }

  /**
   * Copies logFrame now but keeps the AppletData reference, so later frame changes are ignored
   * while later build changes are seen.
   */
  public Logger(JSObject window, AppletData appletData)
  {
    win = window;
    frame = appletData.logFrame;

    aData = appletData;
  }

  /**
   * In a debug build, appends one table row and advances the line counter; in any other build the
   * call has no effect.
   */
  public void addToLog(String className, String methodName, String logText)
  {
    if (aData.softwareBuild.compareTo("debug") == 0)
    {
      // An empty message becomes "<br>" so the Message cell is not empty.
      if (logText.compareTo("") == 0)
      {
        logText = "<br>";
      }
      // Example: the third message, logged 150 ms after creation, becomes a row with cells 3, 150,
      // class, method and text. Each cell opens a font tag and the row adds a carriage return but
      // no closing tags. logText goes in as raw HTML with no escaping.
      LogTableRows  .append(new StringBuffer("<tr><td><font size = 2>").append(line).append("<td><font size = 2>").append((new Date()).getTime() - initTime).append("<td><font size = 2>").append(className).append("<td><font size = 2>").append(methodName).append("<td><font size = 2>").append(logText).append("\r").toString()              );
      line++;
    }
  }
}
