package smp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Doubly linked list of PageRecords joined through next and previous. Positions count from 1, and
 * pageCounter must always equal the number of linked records.
 */
public class ListOfPages
{
  public         PageRecord next;
  public         PageRecord    top;
  public         PageRecord    bottom;
  private        SMPApplet  parent;
  private        boolean spider = false;
  private        String host;
  private        Logger     log;

  public     int      pageCounter;

  public void addPage(PageRecord page)
  {
    // If a new page is on the same server as the other pages and
    // the spider is active add the page to the list.
    if((deriveHost(page.path)).compareTo(host) == 0 && spider)
    {
      // If the page is already in the file list ignore request.
      boolean addToList = true;
      // Duplicates are matched by exact path string. Each check walks the list again through
      // getItem, so adding n pages costs O(n²). Moving n past pageCounter ends the loop early.
      for(int n = 1; n <= pageCounter; n++)
      {
        PageRecord pageInList = getItem(n);
        if (page.path.equals(pageInList.path))
        {
          addToList = false;
          n = pageCounter + 1;
        }
      }
      // If the file is not an html file ignore
      if (!(page.path.endsWith("html") || page.path.endsWith("htm")))
      {
        addToList = false;
      }
      // If valid file add it
      if (addToList)
      {
        add(page);
        log.addToLog("ListOFPages", "addPage", page.path);
      }
    }
  }

  /**
   * Position is 1-based. Out of range returns a new record whose path is an error text and sends a
   * warning, instead of throwing.
   */
  public PageRecord getItem(int n)
  {
    PageRecord rtn;
    rtn = new PageRecord("");

    // If requested page is out of range return a blank entry (this should never happen)
    if ((n < 1 || n > pageCounter))
    {
      rtn.path = new String("Error: List Item requested is outside of list.");
      parent.sendWarningMessage(rtn.path);
    }
    else
    {
      PageRecord index = top;
      for(int i=1; i != n; i++)
      {
        index = index.next;
      }
      rtn = index;
    }
    return rtn;
  }

  public ListOfPages(SMPApplet par, PageRecord initialPage, boolean spiderState)
  {
    top                                             = initialPage;
    bottom                                          = initialPage;
    parent                                          = par;
    log                                             = par.logger;
    spider                                          = spiderState;
    // Must run after parent is assigned, because deriveHost resolves the path against parent's
    // document base.
    host                                            = deriveHost(initialPage.path);
    pageCounter                                     = 1;
    log.addToLog("ListOFPages", "ListOfPages", initialPage.path);
  }

  private void add(PageRecord newPage)
  {
    bottom.next = newPage;
    newPage.previous = bottom;
    bottom = newPage;
    pageCounter++;
  }

  /**
   * Selection sort, O(n²). A strict less-than keeps the earliest of equal counts, so ties stay in
   * list order. elementAt(0) relies on the constructor's guarantee of at least one page.
   */
  private void sort()
  {
    // Sorts the list in descending order of keyword hits.
    Vector newList = new Vector();

    // For every element determine which is the largest then add it to the vector
    // After adding the element it must be removed from the list.
    // Largest element could be in any position in the list, the following code takes this into account.
    for(int n = 0; n < pageCounter; n++)
    {
      PageRecord max = top;
      PageRecord i = top;
      while (i != null)
      {
        if(max.numberOfKeywordHits < i.numberOfKeywordHits)
        {
          max = i;
        }
        i = i.next;
      } 

      // Add largest element to vector
      newList.addElement(max);
  
      // Reconnect list to remove largest element
      if(max == top)
      {
        // If largest element is at the top
        top = max.next;
      }
      else if (max == bottom)
      {
        // If largest element is at the bottom
        bottom          = max.previous;
        max.previous.next = null;
      }
      else
      {
        // If largest element is in the midlle
        max.previous.next = max.next;
        max.next.previous = max.previous;
      }
    }
    // Convert the list from vector format into a chain (linked list) format
    top = (PageRecord) newList.elementAt(0);
    PageRecord currentItem = top;
    PageRecord newListItem;
    for(int l = 1; l < newList.size(); l++)
    {
      newListItem = (PageRecord) newList.elementAt(l);
      currentItem.next = newListItem;
      newListItem.previous = currentItem; 
      currentItem = newListItem;
    }
    bottom = currentItem;
    bottom.next = null;
  }
  
  /**
   * Skips the host, spider, duplicate and extension checks that addPage applies.
   */
  public void addInitalPage(PageRecord page)
  {
    // Identical to add except that the host of the page is not checked
    add(page);
    log.addToLog("ListOFPages", "addPage", page.path);
  }

  /**
   * Sorts first so top holds the highest count, then scales every page to 0..100 of it. Integer
   * division truncates: 3 hits against a best of 8 gives 300/8 = 37.
   */
  public void normalise()
  {
    sort();
    PageRecord index = top;
    int maxRank = -1;

    if (index != null)
    {
      maxRank = top.numberOfKeywordHits;
      // If the best page has zero hits, every rank keeps its previous value.
      if (maxRank != 0)
      {
        while (index != null)
        {
          index.rank = Math.round(index.numberOfKeywordHits*100/maxRank);
          // Minimum ranking for a matching page is 1 set to 1 if it is 0.
          if (index.rank == 0 && (index.numberOfKeywordHits > 0))
          {
            index.rank = 1;
          }
          index = index.next;
        }
      }
    }
  }

  /**
   * Returns "Error in host" when the path cannot be made into a URL.
   */
  private String deriveHost(String pageFileName)
  {
    String derivedHost = new String("Error in host");

	  try
    {				   
      URL pageFileNameUrl = new URL(parent.getDocumentBase(), pageFileName);
      derivedHost = pageFileNameUrl.getHost();
    }
    // Error handling
    catch (MalformedURLException e)
    {
      parent.sendWarningMessage(new StringBuffer("Error in the format of the file: ").append(pageFileName)
                                                                                      .append(" it should be of the form http://my.site.co.uk/myfile.htm").toString());
      parent.logger.addToLog("ListOfPages", "deriveHost", new StringBuffer("MalformedURLException: ").append(pageFileName)   .toString());
    }
    catch (SecurityException e)
    {
      parent.sendWarningMessage(new StringBuffer("Error reading the following file: ").append(pageFileName).
                                                 append(" You have broken Java security rules.  The file to be read must reside on the same server as the Applet").toString());
      parent.logger.addToLog("ListOfPages", "deriveHost", new StringBuffer("SecurityException: ").append(pageFileName)     .toString());
    }
    return derivedHost;
  }

  /**
   * Expects a non-empty list, since top is read without a null check.
   */
  public void printListToConsole()
  {
    PageRecord index = top;
    boolean complete = false;

    while(complete == false)
    {
      System.out.println("=============Next Entry ===================");
      System.out.println("ranking:"               + index.rank);
      System.out.println("numberOfKeywordHits:"   + index.numberOfKeywordHits);
      System.out.println("path:"                  + index.path);
      System.out.println("titleText:"             + index.titleText);
      System.out.println("descriptionText:"       + index.descriptionText);
      if (index.next != null)
      {
        index = index.next;
      }
      else
      {
        complete = true;
      }
    }
  }
}
