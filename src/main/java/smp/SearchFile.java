/*
 * Pulls what a search needs from a page's raw text: its title, its meta description, a
 * case-insensitive count of a keyword, and its links resolved into absolute URL strings. Each
 * method takes the text as a string and does its own lower-casing, so callers pass it unchanged.
 * The parent applet supplies the fallback phrases, the document base for resolving links, and the
 * warning and log channels.
 */
package smp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class SearchFile 
{
	private SMPApplet parent;

/**
 * Only the exact form <meta name="description" content="...">, in any letter case, matches; 34 is
 * the length of that prefix. The text up to the next quote is returned in its original case, and
 * no match gives the no-description phrase.
 */
public String getDescription(String fileText)
{
	String fTextlc	= fileText.toLowerCase();
	
	String descriptionText;
	int startI = fTextlc.indexOf("<meta name=\"description\" content=\"");
	int endI = fTextlc.indexOf("\"", startI + 34);
	if (startI == -1 || endI == -1)
	{
		descriptionText = parent.appletData.phraseForNoDescription;
	}
	else
	{
		descriptionText = fileText.substring(startI + 34, endI);
	}
	
	return descriptionText;
}

/**
 * Values that use the mailto:, ftp: or javascript: schemes, in any case, are not collected as
 * links.
 */
private boolean isFileURI(String URI){
    String pURI;
    pURI         = URI.toLowerCase();
    boolean isFile	= true;
    if (pURI.startsWith("mailto:"))	       isFile	= false;
	if (pURI.startsWith("ftp:"))	           isFile	= false;
	if (pURI.startsWith("javascript:"))		isFile	= false;
    return isFile;

} 

public SearchFile(SMPApplet par)
{
	parent = par;
}

/**
 * Each search restarts one character past the last hit, so matches may overlap: "aa" in "aaa"
 * counts 2. count starts at -1 because the final failed search is counted too, so no match gives
 * 0.
 */
public int containsKeyword(String keyword,
						   String fileText)
{
	String fTextlc	= fileText.toLowerCase();
	String keywordlc = keyword.toLowerCase();

	int index = -1;
	int count = -1;
	do
	{
		index = fTextlc.indexOf(keywordlc, index + 1);
		count++;
	}
	while (index != -1);
	return count;
}

/**
 * The title is the text between the first <title> and the next </title>, where 7 is the length of
 * the opening tag. Tags are found in any case, but the title keeps its own.
 */
public String getTitle(String fileText)
{
	String fTextlc	= fileText.toLowerCase();
	
	String titleText;
	int startI = fTextlc.indexOf("<title>");
	int endI = fTextlc.indexOf("</title>", startI);
	if (startI == -1 || endI == -1)
	{
		titleText = parent.appletData.phraseForNoTitle;
	}
	else
	{
		titleText = fileText.substring(startI + 7, endI);
	}
	
	return titleText;
}

/**
 * href values are gathered before src values into one list, so a value found by both passes is
 * kept once. Each value is resolved against the current file, which is itself resolved against the
 * applet's page. If the current file cannot be resolved, the result is empty.
 */
public Vector getVectorOfLinks(String currentFile, String fileText) 
{
	Vector listOfSubStrings = new Vector();
	Vector links            = new Vector();

	String startDelimiter   = "href=\"";
	String endDelimiter     =  "\"";

	updateVectorOfRelativeLinks(fileText, startDelimiter, endDelimiter, listOfSubStrings); 	                                                                
	startDelimiter   = "src=\"";
	endDelimiter    =  "\"";
	updateVectorOfRelativeLinks(fileText, startDelimiter, endDelimiter, listOfSubStrings);
	
	String link = new String("link : Not initialised");
	try
	{
		URL urlCurrentFile = new URL(parent.getDocumentBase(), currentFile);
		for (int n = 0; n < listOfSubStrings.size(); n++)
		{
			link = (String)listOfSubStrings.elementAt(n);
			try
			{
				URL urlLink = new URL(urlCurrentFile, link);
				links.addElement(urlLink.toString());
			}
			// A bad link is reported and skipped; the links after it are still taken.
			catch (MalformedURLException e)
			{
				parent.sendWarningMessage("Error in the format of the file: " + currentFile + " it should be of the form http://www.site.example/myfile.htm");
				parent.logger.addToLog("SearchFile", "getVectorOfLinks", "MalformedURLException: " + link);
			}
		}				
	}
    
	catch (MalformedURLException e)
	{
		parent.sendWarningMessage("Error in the format of the file: " + currentFile + " it should be of the form http://www.site.example/myfile.htm");
		parent.logger.addToLog("SearchFile", "getVectorOfLinks", "MalformedURLException: " + link);
	}
    
	catch (SecurityException e)
	{
		parent.sendWarningMessage("Error reading the following file: " + currentFile + " You have broken Java security rules.  The file to be read must reside on the same server as the Applet");        					
		parent.logger.addToLog("SearchFile", "getVectorOfLinks", "SecurityException: " + link);
	}
	
	return links;
}

/**
 * Finds each start delimiter and copies the text up to the next end delimiter, skipping empty
 * values, values already in the list and non-page schemes. The scan ends at the first start
 * delimiter that has no closing delimiter after it.
 */
private void updateVectorOfRelativeLinks(String fileText, String startDelimiter, String endDelimiter, Vector listOfSubStrings) 
{
    int sdLength = startDelimiter.length();
	// Delimiters are found in any case; the links keep the case they are written in.
	String fileTextLc = fileText.toLowerCase();

	int progressIndex = -1;
	boolean scanned = false;
	StringBuffer oneStringBuffer;
	
	while ( ! scanned)
	{
		progressIndex = fileTextLc.indexOf(startDelimiter, progressIndex + 1);
		if (progressIndex != -1)
		{
			int start = progressIndex + sdLength;
			int end   = fileTextLc.indexOf(endDelimiter, start);
			if (end != -1)
			{
				oneStringBuffer = new StringBuffer();
				for (int n = start; n < end; n++)
				{
					oneStringBuffer.append(fileText.charAt(n));
				}
				String oneString = new String(oneStringBuffer);
				if (isFileURI(oneString))
				{
				  if ( ! listOfSubStrings.contains(oneString))
				  {
					if (oneString.compareTo("") != 0)
					{
						listOfSubStrings.addElement(oneString);
					}
   				  }
				}
			}
			else
			{
				scanned = true;
			}
		}
		else
		{
			scanned = true;
		}
	}
}
}
