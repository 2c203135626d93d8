package smp;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class SearchReport {
	
	/**
	* Line separator used in the generated HTML.
	*/
	private static final String newLine = "\r";

	private SMPApplet parent;

	/**
	* Used to write the HTML report to the Browser page.
	*/
	private JSObject win;

	/**
	* Start of Report HTML.
	* Contains most of the customisable parameters and the keywords.
	*/
	private String ReportTextStart;

	/**
	* Holds the name of the frame on client side to display the report.
	*/
	private String frame;

	/**
	* This holds the details all of the free parameters.
	*/
	private AppletData aData;

	/**
	* End of Report HTML.
	* All non customisable HTML tags used to close the report.
	*/
	private String ReportTextEnd;

	/**
	* Used for the information window on the report.
	*/
	private String infoText;

	/**
	* Java script functions.
	* openInfoWin opens a window with information about the search engine,
	* the other function writes a phrase to the status bar.
	*/
	private String JavaScriptFunctions;

	/**
	* Unregistered nag message, this will exist in the output HTML if the 'licence' parameter != "registered".
	*/
	private String UnregisteredNagMessage;

	/**
	* Construtor.
	*/
	public SearchReport (SMPApplet par,  JSObject window, AppletData appletData) {
		parent = par;
		win = window;
		frame = appletData.searchReportFrame;
		aData = appletData;
	}

	/**
	* Initialises all of the common ReportText HTML tags.
	* This is needed because some of them are affected by various parameters.
	*/
	private void initialiseStrings() {

		// All non customisable HTML tags used to close the report.
		ReportTextEnd = new String
		(
			  "    </table>" +
			newLine +
			  "    <center>" +
			newLine +
			  "      <script language=\"JavaScript\">" +
			newLine +
			  "         if ( self == top ) {document.writeln(\"<form><input type='button' value=" + "'" + aData.phraseForClose + "'" + " onclick=window.close(); ></form>\");}" +
			newLine +
			  "      </script>" +
			newLine +
			  "    </center>" +
			newLine +
		 	  "  </body>" +
			newLine +
			  "</html>" +
			newLine
		);


		// Contains information about the product.
		infoText = new String
		(
			  "If you have any comments, suggestions or questions about this product, then e-mail <a href=\"mailto:designer@vendor.example\">search@vendor.example</a> or visit our web site at <a href=\"http://www.vendor.example.\">Example Vendor</a><br>" + 
			  "<br>" +
			  "If you would like to hear from us, you must send your feedback in English." +
			  "<br>" +
			  "<br>" +
			  "Client side search " +
			  "Client Search, " + aData.licence + " product.  Version " + aData.version +
		          "<br><br>" + aData.copyright
                );

		// Java Script functions.
		// openInfoWin opens a window with information about the search engine.
		JavaScriptFunctions = new String
		(
			  "<script language=\"JavaScript\">" +
			newLine +
			  "  <!-- hide" +
			newLine +
			  "  function openInfoWin() {" +
			newLine +
			  "    win= open(\"\",\"infoWindow\",\"width=400,height=300,status=no,toolbar=no,menubar=no,resizable=yes\");" +
			"    // create document" +
			newLine +
			"      win.document.write(\"<html><head><title>" + aData.phraseForInformationAboutTheSearchEngine + "\");" +
			newLine +
			"      win.document.write(\"</title></head><body bgcolor = #FF0000>\");" +
			newLine +
			"      win.document.write('" + infoText +"');" +		
			newLine +
			"      win.document.write(\"    <center>\");" +
			newLine +
			"      win.document.write(\"      <form>\");" +
			newLine +
			"      win.document.write(\"        <input type='button' value='" + aData.phraseForClose + "' onclick=document.write('');window.close();\");" +
			newLine +
			"      win.document.write(\"\t\t</form>\");" +
			newLine +
			"      win.document.write(\"    </center>\");" +
			newLine +
			"      win.document.write(\"</body></html>\");" +
			newLine +
			"      win.document.close();" +
			newLine +
			      "  }" +
			newLine +
			  "  function writePhraseForInformationAboutTheSearchEngineToStatusBar() {" + newLine +
                          "      window.status=\"" + aData.phraseForInformationAboutTheSearchEngine + "\";" +newLine +
                           "  }" + newLine +
			  "// -->" +
			newLine +
			  "</script>" +
			newLine
               );


		// Unregistered nag message, this will exist in the output HTML if the 'licence' parameter != "registered".
		// This is not trandlatable.
		if (aData.licence.compareTo("registered") == 0)
			UnregisteredNagMessage = new String("");
		else 
			UnregisteredNagMessage = new String
			(
			      "  <SCRIPT LANGUAGE=\"JavaScript1.2\">" +
			    newLine +	
			      "    <!-- Begin" +
			    newLine +			
			      "    function initArray() {" +
			    newLine +   
			      "    this.length = initArray.arguments.length;" +
			    newLine +	      
			      "    for (var i = 0; i < this.length; i++) {" +
			    newLine +		
			      "    this[i] = initArray.arguments[i];" +
			    newLine +	
			      "    }" +
			    newLine +	
			      "    }" +
			    newLine +	  
			      "    " +
			    newLine +	
			      "    var ctext = \"Unregistered Shareware\";" +
			    newLine +	
			      "    var speed = 1000;" +
			    newLine +	
			      "    var x = 0;" +
			    newLine +	
			      "    var color = new initArray(" +
			    newLine +	
			      "    \"red\", " +
			    newLine +	
			      "    \"blue\", " +
			    newLine +	
			      "    \"green\"," +
			    newLine +	
			      "    \"black\"" +
			    newLine +	
			      "    );" +
			    newLine +	  
			      "    " +
			    newLine +	
			      "    if(navigator.appName == \"Netscape\") {" +
			    newLine +  	
			      "    document.write('<layer id=\"c\"><center>'+ctext+'</center></layer><br>');" +
			    newLine +	
			      "    }" +
			    newLine +	
			      "    if (navigator.appVersion.indexOf(\"MSIE\") != -1){" +
			    newLine +		
			      "    document.write('<div id=\"c\" onclick=openInfoWin()><center>'+ctext+'</center></div>')\r;" +
			      "    }" +
			    newLine +	  
			      "    function chcolor(){ " +
			    newLine +					
			      "    if(navigator.appName == \"Netscape\") {" +
			    newLine +    
			      "    document.c.document.write('<center><font color=\"'+color[x]);" +
			    newLine +				
			      "    document.c.document.write('\">'+ctext+'</font></center>');" +
			    newLine +	
			      "    document.c.document.close();" +
			    newLine +	
			      "    }" +
			    newLine +	
			      "    else if (navigator.appVersion.indexOf(\"MSIE\") != -1){" +
			    newLine +			
			      "    document.all.c.style.color = color[x];" +
			    newLine +	
			      "    }" +
			    newLine +		
			      "    (x < color.length-1) ? x++ : x = 0;" +
			    newLine +	  
			      "    }" +
			    newLine +	
			      "    setInterval(\"chcolor()\",1000);" +
			    newLine +	  
			      "    // End -->" +
			    newLine +	  			
			      "    </script>" +
			    newLine +	  
			      "    " +
			    newLine
		);
	
		ReportTextStart = new String
                ( "<html>" + newLine +
		  "  <head>" + newLine +
		  "    <title>" + aData.phraseForSearchReport + "</title>" + newLine +
		  "  </head>" + newLine +
		  "  <body bgcolor = " + aData.reportBackgroundColour + " background = " + "'" + aData.reportBackgroundImage + "'" + ">" + newLine +
		  UnregisteredNagMessage +
		  JavaScriptFunctions +
		  "    <font face = " + aData.fontFace + ">" +
		  "    <table border=0 width=100%>" + newLine +
		  "      <col width = \"10%\">" +
		  "      <col width = \"90%\">" +
		  "      <tr><td onMouseOver=writePhraseForInformationAboutTheSearchEngineToStatusBar() onMouseOut=window.status=\"\"><form><input type=\"button\" value=\"?\" onclick=openInfoWin();></form><td><b>" + aData.phraseForSearchReport +" " + escapeHtml(aData.keywords) + newLine
              );
	}

	/**
	* Encodes the HTML special characters of a plain text value.
	*/
	private static String escapeHtml(String s) {
		if (s == null) return s;
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	public void clearReport() {

		initialiseStrings();

		StringBuffer ReportText = new StringBuffer();

		// Create initial part of text from the free parameters.
		ReportText.append
                (
		new StringBuffer().append("<html>" + newLine).append(
		  "  <head>" + newLine).append(
		  "    <title>" + aData.phraseForSearchReport + "</title>" + newLine).append(
		  "  </head>" + newLine).append(
		  "  <body bgcolor = " + aData.reportBackgroundColour + " background = " + "'" + aData.reportBackgroundImage + "'" + ">" + newLine).append(
		  UnregisteredNagMessage).append(
		  JavaScriptFunctions).append(
		  "    <font face = " + aData.fontFace + ">").append(
		  "    <table border=0 width=100%>" + newLine).append(
		  "      <col width = \"10%\">").append(
		  "      <col width = \"90%\">").append(
		  "      <tr><td onMouseOver=writePhraseForInformationAboutTheSearchEngineToStatusBar() onMouseOut=window.status=\"\"><form><input type=\"button\" value=\"?\" onclick=openInfoWin();></form><td><b>" + aData.phraseForSearching + newLine)

		.toString()
                );

                ReportText.append(ReportTextEnd);

		// Write the report text to the browser page, if there is one.
		try {
			if (win != null) win.call("openWin", frame, ReportText.toString(), "width=700,height=400,status=yes,toolbar=no,menubar=no,resizable,scrollbars=yes");
		}
		catch (JSException e) {
			System.out.println("JSException.  Error writing to report window");
		}
	
	}

	/**
	* Create a report and display it to Client side.
	*/
	public void display (ListOfPages pages) {

		initialiseStrings();

		// Normalise the number of hist into a percentage. There is no list when no page could be searched.
		if (pages != null) pages.normalise();

		// Contains all of the hits on pages.
		StringBuffer ReportHits = new StringBuffer();
		boolean hitsFound = false;

		// Create report.
		if (pages != null && pages.pageCounter > 0) {
			for (int n = 1; n < pages.pageCounter + 1; n++) {
				PageRecord page = pages.getItem(n);
				if (page.rank > 0) {
					ReportHits.append
			              (
			                   new StringBuffer().append("      <tr><td>").append(
					   page.rank).append("%<td>").append(
			                   "<A href=" + "\"" + escapeHtml(page.path) + "\"" + ">").append(
  					   escapeHtml(page.titleText)).append(
					   "</A>").append(newLine)
					   .toString()
				       );
				      ReportHits.append
				      (
				           new StringBuffer().append("      <tr><td colspan=\"2\">").append(
					   escapeHtml(page.descriptionText)).append(newLine)
					   .toString()
				      );
				      ReportHits.append
				      (
				           "      <tr><td colspan=\"2\"><br>" + newLine
				      );
					hitsFound = true;
				}
			}
		}

		if (hitsFound == false)
				      ReportHits.append
				      (
				           new StringBuffer().append("      <tr><td colspan=\"2\">").append(
					   aData.phraseForNoHitsFound).append(newLine)
					   .toString()
				      );

		// Join the three sections of the report together.
		StringBuffer ReportText = new StringBuffer();
                ReportText.append(ReportTextStart);
                ReportText.append(ReportHits);
                ReportText.append(ReportTextEnd);

		// Write the report text to the browser report window, if there is one.
		try {
			parent.logger.addToLog("SearchReport", "display", new StringBuffer().append("Report text to output : ").append(ReportText.toString()).toString());
			if (win != null) win.call("openWin", frame, ReportText.toString(), "width=700,height=400,status=yes,toolbar=no,menubar=no,resizable,scrollbars=yes");
		}
		catch (JSException e) {
			System.out.println("JSException.  Error writing to report window");
		}

	}

}
