package smp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
* Top level class for searching, run as a thread.
*/
public class SiteSearch extends Thread {
	
	private SMPApplet parent;

	/**
	* Holds all of the pages, that have been found to search through.
	* Pages contains PageRecord(s).
	*/
	private ListOfPages pages;

	/**
	* Holds an instance of the class used to search files.
	*/
	private SearchFile searchFile;

	/**
	* Holds an instance of the class used to get files to search.
	*/
	private GetFile getFile = new GetFile();

	/**
	* Scans the file for hyperlinks and adds them to the list of pages.
	* @param currentFile The string holding the current filename.
	* @param fileText The actual file content.
	*/
	private void scanFileForLinks(String currentFile, String fileText) {
		Vector links = searchFile.getVectorOfLinks(currentFile, fileText);
		for (int n = 0;  n < links.size();  n++) {
			String path = (String)links.elementAt(n);
			PageRecord pr = new PageRecord(path);
			pages.addPage(pr);
			parent.logger.addToLog("SiteSearch", "scanFileForLinks", new StringBuffer().append("Added file to pages list: ").append(pr.path).toString());
		}
	}

	/**
	* Construtor.
	* @param par Parent Applet, used to enable access to variables and contents of this instance.
	*/
	public SiteSearch(SMPApplet par) {
		super("doSearch");
		parent = par;
	}

	/**
	* Stores the description and title of the file in the page record.
	* @param pr Current PageRecord.
	* @param fileContent File contents, as a sring.
	*/
	private void scanFileForData(PageRecord pr, String fileContent) {

		// Get description and title.
		pr.descriptionText = searchFile.getDescription(fileContent);
		pr.titleText       = searchFile.getTitle(fileContent);

	}

	/**
	* Searches the file contents for the keywords and returns the total number of hits.
	* For an OR search the hits of all keywords are added up.
	* For an AND search the result is zero unless every keyword is found.
	* @param keywords Holds a list of the keywords.
	* @param fileContent Holds the file contents.
	* @return Returns the number of hits for the search.
	*/
	private int searchForKeywordsAndRecordNumberOfHits(Vector keywords, StringBuffer fileContent) {
		
		int numberOfHits = 0;
		String keyword;

		// if OR search (report back number of hits)
		if (parent.appletData.orSearch) {
			// For each of the keywords.
			for (int n = 0;   n != keywords.size();   n++) {
				keyword = (String)keywords.elementAt(n);
				numberOfHits = numberOfHits + searchFile.containsKeyword(keyword, fileContent.toString());
			}
			return numberOfHits;
		}
		else
		{ // AND search (report back number of hits)
			for (int n = 0;   n < keywords.size();   n++) {
				keyword = (String)keywords.elementAt(n);
				int hits = searchFile.containsKeyword(keyword, fileContent.toString());
				// If all of the keywords where found, continue, this number of hits is OK.
				if (hits > 0) {
					numberOfHits = numberOfHits + hits;
				}
				else
				{ // If any of the keywords were not found, stop, set number of hits to zero.
					numberOfHits = 0;
					n = keywords.size();
				}
			}
			return numberOfHits;
		}
	}

	/**
	* Initialise the list of pages from the pagesToSearch parameter.
	* The filenames are taken relative to the applet page.
	*/
	private void initialiseListOfPages() {

		// Holds a the parameter from the page HTML.
		String initialFiles = new String(parent.appletData.pagesToSearch);

		// Hold initial filenames.
		Vector ifileNames = new Vector();

		// If pagesToSearch is empty, then use the HTML file which the applet is running under.
		if (initialFiles.compareTo("") == 0)
		{

			ifileNames.addElement(parent.getDocumentBase().toString());
		}
		else {
			// If the first character is a semi-colon, then no more filenames.
			if (initialFiles.indexOf(";") != 0) {
				// Pick out filenames from the string.
				char nextChar = ' ';
				StringBuffer filename = new StringBuffer(30);
				// Add each of the filenames to the filenames for the search to a vector.
				for (int n = 0;  n != initialFiles.length();  n++) {
								nextChar = initialFiles.charAt(n);
								if (nextChar == ';') {
									ifileNames.addElement(filename.toString());
									filename = new StringBuffer(30);
								}
								else {
									filename.append(nextChar);
								}
	
				}
				// To cope with string without a semicolon at the end.
				if (filename.toString().equals("") == false) {
					ifileNames.addElement(filename.toString());
				}
			}
			else {
				// Add the whole parameter as a single filename.
				ifileNames.addElement(initialFiles);
			}
		}

		// Create list of files page records, handle initial page record.
		String ifile = new String();
		URL urlInitialFile;
		PageRecord pr;
		try {
			ifile = (String)ifileNames.elementAt(0);		

			// Resolve the filename relative to the applet page.
			urlInitialFile = new URL(parent.getDocumentBase(), ifile);

			pr = new PageRecord(urlInitialFile.toString());
			pages = new ListOfPages(parent, pr, parent.appletData.spider);
		}
		catch (MalformedURLException e) {
			parent.sendWarningMessage(new StringBuffer().append("Error in the format of the file: ").append(ifile).append(" it should be of the form http://my.site.co.uk/myfile.htm").toString());
			parent.logger.addToLog("SiteSearch", "initialiseListOfPages", new StringBuffer().append("MalformedURLException: ").append(ifile).toString());
		}

		// Handle the rest of the page records.
		for (int n = 1; n != ifileNames.size(); n++) {
			try {
				ifile = (String)ifileNames.elementAt(n);
				urlInitialFile = new URL(parent.getDocumentBase(), ifile);
				pr = new PageRecord(urlInitialFile.toString());
				// If the first filename was bad, the first good one starts the list.
				if (pages == null) {
					pages = new ListOfPages(parent, pr, parent.appletData.spider);
				}
				else {
					pages.addInitalPage(pr);
				}
			}
			catch (MalformedURLException e) {
				parent.sendWarningMessage(new StringBuffer().append("Error in the format of the file: ").append(ifile).append(" it should be of the form http://my.site.co.uk/myfile.htm").toString());
				parent.logger.addToLog("SiteSearch", "initialiseListOfPages", new StringBuffer().append("MalformedURLException: ").append(ifile).toString());
			}
		}
	}

	/**
	* Splits the keywords parameter into a vector of keywords, delimited by spaces.
	*/
	private Vector getVectorOfKeywords() {
		// Hold keywords to search for.
		Vector keywords = new Vector();

		// Pick out keywords from the string.
		StringBuffer keyword = new StringBuffer(30);
		char nextChar = ' ';

		// Hold a the parameter from the page HTML.
		String keywordList = new String(parent.appletData.keywords);

		// If no keywords have been entered, return a keyword of space indicating that all files should be taken as hits.
		if (keywordList.compareTo("") == 0)
		{
			keywords.addElement(" ");
		}
		else
		{
			// If the first character is a space, then no more keywords.
			if (keywordList.indexOf(" ") != 0) {
	
				// Add each word to the keywords for the search to a vector, delimited by space.
				for (int n = 0;  n != keywordList.length();  n++) {
								nextChar = keywordList.charAt(n);
								if (nextChar == ' ') {
									// Spaces in a row make no empty keyword.
									if (keyword.toString().equals("") == false) {
										keywords.addElement(keyword.toString());
									}
									keyword = new StringBuffer(30);
								}
								else {
									keyword.append(nextChar);
								}
	
				}
				// To cope with string without a space at the end.
				if (keyword.toString().equals("") == false) {
					keywords.addElement(keyword.toString());
				}
			}
			else {
				// Add single keyword.
				keywords.addElement(keywordList);
			}
		}
		return keywords;
	}

	/**
	* Search all pages, display report.
	* Reset search state.
	*/
	public void run() {
		
		parent.logger.addToLog("SiteSearch", "run", "Start of Search");

		// Keep the CPU usage low while searching.
		setPriority(Thread.MIN_PRIORITY);

		// Construct a search file class (used to parse html pages and search).
		searchFile = new SearchFile(parent);
		// Create a list of pages to search.
		initialiseListOfPages();

		getVectorOfKeywords();

		// Search each file in turn; there are none if no filename could be used.
		for (int n = 1;  pages != null && n < pages.pageCounter + 1;  n++) {
			parent.showProgress((n*100)/pages.pageCounter);

			PageRecord pr = pages.getItem(n);

			// Get the file that will be searched.
			StringBuffer fileContent = getFile.getFileContent(parent, pr.path);

			// Get the vector of keywords.
			Vector keys = getVectorOfKeywords();

			// Searches for keywords.
			pr.numberOfKeywordHits = searchForKeywordsAndRecordNumberOfHits(keys, fileContent);

			// If keywords were found, continue and search for description details and title.
			if (pr.numberOfKeywordHits > 0) {
				scanFileForData(pr, fileContent.toString());
			}

			// Add new, staggered sub-html links to Pages.
			// Must be scanned even, if the keywords were not found.
			scanFileForLinks(pr.path, fileContent.toString());

			// If the Stop Search button is pressed.
			parent.logger.addToLog("SiteSearch", "run", new StringBuffer().append("Stop search:").append(parent.appletData.stopSearch).toString());
			if (parent.appletData.stopSearch == true) {
				n =  pages.pageCounter + 1;
				parent.appletData.stopSearch = false;
			}

			parent.logger.addToLog("SiteSearch", "run", new StringBuffer().append("Processed file: ").append(pr.path).toString());

		}

		// Display the report in the report frame.
		parent.searchReport.display(pages);
		parent.reset();

		parent.logger.addToLog("SiteSearch", "run", "End of Search");
		parent.logger.printLog();
	}

}
