/*
 * Returns a file's text, taking it from the shared FileCache when present and otherwise reading it
 * line by line from a URL resolved against the applet's document base. A download that completes
 * is added to the cache for later calls. Failures are reported through the applet's warning
 * message, and the text gathered so far is returned.
 */
package smp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class GetFile
{
  public StringBuffer getFileContent(SMPApplet parent, String fileName)
  {
    // The cache returns "" for an unknown path, so an empty buffer here means a cache miss.
    StringBuffer fileText  = new StringBuffer(parent.appletData.cache.getFile(fileName));

    // A cached file whose text is empty also counts as a miss and is downloaded again.
    if (fileText.toString().equals(""))
    {
      parent.logger.addToLog("GetFile", "getFileContent",
                                      new StringBuffer("File content of ")    .append(fileName)
                                                                              .append(" not in cache").toString());
      try
      {
        // A relative name resolves against the page that loaded the applet; an absolute URL
        // replaces that base.
        URL urlFile =  new URL(parent.getDocumentBase(), fileName);
        // The stream is closed however the reading ends.
        try (BufferedReader inStream = new BufferedReader(new InputStreamReader(urlFile.openStream())))
        {
          String line;
          // While there are more lines in the input file that have not been read
          while ((line = inStream.readLine()) != null)
          {
            // readLine drops line terminators, so lines join with no separator: "a" and "b" on two
            // lines become "ab".
            fileText = fileText.append(line);
          }
        }
        // Add the file to the cache in case of reuse
        parent.appletData.cache.addFile(fileName, fileText.toString());
      }
      // Error handling
      catch (MalformedURLException e)
      {
        // After any of these failures the addFile call is skipped, so partial text is returned but
        // never cached.
        parent.sendWarningMessage(new StringBuffer("Error in the format of the file: ").append(fileName)
                                                                                        .append(" it should be of the form http://my.site.co.uk/myfile.htm").toString());
      }
      catch(IOException e)
      {
        parent.sendWarningMessage(new StringBuffer("Error reading the following file: ").append(fileName).toString());
      }
      catch (SecurityException e)
      {
        parent.sendWarningMessage(new StringBuffer("Error reading the following file: ").append(fileName).
                                                   append(" You have broken Java security rules.  The file to be read must reside on the same server as the Applet").toString());
      }
    }
    else
    {
      parent.logger.addToLog("GetFile", "getFileContent",
                                      new StringBuffer("File content of ")    .append(fileName)
                                                                              .append(" retrieved from cache").toString());
    }
    // On failure this holds whatever was read before the error, possibly nothing.
    return fileText;
  }
}
