/*
 * Runs a fixed set of self-checks against the applet's helper classes and prints Pass or Fail
 * lines to standard output. The constructor does all the work: it stores the applet, then calls
 * the progress, cache, search-file and get-file checks in that order between a start and an end
 * banner. The progress check drives the applet's progress display for about ten seconds, so
 * construction blocks for at least that long. The get-file check gives no automatic verdict, and
 * its result has to be read from the log.
 */
package smp;

import java.util.Date;
import java.util.Vector;

public class TestHarness {
	
	/**
	 * Applet whose showProgress and logger the checks use; the constructor assigns it before
	 * calling any check, since every check depends on it.
	 */
	private SMPApplet parent = null;

	public TestHarness (SMPApplet par) {
		parent = par;
		System.out.println("====== Start Test Harness report ======");		
		testProgress();
		testCache();
		testSearchFile();
		testGetFile();
		System.out.println("====== End Test Harness report ======");
	}

	/**
	* Steps through each of the progress steps and ensure it displays correctly.
	*/
	public void testProgress() {
		
		long startTime = new Date().getTime();
		long currentTime = startTime;
		// Each step busy-waits on wall-clock time so it stays on screen for about 100 ms: for n =
		// 2500 it reports 25 and then spins until 2500 ms have passed since the start. p runs from
		// 0 to 99 in steps of one, so 100 itself is never shown.
		for (int n = 0; n < 10000; n+=100) {
			int p = (n*100)/10000;
			parent.showProgress(p);
			while (currentTime < (startTime + n)) currentTime = new Date().getTime();
		}

		System.out.println("Pass : Progress");		
	}

	/**
	* The method uses getFileContent method to return
	* the text content of a file.  This test ensures
	* that caching works.
	*/
	public void testGetFile() {
		// Eight reads through one GetFile instance, with testGetFile1.txt and testGetFile3.txt
		// requested a second time after other files; only those repeats can appear as cache hits
		// in the log. The returned contents are ignored.
		GetFile gf = new GetFile();
		gf.getFileContent(parent, "testGetFile1.txt");
		gf.getFileContent(parent, "testGetFile2.txt");
		gf.getFileContent(parent, "testGetFile3.txt");
		gf.getFileContent(parent, "testGetFile4.txt");
		gf.getFileContent(parent, "testGetFile5.txt");
		gf.getFileContent(parent, "testGetFile6.txt");
		gf.getFileContent(parent, "testGetFile1.txt");
		gf.getFileContent(parent, "testGetFile3.txt");

		System.out.println("GetFile : If the log shows that testGetFile1.txt & testGetFile3.txt were retrived from the cache, then this test has passed.");		
	}

	/**
	* Tests the following methods (code should be checked manually):
	* containsKeyword
	* getDescription
	* getTitle
	* getVectorOfLinks
	*/
	public void testSearchFile() {
		SearchFile sf = new SearchFile(parent);

		String fileText = new String
  		            ("<html><head>" +
"<meta http-equiv=\"Content-Type\"" +
"content=\"text/html; charset=iso-8859-1\">" +
"<meta http-equiv=\"revisit-after\" content=\"30 days\">" +
"<meta name=\"KEYWORDS\"" +
"content=\"web authoring, Internet, links, cataloguer, colour chart, color chart, web building, web site, internet presence, uk, united kingdom\">" +
"<meta name=\"description\" " +
"content=\"Web Building for small business and keen DIY'ers offering browser friendly advice and low cost software.\">" +
"<meta name=\"Copyright\"" +
"content=\"Copyright (c) 2000 Example Vendor, vendor@vendor.example, http://www.vendor.example\">" +
"<meta name=\"robots\" content=\"index\">" +
"<meta " +
"name=\"GENERATOR\" content=\"Microsoft FrontPage Express 2.0\">" +
"<title>Software for Webmasters</title></head><body bgcolor=\"#99FFFF\"><h1 " +
"align=\"center\"><font " +
"   color=\"#FF6600\" size=\"5\" face=\"Arial, Helvetica\">Software for Webmasters</font></h1>" +
"    <p><font size=\"2\" face=\"Arial, Helvetica\">Web Building for " +
"   small business and keen DIY'ers offering browser friendly " +
"   advice and links to the most useful sites on the net.</font></p>" +
"    <p><font size=\"2\" face=\"Arial, Helvetica\">Site content helps " +
"   small business, create a web site and an Internet presence on " +
"   the world wide web at low cost.</font></p>" +
"    <table border=\"0\" width=\"100%\">" +
"        <col width=\"90%\">" +
"        <tr>" +
"            <td valign=\"top\" width=\"50%\"><ul>" +
"                <li><a href=\"../issues.htm\"><font size=\"2\" " +
"                   face=\"Arial, Helvetica\">Internet Issues</font></a> " +
"               </li>" +
"                <li><font size=\"2\" face=\"Arial, Helvetica\">What " +
"                   every web master needs to be aware of before " +
"                   building a site.</font> </li>" +
"                <li><a href=\"links.htm\"><font size=\"2\" " +
"                   face=\"Arial, Helvetica\">Useful Links</font></a>\n" +
"                </li>" +
"                <li><font size=\"2\" face=\"Arial, Helvetica\">Valuable " +
"                   links to reference sources on the Internet - " +
"                   archives, HTML, Java, CGI, layout, etc. etc.</font> " +
"               </li>" +
"                <li><a href=\"download.htm\"><font size=\"2\" " +
"                   face=\"Arial, Helvetica\">Downloads</font></a> </li>" +
"                <li><font size=\"2\" face=\"Arial\">Downloads from " +
"                   Example Vendor to help you build your own " +
"                   site, including Search Me! and Lost Link.</font></li>" +
"            </ul>" +
"            </td>" +
"    </tbody>" +
"    </table>" +
"</body></html>");
		
		// The checks below only ever set error and never clear it, so a single mismatch makes the
		// whole SearchFile check print Fail.
		boolean error = false;
		int n;

		// A single space is the keyword the search uses when no keywords are entered; the expected
		// count is tied to the exact sample text above, so editing that text changes it.
		n = sf.containsKeyword(" ", fileText);
		if (n != 585) error = true;

		n = sf.containsKeyword("Vendor", fileText);
		if (n != 5) error = true;

		n = sf.containsKeyword("supercalafragalisticexpiallydoshus", fileText);
		if (n != 0) error = true;


		String s;

		s = sf.getDescription(fileText);
		if (s.compareTo("Web Building for small business and keen DIY'ers offering browser friendly advice and low cost software.") != 0) error = true;

		s = sf.getTitle(fileText);
		if (s.compareTo("Software for Webmasters") != 0) error = true;


		// The sample page holds three href anchors, ../issues.htm, links.htm and download.htm,
		// hence the expected size of 3; an empty current file name is passed.
		Vector v = sf.getVectorOfLinks("", fileText);
		if (v.size() !=3) error = true;

		if (error) System.out.println("Fail : SearchFile"); else System.out.println("Pass : SearchFile");
	}

	/**
	* Adds six pairs of string to the cache.
	* Cache size = 4.
	*/
	public void testCache() {

		boolean error = false;

		// Six files are added to a cache built with 4; the check expects five.txt and two.txt to
		// come back as empty strings, and eight.txt and ten.txt with their full contents.
		FileCache fc = new FileCache(4);

		fc.addFile("C:six.txt", "123456");
		fc.addFile("C:five.txt", "12345");
		fc.addFile("C:ten.txt", "1234567890");
		fc.addFile("C:two.txt", "12");
		fc.addFile("C:six2.txt", "123456");
		fc.addFile("C:eight.txt", "12345678");

		if (fc.getFile("C:five.txt").compareTo("") != 0) error = true;
		if (fc.getFile("C:eight.txt").compareTo("12345678") != 0) error = true;
		if (fc.getFile("C:ten.txt").compareTo("1234567890") != 0) error = true;
		if (fc.getFile("C:two.txt").compareTo("") != 0) error = true;

		if (error) System.out.println("Fail : FileCache"); else System.out.println("Pass : FileCache");
	}

}
