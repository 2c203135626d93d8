/*
 * Tests that build the page cache, the page list and the page reader directly instead of going
 * through the form. Each test that needs an applet starts one on the test site through JobsTest,
 * so that url() can resolve names against its document base. The After method closes whatever the
 * applet field holds.
 */
package smp;

import static org.junit.Assert.assertEquals;
import static smp.JobsTest.url;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * The rules that the searches rest on: the cache, the list of pages and its ranking, and what is
 * taken from a page's text.
 */
public class RulesTest
{
	private SMPApplet applet;

	@After
	public void closeApplet()
	{
		// close skips a null applet, so the cache test, which starts none, ends without error.
		JobsTest.close(applet);
	}

	@Test
	public void cacheKeepsTheLongestTexts()
	{
		FileCache cache = new FileCache(2);
		cache.addFile("a", "123");
		cache.addFile("b", "12345");
		// No longer than the shortest stored text: refused. Longer: it replaces the shortest.
		cache.addFile("c", "123");
		cache.addFile("d", "1234");
		// getFile gives the empty string for a name whose text is not held.
		assertEquals("", cache.getFile("a"));
		assertEquals("", cache.getFile("c"));
		assertEquals("1234", cache.getFile("d"));
		assertEquals("12345", cache.getFile("b"));
	}

	@Test
	public void listTakesOnlyNewSameHostPagesWhenSpidering() throws Exception
	{
		applet = JobsTest.startOnTestSite();
		ListOfPages pages = new ListOfPages(applet, new PageRecord(url(applet, "a.htm")), true);
		pages.addPage(new PageRecord(url(applet, "b.html")));
		pages.addPage(new PageRecord(url(applet, "a.htm")));
		pages.addPage(new PageRecord("http://elsewhere.example/c.htm"));
		pages.addPage(new PageRecord(url(applet, "d.txt")));
		// Traced: a.htm is 1 and b.html makes 2. The repeat of a.htm, the other host and the .txt
		// page all leave the counter at 2, and items are numbered from 1.
		assertEquals(2, pages.pageCounter);
		assertEquals(url(applet, "b.html"), pages.getItem(2).path);

		// With spidering off, addPage takes no further page, so only the first page counts.
		pages = new ListOfPages(applet, new PageRecord(url(applet, "a.htm")), false);
		pages.addPage(new PageRecord(url(applet, "b.html")));
		assertEquals(1, pages.pageCounter);
	}

	@Test
	public void normaliseSortsByHitsAndRanksFrom100() throws Exception
	{
		applet = JobsTest.startOnTestSite();
		PageRecord few = new PageRecord(url(applet, "few.htm"));
		PageRecord none = new PageRecord(url(applet, "none.htm"));
		PageRecord most = new PageRecord(url(applet, "most.htm"));
		few.numberOfKeywordHits = 2;
		none.numberOfKeywordHits = 0;
		most.numberOfKeywordHits = 300;
		ListOfPages pages = new ListOfPages(applet, few, true);
		pages.addInitalPage(none);
		pages.addInitalPage(most);
		pages.normalise();
		assertEquals(Arrays.asList(most, few, none), Arrays.asList(pages.getItem(1), pages.getItem(2), pages.getItem(3)));
		// 2 of 300 truncates to 0, but a page with hits ranks at least 1.
		assertEquals(Arrays.asList(100, 1, 0), Arrays.asList(most.rank, few.rank, none.rank));
	}

	@Test
	public void searchFileReadsTitleDescriptionAndLinks() throws Exception
	{
		applet = JobsTest.startOnTestSite();
		SearchFile searchFile = new SearchFile(applet);
		assertEquals("No title", searchFile.getTitle("<html><body>text</body></html>"));
		assertEquals("No description.", searchFile.getDescription("<title>Title</title>"));
		assertEquals("Title", searchFile.getTitle("<TITLE>Title</TITLE>"));

		String text = "<a HREF=\"a.htm\">a</a> <a href=\"mailto:someone@site.example\">m</a> <a href=\"ftp://files.example/f\">f</a>"
			+ " <a href=\"JavaScript:go()\">j</a> <a href=\"a.htm\">again</a> <img src=\"pic.gif\">";
		// Links resolve against the directory of sub/page.htm. The mailto, ftp and JavaScript
		// links and the repeat of a.htm are dropped, and the img src is kept as a link.
		assertEquals(Arrays.asList(url(applet, "sub/a.htm"), url(applet, "sub/pic.gif")), searchFile.getVectorOfLinks("sub/page.htm", text));
	}
}
