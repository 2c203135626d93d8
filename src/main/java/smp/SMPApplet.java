/*
 * Runs an in-page site search applet. init reads the HTML parameters into the shared AppletData,
 * builds the file cache and the form, then connects a Logger and a SearchReport to the browser
 * window through JSObject. Pressing the search button or Enter in the keyword field either starts
 * a new SiteSearch with the typed keywords and the AND/OR choice, or sets appletData.stopSearch to
 * end the running one. showProgress paints a yellow bar over the keyword field, and reset restores
 * the button label, layout and cursor. Bad parameters fall back to defaults and are reported
 * through sendWarningMessage, which builds up a numbered list of warnings.
 */
package smp;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import netscape.javascript.JSObject;

public class SMPApplet extends Applet
{
	/**
	 * Parameter values, phrases, colours and search flags are read and written here; init passes
	 * this same object to Logger and SearchReport.
	 */
	public AppletData appletData				= new AppletData();
	public Logger logger;
	public SiteSearch siteSearch;
	public SearchReport searchReport;
	
	private Button searchButton;
	private Button helpButton;
	private TextField keywords;
	private CheckboxGroup cbg;
	private Checkbox andButton;
	private Checkbox orButton;
	private Panel andOrHelpPanel;
	/**
	 * Last percentage drawn by showProgress. A smaller new value means a new pass has begun, and
	 * the field is repainted first.
	 */
	private int oldProgress				= 0;
	/**
	 * Cursor that was in effect before a search began; reset puts it back.
	 */
	private Cursor oldCursor;

/**
 * Places the keyword field, the search button and the panel of OR, AND and help controls in one
 * flow row. It is called again, followed by validate, whenever the search button label changes.
 */
private void setAppletLayout() 
{
	setLayout(new FlowLayout());
	add(keywords);
	add(searchButton);
	add(andOrHelpPanel);
}

/**
 * Returns the form to its idle state. The button reads the search phrase again, so the next press
 * starts a search, and the cursor saved in searchActionPerformed comes back.
 */
public void reset() 
{
	oldProgress = 0;
	searchButton.setLabel(appletData.phraseForSearch);
	// Repainting the field wipes the yellow bar that showProgress painted onto it.
	keywords.repaint();
	keywords.setText(keywords.getText());
	setAppletLayout();
	validate();
	setCursor(oldCursor);
}

/**
 * The button label doubles as the state. If it equals the search phrase, a search starts; any
 * other label (the stop phrase) asks the running search to stop. Enter in the keyword field takes
 * the same path, so it also stops a search in progress.
 */
void searchActionPerformed() 
{
	logger.addToLog("SMPApplet", "searchActionPerformed", "Start of Search");
	
	if (searchButton.getLabel().compareTo(appletData.phraseForSearch) == 0)
	{
		searchReport.clearReport();
		searchButton.setLabel(appletData.phraseForStopSearch);
		setAppletLayout();
		validate();
	
		// Keywords and the OR choice are stored in appletData before the search starts. The two
		// boxes share one group, so orSearch is false when AND is selected.
		appletData.keywords = keywords.getText();
		appletData.orSearch = orButton.getState();
		// A Stop pressed after the last search read its last page must not end this one.
		appletData.stopSearch = false;
		
		// Saved so that reset can restore the cursor; the wait cursor shows while the search runs.
		oldCursor = getCursor();
		setCursor(new Cursor( Cursor.WAIT_CURSOR));
		// A new SiteSearch is created for each search and given this applet. It is started only
		// after the flags above are set.
		siteSearch = new SiteSearch(this);
		siteSearch.start();
		validate();
	}
	else
	{
		// This branch only sets the flag and relabels the button; it does not restore the cursor,
		// which is left to reset.
		appletData.stopSearch = true;
		searchButton.setLabel(appletData.phraseForSearch);
	}
	
	logger.addToLog("SMPApplet", "searchActionPerformed", "End of Search");
	logger.printLog();
}

/**
 * Parses a whole-number parameter, e.g. "12" gives 12. A missing value (null, which parseInt
 * rejects) or text such as "12px" gives 10 and a warning.
 */
private int	checkAppletParameterInteger(String paramName)
{
	int appletDataParamValue;
	
	String param = getParameter(paramName);
	
	try
	{
		appletDataParamValue = Integer.parseInt(param);
	}
	
	catch (NumberFormatException e)
	{
		sendWarningMessage("Applet parameter \"" + paramName + "\" error.  Its value of \"" + param  + "\" is invalid.");        					
		appletDataParamValue = 10;
	}
	
	return appletDataParamValue;
}

/**
 * Reads a colour written as six hex digits RRGGBB with no leading #, e.g. "FF8000" gives red 255,
 * green 128, blue 0; characters after the sixth are ignored. Shorter text, a missing parameter or
 * non-hex digits each give green and a warning.
 */
private Color checkAppletParameterColour(String paramName)
{
	Color appletDataParamValue;
	
	int red;
	int green;
	int blue;
	String param = getParameter(paramName);
	
	try
	{
		red   = Integer.decode("0x" + param.substring(0, 2)).intValue();
		green = Integer.decode("0x" + param.substring(2, 4)).intValue();
		blue  = Integer.decode("0x" + param.substring(4, 6)).intValue();

		appletDataParamValue = new Color(red, green, blue);
	}
	
	catch (StringIndexOutOfBoundsException e)
	{
		sendWarningMessage("Applet parameter \"" + paramName + "\" error.  Its value of \"" + param  + "\" is invalid.");        					
		appletDataParamValue = Color.green;
	}

	catch (NumberFormatException e)
	{
		sendWarningMessage("Applet parameter \"" + paramName + "\" error.  Its value of \"" + param  + "\" is invalid.");        					
		appletDataParamValue = Color.green;
	}

	catch (NullPointerException e)
	{
		sendWarningMessage("Applet parameter \"" + paramName + "\" error.  Its value of \"" + param  + "\" is invalid.");        					
		appletDataParamValue = Color.green;
	}
	
	return appletDataParamValue;
}

/**
 * Builds the controls from the fonts, phrases and colours that usePageParams has already put in
 * appletData, so it must run after it. The OR box starts selected, which makes OR the default
 * search.
 */
void initForm() 
{
	setBackground(appletData.appletBackgroundColour);
	
	searchButton = new Button(appletData.phraseForSearch);
	searchButton.setFont(new Font(appletData.fontFace, Font.PLAIN, appletData.fontSize));

	helpButton = new Button(appletData.phraseForHelp);
	helpButton.setFont(new Font(appletData.fontFace, Font.PLAIN, appletData.fontSize));
	
	keywords = new TextField("", 10);
	keywords.setFont(new Font(appletData.fontFace, Font.PLAIN, appletData.fontSize));
	keywords.setBackground(appletData.keywordBackgroundColour);
	
	cbg = new CheckboxGroup();
	andButton = new Checkbox(appletData.phraseForAnd, cbg, false);
	andButton.setFont(new Font(appletData.fontFace, Font.PLAIN, appletData.fontSize));
	
	orButton = new Checkbox(appletData.phraseForOr, cbg, true);
	orButton.setFont(new Font(appletData.fontFace, Font.PLAIN, appletData.fontSize));

	andOrHelpPanel = new Panel();
	andOrHelpPanel.add(orButton);
	andOrHelpPanel.add(andButton);
	andOrHelpPanel.add(helpButton);

	setAppletLayout();

	setVisible(true);
	
	// Both the button and Enter in the keyword field go through searchActionPerformed.
	searchButton.addActionListener( new ActionListener() 
	{
		public void actionPerformed( ActionEvent e ) 
		{
			searchActionPerformed();
		}
	} );

	keywords.addActionListener( new ActionListener() 
	{
		public void actionPerformed( ActionEvent e ) 
		{
			searchActionPerformed();
		}
	} );
	
	helpButton.addActionListener( new ActionListener() 
	{
		public void actionPerformed( ActionEvent e ) 
		{
			helpActionPerformed();
		}
	} );
}

/**
 * Each warning is numbered and appended to the text kept in appletData, and the whole text so far
 * is passed to a new Warning, so the second call shows both messages, the latest prefixed "2. ".
 * If the browser window cannot be reached, nothing is counted or stored and only a console line is
 * printed.
 */
public void sendWarningMessage(String WarningText) 
{
	try
	{
		JSObject win = JSObject.getWindow(this);
		appletData.numberOfWarningMessages++;
		appletData.warningText.append("<br>\r" + appletData.numberOfWarningMessages + ". " + WarningText);
		new Warning(win, appletData.warningFrame, appletData.warningText.toString(), appletData.webMasterEMail, appletData.phraseForClose);
	}

	catch ( Exception ex )
	{
		System.out.println("Check the \"mayscript\" parameter is present in the HTML calling the Applet.  There was an error in the calling Javascript.");
	}
}

/**
 * Fills appletData from the page's applet parameters and checks the fixed values. Each bad or
 * missing value gets a default and a warning rather than stopping init.
 */
private void usePageParams() 
{
	boolean error;
	int n;
	String param;
	
	// Many params currently not from the HTML file but set in code
	appletData.warningFrame = "Warning";
	appletData.logFrame = "Log";

	error = false;
	// A missing SearchReportFrame falls back to the frame name "Report".
	param = getParameter("SearchReportFrame");
	if (param == null)
	{
		error = true;
	}
	if (error)
	{
		appletData.searchReportFrame = "Report";
		sendWarningMessage("Applet parameter \"SearchReportFrame\" error. Its value of \"" + param + "\" is invalid.");
	}
	else
	{
		appletData.searchReportFrame = param;
	}
	
	error = false;
	param = getParameter("WebMasterEMail");
	if (param == null)
	{
		error = true;
	}
	else
	{
		// The address needs an '@' and a '.' somewhere after it; text whose only dot comes before
		// the '@' fails. With no '@', n is -1 and the dot search starts from the beginning, but
		// error is already set.
		n = param.indexOf("@");
		if (n == -1)
		{
			error = true;
		}
		n = param.indexOf(".", n);
		if (n == -1)
		{
			error = true;
		}
	}
	if (error)
	{
		appletData.webMasterEMail = "Invalid e-mail address";
		sendWarningMessage("Applet parameter \"WebMasterEMail\" error.  Its value of \"" + param  + "\" is invalid.");        					
	}
	else
	{
		appletData.webMasterEMail = param;
	}

	// Each phrase below falls back to its own parameter name when missing; see
	// checkAppletParameterString.
	appletData.phraseForSearch = checkAppletParameterString("PhraseForSearch");
	
	appletData.phraseForSearching = checkAppletParameterString("PhraseForSearching");
	
	appletData.phraseForStopSearch = checkAppletParameterString("PhraseForStopSearch");
	
	appletData.phraseForClose = checkAppletParameterString("PhraseForClose");
	
	appletData.phraseForOr = checkAppletParameterString("PhraseForOr");
	
	appletData.phraseForAnd = checkAppletParameterString("PhraseForAnd");
	
	appletData.phraseForHelp = checkAppletParameterString("PhraseForHelp");
	
	appletData.phraseForInformationAboutTheSearchEngine = checkAppletParameterString("PhraseForInformationAboutTheSearchEngine");
	
	appletData.phraseForSearchReport = checkAppletParameterString("PhraseForSearchReport");
	
	appletData.phraseForNoHitsFound = checkAppletParameterString("PhraseForNoHitsFound");
	
	appletData.phraseForNoDescription = checkAppletParameterString("PhraseForNoDescription");
	
	appletData.phraseForNoTitle = checkAppletParameterString("PhraseForNoTitle");
	
	appletData.fontFace = checkAppletParameterString("FontFace");
	
	appletData.pagesToSearch = checkAppletParameterString("PagesToSearch");
	
	appletData.helpText = checkAppletParameterString("HelpText");

	// Split pagesToSearch on ';' into file names
	String initialFiles = new String(appletData.pagesToSearch);
	Vector ifileNames = new Vector();
	
	if (initialFiles.compareTo("") == 0 )
	{
		// Empty string test
		ifileNames.addElement(getCodeBase().toString());
	}
	else if (initialFiles.indexOf( ";" ) != 0)
	{
		char nextChar;
		nextChar = ' ';
		StringBuffer filename = new StringBuffer(30);
		for (int i = 0; i != initialFiles.length(); i++)
		{
			nextChar = initialFiles.charAt(i);
			if (nextChar == ';')
			{
				ifileNames.addElement(filename.toString());
				filename = new StringBuffer(30);
			}
			else
			{
				filename.append(nextChar);
			}
		}
		if (! filename.toString().equals(""))
		{
			ifileNames.addElement(filename.toString());
		}
	}
	else 
	{
		ifileNames.addElement(initialFiles);
	}
	
	// Only the exact lower-case words "true" and "false" are accepted. "True" or a missing value
	// turns spidering off with a warning.
	param = getParameter("Spider");
	if (param == null)
	{
		appletData.spider = false;
		sendWarningMessage("Applet parameter \"Spider\" error. Its value of \"" + param + "\" is invalid.");
	}
	else if (param.compareTo("true") == 0)
	{
		appletData.spider = true;
	}
	else if (param.compareTo("false") == 0)
	{
		appletData.spider = false;
	}
	else
	{
		appletData.spider = false;
		sendWarningMessage("Applet parameter \"Spider\" error. Its value of \"" + param + "\" is invalid.  It should be either \"true\" or \"false\".");
	}	
	
	// CacheSize is read here because init builds the FileCache from it right after this method
	// returns.
	appletData.fontSize = checkAppletParameterInteger("FontSize");
	
	appletData.cacheSize = checkAppletParameterInteger("CacheSize");
	
	appletData.keywordBackgroundColour = checkAppletParameterColour("KeywordBackgroundColour");
	
	appletData.appletBackgroundColour = checkAppletParameterColour("AppletBackgroundColour");
	
	// The report colour is stored as an HTML string. Each component becomes two lower-case hex
	// digits, with a leading 0 below 16, e.g. red 5, green 200, blue 0 give "#05c800".
	Color colour = checkAppletParameterColour("ReportBackgroundColour");
	int r = colour.getRed();
	String rs;
	if (r < 16)
	{
		rs = "0" + Integer.toHexString(r);
	}
	else
	{
		rs = Integer.toHexString(r);
	}
	int g = colour.getGreen();
	String gs;
	if (g < 16)
	{
		gs = "0" + Integer.toHexString(g);
	}
	else
	{
		gs = Integer.toHexString(g);
	}
	int b = colour.getBlue();
	String bs;
	if (b < 16)
	{
		bs = "0" + Integer.toHexString(b);
	}
	else
	{
		bs = Integer.toHexString(b);
	}
	appletData.reportBackgroundColour = new String("#" + rs + gs + bs);

	error = false;
	// The version must contain a dot and start with "V". A bad value is only reported, not
	// replaced.
	n = appletData.version.indexOf(".");
	if (n == -1)
	{
		error = true;
	}
	if (! appletData.version.startsWith("V"))
	{
		error = true;
	}
	if (error)
	{
		sendWarningMessage("Applet flag \"version\" error. Its value of \"" + appletData.version + "\" doesn't have a dot or starts with \"V\" and is invalid.");
	}

	error = false;
	// Any softwareBuild other than "debug" or "release" becomes "debug".
	if ( (appletData.softwareBuild.compareTo("debug") == 0 ) ||
		 (appletData.softwareBuild.compareTo("release") == 0) )
	{
	}
	else
	{
		error = true;
	}
	if (error)
	{
		sendWarningMessage("Applet flag \"softwareBuild\" error. Its value of \"" + appletData.softwareBuild + "\" isn't invalid.");        					
		appletData.softwareBuild = "debug";        					
	}
	
	error = false;
	// A debug build is always announced, and a trailing "d" is added to the version string.
	if (appletData.softwareBuild.compareTo("debug") == 0)
	{
		sendWarningMessage("Applet flag \"softwareBuild\" warning. Its value of \"" + appletData.softwareBuild + "\" shows it is a development debug version.");        					
		appletData.version = appletData.version + "d";
	}

	error = false;
	// Any licence other than "registered" or "shareware" becomes "shareware".
	if ( (appletData.licence.compareTo("registered") == 0 ) ||
		 (appletData.licence.compareTo("shareware") == 0) )
	{
	}
	else
	{
		error = true;
	}
	if (error)
	{
		sendWarningMessage("Applet flag \"licence\" error. Its value of \"" + appletData.licence + "\" isn't invalid.");        					
		appletData.licence = "shareware";
	}
	
	error = false;
	// The image path is resolved against the page's own address and kept as an absolute URL string
	// only if it can be opened. A missing parameter, a bad URL, a read error or a blocked read
	// each leave an empty string.
	param = getParameter("ReportBackgroundImage");
	if (param == null)
	{
		appletData.reportBackgroundImage = new String();
	}
	else
	{
		try
		{
			URL	urlFile		= new URL(getDocumentBase(), param);
			// Opening the stream checks that the image can be read
			new BufferedReader(new InputStreamReader(urlFile.openStream())).close();
			
			appletData.reportBackgroundImage = new String(urlFile.toString());
		}
		
		catch (MalformedURLException e)
		{
			sendWarningMessage("BackgroundImage, malformed URL");        					
			appletData.reportBackgroundImage = new String();
		}
		
		catch (IOException e)
		{
			sendWarningMessage("BackgroundImage, file read error.");        					
			appletData.reportBackgroundImage = new String();
		}
		
		catch (SecurityException e)
		{
			sendWarningMessage("BackgroundImage, Jave security error.  The image must be on the same server as the Applet.");        					
			appletData.reportBackgroundImage = new String();
		}
	}
}
/**
 * Show the progress in the search
 */
public void showProgress(int p) 
{
	// p is a percentage. A value below the last one means a new pass began, so the old bar is
	// wiped first.
	if (oldProgress > p)
	{
		// It has been reset
		keywords.repaint();
	}
	
	oldProgress = p;
	
	Dimension keywordsSize = keywords.getSize();
	// The bar width scales with p; for example, a field 200 pixels wide at p = 37 gets a 74-pixel
	// bar, because integer division rounds down.
	int width	= keywordsSize.width * p / 100;
	int height	= keywordsSize.height;
	// getGraphics can return null, for example before the field is displayed, so both drawing and
	// dispose are skipped then.
	Graphics	g 		= keywords.getGraphics();

	if (g != null) 
	{
		g.setColor( Color.yellow);
		g.fillRect( 0, 0, width, height);
	}

	validate();
	if (g != null)
	{
		g.dispose();
	}
}

/**
 * Returns the host part of a URL string, or "Local" when the text is not a URL; for example,
 * "index.htm" has no protocol and gives "Local".
 */
private String deriveHost(String fileName) 
{
	URL			target	= null;
	String	host;

	try 
	{
		target	= new URL(fileName);
		host		= target.getHost();
	}
	catch (MalformedURLException ex) 
	{	
		host	= new String("Local");
	}

	return host;
}

public void init() 
{
	// The order matters: parameters are read first because the cache size, phrases, fonts and
	// colours are all used by the steps after it.
	usePageParams();
	appletData.cache = new FileCache(appletData.cacheSize);
	
	initForm(); 

	try 
	{
		JSObject win = JSObject.getWindow(this);
		logger = new Logger(win, appletData);
	}
	
	catch (Exception ex) 
	{
		// Without a window the log is still kept, but it cannot be shown.
		logger = new Logger(null, appletData);
		sendWarningMessage("Logger did not intialise.");
	}
	
	try 
	{
		JSObject win = JSObject.getWindow(this);
		searchReport = new SearchReport(this, win, appletData);
	}
	
	catch (Exception ex) 
	{
		// Without a window the search still runs, but its report cannot be shown.
		searchReport = new SearchReport(this, null, appletData);
		sendWarningMessage("Search report window did not intialise.");
	}
	
	appletData.logAllAppletData(logger);
	logger.printLog();
}

/**
 * Wraps the HelpText parameter in an HTML page that uses the report colour and font. It then asks
 * the page's JavaScript function openWin to show that page in a window named help_window, and
 * shows a warning instead if the call fails.
 */
void helpActionPerformed() 
{
	logger.addToLog("SMPApplet", "helpActionPerformed", "");
	logger.printLog();
	
	String helpTextStart = new String(
		"<html>\r" + 
		"  <head>\r" +
		"    <title>" + appletData.phraseForHelp + "</title>\r" +
		"  </head>\r" +
		"  <body bgcolor = " + appletData.reportBackgroundColour + ">\r" +
		"    <font face = " + appletData.fontFace + ">");

	String helpTextEnd = new String(
		"\r\r    <center>\r" +
		"    <form>\r" +
		"      <input type=\"button\" value='" + appletData.phraseForClose + "' onclick=document.write('');window.close();>\r" +
		"    </form>\r" +
		"    </center>\r" +
		"  </body>\r" +
		"</html>\r");

	StringBuffer helpText = new StringBuffer();
	helpText.append(helpTextStart);
	helpText.append(appletData.helpText);
	helpText.append(helpTextEnd);
	
	try
	{
		JSObject win = JSObject.getWindow(this);
		win.call("openWin", "help_window", helpText.toString());        					
	}

	catch ( Exception ex )
	{
		sendWarningMessage("Help window did not intialise.");
	}
}

/**
 * Returns the parameter as given, even when it is empty. When it is missing, the parameter name
 * itself is returned and a warning is issued; for example, a missing PhraseForSearch labels the
 * button "PhraseForSearch".
 */
private String checkAppletParameterString(String paramName)
{
	String appletDataParamValue;
	
	boolean error = false;
	String param = getParameter(paramName);
	
	if (param == null)
	{
		error = true;
	}
	
	if (error)
	{
		appletDataParamValue = paramName;
		sendWarningMessage("Applet parameter \"" + paramName + "\" error.  Its value of \"" + param  + "\" is invalid.");        					
	}
	else
	{
		appletDataParamValue = param;
	}
	return appletDataParamValue;
}
}
