/*
 * Holds one page's path plus its search results, and its next and previous links let ListOfPages
 * chain records into a doubly linked list.
 */
package smp;

public class PageRecord
{
  public         String path;

  public PageRecord(String fullPath)
  {
    path = fullPath;
  }

  public         boolean  readable                      = false;
  /**
   * -1 marks a page whose hits have not been counted yet.
   */
  public         int      numberOfKeywordHits           = -1;
        public     int          rank                              = -1;
  public         String   titleText;
  public         String   descriptionText;
  public         PageRecord next                        = null;
  public         PageRecord previous                    = null;
}
