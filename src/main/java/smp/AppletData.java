/*
 * Holds the applet's configuration and shared run state as public fields: settings read from
 * applet parameters, user-interface phrases, the file cache, the accumulated warnings and the stop
 * flag. Other classes read and write these fields directly through the applet's appletData
 * reference. The constructor sets only the internal flags and the warning and stop state, so every
 * other field keeps Java's default (null, 0 or false) until something assigns it. logAllAppletData
 * renders all fields as one HTML fragment and passes it to a Logger, which keeps it only when
 * softwareBuild is "debug".
 */
package smp;

import java.awt.Color;

/**
 * Plain data holder with no accessors or validation, so any value assigned to a field is used as
 * it stands by every reader.
 */
public class AppletData
{
  // Set in Applet parameters
  public                                  String   warningFrame;
  /**
   * Target frame name for the log page; Logger copies it once in its constructor, so changing it
   * afterwards does not move an existing logger's output.
   */
  public                                  String   logFrame;
  public                                  String   searchReportFrame;
  public                                  String   webMasterEMail;
  public                                  String   fontFace;
  /**
   * Stored as a plain int; nothing here checks its range.
   */
  public                                  int      fontSize;
  /**
   * Only stored and logged here; FileCache's own constructor takes an int of the same name and
   * builds one slot per unit of that number.
   */
  public                                  int      cacheSize;
  /**
   * One of the two Color fields that logAllAppletData calls toString on, so it must be non-null
   * before logging.
   */
  public                                  Color    keywordBackgroundColour;
  /**
   * Also used by Progress as the window background, and like the keyword colour it must be
   * non-null before logAllAppletData runs.
   */
  public                                  Color    appletBackgroundColour;
  /**
   * Kept as a String rather than a Color, unlike the two fields above, so it is written into the
   * log exactly as given.
   */
  public                                  String   reportBackgroundColour;
  public                                  String   reportBackgroundImage;
  /**
   * Stored and logged as one String; any splitting into separate pages is done by the code that
   * reads it.
   */
  public                                  String   pagesToSearch;
  /**
   * ListOfPages.addPage adds a discovered page only when the spider flag it was built with is
   * true; with false, the list keeps just its initial page and pages added through addInitalPage.
   */
  public                                  boolean  spider;
  public                                  boolean  orSearch;
  public                                  String   phraseForClose;
  public                                  String   phraseForSearch;
  public                                  String   phraseForSearching;
  /**
   * Progress uses this as the label of its stop button, so it should be set before a Progress
   * window is built.
   */
  public                                  String   phraseForStopSearch;
  public                                  String   phraseForAnd;
  public                                  String   phraseForOr;
  public                                  String   phraseForHelp;
  public                                  String   phraseForSearchReport;
  public                                  String   phraseForInformationAboutTheSearchEngine;
  public                                  String   phraseForNoHitsFound;
  public                                  String   phraseForNoDescription;
  public                                  String   phraseForNoTitle;
  public                                  String   helpText;

  /**
   * Starts empty in the constructor; the field is public, so any code holding this object can
   * append to it.
   */
  public                                  StringBuffer warningText;
  /**
   * Starts at zero in the constructor.
   */
  public                                  int      numberOfWarningMessages;
  public                                  String   keywords;
  /**
   * GetFile looks files up here first and adds each file it downloads, so this must be assigned
   * before GetFile is used; GetFile treats an empty string from the cache as a miss.
   */
  public                                  FileCache   cache;    // External caching mechanism
  /**
   * Progress's stop button sets this to true from the AWT event thread; the constructor resets it
   * to false, and nothing in this class sets it back.
   */
  public                                  boolean  stopSearch;

  // Set as internal flags
  public                                  String   version;
  /**
   * Logger compares this with compareTo against exactly "debug", so any other spelling or case
   * switches logging off.
   */
  public                                  String   softwareBuild;            // Either "release" or "debug"
  public                                  String   licence;
  public                                  String   copyright;

  /**
   * Builds the whole report as one StringBuffer chain of label, italic value and "</i><br>" plus a
   * carriage return per field, in two sections: parameters, then internal flags. Null String
   * fields appear as the text "null" because StringBuffer.append prints null that way. The two
   * Color fields instead go through toString(), so either one being null throws before anything
   * reaches the log.
   */
  public void logAllAppletData(Logger log)
  {
    // The class and method names given here fill the Class and Method columns of the Logger's
    // table, and the whole fragment lands in a single Message cell.
    log.addToLog("AppletData", "logAllAppletData",
                                    new StringBuffer("<b>Applet Parameters:</b><br>"                                            + "\r").
                                    append("warningFrame : <i>")                                              .append(warningFrame)                                                                      .append("</i><br>"                 + "\r").
                                    append("searchReportFrame : <i>")                                         .append(searchReportFrame)                                                                 .append("</i><br>"                 + "\r").
                                    append("logFrame : <i>")                                                  .append(logFrame)                                                                          .append("</i><br>"                 + "\r").
                                    append("webMasterEMail : <i>")                                            .append(webMasterEMail)                                                                    .append("</i><br>"                 + "\r").
                                    append("fontFace : <i>")                                                  .append(fontFace)                                                                          .append("</i><br>"                 + "\r").
                                    append("fontSize : <i>")                                                  .append(fontSize)                                                                          .append("</i><br>"                 + "\r").
                                    append("cacheSize : <i>")                                                 .append(cacheSize)                                                                         .append("</i><br>"                 + "\r").
                                    append("keywordBackgroundColour : <i>")                                   .append(keywordBackgroundColour.toString())                                                .append("</i><br>"                 + "\r").
                                    append("appletBackgroundColour : <i>")                                    .append(appletBackgroundColour.toString())                                                 .append("</i><br>"                 + "\r").
                                    append("reportBackgroundColour : <i>")                                    .append(reportBackgroundColour)                                                             .append("</i><br>"                 + "\r").
                                    append("reportBackgroundImage : <i>")                                     .append(reportBackgroundImage)                                                              .append("</i><br>"                 + "\r").
                                    append("phraseForClose : <i>")                                            .append(phraseForClose)                                                                    .append("</i><br>"                 + "\r").
                                    append("phraseForSearch : <i>")                                           .append(phraseForSearch)                                                                   .append("</i><br>"                 + "\r").
                                    append("phraseForSearching : <i>")                                        .append(phraseForSearching)                                                                .append("</i><br>"                 + "\r").
                                    append("phraseForStopSearch : <i>")                                       .append(phraseForStopSearch)                                                               .append("</i><br>"                 + "\r").
                                    append("phraseForAnd : <i>")                                              .append(phraseForAnd)                                                                      .append("</i><br>"                 + "\r").
                                    append("phraseForOr : <i>")                                               .append(phraseForOr)                                                                       .append("</i><br>"                 + "\r").
                                    append("phraseForHelp : <i>")                                             .append(phraseForHelp)                                                                     .append("</i><br>"                 + "\r").
                                    append("phraseForSearchReport : <i>")                                     .append(phraseForSearchReport)                                                             .append("</i><br>"                 + "\r").
                                    append("phraseForInformationAboutTheSearchEngine : <i>")                  .append(phraseForInformationAboutTheSearchEngine)                                          .append("</i><br>"                 + "\r").
                                    append("phraseForNoHitsFound : <i>")                                      .append(phraseForNoHitsFound)                                                              .append("</i><br>"                 + "\r").
                                    append("phraseForNoDescription : <i>")                                    .append(phraseForNoDescription)                                                            .append("</i><br>"                 + "\r").
                                    append("phraseForNoTitle : <i>")                                          .append(phraseForNoTitle)                                                                  .append("</i><br>"                 + "\r").
                                    append("pagesToSearch : <i>")                                             .append(pagesToSearch)                                                                     .append("</i><br>"                 + "\r").
                                    append("helpText : <i>")                                                  .append(helpText)                                                                          .append("</i><br>"                 + "\r").
                                    append("spider : <i>")                                                    .append(spider)                                                                            .append("</i><br>"                 + "\r").
                                    append("orSearch : <i>")                                                  .append(orSearch)                                                                          .append("</i><br>"                 + "\r").
                                    append("warningText : <i>")                                               .append(warningText)                                                                       .append("</i><br>"                 + "\r").
                                    append("numberOfWarningMessages : <i>")                                   .append(numberOfWarningMessages)                                                           .append("</i><br>"                 + "\r").
                                    append("keywords : <i>")                                                  .append(keywords)                                                                          .append("</i><br>"                 + "\r").
                                    append("stopSearch : <i>")                                                .append(stopSearch)                                                                        .append("</i><br>"                 + "\r").

                                    append("<br>").
                                    append("<b>Internal Flags:</b><br>"                                                                         + "\r").
                                    append("version : <i>")                                                   .append(version)                                                                           .append("</i><br>"                 + "\r").
                                    append("softwareBuild : <i>")                                             .append(softwareBuild)                                                                     .append("</i><br>"                 + "\r").
                                    append("licence : <i>")                                                   .append(licence)                                                                           .append("</i><br>"                 + "\r").
                                    append("copyright : <i>")                                                 .append(copyright)                                                                         .append("</i><br>"                 + "\r").
                                    append("").toString());
  }

  /**
   * Sets the internal flags and resets the warning and stop state. The parameter fields are left
   * at their defaults, so callers must fill them before using this object, in particular the two
   * Color fields before logAllAppletData.
   */
  public AppletData()
  {
    // Set defualt values
    version                                    = new String("V1.0");
    // "release" disables Logger output; it must become "debug" for addToLog and printLog to do
    // anything.
    softwareBuild                              = new String("release");
    licence                                    = new String("shareware");
    copyright                                  = new String("Copyright \u00a9Acme Labs 2003, All Rights Reserved");
    // Starts as an empty buffer rather than null, so appends work without any setup.
    warningText                                = new StringBuffer("");
    numberOfWarningMessages                    = 0;
    stopSearch                                 = false;
  }
}
