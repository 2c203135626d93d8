package smp;

/**
 * Fixed-size cache that keeps the longest texts it has been given. When full, a new file only
 * displaces the shortest stored file, and only if the new file is longer.
 */
public class FileCache
{
  private fileDetails[] cache;

  /**
   * Every slot is filled with an empty entry so lookups and size comparisons never meet a null
   * slot.
   */
  FileCache(int cacheSize)
  {
    // Instantiate an array the size of the required cache
    cache = new fileDetails[cacheSize];    

    // Instantiate cache entries
    for(int n = 0; n < cache.length; n++)
    {
      cache[n] = new fileDetails();
    }
  }

  public void addFile(String fileName, String fileText)
  {
    // Add the text from a file into the cache as a String

    // Determine the length of the file
    int newFileLength = fileText.length();

    // Identify the smallest file stored in cache
    int indexOfSmallestFile = 0;
    // Unused slots have size 0, so they are filled before any stored file is replaced. On a tie
    // the first slot found wins.
    for(int n = 0; n < cache.length; n++)
    {
      if (cache[n].size < cache[indexOfSmallestFile].size)
      {
        indexOfSmallestFile = n;
      }
    }
    // if the new file is larger than the smallest file swap them over
    if (cache[indexOfSmallestFile].size < newFileLength)
    {
      cache[indexOfSmallestFile].path               = fileName;
      cache[indexOfSmallestFile].size               = fileText.length();
      cache[indexOfSmallestFile].text               = fileText;
    }
  }

  public String getFile(String fpath)
  // Identify cache record for requested file, if not found return a blank String
  {
    String contents = new String("");
    // The whole array is scanned, so if a path is stored twice the last matching slot's text is
    // returned.
    for(int n = 0; n < cache.length; n++)
    {
      if(cache[n].path.compareTo(fpath) == 0)
      {
        contents = cache[n].text;
      }
    }
    return contents;
  }

  public void dumpCacheToConsole()
  {
    for(int n = 0; n < cache.length; n++)
    {
      System.out.println("\n\nCache Entry : " + n);
      System.out.println("path : "            + cache[n].path);
      System.out.println("length : "          + cache[n].size);
      System.out.println("text : "            + cache[n].text);      
    }
  }

  private class fileDetails
  {
    public String path;
    public String text;
    public int    size;

    fileDetails()
    {
      path                    = new String("");
      text                    = new String("");
    }
  }
}
